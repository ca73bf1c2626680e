/*
 * Adds abstract error-view show and hide hooks to the progress fragment.
 */
package com.dorrorel.gcp.ui.activity.yaohao;

public abstract class AbsProgressAndErrorViewFragment extends AbsProgressFragment {
	public abstract void hideErrorView();
	public abstract void showErrorView();
}
