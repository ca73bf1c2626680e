package com.dorrorel.gcp.ui;

import android.os.Parcelable;

/**
 * Receives the progress of the picture pages it hosts: which page started, finished or failed to
 * load its image, which one was tapped, and which asked to be loaded again.
 */
public interface LazyLoadImage {

    void onImageLoadStart(Object source, int position, Parcelable data);

    void onImageLoadSuccess(Object source, int position, Parcelable data);

    /**
     * Unlike the other callbacks, a failure carries no source or position.
     */
    void onImageLoadFailure();

    void onImageClicked(Object source, int position, Parcelable data);

    /**
     * A reload is requested by position only.
     */
    void onImageReload(int position);
}
