package com.dorrorel.gcp.exception;

/**
 * Unchecked exception with the four standard RuntimeException constructors, each passing its
 * arguments straight through.
 */
public class InitializeException extends RuntimeException {
    public InitializeException() {
        super();
    }

    public InitializeException(String message) {
        super(message);
    }

    public InitializeException(String message, Throwable cause) {
        super(message, cause);
    }

    public InitializeException(Throwable cause) {
        super(cause);
    }
}
