/*
 * Shows the details of one second-hand car: the presenter fetches it by the ids in the fragment
 * arguments and calls back here to draw a header and a list of detail blocks, along with loading,
 * error and bottom-button layouts. The list is a RecyclerView whose adapter is wrapped so that a
 * header view sits above the detail items. Refresh, back and ask-price taps, plus item actions
 * from the list, open other pages with bundles built from presenter state. The ask-price and
 * parameter pages read response fields through the presenter, so they rely on a completed load.
 */
package com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcardetails;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.SecondHandCarParameter.SecondHandCarParameterFragment;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcaraskprice.SecondHandCarAskPriceFragment;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcardetails.entity.DetailBaseData;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcardetails.entity.ImageItem;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarmap.SecondHandCarMapFragment;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.widget.HeaderAndFooterWrapper;

import java.util.ArrayList;
import java.util.List;

import nucleus5.factory.RequiresPresenter;

@RequiresPresenter(SecondHandCarDetailsPresenter.class)
public class SecondHandCarDetailsFragment extends BaseFragment<SecondHandCarDetailsPresenter>
        implements SecondHandCarDetailsInteractor, SecondHandCarDetailAdapter.DetailItemClickListener {
    /**
     * Argument keys read in onViewCreated. Both are read with getInt, so a missing key yields 0.
     */
    public static final String KEY_CITY_ID = "city_id";
    public static final String KEY_XID = "xid";

    @BindView(R.id.layout_bottom_button)
    RelativeLayout mLayoutBottomButton;
    @BindView(R.id.layout_error)
    LinearLayout mLayoutError;
    @BindView(R.id.layout_loading)
    RelativeLayout mLayoutLoad;
    @BindView(R.id.text_title)
    TextView mTvTitle;
    @BindView(R.id.rv_detail_container)
    RecyclerView rvDetailContainer;

    /**
     * Header view and wrapper are created in initRecycleView and kept as fields, so
     * renderHeaderView can fill the header and renderDetailView can refresh through the wrapper.
     */
    DetailHeaderView mHeaderView;
    private SecondHandCarDetailAdapter mDetailAdapter;
    HeaderAndFooterWrapper wrapper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_second_hand_car_details, inflater, container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The ids must reach the presenter before the request starts, because getDetailsData sends
        // the xid and getAskPriceModel later reads both ids.
        getPresenter().setCityId(getArguments().getInt(KEY_CITY_ID));
        getPresenter().setXid(getArguments().getInt(KEY_XID));
        getPresenter().getDetailsData();

        initView();
        initRecycleView();
    }

    private void initView() {
        mTvTitle.setText(R.string.text_second_hand_car_details_title);
    }

    private void initRecycleView() {
        mHeaderView = new DetailHeaderView(getActivity());
        mDetailAdapter = new SecondHandCarDetailAdapter();
        mDetailAdapter.setDetailItemClickListener(this);
        rvDetailContainer.setHasFixedSize(true);
        rvDetailContainer.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The RecyclerView is given the wrapper rather than the detail adapter, so the header view
        // is shown above the detail items.
        wrapper = new HeaderAndFooterWrapper<>(mDetailAdapter);
        wrapper.addHeaderView(mHeaderView);
        rvDetailContainer.setAdapter(wrapper);
    }

    @Override
    public void showFailure(String errorMsg) {
        // Shows the message, brings up the error layout and takes the loading layout away, which
        // clears a loading state left from showLoading.
        show(errorMsg);
        fadeGone(true, mLayoutError);
        fadeGone(false, mLayoutLoad);
    }

    @Override
    public void hideLoading() {
        fadeGone(false, mLayoutLoad);
    }

    @Override
    public void showLoading() {
        fadeGone(true, mLayoutLoad);
        fadeGone(false, mLayoutError);
    }

    @Override
    public void renderDetailView(List<DetailBaseData> data) {
        // The bottom button layout is brought up only once detail data has been rendered, so it
        // stays hidden while loading and after a failure.
        fadeGone(true, mLayoutBottomButton);
        // Items are replaced in full, and then the wrapper is notified because it is the adapter
        // attached to the RecyclerView.
        mDetailAdapter.replaceAll(data);
        wrapper.notifyDataSetChanged();
    }

    @Override
    public void renderHeaderView(String price, String evaluatePrice, String newCarPrice, List<ImageItem> images,
                                 String seriesName) {
        mHeaderView.renderImages(images);
        mHeaderView.renderPrice(price, evaluatePrice, newCarPrice);
        mHeaderView.renderSeriesName(seriesName);
    }

    @OnClick(R.id.button_click)
    public void clickToRefresh() {
        // Repeats the whole request. The presenter's onStart callback brings the loading layout
        // back and hides the error layout.
        getPresenter().getDetailsData();
    }

    @OnClick(R.id.image_back)
    public void onBackClick() {
        finish();
    }

    @OnClick(R.id.layout_ask_price)
    public void onAskPriceClick() {
        // The ask-price page receives a model that combines the argument ids with the pbid, series
        // id and type from the loaded response.
        Bundle bundle = new Bundle();
        bundle.putParcelable("ask_price_model", getPresenter().getAskPriceModel());
        startActivity(ActivityHelper.createSinaIntent(getActivity(), SecondHandCarAskPriceFragment.class.getName(), bundle),
                1);
    }

    /**
     * Not part of the presenter's view interface. Opens the map page with the address it is given
     * and needs no loaded response.
     */
    @Override
    public void toMapPage(String address) {
        Bundle b = new Bundle();
        b.putString("address", address);
        startActivity(ActivityHelper.createSinaIntent(getActivity(), SecondHandCarMapFragment.class.getName(), b),
                1);
    }

    @Override
    public void toCarParameterPage() {
        Bundle b = new Bundle();
        b.putInt("city_id", getPresenter().getCityId());
        b.putInt("series_id", getPresenter().getSeriesId());
        b.putInt("car_id", getPresenter().getCarId());
        // putParcelableArrayList takes an ArrayList, so this raw cast only holds if the response's
        // basic info list is an ArrayList at runtime.
        b.putParcelableArrayList("basic_info", (ArrayList) getPresenter().getBasicInfo());
        b.putParcelable("ask_price_model", getPresenter().getAskPriceModel());
        startActivity(ActivityHelper.createSinaIntent(getActivity(), SecondHandCarParameterFragment.class.getName(), b),
                1);
    }
}
