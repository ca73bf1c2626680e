/*
 * Screen that lists an insurance cost breakdown for a car, with a common header above the list and
 * a bottom button that opens the ask-price page. When the view is created, the fragment hands its
 * parcelable arguments to the Nucleus presenter and then builds the list. The list is an
 * InsuranceInfoAdapter wrapped in a HeaderAndFooterWrapper that carries the
 * KeepCarCommonHeaderView. The InsuranceInfoInteractor methods push rows into the adapter and
 * totals into the header. The presenter's AskPriceParams supply the car ids and names passed on
 * when asking for a price.
 */
package com.dorrorel.gcp.mvp.fragment.keepcar.keepcarinsuranceinfo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.mvp.fragment.keepcar.entity.AskPriceParams;
import com.dorrorel.gcp.mvp.fragment.keepcar.entity.HeaderInsuranceInfo;
import com.dorrorel.gcp.mvp.fragment.keepcar.keepcarfuelinfo.KeepCarCommonHeaderView;
import com.dorrorel.gcp.ui.askprice.askprice.AskPriceFragment;
import com.dorrorel.gcp.ui.base.adapter.SectionPosition;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.utils.preferences.SelectCityPreferences;
import com.dorrorel.gcp.widget.HeaderAndFooterWrapper;

import java.util.List;

import nucleus5.factory.RequiresPresenter;

@RequiresPresenter(InsuranceInfoPresenter.class)
public class InsuranceInfoFragment extends BaseFragment<InsuranceInfoPresenter> implements InsuranceInfoInteractor, KeepCarCommonHeaderView.HeaderClickListener {

    public static final String ARG_INSURANCE_INFO = "insurance_info";

    private InsuranceInfoAdapter mInsuranceInfoAdapter;
    HeaderAndFooterWrapper wrapper;
    KeepCarCommonHeaderView mHeaderView;

    private AlertDialog mHintDialog;

    @BindView(R.id.rv_list)
    RecyclerView mRvList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_keep_car_insurance_info, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments go to the presenter first. renderListData and renderHeader rely on the
        // adapter, wrapper and header that the next call creates, so they must not run before it.
        getDataFromIntent();
        initRecycleView();

    }

    @Override
    public void onDestroyView() {
        // Dismisses the stored hint dialog so it is not left showing after the fragment's views
        // are gone.
        if (mHintDialog != null) {
            mHintDialog.dismiss();
        }
        super.onDestroyView();
    }

    private void initRecycleView() {
        mHeaderView = new KeepCarCommonHeaderView(getActivity());
        mHeaderView.setHeaderClickListener(this);

        mInsuranceInfoAdapter = new InsuranceInfoAdapter();

        mRvList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        wrapper = new HeaderAndFooterWrapper(mInsuranceInfoAdapter);
        wrapper.addHeaderView(mHeaderView);

        // The RecyclerView is given the wrapper, not the inner adapter, so data changes are
        // announced on the wrapper as well (see renderListData).
        mRvList.setAdapter(wrapper);
    }


    public void getDataFromIntent() {

        // getArguments must be non-null; an entry missing under either key reaches the presenter
        // as null.
        HeaderInsuranceInfo insuranceInfo = getArguments().getParcelable(ARG_INSURANCE_INFO);
        AskPriceParams askPriceParams = getArguments().getParcelable("ask_price_params");

        getPresenter().setIntentData(insuranceInfo, askPriceParams);

    }

    @Override
    public void renderListData(List<SectionPosition> data) {
        mInsuranceInfoAdapter.replaceAll(data);
        // replaceAll notifies only the inner adapter, so the wrapper attached to the RecyclerView
        // is refreshed too.
        wrapper.notifyDataSetChanged();
    }

    @Override
    public void renderHeader(String fuelSum, int totalResult) {
        mHeaderView.renderPrice(fuelSum, totalResult);
    }

    @Override
    public void OnHeaderImageClick() {
        showDialogHint(getPresenter().getInsuranceDepict());
    }


    private void showDialogHint(String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        AlertDialog hinddialog = builder
                .setMessage(title)
                .setPositiveButton(getString(R.string.car_condition_ok), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create();
        mHintDialog = hinddialog;
        hinddialog.show();
    }

    @OnClick(R.id.layout_bottom_button)
    public void askPrice() {
        Bundle bundle = new Bundle();
        // The city comes from saved preferences, and the car ids and names come from the
        // presenter's AskPriceParams.
        bundle.putParcelable("_select_city", SelectCityPreferences.getInstance(getActivity()).loadPreferences());
        bundle.putInt("select_car_id", getPresenter().getAskPriceParams().carId);
        bundle.putInt("select_car_series_id", getPresenter().getAskPriceParams().seriesId);
        bundle.putString("select_car_name", getPresenter().getAskPriceParams().carName);
        bundle.putString("select_car_series_name", getPresenter().getAskPriceParams().carSeriesName);

        startActivity(ActivityHelper.createIntent(getActivity(), AskPriceFragment.class.getName(),
                bundle), BaseFragment.HORIZONTAL);
    }

    @OnClick(R.id.image_back)
    public void onBackClick() {
        finish();
    }

}
