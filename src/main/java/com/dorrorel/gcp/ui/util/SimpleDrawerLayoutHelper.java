/*
 * Wires a DrawerLayout so that one fragment at a time is shown in a full-width drawer. The drawer
 * stays locked closed until displayDrawerLayout opens it. Open and close events switch the lock
 * mode, and when the activity implements SlidrHelper they call lock or unlock on it in the
 * opposite sense. The fragment is replaced only when a different instance is passed in.
 */
package com.dorrorel.gcp.ui.util;

import android.app.Activity;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.utils.UiUtils;

public class SimpleDrawerLayoutHelper implements DrawerLayoutHelper {

    private FragmentManager fm;
    private DrawerLayout drawerLayout;
    private View drawerRight;
    private int containerResId;
    /**
     * Last fragment passed to displayDrawerLayout. It is compared by identity, so passing the same
     * instance again only reopens the drawer and skips the fragment transaction.
     */
    private Fragment displayingFragment;

    public SimpleDrawerLayoutHelper(final Activity activity, FragmentManager fragmentManager, final DrawerLayout drawerLayout, View drawerRight, @IdRes int containerResId) {
        this.fm = fragmentManager;
        this.drawerLayout = drawerLayout;
        this.drawerRight = drawerRight;
        this.containerResId = containerResId;

        drawerLayout.setScrimColor(activity.getResources().getColor(R.color.color_dim_transparent));
        // Starts locked closed so the user cannot swipe the drawer open. Only displayDrawerLayout
        // opens it, and onDrawerOpened unlocks it.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        ViewGroup.LayoutParams layoutParams = drawerRight.getLayoutParams();
        // getLayoutParams gives null for a view that has no params yet, so a MATCH_PARENT pair is
        // made to carry the width.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Replaces any layout width with the value of UiUtils.getScreenWidth.
        layoutParams.width = UiUtils.getScreenWidth(activity);
        drawerRight.setLayoutParams(layoutParams);

        // Both callbacks forward to the public methods below with the drawerLayout and activity
        // captured here.
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                SimpleDrawerLayoutHelper.this.onDrawerOpened(drawerLayout, activity);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                SimpleDrawerLayoutHelper.this.onDrawerClosed(drawerLayout, activity);
            }
        });
    }

    /**
     * Puts back the locked-closed mode that displayDrawerLayout depends on, and calls unlock only
     * on an activity that implements SlidrHelper.
     */
    public void onDrawerClosed(DrawerLayout drawerLayout, Activity activity) {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        if (activity instanceof SlidrHelper) {
            ((SlidrHelper) activity).unlock();
        }
    }


    /**
     * Unlocks the drawer so it can be dragged shut while open, and calls lock on a SlidrHelper
     * activity, the reverse of onDrawerClosed.
     */
    public void onDrawerOpened(DrawerLayout drawerLayout, Activity activity) {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        if (activity instanceof SlidrHelper) {
            ((SlidrHelper) activity).lock();
        }
    }


    @Override
    public void displayDrawerLayout(Fragment f, int gravity) {
        if (displayingFragment != f) {
            // The tag comes from TagHelper.tag() when the fragment implements it. Otherwise it is
            // the simple class name, so two instances of one such class share a tag.
            String tag = f instanceof TagHelper ? ((TagHelper)f).tag() : f.getClass().getSimpleName();
            // commitAllowingStateLoss also commits after the activity state is saved. The
            // replacement can then be lost if the activity is recreated.
            fm.beginTransaction()
                    .replace(containerResId, f, tag)
                    .commitAllowingStateLoss();
            displayingFragment = f;
        }

        if (drawerLayout != null) {
            drawerLayout.openDrawer(gravity);
        }
    }

    @Override
    public void closeDrawerLayout(int gravity) {
        // Closes only when the drawer for this gravity is open, so calling it while closed does
        // nothing.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(gravity)) {
            drawerLayout.closeDrawer(gravity);
        }
    }

    @Override
    public DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }

    @Override
    public View getDrawer() {
        return drawerRight;
    }
}
