/*
 * Binds the image summary layout to CarSeriesImageSummaryFragment. This covers the car-type and
 * picture-type selector frames with their labels and divider, the recycler view and the
 * swipe-refresh grid. It also binds the failed, empty, loading, header and snack layouts and the
 * retry button. Three clicks and one item click are routed to chooseCarType, choosePictureType,
 * load and onItemClickSwipeRefresh. The CarImageForTypeFragment injector calls inject and reset
 * here first, so these fields are bound before its own. reset nulls every field set here.
 */
package com.dorrorel.gcp.ui.car.fragment;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorrorel.gcp.R;

public class CarSeriesImageSummaryFragment$$ViewInjector<T extends CarSeriesImageSummaryFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // One lookup serves both the field and the click handler, and the description names both
        // uses so an error for a missing id reports each of them.
        view = finder.findRequiredView(source, R.id.frame_car_type, "field 'mFrameCarType' and method 'chooseCarType'");
        target.mFrameCarType = finder.castView(view, R.id.frame_car_type, "field 'mFrameCarType'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chooseCarType();
            }
        });
        view = finder.findRequiredView(source, R.id.frame_picture_type, "field 'mFramePictureType' and method 'choosePictureType'");
        target.mFramePictureType = finder.castView(view, R.id.frame_picture_type, "field 'mFramePictureType'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.choosePictureType();
            }
        });
        view = finder.findRequiredView(source, R.id.divider, "field 'mDivider'");
        // The divider is kept as a plain View, so it is assigned without a cast.
        target.mDivider = view;
        view = finder.findRequiredView(source, R.id.text_car_type, "field 'mTextCarType'");
        target.mTextCarType = finder.castView(view, R.id.text_car_type, "field 'mTextCarType'");
        view = finder.findRequiredView(source, R.id.text_picture_type, "field 'mTextPictureType'");
        target.mTextPictureType = finder.castView(view, R.id.text_picture_type, "field 'mTextPictureType'");
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.swipe_refresh_grid_view, "field 'mSwipeRefreshGridView' and method " +
                "'onItemClickSwipeRefresh'");
        target.mSwipeRefreshGridView = finder.castView(view, R.id.swipe_refresh_grid_view, "field 'mSwipeRefreshGridView'");
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                target.onItemClickSwipeRefresh(p2);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_failed, "field 'mLayoutFailed'");
        target.mLayoutFailed = finder.castView(view, R.id.layout_failed, "field 'mLayoutFailed'");
        view = finder.findRequiredView(source, R.id.layout_empty, "field 'mLayoutEmpty'");
        target.mLayoutEmpty = finder.castView(view, R.id.layout_empty, "field 'mLayoutEmpty'");
        view = finder.findRequiredView(source, R.id.image_empty, "field 'mImageEmpty'");
        target.mImageEmpty = finder.castView(view, R.id.image_empty, "field 'mImageEmpty'");
        view = finder.findRequiredView(source, R.id.text_empty, "field 'mTextEmpty'");
        target.mTextEmpty = finder.castView(view, R.id.text_empty, "field 'mTextEmpty'");
        view = finder.findRequiredView(source, R.id.layout_loading, "field 'mLayoutLoading'");
        // The loading and header layouts are stored as plain Views; subclasses only toggle their
        // visibility, as CarImageForTypeFragment does with the header.
        target.mLayoutLoading = view;
        view = finder.findRequiredView(source, R.id.layout_header, "field 'mLayoutHeader'");
        target.mLayoutHeader = view;
        view = finder.findRequiredView(source, R.id.layout_snack, "field 'mLayoutSnack'");
        target.mLayoutSnack = finder.castView(view, R.id.layout_snack, "field 'mLayoutSnack'");
        // The retry button only triggers load and has no field, so reset leaves nothing for it.
        view = finder.findRequiredView(source, R.id.button_click, "method 'load'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.load();
            }
        });
    }

    @Override
    public void reset(T target) {
        // Only the fragment's references are cleared; the listeners set in inject stay on the
        // detached views.
        target.mFrameCarType = null;
        target.mFramePictureType = null;
        target.mDivider = null;
        target.mTextCarType = null;
        target.mTextPictureType = null;
        target.mRecyclerView = null;
        target.mSwipeRefreshGridView = null;
        target.mLayoutFailed = null;
        target.mLayoutEmpty = null;
        target.mImageEmpty = null;
        target.mTextEmpty = null;
        target.mLayoutLoading = null;
        target.mLayoutHeader = null;
        target.mLayoutSnack = null;
    }
}
