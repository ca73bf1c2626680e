/*
 * Variant of the series image summary for one car: it keeps the car name from its arguments and
 * hides the car-type selector and its divider. Only the picture-type selector remains, widened to
 * full width with larger text. It also supplies a fixed list of picture categories, and leaves URL
 * building and selection handling to the parent.
 */
package com.dorrorel.gcp.ui.car.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.dorrorel.gcp.R;

import java.util.ArrayList;

public class CarImageSummaryFragment extends CarSeriesImageSummaryFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to an empty string when "name" is absent; updateCarName can replace it later.
        mCarName = getArguments().getString("name", "");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mFrameCarType.setVisibility(View.GONE);
        mDivider.setVisibility(View.GONE);
        ViewGroup.LayoutParams layoutParams = mTextPictureType.getLayoutParams();
        // When the view has no layout params yet, new ones are created so the width can still be
        // set; only the width is changed afterwards.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mTextPictureType.setLayoutParams(layoutParams);
        mTextPictureType.setTextSize(20);
        // The picture-type frame gets a white button background, as it is now the only selector
        // shown.
        mFramePictureType.setBackgroundResource(R.drawable.bg_btn_white);
    }

    @Override
    protected String buildUrl() {
        return super.buildUrl();
    }

    @Override
    public void onSelected(boolean selected) {
        super.onSelected(selected);
    }

    public void updateCarName(String carName) {
        mCarName = carName;
    }

    @Override
    protected void buildCategories() {

        // The list is built only once; later calls keep the existing list. Key 0 is the "all
        // pictures" entry and keys 1 to 6 each label one picture type, in ascending order.
        if (mCategories == null) {
            mCategories = new ArrayList<>();
            mCategories.add(new SimpleDrawerFragment.SimplePair(Integer.valueOf(0), getString(R.string.text_all_picture_type)));
            mCategories.add(new SimpleDrawerFragment.SimplePair(Integer.valueOf(1), "整体外观"));
            mCategories.add(new SimpleDrawerFragment.SimplePair(Integer.valueOf(2), "细节外观"));
            mCategories.add(new SimpleDrawerFragment.SimplePair(Integer.valueOf(3), "空间座椅"));
            mCategories.add(new SimpleDrawerFragment.SimplePair(Integer.valueOf(4), "中控区域"));
            mCategories.add(new SimpleDrawerFragment.SimplePair(Integer.valueOf(5), "其它"));
            mCategories.add(new SimpleDrawerFragment.SimplePair(Integer.valueOf(6), "重要细节"));
        }
    }
}
