/*
 * Runs one level of a picture guessing game: a square picture and title on top, a row of empty
 * answer slots with one slot per answer character, and a grid of 24 shuffled candidate words.
 * Tapping a candidate plays a click animation. When the animation ends, the word goes into the
 * first empty slot. When no slot is left empty, the row is compared with the answer, giving either
 * passed(false) or a red flash. Slots, grid cells and the counter iChosenCount stay in step
 * through view tags: each filled slot's text view holds the grid cell it came from. bAllClickable
 * gates every click. The gfrag and bomb helpers hide wrong candidates.
 */
package com.dorrorel.gcp.game;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.api.GCPUtils;
import com.dorrorel.gcp.api.Logger;
import com.dorrorel.gcp.game.adapter.CandidateAdapter;
import com.dorrorel.gcp.game.bean.GuessChapter;
import com.dorrorel.gcp.game.utils.AssetUtils;
import com.dorrorel.gcp.game.utils.GameUtils;
import com.dorrorel.gcp.widget.QuickShowWidget;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 猜成语活动项
 */
public class GuessActivity extends GameBase implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Log tag used by the parameter-type errors and by the popup offset log below.
     */
    private static final String TAG = GuessActivity.class.getSimpleName();

    /** 图片 */
    private ImageView ivBody;
    /** gridview */
    private GridView mGvCandidate;
    /** 猜词的gridview的适配器 */
    private CandidateAdapter mAdapter;
    /** 正确答案 */
    private String mAnsStr;
    /** 题目图片长宽 */
    int mPicLen;
    /** 被选区域 */
    private LinearLayout mLayoutChosen;
    /** 候选区域item长宽（px） */
    int mGridItemHeight;
    /** 候选区域长宽（px） */
    int mGridHeight;
    /** 被选择区域item长宽（px） */
    int mChoseItemHeight;
    /** 被选区 */
    int mChosenHeight;
    /** 被选区域距离顶部距离 */
    int mChosenTopMargin;
    /** 游戏根布局 */
    private RelativeLayout mRlRootLayout;
    /** 已选择数量 */
    private int iChosenCount = 0;
    /** 用来点击以后换色 */
    private Timer mColorTimer;
    /** 错误的时候显示详情提示 */
    private PopupWindow mErrorPop;
    /** 随机后的候选字数组（长度24） */
    private String[] mRandCandidate;
    /** 答案中的字在候选字中的位置 */
    private List<Integer> mAnsIndexs;
    /** 猜字候选区domo动画序列 */
    private Animation mAnimClick;
    /** 白色炸弹的动画集合 */
    private TranslateAnimation mLeftAnim, mLeftTopAnim, mTopAnim, mRightTopAnim, mRightAnim, mRightBelowAnim,
            mBelowAnim, mLeftBelowAnim;
    /** 按钮 */
    private Button mBtnGfrag, mBtnBomb;
    /** 进度区 */
    private ProgressBar mPbGfrag, mPbBomb;
    /** 分享时候隐藏的View */
    public ImageView iv_guess_cover;

    /**
     * onCreate方法调用之后的操作
     */
    @Override
    void afterInit() {
        // initAns fills mAnsStr, mRandCandidate and mAnsIndexs. initChosenArea and
        // initCandidateArea read these, so initAns must have run before initView builds those
        // areas.
        initAns();
    }

    /**
     * Stops the red/black flash left by an earlier wrong answer. wipe then clears every slot and
     * hides up to eight candidates that are not in the answer.
     */
    @Override
    void afterUseGfrag() {
        if (mColorTimer != null)
            mColorTimer.cancel();
        wipe();
    }

    /**
     * Resetting the slots first makes every candidate that had been placed visible again. wipeAll
     * then hides every visible candidate whose word is not in the answer, so only answer words are
     * left to pick.
     */
    @Override
    void afterUseBomb() {
        if (mColorTimer != null)
            mColorTimer.cancel();
        resetChosenArea(mLayoutChosen);
        wipeAll(mGvCandidate, mLayoutChosen);
    }

    /**
     * 初始化视图
     */
    @Override
    void initView() {
        setContentView(R.layout.game_guess_activity);
        View titleLayout = findViewById(R.id.include_header_guess);
        Button btnBack = (Button) titleLayout.findViewById(R.id.btn_back_game_header);
        // The header help button is hidden. Sharing is reached through btn_get_help_guess in the
        // body area instead.
        titleLayout.findViewById(R.id.btn_get_help_game_header).setVisibility(View.INVISIBLE);

        TextView tvCurrPos = (TextView) titleLayout.findViewById(R.id.tv_title_game_header);
        mRlRootLayout = (RelativeLayout) findViewById(R.id.rl_layout_guess);
        iv_guess_cover = (ImageView) findViewById(R.id.iv_guess_cover);
        // The cover image stays hidden except while the share widget is open.
        iv_guess_cover.setVisibility(View.GONE);

        tvCurrPos.setText(String.valueOf(mCurrPos));
        btnBack.setOnClickListener(this);
        // The order matters. initDisplay measures tv_title_guess, which exists only after
        // setContentView. It also computes mPicLen, mChosenHeight, mGridHeight and the item sizes
        // that the three init calls after it apply.
        initDisplay();
        initBodyArea();
        setBombs();
        initChosenArea();
        initCandidateArea();
        initAnim();
    }

    /**
     * 初始化动画
     */
    private void initAnim() {
        // This instance is replaced by a fresh load on every candidate tap in onItemClick.
        mAnimClick = AnimationUtils.loadAnimation(this, R.anim.anim_click);
        // RELATIVE_TO_PARENT deltas are multiples of the parent's size. A toXDelta of -8 moves a
        // cell eight parent widths to the left, far off screen. The diagonal animations move 8 on
        // both axes, and the pure vertical ones move 3 parent heights. Durations are set later in
        // getRandAnim.
        mLeftAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT,
                -8, TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT, 0);
        mLeftTopAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT,
                -8, TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT, -8);
        mTopAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT, 0,
                TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT, -3);
        mRightTopAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0,
                TranslateAnimation.RELATIVE_TO_PARENT, 8, TranslateAnimation.RELATIVE_TO_PARENT, 0,
                TranslateAnimation.RELATIVE_TO_PARENT, -8);
        mRightAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT,
                8, TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT, 0);
        mRightBelowAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0,
                TranslateAnimation.RELATIVE_TO_PARENT, 8, TranslateAnimation.RELATIVE_TO_PARENT, 0,
                TranslateAnimation.RELATIVE_TO_PARENT, 8);
        mBelowAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT,
                0, TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT, 3);
        mLeftBelowAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0,
                TranslateAnimation.RELATIVE_TO_PARENT, -8, TranslateAnimation.RELATIVE_TO_PARENT, 0,
                TranslateAnimation.RELATIVE_TO_PARENT, 8);
    }

    /**
     * 初始化视图尺寸
     */
    private void initDisplay() {
        // The height left under the 50 dp header and the status bar is shared out: roughly the
        // first half goes to the title text and the square picture, and the rest goes to the
        // answer row and the candidate grid.
        int titleLayoutHeight = GameUtils.dip2px(this, 50);
        int stateBarHeight = (int) GameUtils.getStateBarHeight(this);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        int restHeight = screenHeight - titleLayoutHeight - stateBarHeight;
        GameUtils.measureView(findViewById(R.id.tv_title_guess));
        int mTvTitleHeight = findViewById(R.id.tv_title_guess).getMeasuredHeight();
        // The picture side is half the remaining height minus the title height. If the picture
        // plus 92 dp of side space is wider than the screen, it shrinks to the screen width minus
        // 102 dp. For example, restHeight 1100 and title 60 give 490. On a 600 px screen at
        // density 2 (92 dp = 184 px), 674 > 600, so the side becomes 600 - 184 - 20 = 396.
        mPicLen = restHeight / 2 - mTvTitleHeight;
        if (mPicLen + GameUtils.dip2px(this, 92) > screenWidth)
            mPicLen = screenWidth - GameUtils.dip2px(this, 92) - GameUtils.dip2px(this, 10);
        // 应该是正方形
        restHeight = restHeight - mTvTitleHeight - mPicLen;
        // If less than 175 dp remains, the space is split 45:130 between the chosen row and the
        // grid. For 140 px: chosen = 45 * 140 / 175 = 36, slot = 26, grid = 130 * 140 / 175 = 104.
        // The chosen row then becomes 26 and the grid cell height becomes (104 - 20) / 3 = 28.
        if (GameUtils.dip2px(this, 175) > restHeight) {
            mChosenHeight = (45 * restHeight) / 175;
            mChoseItemHeight = mChosenHeight - GameUtils.dip2px(this, 10);
            mGridHeight = (130 * restHeight) / 175;

            mChosenHeight = mChosenHeight - GameUtils.dip2px(this, 10);
            mGridItemHeight = (mGridHeight - GameUtils.dip2px(this, 20)) / 3;
        } else {
            // Roomy case: the grid is a fixed 130 dp with 35 dp cells, and whatever height is left
            // goes to the answer row. mChosenHeight has not been assigned yet on this path, so the
            // margin is a quarter of the leftover. A 200 px leftover gives a top margin of 50 and
            // a row height of 200.
            mGridHeight = GameUtils.dip2px(this, 130);
            mGridItemHeight = GameUtils.dip2px(this, 35);
            restHeight -= mGridHeight;
        mChoseItemHeight = GameUtils.dip2px(this, 35);
        mChosenTopMargin = (restHeight - mChosenHeight) / 4;
        mChosenHeight = restHeight;
        // A margin under 20 px means a leftover below 80 px. The padding is then dropped and the
        // row is fixed at 45 dp.
        if (mChosenTopMargin < 20) {
            mChosenTopMargin = 0;
            mChosenHeight = GameUtils.dip2px(this, 45);
        }
        }
    }

    /**
     * 初始化问题区相关元素
     */
    private void initBodyArea() {
        TextView mTvTitle = (TextView) findViewById(R.id.tv_title_guess);
        Button btnGetHelp = (Button) findViewById(R.id.btn_get_help_guess);
        ivBody = (ImageView) findViewById(R.id.iv_body_guess);
        // 设置题目图片的宽高
        ViewGroup.LayoutParams lp = ivBody.getLayoutParams();
        // The picture is forced square, mPicLen on both sides.
        lp.width = mPicLen;
        lp.height = mPicLen;
        ivBody.setLayoutParams(lp);

        mTvTitle.setText(mCurrChapter.getTitle());
        // The picture is loaded from assets by the chapter's pic name. The cast requires
        // mCurrChapter to be a GuessChapter.
        Bitmap bmp = AssetUtils.getBitmap(AssetUtils.getAssetManager(this), ((GuessChapter) mCurrChapter).getPic());
        ivBody.setImageBitmap(bmp);
        btnGetHelp.setOnClickListener(this);

    }

    /**
     * 设置按钮
     */
    private void setBombs() {
        mBtnGfrag = (Button) findViewById(R.id.btn_gfrag_guess);
        mBtnBomb = (Button) findViewById(R.id.btn_bomb_guess);
        mPbGfrag = (ProgressBar) findViewById(R.id.pb_gfrag_game);
        mPbBomb = (ProgressBar) findViewById(R.id.pb_bomb_game);

        mBtnGfrag.setOnClickListener(this);
        mBtnBomb.setOnClickListener(this);

        // Counts, progress bars and button states are handed to initBombs. Clicks on both buttons
        // go to onClick, which calls useGfrag or useBomb.
        initBombs(mPbGfrag, mPbBomb, mBtnGfrag, mBtnBomb);
    }

    /**
     * 被选区
     */
    private void initChosenArea() {
        mLayoutChosen = (LinearLayout) findViewById(R.id.ll_ans_game);
        ViewGroup.LayoutParams lp = mLayoutChosen.getLayoutParams();
        lp.height = mChosenHeight;
        mLayoutChosen.setLayoutParams(lp);
        // Top padding is applied only when initDisplay left a non-zero margin. Otherwise the
        // layout's own padding stays.
        if (mChosenTopMargin != 0) {
            mLayoutChosen.setPadding(mLayoutChosen.getPaddingLeft(), mChosenTopMargin, mLayoutChosen.getPaddingRight(),
                    mLayoutChosen.getPaddingBottom());
        }
        // 得到答案字数
        int ansLen = mAnsStr.length();
        // Clearing first means the row always ends up with exactly one slot per answer character,
        // e.g. four slots for a four-character answer.
        mLayoutChosen.removeAllViews();
        for (int i = 0; i < ansLen; i++) {
            View vChosenItem = getLayoutInflater().inflate(R.layout.game_guess_chosen_item, null);
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Slots are squares of mChoseItemHeight with 3 dp on each side.
            llp.width = mChoseItemHeight;
            llp.height = mChoseItemHeight;
            llp.setMargins(GameUtils.dip2px(this, 3), 0, GameUtils.dip2px(this, 3), 0);
            vChosenItem.setLayoutParams(llp);
            // Each slot carries its index as a tag. Clicks on a slot arrive in onClick, which
            // empties a filled slot.
            vChosenItem.setTag(i);
            vChosenItem.setOnClickListener(this);
            mLayoutChosen.addView(vChosenItem);
        }
    }

    /**
     * 候选区
     */
    private void initCandidateArea() {
        mGvCandidate = (GridView) findViewById(R.id.gv_guess);
        ViewGroup.LayoutParams lp = mGvCandidate.getLayoutParams();
        lp.height = mGridHeight;
        mGvCandidate.setLayoutParams(lp);
        // The adapter gets the shuffled 24 words and the cell height. mAnsIndexs passes the
        // positions of answer words in that shuffled array.
        mAdapter = new CandidateAdapter(this, mRandCandidate, mGridItemHeight);
        mAdapter.setAnsIndex(mAnsIndexs);
        mGvCandidate.setAdapter(mAdapter);
        // Taps on grid cells go to onItemClick.
        mGvCandidate.setOnItemClickListener(this);
    }

    /**
     * 初始化答案区，包括被选择区和备选区
     */
    private void initAns() {
        mAnsStr = getAnsStr();
        // 随机24个字
        Random r = new Random();
        mAnsIndexs = new ArrayList<Integer>();
        // 不能重复，用来标识产生过的随机数
        List<Integer> lIndex = new ArrayList<Integer>();
        // 存到字符串中的过程是无所谓的位置，只要记住
        mRandCandidate = new String[24];
        // Rejection sampling: random indexes 0–23 are drawn until 24 distinct ones are collected,
        // so mRandCandidate is a permutation of the first 24 entries of the word list. The list
        // needs at least 24 entries. Late draws are mostly rejected; with 23 indexes taken, each
        // draw succeeds with probability 1/24.
        while (lIndex.size() < 24) {
            int temp = r.nextInt(24);
            if (!lIndex.contains(temp)) {
                // lIndex.size() is the next output position, read before temp is added. The word
                // and its answer check therefore land on the same position. Matching uses
                // String.contains, so any word found inside the answer string is recorded,
                // including repeated words.
                mRandCandidate[lIndex.size()] = ((GuessChapter) mCurrChapter).getWordList()[temp];
                // 如果是答案中的字，存下来
                if (mAnsStr.contains(mRandCandidate[lIndex.size()]))
                    mAnsIndexs.add(lIndex.size());
                lIndex.add(temp);
                // 使其不能重复
            }
        }
        lIndex.clear();
    }

    /**
     * 得到答案字符串
     * 
     * @return
     */
    public String getAnsStr() {
        // Concatenates the answer pieces in order. Four single-character pieces give a
        // four-character string, which sets the slot count and is the target of checkAns.
        StringBuilder tempStr = new StringBuilder();
        for (String s : ((GuessChapter) mCurrChapter).getAnswer()) {
            tempStr.append(s);
        }
        return tempStr.toString();
    }

    @Override
    public void onClick(View v) {
        // Any click, even while clicks are disabled, first closes the first-error hint popup.
        if (mErrorPop != null && mErrorPop.isShowing()) {
            mErrorPop.dismiss();
        }
        // bAllClickable is false while wipeAll runs, so every button and slot click is ignored
        // until it finishes.
        if (bAllClickable) {
            switch (v.getId()) {
            case R.id.btn_back_to_menu_all_passed:
                toNextChapter();
                break;
            case R.id.btn_replay_fail_dialog:
                // 重做
                // 被选区域清空,候选区域回复
                resetChosenArea(mLayoutChosen);
                if (mAdapter != null)
                    mAdapter.notifyDataSetChanged();
                mFloatWindow.dismiss();
                break;
            case R.id.btn_back_fail_dialog:
            case R.id.btn_back_game_header:
                finish();
                break;
            case R.id.btn_next_chapter_dialog:
                closeFloatWindow();
                toNextChapter();
                break;
            case R.id.btn_gfrag_guess:
                // With BOMB_DEBUG set, the effect runs directly and useGfrag is skipped; the bomb
                // branch below works the same way.
                if (GameUtils.BOMB_DEBUG) {
                    afterUseGfrag();
                    break;
                }
                useGfrag(mPbGfrag, mPbBomb, mBtnGfrag, mBtnBomb, 1);
                break;
            case R.id.btn_bomb_guess:
                if (GameUtils.BOMB_DEBUG) {
                    afterUseBomb();
                    break;
                }
                useBomb(mPbGfrag, mPbBomb, mBtnGfrag, mBtnBomb, 1);
                break;
            case R.id.btn_get_help_guess:
                // 自定义事件，统计分享点击
                StatService.onEvent(this, getString(R.string.youxifenxiang), getString(R.string.youxifenxiang_desc));
                MobclickAgent.onEvent(this, getString(R.string.youxifenxiang), getString(R.string.youxifenxiang_desc));
                // The screenshot is taken before the cover is shown, so the capture does not
                // include the cover.
                screenShotBitmap = GCPUtils.takeScreenShot(this);
                // isWidgetShow stops a second widget from opening while one is shown. onDismiss
                // clears the flag and hides the cover again.
                if (!isWidgetShow && shareView != null) {
                    Logger.d("QuickShowWidget：", "这儿----");
                    if (iv_guess_cover != null)
                        iv_guess_cover.setVisibility(View.VISIBLE);
                    mQuickWidget = new QuickShowWidget(this, shareView, R.dimen.common_popwindow_height_1,
                            new PopupWindow.OnDismissListener() {

                                @Override
                                public void onDismiss() {
                                    isWidgetShow = false;
                                    if (iv_guess_cover != null)
                                        iv_guess_cover.setVisibility(View.GONE);
                                }
                            });
                    mQuickWidget.show(mRlRootLayout);
                    isWidgetShow = true;
                }
                break;
            case R.id.rl_chosen:
                // Only a slot holding text is changed. Its text and background are reset, and the
                // grid cell stored in its tag becomes visible again. Colours return to black, the
                // counter drops and the flash stops. The tag is left in place and overwritten on
                // the next fill. Clearing a middle slot leaves a gap that getFirstAvailable fills
                // next.
                if (((TextView) v.findViewById(R.id.tv_item_chosen)).getText().toString() != null) {
                    if (!((TextView) v.findViewById(R.id.tv_item_chosen)).getText().toString().trim().equals("")) {
                        ((TextView) v.findViewById(R.id.tv_item_chosen)).setText(null);
                        v.findViewById(R.id.tv_item_chosen).setBackgroundResource(R.drawable.game_btn_chosen);
                        // 让对应的候选区item重新可见
                        ((View) v.findViewById(R.id.tv_item_chosen).getTag()).setVisibility(View.VISIBLE);
                        setChosenAreaTextColor(mLayoutChosen, R.color.color_000000);
                        iChosenCount--;
                        if (mColorTimer != null)
                            mColorTimer.cancel();
                    }
                }
                break;
            default:
                break;
            }
        }
    }

    /**
     * 下一关
     */
    @Override
    void nextFind() {
        Intent intent = new Intent();
        intent.setClass(this, FindActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("currChapter", mCurrChapter);
        // The pre-increment stores position + 1 for the next level. Each of the three next methods
        // sends the same five extras under the same keys; only the target activity differs.
        bundle.putInt("currPos", ++mCurrPos);
        bundle.putInt("fieldId", mFieldId);
        bundle.putSerializable("scene", mScene);
        bundle.putSerializable("sceneList", mSceneList);
        intent.putExtras(bundle);
        startActivity(intent);
        // Finishing removes the completed level from the back stack.
        finish();
    }

    @Override
    void nextDiff() {
        // Same hand-off as nextFind, targeting DiffActivity.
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
        // Starts a new GuessActivity for the next guess level and closes this one.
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

    /**
     * Nothing extra happens here when the level is locked.
     */
    @Override
    void afterLocked() {
    }

    /**
     * 候选区被点击
     */
    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        // 如果全部被选满了不再继续
        if (iChosenCount != mAnsStr.length() && bAllClickable) {
            // Each tap loads its own click animation with its own listener. The slot is filled
            // only when the animation ends, not when the cell is tapped.
            mAnimClick = AnimationUtils.loadAnimation(this, R.anim.anim_click);
            mAnimClick.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // item点击之后开始扫描ans区域，看是否还能继续选择，如果能就填充
                    // 把view覆制过去，把原view置为不可见
                    TextView tvItemChosen = getFirstAvailable(mLayoutChosen);
                    // Null when every slot is already filled, in which case nothing is placed.
                    if (tvItemChosen != null) {
                        String temp = (String) view.getTag();
                        tvItemChosen.setText(temp);
                        tvItemChosen.setBackgroundResource(R.drawable.game_btn_candidate);
                        tvItemChosen.setTag(view);
                        // 判断答案是否正确
                        if (getFirstAvailable(mLayoutChosen) == null) {
                            if (checkAns(mLayoutChosen))
                                passed(false);
                            else {
                                error(mLayoutChosen);
                            }
                        }
                    }
                }
            });
            // The counter rises at tap time, not when the animation ends. This way the guard above
            // stops further taps once as many taps as slots are pending. With four slots and five
            // quick taps, the fifth is ignored even though slots are still filling.
            iChosenCount++;
            // 让候选item消失
            view.setVisibility(View.INVISIBLE);
            view.startAnimation(mAnimClick);
        }
    }

    /**
     * 得到第一个为空的item textView
     * 
     * @param layout
     * @return
     */
    private TextView getFirstAvailable(LinearLayout layout) {
        // Scans the slots from left to right and returns the first with empty text. For slots A,
        // (empty), C, (empty) it returns the second slot. It returns null when all slots are
        // filled.
        TextView temp;
        for (int i = 0; i < layout.getChildCount(); i++) {
            temp = (TextView) layout.getChildAt(i).findViewById(R.id.tv_item_chosen);
            if (temp.getText().toString() == null || temp.getText().toString().equals(""))
                return temp;
        }
        return null;
    }

    /**
     * 判断答案是否正确
     * 
     * @param mLayoutChosen
     * @return
     */
    private boolean checkAns(LinearLayout mLayoutChosen) {
        // Slot texts are joined in row order, so order matters: slots B, A fail for answer AB.
        StringBuilder sbStr = new StringBuilder();
        for (int i = 0; i < mLayoutChosen.getChildCount(); i++) {
            String str = ((TextView) mLayoutChosen.getChildAt(i).findViewById(R.id.tv_item_chosen)).getText().toString();
            sbStr.append(str);
        }
        return sbStr.toString().equals(mAnsStr);
    }

    /**
     * 当答案错误时显示红色
     * 
     * @param mLayoutChosen
     */
    private void error(final LinearLayout mLayoutChosen) {
        // 设置红色
        mColorTimer = new Timer();
        // The timer ticks every 300 ms from the start on its own thread, and each colour change is
        // posted to the UI thread. Tick 1 turns red (count 1), tick 2 black, tick 3 red (count 2),
        // tick 4 black, tick 5 red (count 3), and tick 6 cancels. That gives three red flashes in
        // about 1.5 s, and the text is left red until a slot is cleared or reset.
        TimerTask timerTask = new TimerTask() {
            int count = 0;
            boolean isRed = true;

            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (count < 3) {
                            if (isRed) {
                                setChosenAreaTextColor(mLayoutChosen, R.color.color_b60000);
                                count++;
                                isRed = false;
                            } else {
                                setChosenAreaTextColor(mLayoutChosen, R.color.color_000000);
                                isRed = true;
                            }
                        } else {
                            mColorTimer.cancel();
                        }
                    }
                });
            }
        };
        mColorTimer.schedule(timerTask, 0, 300);
        // The hint is shown only while the stored firstError flag is still true, which is its
        // default.
        if (mChapterSp.getBoolean("firstError", true)) {
            firstError();
        }
    }

    /**
     * 第一次错误，显示提示
     */
    private void firstError() {
        // The flag is committed before the popup is built, so later errors never show the hint
        // again.
        mChapterSp.edit().putBoolean("firstError", false).commit();
        View viewError = getLayoutInflater().inflate(R.layout.game_first_error_floating, null);
        GameUtils.measureView(viewError);
        // The popup is sized to its measured content.
        mErrorPop = new PopupWindow(viewError, viewError.getMeasuredWidth(), viewError.getMeasuredHeight());
        GameUtils.measureView(mLayoutChosen);
        Logger.i(TAG, "offsetY = " + (int) (mChosenTopMargin - viewError.getMeasuredHeight() * 0.8f));
        // Anchored below the picture and shifted right by half its width. It moves vertically by
        // the margin minus 80% of the popup height. A margin of 50 and a popup height of 100 give
        // -30, so the popup overlaps the picture's bottom edge.
        mErrorPop.showAsDropDown(ivBody, mPicLen / 2, (int) (mChosenTopMargin - viewError.getMeasuredHeight() * 0.8f));
        viewError.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the hint closes it. Any click handled in onClick also closes it.
                mErrorPop.dismiss();
            }
        });
    }

    // error的时候设置字体颜色
    private void setChosenAreaTextColor(LinearLayout mLayoutChosen, int id) {
        // Resolves the colour resource and applies it to every slot's text, so id must be a colour
        // resource.
        TextView temp;
        for (int i = 0; i < mLayoutChosen.getChildCount(); i++) {
            temp = ((TextView) mLayoutChosen.getChildAt(i).findViewById(R.id.tv_item_chosen));
            temp.setTextColor(getResources().getColor(id));
        }
    }

    /**
     * 使用gfrag
     */
    private void wipe() {
        // Resetting first returns placed candidates and zeroes the counter, so removal works on
        // the full set of cells.
        resetChosenArea(mLayoutChosen);
        // 其中得到8个必须消除的
        int iCount = 0;
        // 使用随机
        Random random = new Random();
        // 如果可见个数大于8
        if (getCandidateVisiableCount(mGvCandidate) > 8) {
            while (iCount < 8) {
                int iRandom = random.nextInt(24);
                // 如果item还显示 且 不是答案 ，且随机种子区域还显示，开始消除
                if (mGvCandidate.getChildAt(iRandom).getVisibility() == View.VISIBLE
                        && !mAnsStr.contains(((TextView) mGvCandidate.getChildAt(iRandom)
                                .findViewById(R.id.tv_candidate_item)).getText().toString())
                        && mGvCandidate.getChildAt(iRandom).getVisibility() == View.VISIBLE) {
                    // Each removed cell flies off in one of eight random directions.
                    TranslateAnimation anim = getRandAnim();
                    startBombsAnim(mGvCandidate.getChildAt(iRandom), anim);
                    // INVISIBLE keeps the cell's place, so grid positions and indexes do not
                    // shift.
                    mGvCandidate.getChildAt(iRandom).setVisibility(View.INVISIBLE);
                    iCount++;
                }
            }
        } else {
            wipeAll(mGvCandidate, mLayoutChosen);
        }
    }

    /**
     * 使用bomb
     * 
     * @param candidateView
     * @param chosenView
     */
    private void wipeAll(final View candidateView, final View chosenView) {
        // Clicks are disabled while wrong cells fly off.
        bAllClickable = false;
        if (candidateView instanceof GridView) {
            for (int i = 0; i < ((GridView) candidateView).getChildCount(); i++) {
                if (((GridView) candidateView).getChildAt(i).getVisibility() == View.VISIBLE
                        && !mAnsStr.contains(((TextView) ((GridView) candidateView).getChildAt(i)
                                .findViewById(R.id.tv_candidate_item)).getText().toString())) {
                    TranslateAnimation anim = getRandAnim();
                    startBombsAnim(((GridView) candidateView).getChildAt(i), anim);
                    ((GridView) candidateView).getChildAt(i).setVisibility(View.INVISIBLE);
                }
            }
            // Posted with no delay, this runs after the current message. It repeats the hide pass
            // over any visible non-answer cell and only then re-enables clicks.
            candidateView.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (chosenView instanceof LinearLayout) {
                        for (int i = 0; i < ((GridView) candidateView).getChildCount(); i++) {
                            if (((GridView) candidateView).getChildAt(i).getVisibility() == View.VISIBLE
                                    && !mAnsStr.contains(((TextView) mGvCandidate.getChildAt(i)
                                            .findViewById(R.id.tv_candidate_item)).getText().toString()))
                                ((GridView) candidateView).getChildAt(i).setVisibility(View.INVISIBLE);
                        }
                        bAllClickable = true;
                    } else {
                        // With the wrong view types, clicks are still re-enabled so the level is
                        // not left frozen, and the mistake is logged.
                        bAllClickable = true;
                        Logger.e(TAG, "传入的参数类型错误" + GameUtils.getCurrentLineInfo());
                    }
                }
            }, 0);
        } else {
            // Same as above when the candidate view is not a GridView.
            bAllClickable = true;
            Logger.e(TAG, "传入的参数类型错误" + GameUtils.getCurrentLineInfo());
        }

    }

    /**
     * 重置被选区域，启用所有候选区的item，只有限于被选区和候选区
     * 
     * @param view
     */
    private void resetChosenArea(View view) {
        // Stops the flash. Each slot then gets empty text and the empty background, and the grid
        // cell in its tag is made visible. The tag is cleared so that a later reset does not touch
        // that cell.
        if (mColorTimer != null)
            mColorTimer.cancel();
        if (view instanceof LinearLayout) {
            for (int i = 0; i < ((LinearLayout) view).getChildCount(); i++) {
                ((TextView) ((LinearLayout) view).getChildAt(i).findViewById(R.id.tv_item_chosen)).setText(null);
                ((LinearLayout) view).getChildAt(i).findViewById(R.id.tv_item_chosen)
                        .setBackgroundResource(R.drawable.game_btn_chosen);
                // 模拟clear，将palcehloder item 回复可见
                if (((LinearLayout) view).getChildAt(i).findViewById(R.id.tv_item_chosen).getTag() != null) {
                    View temp = (View) ((LinearLayout) view).getChildAt(i).findViewById(R.id.tv_item_chosen).getTag();
                    temp.setVisibility(View.VISIBLE);
                    ((LinearLayout) view).getChildAt(i).findViewById(R.id.tv_item_chosen).setTag(null);
                }
                setChosenAreaTextColor(mLayoutChosen, R.color.color_000000);
            }
        } else {
            Logger.e(TAG, "resetChosenArea 传入的参数类型错误");
        }
        // The counter is zeroed even when view is not a LinearLayout.
        iChosenCount = 0;
    }

    /**
     * 得到候选区item可见个数
     * 
     * @param view
     * @return
     */
    private int getCandidateVisiableCount(View view) {
        // Counts grid children that are VISIBLE; cells hidden as INVISIBLE are not counted. A
        // non-GridView is logged and counts as 0.
        int iReturn = 0;
        if (view instanceof GridView) {
            for (int i = 0; i < ((GridView) view).getChildCount(); i++) {
                if (((GridView) view).getChildAt(i).getVisibility() == View.VISIBLE)
                    iReturn++;
            }
        } else {
            Logger.e(TAG, "getCandidateVisiableCount 传入的参数类型错误");
        }

        return iReturn;
    }

    /**
     * 得到8个方向随机的动画效果
     * 
     * @return
     */
    private TranslateAnimation getRandAnim() {
        // Picks one of the eight shared animations with equal chance. Since the instances are
        // shared, cells animated in the same pass may use the same object. The 1000 ms duration is
        // set on every call.
        Random random = new Random();
        int iResult = random.nextInt(8);
        TranslateAnimation anim = null;
        switch (iResult) {
        case 0:
            anim = mLeftAnim;
            break;
        case 1:
            anim = mLeftTopAnim;
            break;
        case 2:
            anim = mTopAnim;
            break;
        case 3:
            anim = mRightTopAnim;
            break;
        case 4:
            anim = mRightAnim;
            break;
        case 5:
            anim = mRightBelowAnim;
            break;
        case 6:
            anim = mBelowAnim;
            break;
        case 7:
            anim = mLeftBelowAnim;
            break;
        default:
            break;
        }
        if (anim != null)
            anim.setDuration(1000);
        return anim;
    }

    /**
     * 播放消除动画
     * 
     * @param view
     * @param anim
     */
    private void startBombsAnim(View view, TranslateAnimation anim) {
        // Plays the given fly-off animation on one candidate cell.
        view.startAnimation(anim);
    }
}
