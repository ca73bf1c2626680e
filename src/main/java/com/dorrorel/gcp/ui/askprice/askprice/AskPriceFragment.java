/*
 * Runs the ask-for-lowest-price screen. Its arguments give the presenter the starting car series,
 * car and city; a RecyclerView then shows a dealer adapter wrapped with a header for name, phone,
 * car and city and a footer of agreement links. Picking a car opens a sub-car fragment in a right
 * drawer when a series is known, and a brand picker otherwise; car or city results update the
 * presenter and reload recommended dealers. Sending checks the inputs, puts the send button in a
 * busy state, and the presenter's callbacks either open the success page and finish, or restore
 * the button.
 */
package com.dorrorel.gcp.ui.askprice.askprice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.AskBottonPriceDealerListModel;
import com.dorrorel.gcp.model.CarModel;
import com.dorrorel.gcp.model.CarSeriesModel;
import com.dorrorel.gcp.model.CarSeriesRecommendListModel;
import com.dorrorel.gcp.model.CityModel;
import com.dorrorel.gcp.mvp.base.BaseActivity;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.ui.ContextHelper;
import com.dorrorel.gcp.ui.askprice.fragment.AskPriceSubCarFragment;
import com.dorrorel.gcp.ui.askprice.fragment.AskPriceSuccessFragment;
import com.dorrorel.gcp.ui.base.FragmentContainerActivity;
import com.dorrorel.gcp.ui.car.fragment.UserAgreementDialogFragment;
import com.dorrorel.gcp.ui.car.interactor.UserAgreementListener;
import com.dorrorel.gcp.ui.fragment.CarBrandFragment;
import com.dorrorel.gcp.ui.fragment.CityChooseFragment;
import com.dorrorel.gcp.ui.fragment.StaticPagesWebViewFragment;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.ui.web.SimpleWebViewFragment;
import com.dorrorel.gcp.utils.CommonUtil;
import com.dorrorel.gcp.utils.OverTimeUtil;
import com.dorrorel.gcp.utils.PhoneUtils;
import com.dorrorel.gcp.utils.RegexUtil;
import com.dorrorel.gcp.utils.TextUtil;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.utils.preferences.UserAgreePreferences;
import com.dorrorel.gcp.utils.remote.PhoneRecordModel;
import com.dorrorel.gcp.widget.BackPressedListener;
import com.dorrorel.gcp.widget.HeaderAndFooterWrapper;
import com.dorrorel.gcp.widget.KeyboardRelativeLayout;

import java.io.Serializable;

import nucleus5.factory.RequiresPresenter;

@RequiresPresenter(AskPricePresenter.class)
public class AskPriceFragment extends BaseFragment<AskPricePresenter> implements AskPriceInteractor,
        AskPriceHeaderView.HeaderClickListener, DrawerLayout.DrawerListener,
        BackPressedListener,AskPriceSubCarFragment.OnCarSelectListener,AskPriceAdapter.ItemClickListener ,UserAgreementListener{

    public static final String TAG = "AskPriceFragment";

    /**
     * Views bound from the fragment_ask_price layout, set only after setContentView in
     * onCreateView.
     */
    @BindView(R.id.layout_background)
    KeyboardRelativeLayout mKeyboardLayout;
    @BindView(R.id.layout_button_bottom)
    RelativeLayout mLayoutButtonBottom;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.text_send)
    TextView mTextSend;
    @BindView(R.id.progressbar_send)
    ProgressBar mProgressbarSend;
    @BindView(R.id.layout_dealer_top_loading)
    RelativeLayout mLayoutLoading;
    @BindView(R.id.layout_send)
    LinearLayout mLayoutSend;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.view_transparency)
    View mViewTransparency;
    @BindView(R.id.drawer_layout_ask_price)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.drawer_right_ask_price)
    View mDrawerRight;

    /**
     * Header and footer are plain views handed to the wrapper, so after changing them the wrapper,
     * not mAdapter, must be notified.
     */
    AskPriceHeaderView mHeaderView;
    AskPriceFooterView mFooterView;
    HeaderAndFooterWrapper wrapper;

    private AskPriceAdapter mAdapter;
    /**
     * Created on the first openSubCar call and reused after that; null means the drawer has never
     * been opened.
     */
    private AskPriceSubCarFragment mCurrentFragment;

    /**
     * Packs the ids and names under the same keys getDataFromIntent reads back; the long ids are
     * cast to int before storing.
     */
    public static void open(ContextHelper contextHelper, long blockId,long carId, String carId_name, String seriesName, String umengParams) {
        Bundle b = new Bundle();
        b.putInt("select_car_series_id", (int) blockId);
        b.putInt("select_car_id", (int) carId);
        b.putString("select_car_name",carId_name);
        b.putString("select_car_series_name",seriesName);
        b.putString("umeng_params", umengParams);
        Intent intent = ActivityHelper.createIntent(contextHelper.getContext(), AskPriceFragment.class.getName(), b);
        contextHelper.startActivity(intent, HORIZONTAL);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_ask_price, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Resize keeps the bottom send bar above the keyboard, and the keyboard stays hidden until
        // a field is tapped.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Must come before initView, which reads the series name that setIntentData gives the
        // presenter.
        getDataFromIntent();
        initView();
        initRecycleView();
    }

    @Override
    public void onDestroyView() {
        mHeaderView.onDestroyView();
        super.onDestroyView();
    }

    private void initView() {
        // With no series name the plain title is used; otherwise the name is put into the
        // formatted title.
        String carSeriesName = getPresenter().getCurrentCarSeriesName();
        if(TextUtil.isEmpty(carSeriesName)){
            mTextTitle.setText(getString(R.string.text_ask_price));
        }else {
            mTextTitle.setText(getString(R.string.text_ask_price_title, carSeriesName));
        }
        setupDrawer();
    }

    /**
     * The right drawer is sized to the full screen width and locked closed, so swiping cannot open
     * it; only openSubCar unlocks it.
     */
    private void setupDrawer() {
        mDrawerLayout.setScrimColor(getResources().getColor(R.color.color_dim_transparent));
        mDrawerLayout.setDrawerListener(this);
        ViewGroup.LayoutParams params = mDrawerRight.getLayoutParams();
        // Falls back to new MATCH_PARENT params when the drawer view has none, so the width can
        // still be set.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        int width = UiUtils.getScreenWidth(getActivity());
        params.width = width;
        mDrawerRight.setLayoutParams(params);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * Builds the header, adapter and footer, then wraps them in one HeaderAndFooterWrapper; the
     * header and footer constructors inflate at once, so the activity must be attached.
     */
    private void initRecycleView() {
        mHeaderView = new AskPriceHeaderView(AskPriceFragment.this);
        mHeaderView.setHeaderClickListener(this);
        mAdapter = new AskPriceAdapter();
        mAdapter.setItemClickListener(this);
        FoucsLinearLayoutManager layoutManager = new FoucsLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRvList.setLayoutManager(layoutManager);
        wrapper = new HeaderAndFooterWrapper(mAdapter);
        wrapper.addHeaderView(mHeaderView);
        mFooterView = new AskPriceFooterView(AskPriceFragment.this);
        wrapper.addFooterView(mFooterView);
        mRvList.setAdapter(wrapper);
    }

    /**
     * Reads the launch arguments; a missing car id reads as 0 and a missing series id as -1, the
     * value the rest of the fragment treats as "no series".
     */
    public void getDataFromIntent() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            CityModel selectCity = bundle.getParcelable("_select_city");
            int selectCarId = bundle.getInt("select_car_id");
            int selectCarSeriesId = bundle.getInt("select_car_series_id", -1);
            String select_car_name = bundle.getString("select_car_name");
            String select_car_series_name = bundle.getString("select_car_series_name");
            String umengParams = bundle.getString("umeng_params", "");
            // A known car id means there is nothing to wait for, so the loading layout is hidden
            // and the list shown right away.
            if (selectCarId != 0) {
                hideLoading();
            }
            getPresenter().setIntentData(selectCity, selectCarId,selectCarSeriesId,select_car_name,select_car_series_name,umengParams);
        }
    }

    private static final int REQUEST_CODE = 1006;

    /**
     * Type 1 opens the static agreement page in a container activity with the type in its extras;
     * any other type opens a web view with a privacy page address whose query ends with the
     * current time in milliseconds, so each open uses a different URL, for example
     * t=1700000000000.
     */
    @Override
    public void toStaticPagesWebViewFragment(int type) {
        if (type == 1) {
            Intent intent = new Intent(getActivity(), FragmentContainerActivity.class);
            intent.putExtra("class_name", StaticPagesWebViewFragment.class.getName());
            Bundle bundleExtras = new Bundle();
            bundleExtras.putInt("type", type);
            intent.putExtras(bundleExtras);
            startActivityForResult(intent, REQUEST_CODE, HORIZONTAL);
        } else {
            Bundle bundle = new Bundle();
            long currentTimeMillis = System.currentTimeMillis();
            String serviceUrl = "https://static.example/resource/appWebView/appAbuy/privacy.html?t=" + currentTimeMillis;
            bundle.putString("url", serviceUrl);
            bundle.putString("title", getString(R.string.text_title_protocol));
            bundle.putBoolean("show_share", false);
            Intent intent = ActivityHelper.createSinaIntent(getContext(), SimpleWebViewFragment.class.getName(), bundle);
            startActivityForResult(intent, REQUEST_CODE);
        }
    }

    /**
     * A known series (not -1) opens the sub-car drawer for it; otherwise a brand picker is started
     * with from_type 1 and its answer comes back under REQUEST_CAR_CHANGE.
     */
    @Override
    public void onClickChooseCar() {
        if (getPresenter().getCurrentSeriesId() != -1) {
            openSubCar(getPresenter().getCurrentSeriesId());
        } else {
            Intent intent = new Intent(getActivity(), FragmentContainerActivity.class);
            intent.putExtra("class_name", CarBrandFragment.class.getName());
            Bundle bundle = new Bundle();
            bundle.putInt("from_type", 1);
            intent.putExtras(bundle);
            startActivityForResult(intent, REQUEST_CAR_CHANGE, HORIZONTAL);
        }

    }

    public static final int REQUEST_CAR_CHANGE = 1008;

    /**
     * Starts the city chooser with from_type 3; its answer is handled under REQUEST_CITY_CHANGE.
     */
    @Override
    public void onClickChooseCity() {
        Intent intent = new Intent(getActivity(), FragmentContainerActivity.class);
        intent.putExtra("class_name", CityChooseFragment.class.getName());
        Bundle bundle = new Bundle();
        bundle.putInt("from_type", 3);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_CITY_CHANGE, HORIZONTAL);
    }

    @Override
    public void onClickRefresh() {
        getPresenter().getRecommendDealers();
    }

    /**
     * The overlay toggled here is switched back by renderAskPriceFinish or renderAskPriceFailure;
     * the timestamp and the adapter's current dealer ids go with the request.
     */
    @Override
    public void onClickAskPrice(String userName,String userPhone) {
        fadeGone(true, mViewTransparency);
        long timeStamp = System.currentTimeMillis();
        getPresenter().askPriceRequest(timeStamp,userName,userPhone,mAdapter.getDealerIds());
    }

    public static final int REQUEST_CITY_CHANGE = 1009;

    /**
     * The sub-car fragment is added only once, with the series id, the current car id when it is
     * not -1, and necessary set to true; later calls just show it again. In both cases the drawer
     * is given to the fragment, unlocked and opened.
     */
    private void openSubCar(int carId) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (mCurrentFragment == null) {
            Bundle bundle = new Bundle();
            bundle.putInt("car_series_id", carId);
            if (getPresenter().getCurrentCarId() != -1) {
                bundle.putInt("car_id", getPresenter().getCurrentCarId());
            }
            bundle.putBoolean("necessary", true);
            mCurrentFragment = AskPriceSubCarFragment.newInstance(bundle);
            mCurrentFragment.setOnCarSelectListener(this);
            transaction.add(R.id.fragment_container_ask_price, mCurrentFragment, AskPriceSubCarFragment.TAG);
        } else {
            transaction.show(mCurrentFragment);
        }
        // commitAllowingStateLoss lets the commit go through even after state has been saved, at
        // the cost that the change may not survive a state restore.
        transaction.commitAllowingStateLoss();
        mCurrentFragment.setFrameDrawer(mDrawerLayout, mDrawerRight);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, mDrawerRight);
        mDrawerLayout.openDrawer(mDrawerRight);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a user backing out, leave the current selection
        // untouched.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAR_CHANGE:
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            Serializable selectCarSerials = bundle.getSerializable("select_car");
                            String seletName = bundle.getString("select_car_name");
                            // The picker may return either a whole series or a single car. A
                            // series sets only the series id and shows its name; a car sets the
                            // car id, takes the series id from the extras (0 if absent) and uses
                            // the car's own name when no name was passed.
                            if (selectCarSerials instanceof CarSeriesModel) {
                                CarSeriesModel carSeriesModel = (CarSeriesModel) selectCarSerials;
                                getPresenter().setCurrentSeriesId(carSeriesModel.getSeriesId());
                                getPresenter().getRecommendDealers();
                                showCarName(carSeriesModel.getSeriesName());
                            } else if (selectCarSerials instanceof CarModel) {
                                CarModel carModel = (CarModel) selectCarSerials;
                                getPresenter().setCurrentCarId(carModel.getCarId());
                                int select_car_series_id = bundle.getInt("select_car_series_id");
                                getPresenter().setCurrentSeriesId(select_car_series_id);
                                if (TextUtils.isEmpty(seletName)) {
                                    seletName = carModel.getName();
                                }
                                // Dealers are reloaded even when no name is known; the header's
                                // car label is then left as it was.
                                getPresenter().getRecommendDealers();
                                if (!TextUtils.isEmpty(seletName)) {
                                    getPresenter().setCurrentCarName(seletName);
                                    showCarName(seletName);
                                }
                            }
                        }
                    }
                    break;
                // Reads the chosen city (an empty name when absent), re-enables sending, clears
                // the list into a loading state, and then asks the presenter for dealers in that
                // city.
                case REQUEST_CITY_CHANGE:
                    if (data != null) {
                        Bundle extras = data.getExtras();
                        CityModel city = extras.getParcelable("select_city");
                        showCityName(city == null ? "" : city.getCityName());
                        askPriceBtnStatus(true);
                        showDealersLoading();
                        getPresenter().setSelectCity(city);
                        getPresenter().getRecommendDealers();
                    }
                    break;
            }
        }
    }

    /**
     * lock and unlock are paired with the drawer's open and closed events, the same pair
     * updateSendState uses while sending.
     */
    @Override
    public void onDrawerOpened(View drawerView) {
        lock();
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    @Override
    public void onDrawerClosed(View drawerView) {
        unlock();
    }

    /**
     * Returns false while no sub-car fragment exists, so the host handles back as usual; otherwise
     * the sub-car fragment decides.
     */
    @Override
    public boolean onBackPressed() {
        return mCurrentFragment != null && mCurrentFragment.onBackPressed();
    }


    /**
     * Called by the sub-car fragment; the car's full name is stored in the presenter first and
     * then shown only when it is not empty.
     */
    @Override
    public void onCarSelect(CarModel car) {
        getPresenter().setCurrentCarId(car.getCarId());
        getPresenter().setCurrentCarName(car.getFullName());
        getPresenter().getRecommendDealers();
        if(!TextUtils.isEmpty(getPresenter().getCurrentCarName())){
            showCarName(getPresenter().getCurrentCarName());
        }
    }

    @Override
    public void showUserInfo(String userName,String userPhone) {
        mHeaderView.showUserInfo(userName,userPhone);
        wrapper.notifyDataSetChanged();
    }

    /**
     * Names are trimmed before display; an empty name leaves the header unchanged but still
     * refreshes the wrapper.
     */
    @Override
    public void showCarName(String carName) {
        if (!TextUtil.isEmpty(carName)){
            carName = carName.trim();
            mHeaderView.showCarName(carName);
        }
        wrapper.notifyDataSetChanged();
    }

    @Override
    public void showCityName(String city) {
        mHeaderView.showCityName(city);
        wrapper.notifyDataSetChanged();
    }

    /**
     * A fresh dealer list re-enables the send button before the adapter contents are replaced.
     */
    @Override
    public void renderListData(AskBottonPriceDealerListModel askPriceDealers) {
        askPriceBtnStatus(true);
        mAdapter.replaceAll(askPriceDealers);
        wrapper.notifyDataSetChanged();
    }

    /**
     * Clears the busy state, starts the success page with the recommended series list and the car
     * name, then finishes this activity when it is a BaseActivity. The name and phone fields are
     * left disabled because the screen is closing.
     */
    @Override
    public void renderAskPriceSuccess(CarSeriesRecommendListModel modelList,String askPriceModel) {
        AskPriceSuccess();

        Intent intent = new Intent();
        intent.setClass(getActivity(), FragmentContainerActivity.class);
        intent.putExtra("class_name", AskPriceSuccessFragment.class.getName());
        Bundle supplyBundle = new Bundle();
        supplyBundle.putSerializable("ask_price_car_models",modelList);
        supplyBundle.putString("ask_price_car_name",askPriceModel);
        intent.putExtras(supplyBundle);
        startActivity(intent, HORIZONTAL);
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).finish(false);
        }
    }

    /**
     * Shows the message, hides the overlay again and restores the editable, idle send state so the
     * user can retry.
     */
    @Override
    public void renderAskPriceFailure(String msg) {
        show(msg);
        fadeGone(false, mViewTransparency);
        AskPriceFailure();
    }

    /**
     * Shows the message, empties the dealer list and puts the header into its failure state.
     */
    @Override
    public void showDealersFailure(String msg) {
        show(msg);
        mAdapter.clear();
        mHeaderView.Failure();
    }

    @Override
    public void showDealersHideLoading() {
        mHeaderView.showDealersHideLoading();
    }

    @Override
    public void hideDealerInfo() {
        mHeaderView.hideDealerInfo();
        mAdapter.clear();
    }

    @Override
    public void showDealersLoading() {
        mHeaderView.showDealersLoading();
        mAdapter.clear();
    }

    @Override
    public void showDealerInfo() {
        mHeaderView.showDealerInfo();
    }

    @Override
    public void renderAskPriceFinish() {
        fadeGone(false, mViewTransparency);
    }

    @Override
    public void showLoading() {
        fadeGone(false, mRvList);
    }

    /**
     * Swaps the loading layout for the list; getDataFromIntent and showFailure both end up here.
     */
    @Override
    public void hideLoading() {
        fadeGone(false, mLayoutLoading);
        fadeGone(true, mRvList);
    }

    @Override
    public void showFailure(String msg) {
        show(msg);
        hideLoading();
    }

    @OnClick(R.id.text_back)
    public void clickBack(View view){
        getActivity().finish();
    }

    /**
     * Reads the name (trimmed) and phone from the header fields; verifyParams returns true when
     * sending must stop, and otherwise has already switched the UI to sending.
     */
    @OnClick(R.id.layout_send)
    public void onClickAskPrice(View view){
        String userName = mHeaderView.mEditUser.getText().toString().trim();
        String userPhone = mHeaderView.mEditPhone.getText().toString();
        boolean flag = verifyParams(userName, userPhone);
        if (flag){
            return;
        }
        onClickAskPrice(userName,userPhone);
    }

    /**
     * Checks in order that a car or series is chosen (not both -1), the name is present and
     * matches RegexUtil.regNameOk, and the phone is present; the first failing check shows its
     * message and returns true. On success it hides the keyboard if open and enters the sending
     * state.
     */
    private boolean verifyParams(String userName,String userPhone) {
        if (getPresenter().getCurrentCarId() == -1 && getPresenter().getCurrentSeriesId() == -1){
            showErrorText(R.string.text_select_car_none);
            return true;
        }
        if (TextUtils.isEmpty(userName)) {
            showErrorText(R.string.text_user_name_none);
            return true;
        }
        if (!RegexUtil.regNameOk(userName)){
            showErrorText(R.string.text_user_name_error);
            return true;
        }
        if (TextUtils.isEmpty(userPhone)){
            showErrorText(R.string.text_phone_none);
            return true;
        }
        if (mHeaderView.isSoftInputShow){
            CommonUtil.hideSoftKeyboard(getActivity(), mHeaderView.mEditPhone);
        }
        updateSendState(true);
        return false;
    }

    private void showErrorText(int resId) {
        show(getString(resId));
    }

    /**
     * true disables both header fields, locks and shows the progress bar with the in-progress
     * label; false reverses each of these steps.
     */
    private void updateSendState(boolean displaySending){
        mHeaderView.mEditUser.setEnabled(!displaySending);
        mHeaderView.mEditPhone.setEnabled(!displaySending);
        if (displaySending) {
            lock();
            mProgressbarSend.setVisibility(View.VISIBLE);
            mTextSend.setText(R.string.text_ask_price_ing);
        }else {
            unlock();
            mProgressbarSend.setVisibility(View.GONE);
            mTextSend.setText(R.string.text_ask_price);
        }
    }

    public void askPriceBtnStatus(boolean enable){
        if(enable){
            mLayoutSend.setEnabled(true);
        }else {
            mLayoutSend.setEnabled(false);
        }
    }

    public void AskPriceFailure(){
        updateSendState(false);
    }

    /**
     * Unlike updateSendState(false), this does not re-enable the name and phone fields.
     */
    public void AskPriceSuccess(){
        unlock();
        mProgressbarSend.setVisibility(View.GONE);
        mTextSend.setText(R.string.text_ask_price);
    }

    /**
     * The adapter reports a dealer check change, and the send button's enabled state follows it.
     */
    @Override
    public void itemClickListener(boolean checked) {
        askPriceBtnStatus(checked);
    }

    /**
     * Quick repeat taps are ignored. A dealer with a nonzero hidden flag needs the user agreement
     * first, so until it is accepted a dialog is shown and the call happens later in onAgreeClick;
     * otherwise the number is dialed at once.
     */
    @Override
    public void onPhoneClick(AskBottonPriceDealerListModel.Dealer dealer) {
        if (OverTimeUtil.isFastClick()){
            return;
        }
        if (dealer.getHidden() != 0 && !UserAgreePreferences.getInstance(getContext()).isUserAgree()) {
            UserAgreementDialogFragment.showUserAgreementDialog(getChildFragmentManager(),getHttpData(dealer));
        } else {
            PhoneUtils.dialWithWarning(getActivity(), dealer.getTelephone(),dealer.isExtExists(), "询低价页", getHttpData(dealer));
        }
    }

    /**
     * The series id comes from the launch arguments (0 if absent), not from the presenter, so it
     * does not follow a series changed on this screen.
     */
    public PhoneRecordModel getHttpData(AskBottonPriceDealerListModel.Dealer dealer){
        PhoneRecordModel phoneRecordModel = new PhoneRecordModel();
        phoneRecordModel.telephone = dealer.getTelephone();
        phoneRecordModel.did = dealer.getDealerId();
        phoneRecordModel.seriesId = getArguments().getInt("select_car_series_id",0);
        phoneRecordModel.isExtExists = dealer.isExtExists();
        return phoneRecordModel;
    }

    /**
     * Called after the agreement dialog is accepted, with the record built by getHttpData; a null
     * record dials nothing.
     */
    @Override
    public void onAgreeClick(PhoneRecordModel model) {
        if (model != null){
            PhoneUtils.dialWithWarning(getActivity(), model.telephone,model.isExtExists, "询低价页", model);
        }
    }
}
