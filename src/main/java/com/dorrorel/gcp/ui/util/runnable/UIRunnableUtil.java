/*
 * Static helpers that post UIRunnable objects to a helper's main-thread Handler and record them in
 * the helper's list, so they can be paused and posted again later. pausePost calls pauseDelay on
 * each stored item and removes every item not marked force from the Handler. resumePost posts the
 * whole stored list again, using postDelayed for items whose isDelay is true. The helper's
 * getRunnables list must be non-null and modifiable for post, postDelay and remove.
 */
package com.dorrorel.gcp.ui.util.runnable;

import android.os.Handler;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class UIRunnableUtil {

    public static void resumePost(UIRunnableHelper uiRunnableHelper) {
        List<UIRunnable> runnables = uiRunnableHelper.getRunnables();
        if (runnables == null || runnables.isEmpty()) return;

        // The stored list itself is passed here, so iteratorPost drops null and expired entries
        // from the helper's list during the resume.
        iteratorPost(uiRunnableHelper, runnables);
    }

    public static void pausePost(UIRunnableHelper uiRunnableHelper) {
        List<UIRunnable> runnables = uiRunnableHelper.getRunnables();
        if (runnables == null || runnables.isEmpty()) return;

        updateRunnables(uiRunnableHelper.getMainThreadHandler(), runnables);
    }

    public static void post(UIRunnableHelper uiRunnableHelper, UIRunnable ... runnable) {
        // The varargs array is copied into an ArrayList because Arrays.asList is fixed-size, and
        // removing expired items from it later would throw UnsupportedOperationException.
        post(uiRunnableHelper, new ArrayList<UIRunnable>(Arrays.asList(runnable)));
    }

    public static void post(UIRunnableHelper uiRunnableHelper, List<UIRunnable> list) {
        if (list == null || list.isEmpty()) return;

        // Each call stores the new items and posts only them, not the whole stored list.
        uiRunnableHelper.getRunnables().addAll(list);
        // This prunes null and expired entries from the whole stored list, not just from the items
        // added now.
        removeExpiredRunnable(uiRunnableHelper.getRunnables());

        // The batch is copied, so pruning it inside iteratorPost leaves the caller's list
        // unchanged.
        iteratorPost(uiRunnableHelper, new ArrayList<UIRunnable>(list));
    }

    public static void postDelay(UIRunnableHelper uiRunnableHelper, UIRunnable runnable, long delayMillis) {
        if (runnable == null) return;

        // The delay is recorded on the runnable, so a later resumePost can read it back through
        // getDelayMillis.
        runnable.setDelayMillis(delayMillis);
        uiRunnableHelper.getRunnables().add(runnable);

        uiRunnableHelper.getMainThreadHandler().postDelayed(runnable, delayMillis);
    }

    public static void remove(UIRunnableHelper uiRunnableHelper, UIRunnable runnable) {
        uiRunnableHelper.getRunnables().remove(runnable);
        uiRunnableHelper.getMainThreadHandler().removeCallbacks(runnable);
    }

    public static void clear(UIRunnableHelper uiRunnableHelper) {
        // Every callback and message on the handler is dropped, but the stored list is kept, so
        // resumePost would post those items again.
        uiRunnableHelper.getMainThreadHandler().removeCallbacksAndMessages(null);
    }

    /**
     * Removal goes through the iterator, so the list can be changed during the loop without
     * ConcurrentModificationException.
     */
    private static void removeExpiredRunnable(@NonNull List<UIRunnable> runnables) {
        for (Iterator<UIRunnable> itr = runnables.iterator();itr.hasNext();) {
            UIRunnable nextRunnable = itr.next();
            if (nextRunnable == null || nextRunnable.isExpired()) {
                itr.remove();
            }
        }
    }

    private static void iteratorPost(UIRunnableHelper uiRunnableHelper, List<UIRunnable> list) {
        removeExpiredRunnable(list);

        int size = list.size();
        for (int i = 0; i < size; i++) {
            UIRunnable nextRunnable = list.get(i);
            if (nextRunnable == null) continue;
            Handler handler = uiRunnableHelper.getMainThreadHandler();
            if (nextRunnable.isDelay()) {
                handler.postDelayed(nextRunnable, nextRunnable.getDelayMillis());
            }else {
                handler.post(nextRunnable);
            }
        }
    }

    private static void updateRunnables(Handler handler, @NonNull List<UIRunnable> runnables) {
        for (UIRunnable uiRunnable : runnables) {
            if (uiRunnable == null) continue;
            // Runnables with force set keep their pending callback, so they still run while the
            // others are paused.
            uiRunnable.pauseDelay();
            if (!uiRunnable.isForce())
                handler.removeCallbacks(uiRunnable);
        }
    }
}
