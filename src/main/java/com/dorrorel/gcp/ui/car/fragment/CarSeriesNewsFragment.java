/*
 * A single child list is retargeted when a category tab is picked, rather than keeping one list
 * per category. The child is added once under TAG_LIST; after the fragment is restored, it is
 * found again by that tag. The tab strip then starts at the category stored in the child's
 * arguments. Selection from the outer pager flows through onSelected here into the child. The flag
 * is remembered so a child attached later still receives it.
 */
package com.dorrorel.gcp.ui.car.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.ui.util.PagerSelectedListener;
import com.dorrorel.gcp.utils.AnalyticsUtil;
import com.dorrorel.gcp.widget.CommSlidingTabStrip;

/**
 * The series page's news tab: the series' articles (CarSeriesNewsListFragment) under a strip of
 * article categories laid over the top of the list. A category tab shows that category's articles.
 */
public class CarSeriesNewsFragment extends BaseFragment implements PagerSelectedListener {

    /** The categories: all, then the article types of the server (1 news, 2 market, 3 review, 4 buying guide). */
    private static final int[] TYPES = {0, 1, 2, 3, 4};
    /**
     * Indexed in step with TYPES: the tab at index i shows the category TYPES[i].
     */
    private static final String[] TYPE_NAMES = {"全部", "资讯", "行情", "评测", "导购"};
    private static final String TAG_LIST = "series_news_list";

    private int mSeriesId;
    private boolean mSelected;
    private CarSeriesNewsListFragment mList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // The series id may arrive under either key, and "_car_series_id" wins. If neither key is
        // present, the id is 0.
        mSeriesId = args.getInt("_car_series_id", args.getInt("series_id"));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_car_series_news, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentManager manager = getChildFragmentManager();
        CarSeriesNewsListFragment list = getList();
        // A list is built only when the child manager has none. A restored list is reused and
        // keeps the category it last showed.
        if (list == null) {
            Bundle args = new Bundle();
            args.putInt(CarSeriesNewsListFragment.KEY_SERIES_ID, mSeriesId);
            args.putInt(CarSeriesNewsListFragment.KEY_TYPE, TYPES[0]);
            list = (CarSeriesNewsListFragment) Fragment.instantiate(getActivity(),
                    CarSeriesNewsListFragment.class.getName(), args);
            manager.beginTransaction().add(R.id.layout_news_list, list, TAG_LIST).commit();
        }
        mList = list;
        // Hands the list a selection that may have arrived before the view existed.
        list.onSelected(mSelected);

        CommSlidingTabStrip tabs = (CommSlidingTabStrip) view.findViewById(R.id.tabs_news_type);
        tabs.setTabs(TYPE_NAMES);
        // setType writes the type back into these arguments, so the highlighted tab matches the
        // category the list last loaded.
        tabs.setCurrentItem(indexOf(list.getArguments().getInt(CarSeriesNewsListFragment.KEY_TYPE)), false);
        tabs.setOnTabSelectedListener(new CommSlidingTabStrip.OnTabSelectedListener() {
            @Override
            public void onSelected(int index, String text) {
                CarSeriesNewsListFragment current = getList();
                if (current != null) {
                    // setType returns at once when the picked category is already shown.
                    current.setType(TYPES[index]);
                }
            }
        });
    }

    @Override
    public void onSelected(boolean selected) {
        mSelected = selected;
        if (selected) {
            // The page-view event is logged on selection only, not on deselection.
            AnalyticsUtil.logEvent(this, "chexizixunye");
        }
        CarSeriesNewsListFragment list = getList();
        if (list != null) {
            list.onSelected(selected);
        }
    }

    /** The list, once made here or, after the fragment was restored, as its child manager holds it. */
    private CarSeriesNewsListFragment getList() {
        // Before the fragment is added, the child manager is not queried and null is returned.
        if (mList == null && isAdded()) {
            mList = (CarSeriesNewsListFragment) getChildFragmentManager().findFragmentByTag(TAG_LIST);
        }
        return mList;
    }

    /**
     * Unknown types fall back to the first tab. For example, type 3 gives index 3 and type 7 gives
     * 0.
     */
    private static int indexOf(int type) {
        for (int i = 0; i < TYPES.length; i++) {
            if (TYPES[i] == type) {
                return i;
            }
        }
        return 0;
    }
}
