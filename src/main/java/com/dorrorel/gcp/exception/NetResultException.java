package com.dorrorel.gcp.exception;

import java.io.IOException;

/**
 * Checked exception. Because it subclasses IOException, existing IOException handlers catch it
 * without any changes.
 */
public class NetResultException extends IOException {
    public NetResultException() {
        super();
    }

    public NetResultException(String message) {
        super(message);
    }

    public NetResultException(String message, Throwable cause) {
        super(message, cause);
    }

    public NetResultException(Throwable cause) {
        super(cause);
    }
}
