package com.dorrorel.gcp.ui.askprice.fragment;

import android.os.Bundle;

/**
 * The car drawer of a series in its detailed variant (B): each row also shows the car's engine
 * and price. The spec page opens it through ChooseCarSlideCreator.SLIDE_TYPE_B.
 */
public class SubCarTypeBFragment extends AskPriceSubCarFragment {

    public static final String TAG = "SubCarTypeBFragment";

    /**
     * The bundle becomes the arguments unchanged, so the caller supplies every key the base
     * fragment reads.
     */
    public static SubCarTypeBFragment newInstance(Bundle args) {
        SubCarTypeBFragment fragment = new SubCarTypeBFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * False gives the detailed rows, with engine and price.
     */
    @Override
    protected boolean isSlideTypeA() {
        return false;
    }
}
