/*
 * Connects CameraFragment's layout to its fields and click handlers. The constructor looks up each
 * required view, stores the flashlight and thumbnail ImageViews into the fragment, and attaches
 * listeners that call clickFlashlight, clickMapStorage, clickCapture and clickBack. The four view
 * fields keep those views so that unbind can detach the listeners and clear the references, and
 * unbind may run only once.
 */
package com.dorrorel.gcp.ui.recognitioncar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class CameraFragment_ViewBinding implements Unbinder {
    private CameraFragment target;
    /**
     * These fields hold the four clickable views and are kept only so that unbind can remove their
     * listeners.
     */
    private View view2131624521;
    private View view2131624526;
    private View view2131624527;
    private View view2131624520;

    @UiThread
    public CameraFragment_ViewBinding(final CameraFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is not in the layout; the description string names
        // the field and method for that error.
        view = Utils.findRequiredView(source, R.id.iv_flashlight, "field 'mIvFlashlight' and method 'clickFlashlight'");
        target.mIvFlashlight = Utils.castView(view, R.id.iv_flashlight, "field 'mIvFlashlight'", ImageView.class);
        view2131624521 = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not call the
        // handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.clickFlashlight();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_show_img, "field 'mIvShowImg' and method 'clickMapStorage'");
        target.mIvShowImg = Utils.castView(view, R.id.iv_show_img, "field 'mIvShowImg'", ImageView.class);
        view2131624526 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.clickMapStorage();
            }
        });
        // The capture and back views only get click listeners, because the fragment has no field
        // for them.
        view = Utils.findRequiredView(source, R.id.btn_capture, "method 'clickCapture'");
        view2131624527 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.clickCapture();
            }
        });
        view = Utils.findRequiredView(source, R.id.ic_back, "method 'clickBack'");
        view2131624520 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.clickBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second call throws, because target is set to null on the first one; clearing the
        // fields and listeners stops the views from keeping a reference to the fragment.
        CameraFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mIvFlashlight = null;
            target.mIvShowImg = null;
            view2131624521.setOnClickListener(null);
            this.view2131624521 = null;
            view2131624526.setOnClickListener(null);
            this.view2131624526 = null;
            view2131624527.setOnClickListener(null);
            this.view2131624527 = null;
            view2131624520.setOnClickListener(null);
            this.view2131624520 = null;
            return;
        }
    }
}
