/*
 * Wires SimpleDrawerFragment's annotated fields and click handlers to views found in the inflated
 * layout, and undoes all of it in unbind. The constructor assigns the three view fields, routes
 * list row clicks to onItemClick, and sends clicks on both the content area and the close icon to
 * close(). It keeps its own references to the views that have listeners so unbind can detach them
 * after the fragment's fields are cleared.
 */
package com.dorrorel.gcp.ui.car.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class SimpleDrawerFragment_ViewBinding implements Unbinder {
    private SimpleDrawerFragment target;

    /**
     * Kept only so unbind can remove the listeners; the fragment's own fields are nulled
     * separately.
     */
    private View viewListView;
    private View viewLayoutContent;
    private View viewImageClose;

    @UiThread
    public SimpleDrawerFragment_ViewBinding(final SimpleDrawerFragment target, View source) {
        this.target = target;

        View view;
        // The description string goes into the error raised when the required view is missing from
        // the layout.
        view = Utils.findRequiredView(source, R.id.list_view, "field 'mListView' and method 'onItemClick'");
        target.mListView = Utils.castView(view, R.id.list_view, "field 'mListView'", ListView.class);
        viewListView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                target.onItemClick(position);
            }
        });

        view = Utils.findRequiredView(source, R.id.layout_content, "field 'mLayoutContent' and method 'close'");
        target.mLayoutContent = Utils.castView(view, R.id.layout_content, "field 'mLayoutContent'", LinearLayout.class);
        viewLayoutContent = view;
        // Both this view and the close icon use a DebouncingOnClickListener that calls close(), so
        // either one closes the drawer.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.close();
            }
        });

        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);

        view = Utils.findRequiredView(source, R.id.image_close, "method 'close'");
        viewImageClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.close();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SimpleDrawerFragment target = this.target;
        // Bindings can be cleared only once. target is nulled first, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mListView = null;
        target.mLayoutContent = null;
        target.mTextTitle = null;

        ((AdapterView<?>) viewListView).setOnItemClickListener(null);
        viewListView = null;

        viewLayoutContent.setOnClickListener(null);
        viewLayoutContent = null;

        viewImageClose.setOnClickListener(null);
        viewImageClose = null;
    }
}
