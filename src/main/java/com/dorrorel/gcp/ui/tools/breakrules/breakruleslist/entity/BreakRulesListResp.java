/*
 * Gson response wrapper whose single field takes the JSON "list" array as CarItem objects.
 */
package com.dorrorel.gcp.ui.tools.breakrules.breakruleslist.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BreakRulesListResp {

    @SerializedName("list")
    public List<CarItem> list;

}
