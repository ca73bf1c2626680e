package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Base of the server models: every reply carries a status (1 = success) and a message. The payload
 * fields of a reply sit beside them in the subclass.
 */
public class BaseModel implements Serializable, Cloneable {

    private static final int STATUS_SUCCESS = 1;

    /**
     * Gson leaves status 0 when the reply lacks it, which isSuccess treats as failure.
     */
    @SerializedName("status")
    private int status;
    @SerializedName("msg")
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Only status 1 counts as success; 0 and any other value are failures.
     */
    public boolean isSuccess() {
        return status == STATUS_SUCCESS;
    }
}
