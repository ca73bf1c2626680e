/*
 * Lazily builds the car-list fragment shown in a slide-out drawer for picking a car. The
 * constructor captures the series, the currently selected car, the car list, an optional drawer
 * helper and a selection listener. createIfNecessary turns these into fragment arguments on its
 * first call. Later calls return the same fragment, so the constructor values are applied only
 * once.
 */
package com.dorrorel.gcp.mvp.fragment.keepcar.keepcarhome;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dorrorel.gcp.mvp.fragment.keepcar.carlist.CarListFragment;
import com.dorrorel.gcp.mvp.fragment.keepcar.entity.SeriesItem;
import com.dorrorel.gcp.ui.car.adapter.slide.SlideCreator;
import com.dorrorel.gcp.ui.util.DrawerLayoutHelper;

import java.io.Serializable;
import java.util.List;

public class UpKeepSelectCarSlideCreator implements SlideCreator {

    private DrawerLayoutHelper helper;
    private CarListFragment fragment;
    private int seriesId;
    private int carId;
    private List<SeriesItem> cars;
    private CarListFragment.OnItemSelectedListener listener;

    public UpKeepSelectCarSlideCreator(int seriesId, int carId, List<SeriesItem> cars, DrawerLayoutHelper helper,
                                       CarListFragment.OnItemSelectedListener listener) {
        this.seriesId = seriesId;
        this.carId = carId;
        this.cars = cars;
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public Fragment createIfNecessary() {
        if (fragment == null) {
            Bundle args = new Bundle();
            args.putBoolean("is_full_screen", false);
            args.putInt("car_series_id", seriesId);
            args.putInt("select_car_id", carId);
            // The list is cast to Serializable for the bundle, so the List passed to the
            // constructor must be serializable or this line throws ClassCastException.
            args.putSerializable("list_data", (Serializable) cars);
            args.putInt("from_type", 2);
            fragment = CarListFragment.newInstance(args);
            fragment.setOnItemSelectedListener(listener);
            // With a null helper the fragment is created without any drawer attached.
            if (helper != null)
                fragment.setFrameDrawer(helper.getDrawerLayout(), helper.getDrawer());
        }
        return fragment;
    }
}
