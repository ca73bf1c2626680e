package com.dorrorel.gcp.ui;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.dorrorel.gcp.api.ApiClient;
import com.dorrorel.gcp.bean.VersionInfo;
import com.dorrorel.gcp.common.CarContrastData;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * The 1.x/2.x home: a tab host of four screens (the car guide {@link GCPActivity}, favourites
 * {@link CollectionActivity}, comparison {@link ContrastActivity}, settings {@link SettingActivity}) switched from a
 * left drawer, whose comparison entry carries the count of cars picked for comparison. It also checks for a newer
 * version of the app, and keeps the push target it was opened for ("push" extra) for the screens to act on.
 */
public class MainActivity extends TabActivity {
    private static final String VERSION_URL = "http://mi.carapp.example/version/android_gcp.php";
    /**
     * TAB_TAGS, TAB_TITLES and the screens array in onCreate are indexed together. "constrast" is
     * matched by string in buildContentView, so renaming it drops the badge.
     */
    private static final String[] TAB_TAGS = { "gcp", "collection", "constrast", "setup" };
    private static final String[] TAB_TITLES = { "购车指南", "我的收藏", "车型对比", "设置" };

    /** The drawer; the tab roots unlock it, other pages lock it closed. */
    public static DrawerLayout dlLayout;
    /** The drawer's menu. */
    public static View rlLeftLayout;
    /** Push target the app was opened for ("qiushajia", "yaohao"), "" when none or handled. */
    public static String isPush = "";
    /** The newest version the server announced, null until known. */
    public static VersionInfo versionInfo;
    /** The view the quick pop-ups of the pages are shown over. */
    public static View ActionView;
    /** Count of cars picked for comparison, on the drawer's comparison entry. */
    public static CountBadge bv_active;
    /** False while a page's pop-up is open and the drawer must not be used. */
    public static boolean isNagetionEnable = true;

    private TabHost mTabHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String push = getIntent().getStringExtra("push");
        // A missing extra becomes "", so screens can compare isPush without a null check.
        isPush = push == null ? "" : push;

        // The content view must be set before getTabHost(), which finds the host by
        // android.R.id.tabhost.
        setContentView(buildContentView());
        mTabHost = getTabHost();
        Class<?>[] screens = { GCPActivity.class, CollectionActivity.class, ContrastActivity.class,
                SettingActivity.class };
        for (int i = 0; i < TAB_TAGS.length; i++) {
            mTabHost.addTab(mTabHost.newTabSpec(TAB_TAGS[i]).setIndicator(TAB_TITLES[i])
                    .setContent(new Intent(this, screens[i])));
        }
        // The tab bar stays hidden; screens are switched only from the drawer menu.
        mTabHost.getTabWidget().setVisibility(View.GONE);
        mTabHost.setCurrentTab(0);
        // bv_active exists only after buildContentView, so the first count is set here.
        updateContrastCount();

        // The check runs in the background; versionInfo stays null until it completes with a
        // positive version code.
        new VersionTask().execute(VERSION_URL);
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateContrastCount();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These statics point at this activity's views. Clearing them stops them outliving it, so
        // other code must null-check them.
        dlLayout = null;
        rlLeftLayout = null;
        ActionView = null;
        bv_active = null;
    }

    /**
     * Puts the keyboard up for the field.
     */
    public void setViewFocus(EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Takes the keyboard away from the field.
     */
    public void setViewLoseFocus(EditText editText) {
        editText.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    private void updateContrastCount() {
        // Null before the drawer is built or after onDestroy.
        if (bv_active == null) {
            return;
        }
        // For example, 3 cars picked shows "3"; 0 hides the badge.
        int count = CarContrastData.contrastDataList.size();
        bv_active.setText(String.valueOf(count));
        if (count > 0) {
            bv_active.show();
        } else {
            bv_active.hide();
        }
    }

    /**
     * Drawer layout: the tab host as content, the menu of the four screens as the left drawer.
     */
    private View buildContentView() {
        DrawerLayout drawer = new DrawerLayout(this);
        drawer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        TabHost tabHost = new TabHost(this, null);
        // TabHost requires these three ids (tabhost, tabs, tabcontent) to find its parts.
        tabHost.setId(android.R.id.tabhost);
        LinearLayout tabColumn = new LinearLayout(this);
        tabColumn.setOrientation(LinearLayout.VERTICAL);
        TabWidget tabWidget = new TabWidget(this);
        tabWidget.setId(android.R.id.tabs);
        tabColumn.addView(tabWidget, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout tabContent = new FrameLayout(this);
        tabContent.setId(android.R.id.tabcontent);
        // Height 0 with weight 1: the content takes whatever height the tab widget leaves.
        tabColumn.addView(tabContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        tabHost.addView(tabColumn, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        drawer.addView(tabHost, new DrawerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ActionView = tabHost;

        LinearLayout menu = new LinearLayout(this);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(Color.parseColor("#2b2b2b"));
        // Clickable so taps on the menu's empty space do not fall through to the screen
        // underneath.
        menu.setClickable(true);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < TAB_TAGS.length; i++) {
            final int index = i;
            LinearLayout item = new LinearLayout(this);
            item.setOrientation(LinearLayout.HORIZONTAL);
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setPadding(padding, padding, padding, padding);
            TextView title = new TextView(this);
            title.setText(TAB_TITLES[i]);
            title.setTextColor(Color.WHITE);
            title.setTextSize(16);
            item.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            if ("constrast".equals(TAB_TAGS[i])) {
                bv_active = new CountBadge(this);
                item.addView(bv_active);
            }
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While a page's pop-up is open, menu taps are ignored.
                    if (!isNagetionEnable) {
                        return;
                    }
                    mTabHost.setCurrentTab(index);
                    // dlLayout is assigned before the menu can be shown, so it is set when a tap
                    // arrives.
                    dlLayout.closeDrawers();
                }
            });
            menu.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        DrawerLayout.LayoutParams menuParams = new DrawerLayout.LayoutParams(
                (int) (240 * getResources().getDisplayMetrics().density), ViewGroup.LayoutParams.MATCH_PARENT);
        // START makes this the left drawer (right in right-to-left layouts).
        menuParams.gravity = Gravity.START;
        drawer.addView(menu, menuParams);

        dlLayout = drawer;
        rlLeftLayout = menu;
        return drawer;
    }

    /**
     * A small round count shown beside a menu entry.
     */
    public static class CountBadge extends TextView {

        public CountBadge(Context context) {
            super(context);
            setTextColor(Color.WHITE);
            setTextSize(12);
            setGravity(Gravity.CENTER);
            int padding = (int) (6 * context.getResources().getDisplayMetrics().density);
            setPadding(padding, 0, padding, 0);
            setBackgroundColor(Color.parseColor("#e94b35"));
            // Hidden until updateContrastCount finds at least one car.
            setVisibility(View.GONE);
        }

        public void show() {
            setVisibility(View.VISIBLE);
        }

        public void hide() {
            setVisibility(View.GONE);
        }
    }

    /**
     * Reads the version the server announces ({versionCode, url, showumeng, updateContent, isOpenEvent}).
     */
    private static class VersionTask extends AsyncTask<String, Void, VersionInfo> {
        @Override
        protected VersionInfo doInBackground(String... params) {
            try {
                Pair<Integer, String> result = ApiClient.getStreamByGet(params[0]);
                // A non-200 status or missing body counts as no answer.
                if (result.first != 200 || result.second == null) {
                    return null;
                }
                JSONObject obj = new JSONObject(result.second);
                VersionInfo info = new VersionInfo();
                // Missing fields take defaults: versionCode 0, which onPostExecute ignores, and
                // showumeng "1".
                info.setVersionCode(obj.optInt("versionCode", 0));
                info.setUpdateUrl(obj.optString("url", ""));
                info.setShowUmeng(obj.optString("showumeng", "1"));
                info.setUpdateContent(obj.optString("updateContent", ""));
                info.setIsOpenEvent(obj.optInt("isOpenEvent", 0));
                return info;
            } catch (IOException | JSONException e) {
                // Network and parse errors are swallowed; the earlier versionInfo stays.
                return null;
            }
        }

        @Override
        protected void onPostExecute(VersionInfo info) {
            // Runs on the main thread; only a positive version code replaces versionInfo.
            if (info != null && info.getVersionCode() > 0) {
                versionInfo = info;
            }
        }
    }
}
