/*
 * Shows a dealer's detail page. It reads the dealer, series and car ids from the arguments,
 * requests the detail from the server and feeds the result into a RecyclerView adapter, which
 * calls back into this fragment for taps. A right-hand drawer hosts a brand list fragment;
 * choosing a brand stores its id and requests again with a sub-brand filter and without header
 * data, so the dealer info from the first load is kept. A shared isClick flag blocks repeated
 * taps, and is cleared in onResume and when the drawer closes. A popup copies the dealer name or
 * address, placed using the scroll offset gathered by the scroll listener.
 */
package com.dorrorel.gcp.ui.dealer.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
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

import com.foolchen.volley.CallBack;
import com.foolchen.volley.VolleyError;
import com.foolchen.volley.custom.PrivacyRequest;
import com.foolchen.volley.custom.RequestPolicy;
import com.tonicartos.superslim.LayoutManager;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.DealerDetailModel;
import com.dorrorel.gcp.model.DealerHomeListItemModel;
import com.dorrorel.gcp.model.DealerPromotionItemModel;
import com.dorrorel.gcp.model.DealerSellSeriesItemModel;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.request.Apis;
import com.dorrorel.gcp.request.utils.NetUtils;
import com.dorrorel.gcp.ui.car.activity.CarSeriesFromDealerActivity;
import com.dorrorel.gcp.ui.car.fragment.CarDetailFromDealerFragment;
import com.dorrorel.gcp.ui.dealer.adapter.RecyclerViewDealerDetailAdapter;
import com.dorrorel.gcp.ui.dealer.adapter.RecyclerViewDealerDetailAdapter.HeaderHolder;
import com.dorrorel.gcp.ui.dealer.util.DealerListDataHolder;
import com.dorrorel.gcp.ui.fragment.AskBottomPriceFragment;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.utils.PhoneUtils;
import com.dorrorel.gcp.utils.SensorEventReportTools;
import com.dorrorel.gcp.utils.U;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.utils.remote.PhoneRecordModel;
import com.dorrorel.gcp.widget.BackPressedListener;

import java.util.ArrayList;

/**
 * Implements the adapter's click callbacks, the brand list's selection callbacks and back-press
 * handling, so the adapter, the drawer fragment and the host all route their events through this
 * class.
 */
public class DealerDetailFragment extends BaseFragment
        implements RecyclerViewDealerDetailAdapter.DealerDetailListener, DealerCarBrandListFragment.DealerCarBrandListListener, BackPressedListener {

    /**
     * Also used as the fragment tag when the brand list fragment is added to the right-hand
     * container.
     */
    public static final String TAG = DealerDetailFragment.class.getName();

    /**
     * Argument keys read in initData; the car and series keys are reused as bundle keys when
     * opening the map screen.
     */
    public static final String KEY_DEALER_ID = "dealer_id";
    public static final String KEY_SERIES_ID = "series_id";
    public static final String KEY_CAR_ID = "car_id";

    /**
     * Values for mSelectCopyType, passed in by the adapter through clickHeadCopy, that decide
     * which header text the copy popup measures, copies and deselects.
     */
    public static final int COPY_TYPE_DEALER_NAME = 1;
    public static final int COPY_TYPE_DEALER_ADDRESS = 2;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.image_right)
    ImageView mImageRight;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.layout_loading)
    RelativeLayout mLayoutLoading;
    @BindView(R.id.layout_failed)
    LinearLayout mLayoutFailed;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.drawer_right)
    RelativeLayout mDrawerRight;

    /**
     * All three stay 0 when the arguments are missing or lack the key, and are sent as-is in URLs
     * and phone records.
     */
    private int mDealerId;
    private int mCarId;
    private int mSeriesId;

    private LinearLayout mLayoutCopy;
    private PopupWindow mPopupWindow;
    /**
     * Sum of negated scroll deltas, so it equals minus the distance scrolled down; scrolling 120px
     * down gives -120 and the copy popup is drawn 120px higher to stay over the header.
     */
    private int mTotalDy;
    private int mSelectCopyType;
    private HeaderHolder mHeaderHolder;
    /**
     * Created on the first drawer open and then reused through reOpenView, so its state survives
     * between openings.
     */
    private DealerCarBrandListFragment mDealerCarBrandListFragment;
    private DealerHomeListItemModel mHomeDealerListItemModel;
    private RecyclerViewDealerDetailAdapter mRecyclerViewDealerDetailAdapter;

    private int mSelectBrandId;//选择的品牌
    private String mSelectSubBrandName; //选择的子品牌名称
    /**
     * Passed to the adapter when it is created; set by initBrandDrawerLayoutState after every
     * successful load.
     */
    private boolean isOpenBrandList;
    /**
     * Set by any tap that opens a screen or the drawer; while true, further such taps return
     * early.
     */
    private boolean isClick;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_dealer_detail, inflater, container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData must come first, because the request URL built by httpDealerDetail uses
        // mDealerId; the views must be bound before loading states are shown.
        initData();
        initView();
        initCopyPopupWindow();
        httpDealerDetail();
    }

    @Override
    public void onResume() {
        super.onResume();
        isClick = false;
    }

    /**
     * Pending requests are cancelled so no response reaches views that are gone; the shared dealer
     * holder filled by openDealerMap is emptied here.
     */
    @Override
    public void onDestroyView() {
        cancelAllRequests(this);
        DealerListDataHolder.getDataInstance().destroyData();
        super.onDestroyView();
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mDealerId = bundle.getInt(KEY_DEALER_ID);
            mSeriesId = bundle.getInt(KEY_SERIES_ID);
            mCarId = bundle.getInt(KEY_CAR_ID);
        }
    }

    private void initView() {
        mTextTitle.setText(getString(R.string.text_dealer_detail_title));
        mImageRight.setImageResource(R.drawable.ic_map);
        mImageRight.setVisibility(View.VISIBLE);
        mLayoutFailed.setVisibility(View.GONE);
        LayoutManager layoutManager = new LayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addOnScrollListener(new DealerListOnScrollListener());
        setupDrawer();
    }

    /**
     * RecyclerView reports a positive dy when the list scrolls down, so subtracting keeps mTotalDy
     * as the header's vertical shift on screen.
     */
    class DealerListOnScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            mTotalDy -= dy;
        }
    }

    /**
     * The drawer is made as wide as the screen so the brand list covers the page. It starts locked
     * closed so an edge swipe cannot open it; only openCarBrandList unlocks it.
     */
    public void setupDrawer() {
        DealerDetailDrawerListener drawerListener = new DealerDetailDrawerListener();
        mDrawerLayout.setScrimColor(UiUtils.getColor(getActivity(), R.color.color_dim_transparent));
        mDrawerLayout.addDrawerListener(drawerListener);
        ViewGroup.LayoutParams params = mDrawerRight.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        params.width = UiUtils.getScreenWidth(getActivity());
        mDrawerRight.setLayoutParams(params);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    class DealerDetailDrawerListener extends DrawerLayout.SimpleDrawerListener {

        /**
         * Pairs with the lock() call in clickTagBrand, locks the drawer closed again so swipes
         * cannot reopen it, and clears isClick so the brand tag and other taps work again.
         */
        @Override
        public void onDrawerClosed(View drawerView) {
            unlock();
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            isClick = false;
        }
    }

    /**
     * Hands the brand list and the current selection to the new fragment and registers this class
     * for onItemChosen and closeDrawer. The caller commits the transaction.
     */
    private void initCarBrandListView(FragmentTransaction ft) {
        Bundle arguments = new Bundle();
        arguments.putParcelableArrayList("brand_data", mHomeDealerListItemModel.getBrandList());
        arguments.putInt("select_brand_id", mSelectBrandId);
        mDealerCarBrandListFragment = (DealerCarBrandListFragment) Fragment.instantiate(getActivity(), DealerCarBrandListFragment.class.getName(), arguments);
        mDealerCarBrandListFragment.setListener(this);
        ft.add(R.id.fragment_container_right, mDealerCarBrandListFragment, TAG);
    }

    /**
     * Builds a focusable popup around the copy layout. The layout is measured at once so its width
     * and height are known before the first showPopupWindow call positions it. The view is
     * returned for the case where the popup has to be rebuilt.
     */
    private View initCopyPopupWindow() {
        View view = getActivity().getLayoutInflater().inflate(R.layout.layout_dealer_detail_copy, null);
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mLayoutCopy = (LinearLayout) view.findViewById(R.id.layout_copy);
        UiUtils.measureView(mLayoutCopy);
        mLayoutCopy.setOnClickListener(new PopupCopyOnClick());
        // Clears the selected state of whichever header text was highlighted, so closing the popup
        // by an outside touch also removes the highlight.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mHeaderHolder != null) {
                    if (mSelectCopyType == COPY_TYPE_DEALER_NAME) {
                        if (mHeaderHolder.getTextDealerName() != null) {
                            mHeaderHolder.getTextDealerName().setSelected(false);
                        }

                    } else if (mSelectCopyType == COPY_TYPE_DEALER_ADDRESS) {
                        if (mHeaderHolder.getTextDealerAddress() != null) {
                            mHeaderHolder.getTextDealerAddress().setSelected(false);
                        }
                    }
                }
            }
        });
        mPopupWindow.setContentView(view);
        // A background is set so the outside-touch setting below can dismiss the popup.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources()));
        mPopupWindow.setOutsideTouchable(true);
        return view;
    }

    /**
     * Copies the chosen header text to the clipboard as plain text, skipping null or empty text,
     * and dismisses the popup in every case once the copy layout is tapped.
     */
    class PopupCopyOnClick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.layout_copy) {
                if (mHeaderHolder != null) {
                    if (mSelectCopyType == COPY_TYPE_DEALER_NAME) {
                        if (mHeaderHolder.getTextDealerName() != null && !TextUtils.isEmpty(mHeaderHolder.getTextDealerName().getText())) {
                            ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                            cm.setPrimaryClip(ClipData.newPlainText(null, mHeaderHolder.getTextDealerName().getText()));
                            mHeaderHolder.getTextDealerName().setSelected(false);
                        }

                    } else if (mSelectCopyType == COPY_TYPE_DEALER_ADDRESS) {
                        if (mHeaderHolder.getTextDealerAddress() != null && !TextUtils.isEmpty(mHeaderHolder.getTextDealerAddress().getText())) {
                            ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                            cm.setPrimaryClip(ClipData.newPlainText(null, mHeaderHolder.getTextDealerAddress().getText()));
                            mHeaderHolder.getTextDealerAddress().setSelected(false);
                        }
                    }
                }
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        }
    }

    /**
     * Decides whether the brand tag should open a list. Example: one brand with exactly one
     * sub-brand gives false and presets that sub-brand's name as the selection. One brand with two
     * sub-brands, two brands, or no dealer info all give true.
     */
    private void initBrandDrawerLayoutState() {
        if (mHomeDealerListItemModel != null
                && mHomeDealerListItemModel.getBrandList() != null
                && mHomeDealerListItemModel.getBrandList().size() == 1) {
            if (mHomeDealerListItemModel.getBrandList().get(0) != null
                    && mHomeDealerListItemModel.getBrandList().get(0).getSubBrandList() != null
                    && mHomeDealerListItemModel.getBrandList().get(0).getSubBrandList().size() == 1) {
                isOpenBrandList = false;
                mSelectSubBrandName = mHomeDealerListItemModel.getBrandList().get(0).getSubBrandList().get(0).getSubBrandName();
                return;
            }
        }
        isOpenBrandList = true;
    }

    @OnClick(R.id.text_back)
    public void clickBack(View view) {
        getActivity().finish();
    }

    @OnClick(R.id.image_right)
    public void clickMap(View view) {
        openDealerMap();
    }

    @OnClick(R.id.btn_refresh)
    public void clickRefresh(View view) {
        httpDealerDetail();
    }

    @Override
    public void clickHeadCopy(int selectCopyType, HeaderHolder holder) {
        mSelectCopyType = selectCopyType;
        mHeaderHolder = holder;
        showPopupWindow();
    }

    /**
     * Centres the popup horizontally over the chosen text and places it above that text, shifted
     * by mTotalDy. Example for the name at density 2: 17dp is 34px, half of a 200px name is 100,
     * and half of an 80px popup is 40, so x is 94. The address case also adds the address title's
     * width to x, and the name's height to a 80dp base for y.
     */
    private void showPopupWindow() {
        View contentView;
        // The popup is built again if it is missing, so mLayoutCopy is measured before its size is
        // read below.
        if (mPopupWindow == null) {
            contentView = initCopyPopupWindow();
        } else {
            contentView = mPopupWindow.getContentView();
        }
        if (mHeaderHolder != null) {
            if (mSelectCopyType == COPY_TYPE_DEALER_NAME) {
                if (mHeaderHolder.getTextDealerName() != null) {
                    int x = UiUtils.dip2px(getActivity(), 17) + mHeaderHolder.getTextDealerName().getMeasuredWidth() / 2 - mLayoutCopy.getMeasuredWidth() / 2;
                    int y = UiUtils.dip2px(getActivity(), 70) + mTotalDy - mLayoutCopy.getMeasuredHeight() / 3;
                    mPopupWindow.showAtLocation(mRecyclerView, Gravity.TOP | GravityCompat.START, x, y);
                }

            } else if (mSelectCopyType == COPY_TYPE_DEALER_ADDRESS) {
                if (mHeaderHolder.getTextDealerAddressTitle() != null
                        && mHeaderHolder.getTextDealerName() != null
                        && mHeaderHolder.getTextDealerAddress() != null) {
                    int x = UiUtils.dip2px(getActivity(), 17) + mHeaderHolder.getTextDealerAddressTitle().getMeasuredWidth() + mHeaderHolder.getTextDealerAddress().getMeasuredWidth() / 2 - mLayoutCopy.getMeasuredWidth() / 2;
                    int y = UiUtils.dip2px(getActivity(), 80) + mHeaderHolder.getTextDealerName().getMeasuredHeight() + mTotalDy - mLayoutCopy.getMeasuredHeight() / 3;
                    mPopupWindow.showAtLocation(mRecyclerView, Gravity.TOP | GravityCompat.START, x, y);
                }
            }
        }
    }

    @Override
    public void clickHeadPhone() {
        if (mHomeDealerListItemModel != null) {
            PhoneUtils.dialWithWarning(getActivity(), mHomeDealerListItemModel.getTelephone(), mHomeDealerListItemModel.isExt(), getString(R.string.text_dealer_detail), getHttpData(mHomeDealerListItemModel));
        }
    }

    private PhoneRecordModel getHttpData(DealerHomeListItemModel model) {
        PhoneRecordModel phoneRecordModel = new PhoneRecordModel();
        phoneRecordModel.telephone = model.getTelephone();
        phoneRecordModel.did = mDealerId;
        phoneRecordModel.seriesId = mSeriesId;
        phoneRecordModel.mid = mCarId;
        return phoneRecordModel;
    }


    @Override
    public void clickTagSell() {
        // Switches the list to the tab value 1, the same value refreshView gives the adapter when
        // it is first created.
        U.o(this, "jingxiaoshangxiangqing_quanbuzaishou");
        mRecyclerViewDealerDetailAdapter.update(1);
    }

    @Override
    public void clickTagPromotion() {
        U.o(this, "jingxiaoshangxiangqing-cuxiaohuodong");
        mRecyclerViewDealerDetailAdapter.update(2);
    }

    @Override
    public void clickTagBrand() {
        if (mHomeDealerListItemModel != null
                && mHomeDealerListItemModel.getBrandList() != null
                && mHomeDealerListItemModel.getBrandList().size() > 0) {
            //防止多次点击
            if (isClick) {
                return;
            } else {
                isClick = true;
            }
            U.o(this, "xuanpinpai", "经销商详情");
            lock();
            openCarBrandList();
        }
    }

    /**
     * The first call creates the brand fragment inside this transaction; later calls only reopen
     * it. The drawer is unlocked before opening because it is otherwise kept locked closed, and
     * the drawer listener locks it again on close.
     */
    public void openCarBrandList() {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        if (mDealerCarBrandListFragment == null) {
            initCarBrandListView(beginTransaction);
        } else {
            mDealerCarBrandListFragment.reOpenView();
        }
        beginTransaction.commit();
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        mDrawerLayout.openDrawer(GravityCompat.END);
    }

    @Override
    public void clickItemSell(DealerSellSeriesItemModel model) {
        if (isClick) {
            return;
        } else {
            isClick = true;
        }
        U.o(this, "jingxiaoshangchexixiangqingye", "经销商详情");
        Intent intent = new Intent(getActivity(), CarSeriesFromDealerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("carSeries", model);
        bundle.putParcelable("dealerDetail", mHomeDealerListItemModel);
        bundle.putInt("dealerId", mDealerId);
        if (mHomeDealerListItemModel.getType() == 1) {
            bundle.putString("dealerName", getString(R.string.text_dealer_list_mark_4s, mHomeDealerListItemModel.getShortName()));
        } else {
            bundle.putString("dealerName", getString(R.string.text_dealer_list_mark_complex, mHomeDealerListItemModel.getShortName()));

        }
        intent.putExtras(bundle);
        startActivity(intent, HORIZONTAL);
    }

    @Override
    public void clickItemPromotion(DealerPromotionItemModel model) {
        if (mHomeDealerListItemModel != null && model != null) {
            if (isClick) {
                return;
            } else {
                isClick = true;
            }
            U.o(this, "jiangjiaxiangqingye", "经销商详情");
            CarDetailFromDealerFragment.open(this, model.getCarId(), mDealerId, "经销商_车型");
        }
    }

    @Override
    public void clickItemPhone(DealerPromotionItemModel model) {
        if (mHomeDealerListItemModel != null) {
            PhoneUtils.dialWithWarning(getActivity(), mHomeDealerListItemModel.getTelephone(), mHomeDealerListItemModel.isExt(), "经销商详情", getItemHttpData(model));
        }
    }

    private PhoneRecordModel getItemHttpData(DealerPromotionItemModel model) {
        PhoneRecordModel phoneRecordModel = new PhoneRecordModel();
        phoneRecordModel.telephone = mHomeDealerListItemModel.getTelephone();
        phoneRecordModel.did = mDealerId;
        phoneRecordModel.seriesId = model.getSeriesId();
        phoneRecordModel.mid = model.getCarId();
        return phoneRecordModel;
    }

    @Override
    public void clickItemAskPrice(DealerPromotionItemModel model) {
        if (mHomeDealerListItemModel != null && model != null) {
            if (isClick) {
                return;
            } else {
                isClick = true;
            }
            Bundle bundle = new Bundle();
            U.o(this, "xundijia", "经销商详情");
            SensorEventReportTools.setIF("4Sdetail_sale");
            bundle.putString("umeng_params", "经销商详情页询价");
            bundle.putInt("select_car_series_id", model.getSeriesId());
            bundle.putInt("select_car_id", model.getCarId());
            bundle.putInt("select_dealer_id", mDealerId);
            bundle.putString("select_car_name", model.getCarName());
            startActivity(ActivityHelper.createIntent(getActivity(), AskBottomPriceFragment.class.getName(), bundle), HORIZONTAL);
        }
    }

    @Override
    public void clickItemAskPrice(String name, int seriesId) {
        if (mHomeDealerListItemModel != null && name != null) {
            if (isClick) {
                return;
            } else {
                isClick = true;
            }
            SensorEventReportTools.setIF("4Sdetail_carlist");
            Bundle bundle = new Bundle();
            bundle.putString("umeng_params", "经销商详情页询价");
            bundle.putInt("select_car_series_id", seriesId);
            bundle.putInt("select_dealer_id", mDealerId);
            bundle.putString("select_car_name", name);
            startActivity(ActivityHelper.createIntent(getActivity(), AskBottomPriceFragment.class.getName(), bundle), HORIZONTAL);
        }
    }

    @Override
    public void clickRefresh() {
        httpDealerDetail();
    }

    /**
     * The dealer id is written into the model before it is handed over, and the list goes through
     * the shared DealerListDataHolder rather than the bundle; onDestroyView empties that holder.
     * With no dealer info loaded, an empty list is passed.
     */
    public void openDealerMap() {
        if (isClick){
            return;
        }
        isClick = true;
        U.o(this,"ditu","经销商详情");
        Bundle bundle = new Bundle();
        ArrayList<DealerHomeListItemModel> dealers = new ArrayList<>();
        if (mHomeDealerListItemModel != null) {
            mHomeDealerListItemModel.setDealerId(mDealerId);
            dealers.add(mHomeDealerListItemModel);
        }
        bundle.putInt(KEY_CAR_ID, mCarId);
        bundle.putInt(KEY_SERIES_ID, mSeriesId);
        bundle.putInt("from_type", 3);
        DealerListDataHolder.getDataInstance().setListDealerModel(dealers);
        startActivity(ActivityHelper.createIntent(getActivity(), DealerMapFragment.class.getName(), bundle), HORIZONTAL);
    }

    /**
     * Does nothing when there is neither a model nor an adapter. The first non-null model creates
     * and attaches the adapter; later calls, including null models with state types 5, 6 or 7, go
     * to update. The full-screen loading overlay is hidden only when no brand is selected, because
     * brand reloads show their state inside the list.
     */
    private void refreshView(DealerDetailModel model, int type) {
        if (model == null && mRecyclerViewDealerDetailAdapter == null) {
            return;
        }
        if (mRecyclerViewDealerDetailAdapter == null) {
            mRecyclerViewDealerDetailAdapter = new RecyclerViewDealerDetailAdapter(model, type);
            mRecyclerViewDealerDetailAdapter.setSelectTagType(1);
            mRecyclerViewDealerDetailAdapter.setHomeDealerListItemModel(model.getDealerInfo());
            mRecyclerViewDealerDetailAdapter.setIsOpenBrandList(isOpenBrandList);
            mRecyclerViewDealerDetailAdapter.setSelectSubBrandName(mSelectSubBrandName);
            mRecyclerViewDealerDetailAdapter.setDealerDetailListener(this);
            mRecyclerView.setAdapter(mRecyclerViewDealerDetailAdapter);
        } else {
            mRecyclerViewDealerDetailAdapter.update(model, type);
        }
        if (mSelectBrandId <= 0) {
            if (mLayoutLoading.getVisibility() == View.VISIBLE) {
                fadeGone(false, mLayoutLoading);
            }
        }
    }

    /**
     * With a brand selected, loading is shown inside the list through type 7, keeping the page
     * visible. Otherwise the failure view is hidden and the full-screen loading overlay is shown.
     */
    private void showLoadingView() {
        if (mSelectBrandId != 0) {
            refreshView(null, 7);
        } else {
            fadeGone(false, mLayoutFailed);
            fadeGone(true, mLayoutLoading);
        }
    }

    /**
     * With a brand selected, the list is switched to the failure type 6 after 500ms. Otherwise the
     * loading overlay is swapped for the full-screen failure view with its refresh button.
     */
    private void clearView() {
        if (mSelectBrandId != 0) {
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshView(null, 6);
                }
            }, 500);
        } else {
            fadeGone(false, mLayoutLoading);
            fadeGone(true, mLayoutFailed);
        }
    }

    /**
     * Example: dealer 12 with brand 5 selected gives the formatted base URL followed by
     * "&subBrandId=5&isHeaderData=0". With no brand selected it gives the base URL followed by
     * "&isHeaderData=1".
     */
    private String buildUrl() {
        String urlNeed = String.format(Apis.URL_DEALER_DETAIL, mDealerId);
        StringBuilder builder = new StringBuilder(urlNeed);
        if (mSelectBrandId > 0) {
            builder.append(DealerDetailArg.KEY_SUB_BRAND_ID).append(mSelectBrandId);
            builder.append(DealerDetailArg.KEY_IS_HEADER_DATA).append(DealerDetailArg.VALUE_IS_HEADER_DATA_NO);
        } else {
            builder.append(DealerDetailArg.KEY_IS_HEADER_DATA).append(DealerDetailArg.VALUE_IS_HEADER_DATA_YES);
        }
        return builder.toString();
    }

    private PrivacyRequest<DealerDetailModel> buildNetRequest() {
        PrivacyRequest<DealerDetailModel> request = new PrivacyRequest<>(0, RequestPolicy.DEFAULT, buildUrl(), DealerDetailModel.class, new CallBack<DealerDetailModel>() {
            @Override
            public void onResponse(DealerDetailModel model) {
                loadSuccess(model);
            }

            @Override
            public void onErrorResponse(VolleyError e) {
                loadError(e);
            }
        });
        // Caching is turned off so every refresh and brand change reads fresh data.
        request.setShouldCache(false);
        return request;
    }

    /**
     * Shows the loading state first, so an offline attempt can swap straight to the failure state.
     * Earlier requests are cancelled before sending, so a slow response for a previous brand
     * cannot overwrite the newer one.
     */
    private void httpDealerDetail() {
        showLoadingView();
        if (!NetUtils.checkConnection(getActivity())) {
            show(getString(R.string.text_net_connect_error));
            clearView();
            return;
        }
        cancelAllRequests(this);
        PrivacyRequest<DealerDetailModel> request = buildNetRequest();
        executeRequest(request, this);

    }

    /**
     * The dealer info is replaced only for requests made with no brand selected, since filtered
     * requests ask for no header data. initBrandDrawerLayoutState runs before refreshView because
     * a newly created adapter reads isOpenBrandList and mSelectSubBrandName. A null model on the
     * first load returns early in refreshView, leaving the loading overlay shown.
     */
    private void loadSuccess(DealerDetailModel model) {
        if (model != null) {
            if (mSelectBrandId <= 0) {
                mHomeDealerListItemModel = model.getDealerInfo();
            }
            initBrandDrawerLayoutState();
            refreshView(model, 5);
        } else {
            refreshView(null, 5);
        }
    }

    private void loadError(VolleyError error) {
        show(error);
        clearView();
    }

    @Override
    public void onItemChosen(int brandId, String subBrandName) {
        mSelectBrandId = brandId;
        mSelectSubBrandName = subBrandName;
        if (mRecyclerViewDealerDetailAdapter != null) {
            mRecyclerViewDealerDetailAdapter.updateTag(mSelectSubBrandName);
        }
        httpDealerDetail();
    }

    @Override
    public void closeDrawer() {
        mDrawerLayout.closeDrawers();
    }

    @Override
    public boolean onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(GravityCompat.END)) {
            mDrawerLayout.closeDrawer(GravityCompat.END);
            return true;
        }
        return false;
    }

    /**
     * URL fragments appended by buildUrl. Each key starts with "&", so it is added as one more
     * query parameter after the formatted base URL.
     */
    public static class DealerDetailArg {
        public static final String KEY_SUB_BRAND_ID = "&subBrandId=";
        public static final String KEY_IS_HEADER_DATA = "&isHeaderData=";

        public static final String VALUE_IS_HEADER_DATA_YES = "1";
        public static final String VALUE_IS_HEADER_DATA_NO = "0";
    }
}
