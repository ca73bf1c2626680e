/*
 * Shows a two-page car finder, one page built by CarBrandFragment and one by CarConditionFragment,
 * under a tab strip, with a title bar whose right image opens a search screen. onCreate reads an
 * optional starting page from the arguments, and onViewCreated styles the title bar and tab strip.
 * onActivityCreated then attaches the pager adapter, links the tab strip and applies that starting
 * page. The adapter keeps a reference to the brand page it last built, so back presses can be
 * handed to that page.
 */
package com.dorrorel.gcp.ui.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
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
import com.dorrorel.gcp.ui.base.FragmentContainerActivity;
import com.dorrorel.gcp.widget.BackPressedListener;
import com.dorrorel.gcp.widget.DividedPagerSlidingTabStrip;

public class CarFindFragment extends BaseFragment implements BackPressedListener {

    /**
     * Arguments key for the page to open first: 0 for the brand page, 1 for the condition page;
     * other values are ignored.
     */
    public static final String ARG_TO_PAGE = "_to_page";

    @InjectView(R.id.pager_sliding_tab_strip_car)
    DividedPagerSlidingTabStrip mPagerSlidingTabStripCar;
    @InjectView(R.id.view_pager_car)
    ViewPager mViewPagerCar;
    @InjectView(R.id.text_title)
    TextView mTextTitle;
    @InjectView(R.id.image_right)
    ImageView mImageSearchCar;

    private CarBrandFragment mCarBrandFragment;
    /**
     * -1 means no page was requested. Bundle.getInt returns 0 when the arguments exist without
     * ARG_TO_PAGE, which opens the brand page.
     */
    private int mToPageType = -1;
    /**
     * Set when a search tap starts the search screen and cleared in onResume, so further taps made
     * before this fragment resumes start no second search screen.
     */
    private boolean isClickable;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(inflater.inflate(R.layout.fragment_car_find, container, false));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null){
            mToPageType = bundle.getInt(ARG_TO_PAGE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isClickable = false;
    }

    private void initView(){
        mTextTitle.setText(R.string.text_find_car);
        mImageSearchCar.setImageResource(R.drawable.ic_car_brand_find);
        mImageSearchCar.setVisibility(View.VISIBLE);
        if (mPagerSlidingTabStripCar != null){
            mPagerSlidingTabStripCar.setIndicatorColorResource(R.color.bg_color_blue_normal);
            mPagerSlidingTabStripCar.setDividerEnable(false);
            mPagerSlidingTabStripCar.setTextWithPadding(false);
        }
    }

    @OnClick(R.id.layout_title_back)
    public void clickBack(View v){
        getActivity().finish();
    }

    @OnClick(R.id.image_right)
    public void clickSearch(View v){
        if (!isClickable){
            isClickable = true;
            MobclickAgent.onEvent(getActivity(),"xuanche_sousuo");
            Intent intent = new Intent(getActivity(),FragmentContainerActivity.class);
            intent.putExtra("class_name",SearchCarFragment.class.getName());
            startActivity(intent,1);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Pages are set up here rather than in onViewCreated, so getChildFragmentManager and the
        // injected views are both ready when the adapter is attached.
        setupPages();
    }

    private void setupPages(){
        mViewPagerCar.setAdapter(new PagerAdapter(getChildFragmentManager()));
        // Reports page switches to MobclickAgent analytics. Position 0 sends one event id, and any
        // other position, which with two pages means 1, sends the other.
        mPagerSlidingTabStripCar.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                if (position == 0){
                    MobclickAgent.onEvent(getActivity(),"pinpaixuanche_3");
                }else {
                    MobclickAgent.onEvent(getActivity(),"tiaojianxuanche_3");
                }
            }
        });
        mPagerSlidingTabStripCar.setViewPager(mViewPagerCar);

        // The bounds check keeps setCurrentItem within the adapter's two pages. A value of 1
        // selects the condition page, while -1 or 2 leave the pager on page 0.
        if (mToPageType > -1 && mToPageType <= 1){
            mViewPagerCar.setCurrentItem(mToPageType);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Each getItem call builds a fresh page fragment with an empty argument Bundle.
     * FragmentStatePagerAdapter may call it again for a position whose page it destroyed, and then
     * mCarBrandFragment is repointed to the newer brand page.
     */
    class PagerAdapter extends FragmentStatePagerAdapter {

        private String[] mTitles = new String[2];

        /**
         * Titles are read with getString here, so the adapter must be created while the fragment
         * is attached, as setupPages does.
         */
        public PagerAdapter(FragmentManager fm) {
            super(fm);
            mTitles[0] = getString(R.string.text_find_car_by_brand);
            mTitles[1] = getString(R.string.text_find_car_by_condition);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            if (position == 0){
                Bundle args = new Bundle();
                fragment = CarBrandFragment.newInstance(args);
                mCarBrandFragment = (CarBrandFragment) fragment;
            } else {
                Bundle args = new Bundle();
                fragment = CarConditionFragment.newInstance(args);
            }

            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }

    /**
     * Returns false while getItem has built no brand page; otherwise it returns whatever that
     * brand page's onBackPressed reports.
     */
    @Override
    public boolean onBackPressed() {
        return mCarBrandFragment != null && mCarBrandFragment.onBackPressed();
    }
}
