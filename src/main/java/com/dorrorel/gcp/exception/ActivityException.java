package com.dorrorel.gcp.exception;

/**
 * Unchecked exception whose four constructors pass message and cause straight to RuntimeException.
 */
public class ActivityException extends RuntimeException {
    public ActivityException() {
        super();
    }

    public ActivityException(String message) {
        super(message);
    }

    public ActivityException(String message, Throwable cause) {
        super(message, cause);
    }

    public ActivityException(Throwable cause) {
        super(cause);
    }
}
