/*
 * Serves advertisement pages to a looping pager, one AdvertisementFragment per ad, and supplies
 * the items for the extra pages at either end of the loop. The ad list is copied in the
 * constructor and is not changed afterwards.
 */
package com.dorrorel.gcp.ui.tools.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;

import com.dorrorel.gcp.ui.tools.AdvertisementFragment;
import com.dorrorel.gcp.ui.tools.data.Advertisements;
import com.dorrorel.gcp.widget.vp.LoopViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告区域Adapter
 */

public class CarToolAdvertisementAdapter extends LoopViewPager.LoopPagerAdapter<Advertisements.Advertisement> {

    private final List<Advertisements.Advertisement> mData = new ArrayList<>();

    public CarToolAdvertisementAdapter(FragmentManager fm, List<Advertisements.Advertisement> mData) {
        super(fm);
        // addAll copies the entries, so later edits to the caller's list do not reach the adapter.
        this.mData.addAll(mData);
    }

    @Override
    public int getRealCount() {
        return mData.size();
    }

    @Override
    public Fragment getFragment(int position) {
        return AdvertisementFragment.newInstance(mData.get(position));
    }

    @Override
    public Fragment getPreFragment(Advertisements.Advertisement item) {
        return AdvertisementFragment.newInstance(item);
    }

    @Override
    public Fragment getSuffixFragment(Advertisements.Advertisement item) {
        return AdvertisementFragment.newInstance(item);
    }

    @Override
    public Advertisements.Advertisement getPreItem() {
        // Needs at least one ad: with ads A, B, C this returns C, and with an empty list get(-1)
        // throws.
        return mData.get(getRealCount() - 1);
    }

    @Override
    public Advertisements.Advertisement getSuffixItem() {
        return mData.get(0);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged.
        return PagerAdapter.POSITION_NONE;
    }

}
