package com.dorrorel.gcp.ui.base;

import android.content.Context;
import android.view.View;

/**
 * Gives holders access to their root view and that view's context.
 */
public interface ViewHolderHelper {

    View getView();

    Context getContext();
}
