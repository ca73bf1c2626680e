/*
 * Serializable owner record passed between screens in a Bundle and mapped to and from JSON by
 * Gson, each field under the same name as the request map keys.
 */
package com.dorrorel.gcp.ui.tools.breakrules.breakrulespersoninfo.entiry;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CarOwner implements Serializable {

    @SerializedName("id")
    public String id;

    @SerializedName("uid")
    public String uid;

    @SerializedName("userName")
    public String userName;
    @SerializedName("cellphone")
    public String cellphone;
    @SerializedName("drivingLicence")
    public String drivingLicence;
    @SerializedName("images")
    public String images;
    @SerializedName("fileNumber")
    public String fileNumber;
    @SerializedName("certificate")
    public String certificate;
    @SerializedName("plateNumber")
    public String plateNumber;
}
