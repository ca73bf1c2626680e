/*
 * Serializes with Gson to {"unique": ..., "data": {"apiList": [...]}}, returning the caller's
 * unique id with the bridge's fixed action names.
 */
package com.dorrorel.gcp.model.jsbridge;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.List;

/**
 * The answer to the page's "jsApiList" call: the actions the bridge (jsbridge.JSBridge) takes.
 */
public class JSBridgeAPIModel implements JSDataBuildInterface {

    /**
     * The six action names, shared by every answer.
     */
    private static final List<String> API_LIST = Arrays.asList("jsApiList", "share", "shareInfo", "login",
            "requestInfo", "userInfo");

    /**
     * The id the page sent with its call, returned unchanged.
     */
    @SerializedName("unique")
    private String unique;
    @SerializedName("data")
    private Data data = new Data();

    public JSBridgeAPIModel(String unique) {
        this.unique = unique;
    }

    @Override
    public String build() {
        return new Gson().toJson(this);
    }

    private static class Data {
        @SerializedName("apiList")
        private List<String> apiList = API_LIST;
    }
}
