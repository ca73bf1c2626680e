/*
 * Hosts a single fragment on top of the Weibo SSO activity. The fragment's class name arrives in
 * the launching intent, and all of the intent extras become its arguments. The hosted fragment
 * also receives activity results and gets the first chance to handle back presses. Results then go
 * on to the parent's SSO handling and to UMShareAPI.
 */
package com.dorrorel.gcp.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.foolchen.lib.tracker.lifecycle.ITrackerIgnore;
import com.umeng.socialize.UMShareAPI;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.widget.BackPressedListener;

/**
 * 包含一个Fragment的Activity，并实现新浪微博的SSO授权接口.
 */
public class FragmentSinaWeiboActivity extends SinaWeiboActivity implements ITrackerIgnore {

    /**
     * Extra key holding the fully qualified class name of the fragment to create.
     */
    public static final String ARG_CLASS_NAME = "class_name";

    protected Fragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_container);

        // A fresh start builds the fragment. After recreation the fragment manager has already
        // restored it, so it is only looked up, which keeps a single instance.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            if (intent != null) {
                Bundle extras = intent.getExtras();
                String className = intent.getStringExtra(ARG_CLASS_NAME);

                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();

                mFragment = Fragment.instantiate(this, className, extras);
                transaction.replace(R.id.fragment_container, mFragment);
                transaction.commit();
            }
        } else {
            FragmentManager fragmentManager = getSupportFragmentManager();
            mFragment = fragmentManager.findFragmentById(R.id.fragment_container);
            // A restored fragment that is not attached is put back into the container.
            if (mFragment != null && !mFragment.isAdded()) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.fragment_container, mFragment);
                transaction.commit();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded by hand before super, with a null guard for a start whose intent was null and
        // so created no fragment.
        if( null != mFragment ) {
            mFragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);

        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressedSupport() {
        if (mFragment instanceof BackPressedListener && ((BackPressedListener)mFragment).onBackPressed()) {
            return;
        }
        super.onBackPressedSupport();
    }

    @Override
    public boolean isIgnored() {
        // Reports this activity as excluded from the tracker's lifecycle tracking.
        return true;
    }
}
