/*
 * Holds a single submission id read from the submissionId key, with a getter and setter; the id is
 * 0 until it is parsed or set.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

public class PersonAdviseModel extends BaseModel {

    public int getSubmissionId() {
        return submissionId;
    }

    public void setSubmissionId(int submissionId) {
        this.submissionId = submissionId;
    }

    @SerializedName("submissionId")
    private int submissionId;


}
