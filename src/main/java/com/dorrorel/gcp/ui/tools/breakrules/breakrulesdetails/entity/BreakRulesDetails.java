/*
 * One page of violation records plus summary values, mapped from JSON by Gson. The presenter
 * renders breakRules, asks for more pages only when hasMore is 1 and reads isOpen to get the
 * notice state.
 */
package com.dorrorel.gcp.ui.tools.breakrules.breakrulesdetails.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BreakRulesDetails implements Serializable {
    @SerializedName(value = "list")
    public List<BreakRulesItem> breakRules;

    /**
     * The presenter treats only 1 as having more pages; any other value ends paging.
     */
    @SerializedName(value = "hasMore")
    public int hasMore;

    @SerializedName(value = "unhandled")
    public int unhandled;

    @SerializedName(value = "penaltyPoints")
    public String penaltyPoints;

    @SerializedName(value = "amerce")
    public String amerce;

    @SerializedName(value = "isOpen")
    public int isOpen;//是否开启job  1已开启 2未开启



}
