package com.dorrorel.gcp.ui.askprice.fragment;

import android.os.Bundle;

/**
 * The car picker of variant A that starts with an "all cars" row (car id -2), for pages that show
 * either one car or the whole series, such as the series pictures.
 */
public class SubCarTypeAHeaderAllFragment extends AskPriceSubCarFragment {

    /**
     * carId is the car shown as chosen (-2 for all of them); necessary turns the highlight on.
     */
    public static SubCarTypeAHeaderAllFragment newInstance(int seriesId, int carId, boolean necessary) {
        Bundle args = new Bundle();
        args.putInt(ARG_SERIES_ID, seriesId);
        args.putInt(ARG_CAR_ID, carId);
        args.putBoolean(ARG_NECESSARY, necessary);
        // Marks the arguments for the slide of variant A, in step with isSlideTypeA below.
        args.putBoolean(ARG_NEED_SLIDE_A, true);
        SubCarTypeAHeaderAllFragment fragment = new SubCarTypeAHeaderAllFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean isSlideTypeA() {
        return true;
    }

    /**
     * True adds the leading "all cars" row, whose car id is -2.
     */
    @Override
    protected boolean isNeedHead() {
        return true;
    }
}
