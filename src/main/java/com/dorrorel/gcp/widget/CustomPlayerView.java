/*
 * Extends the Youku player view to track whether the current video has finished loading and to
 * pass the player's prepared, loading and loaded callbacks to one optional listener. Each override
 * first calls the superclass, then updates the loaded flag, then notifies the listener.
 */
package com.dorrorel.gcp.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.youku.player.base.YoukuPlayerView;

public class CustomPlayerView extends YoukuPlayerView{

    /**
     * This is true only after onLoadedListener. The prepared and loading callbacks reset it to
     * false, and setIsVideoLoaded lets callers overwrite it.
     */
    private boolean isVideoLoaded;
    private onLoadListener mListener;

    public CustomPlayerView(Context context) {
        super(context);
    }

    public CustomPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsVideoLoaded(boolean loaded){
        isVideoLoaded = loaded;
    }

    public boolean isVideoLoaded(){
        return isVideoLoaded;
    }

    @Override
    public void OnPreparedListener() {
        super.OnPreparedListener();
        isVideoLoaded = false;
        if(mListener != null){
            mListener.onPrepared();
        }
    }

    @Override
    public void onLoadedListener() {
        super.onLoadedListener();
        isVideoLoaded = true;
        if(mListener != null){
            mListener.onLoaded();
        }
    }

    @Override
    public void onLoadingListener() {
        super.onLoadingListener();
        isVideoLoaded = false;
        if(mListener != null){
            mListener.onLoading();
        }
    }

    /**
     * Passing null stops notifications, but the loaded flag keeps updating.
     */
    public void setOnLoadListener(onLoadListener listener){
        mListener = listener;
    }

    public interface onLoadListener{
        void onPrepared();
        void onLoading();
        void onLoaded();
    }
}
