package com.dorrorel.gcp.model.jsbridge;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * Tells the page how a share it asked for ended: the platform (1 Weibo, 2 WeChat, 3 Moments,
 * 4 QQ, 5 Qzone) and 1 for success, 0 otherwise.
 */
public class JSBridgeShareResultModel implements JSDataBuildInterface {

    @SerializedName("unique")
    private String unique;
    @SerializedName("data")
    private Data data;

    public JSBridgeShareResultModel(String unique, int platform, boolean isSuccess) {
        this.unique = unique;
        // A successful share to platform 2 gives "data" {"platform":2,"result":1}; a failed one
        // {"platform":2,"result":0}.
        this.data = new Data(platform, isSuccess ? 1 : 0);
    }

    @Override
    public String build() {
        return new Gson().toJson(this);
    }

    private static class Data {
        /**
         * Passed through unchecked; a value outside 1 to 5 reaches the page as is.
         */
        @SerializedName("platform")
        private int platform;
        @SerializedName("result")
        private int result;

        Data(int platform, int result) {
            this.platform = platform;
            this.result = result;
        }
    }
}
