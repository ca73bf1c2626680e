/*
 * Reads two server switches as integers; each getter turns its switch into a boolean that is true
 * only for 1, while the setters take the raw integer back.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

public class SwitchButtonModel extends BaseModel {

    @SerializedName("loanOpen")
    private int loanOpen;

    @SerializedName("isOpen")
    private int isOpen;

    public boolean getLoanOpen() {
        return loanOpen == 1;
    }

    public void setLoanOpen(int loanOpen) {
        this.loanOpen = loanOpen;
    }

    public boolean getIsOpen() {
        return isOpen == 1;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }
}
