/*
 * Feeds a ViewPager with one ChargingPileInfoFragment per PoiItem, kept in the adapter's own list,
 * so changes to the caller's list show only after upDate or addDate. upDate replaces the list and
 * addDate appends to it. Both also replace the shared user location and call notifyDataSetChanged.
 * getItem passes each page its 1-based number, its PoiItem and that location as fragment
 * arguments.
 */
package com.dorrorel.gcp.ui.newenergy.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v13.app.FragmentStatePagerAdapter;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.dorrorel.gcp.ui.newenergy.fragment.ChargingPileInfoFragment;

import java.util.ArrayList;
import java.util.List;

public class ChargingPilePagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Owned copy that is never null, so a null or empty input gives getCount 0 and no pages.
     */
    private List<PoiItem> mListPoiItem = new ArrayList<>();
    /**
     * Shared by every page; a new value reaches a page only when that page's fragment is built
     * again in getItem.
     */
    private LatLonPoint mMyLatLonPoint;

    public ChargingPilePagerAdapter(FragmentManager fm, List<PoiItem> listPoiItem, LatLonPoint myLatLonPoint) {
        super(fm);
        if (null != listPoiItem && listPoiItem.size() > 0) {
            mListPoiItem.addAll(listPoiItem);
        }
        mMyLatLonPoint = myLatLonPoint;
    }

    public void upDate(List<PoiItem> listPoiItem, LatLonPoint myLatLonPoint) {
        if (mListPoiItem.size() > 0) {
            mListPoiItem.clear();
        }

        if (null != listPoiItem && listPoiItem.size() > 0) {
            mListPoiItem.addAll(listPoiItem);
        }

        mMyLatLonPoint = myLatLonPoint;

        // Because getItemPosition returns POSITION_NONE, this rebuilds every page, so existing
        // pages also pick up the new list and location.
        notifyDataSetChanged();
    }

    public void addDate(List<PoiItem> listPoiItem, LatLonPoint myLatLonPoint) {
        if (null != listPoiItem && listPoiItem.size() > 0) {
            mListPoiItem.addAll(listPoiItem);
        }

        mMyLatLonPoint = myLatLonPoint;

        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {

        ChargingPileInfoFragment chargingPileInfoFragment = null;

        if (position < mListPoiItem.size()) {
            PoiItem poiItem = mListPoiItem.get(position);
            if (null != poiItem) {
                Bundle args = new Bundle();
                // Display number is position + 1, e.g. the page at position 2 shows pile 3.
                args.putInt(ChargingPileInfoFragment.KEY_CHARGING_PILE_CODE, position + 1);
                args.putParcelable(ChargingPileInfoFragment.KEY_CHARGING_PILE_DATA, poiItem);
                args.putParcelable(ChargingPileInfoFragment.KEY_MY_LATLONPOINT, mMyLatLonPoint);
                chargingPileInfoFragment = ChargingPileInfoFragment.newInstance(args);
            }
        }

        return chargingPileInfoFragment;
    }

    @Override
    public int getCount() {
        return mListPoiItem.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Tells the state adapter that no existing fragment keeps its place, so
        // notifyDataSetChanged recreates all pages instead of keeping ones built from old data.
        return POSITION_NONE;
    }
}
