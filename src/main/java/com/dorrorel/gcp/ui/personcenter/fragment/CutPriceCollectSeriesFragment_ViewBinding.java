/*
 * The constructor calls the superclass first so the inherited list views are bound, then finds
 * this fragment's own views by id. unbind undoes the work in the opposite order: its own fields
 * and listener first, then super.unbind(). A binding instance can be unbound only once.
 */
package com.dorrorel.gcp.ui.personcenter.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

/**
 * Adds the drawer panel, its title and its close button to the favourites list binding.
 */
public class CutPriceCollectSeriesFragment_ViewBinding extends MyCollectSeriesFragment_ViewBinding {
    private CutPriceCollectSeriesFragment target;

    private View imageCloseView;

    @UiThread
    public CutPriceCollectSeriesFragment_ViewBinding(final CutPriceCollectSeriesFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // A missing id, or a view of the wrong type, fails at once with the quoted field
        // description instead of leaving a null field.
        target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayoutContent'", RelativeLayout.class);
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_drawer_title, "field 'mTextTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.image_close, "method 'closeDrawer'");
        imageCloseView = view;
        // The debouncing listener ignores a quick repeat tap, so one double tap does not call
        // closeDrawer twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.closeDrawer();
            }
        });
    }

    @Override
    public void unbind() {
        CutPriceCollectSeriesFragment target = this.target;
        // A second unbind is an error, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLayoutContent = null;
        target.mTextTitle = null;

        // Removing the listener drops the anonymous class's hold on the fragment, since the view
        // may outlive it.
        imageCloseView.setOnClickListener(null);
        imageCloseView = null;

        // The superclass clears its fields last, mirroring the constructor order.
        super.unbind();
    }
}
