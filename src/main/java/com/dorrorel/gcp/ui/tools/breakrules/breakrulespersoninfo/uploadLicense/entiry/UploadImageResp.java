package com.dorrorel.gcp.ui.tools.breakrules.breakrulespersoninfo.uploadLicense.entiry;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to the licence photo upload: the address the server keeps the picture under.
 */
public class UploadImageResp {

    /**
     * If this is missing or empty, the presenter reports the upload as failed.
     */
    @SerializedName("imageUrl")
    public String imageUrl;
}
