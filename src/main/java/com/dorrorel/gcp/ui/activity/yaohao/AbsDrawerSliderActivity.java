/*
 * Activity whose layout adds a slide-out drawer menu to the title bar and single content container
 * of its parent class. It replaces the layout resource through bindleLayout, then finds the drawer
 * and the menu frame and registers itself as the drawer listener. The listener callbacks are empty
 * for subclasses to override.
 */
package com.dorrorel.gcp.ui.activity.yaohao;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;

import com.dorrorel.gcp.R;

public abstract class AbsDrawerSliderActivity extends
        AbsTitleSingleContainerActivity implements DrawerLayout.DrawerListener {
    protected static final String FRAGMENT_MENU_TAG = "menu";
    private DrawerLayout mDrawerLayout;
    private FrameLayout mMenuLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The parent onCreate sets the content view from bindleLayout, so the drawer views can be
        // found only after this call.
        super.onCreate(savedInstanceState);
        mDrawerLayout = (DrawerLayout) this
                .findViewById(R.id.dl_abs_drawer_slider_activity);
        mDrawerLayout.setDrawerListener(this);
        mMenuLayout = (FrameLayout) this
                .findViewById(R.id.fl_slide_menu_layout);
    }

    public FrameLayout getSlideMenuLayout() {
        return mMenuLayout;
    }

    public DrawerLayout getDrawerLayout() {
        return mDrawerLayout;
    }

    @Override
    protected int bindleLayout() {
        return R.layout.abs_drawer_slider_activity;
    }

    /**
     * Id of the menu frame, for use as a container id when placing a menu fragment, e.g. under
     * FRAGMENT_MENU_TAG.
     */
    public int getSlideMenuLayoutId() {
        return R.id.fl_slide_menu_layout;
    }

    @Override
    public void onDrawerOpened(View drawerView) {

    }

    @Override
    public void onDrawerClosed(View drawerView) {

    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }
}
