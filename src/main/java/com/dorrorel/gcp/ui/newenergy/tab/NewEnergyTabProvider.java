/*
 * Supplies the four tabs of a pager, giving a title string and a fragment for each position.
 * getFragmentForPosition picks a fragment class by position and builds it through
 * Fragment.instantiate with an argument Bundle. It links the car tab to the drawer and the map tab
 * to the main fragment passed to the constructor, then caches the result in a SparseArray. obtain
 * reads only that cache, so it returns a fragment only after getFragmentForPosition has run for
 * the same position.
 */
package com.dorrorel.gcp.ui.newenergy.tab;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.util.SparseArray;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.dorrorel.gcp.MyApplication;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.ui.car.adapter.tab.FragmentProvider;
import com.dorrorel.gcp.ui.car.fragment.CarSeriesForumFragment;
import com.dorrorel.gcp.ui.newenergy.fragment.NewEnergyCarFragment;
import com.dorrorel.gcp.ui.newenergy.fragment.NewEnergyMainFragment;
import com.dorrorel.gcp.ui.newenergy.fragment.NewEnergyMapFragment;
import com.dorrorel.gcp.ui.newenergy.fragment.NewEnergyNewsListFragment;

/**
 * 新能源
 */
public class NewEnergyTabProvider implements FragmentProvider {

    /**
     * Index order is tab order: 0 car selection, 1 news, 2 forum, 3 charging-pile map, matching
     * the switch cases below; the array length is the tab count.
     */
    private static final int[] TITLE_RES = new int[]{R.string.text_new_energy_car_title, R.string.text_new_energy_news_title, R.string.text_new_energy_forum_title,
            R.string.text_new_energy_charging_pile_title};
    private int mNewEnergyForumId;
    private DrawerLayout mDrawerLayout;
    private RelativeLayout mDrawerRight;
    /**
     * Fragments built so far, keyed by position; a second build for the same position overwrites
     * the earlier entry.
     */
    private SparseArray<Fragment> array;
    private NewEnergyMainFragment mNewEnergyMainFragment;

    public NewEnergyTabProvider(int newEnergyForumId, DrawerLayout drawerLayout, RelativeLayout drawerRight, NewEnergyMainFragment mainFragment) {
        mNewEnergyForumId = newEnergyForumId;
        mDrawerLayout = drawerLayout;
        mDrawerRight = drawerRight;
        array = new SparseArray<Fragment>();
        mNewEnergyMainFragment = mainFragment;
    }

    @Override
    public int getCount() {
        return TITLE_RES.length;
    }

    @Override
    public String getTitleForPosition(int position) {
        // A position outside 0..3 throws ArrayIndexOutOfBoundsException here, while
        // getFragmentForPosition falls back to the car tab.
        return MyApplication.getContext().getString(TITLE_RES[position]);
    }

    @Override
    public Fragment getFragmentForPosition(int position) {
        Fragment fragment;
        Bundle tmp = new Bundle();
        String fragmentClazz;
        switch (position) {
            // Unknown positions fall through to the car tab but are still cached under the
            // requested position; an analytics event is sent each time this tab is built.
            default:
            case 0:
                MobclickAgent.onEvent(MyApplication.getContext(), "xinnengyuan_xuanche");
                fragmentClazz = NewEnergyCarFragment.class.getName();
                break;
            case 1:
                fragmentClazz = NewEnergyNewsListFragment.class.getName();
                break;
            case 2:
                // Only the forum tab gets arguments: show type 2 and the forum id under "club_id";
                // the other tabs get an empty Bundle.
                tmp.putInt(CarSeriesForumFragment.KEY_SHOW_TYPE, 2);
                tmp.putInt("club_id", mNewEnergyForumId);
                fragmentClazz = CarSeriesForumFragment.class.getName();
                break;
            case 3:
                fragmentClazz = NewEnergyMapFragment.class.getName();
                break;

        }
        // The fragment is created by class name with tmp as its arguments; the drawer and
        // main-fragment links below go through setter calls on the instance, not through the
        // Bundle.
        fragment = Fragment.instantiate(MyApplication.getContext(), fragmentClazz, tmp);
        if (fragment instanceof NewEnergyCarFragment) {
            ((NewEnergyCarFragment) fragment).setFrameDrawer(mDrawerLayout, mDrawerRight);
        }

        if (fragment instanceof NewEnergyMapFragment) {
            ((NewEnergyMapFragment) fragment).setNewEnergyMainFragment(mNewEnergyMainFragment);
        }
        array.put(position, fragment);
        return fragment;
    }

    @Override
    public Fragment obtain(int position) {
        // The constructor always creates the array, so the null branch is not reached in practice;
        // a position not yet built gives null.
        return array != null ? array.get(position) : null;
    }
}
