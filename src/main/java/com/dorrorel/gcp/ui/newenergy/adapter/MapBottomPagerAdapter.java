/*
 * Builds the pages of a pager shown below a map, one MapBottomInfoFragment per dealer held in
 * mListDealer. Each page gets the shared origin type, car id, series id and user location through
 * a Bundle, plus its own dealer and 1-based index. The set methods only append. The upDate and add
 * methods also swap the stored location and call notifyDataSetChanged. The page count is taken
 * from the dealer list alone.
 */
package com.dorrorel.gcp.ui.newenergy.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.dorrorel.gcp.model.DealerHomeListItemModel;
import com.dorrorel.gcp.ui.newenergy.fragment.MapBottomInfoFragment;

import java.util.ArrayList;
import java.util.List;

public class MapBottomPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Charging-pile POIs. The update methods refill this list, but it does not change getCount or
     * getItem.
     */
    private List<PoiItem> mListPoiItem = new ArrayList<>();
    private List<DealerHomeListItemModel> mListDealer = new ArrayList<>();
    /**
     * User location given to every page. It is replaced by each upDate or add call, so pages built
     * after that call measure distance from the new point.
     */
    private LatLonPoint mMyLatLonPoint;
    private int mFromType;
    private int mCarId;
    private int mSeriesId;

    public MapBottomPagerAdapter(FragmentManager fm, LatLonPoint latLonPoint, int fromType,
                                 int carId, int seriesId) {
        super(fm);
        mMyLatLonPoint = latLonPoint;
        mFromType = fromType;
        mCarId = carId;
        mSeriesId = seriesId;
    }

    /**
     * Appends only, with no notifyDataSetChanged call. A pager that already shows pages won't pick
     * up the new items until a later update notifies it.
     */
    public void setListPoiItem(List<PoiItem> listPoiItem) {
        if (listPoiItem != null && listPoiItem.size() > 0) {
            mListPoiItem.addAll(listPoiItem);
        }
    }

    public void setListDealer(List<DealerHomeListItemModel> dealerModels) {
        if (dealerModels != null && dealerModels.size() > 0) {
            mListDealer.addAll(dealerModels);
        }
    }

    /**
     * Replaces the list rather than appending: clear first, then add whatever non-empty list is
     * given. A null or empty list leaves it empty.
     */
    public void upDateChargingPile(List<PoiItem> listPoiItem, LatLonPoint latLonPoint) {
        if (mListPoiItem.size() > 0) {
            mListPoiItem.clear();
        }
        if (listPoiItem != null && listPoiItem.size() > 0) {
            mListPoiItem.addAll(listPoiItem);
        }
        mMyLatLonPoint = latLonPoint;
        notifyDataSetChanged();
    }

    public void upDateDealer(List<DealerHomeListItemModel> dealerModels, LatLonPoint latLonPoint) {
        if (mListDealer.size() > 0) {
            mListDealer.clear();
        }
        if (dealerModels != null && dealerModels.size() > 0) {
            mListDealer.addAll(dealerModels);
        }
        mMyLatLonPoint = latLonPoint;
        notifyDataSetChanged();
    }

    public void addChargingPileDate(List<PoiItem> listPoiItem, LatLonPoint latLonPoint) {
        if (listPoiItem != null && listPoiItem.size() > 0) {
            mListPoiItem.addAll(listPoiItem);
        }
        mMyLatLonPoint = latLonPoint;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // Guards against a position past the dealer list and returns no fragment in that case.
        if (position >= mListDealer.size()) {
            return null;
        }
        DealerHomeListItemModel model = mListDealer.get(position);
        if (model != null) {
            Bundle bundle = new Bundle();
            bundle.putInt(MapBottomInfoFragment.KEY_FROM_TYPE, mFromType);
            bundle.putInt(MapBottomInfoFragment.KEY_CAR_ID, mCarId);
            bundle.putInt(MapBottomInfoFragment.KEY_SERIES_ID, mSeriesId);
            // The index is 1-based, so position 0 reaches the fragment as code 1 and appears in
            // its title in list mode.
            bundle.putInt(MapBottomInfoFragment.KEY_CHARGING_PILE_CODE, position + 1);
            bundle.putParcelable(MapBottomInfoFragment.KEY_DEALER_DATA, model);
            bundle.putParcelable(MapBottomInfoFragment.KEY_MY_LATLONPOINT, mMyLatLonPoint);
            return MapBottomInfoFragment.newInstance(bundle);
        }

        return null;
    }

    //FragmentStatePagerAdapter 内容更新方法
    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager drop and rebuild every page on
        // notifyDataSetChanged. Without it, existing pages would keep the arguments they were
        // created with.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public int getCount() {
        return mListDealer.size();
    }

}
