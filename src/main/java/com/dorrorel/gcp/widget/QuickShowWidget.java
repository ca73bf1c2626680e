/*
 * Provides a focusable, full-width popup of a given height that dismisses itself on an outside
 * touch or the back key. Height comes either from a dimension resource id (first constructor) or
 * as raw pixels (second). The setContentView override records the view in mContentView and
 * attaches the touch and key listeners that call dismiss(). show() anchors the popup at the bottom
 * of the parent's window and only does so when a content view is recorded and the parent is
 * non-null.
 */
package com.dorrorel.gcp.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.dorrorel.gcp.R;

public class QuickShowWidget extends PopupWindow {
	private View mContentView; 
	
	public QuickShowWidget(Activity context, View view, int height, OnDismissListener event) {
		super(view, LayoutParams.MATCH_PARENT, context.getResources()
					.getDimensionPixelSize(height), true);
		
		if( view != null ) {
			setOnDismissListener(event);
			mContentView = view;
			setAnimationStyle(R.style.PopShowImage);
		}
	}
	
	public QuickShowWidget(int height, View view, OnDismissListener event) {
		super(view, LayoutParams.MATCH_PARENT, height, true);
		
		if( view != null ) {
			setOnDismissListener(event);
			mContentView = view;
			setAnimationStyle(R.style.PopShowImage);
		}
	}

	@Override
	public void setContentView(View contentView) {
		super.setContentView(contentView);
		if( contentView != null ) {
			
			mContentView = contentView;
			
			// A down press outside the view's bounds dismisses; with width 720, x = 720 already
			// counts as outside.
			mContentView.setOnTouchListener(new OnTouchListener() {

				public boolean onTouch(View v, MotionEvent event) {

					boolean res = true;
					int x = (int) event.getX();
					int y = (int) event.getY();

					if (event.getAction() == MotionEvent.ACTION_DOWN
							&& (x < 0 || x >= v.getWidth() || y < 0 || y >= v
									.getHeight())) {
						dismiss();
					} else if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
						dismiss();
					} else {
						// Touches inside the view are handed to the view's own handler, and its
						// result is returned.
						res = v.onTouchEvent(event);
					}
					return res;
				}

			});
			
			// Lets the view take focus in touch mode so the key listener below can receive the
			// back key.
			contentView.setFocusableInTouchMode(true);
			contentView.setOnKeyListener(new OnKeyListener() {
				
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					boolean res = false;
					// Only the back key is consumed; any other key returns false and passes on.
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						dismiss();
						res = true;
					}
					
					return res;
				}
			});
		}
	}

	public void show( View parent ) {
		
		if( mContentView != null && parent != null) {
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();
		}
		
	}
	
	public boolean isShow() {
		return isShowing();
	}
	
}
