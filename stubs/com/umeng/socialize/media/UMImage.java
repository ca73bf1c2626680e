/*
 * Stand-in for the Umeng social SDK (com.umeng.socialize.media.UMImage), which no registry here
 * serves. Written from the app's callers only: a picture to share, given as a bitmap or an address.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    private final Bitmap mBitmap;
    private final String mUrl;

    public UMImage(Context context, Bitmap bitmap) {
        mBitmap = bitmap;
        mUrl = null;
    }

    public UMImage(Context context, String url) {
        mBitmap = null;
        mUrl = url;
    }
}
