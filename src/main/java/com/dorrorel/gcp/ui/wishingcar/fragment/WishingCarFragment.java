/*
 * Hosts a two-tab pager of wishing lists, the hot list at index 0 and the user's own list at index
 * 1, under a title bar with a back control and an add button. onCreateView inflates the layout,
 * onViewCreated sets the title and styles the tab strip, and onActivityCreated builds the pages
 * through FragmentProvider and a TabAdapter. Selecting a page logs an analytics event, stores the
 * index in mPosition and passes it to the adapter and the TabSelector. The own-list page reports
 * back through onDisplay to show or hide the add button, and clickAdd forwards taps on that button
 * to the same page.
 */
package com.dorrorel.gcp.ui.wishingcar.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.ui.base.BaseFragment;
import com.dorrorel.gcp.ui.car.adapter.TabAdapter;
import com.dorrorel.gcp.ui.car.adapter.tab.TabSelector;
import com.dorrorel.gcp.widget.DividedPagerSlidingTabStrip;

public class WishingCarFragment extends BaseFragment implements
        WishingMyListFragment.AddButtonDisplayListener{

    /**
     * Bundle key under which each page fragment receives its tab index.
     */
    public static final String KEY_POSITION = "position";

    @InjectView(R.id.pager_sliding_tab_strip_car)
    DividedPagerSlidingTabStrip mPagerSlidingTabStripCar;

    @InjectView(R.id.view_pager_car)
    ViewPager mViewPagerCar;

    @InjectView(R.id.text_title)
    TextView mTextTitle;

    @InjectView(R.id.image_right)
    ImageView mImageAdd;

    /**
     * Assigned only when the provider builds a page at a nonzero index, so it stays null until
     * that page exists.
     */
    private WishingMyListFragment mWishingMyListFragment;

    /**
     * Index of the last selected page, 0 until the user changes tabs; onDisplay reads it to keep
     * the add button hidden on the hot tab.
     */
    private int mPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSlidrConfig().setLeftEdge(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return setContentView(inflater.inflate(R.layout.fragment_wishing_car, container, false));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Pages are built here rather than in onViewCreated, so getChildFragmentManager and getActivity
        // are available to the adapter and the analytics calls.
        setupPages();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initView() {
        mTextTitle.setText(R.string.text_wishing_car_title);
        mImageAdd.setImageResource(R.drawable.ic_add);
        // Only the tab strip is null-checked here; the title and image fields are used without a
        // check.
        if (mPagerSlidingTabStripCar != null) {
            mPagerSlidingTabStripCar.setIndicatorColorResource(R.color.bg_color_blue_normal);
            mPagerSlidingTabStripCar.setDividerEnable(false);
            mPagerSlidingTabStripCar.setTextWithPadding(false);
        }
    }

    @OnClick(R.id.layout_title_back)
    public void clickBack(View view) {
        // Finishes the whole host activity instead of popping this fragment.
        getActivity().finish();
    }

    @OnClick(R.id.image_right)
    public void clickAdd(View view) {
        // A tap made before the own-list page has been created is ignored.
        if (mWishingMyListFragment != null) {
            mWishingMyListFragment.clickAddWishing(null);
        }
    }

    private void setupPages() {
        FragmentProvider provider = new FragmentProvider();
        final TabAdapter tabAdapter = new TabAdapter(getChildFragmentManager(), provider);
        mViewPagerCar.setAdapter(tabAdapter);
        final TabSelector selector = new TabSelector(tabAdapter);
        // The page listener is registered on the tab strip before the strip is bound to the pager
        // below.
        mPagerSlidingTabStripCar.setOnPageChangeListener(
                new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Index 0 logs one event, and every other index logs the second event.
                if (position == 0) {
                    MobclickAgent.onEvent(getActivity(), "gouchexuyuan_remenxuyuan");
                } else {
                    MobclickAgent.onEvent(getActivity(), "gouchexuyuan_wodexuyuan");
                }
                // mPosition is updated before the adapter and selector are told, so a later
                // onDisplay call sees the new tab.
                mPosition = position;
                tabAdapter.obtain(position);
                selector.onSelected(position);
            }
        });
        mPagerSlidingTabStripCar.setViewPager(mViewPagerCar);
    }

    @Override
    public void onDisplay(boolean display) {
        // On the hot tab the button stays hidden whatever the flag is. For example, display=true
        // with mPosition=1 gives VISIBLE, but the same call with mPosition=0 gives GONE.
        if (mPosition == 0) {
            mImageAdd.setVisibility(View.GONE);
        } else {
            mImageAdd.setVisibility(display ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Builds page fragments on request and caches each one by index in a SparseArray, so obtain
     * returns the same instance that the adapter received.
     */
    private class FragmentProvider implements
            com.dorrorel.gcp.ui.car.adapter.tab.FragmentProvider {

        /**
         * The length of this array sets the page count (2), and each entry is the title for the
         * page at the same index.
         */
        private Integer[] TITLE_RES = {
                R.string.text_wishing_car_hot_title,
                R.string.text_wishing_car_me_title};

        private SparseArray<Fragment> array = new SparseArray<>();

        @Override
        public int getCount() {
            return TITLE_RES.length;
        }

        @Override
        public Fragment getFragmentForPosition(int position) {
            // Each call creates a fresh Bundle that carries the page index, and nonzero pages also
            // get from_type set to 1.
            Bundle bundle = new Bundle();
            bundle.putInt(KEY_POSITION, position);
            Fragment fragment;
            if (position == 0) {
                fragment = WishingHotListFragment.newInstance(bundle);
                MobclickAgent.onEvent(getActivity(), "gouchexuyuan_remenxuyuan");
            } else {
                bundle.putInt("from_type", 1);
                // A rebuilt own-list page replaces the earlier reference, and this fragment is
                // registered with it both as its host and as its add-button display listener.
                mWishingMyListFragment = WishingMyListFragment.newInstance(bundle);
                mWishingMyListFragment.setWishingCarFragment(WishingCarFragment.this);
                fragment = mWishingMyListFragment;
                mWishingMyListFragment.setAddButtonDisplayListener(WishingCarFragment.this);
            }
            // A rebuilt page overwrites the cached entry at the same index.
            array.put(position, fragment);
            return fragment;
        }

        @Override
        public Fragment obtain(int position) {
            // Returns null for an index whose page has not been built; array is set at
            // construction, so the null check never fails here.
            return array != null ? array.get(position) : null;
        }

        @Override
        public String getTitleForPosition(int position) {
            // An index past the last title, such as 2, throws ArrayIndexOutOfBoundsException.
            return getString(TITLE_RES[position]);
        }

    }

}
