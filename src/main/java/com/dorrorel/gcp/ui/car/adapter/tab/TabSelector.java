/*
 * Tracks which tab fragment is selected and tells fragments implementing PagerSelectedListener
 * when selection moves: the old one gets onSelected(false), then the new one gets
 * onSelected(true).
 */
package com.dorrorel.gcp.ui.car.adapter.tab;

import android.support.v4.app.Fragment;

import com.dorrorel.gcp.ui.car.adapter.TabAdapter;
import com.dorrorel.gcp.ui.util.PagerSelectedListener;

public class TabSelector {
    private TabAdapter adapter;
    private Fragment mPreFragment;

    public TabSelector(TabAdapter adapter) {
        this.adapter = adapter;
    }

    public void onSelected(int position) {
        Fragment fragment = adapter.obtain(position);
        // Selecting the fragment that is already selected notifies nobody; this includes both
        // being null.
        if (mPreFragment == fragment)
            return;
        if (mPreFragment instanceof PagerSelectedListener)
            ((PagerSelectedListener) mPreFragment).onSelected(false);
        if (fragment instanceof PagerSelectedListener)
            ((PagerSelectedListener) fragment).onSelected(true);
        mPreFragment = fragment;
    }
}
