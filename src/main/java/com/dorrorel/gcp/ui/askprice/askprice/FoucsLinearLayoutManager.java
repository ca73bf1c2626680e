package com.dorrorel.gcp.ui.askprice.askprice;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.FocusFinder;
import android.view.View;
import android.view.ViewGroup;

/**
 * Layout manager of the ask-price list. The input fields sit in the list's header, so the
 * keyboard's "next" from the last field would move focus down into the dealer rows and scroll the
 * form away; here focus moves only between the fields of the item that has it.
 */
public class FoucsLinearLayoutManager extends LinearLayoutManager {

    public FoucsLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public View onInterceptFocusSearch(View focused, int direction) {
        // Only down and forward are held inside the item; up, left, right and backward take the
        // usual search.
        if (direction == View.FOCUS_DOWN || direction == View.FOCUS_FORWARD) {
            // findContainingItemView gives null when focus is outside the list's children, and
            // null is no ViewGroup, so that case falls through to the default search.
            View item = findContainingItemView(focused);
            if (item instanceof ViewGroup) {
                View next = FocusFinder.getInstance().findNextFocus((ViewGroup) item, focused, direction);
                // With no further field in the item the focus stays where it is.
                return next != null ? next : focused;
            }
        }
        return super.onInterceptFocusSearch(focused, direction);
    }
}
