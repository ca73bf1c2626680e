/*
 * Gson target for one image group: imageType maps to categoryId as a long, imageCount to count,
 * and imagesList to the Image list; count is read as sent, not computed from images.size().
 */
package com.dorrorel.gcp.ui.car.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ImageList {
    @SerializedName("imageType")
    private long categoryId;
    @SerializedName("imageCount")
    private int count;
    @SerializedName("imagesList")
    private List<Image> images;

    public List<Image> getImages() {
        return images;
    }

    public int getCount() {
        return count;
    }

    public long getCategoryId() {
        return categoryId;
    }

}
