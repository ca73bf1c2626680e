package com.dorrorel.gcp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.dorrorel.gcp.R;

/**
 * A price range bar with two cursors over the stops of R.array.texts_car_condition_price_number
 * (a cursor's label is drawn under it). Each cursor sits on a stop; the left one stays left of the
 * right one. Dragging reports each stop a cursor reaches and, when the finger lifts, where it
 * stopped; {@link #setLeftSelection}/{@link #setRightSelection} move a cursor the same way.
 */
public class ConditionDoubleSeekView extends View {

    /**
     * Told the stop index and its label as the cursors move.
     */
    public interface OnCursorChangeListener {
        /** The left cursor reached another stop. */
        void onLeftCursorChanged(int leftIndex, String leftValue);

        /** The right cursor reached another stop. */
        void onRightCursorChanged(int rightIndex, String rightValue);

        /** The left cursor came to rest (finger lifted, or set from code). */
        default void onLeftCursorUp(int leftIndex, String leftValue) {
        }

        /** The right cursor came to rest (finger lifted, or set from code). */
        default void onRightCursorUp(int rightIndex, String rightValue) {
        }

        /** The range after any change: both ends. */
        default void onCursorChanged(int leftIndex, String leftValue, int rightIndex, String rightValue) {
        }
    }

    private static final int TRACK_COLOR = 0xFFDDDDDD;
    private static final int RANGE_COLOR = 0xFF2196F3;
    private static final int CURSOR_COLOR = 0xFFFFFFFF;
    private static final int LABEL_COLOR = 0xFF999999;

    /**
     * States of mDragging: no cursor held, left cursor held, or right cursor held.
     */
    private static final int NONE = 0;
    private static final int LEFT = 1;
    private static final int RIGHT = 2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mCursorRadius;
    private final float mTrackHeight;

    private String[] mLabels;
    private int mLeftIndex;
    private int mRightIndex;
    private int mDragging = NONE;
    private OnCursorChangeListener mListener;

    public ConditionDoubleSeekView(Context context) {
        this(context, null);
    }

    public ConditionDoubleSeekView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConditionDoubleSeekView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The stops are read once here, and their number never changes afterwards.
        mLabels = context.getResources().getStringArray(R.array.texts_car_condition_price_number);
        mLeftIndex = 0;
        // The right cursor starts on the last stop. With an empty array it starts at 0.
        mRightIndex = Math.max(0, mLabels.length - 1);
        mCursorRadius = dp(11);
        mTrackHeight = dp(3);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                getResources().getDisplayMetrics()));
    }

    public void setOnCursorChangeListener(OnCursorChangeListener listener) {
        mListener = listener;
    }

    /**
     * Moves the left cursor to the stop (kept left of the right cursor) and reports it.
     */
    public void setLeftSelection(int index) {
        // Callbacks fire only when the cursor really moved. Asking for the stop it is already on
        // reports nothing.
        if (moveLeft(index)) {
            reportLeftUp();
        }
    }

    /**
     * Moves the right cursor to the stop (kept right of the left cursor) and reports it.
     */
    public void setRightSelection(int index) {
        if (moveRight(index)) {
            reportRightUp();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wanted height is the cursor's diameter, room for two lines of text, and the padding.
        int wanted = (int) (mCursorRadius * 2 + mPaint.getTextSize() * 2 + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With fewer than two stops there is no range to pick. The touch is not consumed, so it
        // goes to the parent.
        if (!isEnabled() || mLabels.length < 2) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // The nearer cursor is taken; on a tie the one that has room to move in that
                // direction.
                float leftX = stopX(mLeftIndex);
                float rightX = stopX(mRightIndex);
                float dl = Math.abs(x - leftX);
                float dr = Math.abs(x - rightX);
                if (dl < dr || (dl == dr && x < leftX)) {
                    mDragging = LEFT;
                } else {
                    mDragging = RIGHT;
                }
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Touching down already moves the held cursor to the nearest stop.
                moveDragged(x);
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                moveDragged(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancel settles the cursor and reports it at rest, the same as a lift, using
                // the last x.
                moveDragged(x);
                if (mDragging == LEFT) {
                    reportLeftUp();
                } else if (mDragging == RIGHT) {
                    reportRightUp();
                }
                mDragging = NONE;
                return true;
            default:
                // Other actions, such as extra pointers, are consumed and do nothing.
                return true;
        }
    }

    private void moveDragged(float x) {
        int index = nearestStop(x);
        if (mDragging == LEFT) {
            moveLeft(index);
        } else if (mDragging == RIGHT) {
            moveRight(index);
        }
    }

    private boolean moveLeft(int index) {
        // The left cursor stays at least one stop below the right one, so the two never share a
        // stop. Example: with the right cursor at 3, asking for 5 puts the left cursor on 2.
        int clamped = Math.max(0, Math.min(index, mRightIndex - 1));
        // Returning false when nothing changed avoids repeated callbacks while the finger stays on
        // one stop.
        if (mLabels.length < 2 || clamped == mLeftIndex) {
            return false;
        }
        mLeftIndex = clamped;
        invalidate();
        if (mListener != null) {
            mListener.onLeftCursorChanged(mLeftIndex, mLabels[mLeftIndex]);
            // The combined callback always comes after the one-sided callback.
            mListener.onCursorChanged(mLeftIndex, mLabels[mLeftIndex], mRightIndex, mLabels[mRightIndex]);
        }
        return true;
    }

    private boolean moveRight(int index) {
        // Mirror of moveLeft: at least one stop above the left cursor, and at most the last stop.
        int clamped = Math.min(mLabels.length - 1, Math.max(index, mLeftIndex + 1));
        if (mLabels.length < 2 || clamped == mRightIndex) {
            return false;
        }
        mRightIndex = clamped;
        invalidate();
        if (mListener != null) {
            mListener.onRightCursorChanged(mRightIndex, mLabels[mRightIndex]);
            mListener.onCursorChanged(mLeftIndex, mLabels[mLeftIndex], mRightIndex, mLabels[mRightIndex]);
        }
        return true;
    }

    private void reportLeftUp() {
        if (mListener != null) {
            mListener.onLeftCursorUp(mLeftIndex, mLabels[mLeftIndex]);
        }
    }

    private void reportRightUp() {
        if (mListener != null) {
            mListener.onRightCursorUp(mRightIndex, mLabels[mRightIndex]);
        }
    }

    private float trackLeft() {
        // The track is inset by the cursor radius, so a cursor on an end stop stays inside the
        // view.
        return getPaddingLeft() + mCursorRadius;
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - mCursorRadius;
    }

    private float stopX(int index) {
        if (mLabels.length < 2) {
            return trackLeft();
        }
        // Stops are spread evenly along the track. Example: 6 stops on a track from 100 to 600 put
        // stop 2 at 300.
        return trackLeft() + (trackRight() - trackLeft()) * index / (mLabels.length - 1);
    }

    private int nearestStop(float x) {
        if (mLabels.length < 2) {
            return 0;
        }
        float step = (trackRight() - trackLeft()) / (mLabels.length - 1);
        // Before layout, or when the view is narrower than two cursors, the step is zero or
        // negative, and every touch maps to stop 0.
        if (step <= 0) {
            return 0;
        }
        // Rounds to the nearest stop, and a point exactly halfway goes to the higher stop.
        // Example: a step of 100 and x 250 past the track start give stop 3.
        int index = Math.round((x - trackLeft()) / step);
        return Math.max(0, Math.min(index, mLabels.length - 1));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getPaddingTop() + mCursorRadius;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(TRACK_COLOR);
        canvas.drawRect(trackLeft(), cy - mTrackHeight / 2, trackRight(), cy + mTrackHeight / 2, mPaint);
        if (mLabels.length == 0) {
            return;
        }
        float leftX = stopX(mLeftIndex);
        float rightX = stopX(mRightIndex);
        mPaint.setColor(RANGE_COLOR);
        canvas.drawRect(leftX, cy - mTrackHeight / 2, rightX, cy + mTrackHeight / 2, mPaint);

        // labels under the first and last stops and under both cursors
        mPaint.setColor(LABEL_COLOR);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // The label baseline sits one text height and a little more below the bottom of the
        // cursor.
        float textY = cy + mCursorRadius + mPaint.getTextSize() * 1.2f;
        canvas.drawText(mLabels[mLeftIndex], leftX, textY, mPaint);
        if (mRightIndex != mLeftIndex) {
            canvas.drawText(mLabels[mRightIndex], rightX, textY, mPaint);
        }

        for (float x : new float[]{leftX, rightX}) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(CURSOR_COLOR);
            canvas.drawCircle(x, cy, mCursorRadius, mPaint);
            // The stroke pass draws an outline over the white fill.
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(RANGE_COLOR);
            canvas.drawCircle(x, cy, mCursorRadius, mPaint);
        }
        mPaint.setStyle(Paint.Style.FILL);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
