/*
 * Gson wrapper holding a single CarOwner under the "carOwner" key.
 */
package com.dorrorel.gcp.ui.tools.breakrules.breakrulespersoninfo.entiry;

import com.google.gson.annotations.SerializedName;

public class PersonInfoResp {

    @SerializedName("carOwner")
    public CarOwner carOwner;


}
