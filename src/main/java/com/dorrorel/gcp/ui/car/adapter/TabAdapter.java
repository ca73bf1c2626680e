/*
 * Serves a FragmentStatePagerAdapter entirely from a FragmentProvider: the page count, each page's
 * fragment and each page's title all come from the provider. obtain passes straight through to the
 * provider's own obtain.
 */
package com.dorrorel.gcp.ui.car.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dorrorel.gcp.ui.car.adapter.tab.FragmentProvider;

public class TabAdapter extends FragmentStatePagerAdapter {

    private FragmentProvider provider;

    public TabAdapter(FragmentManager fm, FragmentProvider provider) {
        super(fm);
        this.provider = provider;

    }

    /**
     * The state pager may destroy a page's fragment and request it again later, so the provider
     * can be asked for the same position more than once.
     */
    @Override
    public Fragment getItem(int position) {
        return provider.getFragmentForPosition(position);
    }

    @Override
    public int getCount() {
        return provider.getCount();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return provider.getTitleForPosition(position);
    }

    public Fragment obtain(int position) {
        return provider.obtain(position);
    }
}
