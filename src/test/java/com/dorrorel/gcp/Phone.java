package com.dorrorel.gcp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/**
 * The main looper run as on a phone: the clock moves, so the choreographer's frames come, views are measured and
 * laid out and lists bind their rows; what throws there fails the test.
 */
public final class Phone {
    private Phone() {
    }

    /**
     * Lets the clock move by ms, running the tasks that fall due in turn; fails when the looper never goes idle (a
     * layout that asks for itself again, frame after frame, runs far more tasks than a phone's screen needs, or
     * runs them for 20 s).
     */
    public static void run(long ms) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = SystemClock.uptimeMillis() + ms;
        long deadline = System.nanoTime() + 20_000_000_000L;
        for (int tasks = 0; ; tasks++) {
            long next = looper.getNextScheduledTaskTime().toMillis();
            // A next time of 0 means nothing is queued. A task due after end waits for idleFor
            // below.
            if (next == 0 || next > end) {
                break;
            }
            // The task budget grows with the time allowed: run(1000) allows 5500 tasks. The
            // wall-clock deadline catches tasks that are few but slow.
            if (tasks > 500 + 5 * ms || System.nanoTime() > deadline) {
                throw new AssertionError("the main looper never goes idle: " + tasks + " tasks in " + ms + " ms");
            }
            looper.runOneTask();
        }
        // Moves the clock the rest of the way, so it always ends at exactly start + ms, even when
        // the queue empties early.
        looper.idleFor(Duration.ofMillis(Math.max(0, end - SystemClock.uptimeMillis())));
    }
}
