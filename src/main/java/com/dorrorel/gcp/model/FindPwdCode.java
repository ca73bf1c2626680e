/*
 * Carries the telephone value Gson reads from a response, on top of BaseModel.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

public class FindPwdCode extends BaseModel {

    @SerializedName("telephone")
    String telephone;

    public String getTelephone() {
        return telephone;
    }
}
