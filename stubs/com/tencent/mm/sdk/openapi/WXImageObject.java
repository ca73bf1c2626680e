/*
 * Stand-in for the WeChat Open SDK (old libammsdk API, com.tencent.mm.sdk.openapi), which no
 * registry here serves. Written from the app's callers only: an image to share.
 */
package com.tencent.mm.sdk.openapi;

import android.graphics.Bitmap;

public class WXImageObject implements WXMediaMessage.IMediaObject {

    private final Bitmap mBitmap;

    public WXImageObject(Bitmap bitmap) {
        mBitmap = bitmap;
    }
}
