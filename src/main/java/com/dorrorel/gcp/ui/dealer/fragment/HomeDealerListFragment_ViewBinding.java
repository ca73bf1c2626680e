/*
 * Connects a dealer list fragment to its inflated layout. The constructor looks up each required
 * view by id, assigns it to the fragment's fields, and attaches click and item-click listeners
 * that forward to the fragment's handler methods. The binding keeps its own reference to every
 * view that got a listener, because unbind() needs those views to detach the listeners after the
 * fragment's fields are cleared. The constructor runs on the UI thread once the layout exists;
 * unbind() is then valid once, and a second call throws.
 */
package com.dorrorel.gcp.ui.dealer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.widget.RotateImageView;
import com.dorrorel.gcp.widget.pulltorefresh.SwipeRefreshListView;

/**
 * Implements ButterKnife's Unbinder, so whoever created this binding owns it and calls unbind()
 * when the fragment's views go away.
 */
public class HomeDealerListFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(); unbind() sets it to null, and that null is how a
     * second unbind() is detected.
     */
    private HomeDealerListFragment target;

    /**
     * Views that carry listeners, kept here and not read back from the fragment, since two of them
     * (title back and refresh button) have no field on the fragment at all.
     */
    private View imageMiddleView;
    private View imageRightView;
    private View swipeRefreshListView;
    private View layoutLocateView;
    private View layoutTitleBackView;
    private View buttonClickView;

    /**
     * Each lookup below throws if the id is missing from the layout or the view has the wrong
     * type, and the quoted description names the field or method in that error, so every id here
     * must exist in the inflated layout.
     */
    @UiThread
    public HomeDealerListFragment_ViewBinding(final HomeDealerListFragment target, View source) {
        this.target = target;

        View view;
        target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
        // Views that are both a field and a listener target follow four steps: find the raw view,
        // cast it into the fragment's field, keep the raw view for unbind(), then attach the
        // listener.
        view = Utils.findRequiredView(source, R.id.image_middle, "field 'mImageMiddle' and method 'clickBrand'");
        target.mImageMiddle = Utils.castView(view, R.id.image_middle, "field 'mImageMiddle'", ImageView.class);
        imageMiddleView = view;
        // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a
        // double tap calls clickBrand only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickBrand(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.image_right, "field 'mImageRight' and method 'clickMap'");
        target.mImageRight = Utils.castView(view, R.id.image_right, "field 'mImageRight'", ImageView.class);
        imageRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickMap(clicked);
            }
        });
        // The list view is cast to SwipeRefreshListView for the field and separately to
        // AdapterView for the item listener, so it must be an AdapterView subclass or the cast
        // throws.
        view = Utils.findRequiredView(source, R.id.swipe_refresh_listview, "field 'mSwipeRefreshListview' and method 'onItemClick'");
        target.mSwipeRefreshListview = Utils.castView(view, R.id.swipe_refresh_listview, "field 'mSwipeRefreshListview'", SwipeRefreshListView.class);
        swipeRefreshListView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Only the adapter position is forwarded; the clicked item view and row id are
                // discarded.
                target.onItemClick(position);
            }
        });
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mTextEmpty = Utils.findRequiredViewAsType(source, R.id.text_empty, "field 'mTextEmpty'", TextView.class);
        target.mLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'mLayoutEmpty'", LinearLayout.class);
        target.mLayoutFailed = Utils.findRequiredViewAsType(source, R.id.layout_failed, "field 'mLayoutFailed'", LinearLayout.class);
        target.mLayoutLoading = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'mLayoutLoading'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.layout_locate, "field 'mLayoutLocate' and method 'clickLocateRefresh'");
        target.mLayoutLocate = Utils.castView(view, R.id.layout_locate, "field 'mLayoutLocate'", RelativeLayout.class);
        layoutLocateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickLocateRefresh(clicked);
            }
        });
        target.mImageLocateRefresh = Utils.findRequiredViewAsType(source, R.id.image_locate_refresh, "field 'mImageLocateRefresh'", RotateImageView.class);
        target.mTextLocateAddress = Utils.findRequiredViewAsType(source, R.id.text_locate_address, "field 'mTextLocateAddress'", TextView.class);
        // Bound for its click handler only; the fragment has no field for this view.
        view = Utils.findRequiredView(source, R.id.layout_title_back, "method 'clickBack'");
        layoutTitleBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickBack(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.button_click, "method 'clickRefresh'");
        buttonClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickRefresh(clicked);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        HomeDealerListFragment target = this.target;
        // Fails fast on a second unbind() instead of dereferencing views that were already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's fields lets the destroyed view hierarchy be collected while the
        // fragment instance itself lives on.
        target.mTextTitle = null;
        target.mImageMiddle = null;
        target.mImageRight = null;
        target.mSwipeRefreshListview = null;
        target.mSwipeRefreshLayout = null;
        target.mTextEmpty = null;
        target.mLayoutEmpty = null;
        target.mLayoutFailed = null;
        target.mLayoutLoading = null;
        target.mLayoutLocate = null;
        target.mImageLocateRefresh = null;
        target.mTextLocateAddress = null;

        // Listeners are removed because each anonymous listener holds the fragment through the
        // captured target, which would otherwise stay reachable from the views.
        imageMiddleView.setOnClickListener(null);
        imageMiddleView = null;
        imageRightView.setOnClickListener(null);
        imageRightView = null;
        ((AdapterView<?>) swipeRefreshListView).setOnItemClickListener(null);
        swipeRefreshListView = null;
        layoutLocateView.setOnClickListener(null);
        layoutLocateView = null;
        layoutTitleBackView.setOnClickListener(null);
        layoutTitleBackView = null;
        buttonClickView.setOnClickListener(null);
        buttonClickView = null;
    }
}
