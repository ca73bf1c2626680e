/*
 * Horizontal pager that lays its children side by side, one view width each, and lets the user
 * drag between them. onInterceptTouchEvent takes over a gesture once it turns mainly horizontal,
 * onTouchEvent then scrolls the content with the finger, and on release moveToDest picks the page
 * to settle on. That choice starts a Scroller animation which computeScroll advances frame by
 * frame, while mCurrId and the optional IScrollListener report the page reached.
 */
package com.dorrorel.gcp.game.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

public class FieldSelector extends ViewGroup {
	private static final String TAG = FieldSelector.class.getSimpleName();

	private Scroller mScroller;

	/**
	 * Raw screen X at the start and end of a gesture; their difference on release is the swipe
	 * length that decides whether to change page.
	 */
	float mStartX = 0, mEndX = 0;

	/**
	 * True once the current gesture is judged a horizontal drag, which makes onInterceptTouchEvent
	 * take it from the children.
	 */
	private boolean isDrop;
	private float mLastX;
	private float mLastY;
	private Context mContext;

	private IScrollListener mListener;

	private int mCurrId;
	
	public FieldSelector(Context context) {
		super(context);
		mContext = context;
		this.initView();
		mCurrId = 0;
	}

	public FieldSelector(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		this.initView();
		mCurrId = 0;
	}

	public FieldSelector(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		this.initView();
		mCurrId = 0;
	}

	private void initView() {
		mScroller = new Scroller(mContext);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastX = ev.getX();
			mLastY = ev.getY();
			// Set here as well as in onTouchEvent because a gesture intercepted mid-move never
			// delivers its ACTION_DOWN to onTouchEvent, so the swipe length would otherwise be
			// measured from an old start.
			mStartX = ev.getRawX();
			mEndX = ev.getRawX();
			isDrop = false;
			break;

		case MotionEvent.ACTION_UP:
			isDrop = false;
			break;

		case MotionEvent.ACTION_MOVE:
			float x = ev.getX();
			float y = ev.getY();
			float dx = Math.abs(x - mLastX);
			float dy = Math.abs(y - mLastY);
			mLastX = x;
			mLastY = y;
			// Only a step of more than 10 px that is wider than it is tall counts; e.g. dx 12, dy
			// 5 intercepts, while dx 12, dy 15 leaves the event to the child.
			if (dx > 10 && dx > dy) {
				isDrop = true;
			}
			break;
		default:
			break;
		}

		return isDrop;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			mStartX = event.getRawX();
			mEndX = event.getRawX();
			mLastX = event.getX();
			break;

		case MotionEvent.ACTION_UP:
			mEndX = event.getRawX();
			float mMoveLen = mEndX - mStartX;
			moveToDest(mMoveLen);
			break;

		case MotionEvent.ACTION_MOVE:
			// Scrolls by the finger's change since the last event, reversed: moving the finger
			// left 30 px raises the scroll X by 30 so the content follows the finger.
			this.scrollBy((int) (mLastX - event.getX()), 0);
			mLastX = event.getX();
			break;

		default:
			break;
		}
		return true;
	}

	// Switches to the neighbouring page once the swipe exceeds a quarter of the width
	private void moveToDest(float dest) {
		int destId = getCurrId();

		// A negative length means the finger moved left, toward the next page; with width 800 a
		// swipe of -250 exceeds 200 and advances one page, while -150 stays on the current one.
		if (dest < 0 && Math.abs(dest) > this.getWidth() / 4) {
			destId = getCurrId() + 1;
		} else if (dest > 0 && Math.abs(dest) > this.getWidth() / 4) {
			destId = getCurrId() - 1;
		}

		// destId is an int, so this calls the public overload, which keeps it inside the child
		// range.
		moveToDest(destId);
	}

	public void moveToDest(int id) {
		// Out-of-range ids are clamped by recursion, down one step at a time from above; with no
		// children the call for 0 fails again and returns without scrolling.
		if (id < 0) {
			moveToDest(0);
		} else if (id < this.getChildCount()) {
			// Distance from the current scroll position to the page's left edge; e.g. width 800,
			// id 2, scroll X 1500 gives 100.
			int dest = this.getWidth() * id - this.getScrollX();

			if(mListener != null) {
				mListener.moveToDest(id);
			}
			
			// The duration in milliseconds equals the distance in pixels, so the 100 px example
			// animates for 100 ms.
			mScroller.startScroll(getScrollX(), getScrollY(), dest, 0, Math.abs(dest));
			invalidate();
			mCurrId = id;
		} else if (id > 0) {
			moveToDest(id - 1);
		}
	}

	@Override
	public void computeScroll() {
		// Runs on each redraw; while the Scroller is still animating, applies its position and
		// asks for another frame.
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			invalidate();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View v = getChildAt(i);
			// Child i spans x from i*width to (i+1)*width, so page i is shown when scroll X equals
			// width*i.
			v.layout(getWidth() * i, 0, getWidth() * (i + 1), b - t);
		}
	}

	public IScrollListener getIScrollListener() {
		return mListener;
	}

	public void setIScrollListener(IScrollListener IScrollListener) {
		mListener = IScrollListener;
	}
	
	@Override
	public int getId() {
		return super.getId();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		MeasureSpec.getSize(widthMeasureSpec);
		MeasureSpec.getMode(widthMeasureSpec);
		
		for (int i = 0; i < getChildCount(); i++) {
			View v = getChildAt(i);
			// Each child gets the same specs as this view, so every page is measured at the full
			// size.
			v.measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	public int getCurrId() {
		return mCurrId;
	}

	public interface IScrollListener {
		public void moveToDest(int id);
	}
}
