/*
 * Pager adapter that makes one sales-list fragment per tab and derives its type from the tab
 * position. The page count comes from the supplied fragment list and the titles from the array,
 * while getItem builds a new fragment on every call.
 */
package com.dorrorel.gcp.ui.brand.salesvolume;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class FragmentAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> mFragments;
    private String[] mTitles;

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.mFragments = fragments;
        this.mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new CarBrandAttentionItemFragment();
        Bundle bundle = new Bundle();
        // page types start at 2
        bundle.putInt(CarBrandAttentionItemFragment.ARG_TYPE,position + 2);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles array needs an entry for every position up to getCount() - 1.
        return mTitles[position];
    }

}
