package com.dorrorel.gcp.widget.vp;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

/**
 * FragmentStatePagerAdapter that remembers the fragment shown at each position, so the pager's
 * owner can reach the page fragments it holds ({@link #getPage}).
 */
public abstract class NavAdapter extends FragmentStatePagerAdapter {

    private final SparseArray<Fragment> mPages = new SparseArray<>();

    public NavAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        if (item instanceof Fragment) {
            // Only fragments are recorded; a position created again replaces its entry.
            mPages.put(position, (Fragment) item);
        }
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removed only while the entry is still this fragment, so a newer fragment for the same
        // position is kept.
        if (mPages.get(position) == object) {
            mPages.remove(position);
        }
        super.destroyItem(container, position, object);
    }

    /**
     * The fragment the pager holds at the position, or null when that page is not alive (too far
     * from the current page, or not created yet).
     */
    public Fragment getPage(int position) {
        // Lookup by position only; no page is created here.
        return mPages.get(position);
    }
}
