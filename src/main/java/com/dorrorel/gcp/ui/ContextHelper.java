package com.dorrorel.gcp.ui;

import android.content.Context;
import android.content.Intent;

/**
 * A screen (activity or fragment) that others can open pages from: it gives its context and starts
 * activities with one of the BaseFragment/BaseActivity animation types.
 */
public interface ContextHelper {

    Context getContext();

    void startActivity(Intent intent, int animType);

    /**
     * requestCode comes back to this screen's result handler, as with the platform call.
     */
    void startActivityForResult(Intent intent, int requestCode, int animType);
}
