/*
 * Lets the user add an entry for a city chosen from a full-width right-hand drawer. It hosts
 * YaoHaoAddFragment under the tag "main" and a SimpleDrawerFragment city menu under "menu".
 * onCreate reads the city code and from type from the intent, builds both fragments (or refreshes
 * restored ones), then keeps the drawer locked closed so it opens only from the choose-city
 * button. Choosing a city updates mCurrentCityCode, pushes it to the main fragment and sets an
 * ADD_CHANGE_CITY result at once, while the title-bar label waits for onDrawerClosed, linked by
 * mCityChangeByDrawerMenu. The "YaoHaoAddResultFragment_suceed" event from CommObservable sets
 * ADD_RESULT_OK and finishes.
 */
package com.dorrorel.gcp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.foolchen.lib.tracker.lifecycle.ITrackerIgnore;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.ui.activity.yaohao.AbsDrawerSliderActivity;
import com.dorrorel.gcp.ui.activity.yaohao.YaoHaoAddFragment;
import com.dorrorel.gcp.ui.activity.yaohao.YaohaoMainFragment;
import com.dorrorel.gcp.ui.activity.yaohao.event.CommObservable;
import com.dorrorel.gcp.ui.activity.yaohao.event.CommObserver;
import com.dorrorel.gcp.ui.car.fragment.SimpleDrawerFragment;
import com.dorrorel.gcp.utils.UiUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class YaoHaoAddActivity extends AbsDrawerSliderActivity implements View.OnClickListener, SimpleDrawerFragment.Listener, CommObserver,ITrackerIgnore {

    private static final String DATA_KEY_CITYCODE = "cityCode";
    private static final String DATA_KEY_FROM_TYPE = "from_type";
    /**
     * Public value callers may pass as fromType; it is forwarded to YaoHaoAddFragment unchanged,
     * and this class never compares against it itself.
     */
    public static final int VALUE_FROM_MY_LOT = 1;

    /**
     * Default 475 is the first entry of YaoHaoMainActivity.CITY_CODE; initData overwrites it from
     * the intent, using the same fallback.
     */
    private int mCurrentCityCode = 475;
    /**
     * Set by onItemChosen and cleared by onDrawerClosed, so the city label is refreshed only once
     * the drawer has finished closing after a real change.
     */
    boolean mCityChangeByDrawerMenu = false;
    /**
     * Holds the previous drawer state, not the current one; onDrawerStateChanged compares against
     * it before storing the new state.
     */
    private int mDrawerLayoutState = DrawerLayout.STATE_IDLE;
    /**
     * -1 when the intent carries no from type, as with the three-argument openForResult.
     */
    private int mFromType;

    /**
     * Assigned only in buildActionbar; updateCityUI writes to it, so the action bar must be built
     * before that call.
     */
    TextView mCityNow;

    /**
     * Sends no from type, so the activity reads -1 for it.
     */
    public static void openForResult(BaseFragment fragment, int requestCode,int cityCode) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), YaoHaoAddActivity.class);
        intent.putExtra(DATA_KEY_CITYCODE, cityCode);
        fragment.startActivityForResult(intent, requestCode,BaseFragment.HORIZONTAL);
    }
    public static void openForResult(BaseFragment fragment, int requestCode,int cityCode,int fromType) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), YaoHaoAddActivity.class);
        intent.putExtra(DATA_KEY_CITYCODE, cityCode);
        intent.putExtra(DATA_KEY_FROM_TYPE, fromType);
        fragment.startActivityForResult(intent, requestCode,BaseFragment.HORIZONTAL);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate; buildActionbar copies getTitle() into the bar's title view.
        setTitle(R.string.yaohao_add_title);
        super.onCreate(savedInstanceState);
        // initData must run before initContainer and initRightMenuFragment, which both read the
        // city code and from type taken from the intent; a recreation keeps the city chosen since.
        initData();
        if (null != savedInstanceState) {
            mCurrentCityCode = savedInstanceState.getInt(DATA_KEY_CITYCODE, mCurrentCityCode);
        }
        initContainer();
        initRightMenuFragment();
        updateCityUI();
        // Paired with the unregister in onDestroy; this registration is what lets onEvent hear the
        // success event.
        CommObservable.instance().registerObserver(this);
        // Locked closed so an edge swipe cannot open the city menu; onClick opens it and
        // onDrawerOpened unlocks it.
        getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    protected void onDestroy() {
        CommObservable.instance().unRegisterObserver(this);
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so onCreate can prefer the city chosen in the drawer over the one in the launching
        // intent.
        outState.putInt(DATA_KEY_CITYCODE, mCurrentCityCode);
    }

    private void initData() {
        mCurrentCityCode = getIntent().getIntExtra(DATA_KEY_CITYCODE, 475);
        mFromType = getIntent().getIntExtra(DATA_KEY_FROM_TYPE,-1);
    }

    private void initContainer() {
        getContainerLayout().setBackgroundColor(getResources().getColor(R.color.color_efeff4));

        FragmentManager fm = getSupportFragmentManager();
        // After a recreation the fragment manager restores the "main" fragment itself; adding it
        // again would stack a second copy; it is only given the city chosen before the recreation.
        YaoHaoAddFragment restored = (YaoHaoAddFragment) fm.findFragmentByTag("main");
        if (null != restored) {
            restored.updateCityCode(mCurrentCityCode);
            return;
        }

        FragmentTransaction ft = fm.beginTransaction();
        // The from type is only passed through to the fragment here.
        YaoHaoAddFragment fragment = YaoHaoAddFragment.newInstance(mCurrentCityCode,mFromType);
        ft.add(getContainerLayoutId(), fragment, "main");
        ft.commit();
    }

    private void initRightMenuFragment() {

        // The menu is stretched to the full screen width; a missing LayoutParams is replaced by a
        // MATCH_PARENT one before the width is set.
        ViewGroup.LayoutParams layoutParams = getSlideMenuLayout().getLayoutParams();
        if (null == layoutParams)
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.width = UiUtils.getScreenWidth(this);
        getSlideMenuLayout().setLayoutParams(layoutParams);

        FragmentManager fm = getSupportFragmentManager();
        // A restored menu keeps its own arguments, so it is only told which city to mark as
        // selected.
        SimpleDrawerFragment restoredMenu = (SimpleDrawerFragment) fm.findFragmentByTag("menu");
        if (null != restoredMenu) {
            restoredMenu.setSeletedById(mCurrentCityCode);
            return;
        }

        FragmentTransaction ft = fm.beginTransaction();
        SimpleDrawerFragment fragment = new SimpleDrawerFragment();

        ArrayList<SimpleDrawerFragment.SimplePair> pairs = new ArrayList<>();

        // The two arrays are parallel: entry i pairs CITY_CODE[i] with CITY_DATA[i], e.g. i = 1
        // gives code 347 with the second name.
        for (int i = 0; i < YaoHaoMainActivity.CITY_DATA.length; i++) {
            pairs.add(i, new SimpleDrawerFragment.SimplePair(YaoHaoMainActivity.CITY_CODE[i], YaoHaoMainActivity.CITY_DATA[i]));
        }

        Bundle data = new Bundle();
        data.putString("title", getResources().getString(R.string.yaohao_main_city_title));
        data.putParcelableArrayList("data", pairs);
        // The current code is passed as "id" so the menu opens with that city marked.
        data.putInt("id", mCurrentCityCode);
        fragment.setArguments(data);
        // This activity receives onItemChosen and closeDrawer from the menu.
        fragment.setListener(this);
        ft.add(getSlideMenuLayoutId(), fragment, "menu");
        ft.commit();
    }

    private void updateCityUI() {
        // An unknown code shows the first city name, since getCityNameByCityCode falls back to
        // index 0 when nothing matches.
        mCityNow.setText(YaoHaoMainActivity.getCityNameByCityCode(mCurrentCityCode));
    }

    @Override
    public void onBackPressedSupport() {
        // Back first closes an open city drawer; only with the drawer closed does back leave the
        // activity.
        if (getDrawerLayout().isDrawerOpen(Gravity.END | Gravity.RIGHT)) {
            getDrawerLayout().closeDrawer(Gravity.END | Gravity.RIGHT);
        } else {
            super.onBackPressedSupport();
        }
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

        // Kept so updateCityUI can rewrite the city label later.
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
    public void onItemChosen(int position, int id, String name) {

        // Picking the city already in use does nothing, not even closing the drawer.
        if (this.mCurrentCityCode == id) return;

        closeDrawer();
        // The flag defers the label refresh to onDrawerClosed, while the fragment and the activity
        // result are updated right away.
        mCityChangeByDrawerMenu = true;
        this.mCurrentCityCode = id;

        YaoHaoAddFragment fragment = (YaoHaoAddFragment) getSupportFragmentManager().findFragmentByTag("main");
        if (null != fragment) {
            fragment.updateCityCode(this.mCurrentCityCode);
        }

        // The result is set now, so the caller gets ADD_CHANGE_CITY with the new code even if the
        // user then leaves with back.
        YaohaoMainFragment.setResultData(this, Activity.RESULT_OK,mCurrentCityCode,YaohaoMainFragment.ResultType.ADD_CHANGE_CITY);
    }

    @Override
    public void closeDrawer() {
        getDrawerLayout().closeDrawer(Gravity.END | Gravity.RIGHT);
    }

    @Override
    public void onEvent(Serializable event) {
        // Matches the event by its toString text; any other event is ignored.
        if (event.toString().equals("YaoHaoAddResultFragment_suceed")) {
            // Replaces any ADD_CHANGE_CITY result set earlier, still carrying the current city
            // code.
            YaohaoMainFragment.setResultData(this, Activity.RESULT_OK,mCurrentCityCode,YaohaoMainFragment.ResultType.ADD_RESULT_OK);
            finish();
        }
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        lock();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        // Relocking closed means the drawer can again be opened only by the choose-city button.
        getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        unlock();
        if (mCityChangeByDrawerMenu) {
            updateCityUI();
            mCityChangeByDrawerMenu = false;
        }
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        // Unlocked while open so the user can swipe the drawer shut.
        getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    @Override
    public void onDrawerStateChanged(int newState) {
        super.onDrawerStateChanged(newState);


        // When the drawer is not open and was idle before this change, a drag or settle is
        // starting from closed, so the main fragment hides its keyword input; e.g. idle to
        // dragging fires it, dragging to settling does not.
        if (!getDrawerLayout().isDrawerOpen(Gravity.END | Gravity.RIGHT)) {
            if (mDrawerLayoutState == DrawerLayout.STATE_IDLE) {
                YaoHaoAddFragment fragment = (YaoHaoAddFragment) getSupportFragmentManager().findFragmentByTag("main");
                if (null != fragment) {
                    fragment.hideInputKeyword();
                }
            }
        }
        mDrawerLayoutState = newState;
    }

    @Override
    public boolean isIgnored() {
        return true;
    }

}
