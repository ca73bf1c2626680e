/*
 * Hosts the new-energy section: a tab strip over a pager whose pages come from a TabAdapter built
 * on NewEnergyTabProvider, plus a right-side drawer. onViewCreated runs initView once the fields
 * are bound. initView styles the strip and installs a page listener that records the selected
 * position, reports an analytics event, shows or hides the right icon and decides whether the
 * pager may swipe. On position 3, the right icon and the pager lock follow the map fragment's
 * current view state, which clickRight switches. onBackPressed closes the drawer first.
 */
package com.dorrorel.gcp.ui.newenergy.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.ui.base.BaseFragment;
import com.dorrorel.gcp.ui.car.adapter.TabAdapter;
import com.dorrorel.gcp.ui.car.adapter.tab.TabSelector;
import com.dorrorel.gcp.ui.newenergy.tab.NewEnergyTabProvider;
import com.dorrorel.gcp.widget.BackPressedListener;
import com.dorrorel.gcp.widget.DividedPagerSlidingTabStrip;
import com.dorrorel.gcp.widget.HackyViewPager;

public class NewEnergyMainFragment extends BaseFragment implements BackPressedListener {

    @InjectView(R.id.drawer_right)
    RelativeLayout mDrawerRight;
    @InjectView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @InjectView(R.id.text_title)
    TextView mTextTitle;
    @InjectView(R.id.image_right)
    ImageView mImageRight;
    @InjectView(R.id.hacky_view_pager_car)
    HackyViewPager mHackyViewPager;
    @InjectView(R.id.pager_sliding_tab_strip_car)
    DividedPagerSlidingTabStrip mSlidingTabStrip;
    /**
     * Built once and kept in the instance, so a recreated view reuses the same adapter and its
     * pages.
     */
    private TabAdapter mAdapter;

    /**
     * The last position from onPageSelected. It starts at 0, so clickRight does nothing until
     * position 3 has been selected through the listener.
     */
    private int mSelectPosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_new_energy_main, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }


    private void initView() {
        mTextTitle.setText(R.string.text_new_energy_title);
        mImageRight.setImageResource(R.drawable.ic_charging_pile_list);

        if (mSlidingTabStrip != null) {
            mSlidingTabStrip.setIndicatorColorResource(R.color.bg_color_blue_normal);
            mSlidingTabStrip.setDividerEnable(false);
            mSlidingTabStrip.setTextWithPadding(false);
        }
        // Only the first pass builds the provider, so it keeps the drawer views that were passed
        // at that time.
        if (mAdapter == null) {
            NewEnergyTabProvider provider = new NewEnergyTabProvider(1108, mDrawerLayout, mDrawerRight, this);
            mAdapter = new TabAdapter(getFragmentManager(), provider);
        }

        // A limit of 3 keeps pages up to three steps away alive, so the page at position 3 is
        // still held while position 0 is shown.
        mHackyViewPager.setOffscreenPageLimit(3);
        mHackyViewPager.setAdapter(mAdapter);
        mSlidingTabStrip.setViewPager(mHackyViewPager);

        final TabSelector mTabSelector = new TabSelector(mAdapter);
        mSlidingTabStrip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                mSelectPosition = position;

                // Positions 0 to 2 unlock, hide the right icon and let the pager swipe. Any
                // position outside 0 to 3 skips the switch but still reaches onSelected below.
                switch (position) {
                    case 0:
                        unlock();
                        onUmengEvent("xinnengyuan_xuanche");
                        mImageRight.setVisibility(View.GONE);
                        mHackyViewPager.setLocked(false);
                        break;
                    case 1:
                        unlock();
                        onUmengEvent("xinnengyuan_xinwen");
                        mImageRight.setVisibility(View.GONE);
                        mHackyViewPager.setLocked(false);
                        break;
                    case 2:
                        unlock();
                        onUmengEvent("xinnengyuan_luntan");
                        mImageRight.setVisibility(View.GONE);
                        mHackyViewPager.setLocked(false);
                        break;
                    case 3:
                        lock();
                        onUmengEvent("xinnengyuan_chongdianzhuang");
                        mImageRight.setVisibility(View.VISIBLE);
                        // The lock follows the map fragment's state: state 1 locks swiping and
                        // state 2 allows it. Any other state, or no map fragment at index 3,
                        // leaves the pager lock unchanged.
                        if (mAdapter != null && mAdapter.obtain(3) instanceof NewEnergyMapFragment) {
                            switch (((NewEnergyMapFragment) mAdapter.obtain(3)).getCurrentShowView()) {
                                case 1:
                                    mHackyViewPager.setLocked(true);
                                    break;
                                case 2:
                                    mHackyViewPager.setLocked(false);
                                    break;
                            }
                        }
                        break;
                }
                mTabSelector.onSelected(position);
            }
        });
    }

    @OnClick(R.id.layout_title_back)
    public void clickBack() {
        getActivity().finish();
    }

    @OnClick(R.id.image_right)
    public void clickRight() {
        // Acts only on position 3. The icon and lock are set from the state read before
        // cutoverView runs, so upDateImageRightIcon maps state 1 to unlocked and state 2 to
        // locked, the reverse of onPageSelected.
        if (mSelectPosition == 3) {
            upDateImageRightIcon();
            if (mAdapter != null && mAdapter.obtain(3) instanceof NewEnergyMapFragment) {
                ((NewEnergyMapFragment) mAdapter.obtain(3)).cutoverView();
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns true only when this call closed the end-side drawer; otherwise it returns false
        // and the press is not used here.
        boolean isSelected = false;
        if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(Gravity.END)) {
            mDrawerLayout.closeDrawer(Gravity.END);
            isSelected = true;
        }
        return isSelected;
    }


    public void upDateImageRightIcon() {
        if (mAdapter != null && mAdapter.obtain(3) instanceof NewEnergyMapFragment) {
            switch (((NewEnergyMapFragment) mAdapter.obtain(3)).getCurrentShowView()) {
                case 1:
                    mImageRight.setImageResource(R.drawable.ic_map);
                    mHackyViewPager.setLocked(false);
                    break;
                case 2:
                    mImageRight.setImageResource(R.drawable.ic_charging_pile_list);
                    mHackyViewPager.setLocked(true);
                    break;
            }
        }
    }

}
