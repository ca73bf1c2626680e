package com.norrarel.library.inter;

import android.view.View;

/**
 * 点击监听
 */
public interface JCVideoClickListener {

    /**
     * onDetailIn
     *
     * @param view surfaceview
     */
    void onDetailIn(View view);

    /**
     * 播放结束
     */
    void onComplete();

    /**
     * 全屏
     */
    void goFullScreen();

}
