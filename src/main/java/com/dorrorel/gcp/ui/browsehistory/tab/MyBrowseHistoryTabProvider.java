/*
 * Supplies a tab pager with four browse-history tabs, taking the count and titles from a fixed
 * string-resource array and mapping each position to one of four list fragments. Every fragment
 * built by getFragmentForPosition is stored by position in a SparseArray. obtain can therefore
 * hand back the last fragment created for a tab, or null if none has been built yet.
 */
package com.dorrorel.gcp.ui.browsehistory.tab;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseArray;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.ui.browsehistory.fragment.MyBrowseCarFragment;
import com.dorrorel.gcp.ui.browsehistory.fragment.MyBrowseForumFragment;
import com.dorrorel.gcp.ui.browsehistory.fragment.MyBrowseNewsFragment;
import com.dorrorel.gcp.ui.browsehistory.fragment.MyBrowseSeriesFragment;
import com.dorrorel.gcp.ui.car.adapter.tab.FragmentProvider;

public class MyBrowseHistoryTabProvider implements FragmentProvider {

    /**
     * The order fixes the tab positions and must match the switch cases in getFragmentForPosition:
     * 0 series, 1 car, 2 news, 3 forum.
     */
    private static final int[] TITLE_RES = {R.string.text_browse_car_series,
            R.string.text_browse_car, R.string.text_browse_car_news,
            R.string.text_browse_car_forum};

    private Activity activity;
    private SparseArray<Fragment> array;

    public MyBrowseHistoryTabProvider(Activity activity) {
        this.activity = activity;
        this.array = new SparseArray<>();
    }

    @Override
    public int getCount() {
        return TITLE_RES.length;
    }

    @Override
    public String getTitleForPosition(int position) {
        // Valid positions are 0 to 3; any other index throws ArrayIndexOutOfBoundsException.
        return activity.getString(TITLE_RES[position]);
    }

    @Override
    public Fragment getFragmentForPosition(int position) {
        String fragmentName;
        Bundle args = new Bundle();

        // Position 0 and any unlisted position fall through to the series fragment, so position 7
        // still yields a fragment.
        switch (position) {
            case 1:
                fragmentName = MyBrowseCarFragment.class.getName();
                break;
            case 2:
                fragmentName = MyBrowseNewsFragment.class.getName();
                break;
            case 3:
                fragmentName = MyBrowseForumFragment.class.getName();
                break;
            case 0:
            default:
                fragmentName = MyBrowseSeriesFragment.class.getName();
                break;
        }

        Fragment fragment = Fragment.instantiate(activity, fragmentName, args);
        // Each call builds a new instance and overwrites the cached entry for that position.
        array.put(position, fragment);
        return fragment;
    }

    @Override
    public Fragment obtain(int position) {
        return array != null ? array.get(position) : null;
    }
}
