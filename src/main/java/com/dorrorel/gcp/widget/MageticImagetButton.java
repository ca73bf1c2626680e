/*
 * An ImageButton that shrinks in small steps while pressed, grows back after release, and then
 * calls its own OnClickListener if the finger was still inside the button. onTouch posts messages
 * to ScaleHandler, which chains ScaleAnimation steps. Each step waits for the previous one to end
 * (isFinished, set in onAnimationEnd), and currentScale holds the accumulated scale between steps.
 */
package com.dorrorel.gcp.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;

/*
 * 具有磁性的ImageView button类
 * 
 * 
 */
public class MageticImagetButton extends ImageButton implements View.OnTouchListener, Animation.AnimationListener {

	private static final String TAG = "MageticImagetButton";

	private ScaleHandler mScaleHandler = new ScaleHandler();
	private boolean outOfBound = false;
	/**
	 * Product of every scale step applied so far; each animation starts from it.
	 */
	float currentScale = 1.0f;

	private MageticImagetButton.OnClickListener listener;
	// 计算次数
	int count = 0;
	boolean isFinished = true;
	boolean isTranceEvent = true;

	public MageticImagetButton(Context context) {
		super(context);
		initView(context);
	}

	public MageticImagetButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public MageticImagetButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			setOutOfBound(false);
			mScaleHandler.sendEmptyMessage(ScaleHandler.BEGIN_SCALE);
			break;
		case MotionEvent.ACTION_UP:
			// Dropping pending messages stops the shrink chain before recovery starts.
			mScaleHandler.remove();
			mScaleHandler.sendEmptyMessage(ScaleHandler.START_RECOVERY);
			break;
		case MotionEvent.ACTION_MOVE:
			// Only the last move decides outOfBound, which gates the click at the end of recovery.
			if (event.getX() < 0 || event.getX() > this.getWidth() || event.getY() < 0 || event.getY() > this.getHeight()) {
				setOutOfBound(true);
			} else {
				setOutOfBound(false);
			}
			break;
		default:
			break;
		}
		// Returning false lets the normal ImageButton touch handling continue.
		return false;
	}

	// 开始缩放
	private void beginScale(float scale) {
		// 设置动画基点，及缩放方式
		isFinished = false;
		// setFillAfter keeps each step's end scale, and the 0.5 pivots scale around the center.
		ScaleAnimation scaleAnim_start = new ScaleAnimation(currentScale, currentScale * scale, currentScale, currentScale * scale, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		scaleAnim_start.setFillAfter(true);
		scaleAnim_start.setAnimationListener(this);
		startAnimation(scaleAnim_start);
		// 缩放值叠加
		currentScale *= scale;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		isFinished = true;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	private class ScaleHandler extends Handler {
		public static final int BEGIN_SCALE = 1;
		public static final int REPEAT_SCALE = 2;
		public static final int START_RECOVERY = 3;
		public static final int RECOVERY = 4;

		public void remove() {
			mScaleHandler.removeCallbacksAndMessages(null);
		}

		@Override
		public void handleMessage(final Message msg) {
			// Each shrink step multiplies the scale by 0.95^(1/4) ≈ 0.987, and each recovery step
			// by (10/9)^(1/4) ≈ 1.027.
			float beginScale = (float) Math.sqrt(Math.sqrt(0.95));
			float endScale = (float) Math.sqrt(Math.sqrt(1.111111111111111111));
			switch (msg.what) {
			// BEGIN_SCALE plus five REPEAT_SCALE steps make six shrinks, about 0.95^1.5 ≈ 0.926;
			// while an animation runs, the message reposts itself until it ends.
			case BEGIN_SCALE:
				count = 0;
				beginScale(beginScale);
				sendEmptyMessage(REPEAT_SCALE);
				break;
			case REPEAT_SCALE:
				if (isFinished) {
					beginScale(beginScale);
					if (count < 4) {
						sendEmptyMessage(REPEAT_SCALE);
					}
					count++;
				} else {
					sendEmptyMessage(REPEAT_SCALE);
				}
				break;
			case START_RECOVERY:
				if (isFinished) {
					count = 0;
					beginScale(endScale);
					sendEmptyMessage(RECOVERY);
				} else {
					sendEmptyMessage(START_RECOVERY);
				}
				break;
			case RECOVERY:
				if (isFinished) {
					beginScale(endScale);
					// Recovery stops after the fourth step or once the scale passes 1: from 0.926
					// the steps give 0.951, 0.976 and 1.002, then the scale is reset to 1, a
					// 1-to-1 animation settles the view, and the click fires.
					if (count < 4 && currentScale <= 1.0f) {
						sendEmptyMessage(RECOVERY);
					} else {
						currentScale = 1.0f;
						beginScale(currentScale);
						if (listener != null && !isOutOfBound()) {
							listener.onClick(MageticImagetButton.this);
						}
					}
					count++;
				} else {
					sendEmptyMessage(RECOVERY);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Takes this class's OnClickListener, which only the end of recovery calls;
	 * View.OnClickListener listeners set through the inherited method are separate.
	 */
	public void setOnClickListener(MageticImagetButton.OnClickListener listener) {
		this.listener = listener;
	}

	public interface OnClickListener {
		public void onClick(View v);
	}

	public boolean isOutOfBound() {
		return outOfBound;
	}

	public void setOutOfBound(boolean outOfBound) {
		this.outOfBound = outOfBound;
	}

	public void setIsCanClick(boolean isCan) {
		isTranceEvent = isCan;
	}

}
