/*
 * Shows a grid of car tools built from two parallel resource arrays and opens the screen matching
 * the tapped position. Positions 0 to 2 each store five analytics event names in fields, then
 * openStartActivity copies them with a type value into the extras for the fuel consumption
 * activity; position 3 opens the compare screen; any other position opens nothing. isClick blocks
 * further taps after a launch until onResume clears it, so a quick double tap starts only one
 * screen.
 */
package com.dorrorel.gcp.ui.fragment;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.HomeMenuModel;
import com.dorrorel.gcp.ui.adapter.CarToolAdapter;
import com.dorrorel.gcp.ui.base.BaseFragment;
import com.dorrorel.gcp.ui.car.activity.CarFuelConsumptionActivity;
import com.dorrorel.gcp.ui.car.fragment.CompareIndexFragment;
import com.dorrorel.gcp.ui.util.ActivityHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 汽车工具
 */

public class CarToolFragment extends BaseFragment {

    /**
     * Grid positions matched by the switch in onItemClick, so they must follow the order of the
     * entries in the name and icon arrays.
     */
    private final static int TOOL_CAR_FUEL_CONSUMPTION = 0;
    private final static int TOOL_CAR_POWER = 1;
    private final static int TOOL_CAR_COST = 2;
    private final static int TOOL_CAR_COMPARE = 3;
    /**
     * Has no screen to open, so tapping this item clears isClick again and opens nothing; further
     * taps still work.
     */
    private final static int TOOL_CAR_FORWARD = 4;

    @InjectView(R.id.text_title)
    TextView mTvTitle;
    @InjectView(R.id.car_tool_grid)
    GridView mGridView;

    private CarToolAdapter mCarToolAdapter;
    private List<HomeMenuModel> mListToolMenu;
    /** 是否已点击 */
    private boolean isClick;
    //燃料
    public static final int KEY_FUEL_TYPE = 1;
    //动力
    public static final int KEY_POWER_TYPE = 2;
    //费用
    public static final int KEY_COST_TYPE = 3;

    /**
     * Analytics event names for the screen about to open; a switch case sets them just before
     * openStartActivity reads them, so they hold the values of the last chosen tool.
     */
    private String mUmengItemClick,mUmengSelectSeries,mUmengAllAskPrice,mUmengAskPrice,mUmengAskPriceSucess;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(inflater.inflate(R.layout.fragment_car_tool, container, false));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTvTitle.setText(getResources().getString(R.string.text_car_tool));

        // Icons and names are paired by index, and the loop runs over the name array, so the icon
        // array needs at least as many entries; getResourceId(i, i) falls back to i itself as the
        // id when entry i holds no resource.
        TypedArray taCountryImage = getResources().obtainTypedArray(R.array.ids_car_tool_icon);
        String[] strsMenuName = getResources().getStringArray(R.array.texts_car_tool_name);
        mListToolMenu = new ArrayList<>();
        for (int i = 0; i < strsMenuName.length; i++) {
            HomeMenuModel homeMenuModel = new HomeMenuModel();
            homeMenuModel.setImgId(taCountryImage.getResourceId(i, i));
            homeMenuModel.setName(strsMenuName[i]);
            mListToolMenu.add(homeMenuModel);
        }

        mCarToolAdapter = new CarToolAdapter(mListToolMenu);
        mGridView.setAdapter(mCarToolAdapter);

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores taps while a launch is pending; the flag is set before the switch, so a
                // second tap arriving before the new screen shows is dropped.
                if (!isClick) {
                    isClick = true;
                    // Example: tapping the third cell (position 2) logs the cost event, stores the
                    // yongchefeiyong event names and starts the fuel consumption activity with
                    // type KEY_COST_TYPE, which is 3.
                    switch (position) {
                        case TOOL_CAR_FUEL_CONSUMPTION://油耗查询
                            onUmengEvent("yongchegongju_youhaochaxun");
                            mUmengItemClick = "youhaochaxun_paihangbangliebiao";
                            mUmengAllAskPrice = "wendijia";
                            mUmengAskPrice = "youhaochaxun_paihang_wendijia";
                            mUmengAskPriceSucess = "youhaochaxun_paihang_wendijiachenggong";
                            mUmengSelectSeries = "youhaochaxun_xuanzechexi";
                            openStartActivity(CarFuelConsumptionActivity.class, KEY_FUEL_TYPE);
                            break;
                        case TOOL_CAR_POWER://汽车动力
                            onUmengEvent("yongchegongju_donglichaxun");
                            mUmengItemClick = "donglichaxun_paihangbangliebiao";
                            mUmengAllAskPrice = "wendijia";
                            mUmengAskPrice = "donglichaxun_paihang_wendijia";
                            mUmengAskPriceSucess = "donglichaxun_paihang_wendijiachenggong";
                            mUmengSelectSeries = "donglichaxun_xuanzechexi";
                            openStartActivity(CarFuelConsumptionActivity.class, KEY_POWER_TYPE);
                            break;
                        case TOOL_CAR_COST://用车费用
                            onUmengEvent("yongchegongju_yongchefeiyong");
                            mUmengItemClick = "yongchefeiyong_paihangbangliebiao";
                            mUmengAllAskPrice = "wendijia";
                            mUmengAskPrice = "yongchefeiyong_paihang_wendijia";
                            mUmengAskPriceSucess = "yongchefeiyong_paihang_wendijiachenggong";
                            mUmengSelectSeries = "yongchefeiyong_xuanzechexi";
                            openStartActivity(CarFuelConsumptionActivity.class, KEY_COST_TYPE);
                            break;
                        case TOOL_CAR_COMPARE:// 车型对比
                            onUmengEvent("yongchegongju_chexingduibi");
                            MobclickAgent.onEvent(getActivity(), "chexingduibi");
                            // Builds the intent from the compare screen's class name through
                            // ActivityHelper and uses the base class's two-argument startActivity
                            // with 1, as openStartActivity does.
                            startActivity(ActivityHelper.createIntent(getActivity(), CompareIndexFragment.class.getName()),
                                    1);
                            break;
                        case TOOL_CAR_FORWARD:
                        default:
                            // Nothing opens here, so onResume would not run to clear the flag; it
                            // is reset at once to keep the grid tappable.
                            isClick = false;
                            break;

                    }
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to this screen re-enables the grid after a tool screen was opened.
        isClick = false;
    }

    /**
     * Sends the tool type under "type" plus the five event names under fixed keys; the names are
     * whatever the calling switch case just stored, so it must run after those fields are set.
     */
    private void openStartActivity(Class clazz,int type){
        Intent fuelIntent = new Intent(getActivity(), clazz);
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("umeng_item_click", mUmengItemClick);
        bundle.putString("umeng_select_series", mUmengSelectSeries);
        bundle.putString("umeng_all_ask_price", mUmengAllAskPrice);
        bundle.putString("umeng_ask_price", mUmengAskPrice);
        bundle.putString("umeng_ask_price_sucess", mUmengAskPriceSucess);
        fuelIntent.putExtras(bundle);
        startActivity(fuelIntent,1);
    }

    @OnClick(R.id.layout_title_back)
    public void goBack() {
        // Closes the whole hosting activity, not just this fragment.
        getActivity().finish();
    }

}
