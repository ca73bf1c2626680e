/*
 * Accepts a car parameter list in either of two JSON shapes: at the top level under carList, or
 * nested under data.carList. getParamModels hides which of the two shapes arrived.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ParamsModel extends BaseModel {
    @SerializedName("carList")
    private ArrayList<CarParameterModel> paramModels;
    @SerializedName("data")
    private Data data;

    /**
     * If a data object is present, its list is returned even when that list is null and the
     * top-level one is filled. The top-level list is used only when data is absent.
     */
    public ArrayList<CarParameterModel> getParamModels() {
        if (data != null) {
            return data.getParamModels();
        } else {
            return paramModels;
        }
    }

    /**
     * The checked exception is turned into an AssertionError, so callers need no try block, and
     * the covariant return type spares them a cast.
     */
    @Override
    public ParamsModel clone() {
        try {
            return (ParamsModel) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError();
        }
    }

    public static class Data {
        @SerializedName("carList")
        private ArrayList<CarParameterModel> paramModels;

        public ArrayList<CarParameterModel> getParamModels() {
            return paramModels;
        }
    }
}
