package com.dorrorel.gcp.model.jsbridge;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * The answer to the page's "requestInfo" call: the signed-in user (uid, user name and forum
 * authority), all empty when nobody is signed in.
 */
public class JSBridgeSessionModel implements JSDataBuildInterface {

    @SerializedName("unique")
    private String unique;
    /**
     * A null uid, uname or bbsAuth drops its key from "data", since Gson skips null fields by
     * default; empty strings keep the keys.
     */
    @SerializedName("data")
    private Data data;

    public JSBridgeSessionModel(String unique, String uid, String uname, String bbsAuth) {
        this.unique = unique;
        this.data = new Data(uid, uname, bbsAuth);
    }

    @Override
    public String build() {
        // Gives {"unique":…,"data":{"uid":…,"uname":…,"bbsAuth":…}}.
        return new Gson().toJson(this);
    }

    private static class Data {
        @SerializedName("uid")
        private String uid;
        @SerializedName("uname")
        private String uname;
        @SerializedName("bbsAuth")
        private String bbsAuth;

        Data(String uid, String uname, String bbsAuth) {
            this.uid = uid;
            this.uname = uname;
            this.bbsAuth = bbsAuth;
        }
    }
}
