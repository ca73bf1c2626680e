/*
 * Lets the user narrow a cut-price car search by a price range on a two-thumb slider and by any
 * number of car levels in a grid, then returns the choice to the calling activity. The arguments
 * bundle restores the earlier selection: the min and max price strings are matched against a
 * string-array resource to place the thumbs, and level codes mark grid entries as selected. Slider
 * callbacks keep mMinPrice and mMaxPrice in step with the thumbs, and grid taps toggle entries in
 * mHmSelectLevel. Both paths refresh the price label and the reset button. Submitting packs the
 * prices and level codes into a result intent and finishes the activity.
 */
package com.dorrorel.gcp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CarConditionGridModel;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.ui.adapter.CarConditionGridAdapter;
import com.dorrorel.gcp.ui.condition.fragment.CarConditionResultFragment;
import com.dorrorel.gcp.utils.AnalyticsUtil;
import com.dorrorel.gcp.widget.ConditionDoubleSeekView;
import com.dorrorel.gcp.widget.MeasureGridView;
import com.dorrorel.gcp.widget.snackbar.SnackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * Class note：底价按级别选车 筛选条件
 */
public class CutPriceConditionFragment extends BaseFragment implements ConditionDoubleSeekView.OnCursorChangeListener {
    /** TAG */
    public final static String TAG = "CutPriceConditionFragment";
    /**
     * Argument keys that initView reads for the earlier price bounds and level codes. KEY_LEVEL is
     * also the key for the level codes in the result bundle.
     */
    public final static String KEY_MIN_PRICE = "min_price";
    public final static String KEY_MAX_PRICE = "max_price";
    public final static String KEY_LEVEL = "level";

    public final static String LEVEL = "level";
    /**
     * Key for the price list in the result bundle.
     */
    public final static String KEY_PRICE = "price";

    /** 价格默认左滑块选择的数值 */
    private final int PRICE_MIN_NUMBER_DEFAULT = 0;
    /** 价格默认右滑块选择的数值 */
    private final int PRICE_MAX_NUMBER_DEFAULT = 110;
    /** 滑块控件最小距离之间所代表的滑块数值 */
    private final int PRICE_MINMUM_SCALE_NUMBER = 1;
    /** 滑块控件显示最大数值 */
    private final static int PRICE_MAX_SHOW_NUMBER = 100;
    /** 滑块控件显示最小数值 */
    private final static int PRICE_MIN_SHOW_NUMBER = 0;

    /** 价钱默认 */
    private int mMinPrice = PRICE_MIN_NUMBER_DEFAULT;
    /**
     * Each slider step is PRICE_MINMUM_SCALE_NUMBER, which is 1, so these hold the thumb indices
     * directly. The default max of 110 lies above PRICE_MAX_SHOW_NUMBER, which makes the label and
     * the result use only the lower bound.
     */
    private int mMaxPrice = PRICE_MAX_NUMBER_DEFAULT;

    /** 双向seek */
    @BindView(R.id.double_seek_view)
    ConditionDoubleSeekView mConditionDoubleSeekView;
    /** 后退 */
    @BindView(R.id.layout_title_back)
    View mVBack;
    /** 标题 */
    @BindView(R.id.text_title)
    TextView mTextTitle;
    /** 滑块下方的文字显示 */
    @BindView(R.id.text_condition_price_value)
    TextView mTextPriceValue;
    /** 级别列表 */
    @BindView(R.id.grid_level)
    MeasureGridView mGridLevel;
    /** 重置 */
    @BindView(R.id.btn_reset)
    RelativeLayout mBtnReset;
    /** 提交 */
    @BindView(R.id.button_ok)
    TextView mBtnSearch;
    /** 外层滑动scroll */
    @BindView(R.id.scroll_condition)
    ScrollView mScrollView;

    /** 车级别列表：标准化cfg_code */
    private ArrayList<CarConditionGridModel> mAlLevel;
    /** 车级别适配器 */
    private CarConditionGridAdapter mAdapterLevel;

    /** 价钱滑块数值显示list */
    private String[] mStrsPriceNumber;
    /** 车级别选择情况：key-code value-CarConditionGridModel */
    private HashMap<String, CarConditionGridModel> mHmSelectLevel;

    /**
     * method note: newInstance 获得对象
     *
     * @param bundle : 传递参数
     *
     * @return CutPriceConditionFragment : 对象
     */
    public static CutPriceConditionFragment newInstance(Bundle bundle) {
        // initView reads price strings and a level list from these arguments, and it iterates the
        // level list under KEY_LEVEL directly.
        CutPriceConditionFragment cutPriceConditionFragment = new CutPriceConditionFragment();
        cutPriceConditionFragment.setArguments(bundle);
        return cutPriceConditionFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = setContentView(declareViewLayout(), inflater, container);
        Log.e("TAG", "Condition");
        // initData must run first, because initView reads mStrsPriceNumber and writes into
        // mHmSelectLevel, and both are created there.
        initData();
        initView();
        return v;
    }

    @Override
    public void onDestroyView() {
        // The snack and any pending requests tied to this fragment are dropped before the view is
        // torn down by super.
        SnackHelper.getInstance().destroy(this);
        cancelAllRequests(this);
        super.onDestroyView();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mTextTitle.setText(R.string.text_cut_price_condition);

        /** 初始化调价格初始数据 */
        mMinPrice = PRICE_MIN_NUMBER_DEFAULT;
        mMaxPrice = PRICE_MAX_NUMBER_DEFAULT;
        mHmSelectLevel = new HashMap<String, CarConditionGridModel>();

        // Labels for the slider positions. The array's length sets the right thumb's last index,
        // which initView, clickReset and setResetAble all use.
        mStrsPriceNumber = getResources().getStringArray(R.array.texts_car_condition_price_number);
    }

    /**
     * 初始化view：根据传入参数恢复价格滑块和车级别选择
     */
    private void initView() {
        /** 设置滑动监听 */
        mConditionDoubleSeekView.setOnCursorChangeListener(this);

        /** 获取所有参数 */
        Bundle bundle = getArguments();
        /** 最小价格 */
        String priceMin = bundle.getString(KEY_MIN_PRICE, "");
        /** 最大价格 */
        String priceMax = bundle.getString(KEY_MAX_PRICE, "");
        /** 车级别code */
        ArrayList<String> paramsLevel = bundle.getStringArrayList(KEY_LEVEL);
        int mPriceMinPosition = 0;
        // These are the defaults when no entry matches a passed bound: the left thumb sits at the
        // first position and the right thumb at the last.
        int mPriceMaxPosition = mStrsPriceNumber.length - 1;
        /** 车系价格进行初始化 */
        for (int i = 0; i < mStrsPriceNumber.length; i++) {
            if (mStrsPriceNumber[i] != null) {
                // Because of the else-if, an entry equal to priceMin is never tested against
                // priceMax, so if both strings are the same, only the left position moves. When
                // several entries match, the last one wins.
                if (mStrsPriceNumber[i].equals(priceMin)) {
                    mPriceMinPosition = i;
                } else if (mStrsPriceNumber[i].equals(priceMax)) {
                    mPriceMaxPosition = i;
                }
            }
        }

        final int finalPriceMinPosition = mPriceMinPosition;
        final int finalPriceMaxPosition = mPriceMaxPosition;
        // The thumbs are placed through post, so the calls run later on the UI thread after
        // onCreateView has returned, not during view creation.
        mConditionDoubleSeekView.post(new Runnable() {
            @Override
            public void run() {
                mConditionDoubleSeekView.setLeftSelection(finalPriceMinPosition);
                mConditionDoubleSeekView.setRightSelection(finalPriceMaxPosition);
            }
        });

        /** 初始化车级别列表 */
        if (mAlLevel == null) {
            /** 级别code */
            String[] listLevelName = getResources().getStringArray(R.array.texts_car_cut_price_condition_car_code);
            /** 级别展示值 */
            String[] listLevelValue = getResources().getStringArray(R.array.texts_car_cut_price_condition_car_value);
            /** 级别icon集合 */
            TypedArray array = getResources().obtainTypedArray(R.array.texts_car_condition_level_res);
            // The resource ids are copied out so the TypedArray can be recycled right away.
            int len = array.length();
            int[] listLevelLogoRes = new int[len];
            for (int i = 0; i < len; i++)
                listLevelLogoRes[i] = array.getResourceId(i, 0);
            array.recycle();

            /** 级别列表 */
            mAlLevel = new ArrayList<CarConditionGridModel>();
            // The value and icon arrays are read at the same index as the code array, so each must
            // have at least as many entries as the code array.
            for (int i = 0; i < listLevelName.length; i++) {
                CarConditionGridModel levelInfo = new CarConditionGridModel();
                levelInfo.setCode(listLevelName[i]);
                levelInfo.setValue(listLevelValue[i]);
                levelInfo.setImageRes(listLevelLogoRes[i]);
                levelInfo.setIndex(i);
                mAlLevel.add(levelInfo);
            }
        }
        // mAlLevel and mAdapterLevel are built only when null, so they carry over if the view is
        // created again for the same fragment instance. mHmSelectLevel, by contrast, is rebuilt in
        // initData each time.
        if (mAdapterLevel == null) {
            mAdapterLevel = new CarConditionGridAdapter(getActivity(), mAlLevel);
        }
        for (int i = 0; i < paramsLevel.size(); i++) {
            for (int j = 0; j < mAlLevel.size(); j++) {
                // Each passed code selects the first grid entry with an equal code and then stops.
                // Codes with no match are ignored, and a duplicate code just puts the same entry
                // into the map again.
                if (mAlLevel.get(j).getCode().equals(paramsLevel.get(i))) {
                    ((CarConditionGridModel) mAdapterLevel.getItem(j)).setSelected(true);
                    mHmSelectLevel.put(mAlLevel.get(j).getCode(), mAlLevel.get(j));
                    break;
                }
            }
        }
        mAdapterLevel.notifyDataSetChanged();
        updatePriceName();
        mGridLevel.setAdapter(mAdapterLevel);
        // A ColorDrawable with colour 0 is fully transparent, so tapped cells show no default
        // highlight.
        mGridLevel.setSelector(new ColorDrawable(0));
        mBtnSearch.setEnabled(true);

        mConditionDoubleSeekView.setFocusable(true);
        mConditionDoubleSeekView.setFocusableInTouchMode(true);
        mConditionDoubleSeekView.requestFocus();
        // Runs after the prices and levels are restored, because it reads them to decide whether
        // anything differs from the defaults.
        setResetAble();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 左边游标改变
     */
    @Override
    public void onLeftCursorChanged(int leftIndex, String leftValue) {
        /** 滑块底部减价信息进行显示 */
        mMinPrice = leftIndex * PRICE_MINMUM_SCALE_NUMBER;

        // With a scale of 1, leftIndex 30 gives mMinPrice 30, and the label and reset button then
        // follow that value.
        updatePriceName();
        setResetAble();
    }

    /**
     * 右边游标改变
     */
    @Override
    public void onRightCursorChanged(int rightIndex, String rightValue) {
        /** 滑块底部减价信息进行显示 */
        mMaxPrice = rightIndex * PRICE_MINMUM_SCALE_NUMBER;

        updatePriceName();
        setResetAble();
    }

    /**
     * 两边游标都改变
     */
    @Override
    public void onCursorChanged(int leftIndex, String leftValue, int rightIndex, String rightValue) {
        /** 滑块底部减价信息进行显示 */
        mMinPrice = leftIndex * PRICE_MINMUM_SCALE_NUMBER;
        // Both bounds are updated before a single refresh of the label and reset button.
        mMaxPrice = rightIndex * PRICE_MINMUM_SCALE_NUMBER;

        updatePriceName();
        setResetAble();
    }

    /**
     * 更新减价显示名称
     */
    private void updatePriceName() {
        /** 更新减价数据 */
        if (mMaxPrice > PRICE_MAX_SHOW_NUMBER) {
            // Worked cases: mMaxPrice 110 with mMinPrice 0 shows value3 alone; mMinPrice 40 fills
            // value2 with "40"; mMinPrice 105 is capped, so value2 gets "100".
            if (mMinPrice > 0) {
                if (mMinPrice > PRICE_MAX_SHOW_NUMBER) {
                    mTextPriceValue.setText(String.format(getString(R.string.text_condition_price_value2), PRICE_MAX_SHOW_NUMBER + ""));
                } else {
                    mTextPriceValue.setText(String.format(getString(R.string.text_condition_price_value2), mMinPrice + ""));
                }
            } else {
                mTextPriceValue.setText(getString(R.string.text_condition_price_value3));
            }
        } else {
            // When both thumbs are at or below 100, for example 20 and 50, value1 is filled with
            // "20" and "50".
            mTextPriceValue.setText(String.format(getString(R.string.text_condition_price_value1), mMinPrice + "", mMaxPrice + ""));
        }
    }

    @OnItemClick(R.id.grid_level)
    public void itemClickSelectLevel(View view, int position) {
        CarConditionGridModel cur = (CarConditionGridModel) mAdapterLevel.getItem(position);
        // Toggles the tapped level. The model flag, the selection map and the row's text view are
        // all updated here, so the grid needs no notifyDataSetChanged.
        if (cur.isSelected() == false) {
            cur.setSelected(true);
            mHmSelectLevel.put(cur.getCode(), cur);
            // Relies on the row view's tag holding the adapter's ViewHolder.
            CarConditionGridAdapter.ViewHolder tag = (CarConditionGridAdapter.ViewHolder) view.getTag();
            tag.mTextView.setSelected(true);
        } else {
            cur.setSelected(false);
            mHmSelectLevel.remove(cur.getCode());
            CarConditionGridAdapter.ViewHolder tag = (CarConditionGridAdapter.ViewHolder) view.getTag();
            tag.mTextView.setSelected(false);
        }
        setResetAble();
    }

    @OnClick(R.id.btn_reset)
    public void clickReset() {
        AnalyticsUtil.logEvent(this, "tiaojianzhaoche-chongzhi");
        /** 重置减价滑块选择 */
        if (mMinPrice != PRICE_MIN_NUMBER_DEFAULT || mMaxPrice != PRICE_MAX_NUMBER_DEFAULT) {
            // The thumbs move only when either bound differs from its default; the right thumb
            // goes to the last index of the price array.
            mConditionDoubleSeekView.setLeftSelection(0);
            mConditionDoubleSeekView.setRightSelection(mStrsPriceNumber.length - 1);
        }

        /** 重置车级别选择 */
        if (mHmSelectLevel != null && mHmSelectLevel.size() > 0) {
            // Every model is deselected, not only those in the map, and then the grid is redrawn.
            int car_level_count = mAdapterLevel.getCount();
            for (int i = 0; i < car_level_count; i++) {
                ((CarConditionGridModel) mAdapterLevel.getItem(i)).setSelected(false);
            }
            mHmSelectLevel.clear();
            mAdapterLevel.notifyDataSetChanged();
        }
        setResetAble();
        mBtnSearch.setEnabled(true);
    }

    /**
     * 设置重置是否是可点击的
     */
    private void setResetAble() {
        // Reset is disabled only when no level is chosen, the left bound is 0, and the right bound
        // is at or beyond the last price index. With a scale of 1, mMaxPrice equals the right
        // thumb index, so this comparison works in index units.
        if ((mHmSelectLevel == null || mHmSelectLevel.size() <= 0) &&
                (mMinPrice == PRICE_MIN_NUMBER_DEFAULT) &&
                (mMaxPrice >= mStrsPriceNumber.length - 1)) {
            mBtnReset.setEnabled(false);
        } else {
            mBtnReset.setEnabled(true);
        }
    }

    @OnClick(R.id.button_ok)
    public void clickExamine() {
        AnalyticsUtil.logEvent(this, "tiaojianzhaoche-tijiao");
        /** 此界面的返回intent标准Fragment配置 */
        /** classname */
        Intent intent = new Intent();
        // The result fragment's class name travels under class_name alongside the filter values.
        intent.putExtra("class_name", CarConditionResultFragment.class.getName());
        Bundle bundle = new Bundle();

        /** 价钱获得 */
        ArrayList<String> price = new ArrayList<>();
        // The price list holds one element, the min, when the right bound is above 100, and
        // otherwise holds min and max. For example, 40 and 110 give ["40"], while 20 and 50 give
        // ["20", "50"]. Unlike the label, the min here is not capped at 100.
        if (mMaxPrice > PRICE_MAX_SHOW_NUMBER) {
            price.add(mMinPrice + "");
        } else {
            price.add(mMinPrice + "");
            price.add(mMaxPrice + "");
        }
        bundle.putStringArrayList(KEY_PRICE, price);

        /** 类别情况 */
        ArrayList<String> levelSelectCode = new ArrayList<String>();
        // The codes come from the map's key set, so their order follows HashMap iteration, not
        // grid order.
        Set<String> levelSelect = mHmSelectLevel.keySet();
        Iterator<String> it = levelSelect.iterator();
        while (it.hasNext()) {
            levelSelectCode.add(it.next());
        }
        bundle.putStringArrayList(KEY_LEVEL, levelSelectCode);
        intent.putExtras(bundle);
        // The result is set before finish so that the calling activity receives it.
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /** 后退 */
    @OnClick(R.id.layout_title_back)
    public void vlickBack(View v) {
        // Back closes the host activity without setting a result here.
        getActivity().finish();
    }

    /**
     * The layout that onCreateView inflates through setContentView.
     */
    protected int declareViewLayout() {
        return R.layout.fragment_cut_price_condition;
    }
}
