/*
 * Connects the fragment's annotated fields and click handlers to views in its layout after the
 * parent binding has run. Required views are fetched with ButterKnife's Utils, which throw when a
 * view is missing, and the share and back views get debounced listeners that call menu() and
 * close(). unbind() nulls the target first, clears the fields, detaches both listeners and then
 * calls the parent.
 */
package com.dorrorel.gcp.ui.web;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;

public class SimpleWebViewFragment_ViewBinding extends BaseWebViewFragment_ViewBinding {

    private SimpleWebViewFragment target;

    private View imageShareView;
    private View imageBackView;

    @UiThread
    public SimpleWebViewFragment_ViewBinding(final SimpleWebViewFragment target, View source) {
        super(target, source);
        this.target = target;

        // The description string names the field in the error raised when the view is missing.
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);

        // One lookup serves both the mImageShare field and the menu() click.
        View imageShare = Utils.findRequiredView(source, R.id.image_share, "field 'mImageShare' and method 'menu'");
        target.mImageShare = Utils.castView(imageShare, R.id.image_share, "field 'mImageShare'", ImageView.class);
        imageShareView = imageShare;
        imageShare.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.menu();
            }
        });

        target.mLayoutWebView = Utils.findRequiredView(source, R.id.layout_web_view, "field 'mLayoutWebView'");

        target.mLayoutVideo = Utils.findRequiredViewAsType(source, R.id.layout_video, "field 'mLayoutVideo'", RelativeLayout.class);

        View imageBack = Utils.findRequiredView(source, R.id.image_back, "method 'close'");
        imageBackView = imageBack;
        imageBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.close();
            }
        });
    }

    @Override
    public void unbind() {
        SimpleWebViewFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a second unbind() throw.
        this.target = null;

        target.mTextTitle = null;
        target.mImageShare = null;
        target.mLayoutWebView = null;
        target.mLayoutVideo = null;

        // Listeners are removed so the views stop calling into the fragment.
        imageShareView.setOnClickListener(null);
        imageShareView = null;

        imageBackView.setOnClickListener(null);
        imageBackView = null;

        // The parent is cleared last, the reverse of the constructor, which bound it first.
        super.unbind();
    }

}
