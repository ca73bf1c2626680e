package com.dorrorel.gcp.widget.video;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

/**
 * A WebChromeClient that lets HTML5 video in a web page go full screen: the page's view is hidden
 * and the video view the WebView hands over is shown in the given container until the page, or a
 * back press, leaves full screen.
 */
public class VideoEnabledWebChromeClient extends WebChromeClient {

    /**
     * Told when the video enters or leaves full screen, so the host can hide its system bars.
     */
    public interface ToggledFullscreenCallback {
        void toggledFullscreen(boolean fullscreen);
    }

    private final View mActivityNonVideoView;
    private final ViewGroup mActivityVideoView;
    private final View mLoadingView;

    /**
     * True from onShowCustomView until onHideCustomView.
     */
    private boolean mIsVideoFullscreen;
    private View mVideoView;
    private CustomViewCallback mVideoViewCallback;
    private ToggledFullscreenCallback mToggledFullscreenCallback;

    /**
     * @param activityNonVideoView the layout holding the web view, hidden while a video plays
     * @param activityVideoView    the container the full-screen video is put in
     * @param loadingView          shown while the video loads; may be null
     */
    public VideoEnabledWebChromeClient(View activityNonVideoView, ViewGroup activityVideoView, View loadingView) {
        mActivityNonVideoView = activityNonVideoView;
        mActivityVideoView = activityVideoView;
        mLoadingView = loadingView;
    }

    public boolean isVideoFullscreen() {
        return mIsVideoFullscreen;
    }

    public void setOnToggledFullscreen(ToggledFullscreenCallback callback) {
        mToggledFullscreenCallback = callback;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // A second view is refused at once by telling the WebView it is hidden; the first one
        // stays.
        if (mIsVideoFullscreen) {
            // Only one custom view at a time.
            callback.onCustomViewHidden();
            return;
        }
        mIsVideoFullscreen = true;
        mVideoView = view;
        mVideoViewCallback = callback;
        // INVISIBLE keeps the page's space in the layout while the video covers it.
        mActivityNonVideoView.setVisibility(View.INVISIBLE);
        mActivityVideoView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mActivityVideoView.setVisibility(View.VISIBLE);
        if (mToggledFullscreenCallback != null) {
            mToggledFullscreenCallback.toggledFullscreen(true);
        }
    }

    @Override
    public void onHideCustomView() {
        if (!mIsVideoFullscreen) {
            return;
        }
        // The views are restored before the WebView is told, and the state is cleared after, so
        // the callback still sees the full-screen state.
        mActivityVideoView.setVisibility(View.INVISIBLE);
        mActivityVideoView.removeView(mVideoView);
        mActivityNonVideoView.setVisibility(View.VISIBLE);
        if (mVideoViewCallback != null) {
            mVideoViewCallback.onCustomViewHidden();
        }
        mIsVideoFullscreen = false;
        mVideoView = null;
        mVideoViewCallback = null;
        // Called last, after the state is cleared, so isVideoFullscreen is already false inside
        // it.
        if (mToggledFullscreenCallback != null) {
            mToggledFullscreenCallback.toggledFullscreen(false);
        }
    }

    @Override
    public View getVideoLoadingProgressView() {
        if (mLoadingView != null) {
            // Made visible on every request; nothing here hides it again.
            mLoadingView.setVisibility(View.VISIBLE);
            return mLoadingView;
        }
        return super.getVideoLoadingProgressView();
    }

    /**
     * Leaves full screen when a video is shown.
     *
     * @return true when the back press was used for that
     */
    public boolean onBackPressed() {
        // Goes through onHideCustomView, so the WebView is told just as when the page leaves full
        // screen.
        if (mIsVideoFullscreen) {
            onHideCustomView();
            return true;
        }
        return false;
    }
}
