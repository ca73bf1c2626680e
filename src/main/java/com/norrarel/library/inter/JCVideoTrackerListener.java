/*
 * Callback interface a player uses to report completed video playback for tracking.
 */
package com.norrarel.library.inter;

public interface JCVideoTrackerListener {
    /**
     * 视频数据上报
     */
    void onVideoCompleteTrackEvent();
}
