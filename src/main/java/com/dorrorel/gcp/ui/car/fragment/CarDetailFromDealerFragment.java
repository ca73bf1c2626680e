/*
 * Shows one car's price cut at one dealer. The car and dealer ids arrive in the fragment
 * arguments, load() fetches the detail with an uncached request, and a successful response is
 * stored in mData and pushed into the views by fillCarInfo, fillDealer and fillMap. The content,
 * failure and progress layouts are faded so that each load state shows one of them. The embedded
 * MapView receives the fragment's lifecycle calls. One click handler routes taps to the price
 * enquiry, dealer map, dial and retry paths, and the isClick flag, cleared in onResume, stops the
 * two navigation paths from opening twice before the user comes back.
 */
package com.dorrorel.gcp.ui.car.fragment;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.foolchen.volley.CallBack;
import com.foolchen.volley.VolleyError;
import com.foolchen.volley.custom.PrivacyRequest;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CutPriceDetailModel;
import com.dorrorel.gcp.model.DealerHomeListItemModel;
import com.dorrorel.gcp.mvp.base.BaseActivity;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.request.Apis;
import com.dorrorel.gcp.ui.car.interactor.UserAgreementListener;
import com.dorrorel.gcp.ui.dealer.fragment.DealerMapFragment;
import com.dorrorel.gcp.ui.dealer.util.DealerListDataHolder;
import com.dorrorel.gcp.ui.fragment.AskBottomPriceFragment;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.utils.OverTimeUtil;
import com.dorrorel.gcp.utils.PhoneUtils;
import com.dorrorel.gcp.utils.SensorEventReportTools;
import com.dorrorel.gcp.utils.TextUtil;
import com.dorrorel.gcp.utils.U;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.utils.preferences.SelectCityPreferences;
import com.dorrorel.gcp.utils.preferences.UserAgreePreferences;
import com.dorrorel.gcp.utils.remote.PhoneRecordModel;
import com.dorrorel.gcp.widget.snackbar.SnackHelper;
import com.dorrorel.gcp.widget.snackbar.SnackUtil;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Also receives the agreement dialog's callback through onAgreeClick, which dials using the record
 * built before the dialog was shown.
 */
public class CarDetailFromDealerFragment extends BaseFragment implements View.OnClickListener, UserAgreementListener {
    /**
     * Argument keys shared by both open methods and onCreate, so a value written under one name
     * must be read under the same name.
     */
    public static final String KEY_CAR_ID = "carId";
    public static final String KEY_DEALER_ID = "dealerId";
    public static final String KEY_UMENG_PARAM = "umeng_param";
    @BindView(R.id.layout_title_back)
    View mVBack;

    @BindView(R.id.layout_loading)
    View mLayoutProgress;

    @BindView(R.id.layout_snack)
    FrameLayout mLayoutSnack;

    @BindView(R.id.map_view)
    MapView mMapView;

    /**
     * Cached map of mMapView; initMap compares against it so the UI settings are applied once per
     * map instance.
     */
    private AMap mAmap;
    /**
     * Last successful response, null until the first load succeeds; the fill methods and the
     * ask-price, map and dial click paths read it.
     */
    private CutPriceDetailModel mData;

    @BindView(R.id.button_click)
    View mVRetry;

    @BindView(R.id.layout_failed)
    View mLayoutFailed;

    @BindView(R.id.ll_content)
    View mLayoutContent;

    @BindView(R.id.button_ask_price)
    View mVAskPrice;

    @BindView(R.id.image)
    ImageView mImage;

    @BindView(R.id.text_car_name)
    TextView mTextName;

    @BindView(R.id.rl_tel)
    View mVDial;

    @BindView(R.id.rl_dealer_address)
    View mLayoutAddress;

    @BindView(R.id.button_dial)
    TextView mTextDial;

    @BindView(R.id.view_map_click)
    View mVMapClick;

    @BindView(R.id.text_title)
    TextView mTvTitle;

    @BindView(R.id.tv_guide)
    TextView mTvGuidePrice;

    @BindView(R.id.tv_now_price)
    TextView mTvNowPrice;

    @BindView(R.id.tv_low_price)
    TextView mTvLowPrice;

    @BindView(R.id.tv_low_percent)
    TextView mTvLowPricePercent;

    @BindView(R.id.tv_4s_flag)
    TextView mTv4SFlag;

    @BindView(R.id.tv_dealer_name)
    TextView mTvDealerName;

    @BindView(R.id.tv_address)
    TextView mTvAddress;

    @BindView(R.id.button_dial_free)
    TextView mTextDialFree;

    @BindView(R.id.view_top_hours)
    View mViewTopHours;

    @BindView(R.id.rl_price_low)
    View mVLowPriceLayout;

    /**
     * Read once from the arguments in onCreate; both ids go into the request URL and the car id
     * also goes to the price enquiry.
     */
    private int mCarId;
    private int mDealerId;
    private SnackUtil mSnackUtil;
    private String mUmengParam;
    /**
     * Set by openDealerMap and askPrice before they start another screen, and reset in onResume,
     * so further taps before returning are ignored.
     */
    private boolean isClick;


    /**
     * Packs the ids and tracking parameter under the KEY_ constants and starts the host activity
     * built by ActivityHelper.createSinaIntent; the activity overload below does the same from a
     * BaseActivity.
     */
    public static void open(BaseFragment baseFragment, int carId, int dealerId, String umengParam) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_CAR_ID, carId);
        bundle.putInt(KEY_DEALER_ID, dealerId);
        bundle.putString(KEY_UMENG_PARAM, umengParam);
        baseFragment.startActivity(ActivityHelper.createSinaIntent(baseFragment.getActivity(), CarDetailFromDealerFragment.class.getName(), bundle), HORIZONTAL);
    }

    public static void open(BaseActivity activity, int carId, int dealerId, String umengParam) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_CAR_ID, carId);
        bundle.putInt(KEY_DEALER_ID, dealerId);
        bundle.putString(KEY_UMENG_PARAM, umengParam);
        activity.startActivity(ActivityHelper.createSinaIntent(activity, CarDetailFromDealerFragment.class.getName(), bundle), HORIZONTAL);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be present, as open provides them; a missing key yields 0 for an id and
        // null for the tracking parameter.
        Bundle bundle = getArguments();
        mCarId = bundle.getInt(KEY_CAR_ID);
        mDealerId = bundle.getInt(KEY_DEALER_ID);
        mUmengParam = bundle.getString(KEY_UMENG_PARAM);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The bound view fields are used right below, so this inflation must come before any of
        // them is touched.
        View view = super.setContentView(R.layout.fragment_car_detail_from_dealer, inflater, container);
        mVBack.setOnClickListener(this);
        mVRetry.setOnClickListener(this);
        // setFlags replaces the paint's whole flag set, so anti-aliasing is passed again together
        // with strike-through for the guide price.
        mTvGuidePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        mSnackUtil = SnackHelper.getInstance().getSnackBar(this, getActivity(), mLayoutSnack, R.layout.layout_snack);
        // MapView must get onCreate with the saved state before initMap calls getMap.
        mMapView.onCreate(savedInstanceState);
        // The title stays blank until fillCarInfo sets the series name.
        mTvTitle.setText("");
        initMap();
        initTopImage();

        // Both layouts start invisible so nothing flashes before load() fades in the progress
        // view.
        mLayoutContent.setVisibility(View.INVISIBLE);
        mLayoutFailed.setVisibility(View.INVISIBLE);
        load();
        return view;
    }

    @Override
    public void onResume() {
        // MapView requires its host to forward these lifecycle calls; the remaining overrides
        // below do the same.
        mMapView.onResume();
        super.onResume();
        // Clears the double-open guard once the user is back on this screen.
        isClick = false;
    }

    @Override
    public void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        mMapView.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * Shows only the progress view, then requests the detail at Apis.URL_CUT_PRICE formatted with
     * the car id and then the dealer id; the callback swaps in either the content or the failure
     * layout.
     */
    private void load() {
        fadeGone(false, mLayoutContent);
        fadeGone(false, mLayoutFailed);
        fadeGone(true, mLayoutProgress);
        String url = String.format(Locale.getDefault(), Apis.URL_CUT_PRICE, mCarId, mDealerId);
        PrivacyRequest<CutPriceDetailModel> request = new PrivacyRequest<>(url, CutPriceDetailModel.class,
                new CallBack<CutPriceDetailModel>() {
                    @Override
                    public void onResponse(CutPriceDetailModel response) {
                        // A null body and a body whose isSuccess is false both lead to the failure
                        // layout, but only a non-null body has a message to show in the snackbar.
                        boolean success = response != null && response.isSuccess();
                        if (success) {
                            fadeGone(true, mLayoutContent);
                            fadeGone(false, mLayoutFailed);
                            fadeGone(false, mLayoutProgress);
                            // mData must be set before fillData, which reads only from it.
                            mData = response;

                            fillData();
                        } else {
                            fadeGone(false, mLayoutContent);
                            fadeGone(true, mLayoutFailed);
                            fadeGone(false, mLayoutProgress);
                            if (response != null) {
                                mSnackUtil.setBackgroundResId(R.drawable.drawable_of_net_error);
                                mSnackUtil.show(response.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network errors also show the failure layout, whose retry button calls
                        // load again.
                        fadeGone(false, mLayoutContent);
                        fadeGone(true, mLayoutFailed);
                        fadeGone(false, mLayoutProgress);
                        mSnackUtil.setBackgroundResId(R.drawable.drawable_of_net_error);
                        mSnackUtil.show(error);
                    }
                });
        // Caching is off, so a retry asks the network again instead of reusing a stored response.
        request.setShouldCache(false);
        request.needCookie();

        executeRequest(request, this);
    }

    private void initMap() {
        // Runs for each new map view; map gestures and controls are disabled because the map only
        // shows one fixed point and taps are handled by the overlay view.
        if (mAmap != mMapView.getMap()) {
            mAmap = mMapView.getMap();
            UiSettings uiSettings = mAmap.getUiSettings();
            uiSettings.setAllGesturesEnabled(false);
            uiSettings.setScaleControlsEnabled(false);
            uiSettings.setZoomControlsEnabled(false);
        }
    }

    private void initTopImage() {
        int width = UiUtils.getScreenWidth(getActivity());
        // The image box is two thirds of the screen width, e.g. a 1080 px wide screen gives a
        // height of 720 px.
        int height = (int) (width * 2 / 3f);
        ViewGroup.LayoutParams params = mImage.getLayoutParams();

        // If the image has no LayoutParams, new ones are created so the height can still be set.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        params.height = height;
        mImage.setLayoutParams(params);
    }

    /**
     * All three read mData; fillMap also depends on mAmap, which initMap set in onCreateView.
     */
    private void fillData() {
        fillCarInfo();
        fillDealer();
        fillMap();
    }

    private void fillCarInfo() {
        FragmentActivity activity = getActivity();
        mTvTitle.setText(mData.getSeriesName());
        // Year and name are joined with no separator, so any spacing must come from the data.
        mTextName.setText(mData.getCarYear() + mData.getCarName());

        String url = mData.getImageUrl();
        RequestCreator creator;
        Picasso picasso = Picasso.with(activity);

        // An empty URL loads the placeholder resource directly; otherwise the same placeholder
        // covers both loading and errors.
        if (TextUtil.isEmpty(url)) {
            creator = picasso.load(R.drawable.ic_place_holder_4_3_default)
                    .centerCrop()
                    .fit();
        } else {
            creator = picasso.load(url)
                    .placeholder(R.drawable.ic_place_holder_4_3_default)
                    .error(R.drawable.ic_place_holder_4_3_default)
                    .centerCrop()
                    .fit();
        }

        // Tagging with the activity groups this request with others that share the tag, so Picasso
        // can pause or cancel them together.
        creator.tag(activity);
        creator.into(mImage);

        String cutPrice = mData.getCutPrice();
        String percent = mData.getPercentage();

        // The low-price row appears only when both the cut amount and the percentage are
        // non-empty.
        if (TextUtil.isEmpty(cutPrice) || TextUtil.isEmpty(percent)) {
            mVLowPriceLayout.setVisibility(View.GONE);
        } else {
            mVLowPriceLayout.setVisibility(View.VISIBLE);
            mTvLowPricePercent.setText(percent);
            // The 万 character is stripped from each price shown, e.g. "12.5万" is displayed as
            // "12.5".
            mTvLowPrice.setText(cutPrice.replace("万", ""));
        }
        mTvNowPrice.setText(mData.getCurrentPrice().replace("万", ""));
        mTvGuidePrice.setText(mData.getGuidePrice().replace("万", ""));
    }

    /**
     * Chooses one of two dial views by the dealer's hidden flag. A value of 1 shows the free-call
     * button with a consulting label and icon; any other value shows the raw number in mTextDial.
     * In both branches an empty telephone or the literal 未认证 disables the dial row and hides the
     * hours view.
     */
    private void fillDealer() {
        CutPriceDetailModel.DealerInf inf = mData.getDealerInf();
        int hide = inf.getHidden();
        String tel = inf.getTelephone();
        if (hide == 1) {
            mTextDial.setVisibility(View.GONE);
            mTextDialFree.setVisibility(View.VISIBLE);
            if (TextUtil.isEmpty(tel) || tel.equals("未认证")) {
                mViewTopHours.setVisibility(View.GONE);
                mTextDialFree.setEnabled(false);
                mTextDialFree.setText("未认证");
                // Removes any icon a previous fill may have set on the free-call button.
                mTextDialFree.setCompoundDrawables(null, null, null, null);
                mVDial.setEnabled(false);
            } else {
                mViewTopHours.setVisibility(View.VISIBLE);
                mTextDialFree.setEnabled(true);
                mTextDialFree.setText(getContext().getString(R.string.text_telephone_consulting));
                Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_dealer_tel);
                if (drawable != null) {
                    // setCompoundDrawables draws nothing unless bounds are set, unlike the
                    // WithIntrinsicBounds variant, so the bounds come from the minimum size.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mTextDialFree.setCompoundDrawablePadding(UiUtils.dip2px(getContext(), 6));
                    mTextDialFree.setCompoundDrawables(drawable, null, null, null);
                }
                mVDial.setEnabled(true);
            }
        } else {
            mTextDial.setVisibility(View.VISIBLE);
            mTextDialFree.setVisibility(View.GONE);
            if (TextUtil.isEmpty(tel) || tel.equals("未认证")) {
                mViewTopHours.setVisibility(View.GONE);
                mTextDial.setEnabled(false);
                mTextDial.setText("未认证");
                mVDial.setEnabled(false);
            } else {
                mViewTopHours.setVisibility(View.VISIBLE);
                mTextDial.setEnabled(true);
                mTextDial.setText(tel);
                mVDial.setEnabled(true);
            }
        }
        // The listener is set even when the row is disabled; a disabled view does not deliver
        // clicks.
        mVDial.setOnClickListener(this);
        // Asking for a price is only possible for sale types 1 and 2
        int saleType = mData.getSaleType();
        if (saleType == 1 || saleType == 2) {
            mVAskPrice.setEnabled(true);
        } else {
            mVAskPrice.setEnabled(false);
        }
        mVAskPrice.setOnClickListener(this);
        // The same format string gets either the 4S label or the comprehensive label.
        if (inf.is4S()) {
            mTv4SFlag.setText(getActivity().getString(R.string.text_dealer_type_format, getResources().getString(R.string.text_dealer_type_4s)));
        } else {
            mTv4SFlag.setText(getActivity().getString(R.string.text_dealer_type_format, getResources().getString(R.string.text_dealer_type_comprehensive)));
        }
        mTvDealerName.setText(inf.getShortName());
        mTvAddress.setText(inf.getAddress());

        mLayoutAddress.setOnClickListener(this);
    }

    /**
     * Places one marker at the dealer's coordinates, drawn from an inflated layout whose text is
     * set to 1, and centers the camera there at zoom 13.
     */
    private void fillMap() {
        // 填充地图元素
        CutPriceDetailModel.DealerInf inf = mData.getDealerInf();
        LatLng latLng = new LatLng(inf.getLatitude(), inf.getLongitude());

        // mMapView is passed only so the layout params resolve; attachToRoot false keeps the view
        // out of the map.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_charging_pile_point, mMapView, false);
        ((TextView) view.findViewById(R.id.text_charging_pile)).setText(String.valueOf(1));

        MarkerOptions optionsEnd = new MarkerOptions().anchor(0.5f, 0.5f)
                .position(latLng)
                .draggable(true)
                .icon(BitmapDescriptorFactory.fromView(view));
        mAmap.addMarker(optionsEnd);
        mAmap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13));
        // The overlay view above the map takes the taps, since the map's own gestures are off.
        mVMapClick.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Taps that come too close together are dropped before any branch runs.
        if (OverTimeUtil.isFastClick()) {
            return;
        }
        // Views are matched by identity, except the dial row, which is matched by its id.
        if (v == mVAskPrice) {
            SensorEventReportTools.setIF("saledetail");
            U.o(this, "xunjia", mUmengParam);
            askPrice("降价详情");
            return;
        }
        if (v == mLayoutAddress || v == mVMapClick) {
            if (v == mLayoutAddress) {
                U.o(this, "jingxiaoshangdizhi", mUmengParam);
            } else {
                U.o(this, "jingxiaoshangditu", mUmengParam);
            }
            openDealerMap();
            return;
        }
        if (v == mVBack) {
            getActivity().finish();
            return;
        }
        if (v.getId() == R.id.rl_tel) {
            // A hidden number (hidden not 0) needs the user agreement first. Without it the dialog
            // gets the call record and dialing continues in onAgreeClick; otherwise dialing starts
            // at once.
            if (mData.getDealerInf().getHidden() != 0 && !UserAgreePreferences.getInstance(getContext()).isUserAgree()) {
                UserAgreementDialogFragment.showUserAgreementDialog(getChildFragmentManager(), getHttpData(mData.getDealerInf()));
            } else {
                PhoneUtils.dialWithWarning(getActivity(), mData.getDealerInf().getTelephone(),
                        mData.getDealerInf().isExtExists(),
                        mUmengParam, getHttpData(mData.getDealerInf()));
            }
            return;
        }
        // Retry runs the whole load again, including the progress fades.
        if (v == mVRetry) {
            load();
        }
    }

    /**
     * Builds the call record for PhoneUtils and the agreement dialog; the series and car ids come
     * from the response rather than from the arguments.
     */
    public PhoneRecordModel getHttpData(CutPriceDetailModel.DealerInf inf) {
        PhoneRecordModel dialRecordModel = new PhoneRecordModel();
        dialRecordModel.telephone = inf.getTelephone();
        dialRecordModel.did = inf.getDealerId();
        dialRecordModel.seriesId = mData.getSeriesId();
        dialRecordModel.mid = mData.getCarId();
        dialRecordModel.isExtExists = inf.isExtExists();
        return dialRecordModel;
    }

    /**
     * Wraps the one dealer in a one-item list and passes it through the DealerListDataHolder
     * singleton instead of the bundle, so the holder is filled before the map screen starts.
     */
    public void openDealerMap() {
        if (isClick) return;
        isClick = true;

        CutPriceDetailModel.DealerInf inf = mData.getDealerInf();
        Bundle bundle = new Bundle();
        ArrayList<DealerHomeListItemModel> list = new ArrayList<>();
        DealerHomeListItemModel item = new DealerHomeListItemModel();
        item.setDealerId(inf.getDealerId());
        item.setAddress(inf.getAddress());
        item.setExt(inf.getExt());
        item.setFullName(inf.getFullName());
        item.setLatitude(inf.getLatitude());
        item.setLongitude(inf.getLongitude());
        item.setShortName(inf.getShortName());
        item.setTelephone(inf.getTelephone());
        item.setType(inf.getType());
        item.setHidden(inf.getHidden());
        list.add(item);

        bundle.putInt("from_type", 3);
        bundle.putInt("car_id", mData.getCarId());
        bundle.putInt("series_id", mData.getSeriesId());
        DealerListDataHolder.getDataInstance().setListDealerModel(list);

        startActivity(ActivityHelper.createIntent(getActivity(),
                DealerMapFragment.class.getName(), bundle), HORIZONTAL);
    }

    /**
     * Opens the bottom-price enquiry with the selected city from preferences, the series and
     * dealer from the response, and the car id from the arguments. The car name joins year, series
     * and car name with no separator.
     */
    private void askPrice(String umengParam) {
        if (isClick) return;
        isClick = true;

        Bundle bundle = new Bundle();
        bundle.putString("umeng_params", umengParam);
        bundle.putParcelable("_select_city", getCityUtil().loadPreferences());
        bundle.putInt("select_car_series_id", mData.getSeriesId());
        bundle.putInt("select_dealer_id", mData.getDealerInf().getDealerId());
        bundle.putInt("select_car_id", mCarId);
        bundle.putString("select_car_name", mData.getCarYear() + mData.getSeriesName() + mData.getCarName());
        startActivity(ActivityHelper.createIntent(getActivity(), AskBottomPriceFragment.class.getName(), bundle), HORIZONTAL);
    }

    @Override
    public void onAgreeClick(PhoneRecordModel model) {
        if (model != null) {
            PhoneUtils.dialWithWarning(getActivity(),
                    model.telephone,
                    model.isExtExists,
                    "车系经销商页",
                    model);
        }
    }

    /**
     * Returns the shared city preferences used to pass the selected city to the price enquiry.
     */
    private SelectCityPreferences getCityUtil() {
        return SelectCityPreferences.getInstance(getActivity());
    }
}
