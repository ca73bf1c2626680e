/*
 * A list video player view that toggles its control bar on tap, hides it again after three
 * seconds, asks before streaming over mobile data and runs fullscreen by building a second
 * instance of itself. Entering fullscreen saves the seek progress in NorraRelPlayerUtil, hides the
 * action bar, requests sensor landscape, adds the copy to the activity's content view under
 * FULLSCREEN_ID and stops the inline view. Quitting on the copy removes it, restores the bars and
 * portrait, and hands the saved progress and the copy's state back to its parent. The dismiss
 * timer is static, so every instance shares it.
 */
package com.norrarel.library;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.norrarel.library.util.JCUtils;
import com.norrarel.library.util.PlayerUtil;
import com.talmerex.MediaPlayer.NorraRelPlayer;

import java.util.Timer;
import java.util.TimerTask;

public class IPlayListNorraRelPlayer extends IBaseNorraRelPlayer {
    /**
     * Tag given to the fullscreen copy so a later enter or quit can find it in the content view
     * and remove it.
     */
    public static final int FULLSCREEN_ID = R.id.arc_fullscreen_id;
    /**
     * One Timer shared by all instances; starting the dismissal on any view cancels the pending
     * one from every other view.
     */
    protected static Timer DISMISS_CONTROL_VIEW_TIMER;
    /**
     * These two flags gate the two halves of hideSupportActionBar and showSupportActionBar: the
     * support action bar, and the window's FLAG_FULLSCREEN.
     */
    public static boolean ACTION_BAR_EXIST = true;
    public static boolean TOOL_BAR_EXIST = true;
    public static int FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
    public static int NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    protected DismissControlViewTimerTask mDismissControlViewTimerTask;
    private boolean mIsLast = false;
    /**
     * iPlayListNorraRelPlayer is the fullscreen copy this view created. parent is the inline view
     * a fullscreen copy returns to, and it is null on the inline view.
     */
    IPlayListNorraRelPlayer iPlayListNorraRelPlayer, parent;
    /**
     * Only stored here and copied into the fullscreen copy by startWindowFullscreen.
     */
    private long mVideoId;
    private String mDuration;
    /**
     * Fallback duration source for getDuration when the media player cannot give one.
     */
    private GetDataCurrentTime mDataTime;

    public IPlayListNorraRelPlayer(Context context) {
        super(context);
    }

    public IPlayListNorraRelPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IPlayListNorraRelPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setVideoClickInfo(long videoId, String duration) {
        mVideoId = videoId;
        mDuration = duration;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        super.onSurfaceTextureAvailable(surface, width, height);
    }

    @Override
    public void setUp(String url, int screen, Object... objects) {
        super.setUp(url, screen, objects);
        Log.d("ArcPlayerSample", "set up");
        setAllControlsVisible(View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE);
        // set title invisible
        if (FULLSCREEN) {
            mTvTitle.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void onPrepared(NorraRelPlayer norraRelPlayer) {
        super.onPrepared(norraRelPlayer);
    }

    @Override
    public void onClick(View v) {
        // The base click handling runs before the id dispatch below.
        super.onClick(v);
        int i = v.getId();
        // A tap on the video area only toggles in states 2 and 5 and only while the loading
        // spinner is hidden; bottomProgressBar is the toggle's state, and its being visible means
        // the controls are hidden.
        if (i == R.id.rl_porview) {
            if (currentState == 2 || currentState == 5) {
                if (loadingProgressBar.getVisibility() != View.VISIBLE)
                    if (bottomProgressBar.getVisibility() == View.VISIBLE) {
                        // 底部进度条可见时，显示控制栏
                        m_bottomBar.setVisibility(VISIBLE);
                        startButton.setVisibility(VISIBLE);
                        bottomProgressBar.setVisibility(INVISIBLE);
                        if (FULLSCREEN) {
                            mTvTitle.setVisibility(VISIBLE);
                        }
                        startDismissControlViewTimer();
                    } else {
                        // 控制栏可见时，隐藏控制栏
                        m_bottomBar.setVisibility(INVISIBLE);
                        // In state 5 the start button stays on screen while the rest hides, the
                        // same rule the dismiss task follows.
                        if (currentState != 5) {
                            startButton.setVisibility(INVISIBLE);
                        }
                        bottomProgressBar.setVisibility(VISIBLE);
                        if (FULLSCREEN) {
                            mTvTitle.setVisibility(INVISIBLE);
                        }
                        // The controls are already hidden, so a pending dismissal is dropped.
                        cancelDismissControlViewTimer();
                    }
            }
        } else if (i == R.id.fullscreen) {
            if (FULLSCREEN) {
                quitWindowFullscreen();
            } else {
                startWindowFullscreen();
            }
        } else if (i == R.id.start || i == R.id.iv_play) {
            // The mobile data prompt can only appear from states 0 and 7, and only when the url is
            // non-empty, does not start with "file", wifi is off, some network is up and the tip
            // is still enabled; e.g. an http url on mobile data with the tip on shows the prompt
            // and does not play.
            if (currentState == 0 || currentState == 7) {
                if (!TextUtils.isEmpty(url) && !url.startsWith("file")
                        && !JCUtils.isWifiConnected(getContext())
                        && JCUtils.isNetAvaliable(getContext())
                        && NorraRelPlayerUtil.getNeedWifiTip()) {
                    //处于没有在 wifi状态 处于正常状态 mp4 不是本地 并且 需要提示的时候 弹框提示
                    changeUiToNeedMobile();
                } else {
                    jcStart();
                }
            } else {
                jcStart();
            }
        } else if (i == R.id.btn_confirm) {
            // Confirming the prompt turns it off for good through NorraRelPlayerUtil, then starts
            // playback.
            NorraRelPlayerUtil.setNeedWifiTip(getContext(), false);
            hideUINeed4G();
            jcStart();
        }
    }



    public void setIsLast(boolean aIsLast) {
        mIsLast = aIsLast;
    }

    @Override
    public boolean startPlay(boolean auto) {
        // The base result is discarded and true is always returned; this view is then passed to
        // INorraRelPlayerViewUtil.setFirstFloor.
        super.startPlay(auto);
        INorraRelPlayerViewUtil.setFirstFloor(this);
        return true;
    }

    @Override
    public void setOnPreparedVisible() {
        super.setOnPreparedVisible();
        Log.d("ArcPlayerSample","setonpreparedvisible");
        // Forces state 2, the state the tap toggle, the dismiss task and fullscreen autoplay react
        // to, then shows the controls and schedules their hiding after three seconds.
        currentState = 2;
        updateStartImage();
        setAllControlsVisible(View.VISIBLE, View.VISIBLE, View.INVISIBLE,View.INVISIBLE,  View.VISIBLE, View.INVISIBLE);
        if (FULLSCREEN) {
            mTvTitle.setVisibility(View.VISIBLE);
        }
        startDismissControlViewTimer();
    }

    @SuppressLint("RestrictedApi")
    public static void hideSupportActionBar(Context context) {
        // The context must resolve to an AppCompatActivity through JCUtils; the animation is
        // turned off so the bar disappears at once.
        if (ACTION_BAR_EXIST) {
            ActionBar ab = JCUtils.getAppCompActivity(context).getSupportActionBar();
            if (ab != null) {
                ab.setShowHideAnimationEnabled(false);
                ab.hide();
            }
        }
        if (TOOL_BAR_EXIST) {
            JCUtils.getAppCompActivity(context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                    , WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @SuppressLint("RestrictedApi")
    public static void showSupportActionBar(Context context) {
        // Reverses hideSupportActionBar under the same two flags.
        if (ACTION_BAR_EXIST) {
            ActionBar ab = JCUtils.getAppCompActivity(context).getSupportActionBar();
            if (ab != null) {
                ab.setShowHideAnimationEnabled(false);
                ab.show();

            }
        }
        if (TOOL_BAR_EXIST) {
            JCUtils.getAppCompActivity(context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void startWindowFullscreen() {
        Log.d("ArcPlayerSample","quitWindowFullscreen ");
        FULLSCREEN = true;
        // Saved before teardown so the copy resumes from it through setOldTime below.
        NorraRelPlayerUtil.setOldTime(m_seekBar.getProgress());
        hideSupportActionBar(getContext());
        JCUtils.getAppCompActivity(getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        ViewGroup vp = (ViewGroup) (JCUtils.scanForActivity(getContext())).findViewById(android.R.id.content);
        final View old = vp.findViewById(FULLSCREEN_ID);
        // Drops any copy still attached so only one view carries FULLSCREEN_ID.
        if (old != null) {
            vp.removeView(old);
        }
        cancelDismissControlViewTimer();
        iPlayListNorraRelPlayer = new IPlayListNorraRelPlayer(getContext());
        //判断是不是竖屏，竖屏款大于1.5
        if (getWidth() > 0 && getHeight() * 1.0f / getWidth() > 1.5) {
            iPlayListNorraRelPlayer.mDisplayType = 1;
        } else {
            iPlayListNorraRelPlayer.mDisplayType = 0;
        }
        iPlayListNorraRelPlayer.setId(FULLSCREEN_ID);
        iPlayListNorraRelPlayer.setVideoClickInfo(mVideoId, mDuration);
        iPlayListNorraRelPlayer.setVideoClickListener(mVideoClickListener);
        // The back link lets quitWindowFullscreen, called on the copy, restore this inline view.
        iPlayListNorraRelPlayer.setParent(this);
        iPlayListNorraRelPlayer.setUp(url, 1, title);
        iPlayListNorraRelPlayer.setThumbnail(thumbnailUri);
        iPlayListNorraRelPlayer.setOldTime(NorraRelPlayerUtil.getOldTime());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        vp.addView(iPlayListNorraRelPlayer, lp);
        // A playing source (state 2) makes the copy start playing after 1.5 seconds, unless the
        // copy has been taken off the screen by then. Other states only show the copy's controls,
        // with no autoplay.
        if (currentState == 2) {
            // Captured in a final local so the delayed check uses this copy even if the field is
            // later replaced.
            final IPlayListNorraRelPlayer fullscreenCopy = iPlayListNorraRelPlayer;
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A copy removed from the content view within the 1.5 seconds has no parent
                    // and never starts.
                    if (fullscreenCopy.getParent() != null) {
                        fullscreenCopy.startPlay(true);
                    }
                }
            }, 1500);
        } else {
            iPlayListNorraRelPlayer.setAllControlsVisible(View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.VISIBLE, View.INVISIBLE);
            iPlayListNorraRelPlayer.mTvTitle.setVisibility(View.VISIBLE);
        }
        // currentState was read above, before the inline view is stopped here.
        stopPlay();
        iPlayListNorraRelPlayer.mIvVideoBackFullscreen.setVisibility(View.VISIBLE);
        iPlayListNorraRelPlayer.mIvVideoBackFullscreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time, so this quits whichever copy it holds then.
                iPlayListNorraRelPlayer.quitWindowFullscreen();
            }
        });
        iPlayListNorraRelPlayer.mIvFullscreen.setImageResource(R.drawable.ic_player_fullscreen_out);


    }

    private void setParent(IPlayListNorraRelPlayer aIPlayListNorraRelPlayer) {
        parent = aIPlayListNorraRelPlayer;
    }

    @Override
    public void quitWindowFullscreen() {
        Log.d("ArcPlayerSample","quitWindowFullscreen ");
        FULLSCREEN = false;
        // Called either on the copy, which has a parent, or on the inline view, which only tears
        // down and stops.
        mIvVideoBackFullscreen.setVisibility(View.GONE);
        // This progress is what parent.setOldTime receives below.
        NorraRelPlayerUtil.setOldTime(m_seekBar.getProgress());

        showSupportActionBar(getContext());
        JCUtils.getAppCompActivity(getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ViewGroup vp = (ViewGroup) (JCUtils.scanForActivity(getContext())).findViewById(android.R.id.content);
        final View old = vp.findViewById(FULLSCREEN_ID);
        if (old != null) {
            // When called on the copy this detaches the copy itself, which also cancels a pending
            // delayed autoplay.
            vp.removeView(old);
        }
        cancelDismissControlViewTimer();


        if (parent != null) {
            FULLSCREEN = false;
            parent.mDisplayType = 0;
            parent.setOldTime(NorraRelPlayerUtil.getOldTime());
            // The copy's state decides the hand-off: 2 restarts the parent from the saved time, 6
            // resets its time text, progress bars and refresh messages 1, 2 and 5 and leaves it
            // stopped in state 6, 7 stops it in state 7, and any other state only shows its
            // controls.
            if (currentState == 2) {
                parent.startPlay(true);
            } else if (currentState == 6) {
                // 已经播放完成的时候走到了这里，当进来又退出的时候，需要处理
                parent.m_tvCurrentTime.setText(PlayerUtil.stringForTime(0L));
                parent.mIvPlay.setImageResource(R.drawable.ic_player_small_play);
                parent.m_seekBar.setProgress(0);
                parent.m_seekBar.setSecondaryProgress(0);
                parent.bottomProgressBar.setProgress(0);
                parent.bottomProgressBar.setSecondaryProgress(0);
                parent.mRefreshHandler.removeMessages(1);
                parent.mRefreshHandler.removeMessages(2);
                parent.mRefreshHandler.removeMessages(5);
                parent.m_bVideoSizeChanged = false;
                parent.stopPlay();
                parent.currentState = 6;
                parent.updateStartImage();
            } else if(currentState == 7) {
                parent.stopPlay();
                parent.currentState = 7;
                parent.updateStartImage();
            } else {
                parent.setAllControlsVisible(View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.VISIBLE, View.INVISIBLE);
            }
        }
        // The copy's own playback stops last, after the parent has been set up.
        stopPlay();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCompletion(NorraRelPlayer iMediaPlayer) {
        super.onCompletion(iMediaPlayer);
        // The listener hears of completion only after the base handling has run.
        if (mVideoClickListener != null) {
            mVideoClickListener.onComplete();
        }
    }

    public void startDismissControlViewTimer() {
        // Cancelling first keeps at most one pending dismissal; a fresh Timer is built because a
        // cancelled java.util.Timer cannot schedule again.
        cancelDismissControlViewTimer();
        DISMISS_CONTROL_VIEW_TIMER = new Timer();
        mDismissControlViewTimerTask = new DismissControlViewTimerTask();
        DISMISS_CONTROL_VIEW_TIMER.schedule(mDismissControlViewTimerTask, 3000);
    }

    public void cancelDismissControlViewTimer() {
        // Both checks cover the first call, before any timer or task exists.
        if (DISMISS_CONTROL_VIEW_TIMER != null) {
            DISMISS_CONTROL_VIEW_TIMER.cancel();
        }
        if (mDismissControlViewTimerTask != null)
            mDismissControlViewTimerTask.cancel();
    }

    public class DismissControlViewTimerTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer's background thread; states 0, 7 and 6 and a non-Activity context
            // skip the hiding, and the view changes are posted to the UI thread because views may
            // only change there.
            if (currentState != 0
                    && currentState != 7
                    && currentState != 6
                    && getContext() != null
                    && (getContext() instanceof Activity)) {
                ((Activity) getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        m_bottomBar.setVisibility(View.INVISIBLE);
                        if (currentState != 5) {
                            startButton.setVisibility(View.INVISIBLE);
                        }
                        bottomProgressBar.setVisibility(View.VISIBLE);
                        // The title is hidden even when not in fullscreen.
                        mTvTitle.setVisibility(View.INVISIBLE);
                    }
                });

            }
        }
    }

    public void setDataCurrentListener(GetDataCurrentTime aDataTime) {
        mDataTime = aDataTime;
    }

    /**
     * The player's duration wins; the mDataTime value, cast to int, is used when there is no
     * player or when the player throws IllegalStateException, and 0 when neither exists. With no
     * player and getTime returning 90000 the result is 90000.
     */
    public int getDuration() {
        int time = 0;
        if (mDataTime != null) {
            time = (int) mDataTime.getTime();
        }
        if (mMediaPlayer == null) {
            return time;
        }
        try {
            return mMediaPlayer.getDuration();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return time;
    }

    public void setFullscreen(boolean aB) {
        // Only sets the flag; no layout, orientation or bar changes follow.
        FULLSCREEN = aB;
    }

    /**
     * Supplies the fallback value getDuration uses.
     */
    public interface GetDataCurrentTime{
        long getTime();
    }
}
