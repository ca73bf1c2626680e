/*
 * Adds the same task-failure toasts as AbsFragment to a fragment activity, and switches one
 * visible fragment per container using class-name tags. mCurrTag remembers the fragment last
 * shown. addFragment removes the previous fragment when switching, while addFragmentWithHide only
 * hides it, so it keeps its state and can be shown again.
 */
package com.dorrorel.gcp.ui;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.dorrorel.gcp.bean.BaseBean;
import com.dorrorel.gcp.task.BaseTask;
import com.dorrorel.gcp.task.ITaskListener;
import com.dorrorel.gcp.utils.WidgetUtils;

public abstract class AbsFragmentActivity extends BaseFragmentActivity implements ITaskListener {
	/**
	 * Tag of the fragment last passed through addFragment or addFragmentWithHide; null until the
	 * first switch.
	 */
	protected String mCurrTag = null;

	@Override
	public void onIStart(String taskName) {
	}

	@Override
	public void onICompleted(String taskName, BaseTask.ICode code, BaseBean result, Object[] params) {
		if (code == BaseTask.ICode.FAILED_WITH_CACEH || code == BaseTask.ICode.FAILED_WITH_JSON_ERROR
				|| code == BaseTask.ICode.FAILED_WITH_NET_ERROR) {
			WidgetUtils.showToast(GCPApplication.getContext(), code, 0);
		}
	}

	@Override
	public void onICompleted(String taskName, BaseTask.ICode iCode, BaseBean... results) {
		if (iCode == BaseTask.ICode.FAILED_WITH_CACEH || iCode == BaseTask.ICode.FAILED_WITH_JSON_ERROR
				|| iCode == BaseTask.ICode.FAILED_WITH_NET_ERROR) {
			WidgetUtils.showToast(GCPApplication.getContext(), iCode, 0);
		}
	}

	public void addFragment(int containerId, AbsFragment fragment) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// If a fragment with the same tag already exists, it is reused and just shown, and the
		// instance passed in is dropped.
		AbsFragment f = (AbsFragment) fm.findFragmentByTag(fragment.getFragmentTag());
		BaseFragment tempFrag = null;
		if (mCurrTag != null) {
			tempFrag = (BaseFragment) fm.findFragmentByTag(mCurrTag);
		}
		if (f == null) {
			f = fragment;
			ft.add(containerId, f, f.getFragmentTag());
		} else {
			ft.show(f);
		}

		// Skipped when the requested fragment is already current, so selecting it again neither
		// removes nor hides it.
		if (tempFrag != null && tempFrag != f) {
			ft.remove(tempFrag);
		}
		mCurrTag = f.getFragmentTag();
		ft.commit();
	}

	public void addFragmentWithHide(int containerId, AbsFragment fragment) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		AbsFragment f = (AbsFragment) fm.findFragmentByTag(fragment.getFragmentTag());
		BaseFragment tempFrag = null;
		if (mCurrTag != null) {
			tempFrag = (BaseFragment) fm.findFragmentByTag(mCurrTag);
		}
		if (f == null) {
			f = fragment;
			ft.add(containerId, f, f.getFragmentTag());
		} else {
			ft.show(f);
		}

		if (tempFrag != null && tempFrag != f) {
			ft.hide(tempFrag);
		}
		mCurrTag = f.getFragmentTag();
		ft.commit();
	}
}
