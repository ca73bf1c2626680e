/*
 * Base fragment with abstract progress-bar hooks and a check that the fragment is still attached.
 */
package com.dorrorel.gcp.ui.activity.yaohao;

import com.dorrorel.gcp.mvp.base.BaseFragment;

public abstract class AbsProgressFragment extends BaseFragment {

	public abstract void hideProgressBar();

	public abstract void showProgressBar();

	/**
	 * False once the fragment has no activity, e.g. before attach or after detach.
	 */
	public final boolean isCanWorkWithActivity() {
		return this.getActivity() != null;
	}
}
