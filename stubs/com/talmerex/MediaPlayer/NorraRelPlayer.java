/*
 * Stand-in for the vendored native media player of the norrarel player library
 * (com.talmerex.MediaPlayer.NorraRelPlayer), whose class the tree lacks. Written from its callers
 * (com.norrarel.library.IPlayListNorraRelPlayer, the player view stand-in IBaseNorraRelPlayer,
 * DeviceInfoCollector). A player is a device: this one plays through the framework's
 * android.media.MediaPlayer and reports its states to the listeners.
 */
package com.talmerex.MediaPlayer;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.Surface;

import java.io.IOException;

public class NorraRelPlayer {

    public interface OnPreparedListener {
        void onPrepared(NorraRelPlayer player);
    }

    public interface OnCompletionListener {
        void onCompletion(NorraRelPlayer player);
    }

    public interface OnErrorListener {
        void onError(NorraRelPlayer player, int what, int extra);
    }

    private final MediaPlayer mPlayer = new MediaPlayer();
    private OnPreparedListener mOnPreparedListener;
    private OnCompletionListener mOnCompletionListener;
    private OnErrorListener mOnErrorListener;

    public NorraRelPlayer() {
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mOnPreparedListener != null) mOnPreparedListener.onPrepared(NorraRelPlayer.this);
            }
        });
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mOnCompletionListener != null) mOnCompletionListener.onCompletion(NorraRelPlayer.this);
            }
        });
        mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mOnErrorListener != null) mOnErrorListener.onError(NorraRelPlayer.this, what, extra);
                return true;
            }
        });
    }

    /** What the device report names as the player's version. */
    public static String getVersionInfo() {
        return "android.media.MediaPlayer";
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setDataSource(String url) throws IOException {
        mPlayer.setDataSource(url);
    }

    public void setSurface(Surface surface) {
        mPlayer.setSurface(surface);
    }

    public void prepareAsync() {
        mPlayer.prepareAsync();
    }

    public void start() {
        mPlayer.start();
    }

    public void pause() {
        mPlayer.pause();
    }

    public void seekTo(int millis) {
        mPlayer.seekTo(millis);
    }

    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }

    /** Milliseconds; throws IllegalStateException before the player is prepared. */
    public int getDuration() {
        return mPlayer.getDuration();
    }

    public int getCurrentPosition() {
        return mPlayer.getCurrentPosition();
    }

    public void setVolume(float left, float right) {
        mPlayer.setVolume(left, right);
    }

    public void release() {
        mPlayer.release();
    }
}
