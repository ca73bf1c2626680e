package com.dorrorel.gcp.widget.xListViewCopy;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import com.dorrorel.gcp.widget.xlistview.XListViewFooter;

/**
 * ListView with pull-to-refresh and load-more. Dragged down at its top, a header stretches out;
 * let go far enough and, when refresh is on, it stays open and the listener's onRefresh runs
 * until {@link #stopRefresh}. At the bottom a footer row asks for more rows (onLoadMore) when it
 * is tapped or scrolled into view, while loading more is on, until {@link #stopLoadMore}. With
 * loading more off, the footer shows the "no more" text, or nothing when that text is empty.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final String TEXT_PULL = "下拉刷新";
    private static final String TEXT_READY = "松开刷新数据";
    private static final String TEXT_REFRESHING = "正在加载...";
    private static final String TEXT_LOAD_MORE = "查看更多";
    private static final String TEXT_LOADING = "正在加载...";
    private static final String TEXT_LAST_UPDATE = "最后更新：";

    /**
     * Milliseconds the header takes to spring back.
     */
    private static final int SCROLL_DURATION = 400;
    /**
     * Finger movement is divided by this before the header grows, so a 90 px drag opens it by 50
     * px.
     */
    private static final float OFFSET_RADIO = 1.8f;

    private final Scroller mScroller;
    private final HeaderView mHeaderView;
    private final XListViewFooter mFooterView;

    private IXListViewListener mListener;
    private OnScrollListener mScrollListener;

    private boolean mEnablePullDown = true;
    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing;
    private boolean mEnablePullLoad;
    private boolean mPullLoading;
    private boolean mFooterAdded;
    private String mNoMoreText = "";
    /** The page that switched loading more on or off. */
    private String mLoadFrom;

    /**
     * Raw Y of the last touch event, or -1 between gestures. It is reset by every action other
     * than down and move.
     */
    private float mLastY = -1;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScroller = new Scroller(context);
        // Must go to super: the overridden setter only stores the caller's listener, and the list
        // needs its own scroll events to load more.
        super.setOnScrollListener(this);
        mHeaderView = new HeaderView(context);
        // The header is row 0 and cannot be selected, so a first visible position of 0 means the
        // header is at the top.
        addHeaderView(mHeaderView, null, false);
        mFooterView = new XListViewFooter(context);
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // The list starts with loading more off. The no-more text is still empty, so the footer is
        // hidden until a page enables it.
        setPullLoadEnable(false, null);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer goes in last, after any footers of the page, once.
        if (!mFooterAdded) {
            mFooterAdded = true;
            addFooterView(mFooterView, null, false);
        }
        super.setAdapter(adapter);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // The caller's listener does not replace the list's own. It gets every scroll event after
        // the list has handled it.
        mScrollListener = l;
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    /** Whether the list can be dragged down at its top at all. */
    public void setPullDownEnable(boolean enable) {
        mEnablePullDown = enable;
        if (!enable) {
            // Closes the header at once, without the spring animation.
            mHeaderView.setVisibleHeight(0);
        }
    }

    /** Whether letting go of a pulled-down list refreshes it. */
    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        // The content is made INVISIBLE rather than GONE, so the header can still be pulled open
        // but shows an empty area.
        mHeaderView.setContentVisible(enable);
    }

    /**
     * Switches loading more on (the footer asks for more) or off (the footer shows the "no more"
     * text).
     *
     * @param from names the page; it changes nothing in the list
     */
    public void setPullLoadEnable(boolean enable, String from) {
        mEnablePullLoad = enable;
        mLoadFrom = from;
        // Switching drops a load in progress, so a later stopLoadMore does nothing.
        mPullLoading = false;
        mFooterView.setState(XListViewFooter.STATE_NORMAL);
        if (enable) {
            mFooterView.setShowText(TEXT_LOAD_MORE);
            mFooterView.show();
            mFooterView.setClickable(true);
        } else {
            mFooterView.setClickable(false);
            showNoMore();
        }
    }

    /**
     * The footer's text from now on (while loading more is off, an empty text hides the footer).
     */
    public void setNoMore(String text) {
        mNoMoreText = text == null ? "" : text;
        // While a load runs, the loading text stays. stopLoadMore then picks the text.
        if (mPullLoading) {
            return;
        }
        if (mEnablePullLoad) {
            mFooterView.setShowText(mNoMoreText);
        } else {
            showNoMore();
        }
    }

    private void showNoMore() {
        // An empty text hides the footer instead of showing an empty row.
        if (TextUtils.isEmpty(mNoMoreText)) {
            mFooterView.hide();
        } else {
            mFooterView.setShowText(mNoMoreText);
            mFooterView.show();
        }
    }

    public void setRefreshTime(String time) {
        mHeaderView.setTime(time);
    }

    /** The refresh is done: the header closes. */
    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
            mHeaderView.setState(HeaderView.STATE_NORMAL);
            resetHeaderHeight();
        }
    }

    /** The rows asked for have come (or failed): the footer asks again when reached. */
    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            mFooterView.setState(XListViewFooter.STATE_NORMAL);
            mFooterView.setShowText(mEnablePullLoad ? TEXT_LOAD_MORE : mNoMoreText);
        }
    }

    private void startLoadMore() {
        // Only one load at a time, and none during a refresh.
        if (!mEnablePullLoad || mPullLoading || mPullRefreshing) {
            return;
        }
        mPullLoading = true;
        mFooterView.setState(XListViewFooter.STATE_LOADING);
        mFooterView.setShowText(TEXT_LOADING);
        // With no listener the footer still shows loading until stopLoadMore.
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }

    private void updateHeaderHeight(float delta) {
        // A negative delta (finger moving up) shrinks the header, and setVisibleHeight stops it at
        // 0. The cast drops the fraction, so moves under 1 px change nothing.
        mHeaderView.setVisibleHeight((int) delta + mHeaderView.getVisibleHeight());
        if (mEnablePullRefresh && !mPullRefreshing) {
            // The header becomes ready once it is pulled past its content height (60 dp).
            mHeaderView.setState(mHeaderView.getVisibleHeight() > mHeaderView.getContentHeight()
                    ? HeaderView.STATE_READY : HeaderView.STATE_NORMAL);
        }
        // Keeps the header row at the top so it pushes the rows down instead of the list
        // scrolling.
        setSelection(0);
    }

    /** Springs the header back: open while refreshing, closed otherwise. */
    private void resetHeaderHeight() {
        int height = mHeaderView.getVisibleHeight();
        if (height == 0) {
            return;
        }
        // A refreshing header pulled no further than its content stays at the height where it was
        // let go.
        if (mPullRefreshing && height <= mHeaderView.getContentHeight()) {
            return;
        }
        // Example: released at 250 px while refreshing, with content of 180 px: it scrolls by -70
        // over 400 ms. When not refreshing, it goes back to 0.
        int finalHeight = mPullRefreshing ? mHeaderView.getContentHeight() : 0;
        mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        // The redraw calls computeScroll, which drives the animation.
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A gesture may reach the list without an ACTION_DOWN. Starting from that event makes the
        // first delta 0 instead of a jump.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE: {
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Pulling works only with the header row in view, and either the header already
                // open or the finger moving down. Moving up with the header open shrinks it first.
                if (mEnablePullDown && getFirstVisiblePosition() == 0
                        && (mHeaderView.getVisibleHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                    // The move is consumed, so the list does not scroll under the header.
                    return true;
                }
                break;
            }
            default:
                // Every action other than down and move ends the drag.
                mLastY = -1;
                if (getFirstVisiblePosition() == 0 && mHeaderView.getVisibleHeight() > 0) {
                    // A refresh starts only on release past the content height and only if none is
                    // running. Otherwise the header just springs back.
                    if (mEnablePullRefresh && !mPullRefreshing
                            && mHeaderView.getVisibleHeight() > mHeaderView.getContentHeight()) {
                        mPullRefreshing = true;
                        mHeaderView.setState(HeaderView.STATE_REFRESHING);
                        if (mListener != null) {
                            mListener.onRefresh();
                        }
                    }
                    resetHeaderHeight();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // Each frame of the animation sets the header height and asks for the next frame until the
        // Scroller finishes.
        if (mScroller.computeScrollOffset()) {
            mHeaderView.setVisibleHeight(mScroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Coming to rest with the footer in view asks for more.
        if (scrollState == SCROLL_STATE_IDLE && mEnablePullLoad && getCount() > 0
                && getLastVisiblePosition() == getCount() - 1) {
            // getCount counts the header and footer rows too, so the last position is the footer.
            // startLoadMore ignores this while a load or refresh runs.
            startLoadMore();
        }
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * The pull-down header: its visible height follows the drag; its content shows the hint, the
     * last refresh time and a spinner while refreshing.
     */
    private static class HeaderView extends LinearLayout {

        static final int STATE_NORMAL = 0;
        static final int STATE_READY = 1;
        static final int STATE_REFRESHING = 2;

        private final LinearLayout mContainer;
        private final View mContent;
        private final TextView mHintView;
        private final TextView mTimeView;
        private final ProgressBar mProgressBar;
        /**
         * 60 dp. It is the pull threshold for a refresh and the height held while refreshing.
         */
        private final int mContentHeight;

        HeaderView(Context context) {
            super(context);
            setOrientation(VERTICAL);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                    getResources().getDisplayMetrics());
            mContentHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                    getResources().getDisplayMetrics());

            LinearLayout content = new LinearLayout(context);
            content.setOrientation(HORIZONTAL);
            content.setGravity(Gravity.CENTER);
            mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            mProgressBar.setVisibility(GONE);
            content.addView(mProgressBar);
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(VERTICAL);
            texts.setGravity(Gravity.CENTER);
            texts.setPadding(padding, 0, 0, 0);
            mHintView = new TextView(context);
            mHintView.setText(TEXT_PULL);
            mHintView.setTextColor(0xFF666666);
            mTimeView = new TextView(context);
            mTimeView.setTextColor(0xFF999999);
            mTimeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            mTimeView.setVisibility(GONE);
            texts.addView(mHintView);
            texts.addView(mTimeView);
            content.addView(texts);
            mContent = content;

            // The container's height is the visible part; the content stays at the bottom of it.
            mContainer = new LinearLayout(context);
            mContainer.setGravity(Gravity.BOTTOM);
            mContainer.addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mContentHeight));
            // The container starts at height 0, so the header takes no room until pulled.
            addView(mContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        }

        int getContentHeight() {
            return mContentHeight;
        }

        int getVisibleHeight() {
            // This reads the height last set, not a measured one, so it holds even before layout.
            return mContainer.getLayoutParams().height;
        }

        void setVisibleHeight(int height) {
            LayoutParams params = (LayoutParams) mContainer.getLayoutParams();
            // Negative heights become 0.
            params.height = Math.max(0, height);
            mContainer.setLayoutParams(params);
        }

        void setContentVisible(boolean visible) {
            // INVISIBLE keeps the content's height, so the pull threshold does not change.
            mContent.setVisibility(visible ? VISIBLE : INVISIBLE);
        }

        void setTime(String time) {
            mTimeView.setText(TEXT_LAST_UPDATE + time);
            // A null or empty time hides the line, although the prefixed text is still set.
            mTimeView.setVisibility(TextUtils.isEmpty(time) ? GONE : VISIBLE);
        }

        void setState(int state) {
            // The spinner shows only while refreshing. Unknown states show the pull hint.
            mProgressBar.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
            switch (state) {
                case STATE_READY:
                    mHintView.setText(TEXT_READY);
                    break;
                case STATE_REFRESHING:
                    mHintView.setText(TEXT_REFRESHING);
                    break;
                case STATE_NORMAL:
                default:
                    mHintView.setText(TEXT_PULL);
                    break;
            }
        }
    }
}
