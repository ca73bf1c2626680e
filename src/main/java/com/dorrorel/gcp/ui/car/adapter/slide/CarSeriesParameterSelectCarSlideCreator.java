/*
 * Builds a car-selection fragment for one series once, putting the series id and the preselected
 * car ids into its arguments. It also attaches the item listener and, when a drawer helper exists,
 * the drawer layout and drawer. Later createIfNecessary calls return the same instance unchanged,
 * so setSelectedCar takes effect only if it is called before the first call.
 */
package com.dorrorel.gcp.ui.car.adapter.slide;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dorrorel.gcp.ui.car.fragment.CarSeriesParameterSelectCarFragment;
import com.dorrorel.gcp.ui.util.DrawerLayoutHelper;

public class CarSeriesParameterSelectCarSlideCreator implements SlideCreator {

    private int                               seriesId;
    private DrawerLayoutHelper                helper;
    private CarSeriesParameterSelectCarFragment.OnItemSelectedListener listener;
    private CarSeriesParameterSelectCarFragment fragment;
    /**
     * Copied into the fragment arguments only at creation. It stays null, and goes into the bundle
     * as null, if setSelectedCar is never called.
     */
    private int[]                             carSelected;
    private String                            umengParams;

    public CarSeriesParameterSelectCarSlideCreator(int seriesId, DrawerLayoutHelper helper,
                                                   CarSeriesParameterSelectCarFragment.OnItemSelectedListener listener,
                                                   String umengParams) {
        this.seriesId = seriesId;
        this.helper = helper;
        this.listener = listener;
        this.umengParams = umengParams;
    }

    public void setSelectedCar(int[] carSelected) {
        this.carSelected = carSelected;
    }

    @Override
    public Fragment createIfNecessary() {
        if (null == fragment) {
            Bundle args = new Bundle();
            args.putInt("car_series_id", seriesId);
            args.putIntArray("car_selected_id", carSelected);
            fragment = CarSeriesParameterSelectCarFragment.newInstance(args);
            fragment.setOnItemSelectedListener(listener);

            // Without a helper, the fragment gets no drawer references.
            if (null != helper) {
                fragment.setFrameDrawer(helper.getDrawerLayout(), helper.getDrawer());
            }
        }
        return fragment;
    }
}
