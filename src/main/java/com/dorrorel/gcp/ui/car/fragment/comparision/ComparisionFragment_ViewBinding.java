/*
 * Binds the comparison list fragment's views by id from its inflated layout, fills nine fragment
 * fields, and attaches debounced click listeners that call delete, startCompare and tryAddCars.
 * The fragment's fields and methods must match these ids and names. unbind works only once: it
 * nulls those fields and detaches the three listeners through views kept in this class.
 */
package com.dorrorel.gcp.ui.car.fragment.comparision;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.widget.MultiStateView;
import com.dorrorel.gcp.widget.TitleBar;

public class ComparisionFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind. A null target means the bindings are already gone.
     */
    private ComparisionFragment target;

    private View viewBtnDelete;

    private View viewBtnStartComparision;

    private View viewButtonAddCars;

    @UiThread
    public ComparisionFragment_ViewBinding(final ComparisionFragment target, View source) {
        this.target = target;

        View view;
        target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        target.mMsv = Utils.findRequiredViewAsType(source, R.id.msv, "field 'mMsv'", MultiStateView.class);
        // The delete button gets both a field and a click method. castView checks that the view
        // really is a TextView before the field is set.
        view = Utils.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete' and method 'delete'");
        target.mBtnDelete = Utils.castView(view, R.id.btn_delete, "field 'mBtnDelete'", TextView.class);
        viewBtnDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.delete();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_start_comparision, "field 'mBtnStartComparision' and method 'startCompare'");
        target.mBtnStartComparision = Utils.castView(view, R.id.btn_start_comparision, "field 'mBtnStartComparision'", LinearLayout.class);
        viewBtnStartComparision = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.startCompare();
            }
        });
        target.mTvComparisionCount = Utils.findRequiredViewAsType(source, R.id.tv_comparision_count, "field 'mTvComparisionCount'", TextView.class);
        target.mBottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'mBottom'", RelativeLayout.class);
        target.mDrawerRight = Utils.findRequiredViewAsType(source, R.id.drawer_right, "field 'mDrawerRight'", RelativeLayout.class);
        // The add-cars button has no field, so viewButtonAddCars is its only reference and is
        // needed later to remove the listener.
        view = Utils.findRequiredView(source, R.id.button_add_cars, "method 'tryAddCars'");
        viewButtonAddCars = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The tapped view is passed on to match tryAddCars's View parameter, which the
                // title menu path also fills.
                target.tryAddCars(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ComparisionFragment target = this.target;
        // A second call throws because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDrawerLayout = null;
        target.mTitleBar = null;
        target.mRv = null;
        target.mMsv = null;
        target.mBtnDelete = null;
        target.mBtnStartComparision = null;
        target.mTvComparisionCount = null;
        target.mBottom = null;
        target.mDrawerRight = null;

        // Listeners are removed through the privately kept views, since the fragment's fields were
        // cleared above.
        viewBtnDelete.setOnClickListener(null);
        viewBtnDelete = null;
        viewBtnStartComparision.setOnClickListener(null);
        viewBtnStartComparision = null;
        viewButtonAddCars.setOnClickListener(null);
        viewButtonAddCars = null;
    }
}
