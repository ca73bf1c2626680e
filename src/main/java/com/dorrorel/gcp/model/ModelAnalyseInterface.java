/*
 * Defines one method that turns a raw response string into a model of type T.
 */
package com.dorrorel.gcp.model;

public interface ModelAnalyseInterface<T>{
	T analyse(String response);
}
