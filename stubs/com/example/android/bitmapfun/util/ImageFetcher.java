/*
 * Stand-in for ImageFetcher of Google's "DisplayingBitmaps" (bitmapfun) sample code (com.example.android.bitmapfun.util),
 * which no registry serves; written from its one user, ui/GCP_CarSeries.java.
 */
package com.example.android.bitmapfun.util;

/**
 * An {@link ImageWorker} that fetches images from the network (http/https URLs).
 */
public class ImageFetcher extends ImageWorker {
}
