package com.dorrorel.gcp.ui.activity;

import com.dorrorel.gcp.ui.base.FragmentContainerActivity;

/**
 * The activity the video pages open in (CarSeriesVideoListFragment: CarVideoFragment, named by
 * "class_name"). It hosts the fragment as FragmentContainerActivity does; it is a class of its own
 * so that the manifest can keep it alive through the rotation the player asks for when it goes
 * full screen (configChanges), leaving the fragment to lay itself out in onConfigurationChanged.
 */
public class CarVideoPlayActivity extends FragmentContainerActivity {
}
