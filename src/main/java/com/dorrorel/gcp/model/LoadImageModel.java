package com.dorrorel.gcp.model;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.Serializable;

/**
 * A picture of the media store (PictureUtil#getLoadImageModelByPath) and the rotation the user gave
 * it in the editor. It travels in bundles as a Serializable, so it keeps the id and path, not a Uri.
 */
public class LoadImageModel implements Serializable {

    private int imageId;
    private String bucketDisplayName;
    private String imagePath;
    /**
     * Degrees, clockwise; grows by 90 with each turn and is not wrapped.
     */
    private int orientation;

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public void setBucketDisplayName(String bucketDisplayName) {
        this.bucketDisplayName = bucketDisplayName;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    /**
     * The picture's media-store address when its row is known, else its file; null when neither is.
     */
    public Uri getImageUri() {
        // 0 is the unset default, so only a positive id builds a media-store Uri.
        if (imageId > 0) {
            return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageId);
        }
        // TextUtils.isEmpty catches null and empty paths alike.
        return TextUtils.isEmpty(imagePath) ? null : Uri.fromFile(new File(imagePath));
    }
}
