/*
 * The contract for load-more footer views: three state constants that EndlessAdapter stores, and
 * the matching setters it calls when binding.
 */
package com.dorrorel.gcp.widget.recyclerview;

import android.content.Context;

public interface Footer {
    int STATE_LOADING = 1;
    int STATE_FAILURE = 2;
    int STATE_IDLE = 3;

    void init(Context context);

    boolean isLoading();

    boolean isFailure();

    boolean isIdle();

    void setLoading();

    void setFailure();

    void setIdle();
}
