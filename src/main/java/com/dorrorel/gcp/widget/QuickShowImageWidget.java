/*
 * A full-width, focusable popup of fixed height, shown at the bottom of a parent's window, holding
 * a title and a ViewPager of images from comm_poplayout. The touch listener on the content closes
 * it on a press outside the content bounds or on an ACTION_OUTSIDE event, and passes other events
 * to the content view.
 */
package com.dorrorel.gcp.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrorel.gcp.R;

public class QuickShowImageWidget extends PopupWindow {

	private View mContentView;
	private TextView mTextTitle;
	private ViewPager mImagePager;

	public QuickShowImageWidget(Context context) {
		super(ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.common_popwindow_height));
		mContentView = LayoutInflater.from(context).inflate(R.layout.comm_poplayout, null, true);
		setContentView(mContentView);
		setFocusable(true);
		setAnimationStyle(R.style.PopShowImage);
		mContentView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean isClose = true;
				int x = (int) event.getX();
				int y = (int) event.getY();
				// A press outside the bounds dismisses and returns true, consuming it; inside, the
				// content view's own result is returned.
				if (event.getAction() == MotionEvent.ACTION_DOWN && (x < 0 || x >= mContentView.getWidth() || y < 0 || y >= mContentView.getHeight())) {
					QuickShowImageWidget.this.dismiss();
				} else if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					QuickShowImageWidget.this.dismiss();
				} else {
					isClose = mContentView.onTouchEvent(event);
				}
				return isClose;
			}
		});
		mTextTitle = (TextView) mContentView.findViewById(R.id.tv_pop_title);
		mImagePager = (ViewPager) mContentView.findViewById(R.id.vp_pop_content);
	}

	public void setTitle(String text) {
		mTextTitle.setText(text);
	}

	public void setAdapter(PagerAdapter mAdapter, ViewPager.OnPageChangeListener listener) {
		// The adapter and page listener are applied only as a pair; if either is null, nothing
		// changes.
		if (mAdapter != null && listener != null) {
			mImagePager.setAdapter(mAdapter);
			mImagePager.setOnPageChangeListener(listener);
		}
	}

	public void show(View parent) {
		// BOTTOM gravity with offsets 0, 0 puts the popup at the bottom edge of the window holding
		// parent.
		showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}

	public void dismissQuickView() {
		dismiss();
	}
}
