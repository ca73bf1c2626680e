/*
 * Both setParentScrollview and setEditeText must be called before touches are handled; until then
 * events pass through unchanged. On a down event it records whether the touch lands on the field.
 * On each move of that touch, it tells the ScrollView not to intercept while the field can still
 * scroll in the drag's direction, and allows interception again once the field reaches its end or
 * the gesture ends. super.dispatchTouchEvent is called for every event, so the children still get
 * all touches.
 */
package com.dorrorel.gcp.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Layout inside a ScrollView holding a multi-line EditText: a drag that starts on the text field
 * scrolls the text while the field can still scroll that way, instead of the page.
 */
public class ScrollerViewLinearLayout extends LinearLayout {

    private ScrollView mParentScrollView;
    private EditText mEditText;
    /**
     * Reused for each down event instead of allocating a new rect per touch.
     */
    private final Rect mRect = new Rect();
    private boolean mTouchOnEdit;
    private float mLastY;

    public ScrollerViewLinearLayout(Context context) {
        super(context);
    }

    public ScrollerViewLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollerViewLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setParentScrollview(ScrollView scrollView) {
        mParentScrollView = scrollView;
    }

    public void setEditeText(EditText editText) {
        mEditText = editText;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mParentScrollView != null && mEditText != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // getHitRect is relative to the field's direct parent, so it must be shifted
                    // into this layout's coordinates before comparing it with the touch point.
                    mEditText.getHitRect(mRect);
                    offsetToThis(mRect);
                    mTouchOnEdit = mRect.contains((int) ev.getX(), (int) ev.getY());
                    mLastY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mTouchOnEdit) {
                        float dy = ev.getY() - mLastY;
                        mLastY = ev.getY();
                        // A finger moving up scrolls the text down (direction 1), and back.
                        int direction = dy < 0 ? 1 : -1;
                        // Example: a finger moving up 10px gives dy = −10 and direction 1. If the
                        // field can still scroll down, the ScrollView is blocked; at the field's
                        // bottom it is released and the page scrolls instead.
                        boolean editCanScroll = dy != 0 && mEditText.canScrollVertically(direction);
                        // A move with no vertical change leaves the previous request in place.
                        if (dy != 0) {
                            mParentScrollView.requestDisallowInterceptTouchEvent(editCanScroll);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mTouchOnEdit = false;
                    // Lets the ScrollView intercept again, so the next gesture starts with page
                    // scrolling allowed.
                    mParentScrollView.requestDisallowInterceptTouchEvent(false);
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Turns the field's hit rect, relative to its parent, into this layout's coordinates. */
    private void offsetToThis(Rect rect) {
        ViewParent parent = mEditText.getParent();
        // Walks up from the field's parent to this layout, adding each ancestor's position and
        // subtracting its scroll.
        while (parent instanceof View && parent != this) {
            View view = (View) parent;
            rect.offset(view.getLeft() - view.getScrollX(), view.getTop() - view.getScrollY());
            parent = view.getParent();
        }
    }
}
