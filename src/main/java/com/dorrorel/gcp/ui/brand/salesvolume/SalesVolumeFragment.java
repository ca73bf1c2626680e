/*
 * Shows a titled screen with nine tabs, one per car class name in titles, over a ViewPager whose
 * pages are CarBrandAttentionItemFragment instances built in the same order. The back control
 * finishes the host activity. Once the view exists, the title text is set and the pager and tabs
 * are wired together. The fragment also keeps one Bundle per tab for TabsRestoreHelper callers,
 * held only in memory for the lifetime of this fragment instance.
 */
package com.dorrorel.gcp.ui.brand.salesvolume;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.foolchen.lib.tracker.lifecycle.ITrackerIgnore;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.ui.brand.listener.TabsRestoreHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SalesVolumeFragment extends BaseFragment implements TabsRestoreHelper, ITrackerIgnore {

    @BindView(R.id.tablayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    /**
     * The array length sets the tab and page count (nine), and index i names page i.
     */
    private String[] titles = new String[]{"SUV", "紧凑型车", "中型车", "中大型车", "MPV", "小型车", "豪华车", "微型车", "跑车"};
    /**
     * Keyed by tab string; a later save for the same tab replaces the earlier Bundle.
     */
    private final Map<String, Bundle> mSavedInstanceStates = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_sales_volume, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTextTitle.setText(R.string.text_car_attention_title);
        initViewPager();
    }

    /**
     * Every page is a new CarBrandAttentionItemFragment with no arguments, so pages differ only by
     * position. The pages are nested inside this fragment, which is why the adapter uses the child
     * fragment manager.
     */
    private void initViewPager() {
        mTabLayout = (TabLayout) findViewById(R.id.tablayout);
        for (int i = 0; i < titles.length; i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(titles[i]));
        }

        List<Fragment> list = new ArrayList<>();
        for (int i = 0; i < titles.length; i++){
            CarBrandAttentionItemFragment fragment = new CarBrandAttentionItemFragment();
            list.add(fragment);
        }

        FragmentAdapter adapter
                = new FragmentAdapter(getChildFragmentManager(), list, titles);
        mViewPager.setOffscreenPageLimit(0);// ViewPager是有缓存机制的
        mViewPager.setAdapter(adapter);
        // The adapter must already be set on the pager at this point, so the tabs can be linked to
        // its pages and selection stays in step with swiping.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabsFromPagerAdapter(adapter);
    }

    @OnClick(R.id.layout_title_back)
    public void clickBack() {
        getActivity().finish();
    }

    @Override
    public void onISaveInstanceState(String tab, Bundle bundle) {
        mSavedInstanceStates.put(tab, bundle);
    }

    @Override
    public Bundle onIViewStateRestored(String tab) {
        // Returns null for a tab that was never saved, so callers must handle a missing Bundle.
        return mSavedInstanceStates.get(tab);
    }

    @Override
    public boolean isIgnored() {
        return true;
    }
}
