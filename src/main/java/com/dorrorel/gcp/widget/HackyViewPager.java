package com.dorrorel.gcp.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager for zoomable photos (PhotoView): it survives the pointer-index errors that
 * multi-touch zooming causes in ViewPager, and can be locked so that swipes do not page.
 */
public class HackyViewPager extends ViewPager {

    /**
     * Only touch is blocked; setCurrentItem still changes page while locked.
     */
    private boolean mLocked;

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A locked pager only changes page from code.
     */
    public void setLocked(boolean locked) {
        mLocked = locked;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mLocked) {
            // A false here leaves the touch with the page's own view, such as the zoomed photo.
            return false;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // pointerIndex out of range while zooming
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLocked) {
            return false;
        }
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // The same pointer-index error as above: the event is dropped instead of crashing the
            // app.
            return false;
        }
    }
}
