package com.dorrorel.gcp.ui.util.runnable;

import android.os.SystemClock;

/**
 * A one-shot {@link UIRunnable}: run() calls uiRun() once and then marks it expired, so a later
 * resume does not post it again. A delayed one that is paused keeps only the delay still left.
 */
public abstract class UIRunnableImpl implements UIRunnable {

    private long mDelayMillis;
    /**
     * When the current delay started counting (uptime); 0 while paused or without delay.
     */
    private long mDelayStart;
    private boolean mExpired;
    private boolean mForce;

    @Override
    public final void run() {
        if (mExpired) {
            return;
        }
        // Marked expired before uiRun, so a second or re-entrant run does nothing, even after
        // uiRun has thrown.
        mExpired = true;
        uiRun();
    }

    /**
     * The delay still to wait; reading it (to post the runnable again) starts counting anew.
     */
    @Override
    public long getDelayMillis() {
        // Counting restarts only while paused and with delay left; reading again while counting
        // does not reset the start.
        if (mDelayStart == 0 && mDelayMillis > 0) {
            mDelayStart = SystemClock.uptimeMillis();
        }
        return mDelayMillis;
    }

    @Override
    public void setDelayMillis(long delayMillis) {
        // A negative delay becomes 0, and a start of 0 means there is nothing to count.
        mDelayMillis = Math.max(0, delayMillis);
        mDelayStart = mDelayMillis > 0 ? SystemClock.uptimeMillis() : 0;
    }

    /**
     * Takes the time already waited off the delay and stops counting.
     */
    @Override
    public void pauseDelay() {
        if (mDelayStart != 0) {
            // A 1000 ms delay paused after 300 ms leaves 700 ms; waiting longer than the delay
            // leaves 0.
            long waited = SystemClock.uptimeMillis() - mDelayStart;
            mDelayMillis = Math.max(0, mDelayMillis - waited);
            mDelayStart = 0;
        }
    }

    @Override
    public boolean isDelay() {
        return mDelayMillis > 0;
    }

    @Override
    public boolean isExpired() {
        return mExpired;
    }

    @Override
    public void setExpired(boolean expired) {
        mExpired = expired;
    }

    @Override
    public boolean isForce() {
        return mForce;
    }

    @Override
    public void setForce(boolean force) {
        mForce = force;
    }
}
