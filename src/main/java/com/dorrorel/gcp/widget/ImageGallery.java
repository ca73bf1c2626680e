/*
 * A Gallery for the intro screen that turns every fling into a single left or right key step. It
 * leaves the intro when the user flings forward twice in a row while on the last item. It must be
 * inflated inside an IntroduceActivity, since the constructor casts its context to one.
 */
package com.dorrorel.gcp.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

import com.dorrorel.gcp.ui.Comm_ChoseCity;
import com.dorrorel.gcp.ui.IntroduceActivity;
import com.dorrorel.gcp.ui.MainActivity;

public class ImageGallery extends Gallery{
	private IntroduceActivity introduceActivity;
	private int signLeft = 0;    //判断标志符 
    private int signRight = 0;    //判断标志符
	
	public ImageGallery(Context context,AttributeSet attr){
		super(context,attr);
		introduceActivity = (IntroduceActivity)context;
	}
	
	/**
     * 判断手指是否向左滑动（后一个点在前一个点右侧）
     */
    private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2) { 
    	// The finger moved right, which brings the previous item into view.
    	return e2.getX() > e1.getX();
    }
    
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		int kEvent;

		if (isScrollingLeft(e1, e2)) { // Check if scrolling left

			kEvent = KeyEvent.KEYCODE_DPAD_LEFT;
			
			signRight = 0;
			if (getLastVisiblePosition() == 1) {
				signLeft = 1;
			}

		}

		else { // Otherwise scrolling right

			kEvent = KeyEvent.KEYCODE_DPAD_RIGHT;
			
			signLeft = 0;

			// signRight is set by the first forward fling on the last item and cleared by any
			// backward fling, so only the second forward fling exits: for "about" it just
			// finishes, a located user goes to MainActivity, and anyone else goes to the city
			// chooser.
			if (getLastVisiblePosition() + 1 == getCount()) {
				// 如果看图到了最后一张，则下一步离开引导页
				if (signRight != 0) {
					// 当前位置在最后一张时，如果连续向右滑动，则离开引导页

					if (introduceActivity.type.equalsIgnoreCase("about")) {
						introduceActivity.finish();
					} else if (introduceActivity.isLocSuccess()) {
						Intent intent = new Intent();

						intent.setClass(introduceActivity, MainActivity.class);
						intent.putExtra("fromIntroduce", true);
						introduceActivity.startActivity(intent);
						introduceActivity.finish();
					} else {
						Intent intent = new Intent(introduceActivity,
								Comm_ChoseCity.class);
						intent.putExtra("fromIntroduce", true);
						introduceActivity.startActivity(intent);
						introduceActivity.finish();
					}

				}
				signRight = 1;
			}

		}

		// Moving by a key event steps exactly one item instead of the free fling scroll; returning
		// true consumes the fling.
		onKeyDown(kEvent, null);

		return true;

	}

}
