/*
 * Runs a timed tap-to-find round: the player must touch the answer rectangle of a FindChapter
 * picture before 30 seconds run out. afterInit loads the answer rectangle and the picture.
 * initView, which needs both, sizes a square frame to the screen, rescales the rectangle from
 * picture pixels to frame pixels and places a hidden check mark over it. A java.util.Timer ticks
 * on the UI thread to count down. A hit shows the check mark and calls passed(true) a second
 * later; a miss shows a cross for a second and either costs 10 seconds or ends the round.
 */
package com.dorrorel.gcp.game;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.api.GCPUtils;
import com.dorrorel.gcp.api.Logger;
import com.dorrorel.gcp.game.bean.DiffPoint;
import com.dorrorel.gcp.game.bean.FindChapter;
import com.dorrorel.gcp.game.utils.AssetUtils;
import com.dorrorel.gcp.game.utils.GameUtils;
import com.dorrorel.gcp.widget.QuickShowWidget;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 在图中找出指定位置的游戏
 */

public class FindActivity extends GameBase implements View.OnTouchListener, View.OnClickListener {

    /**
     * Seconds left in the round. clock() counts it down, each miss takes 10 off, and the tag-2
     * replay button resets it to 30.
     */
    private int time_s = 30;// 30s 倒计時

    /**
     * 定時器類，描述倒計時的邏輯，並通過【計時完成】來驅動遊戲結束
     */
    Timer mClockTimer;

    Timer mToastTimer;

    Runnable mStartTimeCount;

    /**
     * Pending task that hides the cross. Each new miss cancels the previous one, so the cross
     * stays a full second after the latest miss.
     */
    Runnable mRunnable;

    /**
     * Posted on mRight_Flag one second after a hit, created once and reused. onPause and onDestroy
     * remove it, so a paused screen does not report the pass.
     */
    Runnable mPassGame_byTouch;

    /**
     * Posted on mTime_tv one second after a bomb reveals the answer; onDestroy removes it.
     */
    Runnable mPassGame_byZhaDan;

    ProgressBar mBomb_Pb;

    ProgressBar mShouLei_Pb;

    ProgressBar mTime_Pb;

    /**
     * Cross shown at a missed tap. It is created on the first miss, then added to and removed from
     * mFrameLayout_img as it shows and hides.
     */
    ImageView mError_flag;

    /**
     * Cross size, one eighth of the frame in each direction, set in initView.
     */
    int mImageFlag_width;

    int mImageFlag_height;

    /**
     * Picture loaded in afterInit; when it is null, initView builds none of the game views.
     */
    Bitmap img; // 大图片

    RelativeLayout mFrameLayout_img;

    RelativeLayout mRlRootLayout;

    ImageView mImageView;

    TextView mTime_tv;

    Button mShouLei;

    Button mZhaDan;

    /**
     * 控制判定是否已经到了可以点击的起始时刻，计时开始后的第一秒过去才可点击，
     * 之前的点击是无效的。
     */
    boolean isCanParse = false;

    private TextView mShow;

    Button mBack;

    Button mHelp;

    Button mParse;

    // 坐标系范围内的正确答案
    Rect mRect_limits;

    /**
     * 描述图片的x轴
     */
    int mIntX;

    /**
     * 描述图片的y轴
     */
    int mIntY;

    /**
     * 描述图片的宽
     */
    int mIntWidth;

    /**
     * 描述图片的高
     */
    int mIntHeight;

    /**
     * 描述图片上对勾图片的依托
     */
    ImageView mRight_Flag;

    /**
     * 扣时提示的toast
     */
    Toast toast;

    /**用于截屏分享的蒙层大图*/
    public ImageView iv_find_cover;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    void nextFind() {
        Intent intent = new Intent();
        intent.setClass(this, FindActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("currChapter", mCurrChapter);
        bundle.putInt("currPos", ++mCurrPos);
        bundle.putInt("fieldId", mFieldId);
        bundle.putSerializable("scene", mScene);
        bundle.putSerializable("sceneList", mSceneList);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    @Override
    void nextDiff() {
        Intent intent = new Intent();
        intent.setClass(this, DiffActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("currChapter", mCurrChapter);
        bundle.putInt("currPos", ++mCurrPos);
        bundle.putInt("fieldId", mFieldId);
        bundle.putSerializable("scene", mScene);
        bundle.putSerializable("sceneList", mSceneList);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    @Override
    void nextGuess() {
        Intent intent = new Intent();
        intent.setClass(this, GuessActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("currChapter", mCurrChapter);
        bundle.putInt("currPos", ++mCurrPos);
        bundle.putInt("fieldId", mFieldId);
        bundle.putSerializable("scene", mScene);
        bundle.putSerializable("sceneList", mSceneList);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    @Override
    void afterLocked() {
    }

    @Override
    void initView() {
        setContentView(R.layout.findyoursister_activity);

        // Reset on each layout build, so taps are ignored until clock() ticks once.
        isCanParse = false;

        if (img != null) {

            TextView tvTilte = (TextView)findViewById(R.id.tv_title_game_header);
            tvTilte.setText(String.valueOf(mCurrPos));

            mShow = (TextView)findViewById(R.id.tv_game_sister_title_wenti);
            mShow.setText(mStr_title);

            mBack = (Button)findViewById(R.id.btn_back_game_header);
            mHelp = (Button)findViewById(R.id.btn_get_help_game_header);
            mParse = (Button)findViewById(R.id.btn_sister_parse);

            mShouLei = (Button)findViewById(R.id.btn_game_sister_shoulei);
            mZhaDan = (Button)findViewById(R.id.btn_game_sister_zhadan);

            mBack.setOnClickListener(this);
            mHelp.setOnClickListener(this);
            mParse.setOnClickListener(this);
            mShouLei.setOnClickListener(this);
            mZhaDan.setOnClickListener(this);

            mTime_Pb = (ProgressBar)findViewById(R.id.pb_sister_time);// 进度条
            mTime_Pb.setMax(time_s);
            mTime_Pb.setProgress(time_s);

            mTime_tv = (TextView)findViewById(R.id.tv_sister_time);// 倒计时的TEXTVIEW

            mBomb_Pb = (ProgressBar)findViewById(R.id.pb_game_sister_zhadan);
            mShouLei_Pb = (ProgressBar)findViewById(R.id.pb_game_sister_shoulei);

            initBombs(mShouLei_Pb, mBomb_Pb, mShouLei, mZhaDan);

            mImageView = (ImageView)findViewById(R.id.iv_game_sister_img);
            mFrameLayout_img = (RelativeLayout)findViewById(R.id.fl_game_sister_img_ceng);
            mRlRootLayout = (RelativeLayout)findViewById(R.id.findyoursister_rootlayout);
            
            iv_find_cover = (ImageView)findViewById(R.id.iv_find_cover);
            iv_find_cover.setVisibility(View.GONE);

            // Must run before the scale factors below, which divide by the frame size this call
            // writes into the layout params.
            initBigImageWidthAndHeight(mFrameLayout_img);//初始化框架布局

            System.out.println("图片的宽度：" + img.getWidth());
            // 算出xy的缩放比
            float scale_width = img.getWidth() / (float)mFrameLayout_img.getLayoutParams().width;
            float scale_height = img.getHeight() / (float) mFrameLayout_img.getLayoutParams().height;
            // Converts the answer from picture pixels to frame pixels in place. For example, an
            // 800-pixel-wide picture in a 400-pixel frame gives scale 2, so x 200 and width 60
            // become 100 and 30.
            mIntX = (int)(mIntX / scale_width);
            mIntY = (int)(mIntY / scale_height);
            mIntWidth = (int)(mIntWidth / scale_width);
            mIntHeight = (int)(mIntHeight / scale_height);

            mRect_limits = new Rect();
            mRect_limits.left = mIntX;
            mRect_limits.top = mIntY;
            mRect_limits.right = mIntX + mIntWidth;
            mRect_limits.bottom = mIntY + mIntHeight;

            System.out.println("缩放比例(width)：" + scale_width);
            System.out.println("缩放比例(height)：" + scale_height);
            System.out.println("正确坐标对应的矩形：" + mRect_limits.toString());

            // A 400x400 frame gives a 50x50 cross.
            mImageFlag_width = mFrameLayout_img.getLayoutParams().width / 8;
            mImageFlag_height = mFrameLayout_img.getLayoutParams().height / 8;

            // 加上背景图
            mImageView.setImageBitmap(img);

            mImageView.setOnTouchListener(this);

            // Check mark that exactly covers the answer rectangle; it stays hidden until a hit or
            // a bomb.
            mRight_Flag = new ImageView(this);
            mRight_Flag.setScaleType(ImageView.ScaleType.FIT_XY);
            mRight_Flag.setImageResource(R.drawable.kkk_);
            RelativeLayout.LayoutParams right_params = new RelativeLayout.LayoutParams(mRect_limits.width(), mRect_limits.height());
            right_params.leftMargin = mRect_limits.left;
            right_params.topMargin = mRect_limits.top;
            mRight_Flag.setLayoutParams(right_params);
            mFrameLayout_img.addView(mRight_Flag);
            mRight_Flag.setVisibility(View.GONE);
        }
    }

    @Override
    void afterInit() {
        // Fills the answer fields in picture pixels and loads the picture; initView reads both and
        // rescales these same fields.
        DiffPoint answer = ((FindChapter)mCurrChapter).getAnswer();
        mIntX = answer.getX();
        mIntY = answer.getY();
        mIntWidth = answer.getWidth();
        mIntHeight = answer.getHeight();
        mStr_title = mCurrChapter.getTitle();
        AssetManager assetManager = AssetUtils.getAssetManager(this);
        img = AssetUtils.getBitmap(assetManager, ((FindChapter)mCurrChapter).getPic());
    }

    @Override
    void afterUseGfrag() {
    }

    @Override
    void afterUseBomb() {
        // Reveals the answer as a hit would: stops the clock, clears any cross, shows the check
        // mark and reports the pass one second later.
        if (mClockTimer != null) {
            mClockTimer.cancel();
        }
        if (mError_flag != null) {
            mFrameLayout_img.removeView(mError_flag);
        }
        if (mRight_Flag.getVisibility() == View.GONE) {
            mRight_Flag.setVisibility(View.VISIBLE);
        }
        if (mPassGame_byZhaDan == null) {
            mPassGame_byZhaDan = new Runnable() {

                @Override
                public void run() {
                    gameSucceed();
                }
            };
        }
        mTime_tv.postDelayed(mPassGame_byZhaDan, 1000);
    }

    /**
     * Makes res a square whose side is the smaller of the leftover height and width. If 900 pixels
     * of height and 1000 of width remain after the status bar, the fixed heights and the side
     * margins, the square is 900x900. Only the layout params change, and initView and
     * getPointRectLimits read the size back from them.
     */
    private final void initBigImageWidthAndHeight(View res) {

        // 获得屏幕分辨率
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int iScreenWidth = displayMetrics.widthPixels; // 获取屏幕分辨率宽度
        int iScreenHeight = displayMetrics.heightPixels; // 获取屏幕分辨率高度

        // 获取状态栏的高度
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // 状态栏的高度
        int statusBarHeight = rect.top;

        // 获取两边的空余量
        int markRight = getResources().getDimensionPixelSize(R.dimen.common_size_30);
        int markLeft = markRight;
        // 获取其他占的高度
        int otherHeight = getResources().getDimensionPixelSize(R.dimen.common_size_240);

        // 求得剩余的高和宽
        int leave_height = iScreenHeight - statusBarHeight - otherHeight;
        int leave_width = iScreenWidth - markLeft - markRight;

        // 比较剩余的宽和高，若是高小，则高和宽都赋值高
        if (leave_height < leave_width) {
            res.getLayoutParams().width = leave_height;
            res.getLayoutParams().height = leave_height;
        }
        else {
            res.getLayoutParams().width = leave_width;
            res.getLayoutParams().height = leave_width;
        }
    }

    /**
     * Builds the cross rectangle centred on the tap, first clamping the centre so the cross stays
     * inside the frame. With a 400 frame and a 50 cross, a tap at x 10 moves to 25 and spans 0 to
     * 50; a tap at x 390 moves to 375 and spans 350 to 400.
     */
    private Rect getPointRectLimits(int x, int y) {
        Rect rect = new Rect();
        if (y < mImageFlag_height / 2) {
            y = mImageFlag_height / 2;
        }
        if (y > mFrameLayout_img.getLayoutParams().height - mImageFlag_height / 2) {
            y = mFrameLayout_img.getLayoutParams().height - mImageFlag_height / 2;
        }
        if (x < mImageFlag_width / 2) {
            x = mImageFlag_width / 2;
        }
        if (x > mFrameLayout_img.getLayoutParams().width - mImageFlag_width / 2) {
            x = mFrameLayout_img.getLayoutParams().width - mImageFlag_width / 2;
        }
        rect.left = x - mImageFlag_width / 2;
        rect.top = y - mImageFlag_height / 2;
        rect.right = x + mImageFlag_width / 2;
        rect.bottom = y + mImageFlag_height / 2;
        return rect;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume starts the count. A later resume, after onPause cancelled the timer,
        // shows floating window 3 instead of resuming the count.
        if (mClockTimer == null) {
            clock();
        }
        else {
            showFloatWindow(3);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A cancelled Timer cannot be scheduled again, so counting resumes only through clock(),
        // which creates a new one.
        if (mClockTimer != null) {
            mClockTimer.cancel();
        }
        if (mRight_Flag != null && mPassGame_byTouch != null) {
            mRight_Flag.removeCallbacks(mPassGame_byTouch);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mClockTimer != null) {
            mClockTimer.cancel();
        }
        if (mRight_Flag != null && mPassGame_byTouch != null) {
            mRight_Flag.removeCallbacks(mPassGame_byTouch);
        }
        if (mTime_tv != null && mPassGame_byZhaDan!=null) {
            mTime_tv.removeCallbacks(mPassGame_byZhaDan);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Taps count only on ACTION_DOWN and only after the clock's first tick; the listener
        // consumes every event either way.
        if (isCanParse) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    int x = (int)event.getX();
                    int y = (int)event.getY();
                    // Hit: clears any cross, shows the check mark, stops the clock and reports the
                    // pass one second later.
                    if (mRect_limits.contains(x, y)) {
                        if (mError_flag != null && mError_flag.getVisibility() == View.VISIBLE) {
                            mFrameLayout_img.removeView(mError_flag);
                        }
                        if (mRight_Flag.getVisibility() == View.GONE) {
                            mRight_Flag.setVisibility(View.VISIBLE);
                        }
                        if (mClockTimer != null) {
                            mClockTimer.cancel();
                        }

                        if (mPassGame_byTouch == null) {
                            mPassGame_byTouch = new Runnable() {

                                @Override
                                public void run() {
                                    gameSucceed();
                                }
                            };
                        }
                        mRight_Flag.postDelayed(mPassGame_byTouch, 1000);
                    }
                    else {
                        // 错误
                        if (mRight_Flag.getVisibility() == View.VISIBLE) {
                            return true; // 已经通关的状态不需要处理错误标志的显示
                        }
                        // Miss: the cross is placed at the clamped tap position.
                        Rect limit = getPointRectLimits(x, y);
                        // Cancels the hide task from the previous miss. mError_flag is non-null
                        // whenever mRunnable is, because mRunnable is only assigned after the
                        // cross exists.
                        if (mRunnable != null) {
                            mError_flag.removeCallbacks(mRunnable);
                        }
                        // Three cases. The first miss creates and adds the cross. A cross already
                        // hidden by its hide task is added again at the new spot. A cross still
                        // visible is moved by laying it out directly.
                        if (mError_flag == null) {
                            mError_flag = new ImageView(this);
                            mError_flag.setImageResource(R.drawable.xxxx);
                            RelativeLayout.LayoutParams error_params = new RelativeLayout.LayoutParams(limit.width(), limit.height());
                            error_params.leftMargin = limit.left;
                            error_params.topMargin = limit.top;
                            mError_flag.setLayoutParams(error_params);
                            mFrameLayout_img.addView(mError_flag);
                        }
                        else if (mError_flag.getVisibility() == View.GONE) {
                            RelativeLayout.LayoutParams error_params = new RelativeLayout.LayoutParams(limit.width(), limit.height());
                            error_params.leftMargin = limit.left;
                            error_params.topMargin = limit.top;
                            mError_flag.setLayoutParams(error_params);
                            mFrameLayout_img.addView(mError_flag);
                            mError_flag.setVisibility(View.VISIBLE);
                        }
                        else {
                            mError_flag.layout(limit.left, limit.top, limit.right, limit.bottom);
                        }
                        mRunnable = new Runnable() {

                            @Override
                            public void run() {
                                if (mError_flag != null) {
                                    Logger.i("debug", "is img null?" + (mFrameLayout_img == null));
                                    mError_flag.setVisibility(View.GONE);
                                    mFrameLayout_img.removeView(mError_flag);
                                }
                            }
                        };
                        mError_flag.postDelayed(mRunnable, 1000);

                        // 减10秒(尚未转0)
                        if (mClockTimer != null && Integer.parseInt(mTime_tv.getText().toString()) > 10) {
                            time_s = time_s - 10;
                            mTime_tv.setText("" + time_s);
                            mTime_Pb.setProgress(time_s);
                            showToast();
                        }
                        else {
                            // 游戏结束
                            if (mClockTimer != null) {
                                mClockTimer.cancel();
                            }
                            mTime_tv.setText("0");
                            mTime_Pb.setProgress(0);
                            gameOver();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        return true;
    }

    public void showToast() {
        // Creates and shows a new short toast for each penalty. Only an existing toast with
        // another duration is switched to short instead of being shown.
        if (toast != null && toast.getDuration() != Toast.LENGTH_SHORT) {
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        else {
            toast = Toast.makeText(this, "扣10秒", Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    @Override
    public void onClick(View v) {
        // Every button is ignored until the first clock tick and while bAllClickable is false.
        if (bAllClickable && isCanParse) {
            int id = v.getId();
            if (v == mBack) {
                finish();
            }
            else if (v == mHelp) {
                // 统计求助的点击
                StatService.onEvent(FindActivity.this, getString(R.string.youxifenxiang),
                        getString(R.string.youxifenxiang_desc));
                MobclickAgent.onEvent(FindActivity.this, getString(R.string.youxifenxiang),
                        getString(R.string.youxifenxiang_desc));

                // The screenshot is taken before the cover and the popup become visible.
                screenShotBitmap = GCPUtils.takeScreenShot(this);
                // Only one popup at a time; the popup's dismiss listener clears isWidgetShow and
                // hides the cover again.
                if (!isWidgetShow) {
                    if (mClockTimer != null) {
                        mClockTimer.cancel();
                    }
                    showFloatWindow(3);
                    if (shareView != null) {
                        Logger.d("QuickShowWidget：", "这儿----");

                        if (iv_find_cover != null) {
                            iv_find_cover.setVisibility(View.VISIBLE);
                        }

                        // 第三个参数是控件的高度
                        mQuickWidget = new QuickShowWidget(this, shareView, R.dimen.common_popwindow_height_1,
                                new PopupWindow.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        isWidgetShow = false;
                                        if (iv_find_cover != null) {
                                            iv_find_cover.setVisibility(View.GONE);
                                        }
                                    }
                                });
                        mQuickWidget.show(mRlRootLayout);
                        isWidgetShow = true;
                    }
                }
            }
            else if (v == mParse) {

                if (isCanParse) {
                    if (mClockTimer != null) {
                        mClockTimer.cancel();
                    }
                    showFloatWindow(3);
                }
            }
            else if (v == mShouLei) {

            }
            else if (v == mZhaDan) {
                // In debug mode the bomb takes effect directly; otherwise useBomb gets the same
                // views given to initBombs, plus the value 3.
                if (GameUtils.BOMB_DEBUG) {
                    afterUseBomb();
                }
                else {
                    useBomb(mShouLei_Pb, mBomb_Pb, mShouLei, mZhaDan, 3);

                }
            }
            else if (id == R.id.btn_next_chapter_dialog) {
                toNextChapter();
            }
            else if (id == R.id.btn_replay_fail_dialog) {

                Object tag = v.getTag();

                if (tag != null && tag instanceof Integer) {

                    // Tag 2 restarts the clock with a full 30 seconds. Tag 3 resumes with the time
                    // left, or reports the pass if the check mark is already visible.
                    if (Integer.parseInt(tag.toString()) == 2) {
                        // 挣扎一下
                        if (toast != null) {
                            toast.cancel();
                        }
                        closeFloatWindow();
                        time_s = 30;
                        clock();
                    }
                    else if (Integer.parseInt(tag.toString()) == 3) {
                        // 继续游戏
                        closeFloatWindow();
                        if (mRight_Flag != null && mRight_Flag.getVisibility() == View.VISIBLE) {// 说明已经通关了
                            gameSucceed();
                        }
                        else {
                            clock();
                        }

                    }
                }
            }
            else if (id == R.id.btn_back_fail_dialog) {
                finish();
            }
            else if (id == R.id.btn_back_to_menu_all_passed) {
                // 跳转到下一章节
                toNextChapter();
            }
        }

    }

    /**
     * 游戏结束 方法
     */
    public void gameOver() {
        if (toast != null) {
            toast.cancel();
        }

        // Once the check mark is visible the round counts as won, so no failure window is shown.
        if (mRight_Flag != null && mRight_Flag.getVisibility() == View.VISIBLE) {
            // 已经通关的，无需失败
        }
        else {
            showFloatWindow(2);
        }
    }

    /**
     * 游戏胜利 方法
     */
    public void gameSucceed() {
        passed(true);
    }

    /**
     * Shows the current time_s, replaces any running timer and ticks once per second after a
     * one-second delay. Each tick runs on the UI thread, enables taps and decrements time_s. The
     * tick that finds time_s at 0 stops the timer and calls gameOver. From 30, thirty ticks reach
     * 0 and the thirty-first ends the round.
     */
    private void clock() {
        if (mTime_tv != null) {
            mTime_tv.setText(String.valueOf(time_s));
        }
        if (mTime_Pb != null) {
            mTime_Pb.setProgress(time_s);
        }
        if (mClockTimer != null) {
            mClockTimer.cancel();
        }
        mClockTimer = new Timer();
        TimerTask clockTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (isCanParse == false) {
                            isCanParse = true;
                        }
                        if (time_s > 0) {
                            time_s--;
                            if (mTime_tv != null) {
                                mTime_tv.setText(String.valueOf(time_s));
                                mTime_Pb.setProgress(time_s);
                            }
                        }
                        else {
                            if (mClockTimer != null) {
                                mClockTimer.cancel();
                            }
                            mTime_tv.setText("0");
                            mTime_Pb.setProgress(0);
                            gameOver();
                        }
                    }
                });
            }

        };
        mClockTimer.schedule(clockTask, 1000, 1000);
    }
}
