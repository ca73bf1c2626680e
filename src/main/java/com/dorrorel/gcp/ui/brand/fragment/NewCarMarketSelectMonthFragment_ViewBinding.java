/*
 * Wires a month-selection fragment to its inflated layout with ButterKnife helpers. The
 * constructor looks up the title text, recycler view and content layout by id and stores them on
 * the target's fields. It also routes clicks on both the content layout and the close image to the
 * target's close(). The two clickable views are kept in this object so that unbind() can later
 * detach their listeners. unbind() may run only once; a second call throws because the target
 * reference has already been cleared.
 */
package com.dorrorel.gcp.ui.brand.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class NewCarMarketSelectMonthFragment_ViewBinding implements Unbinder {
    private NewCarMarketSelectMonthFragment target;
    private View viewLayoutContent;
    private View viewImageClose;

    @UiThread
    public NewCarMarketSelectMonthFragment_ViewBinding(final NewCarMarketSelectMonthFragment target, View source) {
        this.target = target;

        View view;
        target.mTextDrawerTitle = Utils.findRequiredViewAsType(source, R.id.text_drawer_title, "field 'mTextDrawerTitle'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        // The untyped lookup is used here because this one view both fills a field and receives a
        // click listener, so the cast to LinearLayout is done separately on the next step.
        view = Utils.findRequiredView(source, R.id.layout_content, "field 'mLayoutContent' and method 'close'");
        target.mLayoutContent = Utils.castView(view, R.id.layout_content, "field 'mLayoutContent'", LinearLayout.class);
        viewLayoutContent = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.close();
            }
        });
        view = Utils.findRequiredView(source, R.id.image_close, "method 'close'");
        viewImageClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.close();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        NewCarMarketSelectMonthFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextDrawerTitle = null;
        target.mRecyclerView = null;
        target.mLayoutContent = null;

        viewLayoutContent.setOnClickListener(null);
        viewLayoutContent = null;
        viewImageClose.setOnClickListener(null);
        viewImageClose = null;
    }
}
