/*
 * Shows pages in an endless loop when there are at least two real pages, by wrapping the subclass
 * adapter's real pages between two extra placeholder pages, one before the first and one after the
 * last. The view translates between raw pager indices and real-page indices: setCurrentItem adds
 * one, getCurrentItem subtracts one, and an inner listener on the base pager reports real indices
 * to the caller's listeners, which are kept in a separate list. When scrolling settles on a
 * placeholder, a posted runnable jumps without animation to the real page it mirrors. Optional
 * auto-play advances one page per interval through a self-rescheduling runnable, controlled by
 * setAutoPlayEnable, onPaused and onResume.
 */
package com.dorrorel.gcp.widget.vp;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.dorrorel.gcp.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LoopViewPager extends ViewPager {

    /**
     * Default auto-play delay in milliseconds, as passed to postDelayed.
     */
    private static final int DEFAULT_INTERVAL = 5000;
    private boolean mAutoPlayEnabled;
    private int mInterval = DEFAULT_INTERVAL;
    /**
     * Pending auto-play step; it is null whenever no step is scheduled, and play() relies on that
     * to avoid starting a second timer.
     */
    private Runnable mIntervalRunnable;
    /**
     * Set only by onPaused when it cancels a running timer, so onResume restarts play only after a
     * real pause; stop() clears it.
     */
    private boolean mPaused;
    /**
     * True while the last onPageScrolled had a non-zero offset, meaning the pager sits between two
     * pages.
     */
    private boolean mScrolling;
    /**
     * Pending jump off a placeholder page, kept so that a newer jump can cancel an older one
     * before it runs.
     */
    private Runnable mCurrentItemRunnable;
    /**
     * Caller listeners, kept apart from the base pager's own list so that they receive real-page
     * indices from the inner listener; null entries are dropped when the next dispatch reaches
     * them.
     */
    private List<OnPageChangeListener> mListeners = new ArrayList<>();
    private OnDataSetChangeListener mOnDataSetChangedListener;
    /**
     * Created on the first setAdapter and registered directly on the base pager.
     */
    private OnPageChangeListener mInnerPageChangeListener;

    public LoopViewPager(Context context) {
        super(context);
        init(context, null);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Attribute index 0 of the styleable is read as the auto-play flag; without attributes
            // auto-play stays off.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoopViewPager);
            mAutoPlayEnabled = typedArray.getBoolean(0, false);
            typedArray.recycle();
        }
    }

    /**
     * Stores the listener locally instead of on the base pager, so it only hears what the inner
     * listener forwards.
     */
    @Override
    public void addOnPageChangeListener(OnPageChangeListener listener) {
        mListeners.add(listener);
    }

    @Override
    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Sets the adapter, registers the inner listener on the base pager, selects real page 0 and
     * starts auto-play if it is enabled. The remove before add keeps repeated setAdapter calls
     * from registering the listener twice.
     */
    public void setAdapter(final LoopPagerAdapter adapter) {
        super.setAdapter(adapter);
        adapter.setOnDataSetChangedListener(mOnDataSetChangedListener);
        if (mInnerPageChangeListener == null) {
            mInnerPageChangeListener = new SimpleOnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    int count = adapter.getCount();
                    int end = count - 1;

                    if (position == 0 || position == end) {
                        // placeholder pages report the real page they mirror
                        if (position == 0) {
                            for (Iterator<OnPageChangeListener> iterator = mListeners.iterator();
                                 iterator.hasNext(); ) {
                                OnPageChangeListener l = iterator.next();
                                if (l != null) {
                                    // end - 2 is the last real page: with 3 real pages the count
                                    // is 5 and end is 4, so the leading placeholder reports 2; a
                                    // lone page (end 0) reports 0.
                                    if (end > 0) {
                                        l.onPageSelected(end - 2);
                                    } else {
                                        l.onPageSelected(0);
                                    }
                                } else {
                                    iterator.remove();
                                }
                            }
                        } else {
                            // Position end is the trailing placeholder, which stands for real page
                            // 0.
                            for (Iterator<OnPageChangeListener> iterator = mListeners.iterator();
                                 iterator.hasNext(); ) {
                                OnPageChangeListener l = iterator.next();
                                if (l != null) {
                                    l.onPageSelected(0);
                                } else {
                                    iterator.remove();
                                }
                            }
                        }
                    } else {
                        // Real pages sit one index after their raw position, so raw 2 reports real
                        // page 1.
                        int pager = position - 1;
                        for (Iterator<OnPageChangeListener> iterator = mListeners.iterator();
                             iterator.hasNext(); ) {
                            OnPageChangeListener l = iterator.next();
                            if (l != null) {
                                l.onPageSelected(pager);
                            } else {
                                iterator.remove();
                            }
                            // Restarts the auto-play countdown so the next automatic step comes a
                            // full interval after this selection; because it sits inside the loop,
                            // this happens only when at least one listener is registered.
                            if (mIntervalRunnable != null) {
                                removeCallbacks(mIntervalRunnable);
                                postDelayed(mIntervalRunnable, mInterval);
                            }
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // Only the idle state is handled, so caller listeners never receive dragging
                    // or settling states, and they do not receive idle while the pager rests on a
                    // placeholder.
                    if (state == SCROLL_STATE_IDLE) {
                        PagerAdapter adapter = getAdapter();
                        if (adapter instanceof LoopPagerAdapter) {
                            if (!((LoopPagerAdapter) adapter).single()) {
                                int currentItem = LoopViewPager.super.getCurrentItem();
                                if ((currentItem == 0 || currentItem == adapter.getCount() - 1)) {
                                    // jump from a placeholder page to the real page it mirrors
                                    final int toPage = currentItem == 0 ? adapter.getCount() - 2 : 1;
                                    // Any earlier pending jump is cancelled, and the new one is
                                    // posted so it runs after this callback returns. It calls the
                                    // base setCurrentItem with a raw index: with 3 real pages, raw
                                    // 0 goes to raw 3 and raw 4 goes to raw 1.
                                    removeCallbacks(mCurrentItemRunnable);
                                    mCurrentItemRunnable = new CurrentItemRunnable(toPage);
                                    post(mCurrentItemRunnable);
                                } else {
                                    if (mListeners.size() > 0) {
                                        for (Iterator<OnPageChangeListener> iterator =
                                                mListeners.iterator(); iterator.hasNext(); ) {
                                            OnPageChangeListener l = iterator.next();
                                            if (l != null) {
                                                l.onPageScrollStateChanged(state);
                                            } else {
                                                iterator.remove();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int
                        positionOffsetPixels) {
                    for (Iterator<OnPageChangeListener> iterator = mListeners.iterator();
                         iterator.hasNext(); ) {
                        OnPageChangeListener l = iterator.next();
                        if (l != null) {
                            // Positions are translated by calculatePosition, but the offsets pass
                            // through unchanged and still describe movement between raw pages.
                            l.onPageScrolled(calculatePosition(position), positionOffset,
                                    positionOffsetPixels);
                        } else {
                            iterator.remove();
                        }
                    }
                    // A non-zero offset means the pager is mid-transition; onInterceptTouchEvent
                    // reads this flag.
                    mScrolling = positionOffset != 0;
                }
            };
        }

        super.removeOnPageChangeListener(mInnerPageChangeListener);
        super.addOnPageChangeListener(mInnerPageChangeListener);
        // Real page 0, which setCurrentItem maps to raw 1 when placeholders exist.
        setCurrentItem(0);
        play();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While the pager is between pages it claims every touch, so child views get no events
        // mid-scroll.
        if (mScrolling) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Maps a raw index to a real-page index the same way onPageSelected does: with 3 real pages,
     * raw 0 gives 2, raw 4 gives 0 and raw 2 gives 1. Adapters with at most one real page pass
     * through unchanged.
     */
    private int calculatePosition(int position) {
        PagerAdapter adapter = getAdapter();
        if (adapter instanceof LoopPagerAdapter && !((LoopPagerAdapter) adapter).single()) {
            LoopPagerAdapter loopAdapter = (LoopPagerAdapter) adapter;
            if (position == 0) {
                return loopAdapter.getRealCount() - 1;
            } else if (position == adapter.getCount() - 1) {
                return 0;
            } else {
                return position - 1;
            }
        }
        return position;
    }

    /**
     * Always jumps without animation.
     */
    @Override
    public void setCurrentItem(int item) {
        setCurrentItem(item, false);
    }

    /**
     * Takes a real-page index and adds one to skip the leading placeholder, so with 3 real pages
     * index 2 becomes raw 3 and index 3 becomes raw 4, the trailing placeholder. Index 4, which
     * getCurrentItem() + 1 gives while resting on the trailing placeholder, equals the raw count
     * minus one and is sent to raw 1 instead.
     */
    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        PagerAdapter adapter = getAdapter();
        if (adapter instanceof LoopPagerAdapter) {
            LoopPagerAdapter loopAdapter = (LoopPagerAdapter) adapter;
            if (!loopAdapter.single()) {
                if (item == adapter.getCount() - 1) {
                    item = 1;
                } else if (loopAdapter.single()) {
                } else {
                    // skip the leading placeholder page
                    item += 1;
                }
            }
        }
        super.setCurrentItem(item, smoothScroll);

    }

    /**
     * Returns the raw index minus one when placeholders exist, so raw 0 gives -1 and the trailing
     * placeholder gives the real-page count.
     */
    @Override

    public int getCurrentItem() {
        PagerAdapter adapter = getAdapter();
        if (adapter instanceof LoopPagerAdapter && !((LoopPagerAdapter) adapter).single()) {
            return super.getCurrentItem() - 1;
        }
        return super.getCurrentItem();
    }

    /**
     * Disabling calls stop, which also clears the paused flag.
     */
    public void setAutoPlayEnable(boolean enable) {
        mAutoPlayEnabled = enable;
        if (mAutoPlayEnabled) {
            play();
        } else {
            stop();
        }
    }

    public boolean isAutoPlayEnable() {
        return mAutoPlayEnabled;
    }

    /**
     * Restarts auto-play only if onPaused cancelled a running timer; play schedules a new step
     * because onPaused left the runnable null.
     */
    public void onResume() {
        if (mAutoPlayEnabled && mPaused) {
            play();
            mPaused = false;
        }
    }

    /**
     * Cancels the timer and marks the pager paused only when auto-play is on and a step is
     * scheduled.
     */
    public void onPaused() {
        if (mAutoPlayEnabled && mIntervalRunnable != null) {
            removeCallbacks(mIntervalRunnable);
            mIntervalRunnable = null;
            mPaused = true;
        }
    }

    /**
     * Schedules a step only when auto-play is enabled, the adapter is a LoopPagerAdapter with more
     * than one real page and no step is pending. Each step smooth-scrolls to the next real-page
     * index, then reschedules itself after mInterval; from the last real page it lands on the
     * trailing placeholder, and the idle handler then jumps back to raw 1.
     */
    private void play() {
        if (mAutoPlayEnabled) {
            if (getAdapter() instanceof LoopPagerAdapter) {
                if (((LoopPagerAdapter) getAdapter()).getRealCount() > 1) {
                    if (mIntervalRunnable == null) {
                        mIntervalRunnable = new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    setCurrentItem(getCurrentItem() + 1, true);
                                    removeCallbacks(mIntervalRunnable);
                                    postDelayed(mIntervalRunnable, mInterval);
                                } catch (Exception e) {

                                }
                            }
                        };
                        postDelayed(mIntervalRunnable, mInterval);
                    }
                }
            }
        }
    }

    /**
     * Cancels any pending step and clears both the runnable and the paused flag.
     */
    private void stop() {
        removeCallbacks(mIntervalRunnable);
        mIntervalRunnable = null;
        mPaused = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Calls the base setCurrentItem directly, so its index is raw and bypasses this class's
     * plus-one shift.
     */
    private class CurrentItemRunnable implements Runnable {

        private int currentItem;

        public CurrentItemRunnable(int current) {
            currentItem = current;
        }

        @Override
        public void run() {
            LoopViewPager.super.setCurrentItem(currentItem, false);
        }
    }

    /**
     * Adapter for LoopViewPager: subclasses supply the real pages and the two placeholder
     * fragments, and this class maps raw positions onto them.
     */
    public abstract static class LoopPagerAdapter<T> extends FragmentStatePagerAdapter {

        /**
         * Set by LoopViewPager.setAdapter and notified after each notifyDataSetChanged.
         */
        private OnDataSetChangeListener listener;

        public LoopPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        private void setOnDataSetChangedListener(OnDataSetChangeListener listener) {
            this.listener = listener;

        }

        /**
         * With 3 real pages, raw 0 builds the leading placeholder from getPreItem, raw 4 builds
         * the trailing one from getSuffixItem, and raws 1 to 3 call getFragment with 0 to 2.
         */
        @Override
        public Fragment getItem(int position) {
            if (single()) {
                return getFragment(position);
            } else {
                if (position == 0) {

                    return getPreFragment(getPreItem());
                } else if (position == getCount() - 1) {
                    return getSuffixFragment(getSuffixItem());
                } else {
                    return getFragment(position - 1);
                }

            }
        }

        @Override
        public int getCount() {
            // With 0 or 1 real pages no placeholders are added, so the count equals getRealCount.
            if (single()) {
                return getRealCount();
            } else {
                // one placeholder page on each side
                return getRealCount() + 2;
            }
        }

        /**
         * With at most one real page looping is off, and the pager's index mapping and the
         * placeholder jump check this.
         */
        public boolean single() {
            return getRealCount() <= 1;
        }

        /**
         * The listener is told after the base adapter has handled the change.
         */
        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            if (listener != null) {
                listener.onDataSetChanged();
            }
        }

        /**
         * Item shown by the leading placeholder at raw 0, passed to getPreFragment.
         */
        public abstract T getPreItem();

        /**
         * Item for the trailing placeholder, passed to getSuffixFragment.
         */
        public abstract T getSuffixItem();

        /**
         * Receives a real-page index from 0 to getRealCount() - 1 while looping, or the raw
         * position when single.
         */
        public abstract Fragment getFragment(int position);

        public abstract Fragment getPreFragment(T object);

        public abstract Fragment getSuffixFragment(T object);

        /**
         * Number of real pages, excluding placeholders; it drives single(), getCount and the
         * indicator's dot count.
         */
        public abstract int getRealCount();

    }

    /**
     * Callback fired by LoopPagerAdapter.notifyDataSetChanged.
     */
    public interface OnDataSetChangeListener {
        void onDataSetChanged();

    }

}
