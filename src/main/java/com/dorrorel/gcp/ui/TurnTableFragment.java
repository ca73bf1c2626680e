/*
 * Runs a prize-wheel screen. Each spin spends one of a daily allowance of tries, stored in shared
 * preferences. The first tap starts a looping sound and an endless constant-speed spin, and it
 * also draws a weighted random result. A second tap decelerates the wheel onto that result's
 * sector, and the animation callbacks then show the result text and advice and offer sharing or
 * another try. One SoundPool serves every step; it is released on back, reset, pause, stop and
 * view destruction, and rebuilt in resetWheel and onResume. Pausing after a spin has been set up
 * snaps the wheel to its final angle and shows the result silently.
 */
package com.dorrorel.gcp.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.api.GCPUtils;
import com.dorrorel.gcp.api.Logger;
import com.dorrorel.gcp.bean.ResultInfo;
import com.dorrorel.gcp.game.utils.GameUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * One instance is both the click listener for its buttons and the listener for its
 * RotateAnimations, and it tells the animations apart by reference comparison.
 */
public class TurnTableFragment extends BaseFragment implements View.OnClickListener, Animation.AnimationListener {

    public static final String TAG = TurnTableFragment.class.getSimpleName();

    // 起始圆数
    private static final int START_CIRCLES = 3;
    // 结束圆数
    private static final int END_CIRCLES = 10;
    // 每转一圈的角度
    private static final int DEGREES_PER_CIRCLE = 360;
    // 平稳周期(ms)
    private static final long STABLE_DURATION = 300;

    /**
     * mSoundState is set to SOUND_STATE_STOP when a result is shown or the screen pauses, and back
     * to -1 on reset; onAnimationStart checks it before scheduling ticks.
     */
    private static final int SOUND_STATE_START = 0;
    private static final int SOUND_STATE_ROTATING = 1;
    private static final int SOUND_STATE_STOP = 2;
    
    /**
     * One-shot flag: set just before the share chooser opens so that the pause it causes does not
     * abort the spin, then cleared by that pause.
     */
    private boolean isFromShare;
    /**
     * True between onPause and onResume; a deceleration that ends in that window shows its result
     * without the closing sound.
     */
    private boolean isBroken;

    RelativeLayout mRlWheel;
    ImageView mIvWheel;
    ImageView mIvArrow;

    Button mBtnTry;
    LinearLayout mLlResult;
    Button mBtnAgain;
    TextView mTvResult;
    TextView mTvAdvice;

    // 偏移角度
    private int offset;
    float rate;

    SharedPreferences mShareSp;
    String mCurrCity;

    View mIncludeHeader;

    SoundPool mSoundPool;
    int mClickSound;
    int mRotatingSound;
    private int mEndSound;
    private int mRotatingStream;
    private int mEndStream;
    int mResultSound;
    private Runnable mRunnable;

    // 各结果所占角度
    private double[] offsetDegrees;

    // 选择结果
    List<ResultInfo> mInfos;

    /**
     * STATE_END is both the idle state and the "stop requested" state; STATE_ROTATE means the
     * endless constant-speed spin is running.
     */
    private final int STATE_START = 0;
    private final int STATE_ROTATE = 1;
    private final int STATE_END = 2;
    private int mCurrState = STATE_END;

    /**
     * False from the stop tap until the deceleration or the snap ends; while it is false the try
     * button ignores taps.
     */
    private boolean isAnimEnd = true;

    /**
     * Rebuilt by initDisplayAnim at the start of every spin, so references held by the listener
     * callbacks always point at the current spin's animations.
     */
    RotateAnimation mStartAnim;
    RotateAnimation mDurationAnim;
    RotateAnimation mEndAnim;
    RotateAnimation mResumeAnim;

    private boolean bEnable = false;

    /**
     * Result drawn for the current spin; null before the first spin and after resetWheel. The
     * result display, the snap on pause and the share text all read it.
     */
    private ResultInfo mRandInfo;
    private int mSoundState = -1;
    /**
     * Debug-mode cursor into mInfos that cycles through the types in order.
     */
    private int debugIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: the arguments and the preferences must be ready before onCreateView
        // formats the count label and the result advice.
        super.onCreate(savedInstanceState);
        initDisplayArgs();
        initDisplayCount();
        initDisplaySounds();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.turn_table_layout, container, false);
        
        mIncludeHeader = v.findViewById(R.id.include_header);
        ((TextView) mIncludeHeader.findViewById(R.id.tv_title_car_series_new_header)).setText(getString(R.string.text_title_turntable));
        mIncludeHeader.findViewById(R.id.ll_right_car_series_new_header).setVisibility(View.INVISIBLE);
        mIncludeHeader.findViewById(R.id.btn_back_car_series_new_header).setOnClickListener(this);
        
        mRlWheel = (RelativeLayout) v.findViewById(R.id.rl_turntable_layout);
        mIvWheel = (ImageView) v.findViewById(R.id.wheel_turntable);
        mIvArrow = new ImageView(getActivity());
        mIvArrow.setBackgroundResource(R.drawable.turntable_arrow_big);

        mBtnTry = (Button) v.findViewById(R.id.btn_have_a_try_turntable);
        mLlResult = (LinearLayout) v.findViewById(R.id.rl_result_turntable);
        mBtnAgain = (Button) v.findViewById(R.id.btn_try_again_turntable);
        Button mBtnShare = (Button) v.findViewById(R.id.btn_share_turntable);
        mTvResult = (TextView) v.findViewById(R.id.tv_result_turntable);
        mTvAdvice = (TextView) v.findViewById(R.id.tv_advice_turntable);

        // Shows the remaining tries, using 5 when the key has never been written.
        mBtnAgain.setText(String.format(getString(R.string.text_try_again_turnable), mShareSp.getInt("tryCount", 5)));

        mBtnTry.setOnClickListener(this);
        mBtnAgain.setOnClickListener(this);
        mBtnShare.setOnClickListener(this);

        // Registering a listener makes the root clickable, so taps on empty areas stop here;
        // onClick has no case for this id, so they do nothing.
        v.findViewById(R.id.layout_turn_table).setOnClickListener(this);

        // initResult needs mCurrCity from onCreate for the advice of type 8.
        initDisplayMetrics();
        initResult();
        return v;
    }

    private void initDisplayArgs() {
        // Requires arguments carrying "currCity"; without arguments this line throws.
        mCurrCity = getArguments().getString("currCity");
    }

    private void initDisplayCount() {
        mShareSp = getActivity().getSharedPreferences("turntable", Activity.MODE_PRIVATE);
        // Compares calendar days rather than elapsed time. A last spin at 23:59 followed by an
        // open at 00:01 counts as a new day and restores 5 tries. With no saved time, the default
        // 0 formats as a past day, so the first launch also gets 5.
        long lastMillis = mShareSp.getLong("lastMillis", 0);
        long currMillis = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        String lastTime = format.format(lastMillis);
        String currTime = format.format(currMillis);
        if (!lastTime.equalsIgnoreCase(currTime)) {
            SharedPreferences.Editor edit = mShareSp.edit();
            edit.putInt("tryCount", 5);
            edit.commit();
        }
        
        // 调试模式下次数不少于99，否则不超过5
        if (GameUtils.TURNTABLE_DEBUG) {
            if (mShareSp.getInt("tryCount", 5) <= 99) {
                mShareSp.edit().putInt("tryCount", 99).commit();
            }
        } else {
            if (mShareSp.getInt("tryCount", 5) > 5) {
                mShareSp.edit().putInt("tryCount", 5).commit();
            }
        }
        
        Logger.i(TAG, "---lastTime = " + lastTime + "---currTime = " + currTime + "---");
    }

    private void initDisplaySounds() {
        // Up to 10 simultaneous streams on the music stream. load returns sound IDs, and play
        // returns stream IDs.
        mSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        // load needs an attached Activity as Context, so nothing is loaded while the fragment is
        // detached.
        if (isAdded()) {
            mClickSound = mSoundPool.load(getActivity(), R.raw.wheelbtnclick, 1);
            mRotatingSound = mSoundPool.load(getActivity(), R.raw.wheelmove, 1);
            mResultSound = mSoundPool.load(getActivity(), R.raw.result, 1);
        }
    }

    /**
     * Builds nine ResultInfo entries whose type equals their index. Each offset is the clockwise
     * angle from the centre of sector 0 to the centre of sector i: half of sector 0, plus each
     * sector in between, plus half of sector i. For example, type 1 gets 3.472 + 27.0255 =
     * 30.4975, and type 2 gets 3.472 + 54.051 + 8.876 = 66.399.
     */
    private void initResult() {
        initOffsetDegrees();

        mInfos = new ArrayList<ResultInfo>();
        for (int i = 0; i <= 8; i++) {
            ResultInfo info = new ResultInfo();
            info.setType(i);
            if (i == 0) {
                info.setOffset(0);
            } else {
                double degree = 0;
                for (int j = 0; j <= i; j++) {
                    if (j == 0) {
                        degree += offsetDegrees[0] / 2;
                    } else if (j == i) {
                        degree += offsetDegrees[j] / 2;
                    } else {
                        degree += offsetDegrees[j];
                    }
                }
                info.setOffset(degree);
            }

            // The text for each type is fixed here; only type 8 formats its advice with the
            // current city.
            if (i == 0) {
                info.setResult(getString(R.string.text_result_next_month));
                info.setAdvice(getString(R.string.text_advice_next_month));
            } else if (i == 1) {
                info.setResult(getString(R.string.text_result_in_three_years));
                info.setAdvice(getString(R.string.text_advice_in_three_years));
            } else if (i == 2) {
                info.setResult(getString(R.string.text_result_after_next_month));
                info.setAdvice(getString(R.string.text_advice_after_next_month));
            } else if (i == 3) {
                info.setResult(getString(R.string.text_result_in_seventy_years));
                info.setAdvice(getString(R.string.text_advice_in_seventy_years));
            } else if (i == 4) {
                info.setResult(getString(R.string.text_result_in_this_year));
                info.setAdvice(getString(R.string.text_advice_in_this_year));
            } else if (i == 5) {
                info.setResult(getString(R.string.text_result_in_ten_years));
                info.setAdvice(getString(R.string.text_advice_in_ten_years));
            } else if (i == 6) {
                info.setResult(getString(R.string.text_result_in_next_year));
                info.setAdvice(getString(R.string.text_advice_in_next_year));
            } else if (i == 7) {
                info.setResult(getString(R.string.text_result_in_five_years));
                info.setAdvice(getString(R.string.text_advice_in_five_years));
            } else if (i == 8) {
                info.setResult(getString(R.string.text_result_never));
                info.setAdvice(String.format(getString(R.string.text_advice_never), mCurrCity));
            }
            mInfos.add(info);
        }
    }

    private void initOffsetDegrees() {
        // Width in degrees of each result's sector, indexed by type. The nine values sum to
        // exactly 360, so the sectors cover the whole wheel with no gap.
        offsetDegrees = new double[9];
        offsetDegrees[0] = 6.944;
        offsetDegrees[1] = 54.051;
        offsetDegrees[2] = 17.752;
        offsetDegrees[3] = 72.114;
        offsetDegrees[4] = 28.665;
        offsetDegrees[5] = 72.537;
        offsetDegrees[6] = 36.056;
        offsetDegrees[7] = 54.061;
        offsetDegrees[8] = 17.82;
    }

    /**
     * Sizes the wheel as the largest square that fits. It uses the screen width, or the height
     * left after the header, the navigation bar and the reserved result area, whichever is
     * smaller, minus a margin on both sides.
     */
    private void initDisplayMetrics() {
        GCPUtils.measureView(mLlResult);
        // Reserves room below the wheel for the result panel plus spacing, measured while the
        // panel may still be hidden.
        int bottomMinHeight = mLlResult.getMeasuredHeight() + GCPUtils.dip2px(getActivity(), getResources().getDimensionPixelOffset(R.dimen.common_size_20));
        Logger.i(TAG, "------bottomMinHeight = " + bottomMinHeight + "------");

        GCPUtils.measureView(mIncludeHeader);
        int headerHeight = mIncludeHeader.getMeasuredHeight();
        Logger.i(TAG, "------headerHeight = " + headerHeight+ "------ 直接使用50dp计算得------" + GCPUtils.dip2px(getActivity(), 50) + "------");

        int navigationHeight = getResources().getDimensionPixelOffset(R.dimen.navigation_height);
        Logger.i(TAG, "------navigationHeight = " + navigationHeight + "------");

        int widthPixels = GCPUtils.getScreenWidth(getActivity());
        int heightPixels = GCPUtils.getScreenHeight(getActivity());
        Logger.i(TAG, "------screenHeight=" + heightPixels + "------");

        int wheelSide = 0;
        int topMargin = GCPUtils.dip2px(getActivity(), 30);

        // Example: width 1080, height 1920, header 150, navigation 168, reserve 400 leaves 1202 of
        // height. Since 1080 < 1202, the side is 1080 minus twice the top margin.
        if (widthPixels < heightPixels - headerHeight - navigationHeight - bottomMinHeight) {
            wheelSide = widthPixels - (topMargin * 2);
        } else {
            wheelSide = heightPixels - headerHeight - navigationHeight - bottomMinHeight - (topMargin * 2);
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRlWheel.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
        layoutParams.width = wheelSide;
        layoutParams.height = wheelSide;
        layoutParams.topMargin = topMargin;
        mRlWheel.setLayoutParams(layoutParams);
        // Added after sizing as the last child, so the arrow draws above the wheel image.
        mRlWheel.addView(mIvArrow);
    }

    /**
     * Builds the four rotations for one spin and draws its result. Its offset changes partway
     * through, so the start animation uses the previous spin's offset and the end and snap
     * animations use the new one.
     */
    private void initDisplayAnim() {
        // 最终角速度(度/秒)
        double velocityFinal = 1200;
        Logger.i(TAG, "------velocityFinal = " + velocityFinal + "------");
        // 起始加速时间 t1 = (n1 + θ) * 2 / ω
        double startDuration = 2 * (START_CIRCLES * DEGREES_PER_CIRCLE + offset) / velocityFinal;
        Logger.i(TAG, "------startDuration = " + startDuration + "------");
        AccelerateInterpolator startInterpolator = new AccelerateInterpolator();
        mStartAnim = new RotateAnimation(-offset, START_CIRCLES * DEGREES_PER_CIRCLE, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mStartAnim.setDuration((long) (startDuration * 1000));
        mStartAnim.setInterpolator(startInterpolator);
        mStartAnim.setRepeatCount(0);
        mStartAnim.setAnimationListener(this);
        
        // 359640° over 399600 ms is exactly 0.9°/ms (900°/s), which is 999 full turns. Because it
        // ends on a whole turn, repeating forever shows no jump.
        mDurationAnim = new RotateAnimation(0, 359640, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mDurationAnim.setDuration((long) (399600));
        mDurationAnim.setRepeatCount(-1);
        mDurationAnim.setInterpolator(new LinearInterpolator());
        mDurationAnim.setFillEnabled(true);
        mDurationAnim.setFillAfter(true);

        // 随机位置
        mRandInfo = getRandInfo();
        if (mRandInfo != null) {
            offset = (int) mRandInfo.getOffset();
            Logger.i(TAG, "infos = " + mRandInfo.toString());
        }
        // 减速时间 t2 = (n2 - θ) * 2 / ω
        double endDuration = (END_CIRCLES * DEGREES_PER_CIRCLE - offset) * 2 / velocityFinal;
        Logger.i(TAG, "------endDuration = " + endDuration + "------");
        DecelerateInterpolator endInterpolator = new DecelerateInterpolator();
        // The wheel ends at 3600 − offset, which is −offset modulo 360. This turns the chosen
        // sector's centre back to where sector 0's centre sits at rest, and fill-after holds it
        // there.
        mEndAnim = new RotateAnimation(0, DEGREES_PER_CIRCLE * END_CIRCLES - offset, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mEndAnim.setDuration((long) (endDuration * 1000));
        mEndAnim.setInterpolator(endInterpolator);
        mEndAnim.setFillAfter(true);
        mEndAnim.setRepeatCount(0);
        mEndAnim.setAnimationListener(this);

        // A zero-length rotation to the same final angle, used by onPause to jump straight to the
        // result.
        mResumeAnim = new RotateAnimation(DEGREES_PER_CIRCLE * END_CIRCLES - offset, DEGREES_PER_CIRCLE * END_CIRCLES - offset, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mResumeAnim.setDuration(0);
        mResumeAnim.setFillAfter(true);
        mResumeAnim.setAnimationListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_back_car_series_new_header:
            // Pending tick runnables are cancelled first so that none plays on the pool being
            // released.
            mIvWheel.removeCallbacks(mRunnable);
            stopSounds(true);
            ((BaseFragmentActivity) getActivity()).goBackAndShowPreView(null);
            break;
        case R.id.btn_have_a_try_turntable:
            // Taps during deceleration are ignored entirely.
            if (isAnimEnd()) {
                if (mCurrState == STATE_END) {
                    Logger.i(TAG, "------起始加速开始------");
                    // With no tries left, the dialog shows and nothing is spent.
                    if (mShareSp.getInt("tryCount", 5) <= 0) {
                        showDialog();
                        return;
                    }
                    // Spends the try and records the time, which is what the next day-change check
                    // compares against.
                    SharedPreferences.Editor edit = mShareSp.edit();
                    edit.putLong("lastMillis", System.currentTimeMillis());
                    edit.putInt("tryCount", mShareSp.getInt("tryCount", 5) - 1);
                    edit.commit();

                    if (isAdded()) {
                        mSoundPool.play(mClickSound, 0.5f, 0.5f, 0, 0, 1);
                        // Loop −1 repeats until stopped, at 1.3× speed; the stream ID is kept so
                        // that the sound can be stopped.
                        mRotatingStream = mSoundPool.play(mRotatingSound, 1, 1, 0, -1, 1.3f);
                    }
                    // Must run before startAnimation, since it creates mDurationAnim and draws
                    // mRandInfo.
                    initDisplayAnim();
                    mCurrState = STATE_ROTATE;
                    mIvWheel.startAnimation(mDurationAnim);
                    mBtnTry.setBackgroundResource(R.drawable.turntable_btn_stop_selector);
                    mBtnTry.setText(getString(R.string.text_stop_turntable));
                } else if (mCurrState == STATE_START) {
                    Logger.i(TAG, "------加速状态点击了停止------");
                    if (isAdded()) {
                        mSoundPool.play(mClickSound, 0.5f, 0.5f, 0, 0, 1);
                    }
                    mCurrState = STATE_END;
                } else if (mCurrState == STATE_ROTATE) {
                    // The button stays disabled until resetWheel re-enables it.
                    mBtnTry.setEnabled(false);
                    setIsAnimEnd(false);
                    Logger.i(TAG, "------点击了停止,开始减速------");
                    if (isAdded()) {
                        mSoundPool.play(mClickSound, 0.5f, 1, 0, 0, 1);
                    }
                    mCurrState = STATE_END;
                    mIvWheel.startAnimation(mEndAnim);
                }
            }
            break;

        // Trying again spends nothing here; the try is spent when the next spin is started.
        case R.id.btn_try_again_turntable:
            if (mShareSp.getInt("tryCount", 5) <= 0) {
                showDialog();
                return;
            }
            resetWheel();
            break;

        case R.id.btn_share_turntable:
            // Records the share event with both analytics services before opening the chooser.
            StatService.onEvent(getActivity(), getString(R.string.shishouqifenxiang), getString(R.string.shishouqifenxiang_desc));
            MobclickAgent.onEvent(getActivity(), getString(R.string.shishouqifenxiang), getString(R.string.shishouqifenxiang_desc));
            shareToFrends();
            break;
        }
    }

    /**
     * Offers sharing only to installed handlers of plain-text sends whose package name contains
     * one of four substrings. Each gets its own targeted intent carrying the result and advice.
     */
    private void shareToFrends() {
        setIsFromShare(true);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // If no activity handles the send intent, nothing happens at all, not even the toast.
        List<ResolveInfo> resInfo = getActivity().getPackageManager().queryIntentActivities(share, 0);
        if (!resInfo.isEmpty()) {
            // 存储share列表上项目的Intent,重点文字信息和图片
            List<Intent> targetedShareIntents = new ArrayList<Intent>();
            for (ResolveInfo info : resInfo) {
                Intent targeted = new Intent(Intent.ACTION_SEND);
                targeted.setType("image/*");
                ActivityInfo activityInfo = info.activityInfo;
                // 显示想要的app名
                if (activityInfo.packageName.contains("qzone") || activityInfo.packageName.contains("tencent.mm") || activityInfo.packageName.contains("weibo")
                        || activityInfo.packageName.contains("renren")) {
                    if (activityInfo.packageName.contains("tencent.mm")) {
                        targeted.setType("text/plain");
                    }
                    // mRandInfo is non-null here because the share button sits in the result
                    // panel, which is shown only together with a result.
                    String msg = String.format(getString(R.string.text_share_message_turntable), mRandInfo.getResult(), mRandInfo.getAdvice());
                    targeted.putExtra(Intent.EXTRA_TEXT, msg);
                    targeted.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    targeted.setPackage(activityInfo.packageName);
                    targetedShareIntents.add(targeted);
                }
            }
            if (targetedShareIntents.size() > 0) {
                // The first targeted intent becomes the chooser's main target, and the rest are
                // added as initial choices.
                Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "分享到");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[targetedShareIntents.size()]));
                startActivity(chooserIntent);
            } else {
                Toast.makeText(getActivity(), "对不起，没有可分享到的应用。", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getString(R.string.text_there_is_no_count_turntable));
        builder.setPositiveButton(getString(R.string.condition_ok), null);
        builder.create().show();
    }

    /**
     * Returns to the idle look: the unrotated wheel, the try button and a fresh sound pool. The
     * next tap then starts a spin from offset 0.
     */
    private void resetWheel() {
        offset = 0;
        rate = 1.5f;
        mSoundState = -1;
        mIvWheel.invalidate();
        // Dropping the animation discards the fill-after angle, so the wheel returns to its
        // unrotated position.
        mIvWheel.clearAnimation();
        if (isAdded()) {
            // A released SoundPool cannot play, so the pool is rebuilt right after it is released.
            stopSounds(true);
        }
        initDisplaySounds();
        mLlResult.setVisibility(View.GONE);
        mBtnTry.setVisibility(View.VISIBLE);
        mBtnTry.setBackgroundResource(R.drawable.btn_blue_long_new_selector);
        mBtnTry.setText(getString(R.string.text_have_a_try_turntable));
        mBtnTry.setEnabled(true);
        mRandInfo = null;
        // Without a snap animation, a pause after reset does not jump to, or re-show, the old
        // result.
        mResumeAnim = null;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (isAdded()) {
            // Reloads the tick sound each time any of this listener's animations starts, including
            // the zero-length snap.
            mEndSound = mSoundPool.load(getActivity(), R.raw.wheelmove, 1);
            if (animation == mEndAnim) {
                // For the deceleration, posts the same runnable 20 times with growing delays, so
                // the ticks slow down with the wheel.
                for (int i = 0; i < 20; i++) {
                    // Created once and reused, so one removeCallbacks call with this reference
                    // cancels every pending tick.
                    if (mRunnable == null) {
                        mRunnable = new Runnable() {

                            @Override
                            public void run() {
                                if (isAdded()) {
                                    stopSounds(false);
                                    mEndStream = mSoundPool.play(mEndSound, 1f, 1f, 0, 1, 1.3f);
                                }
                            }
                        };
                    }
                    // A STOP left by an earlier result or pause means this deceleration schedules
                    // no ticks; the state is cleared to −1.
                    if (mSoundState == SOUND_STATE_STOP) {
                        if (isAdded()) {
                            stopSounds(false);
                        }
                        mIvWheel.removeCallbacks(mRunnable);
                        mSoundState = -1;
                        return;
                    }
                    // The delay is 300·√(i³): 0, 300, 848, 1558, 2400 ms and so on, up to about
                    // 24846 ms for i = 19.
                    long delay = (long) (STABLE_DURATION * Math.sqrt(i * i * i));
                    mIvWheel.postDelayed(mRunnable, delay);
                }
            }
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Logger.i(TAG, "------动画结束------");
        if (isAdded()) {
            // The acceleration finished with no stop requested, so the endless spin takes over.
            if (mCurrState == STATE_START && animation == mStartAnim) {
                Logger.i(TAG, "------起始加速完毕,平稳旋转开始------");
                mCurrState = STATE_ROTATE;
                mIvWheel.startAnimation(mDurationAnim);
            } else if (mCurrState == STATE_END && animation == mStartAnim) {
                Logger.i(TAG, "------起始加速完毕,开始减速------");
                mIvWheel.startAnimation(mEndAnim);
            } else if (mCurrState == STATE_END && animation == mEndAnim) {
                if (mRandInfo != null) {
                    Logger.i(TAG, "------减速结束，停止旋转，执行输出");
                    mTvResult.setText(mRandInfo.getResult());
                    mTvAdvice.setText(mRandInfo.getAdvice());
                    mBtnTry.setVisibility(View.GONE);
                    mLlResult.setVisibility(View.VISIBLE);
                    mSoundState = SOUND_STATE_STOP;
                    if (isAdded()) {
                        stopSounds(false);
                    }
                    mIvWheel.removeCallbacks(mRunnable);
                    // The closing sound plays only if no pause has happened since the last resume.
                    if (!isBroken()) {
                        Logger.i(TAG, "------正常结束，播放音乐------");
                        if (isAdded()) {
                            mSoundPool.play(mResultSound, 1f, 1f, 0, 0, 1);
                        }
                    } else {
                        Logger.i(TAG, "------中断动画，不播放音乐------");
                        if (isAdded()) {
                            stopSounds(false);
                        }
                    }
                    
                    // Refreshes the label with the tries left after this spin.
                    mBtnAgain.setText(String.format(getString(R.string.text_try_again_turnable), mShareSp.getInt("tryCount", 5)));
                }
                // Re-enables taps even when there was no result to show.
                setIsAnimEnd(true);
            } else if (animation == mResumeAnim) {
                Logger.i(TAG, "------中断动画，不播放音乐------");
                if (mRandInfo != null) {
                    if (isAdded()) {
                        stopSounds(false);
                    }
                    mTvResult.setText(mRandInfo.getResult());
                    mTvAdvice.setText(mRandInfo.getAdvice());
                    mBtnTry.setVisibility(View.GONE);
                    mLlResult.setVisibility(View.VISIBLE);
                    mSoundState = SOUND_STATE_STOP;
                    if (isAdded()) {
                        stopSounds(false);
                    }
                    mIvWheel.removeCallbacks(mRunnable);
                    mBtnAgain.setText(String.format(getString(R.string.text_try_again_turnable), mShareSp.getInt("tryCount", 5)));
                }
                setIsAnimEnd(true);
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * Only logs.
     */
    @Override
    public void onReLoad(Intent intent) {
        Logger.i(TAG, "---onReload---");
    }

    @Override
    public void onLeave() {
        Logger.i(TAG, "---onLevel---");
    }

    @Override
    public void onDestroyView() {
        Logger.i(TAG, "---onDestroyView---");
        // Ticks are posted to the wheel view, so they are cancelled before that view is destroyed.
        mIvWheel.removeCallbacks(mRunnable);
        if (isAdded()) {
            stopSounds(true);
        }

        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger.i(TAG, "---onDetach---");
    }

    @Override
    public void onPause() {
        Logger.i(TAG, "---onPause---");
        // The share chooser caused this pause; the spin and its sounds are left running and the
        // flag is consumed.
        if (isFromShare()) {
            Logger.i(TAG, "---来自分享---");
            setIsFromShare(false);
        } else {
            Logger.i(TAG, "---正常onPause---");
            // A real pause aborts the spin: it marks the pause, cancels the ticks, releases the
            // sounds and drops the running animation.
            setIsBroken(true);
            mSoundState = SOUND_STATE_STOP;
            mCurrState = STATE_END;
            mIvWheel.removeCallbacks(mRunnable);
            if (isAdded()) {
                stopSounds(true);
            }
            mIvWheel.clearAnimation();
            // Non-null only if a spin has been set up since the last reset, so an idle screen does
            // not jump.
            if (mResumeAnim != null) {
                mIvWheel.startAnimation(mResumeAnim);
            }
            Logger.i(TAG, "---正常onPause需要处理部分结束---");
        }

        super.onPause();
    }

    @Override
    public void onStop() {
        Logger.i(TAG, "---onStop---");
        // Runs whether or not the pause came from sharing, so the pool is always released here;
        // onResume builds a new one.
        mIvWheel.removeCallbacks(mRunnable);
        stopSounds(true);
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.i(TAG, "---onResume---");
        // Clearing the flag lets the next normal finish play the closing sound again.
        setIsBroken(false);
        stopSounds(true);
        // A fresh pool is needed because pause, stop or back may have released the old one.
        initDisplaySounds();
    }

    public void setIsFromShare(boolean isShare) {
        isFromShare = isShare;
    }

    public boolean isFromShare() {
        return isFromShare;
    }

    public void setIsBroken(boolean isBrk) {
        isBroken = isBrk;
    }

    public boolean isBroken() {
        return isBroken;
    }

    public void setIsAnimEnd(boolean b) {
        isAnimEnd = b;
    }

    public boolean isAnimEnd() {
        return isAnimEnd;
    }

    /**
     * In debug mode, cycles through types 0 to 8 in order. Otherwise it picks a result with
     * probability proportional to its sector width, using an integer angle from 0 to 359.
     */
    public ResultInfo getRandInfo() {
        ResultInfo info = null;
        if (GameUtils.TURNTABLE_DEBUG) {
            if (debugIndex > INFO_SIZE) {
                debugIndex = 0;
            }
            info = mInfos.get(debugIndex);
            ++debugIndex;
            return info;
        }
        Random r = new Random();
        int nextInt = r.nextInt(DEGREES_PER_CIRCLE);
        Logger.i(TAG, "---nextInt = " + nextInt + "---");
        // Sector 0 straddles zero because offsets are measured from its centre. The values 0–3 and
        // 357–359 (above 356.576) map to type 0, which is 7 of the 360 values.
        if (nextInt < 3.424 || nextInt > 342.5 + 14.076) {
            info = mInfos.get(0);
            return info;
        }
        // 累计角度不取整，避免末尾出现无结果的空隙
        double degree = 0;
        // Walks the cumulative sector ends. For nextInt 30, the total is 3.472 after i = 0 and
        // 57.523 after i = 1, so type 1 wins. The largest value left, 356, is below the final
        // total of 356.528, so this loop always returns.
        for (int i = 0; i < offsetDegrees.length; i++) {
            if (i == 0) {
                degree += offsetDegrees[i] / 2;
            } else {
                degree += offsetDegrees[i];
            }
            if (degree > nextInt) {
                info = mInfos.get(i);
                return info;
            }
        }
        return info;
    }
    
    /**
     * Stops all four sounds. With isRelease set, it also frees the pool, which must then be
     * rebuilt by initDisplaySounds before any further play.
     */
    private void stopSounds(boolean isRelease) {
        mSoundPool.stop(mClickSound);
        mSoundPool.stop(mRotatingStream);
        mSoundPool.stop(mResultSound);
        mSoundPool.stop(mEndStream);
        if (isRelease) {
            mSoundPool.release();
        }
    }
    
    /**
     * Index of the last entry in mInfos, which has nine entries.
     */
    private static final int INFO_SIZE = 8;
}
