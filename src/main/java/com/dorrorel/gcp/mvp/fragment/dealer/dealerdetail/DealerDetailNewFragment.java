/*
 * Shows one dealer's detail screen. The ids from the fragment arguments go to
 * DealerDetailPresenter, which loads the data and calls back through DealerDetailInteractor to
 * show loading, failure, the dealer header and the car series list. The RecyclerView holds a
 * HeaderAndFooterWrapper that puts DealerDetailHeaderView above the CarSeriesAdapter rows, so
 * dealer info and brand tabs scroll with the series. Header taps on the dealer name or address
 * store a copy type in mSelectCopyType and show a popup over that text; tapping the popup copies
 * the text to the clipboard. Phone, map and ask-price taps read the presenter's ids and last
 * response, then dial the dealer or open other screens.
 */
package com.dorrorel.gcp.mvp.fragment.dealer.dealerdetail;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.mvp.fragment.dealer.dealerdetail.adapter.CarSeriesAdapter;
import com.dorrorel.gcp.mvp.fragment.dealer.dealerdetail.entity.BrandItem;
import com.dorrorel.gcp.mvp.fragment.dealer.dealerdetail.entity.DealerInfo;
import com.dorrorel.gcp.mvp.fragment.dealer.dealerdetail.entity.SeriesItem;
import com.dorrorel.gcp.ui.car.fragment.CarDetailFromDealerFragment;
import com.dorrorel.gcp.ui.car.fragment.UserAgreementDialogFragment;
import com.dorrorel.gcp.ui.car.interactor.UserAgreementListener;
import com.dorrorel.gcp.ui.dealer.fragment.DealerMapFragment;
import com.dorrorel.gcp.ui.dealer.util.DealerListDataHolder;
import com.dorrorel.gcp.ui.fragment.AskBottomPriceFragment;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.utils.OverTimeUtil;
import com.dorrorel.gcp.utils.PhoneUtils;
import com.dorrorel.gcp.utils.U;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.utils.preferences.SelectCityPreferences;
import com.dorrorel.gcp.utils.preferences.UserAgreePreferences;
import com.dorrorel.gcp.utils.remote.PhoneRecordModel;
import com.dorrorel.gcp.widget.HeaderAndFooterWrapper;

import java.util.List;

import nucleus5.factory.RequiresPresenter;

@RequiresPresenter(DealerDetailPresenter.class)
public class DealerDetailNewFragment extends BaseFragment<DealerDetailPresenter>
        implements DealerDetailInteractor, DealerDetailHeaderView.HeaderClickListener,
        CarSeriesAdapter.CarSeriesListener, UserAgreementListener {

    /**
     * Argument keys read by getDataFromIntent; a missing key reads as 0 through Bundle.getInt.
     */
    public static final String KEY_DEALER_ID = "dealer_id";
    public static final String KEY_SERIES_ID = "series_id";
    public static final String KEY_CAR_ID = "car_id";

    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.image_right)
    ImageView mImageRight;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_loading)
    RelativeLayout mLayoutLoading;
    @BindView(R.id.layout_failed)
    LinearLayout mLayoutFailed;

    /**
     * Copy popup built in initCopyPopupWindow and shown beside the tapped header text; mLayoutCopy
     * is its clickable body, and its measured size is used to centre the popup.
     */
    private PopupWindow mPopupWindow;
    private LinearLayout mLayoutCopy;

    /**
     * Added to the popup's vertical offset in both placements in showPopupWindow.
     */
    private int mTotalDy;

    // RecycleView
    private CarSeriesAdapter mDetailAdapter;
    /**
     * Created in initRecycleView and placed above the series rows as the wrapper's header; it
     * shows dealer info, brand tabs and the series loading and failure states.
     */
    DealerDetailHeaderView mHeaderView;
    /**
     * This is the adapter actually set on the RecyclerView, so data changes are announced through
     * it rather than through mDetailAdapter.
     */
    HeaderAndFooterWrapper wrapper;

    public static final int COPY_TYPE_DEALER_NAME = 1;
    public static final int COPY_TYPE_DEALER_ADDRESS = 2;
    /**
     * Which header text the popup belongs to; set in clickHeadCopy and read by the popup's
     * placement, copy and dismiss code, each comparing it with the COPY_TYPE constants.
     */
    private int mSelectCopyType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_dealer_detail_new, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter gets the ids and starts its request here, before initRecycleView creates
        // the header and adapter that its render callbacks fill.
        getDataFromIntent();
        initView();
        initCopyPopupWindow();
        initRecycleView();
    }

    public void getDataFromIntent() {
        int dealerId = getArguments().getInt(KEY_DEALER_ID);
        int seriesId = getArguments().getInt(KEY_SERIES_ID);
        int carId = getArguments().getInt(KEY_CAR_ID);
        getPresenter().setIntentData(dealerId, seriesId, carId);
    }

    private void initView() {
        mTextTitle.setText(getString(R.string.text_dealer_detail_title));
        mImageRight.setImageResource(R.drawable.ic_map);
        mImageRight.setVisibility(View.VISIBLE);
        mLayoutFailed.setVisibility(View.GONE);
    }

    /**
     * Builds the focusable copy popup and returns its content view, which showPopupWindow uses
     * when it has to rebuild the popup.
     */
    private View initCopyPopupWindow() {
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.layout_dealer_detail_copy, null);
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mLayoutCopy = (LinearLayout) contentView.findViewById(R.id.layout_copy);
        // showPopupWindow centres the popup using mLayoutCopy's measured width and height, so the
        // layout is measured here, before the popup is ever shown.
        UiUtils.measureView(mLayoutCopy);
        mLayoutCopy.setOnClickListener(new PopupCopyOnClick());
        // However the popup closes, the header text chosen by mSelectCopyType loses its selected
        // highlight.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                if (mHeaderView != null) {
                    if (mSelectCopyType == COPY_TYPE_DEALER_NAME && mHeaderView.getTextDealerName() != null) {
                        mHeaderView.getTextDealerName().setSelected(false);
                    } else if (mSelectCopyType == COPY_TYPE_DEALER_ADDRESS && mHeaderView.getTextDealerAddress() != null) {
                        mHeaderView.getTextDealerAddress().setSelected(false);
                    }
                }
            }
        });
        mPopupWindow.setContentView(contentView);
        // An empty background drawable together with outside touch lets a tap outside the popup
        // close it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources()));
        mPopupWindow.setOutsideTouchable(true);
        return contentView;
    }

    private void initRecycleView() {
        mHeaderView = new DealerDetailHeaderView(this);
        mHeaderView.setHeaderClickListener(this);

        mDetailAdapter = new CarSeriesAdapter();
        mDetailAdapter.setCarSeriesListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // The header goes to HeaderAndFooterWrapper rather than to CarSeriesAdapter, so the series
        // adapter holds only series rows.
        wrapper = new HeaderAndFooterWrapper(mDetailAdapter);
        wrapper.addHeaderView(mHeaderView);
        mRecyclerView.setAdapter(wrapper);
    }

    @Override
    public void showFailure(String reason) {
        show(reason);
        fadeGone(true, mLayoutFailed);
        fadeGone(false, mLayoutLoading, mRecyclerView);
    }

    @Override
    public void hideLoading() {
        fadeGone(false, mLayoutLoading);
    }

    @Override
    public void showLoading() {
        fadeGone(true, mLayoutLoading);
        fadeGone(false, mLayoutFailed, mRecyclerView);
    }

    @Override
    public void showCarSeriesLoading() {
        if (mHeaderView != null){
            mDetailAdapter.ClearData();
            mHeaderView.Loading();
        }
    }

    @Override
    public void showCarSeriesHideLoading() {
        mHeaderView.HideLoading();
    }

    @Override
    public void showCarSeriesFailure(String reason) {
        show(reason);
        if (mHeaderView!= null) {
            mDetailAdapter.ClearData();
            mHeaderView.Failure();
        }
    }

    @Override
    public void renderHeaderlView(DealerInfo dealerInfo) {
        mHeaderView.showDealerInfo(dealerInfo);
        mHeaderView.showBrandList(dealerInfo.getBrandList(), dealerInfo.getSubBrandId());
    }

    @Override
    public void renderDetailView(List<SeriesItem> seriesrs,int Position, boolean first) {
        fadeGone(true, mRecyclerView);
        fadeGone(false, mLayoutFailed);
        mDetailAdapter.replaceAll(seriesrs,first);
        wrapper.notifyDataSetChanged();
        mRecyclerView.scrollToPosition(Position);
    }

    @OnClick(R.id.layout_title_back)
    public void clickBack() {
        getActivity().finish();
    }

    @OnClick(R.id.image_right)
    public void clickMap() {
        openDealerMap();
    }

    @OnClick(R.id.button_click)
    @Override
    public void clickRefresh() {
        // Sends the request again with the current ids and sub brand; the presenter's isFirst
        // decides whether the full-screen states or the header-level states are shown.
        getPresenter().requestDealerDetailData();
    }

    @Override
    public void clickDiscountsDetails(int mid) {
            CarDetailFromDealerFragment.open(this, mid, getPresenter().getDealerId(), getString(R.string.umeng_dealer_detail_car));
    }

    @Override
    public void clickHeadPhone() {
        // Drops taps that follow the previous one too quickly, as OverTimeUtil judges.
        if (OverTimeUtil.isFastClick()) {
            return;
        }
        // A nonzero hidden flag in the dealer info requires the user agreement first. The dialog
        // gets the phone record, and dialling continues in onAgreeClick. These getters read the
        // presenter's last response, so they rely on a successful load.
        if (getPresenter().getHidden() != 0 && !UserAgreePreferences.getInstance(getContext()).isUserAgree()) {
            UserAgreementDialogFragment.showUserAgreementDialog(getChildFragmentManager(),getPresenter().getHttpData());
            return;
        }
        PhoneUtils.dialWithWarning(getActivity(),getPresenter().getDealerTelephone(),getPresenter().isExt()
                ,getString(R.string.text_dealer_detail), getPresenter().getHttpData());

    }
    @Override
    public void clickItemBrand(BrandItem brandItem) {
        // The presenter resets its series id to 0 and reloads the series for this sub brand.
        getPresenter().setSubBrandId(brandItem.getSubBrandId());
    }

    @Override
    public void clickCarSeriesAskPrice(int seriesid, String carName) {
        // A series-level ask passes car id 0 to the ask-price screen.
        toAskBottomPriceFragment(seriesid,carName,0);
    }

    @Override
    public void clickCarAskPrice(int seriesid ,int carid, String carName) {
        toAskBottomPriceFragment(seriesid,carName,carid);
    }

    /**
     * Opens the ask-price screen with the saved city, the car, series and dealer ids, and the car
     * name in its arguments.
     */
    private void toAskBottomPriceFragment(int seriesid ,String carName, int carid){
        Bundle args = new Bundle();
        args.putParcelable("_select_city", SelectCityPreferences.getInstance(getActivity()).loadPreferences());

        args.putInt("select_car_id",carid);
        args.putInt("select_car_series_id",seriesid);
        args.putString("select_car_name",carName);
        args.putInt("select_dealer_id",getPresenter().getDealerId());
        startActivity(ActivityHelper.createIntent(getActivity(), AskBottomPriceFragment.class.getName(),
                args), BaseFragment.HORIZONTAL);
    }

    private void openDealerMap() {
        U.o(this, "ditu", "经销商详情");
        Bundle args = new Bundle();
        args.putInt("car_id", getPresenter().getCarId());
        args.putInt("series_id", getPresenter().getSeriesId());
        args.putInt("from_type", 3);
        // The dealer list reaches the map screen through DealerListDataHolder's shared instance
        // rather than the Bundle; it is null when no response has arrived yet.
        DealerListDataHolder.getDataInstance().setListDealerModel(getPresenter().getListDealerModel());
        Intent intent = ActivityHelper.createIntent(getActivity(), DealerMapFragment.class.getName(), args);
        startActivity(intent, BaseFragment.HORIZONTAL);
    }

    private void showPopupWindow() {
        View contentView;
        // The popup is rebuilt if it is missing; the placement below also depends on the
        // mLayoutCopy measurement made in initCopyPopupWindow.
        if (mPopupWindow == null) {
            contentView = initCopyPopupWindow();
        } else {
            contentView = mPopupWindow.getContentView();
        }
        if (mHeaderView != null) {
            if (mSelectCopyType == COPY_TYPE_DEALER_NAME && mHeaderView.getTextDealerName() != null) {
                // Name case: x = dip2px(17) + half the name's measured width − half the popup's
                // width, which centres the popup over the name; y = dip2px(70) + mTotalDy − a
                // third of the popup's height. If dip2px(17) gives 51, the name is 200px wide and
                // the popup 100px wide, then x = 51 + 100 − 50 = 101.
                mPopupWindow.showAtLocation(mRecyclerView, Gravity.START | Gravity.TOP,
                        UiUtils.dip2px(getActivity(), 17) + (mHeaderView.getTextDealerName().getMeasuredWidth() / 2) -
                                (mLayoutCopy.getMeasuredWidth() / 2),
                        UiUtils.dip2px(getActivity(), 70)
                                + mTotalDy - mLayoutCopy.getMeasuredHeight() / 3);
            } else if (mSelectCopyType == COPY_TYPE_DEALER_ADDRESS && mHeaderView.getTextDealerAddressTitle() != null
                    && mHeaderView.getTextDealerName() != null && mHeaderView.getTextDealerAddress() != null) {
                // Address case: x also adds the address title's width, so the popup centres over
                // the address text beside the title, and y starts at dip2px(80) plus the dealer
                // name's measured height.
                mPopupWindow.showAtLocation(mRecyclerView, Gravity.START | Gravity.TOP,
                        UiUtils.dip2px(getActivity(), 17) + mHeaderView.getTextDealerAddressTitle().getMeasuredWidth()
                                + (mHeaderView.getTextDealerAddress().getMeasuredWidth() / 2) - (mLayoutCopy.getMeasuredWidth() / 2),
                        UiUtils.dip2px(getActivity(), 80) + mHeaderView.getTextDealerName().getMeasuredHeight()
                                + mTotalDy - mLayoutCopy.getMeasuredHeight() / 3);
            }
        }

    }

    @Override
    public void clickHeadCopy(int type) {
        // The type must be stored before showing, since placement, copying and dismissal all
        // branch on it.
        mSelectCopyType = type;
        showPopupWindow();
    }

    @Override
    public void onAgreeClick(PhoneRecordModel body) {
        // Dials with the record the agreement dialog was given; a null record does nothing.
        if (body != null)
        PhoneUtils.dialWithWarning(getActivity(), body.telephone, body.isExtExists, "车系经销商页",body);
    }

    /**
     * Handles taps on the popup body: it copies the chosen header text to the clipboard when that
     * text is non-empty, then closes the popup.
     */
    class PopupCopyOnClick implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.layout_copy) {
                if (mHeaderView != null) {
                    if (mSelectCopyType == COPY_TYPE_DEALER_NAME && mHeaderView.getTextDealerName() != null
                            && !TextUtils.isEmpty(mHeaderView.getTextDealerName().getText())) {
                        ClipboardManager cmb = (ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        // The clip carries no label, only the text.
                        ClipData clip = ClipData.newPlainText(null,mHeaderView.getTextDealerName().getText());
                        cmb .setPrimaryClip(clip);
                        mHeaderView.getTextDealerName().setSelected(false);
                    } else if (mSelectCopyType == COPY_TYPE_DEALER_ADDRESS && mHeaderView.getTextDealerAddress() != null
                            && !TextUtils.isEmpty(mHeaderView.getTextDealerAddress().getText())) {
                        ClipboardManager cmb = (ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText(null,mHeaderView.getTextDealerAddress().getText());
                        cmb.setPrimaryClip(clip);
                        mHeaderView.getTextDealerAddress().setSelected(false);
                    }
                }

                // An empty text skips the copy but still closes the popup. Dismissing also runs
                // the OnDismissListener, which clears the highlight again.
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        }
    }

}
