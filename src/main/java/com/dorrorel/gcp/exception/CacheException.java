package com.dorrorel.gcp.exception;

/**
 * Because it subclasses NullPointerException, any catch for NPE also catches it.
 */
public class CacheException extends NullPointerException {

    public CacheException() {
        super();
    }

    public CacheException(String detailMessage) {
        super(detailMessage);
    }
}
