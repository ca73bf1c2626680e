/*
 * Stand-in for the video tracker of the vendored mvideotracker module
 * (cn.com.welvinor.mvideotracker.IRVideo), whose class the tree lacks. Written from its only caller,
 * VVThread, which runs one of its calls per action code. A tracker is an outside service: this one
 * keeps the state of the video being watched (id, length, time played) and writes each event to
 * the log; it sends nothing.
 */
package cn.com.welvinor.mvideotracker;

import android.os.SystemClock;
import android.util.Log;

public class IRVideo {
    private static final String TAG = "IRVideo";

    private String mVideoId;
    private long mVideoLength;
    /** Milliseconds played before the current run; the current run began at mPlayStart. */
    private long mPlayed;
    /** Start of the current run (elapsed realtime), 0 while not playing. */
    private long mPlayStart;

    /** A new video: forgets the previous one and, when isPlay is true, starts counting at once. */
    public synchronized void newVideoPlayThread(String videoId, long videoLength, Boolean isPlay) {
        mVideoId = videoId;
        mVideoLength = videoLength;
        mPlayed = 0;
        mPlayStart = Boolean.TRUE.equals(isPlay) ? SystemClock.elapsedRealtime() : 0;
        Log.d(TAG, "new video " + videoId + ", length " + videoLength + ", playing " + isPlay);
    }

    public synchronized void videoPlayThread() {
        if (mPlayStart == 0) {
            mPlayStart = SystemClock.elapsedRealtime();
        }
        Log.d(TAG, "play " + mVideoId + " at " + playedMillis() + " ms");
    }

    public synchronized void videoPauseThread() {
        stopRun();
        Log.d(TAG, "pause " + mVideoId + " at " + mPlayed + " ms");
    }

    public synchronized void videoEndThread() {
        stopRun();
        Log.d(TAG, "end " + mVideoId + ": played " + mPlayed + " of " + mVideoLength + " ms");
        mVideoId = null;
        mVideoLength = 0;
        mPlayed = 0;
    }

    public synchronized void sendHistoryInfo() {
        Log.d(TAG, "history: " + mVideoId + " played " + playedMillis() + " ms (not sent)");
    }

    public void sendAVideoInfo(String url) {
        Log.d(TAG, "video info A: " + url + " (not sent)");
    }

    public void sendBVideoInfo(VideoPlayInfo info) {
        Log.d(TAG, "video info B: " + info + " (not sent)");
    }

    private void stopRun() {
        if (mPlayStart != 0) {
            mPlayed += SystemClock.elapsedRealtime() - mPlayStart;
            mPlayStart = 0;
        }
    }

    private long playedMillis() {
        return mPlayStart == 0 ? mPlayed : mPlayed + SystemClock.elapsedRealtime() - mPlayStart;
    }
}
