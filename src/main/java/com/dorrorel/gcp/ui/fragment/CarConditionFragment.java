/*
 * Builds a car search filter screen with a two-cursor price slider, several grids of toggleable
 * options, 24 configuration buttons, a reset button and a search button that shows how many car
 * series match. Option lists come from string-array resources and live as long as the fragment
 * instance, while each new view gets fresh selection maps and cleared flags. Each slider release,
 * grid tap or config tap updates the selection state, re-checks whether reset should be enabled,
 * and posts a count request whose reply relabels the search button. Tapping search packs the same
 * selections into a Bundle and opens a result screen hosted by a container activity.
 */
package com.dorrorel.gcp.ui.fragment;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.foolchen.volley.VolleyError;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.umeng.analytics.MobclickAgent;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CarConditionGridModel;
import com.dorrorel.gcp.model.GetCarConditionModel;
import com.dorrorel.gcp.request.analyst.SimpleAnalyst;
import com.dorrorel.gcp.request.utils.NetUtils;
import com.dorrorel.gcp.request.volley.GsonRequest;
import com.dorrorel.gcp.request.volley.RequestCallBack;
import com.dorrorel.gcp.ui.adapter.CarConditionGridAdapter;
import com.dorrorel.gcp.ui.adapter.CarConditionGridLevelAdapter;
import com.dorrorel.gcp.ui.base.BaseFragment;
import com.dorrorel.gcp.ui.base.FragmentContainerActivity;
import com.dorrorel.gcp.ui.condition.fragment.CarConditionResultFragment;
import com.dorrorel.gcp.widget.ConditionDoubleSeekView;
import com.dorrorel.gcp.widget.MeasureGridView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Registered with the double seek view in initView, so the four cursor callbacks below drive the
 * price range.
 */
public class CarConditionFragment extends BaseFragment implements ConditionDoubleSeekView.OnCursorChangeListener {
    /**
     * Simple class name, usable as a log or fragment tag.
     */
    public static final String TAG = CarConditionFragment.class.getSimpleName();

    /**
     * Creates the fragment with the given arguments attached through setArguments, so they survive
     * recreation by the framework.
     */
    public static CarConditionFragment newInstance(Bundle args) {
        CarConditionFragment fragment = new CarConditionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @InjectView(R.id.scroll_condition)
    ScrollView mScrollView;
    @InjectView(R.id.text_condition_price_value)
    TextView mTextPriceValue;
    @InjectView(R.id.double_seek_view)
    ConditionDoubleSeekView mConditionDoubleSeekView;
    @InjectView(R.id.grid_level)
    MeasureGridView mGridLevel;
    @InjectView(R.id.grid_country)
    MeasureGridView mGridCountry;
    @InjectView(R.id.grid_power)
    MeasureGridView mGridPower;
    @InjectView(R.id.grid_energy)
    MeasureGridView mGridEnergy;
    @InjectView(R.id.grid_structure)
    MeasureGridView mGridStructure;
    @InjectView(R.id.grid_transmission)
    MeasureGridView mGridTransmission;
    /**
     * These 24 buttons have no ButterKnife click binding; initData copies them into mBtnConfigs by
     * position and attaches a ConfigBtnOnClick to each.
     */
    @InjectView(R.id.condition_config_btn_item1)
    Button mBtnConfig1;
    @InjectView(R.id.condition_config_btn_item2)
    Button mBtnConfig2;
    @InjectView(R.id.condition_config_btn_item3)
    Button mBtnConfig3;
    @InjectView(R.id.condition_config_btn_item4)
    Button mBtnConfig4;
    @InjectView(R.id.condition_config_btn_item5)
    Button mBtnConfig5;
    @InjectView(R.id.condition_config_btn_item6)
    Button mBtnConfig6;
    @InjectView(R.id.condition_config_btn_item7)
    Button mBtnConfig7;
    @InjectView(R.id.condition_config_btn_item8)
    Button mBtnConfig8;
    @InjectView(R.id.condition_config_btn_item9)
    Button mBtnConfig9;
    @InjectView(R.id.condition_config_btn_item10)
    Button mBtnConfig10;
    @InjectView(R.id.condition_config_btn_item11)
    Button mBtnConfig11;
    @InjectView(R.id.condition_config_btn_item12)
    Button mBtnConfig12;
    @InjectView(R.id.condition_config_btn_item13)
    Button mBtnConfig13;
    @InjectView(R.id.condition_config_btn_item14)
    Button mBtnConfig14;
    @InjectView(R.id.condition_config_btn_item15)
    Button mBtnConfig15;
    @InjectView(R.id.condition_config_btn_item16)
    Button mBtnConfig16;
    @InjectView(R.id.condition_config_btn_item17)
    Button mBtnConfig17;
    @InjectView(R.id.condition_config_btn_item18)
    Button mBtnConfig18;
    @InjectView(R.id.condition_config_btn_item19)
    Button mBtnConfig19;
    @InjectView(R.id.condition_config_btn_item20)
    Button mBtnConfig20;
    @InjectView(R.id.condition_config_btn_item21)
    Button mBtnConfig21;
    @InjectView(R.id.condition_config_btn_item22)
    Button mBtnConfig22;
    @InjectView(R.id.condition_config_btn_item23)
    Button mBtnConfig23;
    @InjectView(R.id.condition_config_btn_item24)
    Button mBtnConfig24;
    @InjectView(R.id.grid_drive)
    MeasureGridView mGridDrive;
    @InjectView(R.id.grid_seat)
    MeasureGridView mGridSeat;
    @InjectView(R.id.btn_reset)
    Button mBtnReset;
    @InjectView(R.id.btn_search)
    Button mBtnSearch;

    /**
     * Server ids for the nine price buckets, indexed 0 to 8 by the bucket tests in clickExamine
     * and httpGetCarSeries, so the resource array needs at least nine entries.
     */
    private String[] mStrsPriceId;//车型价格id
    /**
     * Only its length is used here: length minus one is the rightmost cursor position that
     * clickReset moves the right cursor to.
     */
    private String[] mStrsPriceNumber;//车型价格区域数字
    private final int PRICE_MIN_NUMBER_DEFAULT = 0;//默认选定的最小价格
    /**
     * Larger than PRICE_MAX_SHOW_NUMBER: any maximum over 70 is treated as having no upper limit
     * by updatePriceName and by the last price bucket, so the default range matches every bucket.
     */
    private final int PRICE_MAX_NUMBER_DEFAULT = 80;//默认选定的最大价格
    private static final int PRICE_MIN_SHOW_NUMBER = 0;//默认总的最小价格
    /**
     * Threshold between a closed range and an open-ended one in updatePriceName, which also caps
     * the minimum it shows at this value.
     */
    private static final int PRICE_MAX_SHOW_NUMBER = 70;//默认总的最大价格
    /**
     * Cursor locations are multiplied by this to get prices, so location 4 means 20, and the
     * defaults 0 and 80 correspond to locations 0 and 16.
     */
    private final int PRICE_MINMUM_SCALE_NUMBER = 5;//拖动滚动条时每次增量
    /**
     * Both bounds are compared with their defaults in setResetAble and clickReset to decide
     * whether the price filter counts as active.
     */
    private int mMinPrice = PRICE_MIN_NUMBER_DEFAULT;//选中的最小价格
    private int mMaxPrice = PRICE_MAX_NUMBER_DEFAULT;//选中的最大价格

    /**
     * Built lazily in initView and kept while the fragment instance lives, so they outlive a
     * destroyed and recreated view; each model stores its position through setIndex, which
     * clickReset uses to find its grid cell.
     */
    private ArrayList<CarConditionGridModel> mAlLevel;
    private ArrayList<CarConditionGridModel> mAlCountry;
    private ArrayList<CarConditionGridModel> mAlPower;
    private ArrayList<CarConditionGridModel> mAlEnergy;
    private ArrayList<CarConditionGridModel> mAlStructure;
    private ArrayList<CarConditionGridModel> mAlTransmission;
    /**
     * Unlike the grid lists, rebuilt on every initData call, one model per config button in the
     * same order.
     */
    private ArrayList<CarConditionGridModel> mAlConfig;//车型配置
    private ArrayList<CarConditionGridModel> mAlDrive;//车型驱动
    private ArrayList<CarConditionGridModel> mAlSeat;//前排座位数

    /**
     * Current selections per grid, keyed by option code and kept in step with the models' selected
     * flags by the click handlers and clickReset; their key sets are what get joined into request
     * parameters.
     */
    private HashMap<String, CarConditionGridModel> mHmSelectLevel;
    private HashMap<String, CarConditionGridModel> mHmSelectCountry;
    private HashMap<String, CarConditionGridModel> mHmSelectPower;
    private HashMap<String, CarConditionGridModel> mHmSelectEnergy;
    private HashMap<String, CarConditionGridModel> mHmSelectStructure;
    private HashMap<String, CarConditionGridModel> mHmSelectTransmission;
    /**
     * Keyed by the model's value rather than its code, so request and bundle code read codes from
     * the stored models instead of the keys.
     */
    private HashMap<String, CarConditionGridModel> mHmSelectConfig;//选中的配置
    private HashMap<String, CarConditionGridModel> mHmSelectDrive;//选中的车型驱动
    private HashMap<String, CarConditionGridModel> mHmSelectSeat;//选中的前排座位

    /**
     * Index i here matches index i in mAlConfig and in the config code and value arrays.
     */
    private Button[] mBtnConfigs;
    /**
     * The level grid uses its own adapter type, with an image per item; all other grids use
     * CarConditionGridAdapter.
     */
    private CarConditionGridLevelAdapter mAdapterLevel;
    private CarConditionGridAdapter mAdapterCountry;
    private CarConditionGridAdapter mAdapterPower;
    private CarConditionGridAdapter mAdapterEnergy;
    private CarConditionGridAdapter mAdapterTransmission;
    private CarConditionGridAdapter mAdapterStructure;
    private CarConditionGridAdapter mAdapterDrive;
    private CarConditionGridAdapter mAdapterSeat;

    //获取车系数量
    private GsonRequest<GetCarConditionModel> mSearchSeriesRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setContentView comes from BaseFragment and returns the inflated root to the framework.
        return setContentView(R.layout.fragment_car_condition, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData runs first: it resets prices, clears flags on lists kept from an earlier view
        // and creates the selection maps that the click handlers write into.
        initData();
        initView();
    }

    @Override
    public void onDestroyView() {
        // Cancels every request tagged with this fragment, including the series count, before the
        // views go away so a late reply does not relabel a detached button.
        cancelAllRequests(this);
        super.onDestroyView();
    }

    /**
     * Resets per-view selection state each time a view is created; option lists from an earlier
     * view keep their models and only lose their selected flags.
     */
    private void initData() {
        mMinPrice = PRICE_MIN_NUMBER_DEFAULT;
        mMaxPrice = PRICE_MAX_NUMBER_DEFAULT;
        // On the first view these lists are still null and clearSelected does nothing; initView
        // builds them afterwards.
        clearSelected(mAlLevel);
        clearSelected(mAlCountry);
        clearSelected(mAlPower);
        clearSelected(mAlEnergy);
        clearSelected(mAlStructure);
        clearSelected(mAlTransmission);
        mHmSelectLevel = new HashMap<>();
        mHmSelectCountry = new HashMap<>();
        mHmSelectPower = new HashMap<>();
        mHmSelectEnergy = new HashMap<>();
        mHmSelectStructure = new HashMap<>();
        mHmSelectTransmission = new HashMap<>();
        mHmSelectConfig = new HashMap<>();
        mHmSelectDrive = new HashMap<>();
        mHmSelectSeat = new HashMap<>();

        // Price ids and numbers are reloaded from resources each time; the config code and value
        // arrays are parallel, entry i of one matching entry i of the other.
        mStrsPriceId = getResources().getStringArray(R.array.texts_car_condition_price_id);
        String[] strsConfigCode = getResources().getStringArray(R.array.texts_car_condition_config_code);
        String[] strsConfigValue = getResources().getStringArray(R.array.texts_car_condition_config_value);
        mStrsPriceNumber = getResources().getStringArray(R.array.texts_car_condition_price_number);

        // Sized from the code array but filled with exactly 24 buttons, so the array needs at
        // least 24 codes or the assignments below throw, and any slot past 24 would stay null when
        // the loop below reaches it.
        mBtnConfigs = new Button[strsConfigCode.length];
        mBtnConfigs[0] = mBtnConfig1;
        mBtnConfigs[1] = mBtnConfig2;
        mBtnConfigs[2] = mBtnConfig3;
        mBtnConfigs[3] = mBtnConfig4;
        mBtnConfigs[4] = mBtnConfig5;
        mBtnConfigs[5] = mBtnConfig6;
        mBtnConfigs[6] = mBtnConfig7;
        mBtnConfigs[7] = mBtnConfig8;
        mBtnConfigs[8] = mBtnConfig9;
        mBtnConfigs[9] = mBtnConfig10;
        mBtnConfigs[10] = mBtnConfig11;
        mBtnConfigs[11] = mBtnConfig12;
        mBtnConfigs[12] = mBtnConfig13;
        mBtnConfigs[13] = mBtnConfig14;
        mBtnConfigs[14] = mBtnConfig15;
        mBtnConfigs[15] = mBtnConfig16;
        mBtnConfigs[16] = mBtnConfig17;
        mBtnConfigs[17] = mBtnConfig18;
        mBtnConfigs[18] = mBtnConfig19;
        mBtnConfigs[19] = mBtnConfig20;
        mBtnConfigs[20] = mBtnConfig21;
        mBtnConfigs[21] = mBtnConfig22;
        mBtnConfigs[22] = mBtnConfig23;
        mBtnConfigs[23] = mBtnConfig24;

        mAlConfig = new ArrayList<>();
        // Walks every button slot, so the value array must be at least as long as the code array.
        for (int i = 0; i < mBtnConfigs.length; i++) {
            CarConditionGridModel item = new CarConditionGridModel();
            item.setCode(strsConfigCode[i]);
            item.setValue(strsConfigValue[i]);
            item.setIndex(i);
            mAlConfig.add(item);

            Button button = mBtnConfigs[i];
            // Each listener captures its index and button; the index ties the button to its model
            // in mAlConfig.
            button.setOnClickListener(new ConfigBtnOnClick(i, button));
        }

    }

    /**
     * A null list means it has not been built yet and is skipped.
     */
    private void clearSelected(ArrayList<CarConditionGridModel> list) {
        if (list != null) {
            for (CarConditionGridModel model : list) {
                model.setSelected(false);
            }
        }
    }

    /**
     * Builds each grid's option list and adapter only when missing, then binds the adapters to the
     * newly inflated grids, shows the price label and puts the search button into its starting
     * state.
     */
    private void initView() {
        mConditionDoubleSeekView.setOnCursorChangeListener(this);

        // The level list pairs code, label and image resource by position; the image array must be
        // at least as long as the code array.
        if (mAlLevel == null) {
            String[] strsLevelCode = getResources().getStringArray(R.array.texts_car_condition_car_code);
            String[] strsLevelValue = getResources().getStringArray(R.array.texts_car_condition_car_value);
            // Resource ids are copied out before recycle, which the TypedArray needs once reading
            // is done; a missing entry yields id 0.
            TypedArray typedArray = getResources().obtainTypedArray(R.array.texts_car_condition_level_res);
            int len = typedArray.length();
            int[] intLevelArray = new int[len];
            for (int i = 0; i < len; i++) {
                intLevelArray[i] = typedArray.getResourceId(i, 0);
            }
            typedArray.recycle();
            mAlLevel = new ArrayList<>();
            // Code and value arrays are read in parallel, so the value array needs at least as
            // many entries as the code array; the same holds for each grid below.
            for (int i = 0; i < strsLevelCode.length; i++) {
                CarConditionGridModel model = new CarConditionGridModel();
                model.setCode(strsLevelCode[i]);
                model.setValue(strsLevelValue[i]);
                model.setImageRes(intLevelArray[i]);
                model.setIndex(i);
                mAlLevel.add(model);
            }
        }
        // Adapters are reused across views together with their lists, so a recreated grid shows
        // the same model objects whose flags initData just cleared.
        if (mAdapterLevel == null) {
            mAdapterLevel = new CarConditionGridLevelAdapter(mAlLevel);
        }

        if (mAlCountry == null) {
            String[] strsCountryCode = getResources().getStringArray(R.array.texts_car_condition_country_code);
            String[] strsCountryValue = getResources().getStringArray(R.array.texts_car_condition_country_value);
            mAlCountry = new ArrayList<>();
            for (int i = 0; i < strsCountryCode.length; i++) {
                CarConditionGridModel model = new CarConditionGridModel();
                model.setCode(strsCountryCode[i]);
                model.setValue(strsCountryValue[i]);
                model.setIndex(i);
                mAlCountry.add(model);
            }
        }
        if (mAdapterCountry == null) {
            mAdapterCountry = new CarConditionGridAdapter(getActivity(), mAlCountry);
        }

        if (mAlPower == null) {
            String[] strsPowerCode = getResources().getStringArray(R.array.texts_car_condition_power_code);
            String[] strsPowerValue = getResources().getStringArray(R.array.texts_car_condition_power_value);
            mAlPower = new ArrayList<>();
            for (int i = 0; i < strsPowerCode.length; i++) {
                CarConditionGridModel model = new CarConditionGridModel();
                model.setCode(strsPowerCode[i]);
                model.setValue(strsPowerValue[i]);
                model.setIndex(i);
                mAlPower.add(model);
            }
        }
        if (mAdapterPower == null) {
            mAdapterPower = new CarConditionGridAdapter(getActivity(), mAlPower);
        }

        if (mAlEnergy == null) {
            String[] strsEnergyCode = getResources().getStringArray(R.array.texts_car_condition_energy_code);
            String[] strsEnergyValue = getResources().getStringArray(R.array.texts_car_condition_energy_value);
            mAlEnergy = new ArrayList<>();
            for (int i = 0; i < strsEnergyCode.length; i++) {
                CarConditionGridModel model = new CarConditionGridModel();
                model.setCode(strsEnergyCode[i]);
                model.setValue(strsEnergyValue[i]);
                model.setIndex(i);
                mAlEnergy.add(model);
            }
        }
        if (mAdapterEnergy == null) {
            mAdapterEnergy = new CarConditionGridAdapter(getActivity(), mAlEnergy);
        }

        if (mAlStructure == null) {
            String[] strsStructureCode = getResources().getStringArray(R.array.texts_car_condition_structure_code);
            String[] strsStructureValue = getResources().getStringArray(R.array.texts_car_condition_structure_value);
            mAlStructure = new ArrayList<>();
            for (int i = 0; i < strsStructureCode.length; i++) {
                CarConditionGridModel model = new CarConditionGridModel();
                model.setCode(strsStructureCode[i]);
                model.setValue(strsStructureValue[i]);
                model.setIndex(i);
                mAlStructure.add(model);
            }
        }
        if (mAdapterStructure == null) {
            mAdapterStructure = new CarConditionGridAdapter(getActivity(), mAlStructure);
        }

        if (mAlTransmission == null) {
            String[] strsTransmissionCode = getResources().getStringArray(R.array.texts_car_condition_transmission_code);
            String[] strsTransmissionValue = getResources().getStringArray(R.array.texts_car_condition_transmission_value);
            mAlTransmission = new ArrayList<>();
            for (int i = 0; i < strsTransmissionCode.length; i++) {
                CarConditionGridModel model = new CarConditionGridModel();
                model.setCode(strsTransmissionCode[i]);
                model.setValue(strsTransmissionValue[i]);
                model.setIndex(i);
                mAlTransmission.add(model);
            }
        }
        if (mAdapterTransmission == null) {
            mAdapterTransmission = new CarConditionGridAdapter(getActivity(), mAlTransmission);
        }

        // Drive and seat grids go through initGrid, which makes new models and a new adapter on
        // every call.
        String[] strsCode = getResources().getStringArray(R.array.texts_car_condition_drive_code);
        String[] strsValue = getResources().getStringArray(R.array.texts_car_condition_drive_value);
        mAdapterDrive = initGrid(mAlDrive, strsCode, strsValue);

        String[] strsSeatCode = getResources().getStringArray(R.array.texts_car_condition_seat_code);
        String[] strsSeatValue = getResources().getStringArray(R.array.texts_car_condition_seat_value);
        mAdapterSeat = initGrid(mAlSeat, strsSeatCode, strsSeatValue);

        // Shows the label for the prices just reset by initData.
        updatePriceName();
        mGridLevel.setAdapter(mAdapterLevel);
        // A transparent selector hides the grid's default press highlight; selection is shown
        // through each item's text view selected state instead.
        mGridLevel.setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mGridCountry.setAdapter(mAdapterCountry);
        mGridPower.setAdapter(mAdapterPower);
        mGridEnergy.setAdapter(mAdapterEnergy);
        mGridStructure.setAdapter(mAdapterStructure);
        mGridTransmission.setAdapter(mAdapterTransmission);
        mGridDrive.setAdapter(mAdapterDrive);
        mGridSeat.setAdapter(mAdapterSeat);
        // Starts at the 999+ label and enabled without sending a request; the first real count
        // arrives only after the user changes a filter.
        mBtnSearch.setText(getString(R.string.text_condition_search_series_number, "999+"));
        mBtnSearch.setEnabled(true);

        // The view must be focusable in touch mode for requestFocus to take effect while the
        // device is in touch mode.
        mConditionDoubleSeekView.setFocusable(true);
        mConditionDoubleSeekView.setFocusableInTouchMode(true);
        mConditionDoubleSeekView.requestFocus();
    }

    /**
     * Builds models from parallel code and value arrays when listGrid is null, then wraps the list
     * in a new adapter; the new list is held only by that adapter, so callers read models back
     * through adapter.getItem.
     */
    private CarConditionGridAdapter initGrid(ArrayList<CarConditionGridModel> listGrid, String[] strsCode,
                                             String[] strsValue) {
        if (listGrid == null) {
            listGrid = new ArrayList<>();
            for (int i = 0; i < strsCode.length; i++) {
                CarConditionGridModel model = new CarConditionGridModel();
                model.setCode(strsCode[i]);
                model.setValue(strsValue[i]);
                model.setIndex(i);
                listGrid.add(model);
            }
        }
        return new CarConditionGridAdapter(getActivity(), listGrid);
    }


    /**
     * Fires while dragging: updates the label and reset button only, with no request, so the
     * server is asked once per release.
     */
    @Override
    public void onLeftCursorChanged(int location, String textMark) {
        // A cursor at location 3 gives a minimum of 15.
        mMinPrice = location * PRICE_MINMUM_SCALE_NUMBER;//滚动过程中调整最小价格
        updatePriceName();
        setResetAble();//滚动过程中控制重置按钮是否可用
    }

    @Override
    public void onRightCursorChanged(int location, String textMark) {
        mMaxPrice = location * PRICE_MINMUM_SCALE_NUMBER;//滚动过程中调整最大价格
        updatePriceName();
        setResetAble();//滚动过程中控制重置按钮是否可用
    }

    /**
     * On release the bound is set again from the final location, and only here is the series count
     * requested.
     */
    @Override
    public void onLeftCursorUp(int location, String textMark) {
        mMinPrice = location * PRICE_MINMUM_SCALE_NUMBER;//滚动结束后调整最小价格
        updatePriceName();
        setResetAble();//滚动结束后控制重置按钮是否可用
        httpGetCarSeries();//滚动结束后更新车系数量
    }

    @Override
    public void onRightCursorUp(int location, String textMark) {
        mMaxPrice = location * PRICE_MINMUM_SCALE_NUMBER;//滚动结束后调整最大价格
        updatePriceName();
        setResetAble();//滚动结束后控制重置按钮是否可用
        httpGetCarSeries();//滚动结束后更新车系数量
    }

    //更新价格名称
    private void updatePriceName() {
        // Three labels: with max 40 and min 10 the range format shows both; with max 80 and min 15
        // the open-ended format shows 15; with max 80 and min 0 the no-argument label shows. A
        // minimum above 70 is shown as 70.
        if (mMaxPrice > PRICE_MAX_SHOW_NUMBER) {
            if (mMinPrice > PRICE_MIN_NUMBER_DEFAULT) {
                if (mMinPrice > PRICE_MAX_SHOW_NUMBER) {
                    mTextPriceValue.setText(String.format(getString(R.string.text_condition_price_value2),
                            PRICE_MAX_SHOW_NUMBER));
                } else {
                    mTextPriceValue.setText(String.format(getString(R.string.text_condition_price_value2),
                            mMinPrice));
                }
            } else {
                mTextPriceValue.setText(getString(R.string.text_condition_price_value3));
            }
        } else {
            mTextPriceValue.setText(String.format(getString(R.string.text_condition_price_value1), mMinPrice, mMaxPrice));
        }
    }

    /**
     * Each grid handler toggles one option: flips the model flag, adds or removes its code in the
     * grid's map, mirrors the state on the tapped cell's text view through the ViewHolder in its
     * tag, then refreshes the reset button and the count.
     */
    @OnItemClick(R.id.grid_level)
    public void itemClickSelectLevel(View view, int position) {
        // The tapped position indexes the adapter directly, and the returned model's flag and code
        // drive the toggle.
        CarConditionGridModel model = (CarConditionGridModel) mAdapterLevel.getItem(position);
        // A tap on a selected item removes it, so taps alternate between add and remove.
        if (!model.isSelected()) {
            model.setSelected(true);
            mHmSelectLevel.put(model.getCode(), model);
            //修改选中状态
            CarConditionGridLevelAdapter.ViewHolder holder = (CarConditionGridLevelAdapter.ViewHolder) view.getTag();
            // The adapter is not notified; the cell's text view is updated in place.
            holder.mTextView.setSelected(true);
        } else {
            model.setSelected(false);
            mHmSelectLevel.remove(model.getCode());
            //修改选中状态
            CarConditionGridLevelAdapter.ViewHolder holder = (CarConditionGridLevelAdapter.ViewHolder) view.getTag();
            holder.mTextView.setSelected(false);
        }
        setResetAble();
        httpGetCarSeries();//点击某项后更新车系数量
    }

    /**
     * Same toggle as the level grid, but the cell tag holds CarConditionGridAdapter's ViewHolder,
     * as in every grid below.
     */
    @OnItemClick(R.id.grid_country)
    public void itemClickSelectCountry(View view, int position) {
        CarConditionGridModel model = (CarConditionGridModel) mAdapterCountry.getItem(position);
        if (!model.isSelected()) {
            model.setSelected(true);
            mHmSelectCountry.put(model.getCode(), model);
            //修改选中状态
            CarConditionGridAdapter.ViewHolder holder = (CarConditionGridAdapter.ViewHolder) view.getTag();
            holder.mTextView.setSelected(true);
        } else {
            model.setSelected(false);
            mHmSelectCountry.remove(model.getCode());
            //修改选中状态
            CarConditionGridAdapter.ViewHolder holder = (CarConditionGridAdapter.ViewHolder) view.getTag();
            holder.mTextView.setSelected(false);
        }
        setResetAble();
        httpGetCarSeries();//点击某项后更新车系数量
    }

    @OnItemClick(R.id.grid_power)
    public void itemClickSelectPower(View view, int position) {
        CarConditionGridModel model = (CarConditionGridModel) mAdapterPower.getItem(position);
        if (!model.isSelected()) {
            model.setSelected(true);
            mHmSelectPower.put(model.getCode(), model);
            //修改选中状态
            CarConditionGridAdapter.ViewHolder holder = (CarConditionGridAdapter.ViewHolder) view.getTag();
            holder.mTextView.setSelected(true);
        } else {
            model.setSelected(false);
            mHmSelectPower.remove(model.getCode());
            //修改选中状态
            CarConditionGridAdapter.ViewHolder holder = (CarConditionGridAdapter.ViewHolder) view.getTag();
            holder.mTextView.setSelected(false);
        }
        setResetAble();
        httpGetCarSeries();//点击某项后更新车系数量
    }

    @OnItemClick(R.id.grid_energy)
    public void itemClickSelectEnergy(View view, int position) {
        CarConditionGridModel model = (CarConditionGridModel) mAdapterEnergy.getItem(position);
        if (!model.isSelected()) {
            model.setSelected(true);
            mHmSelectEnergy.put(model.getCode(), model);
            //修改选中状态
            CarConditionGridAdapter.ViewHolder holder = (CarConditionGridAdapter.ViewHolder) view.getTag();
            holder.mTextView.setSelected(true);
        } else {
            model.setSelected(false);
            mHmSelectEnergy.remove(model.getCode());
            //修改选中状态
            CarConditionGridAdapter.ViewHolder holder = (CarConditionGridAdapter.ViewHolder) view.getTag();
            holder.mTextView.setSelected(false);
        }
        setResetAble();
        httpGetCarSeries();//点击某项后更新车系数量
    }

    @OnItemClick(R.id.grid_structure)
    public void itemClickSelectStructure(View view, int position) {
        CarConditionGridModel model = (CarConditionGridModel) mAdapterStructure.getItem(position);
        if (!model.isSelected()) {
            model.setSelected(true);
            mHmSelectStructure.put(model.getCode(), model);
            //修改选中状态
            CarConditionGridAdapter.ViewHolder holder = (CarConditionGridAdapter.ViewHolder) view.getTag();
            holder.mTextView.setSelected(true);
        } else {
            model.setSelected(false);
            mHmSelectStructure.remove(model.getCode());
            //修改选中状态
            CarConditionGridAdapter.ViewHolder holder = (CarConditionGridAdapter.ViewHolder) view.getTag();
            holder.mTextView.setSelected(false);
        }
        setResetAble();
        httpGetCarSeries();//点击某项后更新车系数量
    }

    @OnItemClick(R.id.grid_transmission)
    public void itemClickSelectTransmission(View view, int position) {
        CarConditionGridModel model = (CarConditionGridModel) mAdapterTransmission.getItem(position);
        if (!model.isSelected()) {
            model.setSelected(true);
            mHmSelectTransmission.put(model.getCode(), model);
            //修改选中状态
            CarConditionGridAdapter.ViewHolder holder = (CarConditionGridAdapter.ViewHolder) view.getTag();
            holder.mTextView.setSelected(true);
        } else {
            model.setSelected(false);
            mHmSelectTransmission.remove(model.getCode());
            //修改选中状态
            CarConditionGridAdapter.ViewHolder holder = (CarConditionGridAdapter.ViewHolder) view.getTag();
            holder.mTextView.setSelected(false);
        }
        setResetAble();
        httpGetCarSeries();//点击某项后更新车系数量
    }

    /**
     * Drive and seat share the generic toggle in clickGridSimple.
     */
    @OnItemClick(R.id.grid_drive)
    public void itemClickSelectDrive(View view, int position) {
        clickGridSimple(mAdapterDrive, mHmSelectDrive, view, position);
    }

    @OnItemClick(R.id.grid_seat)
    public void itemClickSelectSeat(View view, int position) {
        clickGridSimple(mAdapterSeat, mHmSelectSeat, view, position);
    }

    /**
     * Generic form of the grid toggle for any CarConditionGridAdapter and its selection map; the
     * view's tag must be that adapter's ViewHolder or the cast fails.
     */
    private void clickGridSimple(CarConditionGridAdapter adapter,
                                 HashMap<String, CarConditionGridModel> selectMap, View view, int position) {
        CarConditionGridModel model = (CarConditionGridModel) adapter.getItem(position);
        if (!model.isSelected()) {
            model.setSelected(true);
            selectMap.put(model.getCode(), model);
            //修改选中状态
            CarConditionGridAdapter.ViewHolder holder = (CarConditionGridAdapter.ViewHolder) view.getTag();
            holder.mTextView.setSelected(true);
        } else {
            model.setSelected(false);
            selectMap.remove(model.getCode());
            //修改选中状态
            CarConditionGridAdapter.ViewHolder holder = (CarConditionGridAdapter.ViewHolder) view.getTag();
            holder.mTextView.setSelected(false);
        }
        setResetAble();
        httpGetCarSeries();//点击某项后更新车系数量
    }

    /**
     * Returns every filter to its default: moves the cursors to the ends, deselects every chosen
     * cell and config button, empties all maps, disables reset and restores the search label
     * without sending a request.
     */
    @OnClick(R.id.btn_reset)
    public void clickReset() {
        // Cursor moves happen only when a price bound differs from its default.
        if (mMinPrice != PRICE_MIN_NUMBER_DEFAULT || mMaxPrice != PRICE_MAX_NUMBER_DEFAULT) {
            mConditionDoubleSeekView.setLeftSelection(0);
            mConditionDoubleSeekView.setRightSelection(mStrsPriceNumber.length - 1);
        }

        if (mHmSelectLevel != null && mHmSelectLevel.size() > 0) {
            Collection<CarConditionGridModel> collection = mHmSelectLevel.values();
            for (CarConditionGridModel selectedModel : collection) {
                // Finds the cell by the model's stored index, which relies on grid child i showing
                // item i; getChildAt returns null for an index with no child.
                View view = mGridLevel.getChildAt(selectedModel.getIndex());
                CarConditionGridLevelAdapter.ViewHolder holder = (CarConditionGridLevelAdapter.ViewHolder) view.getTag();
                holder.mTextView.setSelected(false);
                CarConditionGridModel item = (CarConditionGridModel) mAdapterLevel.getItem(selectedModel.getIndex());
                item.setSelected(false);
            }
            // Cleared after the loop because the loop iterates the map's live values view.
            mHmSelectLevel.clear();
        }
        if (mHmSelectCountry != null && mHmSelectCountry.size() > 0) {
            Collection<CarConditionGridModel> collection = mHmSelectCountry.values();
            for (CarConditionGridModel selectedModel : collection) {
                View view = mGridCountry.getChildAt(selectedModel.getIndex());
                CarConditionGridAdapter.ViewHolder holder = (CarConditionGridAdapter.ViewHolder) view.getTag();
                holder.mTextView.setSelected(false);
                CarConditionGridModel item = (CarConditionGridModel) mAdapterCountry.getItem(selectedModel.getIndex());
                item.setSelected(false);
            }
            mHmSelectCountry.clear();
        }
        if (mHmSelectPower != null && mHmSelectPower.size() > 0) {
            Collection<CarConditionGridModel> collection = mHmSelectPower.values();
            for (CarConditionGridModel selectedModel : collection) {
                View view = mGridPower.getChildAt(selectedModel.getIndex());
                CarConditionGridAdapter.ViewHolder holder = (CarConditionGridAdapter.ViewHolder) view.getTag();
                holder.mTextView.setSelected(false);
                CarConditionGridModel item = (CarConditionGridModel) mAdapterPower.getItem(selectedModel.getIndex());
                item.setSelected(false);
            }
            mHmSelectPower.clear();
        }
        if (mHmSelectEnergy != null && mHmSelectEnergy.size() > 0) {
            Collection<CarConditionGridModel> collection = mHmSelectEnergy.values();
            for (CarConditionGridModel selectedModel : collection) {
                View view = mGridEnergy.getChildAt(selectedModel.getIndex());
                CarConditionGridAdapter.ViewHolder holder = (CarConditionGridAdapter.ViewHolder) view.getTag();
                holder.mTextView.setSelected(false);
                CarConditionGridModel item = (CarConditionGridModel) mAdapterEnergy.getItem(selectedModel.getIndex());
                item.setSelected(false);
            }
            mHmSelectEnergy.clear();
        }
        if (mHmSelectStructure != null && mHmSelectStructure.size() > 0) {
            Collection<CarConditionGridModel> collection = mHmSelectStructure.values();
            for (CarConditionGridModel selectedModel : collection) {
                View view = mGridStructure.getChildAt(selectedModel.getIndex());
                CarConditionGridAdapter.ViewHolder holder = (CarConditionGridAdapter.ViewHolder) view.getTag();
                holder.mTextView.setSelected(false);
                CarConditionGridModel item = (CarConditionGridModel) mAdapterStructure.getItem(selectedModel.getIndex());
                item.setSelected(false);
            }
            mHmSelectStructure.clear();
        }
        if (mHmSelectTransmission != null && mHmSelectTransmission.size() > 0) {
            Collection<CarConditionGridModel> collection = mHmSelectTransmission.values();
            for (CarConditionGridModel selectedModel : collection) {
                View view = mGridTransmission.getChildAt(selectedModel.getIndex());
                CarConditionGridAdapter.ViewHolder holder = (CarConditionGridAdapter.ViewHolder) view.getTag();
                holder.mTextView.setSelected(false);
                CarConditionGridModel item = (CarConditionGridModel) mAdapterTransmission.getItem(selectedModel.getIndex());
                item.setSelected(false);
            }
            mHmSelectTransmission.clear();
        }
        // Config buttons are deselected by index into mBtnConfigs, the same index each model got
        // in initData.
        if (mHmSelectConfig != null && mHmSelectConfig.size() > 0) {
            Collection<CarConditionGridModel> collection = mHmSelectConfig.values();
            for (CarConditionGridModel model : collection) {
                int index = model.getIndex();
                Button button = mBtnConfigs[index];
                button.setSelected(false);
            }
            mHmSelectConfig.clear();
        }

        // Drive and seat are reset through the helper that repeats the grid pattern above.
        resetParam(mHmSelectDrive, mGridDrive, mAdapterDrive);
        resetParam(mHmSelectSeat, mGridSeat, mAdapterSeat);

        // Reset turns itself off because everything is now at its default; the search label
        // returns to 999+ and no count request is sent.
        mBtnReset.setEnabled(false);
        mBtnSearch.setText(getString(R.string.text_condition_search_series_number, "999+"));
        mBtnSearch.setEnabled(true);
    }

    /**
     * Same reset pattern as the grids in clickReset, parameterised by map, grid and adapter; a
     * null or empty map is skipped.
     */
    private void resetParam(HashMap<String, CarConditionGridModel> selectMap, GridView gridView,
                            CarConditionGridAdapter adapter) {
        if (selectMap != null && selectMap.size() > 0) {
            Collection<CarConditionGridModel> collection = selectMap.values();
            for (CarConditionGridModel selectedModel : collection) {
                View view = gridView.getChildAt(selectedModel.getIndex());
                CarConditionGridAdapter.ViewHolder holder = (CarConditionGridAdapter.ViewHolder) view.getTag();
                holder.mTextView.setSelected(false);
                CarConditionGridModel item = (CarConditionGridModel) adapter.getItem(selectedModel.getIndex());
                item.setSelected(false);
            }
            selectMap.clear();
        }
    }

    //检查重置按钮是否可用
    private void setResetAble() {
        // Reset is enabled when any of the nine selection maps has an entry or either price bound
        // is off its default; null maps count as empty.
        if ((mHmSelectLevel != null && mHmSelectLevel.size() > 0)
                || (mHmSelectCountry != null && mHmSelectCountry.size() > 0)
                || (mHmSelectPower != null && mHmSelectPower.size() > 0)
                || (mHmSelectEnergy != null && mHmSelectEnergy.size() > 0)
                || (mHmSelectStructure != null && mHmSelectStructure.size() > 0)
                || (mHmSelectTransmission != null && mHmSelectTransmission.size() > 0)
                || (mHmSelectConfig != null && mHmSelectConfig.size() > 0)
                || (mHmSelectDrive != null && mHmSelectDrive.size() > 0)
                || (mHmSelectSeat != null && mHmSelectSeat.size() > 0)
                || (mMinPrice != PRICE_MIN_NUMBER_DEFAULT)
                || (mMaxPrice != PRICE_MAX_NUMBER_DEFAULT)) {
            mBtnReset.setEnabled(true);
        } else {
            mBtnReset.setEnabled(false);
        }
    }

    /**
     * Set when a count request is sent and cleared in both reply paths; while true, clickExamine
     * does nothing.
     */
    private boolean isSearchIng;//查看车系按钮上的数字请求是否正在进行

    @OnClick(R.id.btn_search)
    public void clickExamine() {
        if (!isSearchIng) {
            // Reports an analytics event before navigating.
            MobclickAgent.onEvent(getActivity(), "shaixuan");
            // The container activity is told which fragment to host by its class name; the filter
            // lists travel as extras in the bundle built below.
            Intent intent = new Intent(getActivity(), FragmentContainerActivity.class);
            intent.putExtra("class_name", CarConditionResultFragment.class.getName());
            Bundle bundle = new Bundle();

            // Same nine bucket tests as httpGetCarSeries, collected as a list: bucket i is added
            // when either bound lies in its range or the range spans it. With min 10 and max 20
            // only ids 2, 3 and 4 are added; the default 0 to 80 adds all nine.
            ArrayList<String> alPrice = new ArrayList<>();
            if (mMinPrice <= 5 || mMaxPrice <= 5) {
                alPrice.add(mStrsPriceId[0]);
            }
            if ((mMinPrice >= 5 && mMinPrice <= 8) || (mMaxPrice >= 5 && mMaxPrice <= 8)
                    || (mMinPrice <= 5 && mMaxPrice >= 8)) {
                alPrice.add(mStrsPriceId[1]);
            }
            if ((mMinPrice >= 8 && mMinPrice <= 12) || (mMaxPrice >= 8 && mMaxPrice <= 12)
                    || (mMinPrice <= 8 && mMaxPrice >= 12)) {
                alPrice.add(mStrsPriceId[2]);
            }
            if ((mMinPrice >= 12 && mMinPrice <= 18) || (mMaxPrice >= 12 && mMaxPrice <= 18)
                    || (mMinPrice <= 12 && mMaxPrice >= 18)) {
                alPrice.add(mStrsPriceId[3]);
            }
            if ((mMinPrice >= 18 && mMinPrice <= 25) || (mMaxPrice >= 18 && mMaxPrice <= 25)
                    || (mMinPrice <= 18 && mMaxPrice >= 25)) {
                alPrice.add(mStrsPriceId[4]);
            }
            if ((mMinPrice >= 25 && mMinPrice <= 35) || (mMaxPrice >= 25 && mMaxPrice <= 35)
                    || (mMinPrice <= 25 && mMaxPrice >= 35)) {
                alPrice.add(mStrsPriceId[5]);
            }
            if ((mMinPrice >= 35 && mMinPrice <= 50) || (mMaxPrice >= 35 && mMaxPrice <= 50)
                    || (mMinPrice <= 35 && mMaxPrice >= 50)) {
                alPrice.add(mStrsPriceId[6]);
            }
            // The lower test here is strict, so a minimum of exactly 70 skips this bucket: min 70
            // with max 80 yields only the last id.
            if ((mMinPrice >= 50 && mMinPrice < 70) || (mMaxPrice >= 50 && mMaxPrice <= 70)
                    || (mMinPrice <= 50 && mMaxPrice >= 70)) {
                alPrice.add(mStrsPriceId[7]);
            }
            // Matches only when a bound is above 70, the open-ended top of the slider.
            if (mMinPrice > 70 || mMaxPrice > 70) {
                alPrice.add(mStrsPriceId[8]);
            }
            bundle.putStringArrayList("price", alPrice);

            // Grid selections are sent as their map keys, which are the option codes, each under a
            // fixed bundle key.
            Set<String> setLevel = mHmSelectLevel.keySet();
            Iterator<String> itLevel = setLevel.iterator();
            ArrayList<String> alLevel = new ArrayList<>();
            while (itLevel.hasNext()) {
                alLevel.add(itLevel.next());
            }
            bundle.putStringArrayList("level", alLevel);

            Set<String> setCountry = mHmSelectCountry.keySet();
            Iterator<String> itCountry = setCountry.iterator();
            ArrayList<String> alCountry = new ArrayList<>();
            while (itCountry.hasNext()) {
                alCountry.add(itCountry.next());
            }
            bundle.putStringArrayList("nation", alCountry);

            Set<String> setPower = mHmSelectPower.keySet();
            Iterator<String> itPower = setPower.iterator();
            ArrayList<String> alPower = new ArrayList<>();
            while (itPower.hasNext()) {
                alPower.add(itPower.next());
            }
            bundle.putStringArrayList("displacement", alPower);

            Set<String> setEnergy = mHmSelectEnergy.keySet();
            Iterator<String> itEnergy = setEnergy.iterator();
            ArrayList<String> alEnergy = new ArrayList<>();
            while (itEnergy.hasNext()) {
                alEnergy.add(itEnergy.next());
            }
            bundle.putStringArrayList("energy", alEnergy);

            Set<String> setStructure = mHmSelectStructure.keySet();
            Iterator<String> itStructure = setStructure.iterator();
            ArrayList<String> alStructure = new ArrayList<>();
            while (itStructure.hasNext()) {
                alStructure.add(itStructure.next());
            }
            bundle.putStringArrayList("frame", alStructure);

            Set<String> setTransmission = mHmSelectTransmission.keySet();
            Iterator<String> itTransmission = setTransmission.iterator();
            ArrayList<String> alTransmission = new ArrayList<>();
            while (itTransmission.hasNext()) {
                alTransmission.add(itTransmission.next());
            }
            bundle.putStringArrayList("transition", alTransmission);

            // Config keys are values, so the codes are taken from the stored models instead.
            Set<Map.Entry<String, CarConditionGridModel>> setConfig = mHmSelectConfig.entrySet();
            Iterator<Map.Entry<String, CarConditionGridModel>> itConfig = setConfig.iterator();
            ArrayList<String> alConfig = new ArrayList<>();
            while (itConfig.hasNext()) {
                Map.Entry<String, CarConditionGridModel> item = itConfig.next();
                CarConditionGridModel carConditionModel = item.getValue();
                alConfig.add(carConditionModel.getCode());
            }
            bundle.putStringArrayList("config", alConfig);

            ArrayList<String> strListDrive = buildCheckList(mHmSelectDrive);
            bundle.putStringArrayList("drive", strListDrive);
            ArrayList<String> strListSeat = buildCheckList(mHmSelectSeat);
            bundle.putStringArrayList("chair", strListSeat);

            intent.putExtras(bundle);
            // startActivity with HORIZONTAL is an overload from BaseFragment.
            startActivity(intent, HORIZONTAL);
        }
    }


    /**
     * 构建条件选择列表
     */
    private ArrayList<String> buildCheckList(HashMap<String, CarConditionGridModel> map) {
        // Collects each stored model's code in the map's iteration order, which HashMap leaves
        // unspecified.
        Set<Map.Entry<String, CarConditionGridModel>> set = map.entrySet();
        Iterator<Map.Entry<String, CarConditionGridModel>> iterator = set.iterator();
        ArrayList<String> strList = new ArrayList<>();
        while (iterator.hasNext()) {
            Map.Entry<String, CarConditionGridModel> item = iterator.next();
            CarConditionGridModel carConditionModel = item.getValue();
            strList.add(carConditionModel.getCode());
        }
        return strList;
    }

    //获取车系数量的接口
    private void httpGetCarSeries() {
        // Without a connection the button shows the error label and no request is made;
        // isSearchIng and any earlier request are left as they were.
        if (!NetUtils.checkConnection(getActivity())) {
            mBtnSearch.setText(R.string.text_condition_search_series_error);
        } else {
            // Only the latest selection's request is kept; the earlier one is cancelled so its
            // reply does not update the button.
            if (mSearchSeriesRequest != null && !mSearchSeriesRequest.isCanceled()) {
                mSearchSeriesRequest.cancel();
            }

            // Builds the price parameter from the same bucket tests as clickExamine, joining ids
            // with underscores: min 10 and max 20 gives ids 2, 3 and 4 separated by underscores.
            StringBuilder sbPrice = new StringBuilder();
            if (mMinPrice <= 5 || mMaxPrice <= 5) {
                sbPrice.append(mStrsPriceId[0]);
                sbPrice.append("_");
            }
            if ((mMinPrice >= 5 && mMinPrice <= 8) || (mMaxPrice >= 5 && mMaxPrice <= 8)
                    || (mMinPrice <= 5 && mMaxPrice >= 8)) {
                sbPrice.append(mStrsPriceId[1]);
                sbPrice.append("_");
            }
            if ((mMinPrice >= 8 && mMinPrice <= 12) || (mMaxPrice >= 8 && mMaxPrice <= 12)
                    || (mMinPrice <= 8 && mMaxPrice >= 12)) {
                sbPrice.append(mStrsPriceId[2]);
                sbPrice.append("_");
            }
            if ((mMinPrice >= 12 && mMinPrice <= 18) || (mMaxPrice >= 12 && mMaxPrice <= 18)
                    || (mMinPrice <= 12 && mMaxPrice >= 18)) {
                sbPrice.append(mStrsPriceId[3]);
                sbPrice.append("_");
            }
            if ((mMinPrice >= 18 && mMinPrice <= 25) || (mMaxPrice >= 18 && mMaxPrice <= 25)
                    || (mMinPrice <= 18 && mMaxPrice >= 25)) {
                sbPrice.append(mStrsPriceId[4]);
                sbPrice.append("_");
            }
            if ((mMinPrice >= 25 && mMinPrice <= 35) || (mMaxPrice >= 25 && mMaxPrice <= 35)
                    || (mMinPrice <= 25 && mMaxPrice >= 35)) {
                sbPrice.append(mStrsPriceId[5]);
                sbPrice.append("_");
            }
            if ((mMinPrice >= 35 && mMinPrice <= 50) || (mMaxPrice >= 35 && mMaxPrice <= 50)
                    || (mMinPrice <= 35 && mMaxPrice >= 50)) {
                sbPrice.append(mStrsPriceId[6]);
                sbPrice.append("_");
            }
            if ((mMinPrice >= 50 && mMinPrice < 70) || (mMaxPrice >= 50 && mMaxPrice <= 70)
                    || (mMinPrice <= 50 && mMaxPrice >= 70)) {
                sbPrice.append(mStrsPriceId[7]);
                sbPrice.append("_");
            }
            if (mMinPrice > 70 || mMaxPrice > 70) {
                sbPrice.append(mStrsPriceId[8]);
                sbPrice.append("_");
            }
            // Drops the trailing underscore; an empty builder stays empty, so a category with no
            // selection sends an empty string. Each category below follows the same join.
            if (sbPrice.length() > 0) {
                sbPrice.deleteCharAt(sbPrice.length() - 1);
            }

            Set<String> setLevel = mHmSelectLevel.keySet();
            Iterator<String> itLevel = setLevel.iterator();
            StringBuilder sbLevel = new StringBuilder();
            while (itLevel.hasNext()) {
                sbLevel.append(itLevel.next());
                sbLevel.append("_");
            }
            if (sbLevel.length() > 0) {
                sbLevel.deleteCharAt(sbLevel.length() - 1);
            }

            Set<String> setCountry = mHmSelectCountry.keySet();
            Iterator<String> itCountry = setCountry.iterator();
            StringBuilder sbCountry = new StringBuilder();
            while (itCountry.hasNext()) {
                sbCountry.append(itCountry.next());
                sbCountry.append("_");
            }
            if (sbCountry.length() > 0) {
                sbCountry.deleteCharAt(sbCountry.length() - 1);
            }

            Set<String> setPower = mHmSelectPower.keySet();
            Iterator<String> itPower = setPower.iterator();
            StringBuilder sbPower = new StringBuilder();
            while (itPower.hasNext()) {
                sbPower.append(itPower.next());
                sbPower.append("_");
            }
            if (sbPower.length() > 0) {
                sbPower.deleteCharAt(sbPower.length() - 1);
            }

            Set<String> setEnergy = mHmSelectEnergy.keySet();
            Iterator<String> itEnergy = setEnergy.iterator();
            StringBuilder sbEnergy = new StringBuilder();
            while (itEnergy.hasNext()) {
                sbEnergy.append(itEnergy.next());
                sbEnergy.append("_");
            }
            if (sbEnergy.length() > 0) {
                sbEnergy.deleteCharAt(sbEnergy.length() - 1);
            }

            Set<String> setStructure = mHmSelectStructure.keySet();
            Iterator<String> itStructure = setStructure.iterator();
            StringBuilder sbStructure = new StringBuilder();
            while (itStructure.hasNext()) {
                sbStructure.append(itStructure.next());
                sbStructure.append("_");
            }
            if (sbStructure.length() > 0) {
                sbStructure.deleteCharAt(sbStructure.length() - 1);
            }

            Set<String> setTransmission = mHmSelectTransmission.keySet();
            Iterator<String> itTransmission = setTransmission.iterator();
            StringBuilder sbTransmission = new StringBuilder();
            while (itTransmission.hasNext()) {
                sbTransmission.append(itTransmission.next());
                sbTransmission.append("_");
            }
            if (sbTransmission.length() > 0) {
                sbTransmission.deleteCharAt(sbTransmission.length() - 1);
            }

            // Config codes come from the models because this map is keyed by value.
            Set<Map.Entry<String, CarConditionGridModel>> setConfig = mHmSelectConfig.entrySet();
            Iterator<Map.Entry<String, CarConditionGridModel>> itConfig = setConfig.iterator();
            StringBuilder sbConfig = new StringBuilder();
            while (itConfig.hasNext()) {
                Map.Entry<String, CarConditionGridModel> item = itConfig.next();
                CarConditionGridModel model = item.getValue();
                sbConfig.append(model.getCode());
                sbConfig.append("_");
            }
            if (sbConfig.length() > 0) {
                sbConfig.deleteCharAt(sbConfig.length() - 1);
            }

            // Drive and seat keys are joined the same way by getSelectParam.
            String selectDrive = getSelectParam(mHmSelectDrive);
            String selectSeat = getSelectParam(mHmSelectSeat);

            // Label and flag change before the request goes out, so a search tap during the wait
            // is ignored.
            mBtnSearch.setText(R.string.text_condition_search_series_ing);
            isSearchIng = true;
            // 1 = POST
            mSearchSeriesRequest = new GsonRequest<GetCarConditionModel>(1,
                    "http://api.carsearch.example/interface/app/getCarByCondition.php",
                    new GetCarSeriesNumberCallback());
            // Every filter is sent as an underscore-joined string, possibly empty; limit, offset
            // and sort type are fixed at 0, and only the series count is read from the reply.
            mSearchSeriesRequest.withParam(SearchSeriesArg.KEY_ACTION, SearchSeriesArg.VALUE_ACTION_VIEW)
                    .withParam(SearchSeriesArg.KEY_PRICE, sbPrice.toString())
                    .withParam(SearchSeriesArg.KEY_LEVEL, sbLevel.toString())
                    .withParam(SearchSeriesArg.KEY_DISPLACEMENT, sbPower.toString())
                    .withParam(SearchSeriesArg.KEY_ENERGY, sbEnergy.toString())
                    .withParam(SearchSeriesArg.KEY_FRAME, sbStructure.toString())
                    .withParam(SearchSeriesArg.KEY_TRANSITION, sbTransmission.toString())
                    .withParam(SearchSeriesArg.KEY_NATION, sbCountry.toString())
                    .withParam(SearchSeriesArg.KEY_CONFIG, sbConfig.toString())
                    .withParam(SearchSeriesArg.KEY_DRIVE, selectDrive)
                    .withParam(SearchSeriesArg.KEY_CHAIR, selectSeat)
                    .withParam(SearchSeriesArg.KEY_LIMIT, "0")
                    .withParam(SearchSeriesArg.KEY_OFFSET, "0")
                    .withParam(SearchSeriesArg.KEY_SORT_TYPE, "0")
                    .setAnalyst(new SimpleAnalyst<>(GetCarConditionModel.class)).setShouldCache(false);
            // Tagged with this fragment, which lets cancelAllRequests in onDestroyView cancel it;
            // caching is off so each count is fetched from the network.
            executeRequest(mSearchSeriesRequest, this);
        }
    }

    /**
     * Joins the map's keys with underscores and no trailing separator, so two keys give key1_key2
     * in HashMap order and an empty map gives an empty string.
     */
    private String getSelectParam(HashMap<String, CarConditionGridModel> selectMap) {
        Set<String> set = selectMap.keySet();
        Iterator<String> iterator = set.iterator();
        StringBuilder stringBuilder = new StringBuilder();
        while (iterator.hasNext()) {
            stringBuilder.append(iterator.next());
            stringBuilder.append("_");
        }
        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        return stringBuilder.toString();
    }

    //获取车系成功
    private void processSucess(GetCarConditionModel getCarConditionModel) {
        // A null body or any status other than 1 is handled as a failure and shows the error
        // label.
        if (getCarConditionModel == null || getCarConditionModel.getStatus() != 1) {
            processFailure();
        } else {
            if (getCarConditionModel.getSeriesNum() > 0) {
                // Counts over 999 show 999+, counts from 1 to 999 show the number, and both enable
                // search.
                if (getCarConditionModel.getSeriesNum() > 999) {
                    mBtnSearch.setText(getString(R.string.text_condition_search_series_number, "999+"));
                } else {
                    mBtnSearch.setText(getString(R.string.text_condition_search_series_number,
                            getCarConditionModel.getSeriesNum()));
                }
                mBtnSearch.setEnabled(true);
            } else {
                // Zero or a negative count shows 0 and disables search until a later reply enables
                // it again.
                mBtnSearch.setText(getString(R.string.text_condition_search_series_number, 0));
                mBtnSearch.setEnabled(false);
            }
        }
        // Cleared on every path; the failure branch also clears it inside processFailure.
        isSearchIng = false;
    }

    //获取车系失败
    private void processFailure() {
        mBtnSearch.setText(R.string.text_condition_search_series_error);
        isSearchIng = false;
    }

    /**
     * Toggle for one config button; unlike the grids it tracks selection in mHmSelectConfig keyed
     * by model value, and the button's own selected state is the visual.
     */
    class ConfigBtnOnClick implements View.OnClickListener {

        private int mIndex;
        private Button mButton;

        public ConfigBtnOnClick(int index, Button button) {
            mIndex = index;
            mButton = button;
        }

        @Override
        public void onClick(View view) {
            // Reports the click to the tracing agent before handling it.
            NBSEventTrace.onClickEvent(view);
            String text = mButton.getText().toString();
            CarConditionGridModel model = mAlConfig.get(mIndex);
            // Membership is tested with the button's displayed text while put and remove use the
            // model's value, so toggling relies on the button text equalling the config value
            // string at the same index.
            if (mHmSelectConfig.containsKey(text)) {
                model.setSelected(false);
                mButton.setSelected(false);
                mHmSelectConfig.remove(model.getValue());
            } else {
                model.setSelected(true);
                mButton.setSelected(true);
                // Storing the model lets later code read its code for requests and its index for
                // clickReset.
                mHmSelectConfig.put(model.getValue(), model);
            }
            setResetAble();
            httpGetCarSeries();//点击某项后更新车系数量
        }
    }

    //获取车系数量回调
    class GetCarSeriesNumberCallback extends RequestCallBack<GetCarConditionModel> {

        /**
         * Both outcomes end in a method that clears isSearchIng, so search taps are accepted
         * again.
         */
        @Override
        public void onResponse(GetCarConditionModel response) {
            processSucess(response);
        }

        /**
         * Any VolleyError shows the error label without changing the enabled state of the search
         * button.
         */
        @Override
        public void onErrorResponse(VolleyError error) {
            processFailure();
        }
    }

    /**
     * Form parameter names and values for the series count request; httpGetCarSeries sends the
     * view action together with every key constant.
     */
    public static class SearchSeriesArg {
        public static final String KEY_ACTION = "action";
        public static final String VALUE_ACTION_VIEW = "view";
        public static final String VALUE_ACTION_SEARCH = "search";
        public static final String KEY_PRICE = "price";
        public static final String KEY_LEVEL = "level";
        public static final String KEY_DISPLACEMENT = "displacement";
        public static final String KEY_ENERGY = "energy";
        public static final String KEY_FRAME = "frame";
        public static final String KEY_TRANSITION = "transition";
        public static final String KEY_NATION = "nation";
        public static final String KEY_CONFIG = "config";
        public static final String KEY_DRIVE = "drive";
        public static final String KEY_CHAIR = "chair";
        public static final String KEY_LIMIT = "limit";
        public static final String KEY_OFFSET = "offset";

        /**
         * Sort values for the sortType key; the count request sends 0 instead.
         */
        public static final String KEY_SORT_TYPE = "sortType";
        public static final String VALUE_SORT_TYPE_HOT = "1";
        public static final String VALUE_SORT_TYPE_PRICE = "2";
    }
}
