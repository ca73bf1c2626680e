package com.dorrorel.gcp.bean;

import java.io.Serializable;

/**
 * Base of the results that the old tasks hand to their ITaskListener: the status the server answered with.
 */
public class BaseBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Null until set; EventDetail fills it from the reply's "status", or "" when the key is
     * absent.
     */
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
