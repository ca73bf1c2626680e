/*
 * Stand-in for ImageWorker of Google's "DisplayingBitmaps" (bitmapfun) sample code (com.example.android.bitmapfun.util),
 * which no registry serves; written from its one user, ui/GCP_CarSeries.java. Loads images for real through the
 * served Picasso.
 */
package com.example.android.bitmapfun.util;

import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Loads an image (its URL, or anything whose text is a URL or path) into an ImageView in the background; a later load
 * into the same view replaces an earlier one still pending.
 */
public class ImageWorker {

    public void loadImage(Object data, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        Picasso picasso = Picasso.with(imageView.getContext());
        if (data == null || String.valueOf(data).trim().isEmpty()) {
            picasso.cancelRequest(imageView);
            imageView.setImageDrawable(null);
            return;
        }
        picasso.load(String.valueOf(data)).into(imageView);
    }

    /**
     * Cancels the pending load into the view; returns whether a view was given.
     */
    public static boolean cancelWork(ImageView imageView) {
        if (imageView == null) {
            return false;
        }
        Picasso.with(imageView.getContext()).cancelRequest(imageView);
        return true;
    }
}
