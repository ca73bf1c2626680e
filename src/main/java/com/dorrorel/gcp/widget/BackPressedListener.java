package com.dorrorel.gcp.widget;

/**
 * Implemented by fragments that want the first say on a back press. The hosting activity asks
 * the fragment before doing its own back handling.
 */
public interface BackPressedListener {

    /**
     * @return true when the press was consumed here (a drawer or popup closed, a web page went
     * back, ...), so the host must do nothing more; false to let the host handle it.
     */
    boolean onBackPressed();
}
