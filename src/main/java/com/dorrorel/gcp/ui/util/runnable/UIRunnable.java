/*
 * Contract for a Runnable that carries its own delay, pause, expiry and force flags, which
 * UIRunnableUtil reads when posting to and pausing on the main-thread Handler.
 */
package com.dorrorel.gcp.ui.util.runnable;

public interface UIRunnable extends Runnable {

    long getDelayMillis();

    void setDelayMillis(long delayMillis);

    void uiRun();

    /**
     * 暂停延迟
     */
    void pauseDelay();

    /**
     * 是否是延迟runnable
     * @return
     */
    boolean isDelay();

    /**
     * 是否过期
     * @return
     */
    boolean isExpired();

    void setExpired(boolean expired);

    /**
     * 强制执行
     * @return
     */
    boolean isForce();

    /**
     * 设置强制执行
     * @param force
     */
    void setForce(boolean force);

}
