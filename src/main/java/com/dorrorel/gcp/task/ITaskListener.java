/*
 * Callback contract for tasks: a start signal, and completion with a tag, an ICode result and
 * beans, optionally with the task's parameters.
 */
package com.dorrorel.gcp.task;

import com.dorrorel.gcp.bean.BaseBean;

/**
 * 异步任务监听器
 * 
 */
public interface ITaskListener {

	public void onIStart(String tag);

	public void onICompleted(String tag, BaseTask.ICode result, BaseBean... mBean);

	public void onICompleted(String tag, BaseTask.ICode result, BaseBean mBean, Object[] mParams);
}
