/*
 * Shows a car's image summary on top of CarSeriesImageSummaryFragment, adding the car name from
 * the arguments, a fixed title with the menu hidden, and a fixed drawer category list. buildUrl
 * and init only hand over to the base class.
 */
package com.dorrorel.gcp.ui.car.fragment.images;

import android.os.Bundle;
import android.view.View;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.ui.car.fragment.SimpleDrawerFragment;

import java.util.ArrayList;

public class CarImageSummaryFragment extends CarSeriesImageSummaryFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty string when the arguments have no "name".
        mCarName = getArguments().getString("name", "");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTitleBar.setMenuVisible(false);
        mTitleBar.setTitle(getString(R.string.text_title_of_car_image));
    }

    @Override
    protected void buildCategories() {
        // Built only once; later calls keep the existing list. The entries carry ids 0 to 5, with
        // 0 as the all-types choice.
        if (null == mCategories) {
            mCategories = new ArrayList<>();
            mCategories.add(new SimpleDrawerFragment.SimplePair(0, getString(R.string.text_all_picture_type)));
            mCategories.add(new SimpleDrawerFragment.SimplePair(1, "整体外观"));
            mCategories.add(new SimpleDrawerFragment.SimplePair(2, "细节外观"));
            mCategories.add(new SimpleDrawerFragment.SimplePair(3, "空间座椅"));
            mCategories.add(new SimpleDrawerFragment.SimplePair(4, "中控区域"));
            mCategories.add(new SimpleDrawerFragment.SimplePair(5, "其它"));
        }
    }

    @Override
    protected String buildUrl() {
        return super.buildUrl();
    }

    @Override
    public void init() {
        super.init();
    }
}
