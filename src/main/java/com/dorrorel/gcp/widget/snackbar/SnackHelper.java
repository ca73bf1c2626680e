package com.dorrorel.gcp.widget.snackbar;

import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Hands out the message bars of each page and takes them down with the page: a page asks for its
 * bar with {@link #getSnackBar} and calls {@link #destroy} with itself when its views go.
 */
public class SnackHelper {

    private static SnackHelper sInstance;

    /**
     * Owners are keyed by reference, so two pages that are equal by equals() still keep separate
     * lists.
     */
    private final Map<Object, List<SnackUtil>> mSnacks = new IdentityHashMap<>();

    private SnackHelper() {
    }

    public static synchronized SnackHelper getInstance() {
        if (sInstance == null) {
            sInstance = new SnackHelper();
        }
        return sInstance;
    }

    /**
     * @param owner       the page the bar belongs to
     * @param parent      the container the bar is shown in
     * @param layoutResId the bar's layout
     */
    public synchronized SnackUtil getSnackBar(Object owner, Context context, ViewGroup parent, int layoutResId) {
        // Every call makes a new bar, even for the same owner and container; all of them are kept
        // until destroy.
        SnackUtil snackUtil = new SnackUtil(context, parent, layoutResId);
        List<SnackUtil> list = mSnacks.get(owner);
        if (list == null) {
            list = new ArrayList<>();
            mSnacks.put(owner, list);
        }
        list.add(snackUtil);
        return snackUtil;
    }

    /**
     * Hides and forgets every bar the owner asked for.
     */
    public synchronized void destroy(Object owner) {
        // Removed first, so a second destroy for the same owner does nothing. Until destroy, the
        // singleton holds the bars and their context.
        List<SnackUtil> list = mSnacks.remove(owner);
        if (list != null) {
            for (SnackUtil snackUtil : list) {
                snackUtil.destroy();
            }
        }
    }
}
