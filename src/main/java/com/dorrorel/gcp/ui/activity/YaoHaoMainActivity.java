/*
 * Shows one YaohaoMainFragment per city, keyed by the city code as a string, plus a full-width
 * right-hand drawer menu for choosing the city. The selected code persists in SharedPreferences:
 * initData loads it or saves the 475 default, and updateCityUI saves it each time the label
 * changes. A drawer choice only records the new code and sets mCityChangeByDrawerMenu;
 * onDrawerClosed then updates the label and switches fragments. Fragments report a city change
 * through notifyCityChanged, which updates the label and menu selection without switching
 * fragments. CITY_DATA, CITY_CODE and getCityNameByCityCode are also read by YaoHaoAddActivity.
 */
package com.dorrorel.gcp.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.foolchen.lib.tracker.lifecycle.ITrackerIgnore;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.mvp.base.BaseActivity;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.ui.activity.yaohao.AbsDrawerSliderActivity;
import com.dorrorel.gcp.ui.activity.yaohao.AbsTitleSingleContainerActivity;
import com.dorrorel.gcp.ui.activity.yaohao.YaohaoMainFragment;
import com.dorrorel.gcp.ui.car.fragment.SimpleDrawerFragment;
import com.dorrorel.gcp.utils.UiUtils;

import java.util.ArrayList;

public class YaoHaoMainActivity extends AbsDrawerSliderActivity implements View.OnClickListener, SimpleDrawerFragment.Listener, YaohaoMainFragment.ObserveCityChange,ITrackerIgnore {


    /**
     * Parallel to CITY_CODE: the name at index i belongs to the code at the same index, so both
     * arrays must keep the same length and order.
     */
    public static final String[] CITY_DATA = {"北京", "广州", "天津", "杭州","深圳","贵阳"};
    public static final int[] CITY_CODE = {475, 347, 484,153, 348,414};
    /**
     * Used both as the preferences file name and as the key inside it.
     */
    private static final String LOCAL_CITY_CODE = "yaohao_selected_city_code";

    /**
     * 475 is CITY_CODE[0]; kept only when nothing is stored yet.
     */
    private int mCurrentCityCode = 475;
    /**
     * Set by onItemChosen, consumed and cleared by onDrawerClosed.
     */
    boolean mCityChangeByDrawerMenu = false;

    TextView mCityNow;
    /**
     * Created in initData, which must run before initContainer calls switchFragmentByCityCode.
     */
    private ContainerAdapter mFragmentAdapter;


    public static void open(BaseActivity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, YaoHaoMainActivity.class);
        activity.startActivity(intent, BaseFragment.HORIZONTAL);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitle(getResources().getString(R.string.yaohao_main_title));
        super.onCreate(savedInstanceState);
        initData();
        initContainer();
        initRightMenuFragment();
        updateCityUI();
        getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public View buildActionbar(ViewGroup bar) {

        View view = getLayoutInflater().inflate(R.layout.layout_common_title, bar, false);

        View back = view.findViewById(R.id.layout_title_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);

        TextView title = (TextView) view.findViewById(R.id.text_title);
        title.setVisibility(View.VISIBLE);
        title.setText(getTitle());

        View chooseCity = view.findViewById(R.id.layout_choose_city);
        chooseCity.setVisibility(View.VISIBLE);

        View lineCity = view.findViewById(R.id.view_choose_city_line);
        lineCity.setVisibility(View.VISIBLE);

        chooseCity.setOnClickListener(this);

        mCityNow = (TextView) chooseCity.findViewById(R.id.text_choose_city);


        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_title_back) {
            finish();
        } else if (v.getId() == R.id.layout_choose_city) {
            getDrawerLayout().openDrawer(Gravity.END | Gravity.RIGHT);
            lock();
        }
    }

    @Override
    public void onBackPressedSupport() {
        if (getDrawerLayout().isDrawerOpen(Gravity.END | Gravity.RIGHT)) {
            getDrawerLayout().closeDrawer(Gravity.END | Gravity.RIGHT);
        } else {
            super.onBackPressedSupport();
        }
    }

    /**
     * Linear search over CITY_CODE; e.g. 153 matches index 3 and returns CITY_DATA[3]. A code not
     * in the table keeps index 0 and returns the first name rather than failing.
     */
    public static String getCityNameByCityCode(int cityCode){
        int index = 0;
        for (int i = 0; i < CITY_CODE.length; i++) {
            if(cityCode == CITY_CODE[i]){
                index = i;
                break;
            }
        }
        return YaoHaoMainActivity.CITY_DATA[index];
    }

    private void updateCityUI() {
        mCityNow.setText(getCityNameByCityCode(mCurrentCityCode));
        // Every label update also persists the code, so the next launch starts on this city.
        saveCityCode();
    }

    /**
     * The adapter receives the code in tag form; newInstanceItem builds a fragment from such a
     * tag.
     */
    public void switchFragmentByCityCode(int cityCode) {
        String tag = getFragmentTagByCityCode(cityCode);
        mFragmentAdapter.switchFragment(tag);
    }

    public void switchFragmentByCityCodeAndRefresh(int cityCode) {
        String tag = getFragmentTagByCityCode(cityCode);
        YaohaoMainFragment fr = (YaohaoMainFragment) mFragmentAdapter.switchFragment(tag);
        // The cast holds because newInstanceItem returns only YaohaoMainFragment instances.
        fr.attchShouldRefresh();
    }

    private void updateSlidingDrawerMenu() {
        SimpleDrawerFragment f = (SimpleDrawerFragment) getSupportFragmentManager().findFragmentByTag("menu");
        // Skipped when no menu fragment is attached.
        if (null != f) f.setSeletedById(mCurrentCityCode);
    }

    private void initData() {
        int cityCode = getCityCodeFromLocal();
        // -1 means no code is stored; the default is then written at once.
        if (-1 != cityCode) {
            mCurrentCityCode = cityCode;
        } else {
            saveCityCode();
        }
        mFragmentAdapter = new ContainerAdapter(getSupportFragmentManager(), getContainerLayoutId());
    }

    private int getCityCodeFromLocal() {
        SharedPreferences preferences = getSharedPreferences(LOCAL_CITY_CODE, MODE_PRIVATE);
        return preferences.getInt(LOCAL_CITY_CODE, -1);
    }

    private void saveCityCode() {
        SharedPreferences preferences = getSharedPreferences(LOCAL_CITY_CODE, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(LOCAL_CITY_CODE, mCurrentCityCode);
        editor.apply();
    }

    /**
     * The tag is the decimal code, e.g. 347 gives "347"; newInstanceItem parses it back with
     * Integer.parseInt, so tags must stay plain integers.
     */
    private String getFragmentTagByCityCode(int cityCode) {
        return String.valueOf(cityCode);
    }

    private void initContainer() {
        getContainerLayout().setBackgroundColor(getResources().getColor(R.color.color_efeff4));

        switchFragmentByCityCode(mCurrentCityCode);
    }

    private void initRightMenuFragment() {

        ViewGroup.LayoutParams layoutParams = getSlideMenuLayout().getLayoutParams();
        if (null == layoutParams)
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.width = UiUtils.getScreenWidth(this);
        getSlideMenuLayout().setLayoutParams(layoutParams);

        FragmentManager fm = getSupportFragmentManager();
        // After a recreation the restored menu is reused as is, so no second copy is added.
        if (null != fm.findFragmentByTag("menu")) return;

        FragmentTransaction ft = fm.beginTransaction();
        SimpleDrawerFragment fragment = new SimpleDrawerFragment();

        ArrayList<SimpleDrawerFragment.SimplePair> pairs = new ArrayList<>();

        for (int i = 0; i < CITY_DATA.length; i++) {
            pairs.add(i, new SimpleDrawerFragment.SimplePair(CITY_CODE[i], CITY_DATA[i]));
        }

        Bundle data = new Bundle();
        data.putString("title", getResources().getString(R.string.yaohao_main_city_title));
        data.putParcelableArrayList("data", pairs);
        data.putInt("id", mCurrentCityCode);
        fragment.setArguments(data);
        fragment.setListener(this);
        ft.add(getSlideMenuLayoutId(), fragment, "menu");
        ft.commit();
    }

    @Override
    public void onItemChosen(int position, int id, String name) {

        // Choosing the current city does nothing; otherwise only the code and flag change here,
        // and the visible switch waits for onDrawerClosed.
        if (this.mCurrentCityCode == id) return;

        closeDrawer();
        mCityChangeByDrawerMenu = true;
        this.mCurrentCityCode = id;
    }

    @Override
    public void closeDrawer() {
        getDrawerLayout().closeDrawer(Gravity.END | Gravity.RIGHT);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        lock();
        // Unlocked while open so the drawer can be swiped shut.
        getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        // Relocked closed so only the choose-city button can open the drawer again.
        getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        unlock();
        if (mCityChangeByDrawerMenu) {
            // updateCityUI also saves the new code before the matching fragment is shown.
            updateCityUI();
            switchFragmentByCityCode(mCurrentCityCode);
            mCityChangeByDrawerMenu = false;
        }
    }

    private class ContainerAdapter extends AbsTitleSingleContainerActivity.ContainerFragmentAdapter {

        public ContainerAdapter(FragmentManager fm, int containerId) {
            super(fm, containerId);
        }

        @Override
        public Fragment newInstanceItem(String key) {
            // The key is a tag built by getFragmentTagByCityCode, so it parses back to the city
            // code.
            return YaohaoMainFragment.newInstance(Integer.parseInt(key));
        }
    }

    @Override
    public void notifyCityChanged(int currCityCode) {
        // A report of the city already shown is ignored; otherwise the label, stored code and menu
        // selection are brought in line, but the shown fragment is not switched.
        if (this.mCurrentCityCode == currCityCode) return;

        this.mCurrentCityCode = currCityCode;
        updateCityUI();
        updateSlidingDrawerMenu();
    }

    @Override
    public boolean isIgnored() {
        return true;
    }
}
