/*
 * Binds the section panel's list and close targets into a CarParameterGroupsFragment and routes
 * their events to its methods. List item clicks go to onItemClick with the row position. Taps on
 * the content area and on the close icon both go to close(). The touched views are kept so
 * unbind() can remove the listeners, and unbind() then nulls the fragment's fields; calling it a
 * second time throws.
 */
package com.dorrorel.gcp.ui.car.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class CarParameterGroupsFragment_ViewBinding implements Unbinder {
    private CarParameterGroupsFragment target;
    private View viewLayoutContent;
    private View viewListView;
    private View viewImageClose;

    @UiThread
    public CarParameterGroupsFragment_ViewBinding(final CarParameterGroupsFragment target, View source) {
        this.target = target;
        // The list is bound both as a field and as the source of item clicks; only the row
        // position is passed on.
        View view = Utils.findRequiredView(source, R.id.list_view, "field 'mListView' and method 'onItemClick'");
        target.mListView = Utils.castView(view, R.id.list_view, "field 'mListView'", ListView.class);
        this.viewListView = view;
        ((AdapterView) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long id) {
                target.onItemClick(position);
            }
        });
        // The same content view is both the mLayoutContent field and a close target, matching the
        // padded area set up in the fragment.
        View view2 = Utils.findRequiredView(source, R.id.layout_content, "field 'mLayoutContent' and method 'close'");
        target.mLayoutContent = Utils.castView(view2, R.id.layout_content, "field 'mLayoutContent'", LinearLayout.class);
        this.viewLayoutContent = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.close();
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.image_close, "method 'close'");
        this.viewImageClose = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.close();
            }
        });
    }

    /**
     * Detaches all three listeners before dropping the view references; the null target check
     * makes a repeated call throw IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        CarParameterGroupsFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mListView = null;
        target.mLayoutContent = null;
        ((AdapterView) this.viewListView).setOnItemClickListener(null);
        this.viewListView = null;
        this.viewLayoutContent.setOnClickListener(null);
        this.viewLayoutContent = null;
        this.viewImageClose.setOnClickListener(null);
        this.viewImageClose = null;
    }
}
