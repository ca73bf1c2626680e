/*
 * Stand-in for the Youku player SDK view (com.youku.player.base), which no registry here serves.
 * Written from the app's callers only. There is no player: the view stays empty and never
 * prepares or loads anything, so the hooks below are never called by it.
 */
package com.youku.player.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YoukuPlayerView extends FrameLayout {

    public YoukuPlayerView(Context context) {
        super(context);
    }

    public YoukuPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YoukuPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Hook: a video has been prepared. */
    public void OnPreparedListener() {
    }

    /** Hook: a video has finished loading. */
    public void onLoadedListener() {
    }

    /** Hook: a video is loading. */
    public void onLoadingListener() {
    }
}
