package com.dorrorel.gcp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The letter index beside a sectioned list: the section letters stacked in a column, centred in
 * the view. Touching or sliding over it picks the letter under the finger (above the first letter
 * counts as the first, below the last as the last) and reports it with its index; lifting the
 * finger is reported too.
 */
public class LetterCataView extends View {

    /** Told each letter the finger picks, and when the finger lifts. */
    public interface LetterListener {
        void onLetterSelected(int position, String letter);

        void onTouchEnd();
    }

    /** Told the letter first touched. */
    public interface OnClickCata {
        void onClick(int sectionIndex, String context);
    }

    /** Told each further letter the finger slides to. */
    public interface OnScrollCata {
        void onScroll(int sectionIndex, String context);
    }

    /** Told when the finger lifts. */
    public interface OnFingerUp {
        void onFingerUp();
    }

    private static final int TEXT_COLOR = 0xFF666666;
    private static final int SELECTED_TEXT_COLOR = 0xFF2196F3;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> mLetters = new ArrayList<>();
    private final List<OnClickCata> mClickListeners = new ArrayList<>();
    private final List<OnScrollCata> mScrollListeners = new ArrayList<>();
    private final List<OnFingerUp> mFingerUpListeners = new ArrayList<>();
    private LetterListener mLetterListener;

    private final float mDefaultItemHeight;
    private final float mDefaultTextSize;
    /**
     * -1, or any value up to 0, means the value is worked out from the view's size.
     */
    private int mMaxHeight = -1;
    private float mItemHeight = -1;
    private float mTextSize = -1;
    /**
     * -1 means no letter is held under the finger.
     */
    private int mSelected = -1;

    public LetterCataView(Context context) {
        this(context, null);
    }

    public LetterCataView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LetterCataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDefaultItemHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                getResources().getDisplayMetrics());
        mDefaultTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics());
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * @param letters    the section letters, top to bottom
     * @param maxHeight  the most height the letters may take, in pixels (-1: the view's height)
     * @param itemHeight the height of one letter, in pixels (-1: shared out of the height, at most
     *                   20dp)
     * @param textSize   the letters' text size, in pixels (-1: fitted to the letter height)
     */
    public void setCataLetter(List<String> letters, int maxHeight, int itemHeight, int textSize) {
        // The letters are copied into the view's own list, so later changes to the caller's list
        // do not show. A null list clears the letters.
        mLetters.clear();
        if (letters != null) {
            mLetters.addAll(letters);
        }
        mMaxHeight = maxHeight;
        mItemHeight = itemHeight;
        mTextSize = textSize;
        mSelected = -1;
        // Both calls are needed: the number of letters changes the measured height, and the reset
        // selection changes the drawing.
        requestLayout();
        invalidate();
    }

    public void setLetterListener(LetterListener listener) {
        mLetterListener = listener;
    }

    public void addOnClickCata(OnClickCata listener) {
        mClickListeners.add(listener);
    }

    public void addOnScrollCata(OnScrollCata listener) {
        mScrollListeners.add(listener);
    }

    public void addOnFingerUp(OnFingerUp listener) {
        mFingerUpListeners.add(listener);
    }

    /** The height one letter takes now. */
    private float itemHeight() {
        if (mLetters.isEmpty()) {
            return 0;
        }
        // A fixed height from setCataLetter wins over the view's size.
        if (mItemHeight > 0) {
            return mItemHeight;
        }
        int available = getHeight() - getPaddingTop() - getPaddingBottom();
        // maxHeight caps the room, and stands in for it while the view has no height yet.
        if (mMaxHeight > 0 && (available <= 0 || mMaxHeight < available)) {
            available = mMaxHeight;
        }
        if (available <= 0) {
            return mDefaultItemHeight;
        }
        // Each letter gets an equal share, at most 20dp. 26 letters in 390 px get 15 px each; at
        // density 2, in 2000 px they stay at 40 px.
        return Math.min(mDefaultItemHeight, available / (float) mLetters.size());
    }

    /** Where the first letter starts: the column is centred in the view. */
    private float columnTop() {
        float column = itemHeight() * mLetters.size();
        int inner = getHeight() - getPaddingTop() - getPaddingBottom();
        // The column never starts above the top padding. A column taller than the room starts at
        // the padding and runs past the bottom.
        return getPaddingTop() + Math.max(0f, (inner - column) / 2f);
    }

    private int letterAt(float y) {
        float itemHeight = itemHeight();
        // This is zero only when there are no letters.
        if (itemHeight <= 0) {
            return -1;
        }
        int index = (int) Math.floor((y - columnTop()) / itemHeight);
        // The index is clamped to the first and last letter, so a finger above or below the column
        // still picks one.
        return Math.max(0, Math.min(index, mLetters.size() - 1));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measuring uses the 20dp default, not the shared height, since the shared height depends
        // on the size being measured.
        float itemHeight = mItemHeight > 0 ? mItemHeight : mDefaultItemHeight;
        int wantedHeight = (int) (itemHeight * mLetters.size()) + getPaddingTop() + getPaddingBottom();
        if (mMaxHeight > 0) {
            // maxHeight limits the letters only; the padding is added on top.
            wantedHeight = Math.min(wantedHeight, mMaxHeight + getPaddingTop() + getPaddingBottom());
        }
        // The default letter height is used as the width, which makes each cell square.
        int wantedWidth = (int) mDefaultItemHeight + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no letters the touch is not taken, so views beneath get it.
        if (mLetters.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                int index = letterAt(event.getY());
                mSelected = index;
                invalidate();
                for (OnClickCata listener : mClickListeners) {
                    // index is never -1 here, because the list is not empty.
                    listener.onClick(index, mLetters.get(index));
                }
                if (mLetterListener != null) {
                    mLetterListener.onLetterSelected(index, mLetters.get(index));
                }
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                int index = letterAt(event.getY());
                // Listeners hear only when the finger crosses into another letter.
                if (index != mSelected) {
                    mSelected = index;
                    invalidate();
                    for (OnScrollCata listener : mScrollListeners) {
                        listener.onScroll(index, mLetters.get(index));
                    }
                    if (mLetterListener != null) {
                        mLetterListener.onLetterSelected(index, mLetters.get(index));
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            // A cancel ends the touch like a lift, so listeners are never left with a letter held.
            case MotionEvent.ACTION_CANCEL:
                mSelected = -1;
                invalidate();
                for (OnFingerUp listener : mFingerUpListeners) {
                    listener.onFingerUp();
                }
                if (mLetterListener != null) {
                    mLetterListener.onTouchEnd();
                }
                return true;
            default:
                // Every other action is also taken, so the rest of the gesture stays with this
                // view.
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = itemHeight();
        if (itemHeight <= 0) {
            return;
        }
        // Fitted text is 80% of the letter height, at most 12sp. At density 2, 15 px letters give
        // 12 px text.
        mPaint.setTextSize(mTextSize > 0 ? mTextSize : Math.min(mDefaultTextSize, itemHeight * 0.8f));
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float top = columnTop();
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        // This baseline centres the glyph box in its cell. ascent is negative, so the minus adds
        // its height.
        float baselineOffset = (itemHeight - metrics.ascent - metrics.descent) / 2f;
        for (int i = 0; i < mLetters.size(); i++) {
            mPaint.setColor(i == mSelected ? SELECTED_TEXT_COLOR : TEXT_COLOR);
            canvas.drawText(mLetters.get(i), x, top + i * itemHeight + baselineOffset, mPaint);
        }
    }
}
