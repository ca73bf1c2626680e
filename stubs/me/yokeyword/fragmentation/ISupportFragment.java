/*
 * Replacement for the Fragmentation library (me.yokeyword.fragmentation), which no registry serves; written from its
 * callers in this app (com/dorrorel/core/app/*.kt and the fragments built on them).
 */
package me.yokeyword.fragmentation;

import android.os.Bundle;

/**
 * A fragment that other fragments can start and that receives the result of the fragments it started for a
 * result.
 */
public interface ISupportFragment {
    /** Launch modes of start(to, launchMode). */
    int STANDARD = 0;
    /** Nothing is started when the top fragment of the container is of the same class. */
    int SINGLETOP = 1;
    /** When a fragment of the same class is in the stack, the stack is popped back to it instead. */
    int SINGLETASK = 2;

    /**
     * The fragment started with startForResult(to, requestCode) has closed; resultCode is 0 (cancelled) unless it
     * set another.
     */
    void onFragmentResult(int requestCode, int resultCode, Bundle data);
}
