/*
 * Lets a parent keep and hand back one Bundle per tab, keyed by a string tag, when views are
 * recreated.
 */
package com.dorrorel.gcp.ui.brand.listener;

import android.os.Bundle;

public interface TabsRestoreHelper {
    void onISaveInstanceState(String tag, Bundle savedInstanceState);

    Bundle onIViewStateRestored(String tag);
}
