/*
 * A button that counts down from a set number of seconds. While counting it stays disabled and
 * shows the listener's onTick text, and at the end it re-enables with the onFinish text. pump()
 * starts the count, and a Runnable on the main-thread handler re-posts itself once per interval.
 * The attach and detach callbacks decide whether each step may touch the view, and on reattach the
 * view redraws from mStarted and mRestSeconds.
 */
package com.dorrorel.gcp.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.Button;

import com.dorrorel.gcp.R;

public class CountDownButton extends Button {

  /**
   * Bound to the main looper so every step runs on the UI thread, where setText and setEnabled may
   * be called.
   */
  private final Handler mHandler = new Handler(Looper.getMainLooper());

  /**
   * Total length of one countdown; read only when pump() starts, so changing it mid-count has no
   * effect until the next pump().
   */
  private int mPumpSeconds = 600;

  /**
   * Both the seconds subtracted per step and the delay between steps, converted to milliseconds by
   * multiplying by 1000.
   */
  private int mPumpIntervalSeconds = 1;

  /**
   * pump(), tick() and finish() call it directly, so setListener must be called before pump().
   */
  private PumpListener mListener;

  /**
   * The step currently posted; kept so pump() and stop() can remove it from the handler.
   */
  private Runnable mRunnable;

  private int mRestSeconds;

  private boolean mStarted;

  /**
   * While true, steps still count down and reschedule but skip all text and enabled-state changes.
   */
  private boolean mDetached;

  public CountDownButton(Context context) {
    super(context);
    init(context, null);
  }

  public CountDownButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  public CountDownButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public CountDownButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init(context, attrs);
  }

  private void init(Context context, AttributeSet attrs) {
    if (attrs != null) {
      TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CountDownButton);
      // index 0: pump seconds, index 1: pump interval seconds
      mPumpSeconds = array.getInteger(0, mPumpSeconds);
      mPumpIntervalSeconds = array.getInteger(1, mPumpIntervalSeconds);
      mRestSeconds = mPumpSeconds;
      array.recycle();
    }
  }

  /**
   * Start pumping
   */
  public void pump() {
    // Removes any step still pending, so calling pump() twice restarts the count instead of
    // running two loops.
    mHandler.removeCallbacks(mRunnable);

    mRunnable = new Runnable() {
      @Override
      public void run() {
        mRestSeconds -= mPumpIntervalSeconds;

        // With 3 seconds and interval 1, pump shows 3, and the steps leave 2, then 1, then 0. At 0
        // the remainder is below the interval, so finish runs one interval after the last tick.
        if (mRestSeconds < mPumpIntervalSeconds) {
          if (!mDetached) {
            finish();
          }
          mStarted = false;
        } else {
          if (!mDetached) {
            tick();
          }
          mHandler.postDelayed(mRunnable, mPumpIntervalSeconds * 1000);
        }
      }
    };
    mRestSeconds = mPumpSeconds;

    mListener.onStart();
    // Shows the full count at once; the first decrement happens only after one interval.
    tick();
    mHandler.postDelayed(mRunnable, mPumpIntervalSeconds * 1000);
    mStarted = true;
  }

  /**
   * Stop the count down, do not callback listener, may callback {@link PumpListener#onTick(int)}
   */
  public void stop() {
    // Only removes the pending step; the button keeps its last tick text and stays disabled.
    mHandler.removeCallbacks(mRunnable);
  }

  public int getPumpSeconds() {
    return mPumpSeconds;
  }

  public void setPumpSeconds(int pumpSeconds) {
    mPumpSeconds = pumpSeconds;
  }

  public int getPumpIntervalSeconds() {
    return mPumpIntervalSeconds;
  }

  public void setPumpIntervalSeconds(int pumpIntervalSeconds) {
    mPumpIntervalSeconds = pumpIntervalSeconds;
  }

  public void setListener(@NonNull PumpListener listener) {
    mListener = listener;
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    mDetached = false;
    // Redraws whatever was skipped while detached. Before any pump(), mStarted is false, so the
    // first attach shows the finish text and enables the button.
    if (mListener != null) {
      if (mStarted) {
        tick();
      } else {
        finish();
      }
    }
  }

  private void tick() {
    setText(mListener.onTick(mRestSeconds));
    setEnabled(false);
  }

  private void finish() {
    setText(mListener.onFinish());
    setEnabled(true);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    mDetached = true;
  }

  public interface PumpListener {
    /**
     * Called when count down started
     */
    void onStart();

    /**
     * Called when count down not finished. Different countdown should implement different pattern.
     */
    @NonNull
    String onTick(int seconds);

    /**
     * Called when count down was finished.
     */
    @NonNull
    String onFinish();
  }
}
