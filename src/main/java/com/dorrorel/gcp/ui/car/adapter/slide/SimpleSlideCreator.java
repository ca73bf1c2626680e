/*
 * Keeps one SimpleDrawerFragment built from a caller-held argument bundle. The first
 * createIfNecessary call instantiates it with args and the listener. Later calls copy the current
 * args into the fragment's own bundle and call reopen, so a setArgs call before createIfNecessary
 * changes what the reopened fragment reads.
 */
package com.dorrorel.gcp.ui.car.adapter.slide;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dorrorel.gcp.ui.car.fragment.SimpleDrawerFragment;

public class SimpleSlideCreator implements SlideCreator {
    private Context context;
    private SimpleDrawerFragment fragment;
    private Bundle args;
    private SimpleDrawerFragment.Listener listener;

    public SimpleSlideCreator(Context context, Bundle args, SimpleDrawerFragment.Listener listener) {
        this.context = context;
        this.args = args;
        this.listener = listener;
    }

    public Bundle getArgs() {
        return args;
    }

    public void setArgs(Bundle args) {
        this.args = args;
    }

    @Override
    public Fragment createIfNecessary() {

        if (null == fragment) {
            fragment = (SimpleDrawerFragment)
                    Fragment.instantiate(context, SimpleDrawerFragment.class.getName(), args);
            fragment.setListener(listener);
        } else {
            Bundle args = fragment.getArguments();
            // If the fragment still holds this same Bundle object, it is already current. After
            // setArgs has swapped in another bundle, putAll copies its entries over the fragment's
            // bundle, and keys found only in the old bundle remain.
            if (args != this.args){
                args.putAll(this.args);
            }
            fragment.reopen();
        }

        return fragment;
    }

}
