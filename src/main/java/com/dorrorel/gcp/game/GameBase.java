/*
 * Base activity for three kinds of puzzle chapter (guess, difference and find), carrying one
 * chapter's setup, scoring, result popups, two power-up counters and screenshot sharing. onCreate
 * reads the chapter and its scene list from the launching intent, builds the popups and share
 * panel, then hands view setup to the subclass. When a chapter is won, passed() records progress
 * in the "chapter" preferences and shows a result popup. toNextChapter() then moves to the scene's
 * next chapter or finishes with a result for the chapter picker. The power-ups "gfrag" and "bomb"
 * are stored as 0 to 100 percentages, and matching "last" keys let the progress bars animate from
 * old to new values.
 */
package com.dorrorel.gcp.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.sina.weibo.sdk.WeiboSDK;
import com.sina.weibo.sdk.api.IWeiboAPI;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.umeng.analytics.MobclickAgent;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.sso.SsoHandler;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.api.GCPUtils;
import com.dorrorel.gcp.api.Logger;
import com.dorrorel.gcp.common.AccessTokenKeeper;
import com.dorrorel.gcp.game.bean.Chapter;
import com.dorrorel.gcp.game.bean.DiffChapter;
import com.dorrorel.gcp.game.bean.FindChapter;
import com.dorrorel.gcp.game.bean.GuessChapter;
import com.dorrorel.gcp.game.bean.Scene;
import com.dorrorel.gcp.game.bean.Scenes;
import com.dorrorel.gcp.game.utils.GameUtils;
import com.dorrorel.gcp.widget.QuickShowWidget;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Subclasses provide the abstract hooks below, and the game type is decided by which of
 * GuessActivity, DiffActivity or FindActivity the instance is.
 */
public abstract class GameBase extends Activity implements View.OnClickListener{
	private static final String TAG = GameBase.class.getSimpleName();
	/**
	 * The "chapter" preferences file holding passed-scene progress, the unlocked field and both
	 * power-up values, so these survive across chapters and launches.
	 */
	protected SharedPreferences mChapterSp;
	protected Chapter mCurrChapter;
	/**
	 * Chapter position passed in as "currPos" and only displayed on the success and all-passed
	 * screens; nothing here changes it.
	 */
	protected int mCurrPos;
	/**
	 * Field (level group) taken from the intent; only 1, 2 and 3 get a subject, glory text and
	 * badge below. It is incremented when the last chapter of a scene is cleared, and it is
	 * returned to the caller as "currFieldId".
	 */
	protected int mFieldId;
	protected Scenes mSceneList;
	protected Scene mScene;
	/**
	 * One popup shared by the success, failure and pause screens. It becomes null after the
	 * all-passed screen is shown, so later showFloatWindow, closeFloatWindow and finish calls skip
	 * it.
	 */
	protected PopupWindow mFloatWindow;
	protected View mFloatLayout;
	protected View mFailLayout;
	/**
	 * Popup kinds passed to showFloatWindow. The value 4 is also what getNextChapter returns for
	 * the end of a scene, and it cannot be confused with scene types 1 to 3.
	 */
	protected final int FLOATING_TYPE_SUCCESS = 1;
	protected final int FLOATING_TYPE_FAILED = 2;
	protected final int FLOATING_TYPE_PAUSE = 3;
	protected final int FLOATING_TYPE_PASS_FIELD = 4;
	
	/**
	 * These equal the chapter scene types 1 to 3, which is why toNextChapter can compare the
	 * result of getNextChapter against them directly.
	 */
	protected final int GAME_TYPE_GUESS = 1;
	protected final int GAME_TYPE_DIFF = 2;
	protected final int GAME_TYPE_FIND = 3;
	
	
	/**
	 * Cleared by passed() and set back to true whenever showFloatWindow runs.
	 */
	protected boolean bAllClickable = true;
	/**
	 * Starting value of the iSeconds countdown, which nothing in this class decrements.
	 */
	protected final int GAME_SECONDS = 90;
	protected int iSeconds = GAME_SECONDS;
	
	protected QuickShowWidget mQuickWidget;
	protected View shareView;
	/**
	 * True only from the moment isFirstPassField sees the scene's last chapter cleared for the
	 * first time until the next success popup consumes it.
	 */
	private boolean bPassField = false;
	/**
	 * Set when the share button on the all-passed layer is tapped, and read by shareToSina to
	 * choose the congratulation text.
	 */
	private boolean bAllPassed = false;
	protected String mStr_title;
	/**
	 * Most recently shown dialog, kept so that showFloatWindow can dismiss it before a popup
	 * appears over it.
	 */
	private AlertDialog mDialog;
	private final int CHAPTER_NUM_PER_FIELD = 30;
	
	//new Weibo
	public static Oauth2AccessToken accessToken;
	protected IWeiboAPI weiboAPI;
	protected Weibo mWeibo;
	protected SsoHandler mSsoHandler;
	protected SharedPreferences sinaWeiboData;
	/**
	 * Guards shareGlory against opening a second share panel; the panel's dismiss listener clears
	 * it.
	 */
	protected boolean isWidgetShow = false;
	protected IWXAPI api;
	//new Weibo
	
	 //data of screen show
    protected Bitmap screenShotBitmap;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: initData fills mCurrChapter and calls afterInit before initView runs,
		// the popup layouts must exist before any result is shown, and the share panel is built
		// last and reused for every share.
		super.onCreate(savedInstanceState);
		initShareRegister();
		initData();
		initFloatWindow();
		initView();
		shareView = initQuickWidgetContentView();
	}
	
	public void initShareRegister(){
	    // The WeChat API object must be created and registered before sendImgToWX or the install
	    // checks in the share panel use it.
	    api = WXAPIFactory.createWXAPI(this,"YOUR_WX_APP_ID", false);
		api.registerApp("YOUR_WX_APP_ID");
		weiboAPI = WeiboSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
		weiboAPI.registerApp();
		mWeibo = Weibo.getInstance("YOUR_WEIBO_APP_KEY", "http://www.autoguide.example", "email,direct_messages_read,direct_messages_write,"
			                  + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
			                  + "follow_app_official_microblog");
		sinaWeiboData = getSharedPreferences("sinaWeiboData", Context.MODE_PRIVATE);
	}
	
	//分享方法
	protected boolean sendImgToWX(int shareType,Bitmap bitmap){
		// Sends the bitmap as a WeChat image message with a 150×150 thumbnail, to a chat or to the
		// timeline depending on shareType. It returns the result of sendReq, or false when no
		// screenshot has been taken yet.
		if (bitmap != null) {
			WXImageObject imgObj = new WXImageObject(bitmap);

			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = imgObj;

			// The thumbnail is scaled to exactly 150×150 whatever the screenshot's aspect ratio.
			Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
			msg.thumbData = GCPUtils.bmpToByteArray(thumbBmp, true);

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = GCPUtils.buildTransaction("img");
			req.message = msg;
			req.scene = shareType;
			boolean success = api.sendReq(req);
			if(success){
				return true;
			}else
				return false;

		}
		return false;
	}
	
	/**
	 * Precondition: the launching intent must carry extras. The code reads "currChapter",
	 * "currPos", "fieldId", "scene" and "sceneList" from them.
	 */
	public void initData() {
		mChapterSp = getSharedPreferences("chapter", Context.MODE_PRIVATE);
		Bundle bundle = getIntent().getExtras();
		// mCurrChapter stays null unless the extra is one of the three chapter classes, and later
		// calls such as getSceneType depend on it being set.
		if(bundle.getSerializable("currChapter") instanceof GuessChapter){
			mCurrChapter = (GuessChapter)bundle.getSerializable("currChapter");
		}else if(bundle.getSerializable("currChapter") instanceof DiffChapter){
			mCurrChapter = (DiffChapter)bundle.getSerializable("currChapter");
		}else if(bundle.getSerializable("currChapter") instanceof FindChapter){
			mCurrChapter = (FindChapter)bundle.getSerializable("currChapter");
		}
		mCurrPos = bundle.getInt("currPos");
		mFieldId = bundle.getInt("fieldId");
		mScene = (Scene)bundle.getSerializable("scene");
		mSceneList = (Scenes)bundle.getSerializable("sceneList");
		// Copies the field into the shared GameUtils value so other screens see which field is
		// being played.
		GameUtils.currFieldId = mFieldId;
		// reinitial
		mChapterSp.edit().putInt("gfrag", mChapterSp.getInt("gfrag", 0)).putBoolean("gfragIncrease", false).commit();
		mChapterSp.edit().putInt("bomb", mChapterSp.getInt("bomb", 0)).putBoolean("bombIncrease", false).commit();
		afterInit();
	}

	 		abstract void afterInit();

		/**
		 * Inflates the success and failure layouts once and routes their buttons to this
		 * activity's onClick. The popup is sized to the full display.
		 */
		private void initFloatWindow() {
			mFloatLayout = getLayoutInflater().inflate(R.layout.game_floating_success, null);
			mFailLayout = getLayoutInflater().inflate(R.layout.game_floating_failed,null);
			Button btnNextChapter =  (Button)mFloatLayout.findViewById(R.id.btn_next_chapter_dialog);
			Button btnReplay =  (Button)mFailLayout.findViewById(R.id.btn_replay_fail_dialog);
			Button btnBack2Chapter =  (Button)mFailLayout.findViewById(R.id.btn_back_fail_dialog);
			mFloatWindow = new PopupWindow(mFloatLayout, getWindowManager().getDefaultDisplay().getWidth(), getWindowManager().getDefaultDisplay().getHeight());
			btnNextChapter.setOnClickListener(this);
			btnReplay.setOnClickListener(this);
			btnBack2Chapter.setOnClickListener(this);
		}
		
	abstract void initView();

	/**
	 * Builds and shows one result screen. It first re-enables clicks and closes any open dialog,
	 * and it does nothing if the popup is already showing or is null. The popup is anchored at the
	 * centre of the root view that matches the chapter's scene type 1, 2 or 3. If that view is not
	 * in the layout, nothing is shown.
	 */
	protected void showFloatWindow(int type) {
		bAllClickable = true;
		if(mDialog != null && mDialog.isShowing()){
			mDialog.dismiss();
		}
		if (mFloatWindow != null && !mFloatWindow.isShowing()) {
			if (type == FLOATING_TYPE_SUCCESS) {
				// First clear of a field: a fresh pass-field layout with the field's badge is
				// shown. Clearing the flag here makes the next success fall back to the normal
				// layout.
				if(isbPassField()){
					setbPassField(false);												//通过首次通关关卡状态
					View layoutPassField = getLayoutInflater().inflate(R.layout.game_floating_pass_field, null);
					mFloatWindow.setContentView(layoutPassField);
					// Index 0 holds the subject name and index 1 the glory title; both are null
					// for a field outside 1 to 3.
					String[] curr = getCurrSubject();
					((TextView)layoutPassField.findViewById(R.id.tv_subject_pass_field)).setText(String.format(getString(R.string.text_game_subject_passed_mask), curr[0]));
					((TextView)layoutPassField.findViewById(R.id.tv_glory_pass_field)).setText(curr[1]);
					if(mFieldId == 1){
						layoutPassField.findViewById(R.id.iv_subject_pass_field).setBackgroundResource(R.drawable.game_pass_glory_1);
					}else if(mFieldId == 2){
						layoutPassField.findViewById(R.id.iv_subject_pass_field).setBackgroundResource(R.drawable.game_pass_glory_2);
					}else if(mFieldId == 3){
						layoutPassField.findViewById(R.id.iv_subject_pass_field).setBackgroundResource(R.drawable.game_pass_glory_3);
					}
					layoutPassField.findViewById(R.id.btn_next_chapter_dialog).setOnClickListener(this);
				}else if(isCurrMissionCompleted()){
					// The current chapter is the last one of its scene, but the scene was already
					// cleared before, so the normal layout gets the "subject passed" heading.
					Logger.i(TAG, "重复通关副本，不是最后一关");
					mFloatWindow.setContentView(mFloatLayout);
					String[] curr = getCurrSubject();
					((TextView)mFloatLayout.findViewById(R.id.tv_result_dialog)).setText(String.format(getString(R.string.text_game_subject_passed_mask), curr[0]));
					mFloatLayout.findViewById(R.id.tv_curr_pos_success).setVisibility(View.VISIBLE);
				}else{
					mFloatWindow.setContentView(mFloatLayout);
					mFloatLayout.findViewById(R.id.tv_curr_pos_success).setVisibility(View.VISIBLE);
				}
				// The answer text is only shown for guess chapters. It is written into
				// mFloatLayout even when the pass-field layout is the one on screen.
				if(mCurrChapter instanceof GuessChapter){
					mFloatLayout.findViewById(R.id.tv_answer_floating_success).setVisibility(View.VISIBLE);
					((TextView)mFloatLayout.findViewById(R.id.tv_answer_floating_success)).setText(getAnsStr());
				}else{
					mFloatLayout.findViewById(R.id.tv_answer_floating_success).setVisibility(View.GONE);
				}
				((TextView)mFloatLayout.findViewById(R.id.tv_curr_pos_success)).setText(String.valueOf(mCurrPos));
				if(mCurrChapter.getSceneType() == 1 && findViewById(R.id.rl_layout_guess) != null)
					mFloatWindow.showAtLocation((View) findViewById(R.id.rl_layout_guess), Gravity.CENTER, 0, 0);
				else if(mCurrChapter.getSceneType() == 2 && findViewById(R.id.rl_layout_diff) != null)
					mFloatWindow.showAtLocation((View) findViewById(R.id.rl_layout_diff), Gravity.CENTER, 0, 0);
				else if(mCurrChapter.getSceneType() == 3 && findViewById(R.id.findyoursister_rootlayout) != null)
					mFloatWindow.showAtLocation((View) findViewById(R.id.findyoursister_rootlayout), Gravity.CENTER, 0, 0);
			} else if (type == FLOATING_TYPE_FAILED) {
				((TextView) mFailLayout.findViewById(R.id.tv_fail_dialog)).setText(getString(R.string.text_failed));
				((Button) mFailLayout.findViewById(R.id.btn_replay_fail_dialog)).setText(getString(R.string.text_replay));
				// Failure and pause share one button, so the popup type is stored on it for the
				// click handler to tell 2 (replay) from 3 (continue).
				mFailLayout.findViewById(R.id.btn_replay_fail_dialog).setTag(type);
				mFloatWindow.setContentView(mFailLayout);
				if(mCurrChapter.getSceneType() == 1 && findViewById(R.id.rl_layout_guess) != null)
					mFloatWindow.showAtLocation((View) findViewById(R.id.rl_layout_guess), Gravity.CENTER, 0, 0);
				else if(mCurrChapter.getSceneType() == 2 && findViewById(R.id.rl_layout_diff) != null)
					mFloatWindow.showAtLocation((View) findViewById(R.id.rl_layout_diff), Gravity.CENTER, 0, 0);
				else if(mCurrChapter.getSceneType() == 3 && findViewById(R.id.findyoursister_rootlayout) != null)
					mFloatWindow.showAtLocation((View) findViewById(R.id.findyoursister_rootlayout), Gravity.CENTER, 0, 0);
			} else if(type == FLOATING_TYPE_PAUSE){
				((TextView) mFailLayout.findViewById(R.id.tv_fail_dialog)).setText(getString(R.string.text_game_pause));
				((Button) mFailLayout.findViewById(R.id.btn_replay_fail_dialog)).setText(getString(R.string.text_continue));
				mFailLayout.findViewById(R.id.btn_replay_fail_dialog).setTag(type);
				mFloatWindow.setContentView(mFailLayout);
				if(mCurrChapter.getSceneType() == 1 && findViewById(R.id.rl_layout_guess) != null)
					mFloatWindow.showAtLocation((View) findViewById(R.id.rl_layout_guess), Gravity.CENTER, 0, 0);
				else if(mCurrChapter.getSceneType() == 2 && findViewById(R.id.rl_layout_diff) != null)
					mFloatWindow.showAtLocation((View) findViewById(R.id.rl_layout_diff), Gravity.CENTER, 0, 0);
				else if(mCurrChapter.getSceneType() == 3 && findViewById(R.id.findyoursister_rootlayout) != null)
					mFloatWindow.showAtLocation((View) findViewById(R.id.findyoursister_rootlayout), Gravity.CENTER, 0, 0);
			}else if(type == FLOATING_TYPE_PASS_FIELD){
				// Unlike the other types, the all-passed screen is added as a child view of the
				// game's root layout instead of being shown in the popup.
				mFloatingAllPassed = getLayoutInflater().inflate(R.layout.game_floating_all_passed, null);
				mFloatingAllPassed.findViewById(R.id.btn_share_my_glory).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The flag must be set before shareGlory so that a later Weibo share picks
						// the all-passed congratulation text.
						setbAllPassed(true);
						shareGlory();
					}
				});
				mFloatingAllPassed.findViewById(R.id.btn_back_to_menu_all_passed).setOnClickListener(this);
				mFloatWindow.setContentView(mFloatingAllPassed);
				// A first clear shows the unlock block with the glory title and badge; a repeat
				// clear shows the position and, for guess games, the answer instead.
				if(isbPassField()){
					Logger.i(TAG, "第一次全部通关");
					mFloatingAllPassed.findViewById(R.id.ll_unlock_all_passed).setVisibility(View.VISIBLE);
					mFloatingAllPassed.findViewById(R.id.ll_pos_all_passed).setVisibility(View.GONE);
					String currSubject = null,currGlory = null;
					if(mFieldId == 1){
						currSubject = String.format(getString(R.string.text_game_subject_passed_mask), getString(R.string.text_game_subject_level_one));
						currGlory = getString(R.string.text_game_first_glory);
						mFloatingAllPassed.findViewById(R.id.iv_glory_all_passed).setBackgroundResource(R.drawable.game_pass_glory_1);
					}else if(mFieldId == 2){
						currSubject = String.format(getString(R.string.text_game_subject_passed_mask), getString(R.string.text_game_subject_level_two));
						currGlory = getString(R.string.text_game_second_glory);
						mFloatingAllPassed.findViewById(R.id.iv_glory_all_passed).setBackgroundResource(R.drawable.game_pass_glory_2);
					}else if(mFieldId == 3){
						currSubject = String.format(getString(R.string.text_game_subject_passed_mask), getString(R.string.text_game_subject_level_three));
						currGlory = getString(R.string.text_game_third_glory);
						mFloatingAllPassed.findViewById(R.id.iv_glory_all_passed).setBackgroundResource(R.drawable.game_pass_glory_3);
					}
					((TextView)mFloatingAllPassed.findViewById(R.id.tv_all_cleared_all_passed)).setText(currSubject);
					((TextView)mFloatingAllPassed.findViewById(R.id.tv_glory_all_passed)).setText(currGlory);
				}else{
					Logger.i(TAG, "不是第一次全部通关");
					mFloatingAllPassed.findViewById(R.id.ll_unlock_all_passed).setVisibility(View.GONE);
					mFloatingAllPassed.findViewById(R.id.ll_pos_all_passed).setVisibility(View.VISIBLE);
					String currSubject = null;
					if(mFieldId == 1){
						currSubject = String.format(getString(R.string.text_game_subject_passed_mask), getString(R.string.text_game_subject_level_one));
					}else if(mFieldId == 2){
						currSubject = String.format(getString(R.string.text_game_subject_passed_mask), getString(R.string.text_game_subject_level_two));
					}else if(mFieldId == 3){
						currSubject = String.format(getString(R.string.text_game_subject_passed_mask), getString(R.string.text_game_subject_level_three));
					}
					((TextView)mFloatingAllPassed.findViewById(R.id.tv_all_cleared_all_passed)).setText(currSubject);
					if(getCurrGameType() == GAME_TYPE_GUESS){
						((TextView)mFloatingAllPassed.findViewById(R.id.tv_answer_all_passed)).setText(getAnsStr());
						mFloatingAllPassed.findViewById(R.id.tv_answer_all_passed).setVisibility(View.VISIBLE);
					}else{
						mFloatingAllPassed.findViewById(R.id.tv_answer_all_passed).setVisibility(View.GONE);
					}
					((TextView)mFloatingAllPassed.findViewById(R.id.tv_pos_all_passed)).setText(String.valueOf(mCurrPos));
				}
				// Filling the parent and being clickable lets the layer cover the game and take
				// every touch beneath it.
				ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				mFloatingAllPassed.setLayoutParams(layoutParams);
				mFloatingAllPassed.setClickable(true);
				if(mCurrChapter.getSceneType() == 1 && findViewById(R.id.rl_layout_guess) != null)
					((RelativeLayout)findViewById(R.id.rl_layout_guess)).addView(mFloatingAllPassed);
				else if(mCurrChapter.getSceneType() == 2 && findViewById(R.id.rl_layout_diff) != null)
					((RelativeLayout)findViewById(R.id.rl_layout_diff)).addView(mFloatingAllPassed);
				else if(mCurrChapter.getSceneType() == 3 && findViewById(R.id.findyoursister_rootlayout) != null)
					((RelativeLayout)findViewById(R.id.findyoursister_rootlayout)).addView(mFloatingAllPassed);
				// From here on this activity has no popup; the all-passed layer stays in the view
				// hierarchy until the activity ends.
				mFloatWindow = null;
			}
		}
	}
	
	protected View mFloatingAllPassed;
	
	@SuppressWarnings("unused")
	private String getCurrLevel() {
		String currLevel = null;
		if (mFieldId == 1) {
			currLevel = getString(R.string.text_level_primary);
		} else if (mFieldId == 2) {
			currLevel = getString(R.string.text_level_mid);
		} else if (mFieldId == 3) {
			currLevel =  getString(R.string.text_level_high);
		}
		return currLevel;
	}
	
	/**
	 * Returns the subject name and glory title for mFieldId as a two-element array, used by both
	 * success variants.
	 */
	private String[] getCurrSubject(){
		String[] currLevel = new String[2];
		if(mFieldId == 1){
			currLevel[0] = getString(R.string.text_game_subject_level_one);
			currLevel[1] = getString(R.string.text_game_first_glory);
		}else if(mFieldId == 2){
			currLevel[0] = getString(R.string.text_game_subject_level_two);
			currLevel[1] = getString(R.string.text_game_second_glory);
		}else if(mFieldId == 3){
			currLevel[0] = getString(R.string.text_game_subject_level_three);
			currLevel[1] = getString(R.string.text_game_third_glory);
		}
		return currLevel;
	}

	/**
	 * Dismisses only when showing, so it is harmless to call after a result screen was closed or
	 * when no popup exists.
	 */
	protected void closeFloatWindow() {
		if (mFloatWindow != null && mFloatWindow.isShowing()) {
			mFloatWindow.dismiss();
		}
	}

	/**
	 * Refreshes both button labels, then animates the bars from the stored "last" values to the
	 * current ones. Afterwards it saves the current values as "last" so the next animation starts
	 * where this one ends.
	 */
	protected void resetBombs(boolean bang, ProgressBar pbGfrag, ProgressBar pbBomb, Button btnGfrag,Button btnBomb) {
		int lastGfrag = mChapterSp.getInt("lastGfrag", 0);
		int lastBomb = mChapterSp.getInt("lastBomb", 0);
		int gfrag = mChapterSp.getInt("gfrag", 0);
		int bomb = mChapterSp.getInt("bomb", 0);
		boolean gfragInc = mChapterSp.getBoolean("gfragIncrease", false);
		// set text of bombs
		if(gfrag == 100){
			btnGfrag.setText(getString(R.string.text_bombs_ok));
		}else
			btnGfrag.setText(gfrag + getString(R.string.text_percent));				
		if(bomb == 100){
			btnBomb.setText(getString(R.string.text_bombs_ok));
		}else
			btnBomb.setText(bomb + getString(R.string.text_percent));
		// add progress of gfrag and bomb
		int[] startPro = new int[2];
		// Index 0 is gfrag and index 1 is bomb in both arrays.
		int[] currentPro = new int[2];
		startPro[0] = lastGfrag;
		startPro[1] = lastBomb;
		currentPro[0] = gfrag;
		currentPro[1] = bomb;
			if(gfragInc){
				changeBombsPro(startPro, currentPro, gfragInc, pbGfrag, pbBomb);
				// changeBombsPro has already copied the start and end values into fields, so
				// overwriting the "last" keys here does not change the running animation.
				mChapterSp.edit().putInt("lastGfrag", mChapterSp.getInt("gfrag", 0))
				.putInt("lastBomb", mChapterSp.getInt("bomb", 0)).commit();
			}else{
				changeBombsPro(startPro, currentPro, gfragInc, pbGfrag, pbBomb);
				mChapterSp.edit().putInt("lastGfrag", mChapterSp.getInt("gfrag", 0))
				.putInt("lastBomb", mChapterSp.getInt("bomb", 0)).commit();
			}
	}
	
	/**
	 * Animation state read and stepped by the timer task on the UI thread.
	 */
	int endGfrag;
	int startGfrag;
	int endBomb;
	int startBomb;
	
	/**
	 * Moves each bar one unit per tick toward its target: down when isInc is false, up when it is
	 * true. Ticks run every 20 ms after a 10 ms delay and are posted to the UI thread. For
	 * example, gfrag going from 40 to 60 takes 20 ticks, about 400 ms. The timer is cancelled on
	 * the tick after both values match.
	 */
	private void changeBombsPro(int[] start,int[] curr, final boolean isInc, final ProgressBar pbGfrag, final ProgressBar pbBomb){
		endGfrag = curr[0];
		endBomb = curr[1];
		startGfrag = start[0];
		startBomb = start[1];
		 final Timer proTimer = new Timer();  
		 TimerTask proTask = new TimerTask(){    
		 public void run() {               	        	
		        runOnUiThread(new Runnable() {
		        public void run() {
		        	// In increasing mode only values below their targets move. In decreasing mode
		        	// only values above them move.
		        	if(isInc){
		        		// The timer is cancelled once both bars have reached their targets.
		        		if (startGfrag == endGfrag && startBomb == endBomb) {
			        		proTimer.cancel();
			        	}
			        	if (startGfrag < endGfrag) {
			        		startGfrag++;
			        		pbGfrag.setProgress(startGfrag);
						}				
						if(startBomb < endBomb){
							startBomb++;
			        		pbBomb.setProgress(startBomb);
						}
		        	}else{
		        		if (startGfrag == endGfrag && startBomb == endBomb) {
			        		proTimer.cancel();
			        	}
			        	if (startGfrag > endGfrag) {
			        		startGfrag--;
			        		pbGfrag.setProgress(startGfrag);
						}
						if(startBomb > endBomb){
							startBomb--;			        		
			        		pbBomb.setProgress(startBomb);
						}
		        	}
		        }});
		      }    
		 };    
		      // schedule(task, delay, period) repeats until cancel() is called inside the task.
		      proTimer.schedule(proTask, 10, 20);    
	}
	
	/**
	 * Records a win, then shows the all-passed layer for the final chapter of the whole scene
	 * list, or the success popup otherwise. Clicks are disabled until that popup appears.
	 */
	protected void passed(boolean bang){
		Logger.i(TAG, "过关");
		bAllClickable = false;
		SharedPreferences.Editor edit = mChapterSp.edit();
		// "hasPassed" holds one scene id, defaulting to "scene000". GameUtils.isGrow compares it
		// with this chapter's scene id to decide whether the reward and progress branch runs.
		boolean isFirstPass = GameUtils.isGrow(mChapterSp.getString("hasPassed", "scene000"), mCurrChapter.getSceneId());
		if(!isFirstPass){
			// isCurrMissionCompleted does not depend on i, so the loop acts as one check that is
			// skipped when the chapter list is empty. A repeat clear of a scene's last chapter
			// moves mFieldId on without saving it.
			for(int i = 0 ; i < mScene.getChapterList().size() ; i++){
				if(isCurrMissionCompleted()){				//判断是否重复过关
					Logger.i(TAG, "重复过关，通过副本");
					mFieldId++;
					setbPassField(false);
					break;
				}
			}
		}else{
			edit.putString("hasPassed", mCurrChapter.getSceneId());
			edit.putBoolean("hasNew", true);
			isFirstPassField(edit);
			// A first pass adds 20 to gfrag and 10 to bomb, capped at 100. For example, gfrag 90
			// and bomb 95 become 100 and 100. The increase flags make the next bar animation count
			// upward.
			int fGfrag = mChapterSp.getInt("gfrag", 0) + 20;
			int fBomb = mChapterSp.getInt("bomb", 0) + 10;
			if (fGfrag > 100) {
				fGfrag = 100;
			}
			if (fBomb > 100) {
				fBomb = 100;
			}
			edit.putInt("gfrag", fGfrag).putBoolean("gfragIncrease", true);
			edit.putInt("bomb", fBomb).putBoolean("bombIncrease", true);
			edit.commit();															//更新手雷，炸弹
		}
		// This tests against the last chapter of the last scene, not the current scene's end.
		if(isLastChapter()){														//判断是否是最后一关
			Logger.i(TAG, "最后一关");
			showFloatWindow(FLOATING_TYPE_PASS_FIELD);
		}else{
			Logger.i(TAG, "不是最后一关");
			showFloatWindow(FLOATING_TYPE_SUCCESS);
		}
	}
	
	/**
	 * If the current chapter is the last element of mScene's list, mFieldId is pre-incremented and
	 * stored as "unlockedFiled" (for example 1 becomes 2), and bPassField is set. The caller
	 * commits the editor.
	 */
	private boolean isFirstPassField(SharedPreferences.Editor edit){
			for (int i = 0; i < mScene.getChapterList().size(); i++) {
				if (i == mScene.getChapterList().size() - 1
						&& mScene.getChapterList().get(i).equals(mCurrChapter)) {
					Logger.i(TAG, "首次通关，通过副本");
					edit.putInt("unlockedFiled", ++mFieldId);
					setbPassField(true);
					return true;
				}
		      }	
			return false;
	}
	
	/**
	 * Precondition: the scene list and its last scene's chapter list must be non-empty, otherwise
	 * get(size - 1) throws.
	 */
	private boolean isLastChapter(){
		boolean result = false;
		Scene lastScene = mSceneList.getSceneList().get(mSceneList.getSceneList().size() - 1);
		Chapter lastChapter = (Chapter) lastScene.getChapterList().get(lastScene.getChapterList().size() - 1);
		if(mCurrChapter.equals(lastChapter)){
			result = true;
		}
		return result;
	}
	
	/**
	 * True only when the current chapter equals the final entry of mScene's chapter list, compared
	 * with equals.
	 */
	protected boolean isCurrMissionCompleted(){
			for (int i = 0; i < mScene.getChapterList().size(); i++) {
				if (i == mScene.getChapterList().size() - 1
						&& mCurrChapter.equals(mScene.getChapterList().get(i))) {
					return true;
				}
			}
			return false;
	}
	
	/**
	 * Finds the current chapter in the scene. At the end of the list it returns 4; otherwise it
	 * makes the next entry current and returns that entry's scene type. It returns -2 when the
	 * current chapter is not in the list. mCurrChapter only changes when the next entry is one of
	 * the three chapter classes.
	 */
	protected int getNextChapter(){
			for (int i = 0; i < mScene.getChapterList().size(); i++) {
				if (mScene.getChapterList().get(i).equals(mCurrChapter)) {
					if(i == mScene.getChapterList().size() - 1){
						return FLOATING_TYPE_PASS_FIELD;
					}else{
						if (mScene.getChapterList().get(i + 1) instanceof GuessChapter) {
							mCurrChapter = (GuessChapter) mScene.getChapterList().get(i + 1);
						}else if(mScene.getChapterList().get(i + 1) instanceof DiffChapter){
							mCurrChapter = (DiffChapter) mScene.getChapterList().get(i + 1);
						}else if(mScene.getChapterList().get(i + 1) instanceof FindChapter){
							mCurrChapter = (FindChapter) mScene.getChapterList().get(i + 1);
						}
						return mCurrChapter.getSceneType();
					}
				}
			}
			return -2;
	}
	
	// show progress and text of bombs
		protected void initBombs(ProgressBar pbGfrag, ProgressBar pbBomb, Button btnGfrag, Button btnBomb) {
			// initialize bombs
			int gfrag = mChapterSp.getInt("gfrag", 0);
			// initBombs sets labels and bars straight to the stored values, with no animation,
			// using the same 100 rule as resetBombs.
			int bomb = mChapterSp.getInt("bomb", 0);		
			// set text of bombs
			if(gfrag == 100){
				btnGfrag.setText(getString(R.string.text_bombs_ok));
			}else
				btnGfrag.setText(gfrag + getString(R.string.text_percent));		
			
			if(bomb == 100){
				btnBomb.setText(getString(R.string.text_bombs_ok));
			}else
				btnBomb.setText(bomb + getString(R.string.text_percent));
			// set progress of bombs
			pbGfrag.setProgress(gfrag);
			pbBomb.setProgress(bomb);
		}

		// use gfrag
		protected void useGfrag(ProgressBar pbGfrag, ProgressBar pbBomb, Button btnGfrag,
				Button btnBomb,int type) {
			// Both analytics services get the event before the check. A value of 100 or more opens
			// the use flow, with type 0 meaning gfrag. Otherwise a tip is shown for guess and
			// difference games, and find games with too little gfrag get nothing.
			StatService.onEvent(this, getString(R.string.youxishoulei), getString(R.string.youxishoulei_desc));
			MobclickAgent.onEvent(this, getString(R.string.youxishoulei), getString(R.string.youxishoulei_desc));
			if (mChapterSp.getInt("gfrag", 0) >= 100) {
				useOrNot(getString(R.string.text_game_use_gfrag_tip), 0, pbGfrag, pbBomb,
						btnGfrag, btnBomb,type);
			} else if (getCurrGameType() == GAME_TYPE_GUESS) {
				showTipOfBombs(getString(R.string.text_no_gfrags_guess));
			} else if (getCurrGameType() == GAME_TYPE_DIFF) {
				showTipOfBombs(getString(R.string.text_no_gfrags_diff));
			} else if (getCurrGameType() == -1) {
				Logger.e(TAG, getString(R.string.text_game_get_type_error));
			}
		}

		// use bomb
		protected void useBomb(ProgressBar pbGfrag, ProgressBar pbBomb, Button btnGfrag,
				Button btnBomb, int type) {
			// Same flow as useGfrag with type 1 meaning bomb, except that find games also get a
			// "not enough" tip.
			StatService.onEvent(this, getString(R.string.youxizhadan), getString(R.string.youxizhadan_desc));
			MobclickAgent.onEvent(this, getString(R.string.youxizhadan), getString(R.string.youxizhadan_desc));
			if (mChapterSp.getInt("bomb", 0) >= 100) {
				useOrNot(getString(R.string.text_game_use_bomb_tip), 1, pbGfrag, pbBomb,
						btnGfrag, btnBomb, type);
			} else if (getCurrGameType() == GAME_TYPE_GUESS) {
				showTipOfBombs(getString(R.string.text_no_bombs_guess));
			} else if (getCurrGameType() == GAME_TYPE_DIFF) {
				showTipOfBombs(getString(R.string.text_no_bombs_diff));
			}else if (getCurrGameType() == GAME_TYPE_FIND) {
				showTipOfBombs(getString(R.string.text_no_bombs_find));
			} else if (getCurrGameType() == -1) {
				Logger.e(TAG, getString(R.string.text_game_get_type_error));
			}
		}
		
		/**
		 * The dialog is kept in mDialog so that a result popup can close it.
		 */
		private void showTipOfBombs(String message) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(message);
			builder.setPositiveButton(R.string.condition_ok,
					new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});
			mDialog = builder.create();
			mDialog.show();
		}
		
		/**
		 * 弹出提示框，询问是否使用bombs
		 */
		private void useOrNot(String message, final int useType, final ProgressBar pbGfrag,
				final ProgressBar pbBomb, final Button btnGfrag, final Button btnBomb,
				final int gameType) {
			// Only guess games ask for confirmation in a dialog. Difference and find games apply
			// the power-up at once through the final branches.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(message);
			builder.setPositiveButton(R.string.text_game_use_bombs_confirm,
					new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (useType == 0) {
								useGfragConfirm(pbGfrag, pbBomb, btnGfrag, btnBomb);
							} else if (useType == 1) {
								useBombConfirm(pbGfrag, pbBomb, btnGfrag, btnBomb);
							}
						}
					});
			builder.setNegativeButton(R.string.text_game_use_bombs_cancel,
					new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			if (getCurrGameType() == GAME_TYPE_GUESS) {
				mDialog = builder.create();
				mDialog.show();
			} else if (useType == 0) {
				useGfragConfirm(pbGfrag, pbBomb, btnGfrag, btnBomb);
			} else if (useType == 1) {
				useBombConfirm(pbGfrag, pbBomb, btnGfrag, btnBomb);
			}
		}
		
		// use bomb confirm
		private void useBombConfirm(ProgressBar pbGfrag, ProgressBar pbBomb, Button btnGfrag,
				Button btnBomb) {
			// Using the bomb empties both counters. The old values are saved as "last" and the
			// increase flags are cleared, so resetBombs animates both bars down, for example gfrag
			// 70 to 0 and bomb 100 to 0.
			Logger.i(TAG, "useBombConfirm startGfrag = " + mChapterSp.getInt("gfrag", 0) + ",endGfrag = " + mChapterSp.getInt("lastGfrag",0));
			SharedPreferences.Editor edit = mChapterSp.edit();
			edit.putInt("lastGfrag", mChapterSp.getInt("gfrag", 0));
			edit.putInt("lastBomb", mChapterSp.getInt("bomb", 0));
			edit.putInt("gfrag", 0);
			edit.putInt("bomb", 0);
			edit.putBoolean("gfragIncrease", false);
			edit.putBoolean("bombIncrease", false);
			edit.commit();
			
			resetBombs(false, pbGfrag, pbBomb, btnGfrag, btnBomb);
			afterUseBomb();
		}
			
		// use gfrag confirm
		private void useGfragConfirm(ProgressBar pbGfrag, ProgressBar pbBomb, Button btnGfrag,
				Button btnBomb) {
			// Using gfrag empties gfrag and takes 50 from bomb, flooring at 0. For example, bomb
			// 80 becomes 30, while bomb 50 becomes 0 because it is not above 50.
			SharedPreferences.Editor edit = mChapterSp.edit();
			edit.putInt("lastGfrag", mChapterSp.getInt("gfrag", 0));
			edit.putInt("gfrag", 0);
			edit.putBoolean("gfragIncrease", false);
			if (mChapterSp.getInt("bomb", 0) > 50) {
				edit.putInt("lastBomb", mChapterSp.getInt("bomb", 0));
				edit.putInt("bomb", mChapterSp.getInt("bomb", 0) - 50);
			} else {
				edit.putInt("lastBomb", mChapterSp.getInt("bomb", 0));
				edit.putInt("bomb", 0);
			}
			edit.commit();
			resetBombs(false, pbGfrag, pbBomb, btnGfrag, btnBomb);
			afterUseGfrag();
		}
		
		/**
		 * Concatenates the answer parts in order; it is valid only while the current chapter is a
		 * GuessChapter, because of the cast.
		 */
		private String getAnsStr(){
			StringBuilder sb = new StringBuilder();
			for (String str : ((GuessChapter)mCurrChapter).getAnswer()) {
				sb.append(str);
			}
			return sb.toString();
		}
		
		/**
		 * Advances with getNextChapter and starts the matching subclass game. At the end of a
		 * scene it publishes the field and returns to the chapter picker.
		 */
		protected void toNextChapter(){
			int nextType = getNextChapter();
			if(nextType == GAME_TYPE_GUESS){
				nextGuess();
			}else if(nextType == GAME_TYPE_DIFF){
				nextDiff();
			}else if(nextType == GAME_TYPE_FIND){
				nextFind();
			}else if(nextType == FLOATING_TYPE_PASS_FIELD){
				GameUtils.currFieldId = mFieldId;
				finishWithResult();
			}else if(nextType == -2){
				Logger.i(TAG, getString(R.string.text_game_developing));
			}
		}
		
	abstract void nextGuess();
		
	abstract void nextDiff();
		
	abstract void nextFind();

		/**
		 * Dismisses a visible popup first, so the popup window is not left attached to the
		 * finishing activity.
		 */
		@Override
		public void finish(){
			if(mFloatWindow != null && mFloatWindow.isShowing()){
				mFloatWindow.dismiss();
			}
			super.finish();
		}
		
		/**
		 * Returns result code 1002 with the current field, which may have been incremented by a
		 * cleared scene, and sets GameUtils.bFromGame2Inext.
		 */
		private void finishWithResult(){
			Logger.i(TAG, "返回选择关卡页");
			Intent rtIntent = new Intent();
			rtIntent.putExtra("currFieldId", mFieldId);
			setResult(1002, rtIntent);
			GameUtils.bFromGame2Inext = true;
			finish();
		}
		
		/**
		 * Calls must be paired: unregisterReceiver throws IllegalArgumentException if this
		 * receiver was not registered first.
		 */
		protected void registerLockListener() {  
			registerScreenActionReceiver();
		}
		
		protected void unRegisterLockListener(){
			unregisterReceiver(receiver);
		}
		
		private void registerScreenActionReceiver() {  
			IntentFilter filter = new IntentFilter();  
			filter.addAction(Intent.ACTION_SCREEN_OFF);
			registerReceiver(receiver, filter); }  
			/**
			 * Only ACTION_SCREEN_OFF is in the filter; on that action the subclass's afterLocked
			 * hook runs.
			 */
			private final BroadcastReceiver receiver = new BroadcastReceiver() {  
			@Override
			public void onReceive(Context context, Intent intent) { 
				String action = intent.getAction();  
				if (Intent.ACTION_SCREEN_OFF.equals(action)) {  
					afterLocked();
				}  
			} 
		};
	
	abstract void afterLocked();
	
	abstract void afterUseBomb();
	
	abstract void afterUseGfrag();
	
	/**
	 * Builds the share panel once. Cancel closes the widget, the Weibo entry opens shareToSina,
	 * and the two WeChat entries send the last screenshot to a chat or to the timeline.
	 */
	private View initQuickWidgetContentView(){
		 View contentView = LayoutInflater.from(this).inflate(R.layout.share_layout, null, true);
	     Button cancelBtn = (Button)contentView.findViewById(R.id.btn_share_cancel);
	     cancelBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(mQuickWidget!=null){
						mQuickWidget.dismiss();
					}
				}
			});
	     ImageView mIvWeiboSina = (ImageView) contentView.findViewById(R.id.iv_weibo_sina);
	     ImageView mIvWeiboWX = (ImageView) contentView.findViewById(R.id.iv_weibo_wx);
	     ImageView mIvWeiboWXQ = (ImageView) contentView.findViewById(R.id.iv_weibo_wx_quan);
	     LinearLayout ll_sinaLayout = (LinearLayout)contentView.findViewById(R.id.ll_sinaLayout);
	     // The Weibo row is hidden when the Weibo package is not installed; this check runs only
	     // once, at creation.
	     PackageInfo packageInfo = null;  
	        try {   
	        	packageInfo = getPackageManager().getPackageInfo("com.sina.weibo", 0);   
	        } catch (PackageManager.NameNotFoundException e) {   
	        	packageInfo = null;   
	        	e.printStackTrace();   
	        }   
	        if(packageInfo ==null){  
	        	System.out.println("没有安装");   
	        	ll_sinaLayout.setVisibility(View.GONE);
	        }else{
	        	System.out.println("已经安装");  
	        	ll_sinaLayout.setVisibility(View.VISIBLE);
	        }     
	     mIvWeiboSina.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				shareToSina();
			}
		});
	     mIvWeiboWX.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Logger.d("分享：", "微信");
					// Without WeChat installed, a toast is shown instead of sending.
					if (api.isWXAppInstalled()) {
						sendImgToWX(SendMessageToWX.Req.WXSceneSession,screenShotBitmap);	
					} else {
						Toast.makeText(GameBase.this, "未安装微信", Toast.LENGTH_SHORT).show();
					}		
				}
			});
	     mIvWeiboWXQ.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Logger.d("分享：", "朋友圈");
					if (api.isWXAppInstalled()) {		
						sendImgToWX(SendMessageToWX.Req.WXSceneTimeline,screenShotBitmap);	
					} else {					
						Toast.makeText(GameBase.this, "未安装微信", Toast.LENGTH_SHORT).show();
					}				
				}
			});
	     return contentView;
	}
	
	
	/**
	 * Logs the share event, captures the screen, and opens the share panel on the root view of the
	 * current game type. Nothing opens if a panel is already showing or the panel view is missing.
	 */
	private void shareGlory(){
		StatService.onEvent(this, getString(R.string.youxifenxiang), getString(R.string.youxifenxiang_desc));
		MobclickAgent.onEvent(this, getString(R.string.youxifenxiang), getString(R.string.youxifenxiang_desc));		
		// The screenshot is kept in screenShotBitmap and reused by the WeChat buttons until the
		// next capture.
		screenShotBitmap = GCPUtils.takeScreenShot(this);
		View rootView = null;		
		if(this instanceof GuessActivity){
			rootView = findViewById(R.id.rl_layout_guess);
		}else if(this instanceof DiffActivity){
			rootView = findViewById(R.id.rl_layout_diff);
		}else if(this instanceof FindActivity){
			rootView = findViewById(R.id.findyoursister_rootlayout);
		}
		if(!isWidgetShow) {
			if(shareView!=null){
				mQuickWidget = new QuickShowWidget(this, shareView, R.dimen.common_popwindow_height_1, new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						 isWidgetShow = false;
					}
				});
				mQuickWidget.show(rootView);
				isWidgetShow = true;
			}
		}
	}
	
	 /**
	  * Asks the package manager for plain-text share targets and keeps only activities whose
	  * package contains the Weibo name. For each one it builds an image send intent with
	  * game-specific text and a file Uri. Nothing happens when no target matches.
	  */
	 private void shareToSina(){
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain"); 
			// 获取可以分享的应用  
			List<ResolveInfo> resInfo = getApplication().getPackageManager().queryIntentActivities(intent, 0);
			if (!resInfo.isEmpty()){  
				List<Intent> targetedShareIntents = new ArrayList<Intent>();  
				for (ResolveInfo info : resInfo){  
					Intent targeted = new Intent(Intent.ACTION_SEND);  
					targeted.setType("image/*");  
					ActivityInfo activityInfo = info.activityInfo;  
					// The all-passed text takes priority; otherwise the text depends on the game
					// type, and find games prefix mStr_title.
					if (activityInfo.packageName.contains("com.sina.weibo")){ 
						if(isbAllPassed()){
							targeted.putExtra(Intent.EXTRA_TEXT, getString(R.string.text_game_all_passed_congratulations));  
						}else{			
							if (this instanceof GuessActivity) {
								targeted.putExtra(Intent.EXTRA_TEXT, getString(R.string.text_game_help_msg_guess)); 	
							} else if (this instanceof DiffActivity) {
								targeted.putExtra(Intent.EXTRA_TEXT, getString(R.string.text_game_help_msg_diff));  	
							}else if (this instanceof FindActivity) {
								targeted.putExtra(Intent.EXTRA_TEXT, mStr_title+getString(R.string.text_game_help_msg_find));  	
							}
						}
					} else {  
						continue;  
					}  
					// 获取当前日期  
					DateFormat d1 = DateFormat.getDateInstance();  
					Date now = new Date();  
					// 设置文件名称  
					String str1 = d1.format(now);  
					// The file name uses today's date in the default locale's format; this method
					// only points to that path and writes no file.
					File f = new File(Environment.getExternalStorageDirectory(), "screenShoot-" + str1); 
					Uri uri = Uri.fromFile(f);				//发送图片
					targeted.putExtra(Intent.EXTRA_STREAM, uri);					
					targeted.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
					targeted.setPackage(activityInfo.packageName);  
					targetedShareIntents.add(targeted);  
				}  

				// The first target becomes the chooser's main intent and the rest are offered as
				// extra initial choices.
				if (targetedShareIntents.size() > 0){  
					Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "分享到");  
					chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));  
					startActivity(chooserIntent);  
				}  
			}
	  }

	/**
	 * Handles Weibo login results. A "code" value is only logged. Otherwise an access token is
	 * built from "access_token" and "expires_in", stored in the static accessToken shared by all
	 * instances, and persisted when still valid.
	 */
	class AuthDialogListener implements WeiboAuthListener {
		@Override
		public void onComplete(Bundle values) {
			String code = values.getString("code");
			if (code != null) {
				Logger.d("分享：", "新浪微博绑定成功~");
			} else {
				String token = values.getString("access_token");
				String expires_in = values.getString("expires_in");
				accessToken = new Oauth2AccessToken(token, expires_in);
				if (accessToken.isSessionValid()) {
					String date = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
							.format(new Date(accessToken.getExpiresTime()));
					AccessTokenKeeper.keepAccessToken(GameBase.this, accessToken);
				}
			}
		}

		@Override
		public void onError(WeiboDialogError e) {
			Logger.d("分享：", "新浪微博绑定失败~" + e.toString());
		}

		@Override
		public void onCancel() {
			Logger.d("分享：", "新浪微博绑定取消~");
		}

		@Override
		public void onWeiboException(WeiboException e) {
			Logger.d("分享：", "新浪微博绑定异常~" + e.getMessage());
		}
	}

		/**
		 * Returns 1, 2 or 3 for the three game subclasses and -1 for any other subclass, which
		 * useGfrag and useBomb log as an error.
		 */
		private int getCurrGameType() {
			int result = -1;
			if (this instanceof GuessActivity) {
				result = GAME_TYPE_GUESS;
			} else if (this instanceof DiffActivity) {
				result = GAME_TYPE_DIFF;
			} else if (this instanceof FindActivity) {
				result = GAME_TYPE_FIND;
			}
			return result;
		}

		/**
		 * Accessors for the first-field-clear and all-passed flags used by the popup and sharing
		 * code.
		 */
		public boolean isbPassField() {
			return bPassField;
		}

		public void setbPassField(boolean bPassField) {
			this.bPassField = bPassField;
		}

		public boolean isbAllPassed() {
			return bAllPassed;
		}

		public void setbAllPassed(boolean bAllPassed) {
			this.bAllPassed = bAllPassed;
		}
}
