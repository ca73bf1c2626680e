/*
 * Creates, once, one of three car-choosing fragment variants for a series and car, with the class
 * chosen by the slide type given at construction. The first createIfNecessary call fills a bundle
 * with the series id, the car id, umengParams and a need_slide_a flag, then instantiates the
 * chosen AskPriceSubCarFragment subclass. It then attaches the select listener and, when a helper
 * exists, the drawer references. Later calls return the same instance. The two constructors differ
 * only in umengParams, which the shorter one leaves null.
 */
package com.dorrorel.gcp.ui.car.adapter.slide;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dorrorel.gcp.ui.askprice.fragment.AskPriceSubCarFragment;
import com.dorrorel.gcp.ui.askprice.fragment.SubCarTypeAFragment;
import com.dorrorel.gcp.ui.askprice.fragment.SubCarTypeAHeaderAllFragment;
import com.dorrorel.gcp.ui.askprice.fragment.SubCarTypeBFragment;
import com.dorrorel.gcp.ui.util.DrawerLayoutHelper;

public class ChooseCarSlideCreator implements SlideCreator {
    private int                     seriesId;
    private DrawerLayoutHelper      helper;
    private AskPriceSubCarFragment.OnCarSelectListener listener;
    private AskPriceSubCarFragment  fragment;
    private Activity                activity;
    private int                     carId;
    /**
     * One of the SLIDE_TYPE_ constants, and it decides which fragment class createIfNecessary
     * instantiates.
     */
    private int                     mSlideType;
    private String                  umengParams;

    /**
     * Type A and type A_HEADER_ALL set need_slide_a to true, and type B sets it to false.
     */
    public static final int SLIDE_TYPE_A = 0;
    public static final int SLIDE_TYPE_B = 1;
    public static final int SLIDE_TYPE_A_HEADER_ALL = 2;

    public ChooseCarSlideCreator(Activity activity, int seriesId, int carId,
                                 DrawerLayoutHelper helper,
                                 AskPriceSubCarFragment.OnCarSelectListener listener, int slidetype,
                                 String umengParams) {
        this.activity = activity;
        this.seriesId = seriesId;
        this.carId = carId;
        this.helper = helper;
        this.listener = listener;
        this.mSlideType = slidetype;
        this.umengParams = umengParams;
    }

    public ChooseCarSlideCreator(Activity activity, int seriesId, int carId,
                                 DrawerLayoutHelper helper,
                                 AskPriceSubCarFragment.OnCarSelectListener listener, int slidetype) {
        this.activity = activity;
        this.seriesId = seriesId;
        this.carId = carId;
        this.helper = helper;
        this.listener = listener;
        this.mSlideType = slidetype;
    }

    @Override
    public Fragment createIfNecessary() {
        if (null == fragment) {
            Bundle args = new Bundle();
            args.putInt("car_series_id", seriesId);
            // Set to true for every variant built here.
            args.putBoolean("necessary", true);
            args.putInt("car_id", carId);
            // Null when the six-argument constructor was used, and Bundle.putString stores that
            // null as it is.
            args.putString("umeng_params", umengParams);

            // For example, slidetype 1 builds SubCarTypeBFragment with need_slide_a false, and
            // slidetype 2 builds SubCarTypeAHeaderAllFragment with true. mSlideType must be one of
            // the three constants, because no other branch assigns fragment before the listener
            // call below.
            if (mSlideType == SLIDE_TYPE_B) {
                args.putBoolean("need_slide_a", false);
                fragment = (AskPriceSubCarFragment) Fragment.instantiate(activity,
                        SubCarTypeBFragment.class.getName(), args);
            } else if (mSlideType == SLIDE_TYPE_A) {
                args.putBoolean("need_slide_a", true);
                fragment = (AskPriceSubCarFragment) Fragment.instantiate(activity,
                        SubCarTypeAFragment.class.getName(), args);
            } else if (mSlideType == SLIDE_TYPE_A_HEADER_ALL){
                args.putBoolean("need_slide_a", true);
                fragment = (AskPriceSubCarFragment) Fragment.instantiate(activity,
                        SubCarTypeAHeaderAllFragment.class.getName(), args);
            }
            fragment.setOnCarSelectListener(listener);

            if (null != helper) {
                fragment.setFrameDrawer(helper.getDrawerLayout(), helper.getDrawer());
            }
        }
        return fragment;
    }
}
