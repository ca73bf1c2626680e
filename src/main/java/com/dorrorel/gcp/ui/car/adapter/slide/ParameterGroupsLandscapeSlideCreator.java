/*
 * Keeps one CarParameterGroupsLandscapeFragment and feeds it the current section names and
 * position. The first createIfNecessary call instantiates it with those values as arguments and
 * attaches the listener. Each later call writes the latest values into the existing argument
 * bundle and calls reopen with a flag that says whether the sections were replaced. setPosition
 * and setSections need to be called before createIfNecessary for the fragment to see the new
 * values.
 */
package com.dorrorel.gcp.ui.car.adapter.slide;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;

import com.dorrorel.gcp.ui.car.fragment.CarParameterGroupsLandscapeFragment;

public class ParameterGroupsLandscapeSlideCreator implements SlideCreator {
    private Handler mHandler = new Handler();
    private Activity activity;
    private int position;
    private String[] sections;
    /**
     * Set to true by the constructor and by setSections, and cleared only after a reopen. Creation
     * does not clear it, so the first reopen also passes true. For example, setSections followed
     * by two reopening calls gives reopen(true), then reopen(false).
     */
    private boolean dataUpdate;
    private CarParameterGroupsLandscapeFragment fragment;
    private CarParameterGroupsLandscapeFragment.Listener listener;

    public ParameterGroupsLandscapeSlideCreator(Activity activity, String[] sections,
                                                CarParameterGroupsLandscapeFragment.Listener listener) {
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
    public CarParameterGroupsLandscapeFragment createIfNecessary() {
        if (null == fragment) {
            Bundle args = new Bundle();
            args.putStringArray("sections", sections);
            args.putInt("position", position);
            fragment = (CarParameterGroupsLandscapeFragment)
                    Fragment.instantiate(activity, CarParameterGroupsLandscapeFragment.class.getName(), args);
            fragment.setListener(listener);
        } else {
            // Updates the bundle given at creation in place, so the fragment reads the new
            // sections and position from its own arguments.
            Bundle args = fragment.getArguments();
            args.putStringArray("sections", sections);
            args.putInt("position", position);
            fragment.reopen(dataUpdate);
            dataUpdate = false;
        }
        return fragment;
    }
}
