/*
 * Shows the user's collections as two swipeable tabs, series first and car second, each a child
 * fragment built by the inner pager adapter. The adapter records the page fragments it creates in
 * two fields, which onResume and the tab-change listener use to refresh pages or mark them
 * selected. Both fields stay null until the pager asks for that page, hence the null checks. Pages
 * are wired in onActivityCreated, after onViewCreated has set the title and tab style, and are
 * rebuilt when a matching activity result arrives.
 */
package com.dorrorel.gcp.ui.personcenter.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.utils.AnalyticsUtil;
import com.dorrorel.gcp.widget.DividedPagerSlidingTabStrip;

public class PersonMyCollectFragment extends BaseFragment {
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.pager_sliding_tab_strip_car)
    DividedPagerSlidingTabStrip mPagerSlidingTabStripCar;
    @BindView(R.id.view_pager_car)
    ViewPager mViewPagerCar;


    private MyCollectSeriesFragment mCollectSeriesFragment;
    private MyCollectCarFragment mCollectCarFragment;

    /**
     * Counts onResume calls so the first one, the initial display, can be told apart from later
     * returns to the screen.
     */
    private int resumeNum = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_car_collect, inflater, container);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 非首次显示时刷新当前页数据
        resumeNum++;
        // Example: the first resume makes the count 1 and nothing runs; coming back from another
        // screen makes it 2, and only the page now showing is refreshed, 0 for series or 1 for
        // car.
        if (resumeNum > 1) {
            int currentItem = mViewPagerCar.getCurrentItem();
            if (currentItem == 0) {
                if (mCollectSeriesFragment != null) {
                    mCollectSeriesFragment.refresh();
                }
            } else if (currentItem == 1) {
                if (mCollectCarFragment != null) {
                    mCollectCarFragment.refresh();
                }
            }
        }
    }

    private void initView() {
        mTextTitle.setText(R.string.text_person_center_my_collect);
        if (mPagerSlidingTabStripCar != null) {
            mPagerSlidingTabStripCar.setIndicatorColorResource(R.color.bg_color_blue_normal);
            mPagerSlidingTabStripCar.setDividerEnable(false);
            mPagerSlidingTabStripCar.setTextWithPadding(false);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupPages();
    }


    /**
     * Each call creates a new adapter, so the pager asks getItem again and the two page fields are
     * reassigned to the new fragments.
     */
    private void setupPages() {
        PagerAdapter adapter = new PagerAdapter(getChildFragmentManager());
        mViewPagerCar.setAdapter(adapter);
        mPagerSlidingTabStripCar.setViewPager(mViewPagerCar);

        mPagerSlidingTabStripCar.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // On each switch, an analytics event names the tab, then the newly selected page
                // gets failRefresh and onSelected(true) and the other page gets onSelected(false).
                if (position == 0) {
                    AnalyticsUtil.logEvent(getActivity(), "wodeshoucang_chexi");
                    if (mCollectSeriesFragment != null) {
                        mCollectSeriesFragment.failRefresh();
                        mCollectSeriesFragment.onSelected(true);
                    }
                    if (mCollectCarFragment != null)
                        mCollectCarFragment.onSelected(false);
                } else if (position == 1) {
                    AnalyticsUtil.logEvent(getActivity(), "wodeshoucang_chexing");
                    if (mCollectCarFragment != null) {
                        mCollectCarFragment.failRefresh();
                        mCollectCarFragment.onSelected(true);
                    }
                    if (mCollectSeriesFragment != null)
                        mCollectSeriesFragment.onSelected(false);
                }
            }
        });
    }

    @OnClick(R.id.layout_title_back)
    public void clickBack(View v) {
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 1022 rebuilds the pages; any other result goes to the
        // superclass and is otherwise ignored here.
        if (resultCode == Activity.RESULT_OK && requestCode == 1022) {
            setupPages();
        }
    }

    /**
     * Fixed two-page adapter whose titles are read from string resources when it is built, so
     * getPageTitle accepts only positions 0 and 1.
     */
    class PagerAdapter extends FragmentStatePagerAdapter {
        private String[] mTitles = new String[2];

        public PagerAdapter(FragmentManager fm) {
            super(fm);
            mTitles[0] = getString(R.string.text_collect_series);
            mTitles[1] = getString(R.string.text_collect_car);

        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 yields a car page, and getCount limits positions to 0 or
            // 1. Each new fragment is stored in the outer field before it is returned.
            MyCollectBaseFragment fragment;
            if (position == 0) {
                fragment = new MyCollectSeriesFragment();
                mCollectSeriesFragment = (MyCollectSeriesFragment) fragment;
            } else {
                fragment = new MyCollectCarFragment();
                mCollectCarFragment = (MyCollectCarFragment) fragment;
            }
            return fragment;
        }
    }
}
