/*
 * Contract for a tab source: tab count, per-position title, creating a fragment, and looking up a
 * fragment already made for a position.
 */
package com.dorrorel.gcp.ui.car.adapter.tab;

import android.support.v4.app.Fragment;

public interface FragmentProvider {

    int getCount();

    String getTitleForPosition(int position);

    Fragment getFragmentForPosition(int position);

    Fragment obtain(int position);

}
