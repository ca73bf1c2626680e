/*
 * A ViewPager that asks a listener for more data once the user swipes to or past a trigger page,
 * and can show a placeholder page at the end while more data may still come. The pager registers
 * itself with its AddableAdapter as the DataSetChangeListener. The adapter reads isAddable and
 * isFinal through that link to decide whether to append the placeholder, and calls
 * onDataSetChanged after each notifyDataSetChanged so the pager can recompute the trigger page.
 * Page selections pass through ObserveListener into tryLoadMore, which sets isLoading and calls
 * onLoadMore; the caller then clears the flag with setComplete or setFailure.
 */
package com.dorrorel.gcp.mvp.fragment.imagebrowse;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.dorrorel.gcp.widget.HackyViewPager;
import com.dorrorel.gcp.widget.vp.AddableListener;
import com.dorrorel.gcp.widget.vp.DataSetChangeListener;
import com.dorrorel.gcp.widget.vp.NavAdapter;
import com.dorrorel.gcp.widget.vp.PlaceHolder;

public class ImageBrowseViewPager extends HackyViewPager implements DataSetChangeListener {
    private static final String TAG = "AddableViewPager";
    /**
     * Bundle keys used only by saveState and restoreState.
     */
    private static final String KEY_OLD_COUNT = "AddableViewPager_old_count";
    private static final String KEY_NEXT_PAGE = "AddableViewPager_next_page";
    private boolean mEnable;
    private boolean isLoading;
    private boolean isFinal;
    private int mOldCount;
    /**
     * Page index at or after which a selection starts a load; -1 means no adapter has been set
     * yet, and tryLoadMore then does nothing.
     */
    private int mNextPage;
    private AddableListener mListener;
    private final ObserveListener mObserveListener;

    public ImageBrowseViewPager(Context context) {
        super(context);
        mNextPage = -1;
        mObserveListener = new ObserveListener();
        // Registered in each constructor so that every page selection reaches tryLoadMore through
        // ObserveListener.
        addOnPageChangeListener(mObserveListener);
    }

    public ImageBrowseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mNextPage = -1;
        mObserveListener = new ObserveListener();
        addOnPageChangeListener(mObserveListener);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // The adapter is linked before super.setAdapter, so the first getCount the pager reads
        // already includes the placeholder page when one is enabled.
        if (adapter instanceof AddableAdapter) {
            ((AddableAdapter) adapter).setDataSetChangeListener(this);
        } else {
            throw new IllegalArgumentException("请使用AddableAdapter！");
        }
        super.setAdapter(adapter);
        mOldCount = adapter.getCount();
        // Old and new counts are equal here, so the else branch applies: a count of 10 gives a
        // trigger page of (int)(10 * 2 / 3) = 6.
        mNextPage = calNextTriggerPage(mOldCount, mOldCount);
    }

    public void setAddableListener(@Nullable AddableListener listener) {
        mListener = listener;
    }

    /**
     * 启用可加载更多
     */
    public void setAddable(boolean enabled) {
        mEnable = enabled;
    }

    @Override
    public boolean isAddable() {
        return mEnable;
    }

    /**
     * 设置可加载更多数据的最后一页
     */
    public void setFinal(boolean flag) {
        isFinal = flag;
    }

    @Override
    public boolean isFinal() {
        return isFinal;
    }

    /**
     * 是否状态为加载中
     */
    public boolean isLoading() {
        return isLoading;
    }

    @Override
    public void onDataSetChanged() {
        PagerAdapter adapter = getAdapter();
        // mOldCount must be read before it is overwritten. For example, growing from 10 to 20
        // pages gives 10 + (int)(10 * 2 / 3) = 16.
        mNextPage = calNextTriggerPage(mOldCount, adapter.getCount());
        mOldCount = adapter.getCount();
    }

    /**
     * The pager never calls these itself. setAdapter recomputes both fields, so restoreState must
     * run after setAdapter for the restored values to survive.
     */
    public void saveState(@NonNull Bundle outState) {
        outState.putInt(KEY_OLD_COUNT, mOldCount);
        outState.putInt(KEY_NEXT_PAGE, mNextPage);
    }

    public void restoreState(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mOldCount = savedInstanceState.getInt(KEY_OLD_COUNT);
            mNextPage = savedInstanceState.getInt(KEY_NEXT_PAGE);
        }
    }

    /**
     * 获取占位的Fragment
     */
    @Nullable
    public PlaceHolder getPlaceHolder() {
        // Throws when loading more is disabled, so setLoading, setComplete and setFailure also
        // throw in that state.
        if (!isAddable()) {
            throw new NullPointerException("在未设置可加载更多时，不能调用该方法");
        }
        PagerAdapter adapter = getAdapter();
        if (adapter != null) {
            // When enabled, the placeholder sits at the last index. If the adapter is final or
            // disabled, that index holds an ordinary page, and the instanceof check returns null.
            Fragment placeHolderFragment = ((AddableAdapter) adapter).getPage(adapter.getCount() - 1);
            if (placeHolderFragment instanceof PlaceHolder)
                return (PlaceHolder) placeHolderFragment;
            else return null;
        } else {
            return null;
        }
    }

    /**
     * 主动告诉ViewPager，加载正在进行中
     */
    public void setLoading() {
        isLoading = true;
        PlaceHolder placeHolder = getPlaceHolder();
        if (placeHolder != null) {
            placeHolder.setLoading();
        }
    }

    /**
     * 主动告诉ViewPager，加载完成
     */
    public void setComplete() {
        // Clearing the flag lets the next selection at or past mNextPage start another load.
        isLoading = false;
        PlaceHolder placeHolder = getPlaceHolder();
        if (placeHolder != null) {
            placeHolder.setComplete();
        }
    }

    /**
     * 主动告诉ViewPager，加载失败
     */
    public void setFailure() {
        isLoading = false;
        PlaceHolder placeHolder = getPlaceHolder();
        if (placeHolder != null) {
            placeHolder.setFailure();
        }
    }

    /**
     * Skips the mEnable check that ObserveListener applies, but the final, loading and
     * unset-trigger guards in tryLoadMore still hold.
     */
    public void tryLoadManually(int position) {
        tryLoadMore(position);
    }

    private void tryLoadMore(int position) {
        if (isFinal || isLoading || mNextPage == -1) return;
        if (position >= mNextPage) {
            // isLoading is set only when a listener exists, so without a listener nothing gets
            // stuck in the loading state.
            if (mListener != null) {
                isLoading = true;
                mListener.onLoadMore();
            }
        }
    }

    /**
     * 计算下一次触发加载更多的页数
     */
    private int calNextTriggerPage(int oldCount, int newCount) {
        if (newCount > oldCount) {
            // 当前个数大于原有数据个数
            return oldCount + (int) (((newCount - oldCount) * 2.0f / 3.0f));
        } else {
            // The count shrank or stayed the same, so the trigger is two thirds of the whole
            // count: 12 shrinking to 9 gives 6.
            return (int) (newCount * 2.0f / 3.0f);
        }
    }

    private class ObserveListener extends ViewPager.SimpleOnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            if (!mEnable) return;
            tryLoadMore(position);
        }
    }

    /**
     * Subclasses supply getFragment, getItemCount and getPlaceHolderFragment. getItem and getCount
     * are final, so the extra placeholder slot is always managed here.
     */
    public abstract static class AddableAdapter extends NavAdapter {
        private DataSetChangeListener mListener;

        public AddableAdapter(FragmentManager fm) {
            super(fm);
        }

        public Fragment getFragment(int position) {
            return null;
        }

        public int getItemCount() {
            return 0;
        }

        public PlaceHolder getPlaceHolderFragment() {
            return null;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager rebuild every page on each data change, which is what
            // adds or drops the placeholder when the final or addable state changes.
            return POSITION_NONE;
        }

        @Override
        public void notifyDataSetChanged() {
            // The super call runs first so the pager sees the new count before onDataSetChanged
            // reads getCount to recompute the trigger.
            super.notifyDataSetChanged();
            if (mListener != null) {
                mListener.onDataSetChanged();
            }
        }


        @Override
        public final Fragment getItem(int position) {
            // The placeholder takes index getItemCount(), so getFragment is only asked for real
            // item indexes.
            if (isPlaceHolderEnable() && position == getCount() - 1) {
                Object o = getPlaceHolderFragment();
                if (o != null) {
                    return (Fragment) o;
                } else {
                    throw new NullPointerException("占位用的Fragment必须实现PlaceHolder接口");
                }
            } else {
                return getFragment(position);
            }
        }

        @Override
        public final int getCount() {
            if (isPlaceHolderEnable())
                return getItemCount() + 1;
            else
                return getItemCount();
        }

        void setDataSetChangeListener(DataSetChangeListener listener) {
            mListener = listener;
        }

        private boolean isPlaceHolderEnable() {
            // The placeholder is enabled only while the adapter is linked to a pager, loading more
            // is on, and the last page has not been reached.
            return mListener != null && mListener.isAddable() && !mListener.isFinal();
        }
    }
}
