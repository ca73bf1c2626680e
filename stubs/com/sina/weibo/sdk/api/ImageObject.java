/*
 * Stand-in for the Sina Weibo SDK image part of a message (com.sina.weibo.sdk.api), which no
 * registry here serves in this form. Written from the app's callers only.
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {

    private Bitmap mImage;

    public void setImageObject(Bitmap bitmap) {
        mImage = bitmap;
    }
}
