/*
 * Gson response holder whose single integer is filled from the JSON "count" field.
 */
package com.dorrorel.gcp.ui.home.home.entity;

import com.google.gson.annotations.SerializedName;

public class MessageNumResp {

    @SerializedName("count")
    public int count;
}
