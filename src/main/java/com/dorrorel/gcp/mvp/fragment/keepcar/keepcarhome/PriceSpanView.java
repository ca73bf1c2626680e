package com.dorrorel.gcp.mvp.fragment.keepcar.keepcarhome;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.dorrorel.gcp.mvp.fragment.keepcar.entity.SpanItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The upkeep cost scale of the header: one mark per text mark (a price per thousand), a dot on
 * each mark that a span price (a car of the level) falls on, and two cursors that show the
 * series' range, each in a bubble with its price. The cursors only show the range; they are set
 * from code and do not move by touch. With {@link #setSameValue} true the range is a single
 * price and only the left cursor is drawn.
 */
public class PriceSpanView extends View {

    private static final int TRACK_COLOR = 0xFFDDDDDD;
    private static final int RANGE_COLOR = 0xFF3A8EE6;
    private static final int DOT_COLOR = 0xFF999999;
    private static final int LABEL_COLOR = 0xFF999999;
    private static final int CURSOR_TEXT_COLOR = 0xFFFFFFFF;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mTextBounds = new Rect();
    private final float mTrackHeight;
    private final float mDotRadius;
    private final float mBubblePadding;

    private CharSequence[] mTextMarks = new CharSequence[0];
    private final List<String> mSpanPrices = new ArrayList<>();
    private int mLeftSelection;
    private int mRightSelection;
    private boolean mSameValue;
    private Drawable mLeftCursorBackground;
    private Drawable mRightCursorBackground;

    public PriceSpanView(Context context) {
        this(context, null);
    }

    public PriceSpanView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PriceSpanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTrackHeight = dp(3);
        mDotRadius = dp(2.5f);
        mBubblePadding = dp(4);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                getResources().getDisplayMetrics()));
        // Gives both cursors a default bubble before any setter runs; dp needs the resources,
        // which exist after super.
        resetCursors();
    }

    /**
     * The marks of the scale, lowest first. New marks start a new range: both cursors go back to
     * the first mark with their own backgrounds, and the range is no longer a single price.
     */
    public void setTextMarks(CharSequence[] marks) {
        // A null array becomes empty, so onDraw, clamp and markX never see null.
        mTextMarks = marks == null ? new CharSequence[0] : marks;
        // Old indexes may lie past the end of the new marks, so both cursors start again at the
        // first mark.
        mLeftSelection = 0;
        mRightSelection = 0;
        resetCursors();
        requestLayout();
        invalidate();
    }

    /**
     * The prices of the level; a dot is drawn on each mark that one of them equals.
     */
    public void setData(List<SpanItem> data) {
        mSpanPrices.clear();
        if (data != null) {
            for (SpanItem item : data) {
                if (item != null && item.getPrice() != null) {
                    mSpanPrices.add(item.getPrice().trim());
                }
            }
        }
        invalidate();
    }

    public void setLeftSelection(int index) {
        mLeftSelection = clamp(index);
        invalidate();
    }

    public void setRightSelection(int index) {
        mRightSelection = clamp(index);
        invalidate();
    }

    /**
     * True when the lowest and highest cost are the same mark, which is then shown by the left
     * cursor alone.
     */
    public void setSameValue(boolean sameValue) {
        mSameValue = sameValue;
        invalidate();
    }

    /**
     * The right cursor's bubble, from a drawable or color resource.
     */
    public void setRightCursorBackground(int resId) {
        mRightCursorBackground = getResources().getDrawable(resId);
        invalidate();
    }

    public void setLeftCursorBackground(Drawable drawable) {
        mLeftCursorBackground = drawable;
        invalidate();
    }

    private void resetCursors() {
        mSameValue = false;
        // Each cursor gets its own drawable, so replacing one background leaves the other as it
        // is.
        mLeftCursorBackground = bubble(RANGE_COLOR);
        mRightCursorBackground = bubble(RANGE_COLOR);
    }

    private Drawable bubble(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(dp(2));
        return drawable;
    }

    private int clamp(int index) {
        // Keeps an index within the marks. With 5 marks, 7 becomes 4 and -2 becomes 0. With no
        // marks, length - 1 is -1 and the result is 0, so label() must still check the range.
        return Math.max(0, Math.min(index, mTextMarks.length - 1));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float text = mPaint.getTextSize();
        // Bubble row (text + 2 paddings), a 2-padding gap, the track, then 2 texts for the end
        // labels. This matches trackY and labelY in onDraw. At density 2 and font scale 1 (text
        // 22, padding 8, track 6) that is 44 + 32 + 6 + 44 = 126 px plus vertical padding.
        int wanted = (int) (text * 2 + mBubblePadding * 4 + mTrackHeight + text * 2
                + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = mTextMarks.length;
        if (count == 0) {
            return;
        }
        float text = mPaint.getTextSize();
        float bubbleHeight = text + mBubblePadding * 2;
        float trackY = getPaddingTop() + bubbleHeight + mBubblePadding * 2;

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(TRACK_COLOR);
        canvas.drawRect(left(), trackY - mTrackHeight / 2, right(), trackY + mTrackHeight / 2, mPaint);

        // min and max let the range draw left to right even when the right cursor sits on a lower
        // mark than the left.
        int from = Math.min(mLeftSelection, mRightSelection);
        // A single price collapses the range to a zero-width rect at the lower cursor.
        int to = mSameValue ? from : Math.max(mLeftSelection, mRightSelection);
        mPaint.setColor(RANGE_COLOR);
        canvas.drawRect(markX(from), trackY - mTrackHeight / 2, markX(to), trackY + mTrackHeight / 2, mPaint);

        // the level's prices
        mPaint.setColor(DOT_COLOR);
        for (int i = 0; i < count; i++) {
            // Matches by exact string. Prices are trimmed in setData but the marks are not, so a
            // mark with spaces gets no dot.
            if (mTextMarks[i] != null && mSpanPrices.contains(mTextMarks[i].toString())) {
                canvas.drawCircle(markX(i), trackY, mDotRadius, mPaint);
            }
        }

        // the ends of the scale under the track
        mPaint.setColor(LABEL_COLOR);
        // Alignment is shared paint state and drawCursor leaves it at CENTER, so each text draw
        // sets its own alignment first.
        mPaint.setTextAlign(Paint.Align.LEFT);
        float labelY = trackY + mTrackHeight + text * 1.5f;
        canvas.drawText(label(0), left(), labelY, mPaint);
        if (count > 1) {
            mPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(label(count - 1), right(), labelY, mPaint);
        }

        drawCursor(canvas, mLeftSelection, mLeftCursorBackground, bubbleHeight);
        if (!mSameValue) {
            drawCursor(canvas, mRightSelection, mRightCursorBackground, bubbleHeight);
        }
    }

    private void drawCursor(Canvas canvas, int index, Drawable background, float bubbleHeight) {
        String label = label(index);
        mPaint.getTextBounds(label, 0, label.length(), mTextBounds);
        float halfWidth = mTextBounds.width() / 2f + mBubblePadding;
        // The bubble centre is held inside the padded width so the bubble is never cut off. Near
        // an end it shifts off its mark, e.g. a mark at x 20 with half width 30 and no padding
        // draws the bubble centred at 30.
        float x = Math.max(getPaddingLeft() + halfWidth, Math.min(markX(index), getWidth() - getPaddingRight() - halfWidth));
        int top = getPaddingTop();
        if (background != null) {
            background.setBounds((int) (x - halfWidth), top, (int) (x + halfWidth), (int) (top + bubbleHeight));
            background.draw(canvas);
        }
        mPaint.setColor(CURSOR_TEXT_COLOR);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // ascent is negative, so the text top sits one padding below the bubble top.
        canvas.drawText(label, x, top + mBubblePadding - mPaint.ascent(), mPaint);
    }

    private String label(int index) {
        CharSequence mark = index >= 0 && index < mTextMarks.length ? mTextMarks[index] : null;
        return mark == null ? "" : mark.toString();
    }

    private float left() {
        return getPaddingLeft() + dp(8);
    }

    private float right() {
        return getWidth() - getPaddingRight() - dp(8);
    }

    private float markX(int index) {
        // With one mark there is no span to divide; this also avoids dividing by zero.
        if (mTextMarks.length < 2) {
            return left();
        }
        // Marks are spread evenly. With 5 marks, index 2 lands halfway between left() and right().
        return left() + (right() - left()) * index / (mTextMarks.length - 1);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
