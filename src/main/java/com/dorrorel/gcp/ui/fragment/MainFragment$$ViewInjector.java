/*
 * Binds a MainFragment's views and click handlers through ButterKnife. inject finds each view by
 * id in source, stores eight of them in the fragment's fields, and sends clicks on three layouts
 * to fragment methods. reset clears those eight fields, while the click listeners stay on their
 * views.
 */
package com.dorrorel.gcp.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrorel.gcp.R;

public class MainFragment$$ViewInjector<T extends MainFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.text_version, "field 'mTextVersion'");
        target.mTextVersion = finder.castView(view, R.id.text_version, "field 'mTextVersion'");
        view = finder.findRequiredView(source, R.id.text_choose_city, "field 'mChooseCity'");
        target.mChooseCity = finder.castView(view, R.id.text_choose_city, "field 'mChooseCity'");
        view = finder.findRequiredView(source, R.id.swipy_refresh, "field 'mSwipyRefreshLayout'");
        target.mSwipyRefreshLayout = finder.castView(view, R.id.swipy_refresh, "field 'mSwipyRefreshLayout'");
        view = finder.findRequiredView(source, R.id.list, "field 'mList'");
        target.mList = finder.castView(view, R.id.list, "field 'mList'");
        view = finder.findRequiredView(source, R.id.image_head_portrait, "field 'mImageHead'");
        target.mImageHead = finder.castView(view, R.id.image_head_portrait, "field 'mImageHead'");
        view = finder.findRequiredView(source, R.id.image_head_no_login, "field 'mImageHeadNoLogin'");
        target.mImageHeadNoLogin = finder.castView(view, R.id.image_head_no_login, "field 'mImageHeadNoLogin'");
        view = finder.findRequiredView(source, R.id.layout_snack, "field 'mLayoutSnack'");
        target.mLayoutSnack = finder.castView(view, R.id.layout_snack, "field 'mLayoutSnack'");
        view = finder.findRequiredView(source, R.id.image_red_push, "field 'mImageRed'");
        target.mImageRed = finder.castView(view, R.id.image_red_push, "field 'mImageRed'");
        // The three clickable layouts have no field. They are looked up only to attach debounced
        // listeners, which ignore rapid repeat taps.
        view = finder.findRequiredView(source, R.id.layout_choose_city, "method 'clickCityChoose'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.clickCityChoose(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_head_portrait, "method 'clickPersonalCenter'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.clickPersonalCenter(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_search_car, "method 'clickSearchCar'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.clickSearchCar(p0);
            }
        });
    }

    @Override
    public void reset(T target) {
        target.mTextVersion = null;
        target.mChooseCity = null;
        target.mSwipyRefreshLayout = null;
        target.mList = null;
        target.mImageHead = null;
        target.mImageHeadNoLogin = null;
        target.mLayoutSnack = null;
        target.mImageRed = null;
    }
}
