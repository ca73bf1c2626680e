/*
 * Moves upload progress onto the main thread. onProgress may run on any thread; it packs the
 * values into a message for a Handler bound to the main Looper. That Handler then calls
 * onUIRequestProgress on the main thread.
 */
package com.dorrorel.gcp.request.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 在主线程中执行进度回调
 */
public abstract class UIProgressRequestListener implements ProgressRequestListener {
	private final static int REQUEST_UPDATE = 1;

	/**
	 * Each listener gets its own handler, bound to the main looper whatever thread creates the
	 * listener.
	 */
	private final Handler mHandler = new UIHandler(Looper.getMainLooper(), this);

	@Override
	public void onProgress(int percentage,boolean complete) {
		Message message = Message.obtain();
		Result result = new Result();
		result.progress = percentage;
		result.complete = complete;
		message.what = REQUEST_UPDATE;
		message.obj = result;
		mHandler.sendMessage(message);
	}

	public abstract void onUIRequestProgress(int percentage, boolean isComplete);

	private static class UIHandler extends Handler {
		private final WeakReference<UIProgressRequestListener> mUIProgressRequestListenerWeakReference;

		public UIHandler(Looper mainLooper, UIProgressRequestListener uiProgressRequestListener) {
			super(mainLooper);
			mUIProgressRequestListenerWeakReference = new WeakReference<UIProgressRequestListener>(uiProgressRequestListener);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case REQUEST_UPDATE:
					UIProgressRequestListener uiProgressRequestListener = mUIProgressRequestListenerWeakReference.get();
					// The handler holds the listener only weakly, so an update that arrives after
					// the listener was collected is dropped.
					if (uiProgressRequestListener != null) {
						Result result = (Result) msg.obj;
						uiProgressRequestListener.onUIRequestProgress(result.progress, result.complete);
					}
					break;
				default:
					super.handleMessage(msg);
					break;
			}
		}
	}

	private class Result {
		int progress;
		boolean complete;
	}
}
