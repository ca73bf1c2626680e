package com.dorrorel.gcp.widget.vp;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;

import com.dorrorel.gcp.mvp.fragment.imagebrowse.ImageBrowseViewPager;

/**
 * A pager that asks its {@link AddableListener} for more pages as the user nears the end, and
 * shows a placeholder page at the end while more can come. The tree already holds this pager as
 * {@link ImageBrowseViewPager}; this is that pager under the name the car image pages use.
 */
public class AddableViewPager extends ImageBrowseViewPager {

    /**
     * The constructors only pass through; all behaviour comes from ImageBrowseViewPager.
     */
    public AddableViewPager(Context context) {
        super(context);
    }

    public AddableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The adapter an addable pager needs: item pages plus the placeholder page.
     */
    public abstract static class AddableAdapter extends ImageBrowseViewPager.AddableAdapter {

        /**
         * Adds nothing to the base adapter; it lets the car image pages name it from this package.
         */
        public AddableAdapter(FragmentManager fm) {
            super(fm);
        }
    }
}
