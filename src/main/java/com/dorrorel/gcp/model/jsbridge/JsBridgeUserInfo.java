package com.dorrorel.gcp.model.jsbridge;

import com.google.gson.annotations.SerializedName;

/**
 * The user a page's "userInfo" call names (the user the page shows), parsed from the call's param.
 */
public class JsBridgeUserInfo {

    @SerializedName("uid")
    private String uid;
    /**
     * Both fields are null when the param lacks them.
     */
    @SerializedName("uname")
    private String uname;

    public String getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }
}
