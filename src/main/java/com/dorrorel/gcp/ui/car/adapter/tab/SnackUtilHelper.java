/*
 * Exposes a SnackUtil instance to callers through a single getter.
 */
package com.dorrorel.gcp.ui.car.adapter.tab;

import com.dorrorel.gcp.widget.snackbar.SnackUtil;

public interface SnackUtilHelper {
    SnackUtil getSnackUtil();
}
