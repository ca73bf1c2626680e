package com.norrarel.library.inter;

import android.view.View;

/**
 * 点击监听
 *
 */
public interface LiveBroadcastClickListener {
    /**
     * liveAction
     *
     * @param rtmp
     */
    void liveAction(String rtmp);

    /**
     * liveEndAction
     *
     * @param error
     */
    void liveEndAction(int error);

    /**
     * sendComment
     *
     * @param string
     */
    void sendComment(CharSequence string);

    /**
     * inputComment
     */
    void inputComment();

    /**
     * goBack
     */
    void goBack();

    /**
     * 播放结束
     */
    void onComplete();

    /**
     * onDetailIn
     *
     * @param view surfaceview
     */
    void onDetailIn(View view);

    /**
     * onTime
     *
     * @param mCurrentTime mCurrentTime
     */
    void onTime(long mCurrentTime);

    /**
     * 直播分享
     * @param isLandscape
     */
    void goShare(boolean isLandscape);

    /**
     * 全屏
     * @param talmeRexView
     * @param rtmpPlay
     */
    void goFullScreen(View talmeRexView, String rtmpPlay);
}
