/*
 * Binds an optional button in the fragment's layout to refresh() through a debounced click
 * listener, on top of the bindings the parent binding class makes; unbind() releases that listener
 * first and then lets the parent clear its own bindings.
 */
package com.dorrorel.gcp.ui.web;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.dorrorel.gcp.R;

public class NewsWebViewFragment_ViewBinding extends SimpleWebViewFragment_ViewBinding {

    private NewsWebViewFragment target;

    private View buttonClickView;

    @UiThread
    public NewsWebViewFragment_ViewBinding(final NewsWebViewFragment target, View source) {
        super(target, source);
        this.target = target;

        View buttonClick = source.findViewById(R.id.button_click);
        // The button is looked up with plain findViewById, so a layout without it binds nothing
        // here instead of failing.
        if (buttonClick != null) {
            buttonClickView = buttonClick;
            buttonClick.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.refresh();
                }
            });
        }
    }

    @Override
    public void unbind() {
        NewsWebViewFragment target = this.target;
        // Clearing target first makes a second unbind() throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Mirrors the optional lookup: the view is only held when it was found.
        if (buttonClickView != null) {
            buttonClickView.setOnClickListener(null);
            buttonClickView = null;
        }

        super.unbind();
    }

}
