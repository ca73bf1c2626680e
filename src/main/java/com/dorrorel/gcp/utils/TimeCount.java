/*
 * A CountDownTimer that forwards each tick and the finish to an optional TimeCountEvent listener,
 * passing along the TextView and object set earlier. With no listener, both callbacks do nothing.
 */
package com.dorrorel.gcp.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

public class TimeCount extends CountDownTimer {
	
	TextView mShowText = null;

	/**
	 * Handed only to the listener's onFinish, never to onTick.
	 */
	Object mObj = null;
	
	TimeCountEvent mEvent;

	public interface TimeCountEvent {
		void onTick(long millisUntilFinished, TimeCount timeCount, TextView showText);

		void onFinish(TimeCount timeCount, TextView showText, Object obj);
	}

	public TimeCount(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
	}

	@Override
	public void onTick(long millisUntilFinished) {
		if(mEvent != null)
			mEvent.onTick(millisUntilFinished, this, mShowText);
	}

	@Override
	public void onFinish() {
		if(mEvent != null)
			mEvent.onFinish(this, mShowText, mObj);
	}
	
	public void setShowText(TextView text){
		mShowText = text;
	}
	
	public void setObject(Object obj){
		mObj = obj;
	}
	
	public void setTimeCountEvent(TimeCountEvent event){
		mEvent = event;
	}
}
