/*
 * Gson maps a calculator response body onto these public fields by the JSON key in each
 * @SerializedName. A key missing from the JSON leaves its field at the default: null for lists and
 * strings, 0 for licensing.
 */
package com.dorrorel.gcp.ui.calculator.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * description: Response entity of Calculator
 */
public class CalculatorResp {
    @SerializedName("licensing")
    public int licensing;

    @SerializedName("purchaseList")
    public List<ValueResp> purchaseList;

    @SerializedName("loanList")
    public List<String> loanList;

    @SerializedName("glassList")
    public List<String> glassList;

    /**
     * Holds a pair of string values as a ValueResp, unlike the plain-string risk fields below.
     */
    @SerializedName("vehicleRisks")
    public ValueResp vehicleRisks;

    @SerializedName("robberyRisks")
    public ValueResp robberyRisks;

    @SerializedName("naturalRisks")
    public String naturalRisks;

    @SerializedName("specialRisks")
    public String specialRisks;

    @SerializedName("wadeRisks")
    public String wadeRisks;

    @SerializedName("noRisks")
    public String noRisks;

    @SerializedName("aBodyList")
    public List<Integer> aBodyList;

    @SerializedName("bBodyList")
    public List<Integer> bBodyList;

    @SerializedName("cBodyList")
    public List<Integer> cBodyList;

    @SerializedName("driverList")
    public List<Integer> driverList;

    /**
     * Unlike the other keys, this JSON key is capitalised, so the annotation value must keep that
     * exact spelling for the field to fill.
     */
    @SerializedName("ThirdList")
    public List<Integer> thirdList;

    @SerializedName("peopleList")
    public List<Integer> peopleList;

    @SerializedName("travelList")
    public List<Integer> travelList;

    @SerializedName("insuranceList")
    public List<Integer> insuranceList;

    @SerializedName("desc")
    public String desc;
}
