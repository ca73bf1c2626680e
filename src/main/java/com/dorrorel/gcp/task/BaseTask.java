/*
 * Base for background tasks that fetch data over HTTP and report to an ITaskListener with an ICode
 * result. A caller sets the listener, then starts the task with IExecute, which stores the string
 * arguments in params. onPreExecute then tells the listener the task has started, on the main
 * thread. A subclass's doInBackground does the work, usually through getJson, records mResultCode
 * and hands params back on completion. checkConnection is static and can be used without a task
 * instance.
 */
package com.dorrorel.gcp.task;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Pair;

import com.dorrorel.gcp.api.ApiClient;
import com.dorrorel.gcp.ui.GCPApplication;

import java.io.File;
import java.io.IOException;

public abstract class BaseTask extends AsyncTask<String, Void, BaseTask.ICode> {
	
	protected static final String TAG = BaseTask.class.getSimpleName();
	
	protected ITaskListener mListener;

	/**
	 * Outcome set by subclasses in doInBackground and also returned from it.
	 */
	protected ICode mResultCode;
	
	/**
	 * Arguments given to IExecute, kept so subclasses can pass them back to the listener with the
	 * result.
	 */
	protected Object[] params;
	
	protected boolean isRefresh = false;

    public static enum ICode {
        
    	/**
    	 * 返回数据成功
    	 */
        SUCCEED(1001, "Succeed", ""),
        
        /**
         * 执行成功，但是没有拿到数据
         */
        SUCCEED_WITHOUT_DATA(1002, "Succeed without data", ""),
        
        /**
         * 取消任务执行
         */
        CANCELED(1004, "Canceled", ""),

        /**
         * 反回数据失败
         */
        FAILED(1003, "Failed", ""),

        /**
         * 加载缓存失败
         */
        FAILED_WITH_CACEH(1004, "Failed with cache", ""),

        /**
         * 网络异常
         */
        FAILED_WITH_NET_ERROR(1005, "Failed with net error", ""),
        
        /**
         * 解析数据异常
         */
        FAILED_WITH_JSON_ERROR(1006, "Failed with json error", "");

        private int code;
        private String description;
        private String text;

        private ICode(int code, String description, String text) {
            this.code = code;
            this.description = description;
            this.text = text;
        }

        public int code() {
            return code;
        }

        public String description() {
            return description;
        }

        public String text() {
            return text;
        }

        /**
         * Joins code, description and text with File.pathSeparator, which is ":" on Android, so
         * SUCCEED prints as "1001:Succeed:".
         */
        @Override
        public String toString() {
            StringBuilder strBuilder = new StringBuilder();
            strBuilder.append(code());
            strBuilder.append(File.pathSeparator);
            strBuilder.append(description);
            strBuilder.append(File.pathSeparator);
            strBuilder.append(text);
            return strBuilder.toString();
        }
    }

    public void setITaskListener(ITaskListener listener) {
        this.mListener = listener;
    }

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The listener is required: calling IExecute before setITaskListener throws here, before
		// any background work starts.
		if (mListener == null) {
			throw new NullPointerException("请先设置监听:ITaskListener!");
		} else {
			mListener.onIStart(getClass().getSimpleName());
		}
	}
	
	/**
	 * 
	 * @param params
	 *            传给这个异步任务，允许传递多个字符串参数数组，第一个参数应该是API的url onPreExecute ->
	 *            doInBackground -> IListener.onIComplete -> onPostExecute ->
	 *            终止或取消任务 doInBackground is running ==> isCancelled
	 */
	@SuppressLint("NewApi")
	public AsyncTask<String, Void, ICode> IExecute(String... params) {
		this.params = params;
		// From Honeycomb on, plain execute runs tasks one at a time, so the thread pool executor
		// lets several run in parallel.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			return executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
		} else {
			return execute(params);
		}
	}
	
	public AsyncTask<String, Void, ICode> IExecute(boolean isRefresh, String... params) {
		this.isRefresh = isRefresh;
		this.params = params;
		return IExecute(params);
	}

	public boolean isRunning() {
		return getStatus() == AsyncTask.Status.RUNNING;
	}

    /**
     * Check if network is available
     */
    public static boolean checkConnection() {
        ConnectivityManager cm = (ConnectivityManager) GCPApplication.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // False when there is no active network and also when the active one is not available.
        return info != null && info.isAvailable();
    }
    
    /**
     * 获取JSON
     */
    protected Pair<Integer, String> getJson(String url) throws IOException {
		// Callers treat the pair's first value as the HTTP status and the second as the response
		// body.
		return ApiClient.getStreamByGet(url);
    }
}
