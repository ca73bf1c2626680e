/*
 * Gson model of a confirm-pay response: the car owner and the violation rows to pay.
 */
package com.dorrorel.gcp.ui.tools.breakrules.breakrulesconfirmpay.entity;

import com.google.gson.annotations.SerializedName;
import com.dorrorel.gcp.ui.tools.breakrules.breakrulesdetails.entity.BreakRulesItem;
import com.dorrorel.gcp.ui.tools.breakrules.breakrulespersoninfo.entiry.CarOwner;

import java.util.List;

public class ConfirmPayResp {

    @SerializedName("carOwner")
    public CarOwner      carOwner;

    /**
     * Filled from the JSON key list, whatever the field is named.
     */
    @SerializedName("list")
    public List<BreakRulesItem> breakRules;
}
