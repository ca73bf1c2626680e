/*
 * Shows one text view in white on teal with no window title, and closes on the first touch.
 */
package com.dorrorel.gcp.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.TextView;

import com.dorrorel.gcp.R;

public class TransparentShowActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_transparent_show);
		TextView tv = (TextView) findViewById(R.id.tv_ats);
		tv.setTextColor(Color.parseColor("#ffffff"));
		tv.setBackgroundColor(Color.parseColor("#00aead"));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch event finishes the activity, so the first touch down closes it.
		finish();
		return super.onTouchEvent(event);
	}
}
