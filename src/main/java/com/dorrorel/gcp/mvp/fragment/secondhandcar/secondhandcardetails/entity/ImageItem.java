package com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcardetails.entity;

import com.google.gson.annotations.SerializedName;

/**
 * One picture of a used car's gallery: the address it is loaded from.
 */
public class ImageItem {
    @SerializedName("imageDir")
    private String imageDir;

    /**
     * Null when the reply omits imageDir.
     */
    public String getImageDir() {
        return imageDir;
    }
}
