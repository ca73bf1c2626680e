/*
 * Keeps one CarParameterGroupsFragment for a slide and passes it the current section names and
 * position. The first createIfNecessary call instantiates it with these in its arguments and
 * attaches the listener. Later calls overwrite the same two keys in its existing arguments and
 * call reopen, passing whether setSections ran since the last reopen.
 */
package com.dorrorel.gcp.ui.car.adapter.slide;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;

import com.dorrorel.gcp.ui.car.fragment.CarParameterGroupsFragment;

public class ParameterGroupsSlideCreator implements SlideCreator {
    private Handler mHandler = new Handler();
    private Activity activity;
    private int position;
    private String[] sections;
    /**
     * Set to true at construction and by setSections, and reset after each reopen. Because
     * creation leaves it true, the first reopen passes true even without a setSections call.
     */
    private boolean dataUpdate;
    private CarParameterGroupsFragment fragment;
    private CarParameterGroupsFragment.Listener listener;

    public ParameterGroupsSlideCreator(Activity activity, String[] sections,
                                       CarParameterGroupsFragment.Listener listener) {
        this.activity = activity;
        this.sections = sections;
        this.listener = listener;
        this.dataUpdate = true;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSections(String[] sections) {
        this.sections = sections;
        this.dataUpdate = true;
    }

    @Override
    public CarParameterGroupsFragment createIfNecessary() {
        if (null == fragment) {
            Bundle args = new Bundle();
            args.putStringArray("sections", sections);
            args.putInt("position", position);
            fragment = (CarParameterGroupsFragment)
                    Fragment.instantiate(activity, CarParameterGroupsFragment.class.getName(), args);
            fragment.setListener(listener);
        } else {
            // Writing into the existing arguments, not a new bundle, keeps the fragment's own
            // bundle current for reopen to read.
            Bundle args = fragment.getArguments();
            args.putStringArray("sections", sections);
            args.putInt("position", position);
            fragment.reopen(dataUpdate);
            dataUpdate = false;
        }
        return fragment;
    }
}
