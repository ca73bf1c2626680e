/*
 * A horizontal row of page indicator dots, six by default, where the dot at selectPostion uses
 * comm_selected_b and the others use comm_selected_a. setCounts rebuilds the dots and keeps the
 * current selection; setSelectPostion only repaints the existing ones.
 */
package com.dorrorel.gcp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorrorel.gcp.R;

public class PageSelectedWidget extends LinearLayout {

	private int counts = 6;
	private int selectPostion = 0;
	private Context mContext;

	public PageSelectedWidget(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public PageSelectedWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	private void init() {
		setOrientation(LinearLayout.HORIZONTAL);
		setCounts(counts);
	}

	public void setCounts(int counts) {
		this.counts = counts;
		removeAllViews();
		for (int i = 0; i < counts; i++) {
			ImageView iv = new ImageView(mContext);
			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// 10 px between dots and none after the last: three dots get margins 10, 10 and 0.
			lp.rightMargin = 10;
			if (i == (counts - 1)) {
				lp.rightMargin = 0;
			}
			iv.setLayoutParams(lp);
			if (selectPostion == i) {
				iv.setBackgroundResource(R.drawable.comm_selected_b);
			} else {
				iv.setBackgroundResource(R.drawable.comm_selected_a);
			}
			addView(iv);
		}
	}

	/**
	 * A position outside 0..count-1 leaves every dot unselected.
	 */
	public void setSelectPostion(int position) {
		this.selectPostion = position;
		for (int i = 0; i < getChildCount(); i++) {
			ImageView iv = (ImageView) getChildAt(i);
			if (selectPostion == i) {
				iv.setBackgroundResource(R.drawable.comm_selected_b);
			} else {
				iv.setBackgroundResource(R.drawable.comm_selected_a);
			}
		}
	}

}
