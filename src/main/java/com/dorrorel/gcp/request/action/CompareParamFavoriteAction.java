/*
 * Favorite toggle for the car comparison page that keeps its state in a TextView instead of an
 * image. It passes a null image to FavoriteAction, so it replaces both state hooks. The base
 * action() reads isFavorite() to choose add or delete, and calls updateViewCollectState on
 * success; here both use the TextView's selected flag and label. Messages go out as toasts through
 * the application context instead of the base snackbar.
 */
package com.dorrorel.gcp.request.action;

import android.content.Context;
import android.widget.TextView;

import com.foolchen.volley.TimeoutError;
import com.foolchen.volley.VolleyError;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.request.volley.FavoriteRequest;
import com.dorrorel.gcp.request.volley.RequestManager;
import com.dorrorel.gcp.utils.UiUtils;

import java.io.InterruptedIOException;

/**
 * 车型对比页面
 * 配置收藏动作
 * 取消与新增动作
 */
public class CompareParamFavoriteAction extends FavoriteAction {

    private TextView mTextCollect;
    private Context mContext;

    public CompareParamFavoriteAction(Listener listener, TextView collect, Context context, FavoriteRequest.Type type, int... ids) {
        super(listener, null, type, ids);
        this.mTextCollect = collect;
        // Only the application context is kept, and it is used for every string lookup and toast
        // here.
        mContext = context.getApplicationContext();
    }

    /**
     * 与这个动作相关的请求都可以被取消
     */
    @Override
    public void cancel() {
        RequestManager.cancelAll(this);
    }

    @Override
    protected void updateViewCollectState(boolean isCollect) {
        if (isCollect) {
            mTextCollect.setSelected(true);
            mTextCollect.setText(mContext.getString(R.string.text_collect_already));
        } else {
            mTextCollect.setSelected(false);
            mTextCollect.setText(mContext.getString(R.string.text_collect));
        }
    }

    @Override
    protected boolean isFavorite() {
        return mTextCollect.isSelected();
    }

    @Override
    public void show(VolleyError error) {
        Throwable throwable = error.getCause();
        // Both the error itself and its cause are checked; every other failure gets the generic
        // network error toast.
        if (throwable instanceof TimeoutError || (error instanceof TimeoutError) || (throwable instanceof InterruptedIOException)) {//中断引起的异常按超时提示
            UiUtils.toast(mContext, R.string.text_net_connect_time_out);
        } else {
            UiUtils.toast(mContext, R.string.text_net_connect_error);
        }
    }

    @Override
    public void show(String msg) {
        UiUtils.toast(mContext, msg);
    }

    @Override
    public void show(int stringId) {
        UiUtils.toast(mContext, stringId);
    }
}
