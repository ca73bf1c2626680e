/*
 * Wraps a ReadPictureModel found under the data key of a BaseModel response; getData is null when
 * that key is absent.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

public class ReadPictureDataModel extends BaseModel {

    @SerializedName("data")
    private ReadPictureModel data;

    public ReadPictureModel getData() {
        return data;
    }

    public void setData(ReadPictureModel data) {
        this.data = data;
    }
}
