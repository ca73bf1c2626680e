/*
 * Gson-mapped record for one car entry in a BreakRulesListResp list; each public field is filled
 * from the JSON key named in its annotation, and a key absent from the JSON leaves its field at
 * the Java default.
 */
package com.dorrorel.gcp.ui.tools.breakrules.breakruleslist.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable, so a whole instance can be put into a Bundle or Intent extra.
 */
public class CarItem implements Serializable {

    @SerializedName("id")
    public int id;
    @SerializedName("carName")
    public String carName;
    @SerializedName("plateNumber")
    public String plateNumber;
    @SerializedName("vin")
    public String vin;
    @SerializedName("motor")
    public String motor;
    @SerializedName("cellphone")
    public String cellphone;
    /**
     * isOpen, isPay and bigOrSmall arrive as ints, while penaltyPoints and amerce are strings, so
     * any arithmetic on those two needs parsing first.
     */
    @SerializedName("isOpen")
    public int isOpen;
    @SerializedName("penaltyPoints")
    public String penaltyPoints;
    @SerializedName("amerce")
    public String amerce;
    @SerializedName("isPay")
    public int isPay;
    @SerializedName("abbreviation")
    public String abbreviation;
    @SerializedName("bigOrSmall")
    public int bigOrSmall;
    @SerializedName("images")
    public String images;
    @SerializedName("tvNum")
    public int tvNum;
    @SerializedName("mid")
    public int mid;
}
