/*
 * Lists the months of the current year and the year before as a sectioned list inside the main
 * fragment's drawer. The current year and month come from the time passed under KEY_TIME. initData
 * turns that time into a year and a month code, and initView builds one header per year followed
 * by one item per configured month code. A click on an item goes back through
 * NewCarMarketSelectMonthListener as onItemChosen and then closeDrawer. With no positive time, the
 * list is never filled.
 */
package com.dorrorel.gcp.ui.brand.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tonicartos.superslim.LayoutManager;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.ui.brand.adapter.RecyclerViewSelectMonthAdapter;
import com.dorrorel.gcp.ui.brand.model.SelectMonthHeaderModel;
import com.dorrorel.gcp.ui.brand.model.SelectMonthNormalModel;
import com.dorrorel.gcp.utils.CommonUtil;
import com.dorrorel.gcp.utils.TimeUtil;
import com.dorrorel.gcp.utils.UiUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class NewCarMarketSelectMonthFragment extends BaseFragment
        implements RecyclerViewSelectMonthAdapter.SelectMonthOnItemListener {
    @BindView(R.id.text_drawer_title)
    TextView mTextDrawerTitle;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_content)
    LinearLayout mLayoutContent;
    private RecyclerViewSelectMonthAdapter mAdapter;
    private int mCurrentYearCode; //传过来时间的年份
    private int mCurrentMonthCode; //传过来时间的月份编码
    private NewCarMarketSelectMonthListener mNewCarMarketSelectMonthListener;
    public static final String KEY_TIME = "time";
    private static final int SHOW_YEAR_MAX_NUMBER = 2;//当前年份和前一年的所有的月份

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_new_car_market_select_month, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        initView();
    }

    public void setListener(NewCarMarketSelectMonthListener newCarMarketSelectMonthListener) {
        mNewCarMarketSelectMonthListener = newCarMarketSelectMonthListener;
    }

    private void initData() {
        Bundle bundle = getArguments();
        // A missing bundle or key leaves time at 0, which keeps both codes at 0 and stops initView
        // from building the list.
        int time = 0;
        if (bundle != null) {
            time = bundle.getInt(KEY_TIME);
        }
        if (time > 0) {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            calendar.setTimeInMillis(TimeUtil.parseString2Millis(simpleDateFormat, CommonUtil.formatSecondTime(time)));
            mCurrentYearCode = calendar.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, so adding 1 gives codes 1 to 12; for example, March
            // becomes 3.
            mCurrentMonthCode = calendar.get(Calendar.MONTH) + 1;
        }
    }

    private void initView() {
        // The left padding is a fixed fraction of the screen width; for example, a 1080-pixel
        // screen gives 180 pixels. Taps on layout_content close the drawer.
        mLayoutContent.setPadding((int) (UiUtils.getScreenWidth(getActivity()) * 0.16666669f), 0, 0, 0);
        mTextDrawerTitle.setText(R.string.text_car_new_select_month_title);
        if (mCurrentYearCode > 0 && mCurrentMonthCode > 0) {
            List<Object> data = new ArrayList<>();
            int[] monthCodes = getResources().getIntArray(R.array.texts_select_month_code);
            String[] monthValue = getResources().getStringArray(R.array.texts_select_month_value);
            // Codes and names are paired by index, so the name array must be at least as long as
            // the code array.
            if (monthCodes != null && monthCodes.length > 0 && monthValue != null && monthValue.length > 0) {
                int sectionPosition = 0;
                for (int i = 0; i < SHOW_YEAR_MAX_NUMBER; i++) {
                    SelectMonthHeaderModel headerModel = new SelectMonthHeaderModel();
                    // Years count down from the current one: i = 0 gives the current year and i =
                    // 1 the year before.
                    headerModel.setYearCode(mCurrentYearCode - i);
                    headerModel.setYearValue(getString(R.string.text_car_new_select_year_value, headerModel.getYearCode() + ""));
                    headerModel.setSectionPosition(sectionPosition);
                    data.add(headerModel);

                    for (int j = 0; j < monthCodes.length; j++) {
                        SelectMonthNormalModel normalModel = new SelectMonthNormalModel();
                        normalModel.setYearCode(headerModel.getYearCode());
                        normalModel.setMonthCode(monthCodes[j]);
                        normalModel.setMontValue(monthValue[j]);
                        normalModel.setSectionPosition(sectionPosition);
                        data.add(normalModel);
                    }
                    // Each section position is the list index of its header. With 12 month codes,
                    // the first header sits at 0 with months at 1 to 12, the second at 13 with
                    // months at 14 to 25, and the list holds 26 entries.
                    sectionPosition = data.size();
                }
            }
            LayoutManager layoutManager = new LayoutManager(getActivity());
            mRecyclerView.setLayoutManager(layoutManager);
            mAdapter = new RecyclerViewSelectMonthAdapter(data, this);
            // The adapter receives the passed-in year and month along with the list.
            mAdapter.setCurrentYearCode(mCurrentYearCode);
            mAdapter.setCurrentMonthCode(mCurrentMonthCode);
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    @OnClick({R.id.layout_content, R.id.image_close})
    public void close() {
        if (mNewCarMarketSelectMonthListener != null) {
            mNewCarMarketSelectMonthListener.closeDrawer();
        }
    }

    @Override
    public void onItemClickView(SelectMonthNormalModel selectMonthNormalModel) {
        if (mAdapter != null) {
            // The whole list is redrawn before the choice is passed on. With no listener set, a
            // click only redraws the list.
            mAdapter.notifyDataSetChanged();
        }
        if (mNewCarMarketSelectMonthListener != null) {
            // The listener receives the choice before it is asked to close the drawer.
            mNewCarMarketSelectMonthListener.onItemChosen(selectMonthNormalModel);
            mNewCarMarketSelectMonthListener.closeDrawer();
        }
    }

    /**
     * Implemented by the main fragment, which forwards the choice to its selected tab and closes
     * its drawer.
     */
    public interface NewCarMarketSelectMonthListener {
        void onItemChosen(SelectMonthNormalModel normalModel);

        void closeDrawer();
    }
}
