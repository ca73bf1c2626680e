/*
 * Shows the dealers that sell one car series in a chosen city: it fetches the dealer list over the
 * network, then filters and re-sorts it locally from a side drawer. The series id and name come
 * from the fragment arguments. The city starts from the saved city preferences and can change
 * through the city picker, through a prompt when the located city differs, or through a preference
 * change that is seen on resume. Loading is driven by pager selection: the first selection starts
 * location, and the EventBus LocateEvent result triggers the first load, while later selections
 * and resumes go through loadOrNot to reconcile the city. The mLoading and mLoaded flags keep
 * dialogs and events from starting duplicate requests, and isClick blocks repeated navigation
 * until the next onResume.
 */
package com.dorrorel.gcp.ui.car.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.foolchen.volley.CallBack;
import com.foolchen.volley.VolleyError;
import com.foolchen.volley.custom.PrivacyRequest;
import com.dorrorel.gcp.MyApplication;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CityModel;
import com.dorrorel.gcp.model.DealerModel;
import com.dorrorel.gcp.model.DealersModel;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.mvp.fragment.dealer.dealerdetail.DealerDetailNewFragment;
import com.dorrorel.gcp.request.Apis;
import com.dorrorel.gcp.ui.car.adapter.slide.SimpleSlideCreator;
import com.dorrorel.gcp.ui.car.adapter.tab.SnackUtilHelper;
import com.dorrorel.gcp.ui.car.interactor.UserAgreementListener;
import com.dorrorel.gcp.ui.fragment.AskBottomPriceFragment;
import com.dorrorel.gcp.ui.fragment.CityChooseFragment;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.ui.util.DealerHelper;
import com.dorrorel.gcp.ui.util.DrawerLayoutHelper;
import com.dorrorel.gcp.ui.util.DrawerLayoutHelperInjector;
import com.dorrorel.gcp.ui.util.PagerSelectedListener;
import com.dorrorel.gcp.utils.OverTimeUtil;
import com.dorrorel.gcp.utils.PhoneUtils;
import com.dorrorel.gcp.utils.SensorEventReportTools;
import com.dorrorel.gcp.utils.TextUtil;
import com.dorrorel.gcp.utils.U;
import com.dorrorel.gcp.utils.location.MyLocationProvider;
import com.dorrorel.gcp.utils.location.event.LocateEvent;
import com.dorrorel.gcp.utils.preferences.LoginPreferences;
import com.dorrorel.gcp.utils.preferences.SelectCityPreferences;
import com.dorrorel.gcp.utils.preferences.UserAgreePreferences;
import com.dorrorel.gcp.utils.remote.PhoneRecordModel;
import com.dorrorel.gcp.widget.snackbar.SnackHelper;
import com.dorrorel.gcp.widget.snackbar.SnackUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as listener for the dealer adapter, city picker, drawer list and user-agreement dialog,
 * so every user action on this page funnels back into the fields below.
 */
public class CarSeriesDealerFragment extends BaseFragment implements PagerSelectedListener, CarSeriesDealerAdapter.Listener, DrawerLayoutHelperInjector, CityChooseFragment.ChooseListener, SimpleDrawerFragment.Listener, SnackUtilHelper ,UserAgreementListener {

    public static final String TAG = "CarSeriesDealerFragment";

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    @BindView(R.id.layout_empty)
    LinearLayout mLayoutEmpty;

    @BindView(R.id.layout_failed)
    LinearLayout mLayoutFailed;

    @BindView(R.id.text_city_name)
    TextView mTextCityName;

    @BindView(R.id.text_dealer_type)
    TextView mTextDealerType;

    @BindView(R.id.text_sort_type)
    TextView mTextSortType;

    @BindView(R.id.text_empty)
    TextView mTextEmpty;

    @BindView(R.id.layout_sort)
    LinearLayout mLayoutSort;

    @BindView(R.id.layout_snack)
    FrameLayout mLayoutSnack;

    private CarSeriesDealerAdapter mAdapter;

    /**
     * City id, province id and name used in the request URL; they are always replaced together in
     * onCityChosen, loadOrNot and the warning dialog's confirm handler.
     */
    private int mSeriesId;
    private String mCityId;
    private String mProvinceId;
    private String mCityName;
    private String mSeriesName;

    /**
     * Current filter and sort ids; they are passed to the adapter's sort and to the drawer as the
     * preselected entry.
     */
    private int mDealerType = 1;
    private int mSortType = 0;

    /**
     * Whether this page is the selected pager page; onResume only reconciles the city while
     * selected.
     */
    private boolean mSelected;
    /**
     * Set by onCityChosen so the onResume that follows a return from the city picker skips
     * loadOrNot, because load has already run for the new city.
     */
    private boolean mCityChosen;
    private AlertDialog mAlertDialog;
    /**
     * mLoaded means the last request succeeded, mLoading means one is in flight, and
     * mLocateFinished means a LocateEvent for this fragment ended in success or failure.
     */
    private boolean mLoaded;
    private boolean mLoading;
    private boolean mLocateFinished;

    private SnackUtil mSnackUtil;

    /**
     * Coordinates handed to the adapter for distance sorting; they stay 0 when no located city was
     * known.
     */
    private double mLongitude;
    private double mLatitude;

    private SimpleSlideCreator mDealerCreator;
    private SimpleSlideCreator mSortCreator;
    private DrawerLayoutHelper mDrawerLayoutHelper;
    /**
     * Guards navigation clicks so one tap opens one screen; cleared in onResume when the user
     * comes back.
     */
    private boolean isClick;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // getArguments returns null if no arguments were set, so the fragment must be created with
        // a bundle holding series_id.
        mSeriesId = bundle.getInt("series_id");
        mSeriesName = bundle.getString("series_name");
        mCityId = getCityUtil().getCityId();
        mCityName = getCityUtil().getCityName();
        mProvinceId = getCityUtil().getProvinceId();

        // The located city may still be null at this point, in which case the coordinates keep
        // their default of 0.
        CityModel model = getLocationProvider().getLocatedCity();
        if (model != null) {
            mLongitude = model.getLongitudeDouble();
            mLatitude = model.getLatitudeDouble();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_car_series_dealer, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The snack bar is bound to this fragment and released in onDestroyView.
        mSnackUtil = SnackHelper.getInstance().getSnackBar(this, getActivity(), mLayoutSnack, R.layout.layout_snack);

        // Every content view starts hidden; load fades in the progress bar, and later the list or
        // the empty or failed layout.
        mLayoutFailed.setVisibility(View.GONE);
        mLayoutEmpty.setVisibility(View.GONE);
        mLayoutSort.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mTextCityName.setText(mCityName);
    }

    @Override
    public void onDestroyView() {
        // Pending requests tagged with this fragment are cancelled along with the snack bar before
        // the views go away.
        SnackHelper.getInstance().destroy(this);
        cancelAllRequests(this);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is paired with the unregister in onPause, so location events are only
        // received while resumed.
        getLocationProvider().register(this);
        // After the city picker returns, mCityChosen is true and this check is skipped; both flags
        // are then reset for the next resume.
        if (mSelected && !mCityChosen) {
            loadOrNot();
        }

        mCityChosen = false;
        isClick = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        getLocationProvider().unregister(this);
    }

    @Override
    public void setDrawerLayoutHelper(DrawerLayoutHelper drawerLayoutHelper) {
        mDrawerLayoutHelper = drawerLayoutHelper;
    }

    @Override
    public void onSelected(boolean selected) {
        // The first selection starts location, and the LocateEvent handler performs the load. Once
        // location is finished, nothing loaded and nothing in flight leads to a plain load;
        // otherwise the city is reconciled.
        if (selected) {
            U.o(this, "chexijingxiaoshangye");
            if (!mLocateFinished) {
                getLocationProvider().start(this);
            } else if (!mLoading && !mLoaded) {
                load();
            } else
                loadOrNot();

        } else if (!mLocateFinished) {
            getLocationProvider().stop();
        }
        mSelected = selected;
    }

    @OnClick(R.id.layout_failed)
    void load() {
        mLoading = true;
        mLoaded = false;

        fadeGone(false, mLayoutFailed, mLayoutEmpty, mRecyclerView);
        fadeGone(true, mProgressBar);

        // Caching is turned off below, so each call fetches fresh data. The response handler swaps
        // in a new adapter and applies the current filter and sort before display.
        PrivacyRequest<DealersModel> request = new PrivacyRequest<>(buildUrl(), DealersModel.class, new CallBack<DealersModel>() {
            @Override
            public void onResponse(DealersModel dealersModel) {
                // The previous adapter is cleared before being replaced by one built from the new
                // dealers.
                if (mAdapter != null)
                    mAdapter.clear();

                mAdapter = createAdapter(dealersModel);
                mAdapter.sort(mDealerType, mSortType, mLongitude, mLatitude);
                mRecyclerView.setAdapter(mAdapter);
                // checkEmpty returns false in every case, so the list is faded in after each
                // response, and the empty layout shows on top when there are no rows.
                if (!checkEmpty()) {
                    fadeGone(true, mRecyclerView);
                }

                fadeGone(false, mProgressBar);
                // The sort bar is first shown after a successful response.
                fadeGone(true, mLayoutSort);

                mLoading = false;
                mLoaded = true;
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the tappable failed layout is shown; tapping it calls load again
                // through the OnClick binding.
                mSnackUtil.setBackgroundResId(R.drawable.drawable_of_net_error);
                mSnackUtil.show(error);
                fadeGone(true, mLayoutFailed);
                fadeGone(false, mProgressBar, mRecyclerView, mLayoutEmpty);

                mLoading = false;
                mLoaded = false;
            }

            private CarSeriesDealerAdapter createAdapter(DealersModel model) {
                return new CarSeriesDealerAdapter(model.getDealers(), CarSeriesDealerFragment.this);
            }
        });
        request.setShouldCache(false);
        executeRequest(request, this);
    }

    /**
     * Fills the URL template in this order: series id, the literal "1", province id, city id, user
     * id. A uid of 0 fills the last slot with an empty string, so the query carries no user id.
     */
    private String buildUrl() {
        LoginPreferences preferences = LoginPreferences.getInstance(getActivity());
        int uid = preferences.getUid();
        return String.format(Apis.CAR_DEALER_URL, String.valueOf(mSeriesId),
                String.valueOf(1),
                mProvinceId, mCityId, uid != 0 ? String.valueOf(uid) : "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LocateEvent event) {
        // Identity comparison on the tag accepts only locate results started by this fragment.
        if (event != null && event.getTag() == this) {
            LocateEvent.LocateState state = event.getState();
            switch (state) {
                case SUCCESS:
                    // loadOrNot returns true when it either showed the city warning or started a
                    // reload itself; only when it did neither and nothing is loaded or loading
                    // does this load directly.
                    if (!loadOrNot() && !mLoading && !mLoaded)
                        load();

                    mLocateFinished = true;
                    break;
                case FAILED:
                    // A failed locate still loads with the current city, so the page is never left
                    // without a request.
                    mLocateFinished = true;
                    load();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns true when it took over the load decision. Example: with mCityId "A", a located city
     * "B" and isCancelled false, the warning dialog is shown. If instead the saved city preference
     * changed to "C" elsewhere, the fields are switched to "C" and a reload starts.
     */
    private boolean loadOrNot() {
        CityModel locatedCity = getLocationProvider().getLocatedCity();
        String locCityId = locatedCity == null ? "" : locatedCity.getCityId();
        // mCityId must be non-null when a located city id is present, since equalsIgnoreCase is
        // called on it.
        if (!TextUtil.isEmpty(locCityId) && !mCityId.equalsIgnoreCase(locCityId) && !MyApplication.isCancelled) {
            createAndDisplayWarning();
            return true;
        }

        String selectedCityId = getCityUtil().getCityId();
        if (!TextUtil.isEmpty(selectedCityId) && !TextUtil.isEmpty(mCityId) && !mCityId.equalsIgnoreCase(selectedCityId)) {
            mCityId = selectedCityId;
            mProvinceId = getCityUtil().getProvinceId();
            mCityName = getCityUtil().getCityName();
            mTextCityName.setText(mCityName);

            load();
            return true;
        }

        return false;
    }

    private void createAndDisplayWarning() {
        // Cancelling an open dialog runs its cancel listener, which may start a load if nothing is
        // loaded yet.
        if (mAlertDialog != null && mAlertDialog.isShowing())
            mAlertDialog.cancel();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.text_warning_change_city);
        builder.setPositiveButton(R.string.text_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Confirming saves the located city as the selected city, then rereads every city
                // field and the coordinates from preferences before reloading.
                getCityUtil().savePreferences(getLocationProvider().getLocatedCity());
                mCityId = getCityUtil().getCityId();
                mCityName = getCityUtil().getCityName();
                mProvinceId = getCityUtil().getProvinceId();

                mLongitude = getCityUtil().getLongitudeDouble();
                mLatitude = getCityUtil().getLatitudeDouble();

                mTextCityName.setText(mCityName);

                load();
            }
        }).setNegativeButton(R.string.text_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Declining keeps the current city and only loads if nothing is loaded or in
                // flight.
                if (!mLoading && !mLoaded)
                    load();
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (!mLoading && !mLoaded)
                    load();
            }
        });

        mAlertDialog = builder.create();
        mAlertDialog.show();

        // Set once the prompt is shown, so later loadOrNot calls skip the located-city check and
        // do not prompt again.
        MyApplication.isCancelled = true;
    }

    private SelectCityPreferences getCityUtil() {
        return SelectCityPreferences.getInstance(getActivity());
    }

    private MyLocationProvider getLocationProvider() {
        return MyLocationProvider.getInstance();
    }

    @Override
    public void onDial(DealerModel dealerModel) {
        // Repeated taps within the fast-click window are dropped.
        if (OverTimeUtil.isFastClick()){
            return;
        }

        // A dealer with a non-zero hidden value needs the user agreement first; the dialog gets
        // the call record, and onAgreeClick dials with it after agreement.
        if (dealerModel.getHidden() != 0 && !UserAgreePreferences.getInstance(getContext()).isUserAgree()) {
            UserAgreementDialogFragment.showUserAgreementDialog(getChildFragmentManager(),getHttpData(dealerModel));
            return;
        }
        PhoneUtils.dialWithWarning(getActivity(), dealerModel.getDealerTel(),
                dealerModel.isExtExists(), "\u8f66\u7cfb\u7ecf\u9500\u5546\u9875", getHttpData(dealerModel));
    }

    /**
     * Packs the dealer's phone, id, extension flag and this page's series id into the record
     * passed to the dialer and to the agreement dialog.
     */
    public PhoneRecordModel getHttpData(DealerModel model) {
        PhoneRecordModel record = new PhoneRecordModel();
        record.telephone = model.getDealerTel();
        record.did =  model.getDealerId();
        record.seriesId = mSeriesId;
        record.isExtExists = model.isExtExists();
        return record;
    }

    @Override
    public void onAskPrice(DealerModel dealerModel) {
        // Ignored while a previous navigation click is pending; isClick is cleared in onResume.
        if (isClick){
            return;
        }
        isClick = true;
        U.o(this, "xundijia", "\u8f66\u7cfb\u7ecf\u9500\u5546\u9875");
        SensorEventReportTools.setIF("serdetail_4Slist");

        Bundle args = new Bundle();

        args.putString("umeng_params", "\u8f66\u7cfb\u7ecf\u9500\u5546\u9875\u8be2\u4ef7");
        // The saved city is passed on so the price request screen starts with the same city.
        args.putParcelable("_select_city", getCityUtil().loadPreferences());
        args.putInt("select_car_series_id", mSeriesId);

        // A null dealer is allowed; the request then carries no dealer id.
        if (dealerModel != null) {
            args.putInt("select_dealer_id", dealerModel.getDealerId());
        }
        args.putString("select_car_name", mSeriesName);

        Intent intent = ActivityHelper.createIntent(getActivity(), AskBottomPriceFragment.class.getName(), args);
        startActivity(intent, HORIZONTAL);
    }

    @Override
    public void onItemClick(DealerModel dealerModel) {
        if (isClick){
            return;
        }
        isClick = true;
        U.o(this, "jingxiaoshangxiangqingye", "\u8f66\u7cfb\u7ecf\u9500\u5546\u9875");
        Bundle args = new Bundle();
        args.putInt("dealer_id", dealerModel.getDealerId());
        args.putInt("series_id", mSeriesId);
        Intent intent = ActivityHelper.createIntent(getActivity(), DealerDetailNewFragment.class.getName(), args);
        startActivity(intent, HORIZONTAL);
    }

    @OnClick(R.id.layout_city)
    void chooseCity() {
        // Example: a double tap opens the picker once, because the second tap sees isClick already
        // true.
        if (isClick){
            return;
        }
        U.o(this, "chengshi", "\u8f66\u7cfb\u7ecf\u9500\u5546\u9875");
        isClick = true;
        Bundle bundle = new Bundle();
        bundle.putInt("from_type", 3);
        Intent intent = ActivityHelper.createIntent(getActivity(), CityChooseFragment.class.getName(), bundle);
        // Request code 1010 is the code matched in onActivityResult.
        startActivityForResult(intent, 1010, HORIZONTAL);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without extras, or from other request codes, are ignored.
        if (requestCode == 1010 && data != null && data.getExtras() != null) {
            CityModel city = data.getExtras().getParcelable("select_city");
            onCityChosen(city);
        }
    }

    @Override
    public void onCityChosen(CityModel cityModel) {
        // Marks the city as chosen so the onResume that follows does not reconcile the city over
        // this choice.
        mCityChosen = true;
        mCityId = cityModel.getCityId();
        mCityName = cityModel.getCityName();
        mProvinceId = cityModel.getProvinceId();
        mTextCityName.setText(mCityName);

        load();
    }

    @OnClick(R.id.layout_dealer_type)
    void chooseDealerType() {
        U.o(this, "xuanjingxiaoshangleibie", "\u8f66\u7cfb\u7ecf\u9500\u5546\u9875");
        // Without an injected drawer helper the tap does nothing.
        if (mDrawerLayoutHelper != null)
            mDrawerLayoutHelper.displayDrawerLayout(createSimpleFragmentIfNecessary(1,
                    mDealerType).createIfNecessary(), Gravity.END);
    }

    @OnClick(R.id.layout_sort_type)
    void chooseSortType() {
        U.o(this, "xuanpaixu", "\u8f66\u7cfb\u7ecf\u9500\u5546\u9875");
        if (mDrawerLayoutHelper != null)
            mDrawerLayoutHelper.displayDrawerLayout(createSimpleFragmentIfNecessary(2,
                    mSortType).createIfNecessary(), Gravity.END);
    }

    @Override
    public void onItemChosen(int fromType, int id, String name) {
        if (fromType == 1) {
            mDealerType = id;
            mTextDealerType.setText(name);
        } else if (fromType == 2) {
            if (id == 0){
                U.o(this, "morenpaixu", "\u8f66\u7cfb\u7ecf\u9500\u5546\u9875\u9009\u6392\u5e8f\u62bd\u5c49");
            }else if (id ==1){
                U.o(this, "anjiage", "\u8f66\u7cfb\u7ecf\u9500\u5546\u9875\u9009\u6392\u5e8f\u62bd\u5c49");
            }else {
                U.o(this, "anjuli", "\u8f66\u7cfb\u7ecf\u9500\u5546\u9875\u9009\u6392\u5e8f\u62bd\u5c49");
            }

            mSortType = id;
            mTextSortType.setText(name);
        }
        if (mAdapter != null) {
            mAdapter.sort(mDealerType, mSortType, mLongitude, mLatitude);
            mRecyclerView.scrollToPosition(0);
        }
        checkEmpty();
    }

    @Override
    public void closeDrawer() {
        if (mDrawerLayoutHelper != null)
            mDrawerLayoutHelper.closeDrawerLayout(Gravity.END);
    }

    /**
     * Reuses one creator per type. On reuse it refreshes the bundle's type, preselected id and
     * item list, because the sort options depend on whether location has succeeded by now. Types
     * other than 1 or 2 leave the title null and cache nothing.
     */
    private SimpleSlideCreator createSimpleFragmentIfNecessary(int type, int id) {
        SimpleSlideCreator creator = null;
        String title = null;
        if (type == 1) {
            creator = mDealerCreator;
            title = getString(R.string.text_title_of_car_dealer);
        } else if (type == 2) {
            creator = mSortCreator;
            title = getString(R.string.text_sort);
        }

        if (creator == null) {
            Bundle args = new Bundle();
            args.putInt("type", type);
            args.putParcelableArrayList("data", buildSimplePairs(type));
            args.putInt("id", id);
            args.putString("title", title);
            creator = new SimpleSlideCreator(getActivity(), args, this);

            if (type == 1)
                mDealerCreator = creator;
            else if (type == 2) {
                args.putString("umeng_param", "\u8f66\u7cfb\u7ecf\u9500\u5546\u9875\u9009\u6392\u5e8f\u62bd\u5c49");
                mSortCreator = creator;
            }
        } else {
            Bundle bundle = creator.getArgs();
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putInt("type", type);
            bundle.putInt("id", id);
            bundle.putParcelableArrayList("data", buildSimplePairs(type));
            creator.setArgs(bundle);
        }
        return creator;
    }

    /**
     * Type 1 gives the dealer type list, and any other type gives the sort list, which is built
     * knowing whether a located city exists.
     */
    private ArrayList<SimpleDrawerFragment.SimplePair> buildSimplePairs(int type) {
        return type == 1 ? DealerHelper.buildDealers() :
                DealerHelper.buildSorts(isLocateSuccess());
    }

    private boolean isLocateSuccess() {
        return getLocationProvider().getLocatedCity() != null;
    }

    /**
     * Shows or hides the empty layout from the adapter's row count, and always returns false.
     */
    private boolean checkEmpty() {
        if (mAdapter.getItemCount() == 0) {
            mTextEmpty.setText(R.string.text_there_is_no_dealer);
            fadeGone(true, mLayoutEmpty);
        } else {
            fadeGone(false, mLayoutEmpty);
        }
        return false;
    }

    private void checkLocal(DealersModel model) {
        if (model != null && !model.isLocal() && model.getDealers() != null && model.getDealers().size() > 0) {
            mSnackUtil.setBackgroundResId(R.drawable.drawable_of_net_error);
            mSnackUtil.show(R.string.text_there_is_no_dealer_and_show_dealers_in_province);
        }
    }

    @Override
    public SnackUtil getSnackUtil() {
        return mSnackUtil;
    }

    @Override
    public void onAgreeClick(PhoneRecordModel mRecord) {
         if (mRecord != null){
             PhoneUtils.dialWithWarning(getActivity(), mRecord.telephone,
                     mRecord.isExtExists, "\u8f66\u7cfb\u7ecf\u9500\u5546\u9875",mRecord);
         }
    }
}
