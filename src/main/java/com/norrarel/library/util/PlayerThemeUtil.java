/*
 * Resolves attributes of the given context's theme into resource ids or color values. The caller's
 * default is returned when the theme does not supply the attribute.
 */
package com.norrarel.library.util;

import android.content.Context;
import android.content.res.TypedArray;

public class PlayerThemeUtil {

    public static int getResourcesId(Context context, int attr, int defValue){
        TypedArray ta = context.obtainStyledAttributes(new int[] {attr});
        int id = ta.getResourceId(0, defValue);
        ta.recycle();
        return id;
    }

    public static int getColor(Context context, int attr, int defValue){
        TypedArray ta = context.obtainStyledAttributes(new int[] {attr});
        // Yields the resolved color value itself, not a resource id.
        int colorResId = ta.getColor(0, defValue);
        ta.recycle();
        return colorResId;
    }
}
