/*
 * Hosts the browse-history screen: a title, a tab strip and a view pager whose pages come from
 * MyBrowseHistoryTabProvider through a TabAdapter. Each page change seen by the strip is handed to
 * a TabSelector built on the same adapter. The back button finishes the host activity.
 */
package com.dorrorel.gcp.ui.browsehistory.fragment;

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
import com.dorrorel.gcp.ui.browsehistory.tab.MyBrowseHistoryTabProvider;
import com.dorrorel.gcp.ui.car.adapter.TabAdapter;
import com.dorrorel.gcp.ui.car.adapter.tab.TabSelector;
import com.dorrorel.gcp.widget.DividedPagerSlidingTabStrip;

public class MyBrowseHistoryFragment extends BaseFragment {


    @BindView(R.id.text_title)
    TextView mTextTitle;          // 标题
    @BindView(R.id.pager_sliding_tab_strip_car)
    DividedPagerSlidingTabStrip mSlidingTabStrip;  // tab
    @BindView(R.id.view_pager_car)
    ViewPager mViewPager;       // viewPager

    /**
     * Kept across view recreation, so initView builds the adapter and provider only once per
     * fragment.
     */
    private TabAdapter mAdapter;
    private MyBrowseHistoryTabProvider mTabProvider;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_my_browse_history, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        if (mSlidingTabStrip != null) {
            mSlidingTabStrip.setIndicatorColorResource(R.color.bg_color_blue_normal);
            mSlidingTabStrip.setDividerEnable(false);
            mSlidingTabStrip.setTextWithPadding(false);
        }
        mTextTitle.setText(R.string.text_browse_history);
        if (mAdapter == null) {
            mTabProvider = new MyBrowseHistoryTabProvider(getActivity());
            // The child fragment manager makes the tab pages children of this fragment.
            mAdapter = new TabAdapter(getChildFragmentManager(), mTabProvider);
        }
        // Keeps up to four pages on each side of the current one alive, so switching tabs does not
        // rebuild them.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setAdapter(mAdapter);
        mSlidingTabStrip.setViewPager(mViewPager);
        final TabSelector selector = new TabSelector(mAdapter);
        // The listener is set on the strip, which was attached to the pager just above.
        mSlidingTabStrip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selector.onSelected(position);
            }
        });
    }

    @OnClick(R.id.layout_title_back)
    public void clickBack() {
        // Closes the whole host activity, not just this fragment.
        getActivity().finish();
    }
}
