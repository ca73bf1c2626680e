package com.dorrorel.gcp.ui.base;

import android.content.Intent;
import android.os.Bundle;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.exception.ActivityException;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.widget.BackPressedListener;
import com.foolchen.lib.tracker.lifecycle.ITrackerIgnore;

/**
 * The activity most screens open in: it shows the fragment whose class name the intent carries
 * under "class_name" (ActivityHelper.createIntent), with the intent's extras as the fragment's
 * arguments. Both support fragments and the 3.x platform fragments (ui.base.BaseFragment) can be
 * hosted. Back goes to the fragment first when it is a BackPressedListener, and results of
 * activities started from here are handed to it.
 */
public class FragmentContainerActivity extends BaseActivity implements ITrackerIgnore {

    /**
     * The hosted fragment: an android.support.v4.app.Fragment or an android.app.Fragment.
     */
    private Object mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_container);

        // Only on a fresh start: on re-creation a new instance would replace the restored fragment
        // and drop its state.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            String className = ActivityHelper.getClassName(intent);
            Bundle arguments = intent.getExtras();
            // The class is looked up first, so a missing or non-fragment class fails with an
            // ActivityException before anything is built.
            if (isSupportFragment(className)) {
                android.support.v4.app.Fragment fragment = android.support.v4.app.Fragment.instantiate(this, className, arguments);
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, fragment)
                        .commit();
                mFragment = fragment;
            } else {
                android.app.Fragment fragment = android.app.Fragment.instantiate(this, className, arguments);
                getFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, fragment)
                        .commit();
                mFragment = fragment;
            }
        } else {
            // After re-creation the framework has put the fragment back already.
            android.support.v4.app.Fragment supportFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            // The support manager is asked first, because a platform fragment leaves it empty.
            // mFragment stays null when neither manager holds one.
            if (supportFragment != null) {
                mFragment = supportFragment;
            } else {
                mFragment = getFragmentManager().findFragmentById(R.id.fragment_container);
            }
        }
    }

    /**
     * Which kind of fragment the name stands for; a name that is no fragment at all fails here.
     */
    private boolean isSupportFragment(String className) {
        Class<?> clazz;
        try {
            // False: the class is only looked up, and its static initialisers don't run yet.
            clazz = Class.forName(className, false, getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new ActivityException("找不到Fragment: " + className);
        }
        if (android.support.v4.app.Fragment.class.isAssignableFrom(clazz)) {
            return true;
        }
        if (android.app.Fragment.class.isAssignableFrom(clazz)) {
            return false;
        }
        throw new ActivityException(className + "不是Fragment");
    }

    /**
     * Results of requests the activity started reach the hosted fragment too. (A support fragment's
     * own requests carry its index in the upper bits and are delivered to it by super.)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Such a code was already routed by super. Handing it on would deliver it a second time,
        // with the index still in it.
        if ((requestCode >> 16) != 0) {
            return;
        }
        // Every code with zero upper bits reaches the hosted fragment, whatever its kind, so the
        // fragment must ignore codes it did not ask for.
        if (mFragment instanceof android.app.Fragment) {
            ((android.app.Fragment) mFragment).onActivityResult(requestCode, resultCode, data);
        } else if (mFragment instanceof android.support.v4.app.Fragment) {
            ((android.support.v4.app.Fragment) mFragment).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The fragment may take the back press (close a drawer, go back in a web page); otherwise the
     * usual back handling runs.
     */
    @Override
    public void onBackPressedSupport() {
        // True from the fragment means the press was used up and the activity stays open.
        if (mFragment instanceof BackPressedListener && ((BackPressedListener) mFragment).onBackPressed()) {
            return;
        }
        super.onBackPressedSupport();
    }

    public boolean isIgnored() {
        // The hosted fragment is tracked, not the container.
        return true;
    }
}
