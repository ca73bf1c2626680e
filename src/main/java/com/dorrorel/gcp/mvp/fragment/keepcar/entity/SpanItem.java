/*
 * Holds one price string from the span list, filled by Gson from the price key.
 */
package com.dorrorel.gcp.mvp.fragment.keepcar.entity;

import com.google.gson.annotations.SerializedName;

public class SpanItem {
    @SerializedName("price")
    private String price;

    public String getPrice() {
        return price;
    }
}
