/*
 * Screen showing a car's fuel cost: a header with the total, a list of fuel values, and a button
 * that opens the ask price screen. In onViewCreated it passes its arguments to the presenter, then
 * builds the list with the header view added through a HeaderAndFooterWrapper. The presenter later
 * calls renderHeader and renderListData. Taps on the header icon or a row icon show a hint dialog
 * whose text is read from the presenter.
 */
package com.dorrorel.gcp.mvp.fragment.keepcar.keepcarfuelinfo;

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
import com.dorrorel.gcp.mvp.fragment.keepcar.entity.HeaderFuelInfo;
import com.dorrorel.gcp.mvp.fragment.keepcar.keepcarfuelinfo.entity.FuelInfoListItem;
import com.dorrorel.gcp.ui.askprice.askprice.AskPriceFragment;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.utils.preferences.SelectCityPreferences;
import com.dorrorel.gcp.widget.HeaderAndFooterWrapper;

import java.util.List;

import nucleus5.factory.RequiresPresenter;

@RequiresPresenter(FuelInfoPresenter.class)
public class FuelInfoFragment extends BaseFragment<FuelInfoPresenter> implements FuelInfoInteractor,
        FuelInfoAdapter.AdapterClickListener, KeepCarCommonHeaderView.HeaderClickListener{

    /**
     * Argument key for the header fuel data; getDataFromIntent reads the same literal.
     */
    public static final String ARG_FUEL_INFO = "fue_info" ;
    @BindView(R.id.rv_list)
    RecyclerView mRvList ;
    HeaderAndFooterWrapper wrapper ;
    private FuelInfoAdapter mFuelInfoAdapter ;
    KeepCarCommonHeaderView mHeaderView ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_keep_car_fuel_info, inflater ,container) ;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // renderHeader and renderListData use the header view and adapter that initRecycleView
        // creates, so they must not run before it.
        getDataFromIntent();
        initRecycleView() ;
    }

    /**
     * Holds only the most recent hint dialog, so onDestroyView can dismiss it together with the
     * view.
     */
    private AlertDialog mHintDialog ;
    @Override
    public void onDestroyView() {
        if (mHintDialog != null){
            mHintDialog.dismiss();
        }
        super.onDestroyView();
    }

    private void initRecycleView() {
        // The header is created in code and added to the wrapper rather than to FuelInfoAdapter,
        // so the inner adapter holds data rows only.
        mHeaderView = new KeepCarCommonHeaderView(getActivity()) ;
        mHeaderView.setHeaderClickListener(this);
        mFuelInfoAdapter = new FuelInfoAdapter() ;
        mFuelInfoAdapter.setAdapterClickListener(this);
        mRvList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL
                , false));
        wrapper = new HeaderAndFooterWrapper(mFuelInfoAdapter);
        wrapper.addHeaderView(mHeaderView) ;
        mRvList.setAdapter(wrapper);
    }

    public void getDataFromIntent() {
        // getArguments() must be non-null here. A missing key yields null, and with null fuel data
        // the presenter renders nothing.
        HeaderFuelInfo fuelinfo = getArguments().getParcelable("fue_info");
        AskPriceParams askPriceParams = getArguments().getParcelable("ask_price_params");
        getPresenter().setIntentData(fuelinfo , askPriceParams ) ;
    }

    @Override
    public void renderHeader(String price , int TitleID) {
        mHeaderView.renderPrice(price , TitleID);
    }

    @Override
    public void renderListData(List<FuelInfoListItem> list) {
        mFuelInfoAdapter.replaceAll(list);
        // replaceAll notifies only the inner adapter, so the wrapper, which is what the
        // RecyclerView holds, is notified as well.
        wrapper.notifyDataSetChanged() ;
    }

    @Override
    public void OnImagelickListener() {
        // The row icon shows the fuel name; the header icon below shows the fuel description.
        showDialogHint(getPresenter().getFuelName());
    }

    @Override
    public void OnHeaderImageClick() {
        showDialogHint(getPresenter().getfuelDepict());
    }

    /**
     * Each call builds and shows a new dialog and overwrites mHintDialog. The empty OK handler is
     * enough because a positive button dismisses the dialog by default.
     */
    private void showDialogHint(String dht){
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity()) ;
        dialog.setMessage(dht);
        dialog.setPositiveButton(getString(R.string.car_condition_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        mHintDialog = dialog.create() ;
        mHintDialog.show() ;
    }



    /**
     * These bundle keys are what the ask price screen reads.
     */
    @OnClick(R.id.layout_bottom_button)
    public void askPrice() {
        // Requires the ask_price_params argument, since every car field is read from it; the city
        // comes from the stored city preferences.
        Bundle bundle = new Bundle();
        bundle.putParcelable("_select_city", SelectCityPreferences.getInstance(getActivity
                ()).loadPreferences());
        bundle.putInt("select_car_id", getPresenter().getAskPriceParams().carId);
        bundle.putInt("select_car_series_id", getPresenter().getAskPriceParams().seriesId);
        bundle.putString("select_car_name", getPresenter().getAskPriceParams().carName);
        bundle.putString("select_car_series_name", getPresenter().getAskPriceParams().carSeriesName);

        startActivity(ActivityHelper.createIntent(getActivity(), AskPriceFragment.class.getName
                (), bundle), BaseFragment.HORIZONTAL);
    }

    @OnClick(R.id.image_back)
    public void onBackClick() {
        finish();
    }


}
