/*
 * Shows a titled screen with a tab strip over a ViewPager whose pages come from a tab provider.
 * After the view is inflated, initView styles the strip, sets the title, attaches the pager
 * adapter and forwards page changes to a TabSelector. The back button finishes the hosting
 * activity.
 */
package com.dorrorel.gcp.ui.brand.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.ui.brand.tab.CarAttentionTabProvider;
import com.dorrorel.gcp.ui.car.adapter.TabAdapter;
import com.dorrorel.gcp.ui.car.adapter.tab.TabSelector;
import com.dorrorel.gcp.widget.DividedPagerSlidingTabStrip;

public class CarBrandAttentionFragment extends BaseFragment {

    @BindView(R.id.text_title)
    TextView mTextTitle;

    @BindView(R.id.pager_sliding_tab_strip_car)
    DividedPagerSlidingTabStrip mSlidingTabStrip;

    @BindView(R.id.view_pager_car)
    ViewPager mViewPager;

    private CarAttentionTabProvider mCarAttentionTabProvider;
    private TabAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_car_brand_attention, inflater, container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        if (mSlidingTabStrip != null) {
            mSlidingTabStrip.setIndicatorColorResource(R.color.bg_color_blue_normal);
            mSlidingTabStrip.setDividerEnable(false);
            mSlidingTabStrip.setTextWithPadding(false);
        }

        mTextTitle.setText(R.string.text_car_attention_title);

        // The provider and adapter are built once per fragment instance and reused if the view is
        // created again.
        if (mAdapter == null) {
            mCarAttentionTabProvider = new CarAttentionTabProvider(getActivity());
            mAdapter = new TabAdapter(getChildFragmentManager(), mCarAttentionTabProvider);
        }
        // Up to three pages on each side of the current one are kept alive.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(mAdapter);
        mSlidingTabStrip.setViewPager(mViewPager);

        // Each page the strip reports as selected is passed to the selector by index.
        final TabSelector mSelector = new TabSelector(mAdapter);
        mSlidingTabStrip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mSelector.onSelected(position);
            }
        });
    }

    @OnClick(R.id.layout_title_back)
    public void clickBack() {
        // This closes the whole hosting activity, not just this fragment.
        getActivity().finish();
    }
}
