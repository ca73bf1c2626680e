/*
 * Gives fragments default task-listener behaviour. Both completion callbacks show a toast for the
 * three failure codes (cache, JSON, network) and ignore every other code. Start, reload and leave
 * do nothing unless a subclass overrides them.
 */
package com.dorrorel.gcp.ui;

import android.content.Intent;

import com.dorrorel.gcp.bean.BaseBean;
import com.dorrorel.gcp.task.BaseTask;
import com.dorrorel.gcp.task.ITaskListener;
import com.dorrorel.gcp.utils.WidgetUtils;

public abstract class AbsFragment extends BaseFragment implements ITaskListener {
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

	@Override
	public void onReLoad(Intent intent) {
	}

	@Override
	public void onLeave() {
	}

	/**
	 * AbsFragmentActivity looks fragments up by this tag. Two instances of the same subclass
	 * therefore share one tag.
	 */
	public String getFragmentTag() {
		return this.getClass().getSimpleName();
	}
}
