/*
 * Replacement for the Fragmentation library (me.yokeyword.fragmentation), which no registry serves; written from its
 * callers in this app (com/dorrorel/core/app/*.kt and the fragments built on them).
 */
package me.yokeyword.fragmentation;

import android.support.v7.app.AppCompatActivity;

/**
 * An activity hosting {@link SupportFragment}s; {@link #getTopFragment()} is the one the user sees on top.
 */
public class SupportActivity extends AppCompatActivity {

    /**
     * The topmost shown ISupportFragment of the activity's fragment manager, or null.
     */
    public ISupportFragment getTopFragment() {
        return SupportFragmentDelegate.findTop(getSupportFragmentManager());
    }
}
