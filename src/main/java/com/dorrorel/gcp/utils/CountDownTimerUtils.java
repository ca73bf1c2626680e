package com.dorrorel.gcp.utils;

import android.os.CountDownTimer;

/**
 * A CountDownTimer set up step by step: total time, tick interval and the two callbacks. start()
 * builds a fresh timer each time, so the countdown can be run again after it finished or was
 * cancelled.
 */
public class CountDownTimerUtils {

    public interface TickDelegate {
        void onTick(long millisUntilFinished);
    }

    public interface FinishDelegate {
        void onFinish();
    }

    private long mMillisInFuture;
    /**
     * A tick every second unless setCountDownInterval is called.
     */
    private long mCountDownInterval = 1000L;
    private TickDelegate mTickDelegate;
    private FinishDelegate mFinishDelegate;
    private CountDownTimer mTimer;

    /**
     * A new object per call: callers never share a timer or its delegates.
     */
    public static CountDownTimerUtils getCountDownTimer() {
        return new CountDownTimerUtils();
    }

    public CountDownTimerUtils setMillisInFuture(long millisInFuture) {
        mMillisInFuture = millisInFuture;
        return this;
    }

    public CountDownTimerUtils setCountDownInterval(long countDownInterval) {
        mCountDownInterval = countDownInterval;
        return this;
    }

    public CountDownTimerUtils setTickDelegate(TickDelegate tickDelegate) {
        mTickDelegate = tickDelegate;
        return this;
    }

    public CountDownTimerUtils setFinishDelegate(FinishDelegate finishDelegate) {
        mFinishDelegate = finishDelegate;
        return this;
    }

    /**
     * Starts the countdown from the full time; a countdown still running is cancelled first.
     */
    public void start() {
        // Cancelling first keeps two timers from ticking into the same delegates.
        cancel();
        mTimer = new CountDownTimer(mMillisInFuture, mCountDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The delegates are read at each callback, so one set after start() is still
                // called.
                if (mTickDelegate != null) {
                    mTickDelegate.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                if (mFinishDelegate != null) {
                    mFinishDelegate.onFinish();
                }
            }
        };
        mTimer.start();
    }

    /**
     * Stops the countdown without calling the finish callback.
     */
    public void cancel() {
        if (mTimer != null) {
            mTimer.cancel();
            // Cleared so a second cancel() does nothing.
            mTimer = null;
        }
    }
}
