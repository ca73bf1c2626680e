/*
 * Generic contract that turns a string value into an object of type T.
 */
package com.dorrorel.gcp.utils.media;

public interface Converter<T> {

    T convert(String value);
}
