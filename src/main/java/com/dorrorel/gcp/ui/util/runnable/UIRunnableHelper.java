/*
 * Supplies the shared runnable list and main-thread Handler that UIRunnableUtil reads and changes,
 * plus posting and removal entry points.
 */
package com.dorrorel.gcp.ui.util.runnable;

import android.os.Handler;

import java.util.List;

public interface UIRunnableHelper {

    List<UIRunnable> getRunnables();

    Handler getMainThreadHandler();

    void post(List<UIRunnable> list);

    void post(UIRunnable ... runnable);

    void postDelay(UIRunnable uiRunnable, long delayMillis);

    void forcePost(UIRunnable uiRunnable);

    void removeUIRunnable(UIRunnable uiRunnable);

}
