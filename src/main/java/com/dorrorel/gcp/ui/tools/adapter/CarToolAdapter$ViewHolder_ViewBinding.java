/*
 * Looks up the three views of a CarToolAdapter.ViewHolder inside an inflated item view and stores
 * them in the holder's fields, then clears them again on unbind. Each lookup goes by resource id,
 * casts to the given widget type and fails at once if the id is absent from the layout.
 */
package com.dorrorel.gcp.ui.tools.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class CarToolAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CarToolAdapter.ViewHolder target;

    @UiThread
    public CarToolAdapter$ViewHolder_ViewBinding(CarToolAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mLayoutBackground = Utils.findRequiredViewAsType(source, R.id.layout_background, "field 'mLayoutBackground'", LinearLayout.class);
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.tool_menu_icon, "field 'mImageView'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tool_menu_name, "field 'mTvName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CarToolAdapter.ViewHolder target = this.target;
        // unbind may run only once; a second call finds target already null and throws instead of
        // clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLayoutBackground = null;
        target.mImageView = null;
        target.mTvName = null;
    }
}
