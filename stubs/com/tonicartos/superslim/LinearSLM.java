/*
 * Replacement for SuperSLiM (com.tonicartos.superslim), which no registry serves; written from its callers in this app
 * (the adapters that set GridSLM.LayoutParams and the screens that use LayoutManager).
 */
package com.tonicartos.superslim;

/**
 * The linear section layout: every item of the section on a row of its own.
 */
public class LinearSLM {
    public static final int ID = LayoutManager.SECTION_MANAGER_LINEAR;
}
