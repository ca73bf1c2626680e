/*
 * Wraps Android's CountDownTimer so that each tick and the final finish are forwarded to one
 * optional listener, while a started flag records whether ticks have begun.
 */
package com.dorrorel.gcp.utils;

import android.os.CountDownTimer;

public class TimeCounter extends CountDownTimer {

    private static final String TAG = TimeCounter.class.getSimpleName();

    /**
     * This is set true on every tick and false on finish. setStarted lets callers reset it, for
     * example after cancel(), which does not call onFinish.
     */
    protected boolean mStarted;
    private TimeChangeListener mListener;

    public TimeCounter(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (mListener != null) {
            mListener.onTimeChanged(millisUntilFinished);
        }

        // The flag is set after the listener runs, so isStarted() still returns false inside the
        // first onTimeChanged call.
        mStarted = true;
    }

    @Override
    public void onFinish() {
        if (mListener != null) {
            mListener.onTimeFinished();
        }

        mStarted = false;
    }

    public void setTimeChangeListener(TimeChangeListener listener) {
        mListener = listener;
    }

    public boolean isStarted() {
        return mStarted;
    }

    public void setStarted (boolean started) {
        mStarted = started;
    }

    public interface TimeChangeListener {

        /**
         * Receives the milliseconds left until finish, as passed to onTick.
         */
        void onTimeChanged(long time);


        void onTimeFinished();
    }
}
