/*
 * Hosts a fragment in the container activity with swipe-back turned off before super.onCreate
 * runs.
 */
package com.dorrorel.gcp.ui.car.activity;

import android.os.Bundle;

import com.dorrorel.gcp.ui.base.FragmentContainerActivity;

public class CarSeriesParameterActivity extends FragmentContainerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setSwipeBackEnableSupport(false);
        super.onCreate(savedInstanceState);
    }
}
