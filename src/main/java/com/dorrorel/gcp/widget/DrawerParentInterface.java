package com.dorrorel.gcp.widget;

import android.support.v4.widget.DrawerLayout;

/**
 * Implemented by a fragment that owns a drawer which child pages open their own sub-panels in.
 * The children close the drawer, or lock it while a sub-panel is shown, through this interface.
 */
public interface DrawerParentInterface {

    /**
     * Closes the parent's drawer.
     */
    void close();

    /**
     * A sub-panel was opened inside the drawer: the drawer stays open until it closes.
     */
    void openSubAndLockParent();

    /**
     * The sub-panel was closed: the drawer may be swiped again.
     */
    void closeSubAndUnLockParent();

    /**
     * The parent's drawer itself, for a child that needs more than closing and locking it.
     */
    DrawerLayout getRootDrawer();
}
