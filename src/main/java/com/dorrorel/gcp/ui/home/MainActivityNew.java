package com.dorrorel.gcp.ui.home;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.mvp.base.BaseActivity;
import com.dorrorel.gcp.utils.Logger;
import com.dorrorel.gcp.widget.BackPressedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen: four tabs in a pager that pages only through the bottom bar (Home, Find car,
 * Price cuts, Me). Each tab's fragment gets an empty, non-null Bundle as its arguments and learns
 * through setUserVisibleHint when it is the tab on show. Back goes to the tab on show first (it
 * closes its drawer or waits for its animation), then leaves the app.
 */
public class MainActivityNew extends BaseActivity {

    private static final String TAG = "MainActivityNew";

    /**
     * The tabs' fragments by class name, in the order of the bottom bar's buttons. A fragment that
     * is not in the build leaves its button hidden; the other tabs work as usual.
     */
    private static final String[] TAB_FRAGMENTS = {
            "com.dorrorel.gcp.ui.home.home.HomeFragment",
            "com.dorrorel.gcp.ui.condition.fragment.CarConditionResultFragment",
            "com.dorrorel.gcp.ui.home.CutPriceListFragment",
            "com.dorrorel.gcp.ui.fragment.PersonalCenterFragment",
    };

    /**
     * Same length and order as TAB_FRAGMENTS: the button at an index belongs to the fragment at
     * that index, and onCreate reads both with one index.
     */
    private static final int[] TAB_BUTTONS = {
            R.id.radio_main_tab_home,
            R.id.radio_main_tab_condition,
            R.id.radio_main_tab_cut_price,
            R.id.radio_main_tab_personal,
    };

    private ViewPager mViewPager;
    private RadioGroup mRadioGroup;
    /** The tabs in the build, as indexes into TAB_FRAGMENTS, in pager order. */
    private final List<Integer> mTabs = new ArrayList<>();
    private TabAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        lock();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new);
        mViewPager = (ViewPager) findViewById(R.id.view_pager_main);
        mRadioGroup = (RadioGroup) findViewById(R.id.radio_group_main_tabs);

        ColorStateList tabText = new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}},
                new int[]{ContextCompat.getColor(this, R.color.text_color_normal_blue),
                        ContextCompat.getColor(this, R.color.text_color_gray_black)});
        for (int i = 0; i < TAB_FRAGMENTS.length; i++) {
            RadioButton button = (RadioButton) findViewById(TAB_BUTTONS[i]);
            button.setTextColor(tabText);
            if (isFragmentInBuild(TAB_FRAGMENTS[i])) {
                // mTabs keeps the original index, and a pager position reaches its fragment and
                // button through it. Without the second fragment, mTabs is [0, 2, 3] and position
                // 1 is the price cuts tab.
                mTabs.add(i);
            } else {
                button.setVisibility(android.view.View.GONE);
            }
        }

        mAdapter = new TabAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // Every tab keeps its page (and its state) while another one is shown.
        mViewPager.setOffscreenPageLimit(Math.max(1, mTabs.size() - 1));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Checking the button calls onCheckedChanged, which finds the pager already on
                // this position and leaves it.
                mRadioGroup.check(TAB_BUTTONS[mTabs.get(position)]);
            }
        });
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int position = 0; position < mTabs.size(); position++) {
                    if (TAB_BUTTONS[mTabs.get(position)] == checkedId) {
                        if (mViewPager.getCurrentItem() != position) {
                            mViewPager.setCurrentItem(position, false);
                        }
                        return;
                    }
                }
            }
        });
        // With no tab in the build the group stays unchecked, since mTabs.get(0) would throw.
        if (!mTabs.isEmpty()) {
            mRadioGroup.check(TAB_BUTTONS[mTabs.get(mViewPager.getCurrentItem())]);
        }
    }

    private boolean isFragmentInBuild(String className) {
        try {
            // Loaded without initializing, so no static code of a tab runs just for this test. A
            // class that is not a Fragment counts as missing, and so does one whose own
            // dependencies fail to link.
            return Fragment.class.isAssignableFrom(Class.forName(className, false, getClassLoader()));
        } catch (ClassNotFoundException | LinkageError e) {
            Logger.d(TAG, "tab not in the build: " + className);
            return false;
        }
    }

    /**
     * The tab on show may take the press first; otherwise the app is left.
     */
    @Override
    public void onBackPressedSupport() {
        // Null until the pager has created the tab's fragment; null fails the instanceof and the
        // press goes on to the activity.
        Fragment current = mAdapter == null || mTabs.isEmpty() ? null : mAdapter.getTab(mViewPager.getCurrentItem());
        if (current instanceof BackPressedListener && ((BackPressedListener) current).onBackPressed()) {
            return;
        }
        super.onBackPressedSupport();
    }

    private class TabAdapter extends FragmentPagerAdapter {
        private final FragmentManager mFragmentManager;

        TabAdapter(FragmentManager fm) {
            super(fm);
            mFragmentManager = fm;
        }

        @Override
        public Fragment getItem(int position) {
            // Called only when the fragment manager holds no fragment under this position's tag,
            // so a restored tab keeps the arguments it was saved with.
            return Fragment.instantiate(MainActivityNew.this, TAB_FRAGMENTS[mTabs.get(position)], new Bundle());
        }

        @Override
        public int getCount() {
            return mTabs.size();
        }

        /**
         * The fragment the pager holds for the position (FragmentPagerAdapter's own tag), or null.
         */
        Fragment getTab(int position) {
            // Must match the tag FragmentPagerAdapter gives its fragments; getItemId returns the
            // position unless it is overridden.
            return mFragmentManager.findFragmentByTag("android:switcher:" + mViewPager.getId() + ":" + getItemId(position));
        }
    }
}
