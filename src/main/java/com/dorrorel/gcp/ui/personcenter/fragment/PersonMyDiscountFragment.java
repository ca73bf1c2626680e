/*
 * Shows the user's saved car discounts in a list with an empty-state panel. After the view exists,
 * initData loads every stored record, marks each ongoing or ended against the current time, sorts
 * ongoing ones first and hands the list to the adapter. initView then sets the title and the
 * empty-state icon and text. Tapping a row opens the discount detail screen with the chosen record
 * and the selected city, and the back area finishes the activity.
 */
package com.dorrorel.gcp.ui.personcenter.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CarDiscountInfoModel;
import com.dorrorel.gcp.ui.base.BaseFragment;
import com.dorrorel.gcp.ui.fragment.CarDiscountInfoFragment;
import com.dorrorel.gcp.ui.personcenter.adapter.MyDisCountAdapter;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.utils.Utils;
import com.dorrorel.gcp.utils.preferences.SelectCityPreferences;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 我的优惠信息
 */
public class PersonMyDiscountFragment extends BaseFragment {

    @SuppressWarnings("unused")
    private static final String TAG = PersonMyDiscountFragment.class.getName();

    @InjectView(R.id.text_title)
    TextView mTextTitle;
    @InjectView(R.id.list_my_discount)
    ListView mListMyDiscount;
    @InjectView(R.id.layout_none)
    LinearLayout mLayoutNone;
    @InjectView(R.id.image)
    ImageView mImageIcon;
    @InjectView(R.id.text)
    TextView mTextDesc;
    private MyDisCountAdapter mAdapter;

    // 优惠信息
    private List<CarDiscountInfoModel> mCarDiscountInfoModels;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_my_discount, inflater, container);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressWarnings("unused")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        initView();
    }

    private void initView() {
        mTextTitle.setText(R.string.text_person_center_my_car_discount);
        mImageIcon.setImageResource(R.drawable.ic_blank_discount);
        mTextDesc.setText(R.string.text_my_discount_none);
    }

    private void initData() {
        mCarDiscountInfoModels = CarDiscountInfoModel.getAll();
        // For a null or empty result fillAdapter is skipped, so no adapter is set and mLayoutNone
        // keeps the visibility given by the layout.
        if (mCarDiscountInfoModels != null && mCarDiscountInfoModels.size() > 0) {
            for (CarDiscountInfoModel info : mCarDiscountInfoModels) {
                // The end date is in seconds; a record ending 10 s from now is marked going, one
                // that ended 1 s ago is not.
                long millis = info.getEnddate() * 1000L;
                info.setGoing(System.currentTimeMillis() < millis);
            }
            sortDiscountList(mCarDiscountInfoModels);
            fillAdapter(mCarDiscountInfoModels);
        }
    }

    @OnClick(R.id.layout_title_back)
    public void clickBack(View view) {
        getActivity().finish();
    }

    @OnItemClick(R.id.list_my_discount)
    public void onItemClick(int position) {
        // Fast repeated taps are ignored so only one detail screen opens.
        if (!Utils.isFastDoubleClick()) {
            onUmengEvent("wodecheyouhuixinxi");
            // Reads the item through the ListView's adapter; the instanceof check also rejects
            // null.
            Object obj = mListMyDiscount.getItemAtPosition(position);
            if (obj instanceof CarDiscountInfoModel) {
                Bundle tmp = new Bundle();
                // 活动详情
                tmp.putInt("from_type", 3);
                // The record travels as Serializable and the current city from preferences as
                // Parcelable to CarDiscountInfoFragment, opened in a new activity.
                tmp.putSerializable("select_local_car_discount", (CarDiscountInfoModel) obj);
                tmp.putParcelable("select_city",
                        SelectCityPreferences.getInstance(getActivity()).loadPreferences());
                tmp.putInt("share_show_type", 1);
                tmp.putInt("share_from_type", 2);
                Intent sinaIntent = ActivityHelper.createSinaIntent(getActivity(), CarDiscountInfoFragment.class.getName(), tmp);
                startActivity(sinaIntent, HORIZONTAL);
            }
        }
    }

    private void sortDiscountList(List<CarDiscountInfoModel> list) {
        Collections.sort(list, new Comparator<CarDiscountInfoModel>() {

            @Override
            public int compare(CarDiscountInfoModel lhs, CarDiscountInfoModel rhs) {
                // Arguments are swapped so true sorts first: for lhs ended and rhs going,
                // true.compareTo(false) is 1 and lhs moves after rhs. Collections.sort is stable,
                // so each group keeps its loaded order.
                return Boolean.valueOf(rhs.isGoing()).compareTo(lhs.isGoing());
            }
        });
    }

    private void fillAdapter(List<CarDiscountInfoModel> carDiscountInfoModels) {
        // The first call creates the adapter over the given list; later calls refill the existing
        // adapter through update.
        if (mAdapter == null) {
            mAdapter = new MyDisCountAdapter(getActivity(), carDiscountInfoModels);
            mListMyDiscount.setAdapter(mAdapter);
        } else {
            mAdapter.update(carDiscountInfoModels);
        }
        // The empty panel is hidden once at least one row exists.
        if (mAdapter != null && mAdapter.getCount() > 0) {
            mLayoutNone.setVisibility(View.GONE);
        } else {
            mLayoutNone.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
