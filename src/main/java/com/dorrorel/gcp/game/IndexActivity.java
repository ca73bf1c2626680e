/*
 * Builds the game's start screen: a horizontally paged FieldSelector with one page per scene plus
 * a final sharing page, a header, a footer of medals and a first-visit mask. Scene data comes from
 * a JSON asset read once in onCreate, and unlock progress from the "chapter" SharedPreferences
 * under the key "unlockedFiled". Clicks on every page and header control go to the single onClick
 * switch, which opens ChooseChapterActivity for unlocked scenes or a filtered share chooser on the
 * last page. The selected page index is shared through the static GameUtils.currFieldId, written
 * by the moveToDest callback and read back in onActivityResult to restore the page.
 */
package com.dorrorel.gcp.game;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.api.Logger;
import com.dorrorel.gcp.game.bean.Scenes;
import com.dorrorel.gcp.game.utils.AssetUtils;
import com.dorrorel.gcp.game.utils.GameUtils;
import com.dorrorel.gcp.game.view.FieldSelector;
import com.dorrorel.gcp.ui.MainActivity;
import com.dorrorel.gcp.ui.WebViewActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * game index Activity
 * 
 */
public class IndexActivity extends Activity implements View.OnClickListener, FieldSelector.IScrollListener {
    private static final String TAG = IndexActivity.class.getSimpleName();

    /**
     * Holds one child page per scene plus a trailing share page; built in initFields and never
     * rebuilt, so later scene changes are not reflected.
     */
    private FieldSelector mFieldSelector;
    private Scenes mSceneList;
    private SharedPreferences mChapterSp;
    private PopupWindow mFloatWindow;
    private ImageView mBtnWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.game_index_activity);

        Logger.i(TAG, "onCreate");

        initData();

        initView();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Must run before initView, because initField, initHeader and initFooter all read unlock
        // state from this preference file.
        mChapterSp = getSharedPreferences("chapter", Activity.MODE_PRIVATE);
        // Resets the shared selection so a fresh launch starts on page 0 even if a previous game
        // visit left another index.
        GameUtils.currFieldId = 0;
        try {
            // If reading or parsing fails, the exception is only logged and mSceneList stays null,
            // which initFields then dereferences.
            mSceneList = AssetUtils.readChapters(this, "gamedata.txt");
        } catch (IOException e) {
            Logger.e(TAG, "IO Error:" + e.toString());
            e.printStackTrace();
        } catch (JSONException e) {
            Logger.e(TAG, "JSON Error:" + e.toString());
            e.printStackTrace();
        }

    }

    private void initView() {
        // Body goes first because initField reads mChapterSp and mSceneList, and the header later
        // only touches views already in the layout.
        initBody();
        initHeader();
        initFloatingWindow();
    }

    /**
     * 初始化header
     */
    private void initHeader() {
        View includeHeader = findViewById(R.id.include_header_game_index);
        Button btnBack = (Button) includeHeader.findViewById(R.id.btn_back_game_header);
        TextView tvTitle = (TextView) includeHeader.findViewById(R.id.tv_title_game_header);
        Button btnStartGame = (Button) findViewById(R.id.btn_start_game_index);
        mBtnWebView = (ImageView) includeHeader.findViewById(R.id.iv_webview_inter);
        mBtnWebView.setOnClickListener(this);
        mBtnWebView.setImageResource(R.drawable.btn_webview_selector);
        if (MainActivity.versionInfo != null && MainActivity.versionInfo.getIsOpenEvent() == 1) {
            mBtnWebView.setVisibility(View.VISIBLE);
        } else {
            mBtnWebView.setVisibility(View.GONE);
        }
        includeHeader.findViewById(R.id.btn_get_help_game_header).setVisibility(View.INVISIBLE);

        tvTitle.setText(getString(R.string.text_game_title_index));

        btnBack.setOnClickListener(this);
        btnStartGame.setOnClickListener(this);
        findViewById(R.id.mask_float_game).setOnClickListener(this);

        // Missing key defaults to true, so the mask shows exactly once; commit writes
        // synchronously, so a relaunch right after sees false.
        if (mChapterSp.getBoolean("firstEntry", true)) {
            findViewById(R.id.mask_float_game).setVisibility(View.VISIBLE);
            mChapterSp.edit().putBoolean("firstEntry", false).commit();
        } else {
            findViewById(R.id.mask_float_game).setVisibility(View.GONE);
        }

    }

    /**
     * 初始化Footer
     */
    private void initFooter() {
        LinearLayout medalLayout = (LinearLayout) findViewById(R.id.include_footer_game_index).findViewById(
                R.id.ll_medal_layout);
        // Lights medals in child order: with unlockedFiled = 2, children 0 and 1 get their unlock
        // images and the loop breaks at 2.
        int unLockedField = mChapterSp.getInt("unlockedFiled", 0);
        for (int i = 0; i < medalLayout.getChildCount(); i++) {
            if (i >= unLockedField) {
                break;
            }
            View child = medalLayout.getChildAt(i);
            // Children are matched by id rather than position, so any child without one of these
            // three ids is skipped but still counts toward the limit.
            if (child != null && child.getId() == R.id.game_medal_dangang) {
                child.setBackgroundResource(R.drawable.game_couse_1_unlock);
            } else if (child != null && child.getId() == R.id.game_medal_shuanggang) {
                child.setBackgroundResource(R.drawable.game_couse_2_unlock);
            } else if (child != null && child.getId() == R.id.game_medal_three) {
                child.setBackgroundResource(R.drawable.game_couse_3_unlock);
            }
        }
    }

    /**
     * 初始化首次进入的浮层
     */
    private void initFloatingWindow() {
        View mFloatLayout = getLayoutInflater().inflate(R.layout.game_first_entry_floating_window, null);
        // Sized to the full default display width and height so the layout covers the whole
        // screen.
        mFloatWindow = new PopupWindow(mFloatLayout, getWindowManager().getDefaultDisplay().getWidth(),
                getWindowManager().getDefaultDisplay().getHeight());
        Button btnStartGame = (Button) mFloatLayout.findViewById(R.id.btn_start_game_index);
        // Reuses the same id as the body start button, so onClick treats both alike and just hides
        // the mask.
        btnStartGame.setOnClickListener(this);
    }

    /**
     * 初始化body
     */
    private void initBody() {
        LinearLayout llBodyLayout = (LinearLayout) findViewById(R.id.body_layout_game_index);
        initFields();
        llBodyLayout.addView(mFieldSelector);

        // 第一页的前一页按钮消失掉了，最后一页的下一页按钮小时掉了
        mFieldSelector.getChildAt(0).findViewById(R.id.btn_pre_field_field).setVisibility(View.INVISIBLE);
        mFieldSelector.getChildAt(mFieldSelector.getChildCount() - 1).findViewById(R.id.btn_next_field_field)
                .setVisibility(View.INVISIBLE);

    }

    /**
     * 初始化一系列field
     */
    private void initFields() {
        mFieldSelector = new FieldSelector(this);

        // Uses <= so one extra page is added: with 4 scenes, ids 0 to 3 are scene pages and id 4
        // is the share page.
        for (int i = 0; i <= mSceneList.getSceneList().size(); i++) {
            View field = null;
            if (i < mSceneList.getSceneList().size()) {
                field = initField(i, false);
            } else {
                field = initField(i, true);
            }
            mFieldSelector.addView(field);
        }
        mFieldSelector.setIScrollListener(this);
    }

    /**
     * 初始化field
     * 
     * @param id
     *            每个field具有的id
     * @param isLast
     *            是否是最后一页
     */
    private View initField(int id, boolean isLast) {
        View field = getLayoutInflater().inflate(R.layout.game_index_field, null);

        // The page index becomes the view id; onClick does not use it, since it reads the
        // selector's current id instead.
        field.setId(id);
        ImageView ivField = (ImageView) field.findViewById(R.id.iv_field);
        Button btnChallenge = (Button) field.findViewById(R.id.btn_start_challenge_field);
        Button btnPre = (Button) field.findViewById(R.id.btn_pre_field_field);
        Button btnNext = (Button) field.findViewById(R.id.btn_next_field_field);

        // Only ids 0 to 3 get an image; with more scenes, later pages keep the layout's default
        // background.
        if (id == 0) {
            ivField.setBackgroundResource(R.drawable.game_index_field_a);
        } else if (id == 1) {
            ivField.setBackgroundResource(R.drawable.game_index_field_b);
        } else if (id == 2) {
            ivField.setBackgroundResource(R.drawable.game_index_field_c);
        } else if (id == 3) {
            ivField.setBackgroundResource(R.drawable.game_index_field_final);
        }

        // 解锁到哪个关卡
        int unLockedField = mChapterSp.getInt("unlockedFiled", 0);
        // Default 0 means page 0 is always open; with unlockedFiled = 1, pages 0 and 1 lose their
        // lock mask.
        if (id <= unLockedField) {
            field.findViewById(R.id.iv_field_mask).setVisibility(View.GONE);
        }

        // The share page is never locked and relabels its challenge button for recommending the
        // app.
        if (isLast) {
            btnChallenge.setText(getString(R.string.comm_text_tuijianhaoyou));
            field.findViewById(R.id.iv_field_mask).setVisibility(View.GONE);
        }

        ivField.setOnClickListener(this);
        btnChallenge.setOnClickListener(this);
        btnPre.setOnClickListener(this);
        btnNext.setOnClickListener(this);

        return field;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
        case R.id.btn_back_game_header:
            finish();
            break;
        // Falls through to the challenge case on purpose, so tapping a scene image acts like its
        // challenge button, except on the share page.
        case R.id.iv_field:
            // 最后一页的图片点击不触发分享
            if (mFieldSelector.getCurrId() == mFieldSelector.getChildCount() - 1) {
                break;
            }
        case R.id.btn_start_challenge_field:
            // 要判断解锁到哪个关
            int unLockedField = mChapterSp.getInt("unlockedFiled", 0);
            // Opens chapter selection only for an unlocked scene page; the share page is excluded
            // even if it is within the unlock count.
            if (mFieldSelector.getCurrId() <= unLockedField && mFieldSelector.getCurrId() != mFieldSelector.getChildCount() - 1) {
                Intent startChooseChapterIntent = new Intent();
                startChooseChapterIntent.setClass(this, ChooseChapterActivity.class);
                startChooseChapterIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                Bundle ivBundle = new Bundle();
                ivBundle.putInt("fieldId", mFieldSelector.getCurrId());
                ivBundle.putSerializable("sceneList", mSceneList);
                startChooseChapterIntent.putExtras(ivBundle);
                startChooseChapterIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Request code 1003 brings control back to onActivityResult, which restores the
                // selected page.
                startActivityForResult(startChooseChapterIntent, 1003);
            }else if (mFieldSelector.getCurrId() == mFieldSelector.getChildCount() - 1) {
                // Reports the share tap to both analytics services under the same event name and
                // description.
                StatService.onEvent(this, getString(R.string.youxifenxiang),
                        getString(R.string.youxifenxiang_desc));
                MobclickAgent.onEvent(this, getString(R.string.youxifenxiang),
                        getString(R.string.youxifenxiang_desc));

                // Guards against opening a second chooser on a quick double tap; the flag is
                // cleared in onResume.
                if (!isShareShowing) {
                    share2Friends();
                }

            }
            break;
        case R.id.btn_pre_field_field:
            // Page edge buttons are hidden in initBody, so these moves stay within 0 and the last
            // page index.
            mFieldSelector.moveToDest(mFieldSelector.getCurrId() - 1);
            break;
        case R.id.btn_next_field_field:
            mFieldSelector.moveToDest(mFieldSelector.getCurrId() + 1);
            break;
        case R.id.btn_start_game_index:
            findViewById(R.id.mask_float_game).setVisibility(View.GONE);
            break;
        case R.id.iv_webview_inter:
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("url", "http://topic.autoportal.example/201311/timegame?type=app");
            bundle.putInt("type", 0);
            intent.putExtras(bundle);
            intent.setClass(this, WebViewActivity.class);
            startActivity(intent);
            break;
        default:
            break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.i(TAG, "onResume");
        // 底部勋章点亮刷新
        initFooter();

        // Lets sharing happen again once the user returns from the chooser or the chosen app.
        isShareShowing = false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Logger.i(TAG, "onWindowFocusChanged");

    }

    @Override
    public void moveToDest(int id) {
        GameUtils.currFieldId = id;

        // 解锁到哪个关卡
        int unLockedField = mChapterSp.getInt("unlockedFiled", 0);
        if (id <= unLockedField) {
            // Clears the mask again in case unlock progress grew since the page was built in
            // initField.
            mFieldSelector.getChildAt(id).findViewById(R.id.iv_field_mask).setVisibility(View.GONE);
        }

    }

    private boolean isShareShowing;

    /**
     * 分享到朋友圈啊，QQ，微信等等
     */
    private void share2Friends() {
        // Set before building the chooser so repeated taps in onClick are ignored until onResume.
        isShareShowing = true;

        final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        final PackageManager pm = getApplication().getPackageManager();

        // Lists every activity that accepts a plain-text send; if none exist, nothing happens and
        // no message is shown.
        final List<ResolveInfo> resInfo = pm.queryIntentActivities(intent, 0);
        if (!resInfo.isEmpty()) {
            List<Intent> targetedShareIntents = new ArrayList<Intent>();

            for (final ResolveInfo info : resInfo) {
                final Intent targetedShareIntent = new Intent(android.content.Intent.ACTION_SEND);
                targetedShareIntent.setType("image/*");

                final ActivityInfo activityInfo = info.activityInfo;

                // only add qzone, wechat, weibo and renren to the list
                if (!activityInfo.packageName.contains("qzone") && !activityInfo.packageName.contains("tencent.mm")
                        && !activityInfo.packageName.contains("weibo") && !activityInfo.packageName.contains("renren")) {

                    continue;
                }

                // Packages matching "tencent.mm" are given a text type instead of the image type
                // set above.
                if (activityInfo.packageName.contains("tencent.mm")) {
                    targetedShareIntent.setType("text/plain");
                }

                targetedShareIntent
                        .putExtra(
                                Intent.EXTRA_TEXT,
                                "我正在使用爱买车，为手机用户量身打造的移动购车工具，车型信息齐全，选车方式多样，还有优惠购车活动，赶快下载一个试试吧！http://m.autoportal.example/carfinder.htm");
                // NEW_TASK lets the target app start in its own task instead of inside this
                // activity's task.
                targetedShareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Pinning the package makes each intent open exactly that app rather than a nested
                // chooser.
                targetedShareIntent.setPackage(activityInfo.packageName);
                targetedShareIntents.add(targetedShareIntent);

            }

            if (targetedShareIntents.size() > 0) {
                // The first targeted intent becomes the chooser's main entry and the rest are
                // added as initial intents, so each matching app appears once.
                Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "分享到");

                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                        targetedShareIntents.toArray(new Parcelable[targetedShareIntents.size()]));
                startActivity(chooserIntent);
            } else {
                Toast.makeText(this, "对不起，没有可分享到的应用。",Toast.LENGTH_SHORT).show();
            }
        

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.i(TAG, "onActivityResult");

        int currId = GameUtils.currFieldId;
        Logger.w(TAG, "onActivityResult");
        Logger.w(TAG, "---currId = " + currId);
        // Clamps to the last scene index so returning never lands on the share page: with 4
        // scenes, a stored 4 becomes 3.
        if (currId >= mSceneList.getSceneList().size() - 1) {
            currId = mSceneList.getSceneList().size() - 1;
        }
        mFieldSelector.moveToDest(currId);
    }
}
