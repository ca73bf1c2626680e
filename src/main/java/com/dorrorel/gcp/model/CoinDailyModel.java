/*
 * Holds Gson data for the daily coin state. The integer flags count as true only when they equal
 * 1, and the constants give callers action and state codes.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

public class CoinDailyModel extends BaseModel {

    public static final int STATE_GET_COIN_ALREADY = 2;
    public static final int ACTION_GET_SIGN_STATE = 1;
    public static final int ACTION_GET_COIN = 2;
    @SerializedName("getRiceAlready")
    private int getRiceAlready;
    @SerializedName("isGetRiceSuccess")
    private int isGetRiceSuccess;
    @SerializedName("credits")
    private int credits;

    public CoinDailyModel() {
    }

    public int getGetRiceAlready() {
        return getRiceAlready;
    }

    public int getIsGetRiceSuccess() {
        return isGetRiceSuccess;
    }

    public int getCredits() {
        return credits;
    }

    public boolean isAlreadyGetCoin() {
        return getGetRiceAlready() == 1;
    }

    public boolean isGetCoinSuccess() {
        return getIsGetRiceSuccess() == 1;
    }

    /**
     * Returns the raw isGetRiceSuccess value rather than a boolean, so values other than 0 and 1
     * reach the caller unchanged.
     */
    public int getSignState() {
        return getIsGetRiceSuccess();
    }
}
