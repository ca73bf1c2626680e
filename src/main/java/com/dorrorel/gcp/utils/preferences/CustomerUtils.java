/*
 * Returns the fixed preferences file name "gcp_sp_data" for any context.
 */
package com.dorrorel.gcp.utils.preferences;

import android.content.Context;

public class CustomerUtils {

    public static String getSPFileName(Context context){
        return "gcp_sp_data";
    }
}
