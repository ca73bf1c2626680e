/*
 * Draws a column of adapter items with the current item in the middle row and turns it under a
 * vertical drag. Touch moves feed scrollBy, which adds to a pixel offset and shifts the current
 * item whenever whole rows have passed, clamped at both ends. On release the leftover offset is
 * rounded to whole rows and handed to setCurrentItem, which notifies the change listeners. A
 * release without a drag is mapped to the tapped row and reported as a click. onDraw places the
 * text from the current item and the offset.
 */
package com.dorrorel.gcp.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker wheel: the items of a {@link WheelAdapter} in a column, the current one in the middle
 * row. Dragging turns it; on release it settles on the item nearest the middle. A tap on an item
 * is reported as a click. Listeners hear of changes of the current item, of scrolling starting
 * and finishing, and of clicks.
 */
public class WheelView extends View {

    /**
     * The view is measured five rows tall, and onDraw draws one more row past each edge.
     */
    private static final int VISIBLE_ITEMS = 5;
    private static final int TEXT_COLOR = 0xFF999999;
    private static final int CURRENT_TEXT_COLOR = 0xFF333333;
    private static final int LINE_COLOR = 0xFFDDDDDD;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One row in pixels (40dp); every conversion between offset and rows divides by it.
     */
    private final float mItemHeight;
    /**
     * A move must get farther than this from the down point before it counts as scrolling rather
     * than a tap.
     */
    private final int mTouchSlop;

    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> mScrollingListeners = new ArrayList<>();
    private final List<OnWheelClickedListener> mClickingListeners = new ArrayList<>();

    private WheelAdapter mAdapter;
    private int mCurrentItem;
    /** How far the wheel is turned from the current item, in pixels (positive: toward earlier items). */
    private float mScrollOffset;
    /**
     * mLastY is the previous event's y, used for per-move deltas; mDownY is where the touch began,
     * used for the slop test.
     */
    private float mLastY;
    private float mDownY;
    /**
     * Set from the first move past the slop until release; it decides whether a release settles
     * the wheel or counts as a click.
     */
    private boolean mScrolling;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mItemHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        mPaint.setTextAlign(Paint.Align.CENTER);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * A new adapter starts at its first item without telling the change listeners; requestLayout
     * is needed because the measured width depends on the adapter.
     */
    public void setAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        mCurrentItem = 0;
        mScrollOffset = 0;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /**
     * Makes the item current (kept within the items) and tells the changing listeners.
     */
    public void setCurrentItem(int index) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        // Out-of-range indexes are clamped: 7 with 5 items becomes 4, and -2 becomes 0.
        index = Math.max(0, Math.min(index, count - 1));
        // The offset is dropped even when the item stays the same, so the wheel always ends
        // exactly on a row.
        mScrollOffset = 0;
        if (index != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = index;
            for (OnWheelChangedListener listener : mChangingListeners) {
                listener.onChanged(this, old, index);
            }
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        mScrollingListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        mClickingListeners.add(listener);
    }

    private int itemsCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width allows one text size per character of the longest item, with a minimum of four. At
        // 16sp and density 2 that is 32px, so a maximum length of 6 wants 192px plus padding.
        int maxLength = mAdapter == null ? 0 : Math.max(0, mAdapter.getMaximumLength());
        int wantedWidth = (int) (mPaint.getTextSize() * Math.max(maxLength, 4)) + getPaddingLeft() + getPaddingRight();
        int wantedHeight = (int) (mItemHeight * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemsCount() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mLastY = mDownY;
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE: {
                if (!mScrolling && Math.abs(event.getY() - mDownY) > mTouchSlop) {
                    mScrolling = true;
                    for (OnWheelScrollListener listener : mScrollingListeners) {
                        listener.onScrollingStarted(this);
                    }
                }
                if (mScrolling) {
                    // mLastY is also updated during the moves inside the slop, so the distance
                    // moved before scrolling starts never turns the wheel.
                    scrollBy(event.getY() - mLastY);
                }
                mLastY = event.getY();
                return true;
            }
            case MotionEvent.ACTION_UP:
            // Cancel settles a drag like a release but is never treated as a click.
            case MotionEvent.ACTION_CANCEL:
                if (mScrolling) {
                    mScrolling = false;
                    // settle on the item nearest the middle
                    int steps = Math.round(mScrollOffset / mItemHeight);
                    // With 80px rows, an offset of 50 rounds 0.625 to 1, so the previous item
                    // becomes current; -30 rounds to 0 and only clears the offset.
                    setCurrentItem(mCurrentItem - steps);
                    for (OnWheelScrollListener listener : mScrollingListeners) {
                        listener.onScrollingFinished(this);
                    }
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    float middle = getHeight() / 2f;
                    // Rows are counted from the middle and shifted by half a row. With a height of
                    // 400 and 80px rows, a tap at y=300 gives floor(1.75)=1, the item below, and a
                    // tap at y=150 gives floor(-0.125)=-1, the item above.
                    int rows = (int) Math.floor((event.getY() - middle + mItemHeight / 2f) / mItemHeight);
                    int clicked = mCurrentItem + rows;
                    // A tap on an empty row past either end reports nothing.
                    if (clicked >= 0 && clicked < itemsCount()) {
                        for (OnWheelClickedListener listener : mClickingListeners) {
                            listener.onItemClicked(this, clicked);
                        }
                    }
                }
                return true;
            default:
                return true;
        }
    }

    /** Turns the wheel by dy pixels, moving the current item as whole rows go by. */
    private void scrollBy(float dy) {
        mScrollOffset += dy;
        // Truncation moves only whole rows. With current 3, 80px rows and dy=170, steps is 2, the
        // target is 1 and 10px remain as the offset.
        int steps = (int) (mScrollOffset / mItemHeight);
        if (steps != 0) {
            int target = Math.max(0, Math.min(mCurrentItem - steps, itemsCount() - 1));
            int moved = mCurrentItem - target;
            // The leftover is based on the rows actually moved. If current is 1 and dy is 250, the
            // target clamps to 0 and the leftover is 170, which the end check below then zeroes.
            float rest = mScrollOffset - moved * mItemHeight;
            setCurrentItem(target);
            // This has to come after setCurrentItem, because that call resets the offset to zero.
            mScrollOffset = rest;
        }
        // No turning past the first or the last item.
        if ((mCurrentItem == 0 && mScrollOffset > 0) || (mCurrentItem == itemsCount() - 1 && mScrollOffset < 0)) {
            mScrollOffset = 0;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float middle = getHeight() / 2f;
        mPaint.setColor(LINE_COLOR);
        // Two 1px lines frame the middle row, half a row above and below the centre.
        canvas.drawRect(0, middle - mItemHeight / 2f, getWidth(), middle - mItemHeight / 2f + 1, mPaint);
        canvas.drawRect(0, middle + mItemHeight / 2f - 1, getWidth(), middle + mItemHeight / 2f, mPaint);
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        float x = getWidth() / 2f;
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        // The ascent is negative, so this shifts the baseline down by half the glyph height and
        // centres the text on each row's y.
        float baseline = -(metrics.ascent + metrics.descent) / 2f;
        // Draws rows -3 to 3, one beyond the visible five on each side, so a row sliding in during
        // a drag is already drawn.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = mCurrentItem + i;
            if (index < 0 || index >= count) {
                continue;
            }
            String text = mAdapter.getItem(index);
            // A null item leaves its row blank.
            if (text == null) {
                continue;
            }
            mPaint.setColor(i == 0 ? CURRENT_TEXT_COLOR : TEXT_COLOR);
            // Each row's centre is middle plus i rows plus the offset, so a positive offset moves
            // all the text down and shows earlier items above.
            canvas.drawText(text, x, middle + i * mItemHeight + mScrollOffset + baseline, mPaint);
        }
    }
}
