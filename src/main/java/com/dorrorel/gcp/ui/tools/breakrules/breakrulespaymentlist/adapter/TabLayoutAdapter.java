/*
 * Backs a view pager with fragments and tab titles passed in at construction. The page count comes
 * from the fragment list alone, so the titles may be shorter or missing.
 */
package com.dorrorel.gcp.ui.tools.breakrules.breakrulespaymentlist.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the payment order list: one fragment per tab, titled by the entry of the same index.
 */
public class TabLayoutAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments;
    private final String[] mTitles;

    public TabLayoutAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A title array shorter than the fragment list, or none at all, leaves that tab untitled
        // (null) rather than throwing.
        return mTitles != null && position < mTitles.length ? mTitles[position] : null;
    }
}
