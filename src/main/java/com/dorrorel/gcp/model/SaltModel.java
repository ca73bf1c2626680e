/*
 * Carries the salt string from a BaseModel response. toString prints status, msg and the salt, and
 * getSalt is null when the key is missing.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

/**
 * Salt module
 */
public class SaltModel extends BaseModel {
    @SerializedName("salt")
    private String salt;

    public String getSalt() {
        return salt;
    }

    @Override
    public String toString() {
        return "SaltModel{" +
                "status='" + getStatus() + '\'' +
                ", msg='" + getMsg() + '\'' +
                ", salt='" + salt + '\'' +
                '}';
    }
}
