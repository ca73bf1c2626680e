package com.dorrorel.gcp.ui.askprice.fragment;

import android.os.Bundle;

/**
 * The car drawer of a series in its plain variant (A): each row shows the car's name only. Used by
 * the brand list's car picker and the spec page's car drawer (ChooseCarSlideCreator.SLIDE_TYPE_A).
 */
public class SubCarTypeAFragment extends AskPriceSubCarFragment {

    public static final String TAG = "SubCarTypeAFragment";

    /**
     * The bundle becomes the arguments unchanged, so the caller must put in every key the base
     * fragment reads.
     */
    public static SubCarTypeAFragment newInstance(Bundle args) {
        SubCarTypeAFragment fragment = new SubCarTypeAFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * True gives the plain rows of variant A, with the car's name only.
     */
    @Override
    protected boolean isSlideTypeA() {
        return true;
    }
}
