/*
 * Serves as the common base for the app's fragments. It holds the root view and reports page start
 * and end, and start and stop, keyed by the subclass's simple name. It forwards navigation
 * transitions, fading, locking, caching and job handling to the hosting BaseActivity. A subclass
 * calls setContentView during view creation so that the injected fields and findViewById work, and
 * onDestroyView drops the view and clears those fields. Requests are tagged with the fragment by
 * default, and show turns a VolleyError into a timeout or general network toast.
 */
package com.dorrorel.gcp.ui.base;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.foolchen.volley.Request;
import com.foolchen.volley.TimeoutError;
import com.foolchen.volley.VolleyError;
import com.gcp.cache.DiskCache;
import com.mato.sdk.proxy.Proxy;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.path.android.jobqueue.JobManager;
import com.r0adkll.slidr.model.SlidrConfig;
import com.umeng.analytics.MobclickAgent;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.job.JobUtil;
import com.dorrorel.gcp.request.volley.RequestManager;
import com.dorrorel.gcp.utils.ReleaseManager;
import com.dorrorel.gcp.utils.UiUtils;

import java.io.InterruptedIOException;

/**
 * Base Fragment
 */
@NBSInstrumented
public class BaseFragment extends Fragment implements TraceFieldInterface {
    /**
     * Set only by setContentView and nulled in onDestroyView, so findViewById works only between
     * those calls.
     */
    private View mContentView;

    /**
     * Transition kinds, stored in the launched intent as the "animType" extra and also passed to
     * BaseActivity.attachTranslateInAnimation.
     */
    public static final int HORIZONTAL = 1;
    public static final int VERTICAL = 2;
    public static final int ALPHA = 3;
    public static final int NONE = 4;

    /**
     * When ReleaseManager.MAA_START is set, the proxy's WebView support is enabled for the host
     * activity once the view exists.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 开启 MAA 代理对 WebView 的支持
        if (ReleaseManager.MAA_START) {
            Proxy.supportWebview(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    /**
     * The view reference is dropped before the superclass call and the injected fields are reset
     * after it, so no destroyed view stays reachable from this fragment.
     */
    @Override
    public void onDestroyView() {
        mContentView = null;
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * Binds the annotated view fields to this view and returns it, so onCreateView can return the
     * result directly.
     */
    public View setContentView(View view) {
        mContentView = view;
        ButterKnife.inject(this, mContentView);
        return view;
    }

    public View getContentView() {
        return mContentView;
    }

    public View findViewById(int id) {
        return mContentView.findViewById(id);
    }

    /**
     * Inflated with attachToRoot false, because the returned view is added to the container by the
     * fragment framework.
     */
    public View setContentView(int id, LayoutInflater layoutInflater, ViewGroup container) {
        return setContentView(layoutInflater.inflate(id, container, false));
    }

    /**
     * The extra is put before launching so the started activity can read its transition kind, and
     * the host then runs attachTranslateInAnimation with the same kind.
     */
    public void startActivity(Intent intent, int animType) {
        intent.putExtra("animType", animType);
        super.startActivity(intent);
        attachTranslateInAnimation(animType);
    }

    public void startActivityForResult(Intent intent, int requestCode, int animType) {
        intent.putExtra("animType", animType);
        super.startActivityForResult(intent, requestCode);
        attachTranslateInAnimation(animType);
    }

    /**
     * The cast is unchecked, so the host must be a BaseActivity, as it must for lock, unlock,
     * getSlidrConfig and the cache helpers.
     */
    private void attachTranslateInAnimation(int animType) {
        ((BaseActivity) getActivity()).attachTranslateInAnimation(animType);
    }

    /**
     * 交由 BaseActivity 渐变切换 View 的显示/GONE
     *
     * @param isInout      是否显示
     * @param contentViews 要切换的View对象
     */
    protected void fadeGone(boolean isInout, View... contentViews) {
        // Unlike those helpers, the fade helpers do nothing when the host is not a BaseActivity.
        Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).fadeGone(isInout, contentViews);
        }
    }

    /**
     * 交由 BaseActivity 渐变切换 View 的显示/INVISIBLE
     *
     * @param isInout      是否显示
     * @param contentViews 要切换的View对象
     */
    protected void fadeInvisible(boolean isInout, View... contentViews) {
        Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).fadeInvisible(isInout, contentViews);
        }
    }

    /**
     * 锁定屏幕
     */
    public void lock() {
        ((BaseActivity) getActivity()).lock();
    }

    /**
     * 解锁屏幕
     */
    public void unlock() {
        ((BaseActivity) getActivity()).unlock();
    }

    public SlidrConfig getSlidrConfig() {
        return ((BaseActivity) getActivity()).getSlidrConfig();
    }

    /**
     * Falls back to JobUtil configuring a JobManager for this fragment when the host is not a
     * BaseActivity.
     */
    protected JobManager getJobManager() {
        Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            return ((BaseActivity) activity).getJobManager();
        } else {
            return JobUtil.configureJobManager(this, getActivity());
        }
    }

    public DiskCache getDefaultDiskCache() {
        return ((BaseActivity) getActivity()).getDefaultDiskCache();
    }

    public void cache(Object tag, DiskCache diskCache, String key, String value) {
        ((BaseActivity) getActivity()).cache(tag, diskCache, key, value);
    }

    /**
     * Same as the four-argument cache with a null tag, though the argument order here is key,
     * cache, value.
     */
    public void cache(String key, DiskCache diskCache, String value) {
        cache(null, diskCache, key, value);
    }

    /**
     * A null tag falls back to this fragment, so cancelAllRequests(this) targets those requests.
     */
    public void executeRequest(Request<?> request, Object tag) {
        RequestManager.executeRequest(request, null == tag ? this : tag);
    }

    public void cancelAllRequests(Object tag) {
        RequestManager.cancelAll(tag);
    }

    public void onUmengEvent(String event) {
        MobclickAgent.onEvent(getActivity(), event);
    }

    public void show(VolleyError error) {
        // 连接超时
        Throwable cause = error.getCause();
        // Example: an error whose cause is an InterruptedIOException shows the time-out text, and
        // an error matching none of the three checks shows the general connection-error text.
        if (cause instanceof TimeoutError || error instanceof TimeoutError
                || cause instanceof InterruptedIOException) {
            show(getString(R.string.text_net_connect_time_out));
        } else {
            show(getString(R.string.text_net_connect_error));
        }
    }

    public void show(String text) {
        UiUtils.toast(getActivity(), text);
    }

    /**
     * Skips the call when the view is null or already has the requested visibility.
     */
    protected void setViewVisible(View view, int visible) {
        if (view != null && view.getVisibility() != visible) {
            view.setVisibility(visible);
        }
    }

    /**
     * onStart and onStop notify the state monitor under the same simple class name, so the two
     * reports pair up.
     */
    @Override
    public void onStart() {
        super.onStart();
        // 启动App状态监测
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        // 停止App状态监测
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getSimpleName());
    }
}
