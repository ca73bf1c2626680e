/*
 * Parses the reply to a delete request and reduces it to a single success check.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

public class DeleteRecordModel extends BaseModel {

    @SerializedName("data")
    private Data data;

    /**
     * False when "data" is absent; true only for deleteStatus 1.
     */
    public boolean isDeleteSuccess() {
        return data != null && data.getDeleteStatus() == 1;
    }

    class Data {
        @SerializedName("deleteStatus")
        private int deleteStatus;

        public int getDeleteStatus() {
            return deleteStatus;
        }
    }
}
