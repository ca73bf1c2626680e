package com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcaraskprice.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The answer to a used-car inquiry: errorCode 1 when the seller got it (errorMsg says why
 * otherwise), and other cars recommended to the user.
 */
public class AskPriceResp {
    @SerializedName("errorCode")
    private int errorCode;
    @SerializedName("errorMsg")
    private String errorMsg;
    /**
     * An ArrayList, since the success page receives it through a Bundle.
     */
    @SerializedName("lists")
    private ArrayList<RecommendItem> lists;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * Null when the reply has no "lists" field, so a caller must check for null as well as for an
     * empty list.
     */
    public ArrayList<RecommendItem> getLists() {
        return lists;
    }
}
