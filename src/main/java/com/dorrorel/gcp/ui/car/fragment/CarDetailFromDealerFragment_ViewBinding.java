/*
 * Binds the views of the dealer car-detail screen into the fields of a
 * CarDetailFromDealerFragment, and clears them again. The constructor looks up each view by id in
 * the given root view and assigns it to the fragment field, and unbind() sets every one of those
 * fields back to null. The constructor has to run first, and unbind() may run only once per
 * binding. No click listeners are attached here, so only view references are shared with the
 * fragment.
 */
package com.dorrorel.gcp.ui.car.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.dorrorel.gcp.R;

public class CarDetailFromDealerFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled; it is set to null in unbind(), and that is how a
     * second unbind() call is detected.
     */
    private CarDetailFromDealerFragment target;

    /**
     * Every lookup is required, so if any id is missing from the source layout, construction fails
     * with an exception that names the field in the quoted description.
     */
    @UiThread
    public CarDetailFromDealerFragment_ViewBinding(CarDetailFromDealerFragment target, View source) {
        this.target = target;
        target.mLayoutFailed = Utils.findRequiredView(source, R.id.layout_failed, "field 'mLayoutFailed'");
        target.mLayoutContent = Utils.findRequiredView(source, R.id.ll_content, "field 'mLayoutContent'");
        target.mLayoutProgress = Utils.findRequiredView(source, R.id.layout_loading, "field 'mLayoutProgress'");
        // The AsType lookups also cast the found view, so a layout element of the wrong class
        // fails here rather than later in the fragment.
        target.mLayoutSnack = Utils.findRequiredViewAsType(source, R.id.layout_snack, "field 'mLayoutSnack'", FrameLayout.class);
        target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
        target.mTextName = Utils.findRequiredViewAsType(source, R.id.text_car_name, "field 'mTextName'", TextView.class);
        // The map view is bound like any other view; its own lifecycle calls are not made here.
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
        target.mVMapClick = Utils.findRequiredView(source, R.id.view_map_click, "field 'mVMapClick'");
        target.mVLowPriceLayout = Utils.findRequiredView(source, R.id.rl_price_low, "field 'mVLowPriceLayout'");
        target.mTvLowPricePercent = Utils.findRequiredViewAsType(source, R.id.tv_low_percent, "field 'mTvLowPricePercent'", TextView.class);
        target.mTvLowPrice = Utils.findRequiredViewAsType(source, R.id.tv_low_price, "field 'mTvLowPrice'", TextView.class);
        target.mTvNowPrice = Utils.findRequiredViewAsType(source, R.id.tv_now_price, "field 'mTvNowPrice'", TextView.class);
        target.mTvGuidePrice = Utils.findRequiredViewAsType(source, R.id.tv_guide, "field 'mTvGuidePrice'", TextView.class);
        target.mVDial = Utils.findRequiredView(source, R.id.rl_tel, "field 'mVDial'");
        target.mVAskPrice = Utils.findRequiredView(source, R.id.button_ask_price, "field 'mVAskPrice'");
        target.mLayoutAddress = Utils.findRequiredView(source, R.id.rl_dealer_address, "field 'mLayoutAddress'");
        target.mTv4SFlag = Utils.findRequiredViewAsType(source, R.id.tv_4s_flag, "field 'mTv4SFlag'", TextView.class);
        target.mTvDealerName = Utils.findRequiredViewAsType(source, R.id.tv_dealer_name, "field 'mTvDealerName'", TextView.class);
        target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
        target.mVBack = Utils.findRequiredView(source, R.id.layout_title_back, "field 'mVBack'");
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTvTitle'", TextView.class);
        target.mVRetry = Utils.findRequiredView(source, R.id.button_click, "field 'mVRetry'");
        target.mViewTopHours = Utils.findRequiredView(source, R.id.view_top_hours, "field 'mViewTopHours'");
        target.mTextDial = Utils.findRequiredViewAsType(source, R.id.button_dial, "field 'mTextDial'", TextView.class);
        target.mTextDialFree = Utils.findRequiredViewAsType(source, R.id.button_dial_free, "field 'mTextDialFree'", TextView.class);
    }

    /**
     * Releases the fragment's view references so they are not kept alive after the view is gone. A
     * second call throws IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        CarDetailFromDealerFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so a repeated unbind() fails at the null check
        // above.
        this.target = null;
        target.mLayoutFailed = null;
        target.mLayoutContent = null;
        target.mLayoutProgress = null;
        target.mLayoutSnack = null;
        target.mImage = null;
        target.mTextName = null;
        target.mMapView = null;
        target.mVMapClick = null;
        target.mVLowPriceLayout = null;
        target.mTvLowPricePercent = null;
        target.mTvLowPrice = null;
        target.mTvNowPrice = null;
        target.mTvGuidePrice = null;
        target.mVDial = null;
        target.mVAskPrice = null;
        target.mLayoutAddress = null;
        target.mTv4SFlag = null;
        target.mTvDealerName = null;
        target.mTvAddress = null;
        target.mVBack = null;
        target.mTvTitle = null;
        target.mVRetry = null;
        target.mViewTopHours = null;
        target.mTextDial = null;
        target.mTextDialFree = null;
    }
}
