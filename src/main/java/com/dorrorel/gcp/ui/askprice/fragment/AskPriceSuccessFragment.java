/*
 * Shows the result of an inquiry that went through: the car's name from the arguments, then up to
 * three tabs of recommended series taken from the serialized reply. There is one tab per non-empty
 * list, and one shared list view whose adapter swaps its rows when a tab is tapped. When a row's
 * ask button is used, the adapter calls clickAskPrice. That sends an inquiry for the row's series
 * and car and records the row's state on the model object itself, so the row redraws through
 * notifyDataSetChanged. onViewCreated sets the service, the model and the adapter, so it must run
 * before any tab click or ask.
 */
package com.dorrorel.gcp.ui.askprice.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrorel.gcp.AppUtils;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.data.Result;
import com.dorrorel.gcp.experimental.apiservice.NetworkCallBack;
import com.dorrorel.gcp.experimental.apiservice.RxProcessorKt;
import com.dorrorel.gcp.model.CarSeriesRecommendListModel;
import com.dorrorel.gcp.model.CarSeriesRecommendModel;
import com.dorrorel.gcp.model.CityModel;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.network.RetrofitManager;
import com.dorrorel.gcp.ui.askprice.AskPriceService;
import com.dorrorel.gcp.ui.askprice.adapter.AskPriceCarRecommendListAdapter;
import com.dorrorel.gcp.utils.AppUtil;
import com.dorrorel.gcp.utils.CommonUtil;
import com.dorrorel.gcp.utils.SystemUtil;
import com.dorrorel.gcp.utils.TextUtil;
import com.dorrorel.gcp.utils.preferences.CarDiscountPreferences;
import com.dorrorel.gcp.utils.preferences.LoginPreferences;
import com.dorrorel.gcp.utils.preferences.SelectCityPreferences;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

/**
 * The page an inquiry leads to once it is taken (arguments "ask_price_car_models", the reply, and
 * "ask_price_car_name"): the car asked about, then series recommended with it, by same brand, same
 * level or same style. Asking about a recommended series sends the same name and phone to its
 * dealers in the chosen city.
 */
public class AskPriceSuccessFragment extends BaseFragment implements AskPriceCarRecommendListAdapter.AskPriceRecommendListener {

    /**
     * Argument key for the serialized CarSeriesRecommendListModel.
     */
    public static final String ARG_CAR_MODELS = "ask_price_car_models";
    public static final String ARG_CAR_NAME = "ask_price_car_name";

    @BindView(R.id.text_car_name)
    TextView mTextCarName;
    @BindView(R.id.layout_recommend_tabs)
    View mLayoutTabs;
    @BindView(R.id.text_same_brand)
    TextView mTextSameBrand;
    @BindView(R.id.text_same_level)
    TextView mTextSameLevel;
    @BindView(R.id.text_same_style)
    TextView mTextSameStyle;
    @BindView(R.id.list_view)
    ListView mListView;

    /**
     * The reply taken from the arguments. It stays null when there are no arguments, and then
     * every tab stays hidden, so the tab click handlers never dereference it.
     */
    private CarSeriesRecommendListModel mModel;
    /**
     * Null whenever all three lists are empty or missing; showList checks for that.
     */
    private AskPriceCarRecommendListAdapter mAdapter;
    private AskPriceService mService;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_ask_price_success, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new service instance is built each time the view is created.
        mService = RetrofitManager.INSTANCE.getRetrofit().create(AskPriceService.class);
        Bundle args = getArguments();
        String carName = null;
        if (args != null) {
            mModel = (CarSeriesRecommendListModel) args.getSerializable(ARG_CAR_MODELS);
            carName = args.getString(ARG_CAR_NAME);
        }
        // A null or empty name shows as blank.
        mTextCarName.setText(TextUtil.isEmpty(carName) ? "" : carName);
        initRecommends();
    }

    /**
     * A tab shows only when its list has series; the first such tab is shown first.
     */
    private void initRecommends() {
        ArrayList<CarSeriesRecommendModel> sameBrand = mModel == null ? null : mModel.getSameBrandListModel();
        ArrayList<CarSeriesRecommendModel> sameLevel = mModel == null ? null : mModel.getSameLevelListModel();
        ArrayList<CarSeriesRecommendModel> sameStyle = mModel == null ? null : mModel.getSameStyleListModel();
        mTextSameBrand.setVisibility(isEmpty(sameBrand) ? View.GONE : View.VISIBLE);
        mTextSameLevel.setVisibility(isEmpty(sameLevel) ? View.GONE : View.VISIBLE);
        mTextSameStyle.setVisibility(isEmpty(sameStyle) ? View.GONE : View.VISIBLE);
        // Picks the first non-empty list in brand, level, style order. For example, an empty brand
        // list, a level list of 3 and a null style list give the level list, and only the level
        // tab is visible. When all three are empty, first ends up as the style list, which is also
        // empty, so the whole tabs row and the list are hidden.
        ArrayList<CarSeriesRecommendModel> first = !isEmpty(sameBrand) ? sameBrand : !isEmpty(sameLevel) ? sameLevel : sameStyle;
        if (isEmpty(first)) {
            mLayoutTabs.setVisibility(View.GONE);
            mListView.setVisibility(View.GONE);
            return;
        }
        mAdapter = new AskPriceCarRecommendListAdapter(getActivity(), first, this);
        mListView.setAdapter(mAdapter);
        // The tab is chosen by identity with the list picked above, not by comparing contents.
        selectTab(first == sameBrand ? mTextSameBrand : first == sameLevel ? mTextSameLevel : mTextSameStyle);
    }

    /**
     * Null counts as empty, so a list missing from the reply behaves like one with no series.
     */
    private static boolean isEmpty(ArrayList<CarSeriesRecommendModel> list) {
        return list == null || list.isEmpty();
    }

    /**
     * Marks the given tab as selected and clears the other two, so exactly one tab shows as
     * selected.
     */
    private void selectTab(TextView tab) {
        mTextSameBrand.setSelected(tab == mTextSameBrand);
        mTextSameLevel.setSelected(tab == mTextSameLevel);
        mTextSameStyle.setSelected(tab == mTextSameStyle);
    }

    @OnClick(R.id.text_same_brand)
    void clickSameBrand() {
        // The model is non-null here, because the tabs are only visible when it had at least one
        // list.
        showList(mTextSameBrand, mModel.getSameBrandListModel());
    }

    @OnClick(R.id.text_same_level)
    void clickSameLevel() {
        showList(mTextSameLevel, mModel.getSameLevelListModel());
    }

    @OnClick(R.id.text_same_style)
    void clickSameStyle() {
        showList(mTextSameStyle, mModel.getSameStyleListModel());
    }

    private void showList(TextView tab, ArrayList<CarSeriesRecommendModel> list) {
        if (mAdapter == null) {
            return;
        }
        selectTab(tab);
        // One adapter serves every tab. setSelection(0) scrolls back to the top so the new list
        // does not keep the old tab's scroll offset.
        mAdapter.update(list);
        mListView.setSelection(0);
    }

    @OnClick(R.id.text_back)
    void clickBack() {
        // Closes the whole hosting activity, not just this fragment.
        getActivity().finish();
    }

    /**
     * Asks the recommended series' dealers with the name and phone of the inquiry just made; the
     * row shows the request's progress and outcome.
     */
    @Override
    public void clickAskPrice(final CarSeriesRecommendModel recommendModel) {
        // A row that is already asking or asked is ignored, so repeated taps send a single
        // request. A failed row can be asked again.
        if (recommendModel.getAsk_status() == CarSeriesRecommendModel.ASK_STATUS_ASKING
                || recommendModel.getAsk_status() == CarSeriesRecommendModel.ASK_STATUS_ASKED) {
            return;
        }
        Context context = AppUtils.getContext();
        CarDiscountPreferences contact = CarDiscountPreferences.getInstance(context);
        CityModel city = SelectCityPreferences.getInstance(context).loadPreferences();
        // The row is marked as asking and redrawn before the request goes out, so its progress
        // shows at once.
        recommendModel.setAsk_status(CarSeriesRecommendModel.ASK_STATUS_ASKING);
        mAdapter.notifyDataSetChanged();
        // Name and phone come from the contact stored by the earlier inquiry. A missing city sends
        // 0 for both the city id and the province id.
        RxProcessorKt.process(mService.askSalePrice(2, System.currentTimeMillis(), 1, contact.getUser(), contact.getPhone(),
                LoginPreferences.getInstance(context).getUid(), SystemUtil.getDeviceId(context),
                parseId(city == null ? null : city.getCityId()), parseId(city == null ? null : city.getProvinceId()), "",
                recommendModel.getSeriesId(), recommendModel.getCarId(), CommonUtil.getAppMetaData(context, "UMENG_CHANNEL"), 0),
                new NetworkCallBack<Result<CarSeriesRecommendListModel>>() {
                    @Override
                    public void onStart(Disposable d) {
                    }

                    @Override
                    public void onSuccess(Result<CarSeriesRecommendListModel> result) {
                        // A row counts as asked only when the reply is successful and carries a
                        // result. Anything else marks it failed and shows the server's message, or
                        // the default error text when that message is empty.
                        if (result.isSuccessful() && result.getResult() != null) {
                            recommendModel.setAsk_status(CarSeriesRecommendModel.ASK_STATUS_ASKED);
                        } else {
                            recommendModel.setAsk_status(CarSeriesRecommendModel.ASK_STATUS_FAILED);
                            // getString needs the fragment to be attached, so the message is
                            // skipped once it has been removed. The row's state is still updated.
                            if (isAdded()) {
                                show(TextUtil.isEmpty(result.getMessage()) ? getString(R.string.text_ask_price_error) : result.getMessage());
                            }
                        }
                        refresh();
                    }

                    @Override
                    public void onFailure(Throwable failure) {
                        // A failed request also marks the row as failed, so it can be asked again.
                        recommendModel.setAsk_status(CarSeriesRecommendModel.ASK_STATUS_FAILED);
                        if (isAdded()) {
                            show(AppUtil.convertMessage(failure));
                        }
                        refresh();
                    }

                    @Override
                    public void onFinish(Disposable d) {
                    }
                });
    }

    private void refresh() {
        // The callback may arrive after the view is gone. In that case only the redraw is skipped;
        // the status change stays on the model.
        if (mAdapter != null && getView() != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Turns the city's string id into an int for the request. Null gives 0, " 12 " gives 12, and
     * text that is not a number gives 0 instead of throwing.
     */
    private static int parseId(String id) {
        try {
            return id == null ? 0 : Integer.parseInt(id.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
