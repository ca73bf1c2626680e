/*
 * Stand-in for the WeChat Open SDK helper com.tencent.mm.sdk.platformtools.Util (old libammsdk
 * API), which no registry here serves. Written from the app's callers only.
 */
package com.tencent.mm.sdk.platformtools;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public final class Util {

    private Util() {
    }

    /**
     * Encodes the bitmap as PNG bytes (used as a share thumbnail). With needRecycle the bitmap is
     * recycled afterwards, so the caller must not use it again.
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
