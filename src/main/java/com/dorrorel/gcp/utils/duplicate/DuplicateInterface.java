/*
 * Items give DuplicateObjectUtil a type, an id and an ignore flag.
 */
package com.dorrorel.gcp.utils.duplicate;

public interface DuplicateInterface {
    int getDuplicateType();

    Object getDuplicateId();

    boolean ignore();
}
