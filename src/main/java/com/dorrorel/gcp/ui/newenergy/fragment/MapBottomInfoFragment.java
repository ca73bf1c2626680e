/*
 * Renders one dealer card: a title with its index, the address, the distance from the user, a dial
 * control and a navigation button. onViewCreated reads the arguments Bundle in initData before
 * initView draws. initView dereferences both the dealer model and the user location, so both must
 * be in the Bundle. Dialing first shows a user-agreement dialog when the dealer's hidden flag is
 * nonzero and the user has not yet agreed; onAgreeClick then completes the call. Navigation needs
 * GPS on and opens a map app by URI. isClick blocks repeat launches until onResume clears it or
 * the launch fails.
 */
package com.dorrorel.gcp.ui.newenergy.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.services.core.LatLonPoint;
import com.foolchen.lib.tracker.lifecycle.ITrackerIgnore;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.DealerHomeListItemModel;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.ui.car.fragment.UserAgreementDialogFragment;
import com.dorrorel.gcp.ui.car.interactor.UserAgreementListener;
import com.dorrorel.gcp.ui.newenergy.util.NewEnergyUtil;
import com.dorrorel.gcp.utils.OverTimeUtil;
import com.dorrorel.gcp.utils.PhoneUtils;
import com.dorrorel.gcp.utils.SystemUtil;
import com.dorrorel.gcp.utils.TextUtil;
import com.dorrorel.gcp.utils.U;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.utils.location.MyLocationProvider;
import com.dorrorel.gcp.utils.preferences.UserAgreePreferences;
import com.dorrorel.gcp.utils.remote.PhoneRecordModel;
import com.dorrorel.gcp.widget.DialogManager;

public class MapBottomInfoFragment extends BaseFragment implements ITrackerIgnore, UserAgreementListener {

    public static final String KEY_FROM_TYPE = "from_type";
    public static final String KEY_CAR_ID = "car_id";
    public static final String KEY_SERIES_ID = "series_id";
    public static final String KEY_CHARGING_PILE_CODE = "charging_pile_code";
    public static final String KEY_CHARGING_PILE_DATA = "charging_pile_data";
    public static final String KEY_DEALER_DATA = "dealer_data";
    public static final String KEY_MY_LATLONPOINT = "my_latlonpoint";
    public static final int FROM_TYPE_DEALER_LIST = 2;
    public static final int FROM_TYPE_DEALER_DETAIL = 3;

    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.text_address)
    TextView mTextAddress;
    @BindView(R.id.text_distance)
    TextView mTextDistance;
    @BindView(R.id.rl_tel)
    View mVDial;
    @BindView(R.id.view_top_hours)
    View mViewTopHours;
    @BindView(R.id.button_dial)
    TextView mTextDial;
    @BindView(R.id.button_dial_free)
    TextView mTextDialFree;

    private int mFromType;
    private int mCarId;
    private int mSeriesId;
    /**
     * 1-based position of this dealer in the pager, used in the list-mode title.
     */
    private int mCode;
    private double mLatitude;
    private double mLongitude;
    private LatLonPoint mMyLatLonPoint;
    private DealerHomeListItemModel mDealerHomeListItemModel;
    private String mDealerTelPhone;
    private boolean isExtExists;
    /**
     * Set once a navigation intent is sent, so a second tap is ignored until the fragment resumes.
     */
    private boolean isClick;

    public static MapBottomInfoFragment newInstance(Bundle bundle) {
        MapBottomInfoFragment fragment = new MapBottomInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_charging_pile_info, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        initView();
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing from-type falls back to list mode.
            mFromType = bundle.getInt(KEY_FROM_TYPE, FROM_TYPE_DEALER_LIST);
            mCarId = bundle.getInt(KEY_CAR_ID);
            mSeriesId = bundle.getInt(KEY_SERIES_ID);
            mCode = bundle.getInt(KEY_CHARGING_PILE_CODE);
            // Dealer data is read only for the two dealer origin types; any other value leaves the
            // dealer fields, coordinates and phone unset.
            switch (mFromType) {
                case FROM_TYPE_DEALER_LIST:
                case FROM_TYPE_DEALER_DETAIL:
                    mDealerHomeListItemModel = bundle.getParcelable(KEY_DEALER_DATA);
                    if (mDealerHomeListItemModel != null) {
                        mLatitude = mDealerHomeListItemModel.getLatitude();
                        mLongitude = mDealerHomeListItemModel.getLongitude();
                        mDealerTelPhone = mDealerHomeListItemModel.getTelephone();
                        isExtExists = mDealerHomeListItemModel.isExt();
                    }
                    break;
            }

            mMyLatLonPoint = bundle.getParcelable(KEY_MY_LATLONPOINT);

        }
    }

    private void initView() {
        String strName = mDealerHomeListItemModel.getFullName();
        String strAddress = mDealerHomeListItemModel.getAddress();
        int type = mDealerHomeListItemModel.getType();


        // List mode puts the index and the name into the title; detail mode uses the name only.
        // Dealer type 1 selects the 4s string format and any other type the complex one.
        if (mFromType == FROM_TYPE_DEALER_LIST) {
            if (type == 1)
                mTextTitle.setText(getString(R.string.text_dealer_map_dealer_4s_title, "" + mCode, strName));
            else
                mTextTitle.setText(getString(R.string.text_dealer_map_dealer_complex_title, "" + mCode, strName));
        } else {
            if (type == 1)
                mTextTitle.setText(getString(R.string.text_dealer_list_mark_4s, strName));
            else
                mTextTitle.setText(getString(R.string.text_dealer_list_mark_complex, strName));
        }
        // An empty address hides the view instead of leaving a blank line.
        if (!TextUtil.isEmpty(strAddress)) {
            mTextAddress.setText(strAddress);
        } else {
            mTextAddress.setVisibility(View.GONE);
        }

        //如果是从经销商列表和经销商详情页面进入，地址最多显示两行
        if (mFromType == FROM_TYPE_DEALER_LIST || mFromType == FROM_TYPE_DEALER_DETAIL) {
            mTextAddress.setMaxLines(2);
            mTextAddress.setEllipsize(TextUtils.TruncateAt.END);
        }

        // NewEnergyUtil.getDistance takes longitude before latitude for each point: the user's
        // location first, then the dealer's.
        Float distance = NewEnergyUtil.getDistance(mMyLatLonPoint.getLongitude(), mMyLatLonPoint.getLatitude(),
                mLongitude, mLatitude);
        // A distance of zero or less hides the distance view.
        if (distance > 0) {
            int intDistance = distance.intValue();
            // Whole values drop the decimal part. A distance of 3.0 shows as "3", while 3.5 stays
            // "3.5".
            if (intDistance == distance) {
                mTextDistance.setText(getString(R.string.text_dealer_map_distance_to_you, "" + intDistance));
            } else {
                mTextDistance.setText(getString(R.string.text_dealer_map_distance_to_you, "" + distance));
            }
        } else {
            mTextDistance.setVisibility(View.GONE);
        }

        int hidden = mDealerHomeListItemModel.getHidden();
        String strPhone = mDealerHomeListItemModel.getTelephone();

        // Hidden flag 1 shows the dial-free button with a label and icon instead of the raw
        // number; any other value shows the number on mTextDial. In both branches, an empty phone
        // or the placeholder literal disables both the button and the rl_tel container and hides
        // the hours view.
        if (hidden == 1) {
            mTextDial.setVisibility(View.GONE);
            mTextDialFree.setVisibility(View.VISIBLE);
            if (TextUtil.isEmpty(strPhone) || strPhone.equals("未认证")) {
                mViewTopHours.setVisibility(View.GONE);
                mTextDialFree.setEnabled(false);
                mTextDialFree.setText("未认证");
                // Clears any icon left from an earlier enabled state, so the disabled label shows
                // text only.
                mTextDialFree.setCompoundDrawables(null, null, null, null);
                mVDial.setEnabled(false);
            } else {
                mViewTopHours.setVisibility(View.VISIBLE);
                mTextDialFree.setEnabled(true);
                mTextDialFree.setText(getContext().getString(R.string.text_telephone_consulting));
                // 设置图标
                Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_dealer_tel);
                // 这一步必须要做,否则不会显示.
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    // The 6dp gap between icon and label is converted to pixels for the current
                    // screen density.
                    mTextDialFree.setCompoundDrawablePadding(UiUtils.dip2px(getContext(), 6f));
                    mTextDialFree.setCompoundDrawables(drawable, null, null, null);
                }
                mVDial.setEnabled(true);
            }
        } else {
            mTextDial.setVisibility(View.VISIBLE);
            mTextDialFree.setVisibility(View.GONE);
            if (TextUtil.isEmpty(strPhone) || strPhone.equals("未认证")) {
                mViewTopHours.setVisibility(View.GONE);
                mTextDial.setEnabled(false);
                mTextDial.setText("未认证");
                mVDial.setEnabled(false);
            } else {
                mViewTopHours.setVisibility(View.VISIBLE);
                mTextDial.setEnabled(true);
                mTextDial.setText(strPhone);
                mVDial.setEnabled(true);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to this page, for example after the map app, makes the navigation button
        // usable again.
        isClick = false;
    }

    @OnClick(R.id.rl_tel)
    public void clickCallPhone() {

        // Returns early whenever OverTimeUtil.isFastClick() reports true.
        if (OverTimeUtil.isFastClick()) {
            return;
        }
        // Checks for a nonzero hidden flag, while initView checks for exactly 1. With no stored
        // agreement, the dialog is shown with the call record, and the dial happens later in
        // onAgreeClick.
        if (mDealerHomeListItemModel.getHidden() != 0 && !UserAgreePreferences.getInstance(getContext()).isUserAgree()) {
            UserAgreementDialogFragment.showUserAgreementDialog(getChildFragmentManager(),
                    getHttpData(mDealerHomeListItemModel));
        } else {
            PhoneUtils.dialWithWarning(getActivity(), mDealerTelPhone, isExtExists, "经销商地图页",
                    getHttpData(mDealerHomeListItemModel));
        }

    }

    /**
     * Packs the dealer's phone, dealer id and extension flag, plus the car and series ids from the
     * arguments, into the record passed along with each dial.
     */
    private PhoneRecordModel getHttpData(DealerHomeListItemModel dealerHomeListItemModel) {

        PhoneRecordModel phoneRecordModel = new PhoneRecordModel();
        phoneRecordModel.telephone = dealerHomeListItemModel.getTelephone();
        phoneRecordModel.did = dealerHomeListItemModel.getDealerId();
        phoneRecordModel.seriesId = mSeriesId;
        phoneRecordModel.mid = mCarId;
        phoneRecordModel.isExtExists = dealerHomeListItemModel.isExt();

        return phoneRecordModel;
    }

    @OnClick(R.id.button_navigation)
    public void clickNavigation() {
        // Ignores taps while an earlier launch is still pending.
        if (isClick) return;

        // With GPS off, the dialog is shown and isClick stays false, so the user can tap again
        // after turning GPS on.
        if (!MyLocationProvider.isGpsEnabled(getActivity())) {
            showNoGPS();
            return;
        }

        isClick = true;

        U.o(this, "jingxiaoshangditu-daohang");
        // The navigation URI carries the dealer's coordinates read in initData.
        String url = "androidamap://navi?" + "sourceApplication=" + "爱买车" + "&lat=" + mLatitude
                + "&lon=" + mLongitude + "&dev=0";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Restricting the intent to one package makes startActivity throw when that app is
        // missing. The catch then shows a toast and clears isClick so a retry is possible.
        intent.setPackage("com.autonavi.minimap");
        try {
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(getContext(), R.string.text_no_gaode_navigation_map, Toast.LENGTH_SHORT).show();
            isClick = false;
        }
    }

    private void showNoGPS() {
        // The dialog's only handled button opens the system GPS settings; the other arguments are
        // null.
        DialogManager.getDialog(getActivity(), getString(R.string.text_navigation_no_gps),
                getString(R.string.text_ok), null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                SystemUtil.openGPSSetView(getActivity());
            }
        }, null, null).show();
    }

    @Override
    public void onAgreeClick(PhoneRecordModel phoneModel) {
        // A null model from the dialog skips dialing. Otherwise the record is rebuilt from this
        // fragment's own dealer, not taken from phoneModel.
        if (phoneModel != null) {
            PhoneUtils.dialWithWarning(getActivity(), mDealerTelPhone, isExtExists, "经销商地图页", getHttpData(mDealerHomeListItemModel));
        }
    }

    @Override
    public boolean isIgnored() {
        return true;
    }
}
