/*
 * Shows the result of a wish application: a header with the wished car name, desire and
 * description, then up to three tabs of recommended cars (same brand, same level, same style)
 * whose items fill a ListView. initData reads the arguments, initView builds the header, footer
 * and tabs, and flushView picks the list for mCurrentTab. Tapping interest on an item marks it
 * pending and sends a signed POST through GsonRequest, and the callback marks it succeeded or
 * failed and refreshes the list. When the view is destroyed, requests are cancelled and a
 * WishingSuccessEvent is posted on the bus.
 */
package com.dorrorel.gcp.ui.wishingcar.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.foolchen.volley.VolleyError;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.umeng.analytics.MobclickAgent;
import com.dorrorel.gcp.MyApplication;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CityDbModel;
import com.dorrorel.gcp.model.LoginModel;
import com.dorrorel.gcp.model.WishingApplyModel;
import com.dorrorel.gcp.request.analyst.SimpleAnalyst;
import com.dorrorel.gcp.request.utils.NetUtils;
import com.dorrorel.gcp.request.volley.GsonRequest;
import com.dorrorel.gcp.request.volley.RequestCallBack;
import com.dorrorel.gcp.ui.base.BaseFragment;
import com.dorrorel.gcp.ui.car.fragment.CarFragment;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.ui.wishingcar.adapter.WishingRecommendAdapter;
import com.dorrorel.gcp.utils.BusProvider;
import com.dorrorel.gcp.utils.CommonUtil;
import com.dorrorel.gcp.utils.SystemUtil;
import com.dorrorel.gcp.utils.TextUtil;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.utils.encryp.EncryptUtil;
import com.dorrorel.gcp.utils.preferences.LoginPreferences;
import com.dorrorel.gcp.utils.preferences.SelectCityPreferences;
import com.dorrorel.gcp.widget.BackPressedListener;
import com.dorrorel.gcp.widget.snackbar.SnackHelper;
import com.dorrorel.gcp.widget.snackbar.SnackUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 愿望申请结果的页面展示
 *
 */
public class WishingApplyFragment extends BaseFragment implements WishingRecommendAdapter.WishingRecommendListener, BackPressedListener {
    /**
     * Argument keys read by initData; the same bundle also carries an int under "show_type", which
     * becomes mFromType and is echoed back in the WishingSuccessEvent.
     */
    public static final String ARG_WISHING_SUCCESS_DATA = "wishing_success_data";
    public static final String ARG_CAR_NAME = "car_name";
    public static final String ARG_DESIRE = "desire";
    public static final String ARG_DESCRIPTION = "description";
    public static final String ARG_USER_NAME = "user_name";
    public static final String ARG_PHONE = "phone";

    @InjectView(R.id.text_title)
    TextView mTextTitle;
    @InjectView(R.id.listview)
    ListView mListview;
    @InjectView(R.id.layout_snack)
    FrameLayout mLayoutSnack;
    @InjectView(R.id.text_send_goon)
    TextView mTextSendGoon;

    //选择的城市
    private CityDbModel mSelectCity;
    //愿望申请model
    private WishingApplyModel mWishingApplyModel;
    //申请愿望的网络请求
    private GsonRequest<WishingApplyModel> mWishingApplyRequest;

    //顶部显示愿望申请结果view
    private View mViewItem;
    //存放tabTitle的layout
    private LinearLayout mLayoutTab;
    //存放TextView的类表，用来恢复状态
    private List<TextView> mListTextTab;
    //存放线的列表
    private List<View> mListViewTab;
    //存放愿望数据的集合list
    private List<List<WishingApplyModel.WishingRecommendModel>> mlistRecommend;
    //上一个选择
    private int mLastTab;
    //当前选择的
    private int mCurrentTab;

    //顶部tab集合布局的线
    private View mViewTabTop;
    //底部tab集合布局的线
    private View mViewTabBottom;
    //底部Footer布局的view
    private View mViewFooter;

    //适配器
    private WishingRecommendAdapter adapter;
    //是否点击感兴趣正在执行中
    private boolean isClickApplyIng;

    /**
     * Obtained from SnackHelper in initData and released through SnackHelper.destroy(this) in
     * onDestroyView; used only to report a missing network connection.
     */
    private SnackUtil mSnackUtil;
    //愿望车名
    private String mCarName;
    // desire
    private String mDesire;
    // desc
    private String mDescription;
    // 姓名
    private String mUserName;
    // 电话
    private String mPhone;
    //新加的愿望推荐出来之后的状态
    private WishingApplyModel.WishingRecommendModel mWishingRecommendModel;

    /**
     * 标识从哪里进入的愿望申请
     */
    private int mFromType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_wishing_apply, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initData must run before initView, because initHeaderView and initTab read the car name,
        // desire, description and mWishingApplyModel that initData copies out of the arguments.
        super.onViewCreated(view, savedInstanceState);
        initData();
        initView();
    }

    @Override
    public void onDestroyView() {
        // Requests and the snack are torn down before the event is posted and before
        // super.onDestroyView.
        cancelAllRequests(this);
        //取消Snack
        SnackHelper.getInstance().destroy(this);

        //刷新愿望推荐页面
        WishingSuccessEvent wishingSuccessEvent = new WishingSuccessEvent(mFromType);
        // Posted on every view destruction, whether or not an application succeeded, carrying the
        // entry type so the receiver can tell which page to refresh.
        BusProvider.getInstance().post(wishingSuccessEvent);
        super.onDestroyView();
    }

    /**
     * 查看车型详情
     */
    @Override
    public void clickCarInfo(WishingApplyModel.WishingRecommendModel wishingRecommendModel) {
        // Passes the recommended car's id, name, price and image as arguments to a CarFragment
        // page.
        MobclickAgent.onEvent(getActivity(), "gouchexuyuanjingpindianji");
        Bundle bundle = new Bundle();
        bundle.putInt("car_id", wishingRecommendModel.getCarId());
        bundle.putString("name", wishingRecommendModel.getCarName());
        bundle.putString("price", wishingRecommendModel.getPrice());
        bundle.putString("image", wishingRecommendModel.getImageUrl());
        Intent intent = ActivityHelper.createSinaIntent(getActivity(), CarFragment.class.getName(), bundle);
        startActivity(intent, 1);
    }

    /**
     * 我感兴趣
     */
    @Override
    public void clickAskPrice(WishingApplyModel.WishingRecommendModel desireId) {
        // Only one application may be in flight; while isClickApplyIng is set, further taps on any
        // item are ignored.
        if (isClickApplyIng) {
            return;
        }
        // The tapped item is remembered so the callbacks can update its status later; status 1 is
        // set before sending, 2 on success and 3 on failure or when there is no network.
        mWishingRecommendModel = desireId;
        mWishingRecommendModel.setAskStatus(1);
        // Re-renders at once so the item shows its pending state before the response arrives.
        flushView();
        httpWishingApply(desireId);

    }

    /**
     * 监听返回键
     */
    @Override
    public boolean onBackPressed() {
        // Finishes the activity itself and then returns false.
        clickBack(null);
        return false;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        Bundle bundle = getArguments();
        // Without arguments all fields stay null or 0, and initTab then needs mWishingApplyModel
        // to be non-null.
        if (bundle != null) {
            mFromType = bundle.getInt("show_type");
            mWishingApplyModel = (WishingApplyModel) bundle.getSerializable(ARG_WISHING_SUCCESS_DATA);
            mCarName = bundle.getString(ARG_CAR_NAME);
            mDesire = bundle.getString(ARG_DESIRE);
            mDescription = bundle.getString(ARG_DESCRIPTION);
            mUserName = bundle.getString(ARG_USER_NAME);
            mPhone = bundle.getString(ARG_PHONE);
        }
        mSelectCity = SelectCityPreferences.getInstance(getActivity()).loadPreferences();
        // mLayoutSnack is an injected view, so it must already be bound when this runs.
        mSnackUtil = SnackHelper.getInstance().getSnackBar(this, getActivity(), mLayoutSnack, R.layout.layout_snack);
    }

    /**
     * 初始化view
     */
    private void initView() {
        mTextTitle.setText(R.string.text_wishing_car_apply_title);
        View viewHeader = LayoutInflater.from(getActivity()).inflate(R.layout.layout_wishing_apply_success_header, mListview, false);
        mViewFooter = LayoutInflater.from(getActivity()).inflate(R.layout.layout_wishing_apply_success_footer, mListview, false);
        initHeaderView(viewHeader);
        initFooterView(mViewFooter);
        // Header and footer are added before flushView first calls setAdapter, because older
        // ListView versions reject headers or footers added after an adapter is set.
        mListview.addHeaderView(viewHeader);
        mListview.addFooterView(mViewFooter);
        // First render: shows the list for tab 0, or hides the footer and shows the send-again
        // text when there are no recommendations.
        flushView();
    }

    /**
     * 初始化顶部布局view
     */
    private void initHeaderView(View view) {
        TextView textCarName = (TextView) view.findViewById(R.id.text_car_name);
        TextView textDesire = (TextView) view.findViewById(R.id.text_desire);
        LinearLayout layoutDescription = (LinearLayout) view.findViewById(R.id.layout_description);
        TextView textDescriptionValue = (TextView) view.findViewById(R.id.text_description_value);
        mLayoutTab = (LinearLayout) view.findViewById(R.id.layout_tab_title);
        mViewItem = view.findViewById(R.id.view_item);
        mViewTabTop = view.findViewById(R.id.view_tab_top);
        mViewTabBottom = view.findViewById(R.id.view_tab_bottom);
        textCarName.setText(mCarName);
        // An empty desire or description hides its row instead of showing a blank value.
        if (TextUtil.isEmpty(mDesire)) {
            textDesire.setVisibility(View.GONE);
        } else {
            textDesire.setText(mDesire);
        }
        if (TextUtil.isEmpty(mDescription)) {
            layoutDescription.setVisibility(View.GONE);
        } else {
            textDescriptionValue.setText(mDescription);
        }
        initTab();
    }

    /**
     * 初始化底部布局view
     */
    private void initFooterView(View viewFooter) {
        FooterClickListener footerClickListener = new FooterClickListener();
        Button buttonConfirm = (Button) viewFooter.findViewById(R.id.button_confirm);
        buttonConfirm.setOnClickListener(footerClickListener);
    }

    /**
     * 初始化tablayout
     */
    private void initTab() {
        // mListTextTab, mListViewTab and mlistRecommend are filled in the same order, so one index
        // selects a tab's title, its indicator line and its list of cars.
        mListTextTab = new ArrayList<>();
        mListViewTab = new ArrayList<>();
        mlistRecommend = new ArrayList<>();
        View viewTab;
        // position is the index the next tab will get; isSelect records whether a tab has already
        // been marked selected, so only the first tab present starts selected.
        int position = 0;
        boolean isSelect = false;
        //同品牌车型
        if (mWishingApplyModel.getListRecommendBrand() != null && mWishingApplyModel.getListRecommendBrand().size() > 0) {
            mlistRecommend.add(mWishingApplyModel.getListRecommendBrand());
            View viewBrand = LayoutInflater.from(getActivity()).inflate(R.layout.item_tab_title, mLayoutTab, false);
            TextView textBrand = (TextView) viewBrand.findViewById(R.id.text_tab);
            viewTab = viewBrand.findViewById(R.id.view_tab);
            LinearLayout.LayoutParams layoutParamsBrand = (LinearLayout.LayoutParams) viewBrand.getLayoutParams();
            if (layoutParamsBrand == null) {
                layoutParamsBrand = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            }
            // Each tab takes a third of the screen width; on a 1080 px screen every tab is 360 px
            // wide, so three tabs fill the row.
            layoutParamsBrand.width = UiUtils.getScreenWidth(getActivity()) / 3;
            viewBrand.setLayoutParams(layoutParamsBrand);
            textBrand.setText(R.string.text_ask_price_title_same_brand);
            TabClickListener tabClickListener = new TabClickListener(position, TabClickListener.TAB_TYPE_BRAND);
            textBrand.setOnClickListener(tabClickListener);
            textBrand.setSelected(true);
            isSelect = true;
            mListTextTab.add(textBrand);
            mListViewTab.add(viewTab);
            position++;

            mLayoutTab.addView(viewBrand);
            // The brand tab is always first when present, so its analytics event is always logged.
            onUmengEvent("wodexuyuan_tongpinpai");
        }
        //同级别车型
        if (mWishingApplyModel.getListRecommendLevel() != null && mWishingApplyModel.getListRecommendLevel().size() > 0) {
            mlistRecommend.add(mWishingApplyModel.getListRecommendLevel());
            View viewLevel = LayoutInflater.from(getActivity()).inflate(R.layout.item_tab_title, mLayoutTab, false);
            TextView textLevel = (TextView) viewLevel.findViewById(R.id.text_tab);

            LinearLayout.LayoutParams layoutParamsLevel = (LinearLayout.LayoutParams) viewLevel.getLayoutParams();
            if (layoutParamsLevel == null) {
                layoutParamsLevel = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            }
            layoutParamsLevel.width = UiUtils.getScreenWidth(getActivity()) / 3;
            viewLevel.setLayoutParams(layoutParamsLevel);

            viewTab = viewLevel.findViewById(R.id.view_tab);
            textLevel.setText(R.string.text_ask_price_title_same_category);
            TabClickListener tabClickListener = new TabClickListener(position, TabClickListener.TAB_TYPE_CATEGORY);
            textLevel.setOnClickListener(tabClickListener);
            // This tab is selected only when the brand tab is absent; otherwise its indicator line
            // is hidden.
            if (!isSelect) {
                textLevel.setSelected(true);
                isSelect = true;
            } else {
                viewTab.setVisibility(View.GONE);
            }
            mListTextTab.add(textLevel);
            mListViewTab.add(viewTab);
            // The event is logged only when this tab is the first, that is, the one shown
            // initially.
            if (position == 0) {
                onUmengEvent("wodexuyuan_tongleibie");
            }
            position++;
            mLayoutTab.addView(viewLevel);
        }
        //同风格车型
        if (mWishingApplyModel.getListRecommendStyle() != null && mWishingApplyModel.getListRecommendStyle().size() > 0) {
            mlistRecommend.add(mWishingApplyModel.getListRecommendStyle());
            View viewStyle = LayoutInflater.from(getActivity()).inflate(R.layout.item_tab_title, mLayoutTab, false);
            TextView textStyle = (TextView) viewStyle.findViewById(R.id.text_tab);
            viewTab = viewStyle.findViewById(R.id.view_tab);

            LinearLayout.LayoutParams layoutParamsStyle = (LinearLayout.LayoutParams) viewStyle.getLayoutParams();
            if (layoutParamsStyle == null) {
                layoutParamsStyle = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            }
            layoutParamsStyle.width = UiUtils.getScreenWidth(getActivity()) / 3;
            viewStyle.setLayoutParams(layoutParamsStyle);

            textStyle.setText(R.string.text_ask_price_title_same_style);
            TabClickListener tabClickListener = new TabClickListener(position, TabClickListener.TAB_TYPE_STYLE);
            textStyle.setOnClickListener(tabClickListener);
            // For example, with only level and style present, level sits at index 0 and is
            // selected, while style sits at index 1 with its indicator hidden.
            if (!isSelect) {
                textStyle.setSelected(true);
                isSelect = true;
            } else {
                viewTab.setVisibility(View.GONE);
            }
            mListTextTab.add(textStyle);
            mListViewTab.add(viewTab);
            // position is not advanced after this tab because it is always the last one.
            mLastTab = 0;
            mCurrentTab = 0;

            mLayoutTab.addView(viewStyle);
            if (position == 0) {
                onUmengEvent("wodexuyuan_tongfengge");
            }
        }
        // With no recommendation at all, the tab row, the item view and both divider lines are
        // hidden.
        if (isSelect) {
            mLayoutTab.setVisibility(View.VISIBLE);
            mViewItem.setVisibility(View.VISIBLE);
            mViewTabTop.setVisibility(View.VISIBLE);
            mViewTabBottom.setVisibility(View.VISIBLE);
        } else {
            mLayoutTab.setVisibility(View.GONE);
            mViewItem.setVisibility(View.GONE);
            mViewTabTop.setVisibility(View.GONE);
            mViewTabBottom.setVisibility(View.GONE);
        }
        // Tab 0 is the selected one at start, whichever category it holds.
        mLastTab = 0;
        mCurrentTab = 0;
    }

    /**
     * 点击返回
     */
    @OnClick(R.id.layout_title_back)
    public void clickBack(View view) {
        getActivity().finish();
    }

    /**
     * 点击发愿望
     */
    @OnClick(R.id.text_send_goon)
    public void onClickEnd(View view) {
        getActivity().finish();
    }

    /**
     * 刷新页面
     */
    private void flushView() {
        // Empty case: the adapter gets null, the footer is hidden and the send-again text is shown
        // in its place.
        if (mlistRecommend.size() == 0 && mCurrentTab == 0) {
            if (adapter == null) {
                // The adapter is created once and reused afterwards through update, so tab
                // switches and status changes keep the same adapter on the ListView.
                adapter = new WishingRecommendAdapter(null, this);
                mListview.setAdapter(adapter);
            } else {
                adapter.update(null);
            }
            mViewFooter.setVisibility(View.GONE);
            mTextSendGoon.setVisibility(View.VISIBLE);
        } else if (mlistRecommend.size() > mCurrentTab) {
            if (adapter == null) {
                adapter = new WishingRecommendAdapter(mlistRecommend.get(mCurrentTab), this);
                mListview.setAdapter(adapter);
            } else {
                // Passing the same list again after a status change makes the adapter redraw the
                // changed item.
                adapter.update(mlistRecommend.get(mCurrentTab));
            }
            mViewFooter.setVisibility(View.VISIBLE);
            mTextSendGoon.setVisibility(View.GONE);
        }
    }

    /**
     * 拼接愿望申请的request参数
     */
    private GsonRequest<WishingApplyModel> getWishingApplyRequest(WishingApplyModel.WishingRecommendModel desire) {
        LoginModel loginModel = LoginPreferences.getInstance(getActivity()).get();
        String uid;
        // A uid of 0 means no logged-in user and is sent as an empty string.
        if (loginModel.getUid() == 0) {
            uid = "";
        } else {
            uid = String.valueOf(loginModel.getUid());
        }
        String desireId = "";
        // A desire id of -1 or 0 is treated as absent and sent as an empty string; for example, id
        // 57 is sent as "57".
        if (desire.getDesireId() != -1 && desire.getDesireId() != 0) {
            desireId = String.valueOf(desire.getDesireId());
        }
        // 1 = POST
        GsonRequest<WishingApplyModel> gsonRequest = new GsonRequest<WishingApplyModel>(1, "https://api.example/interface/gcpapp/desireApplySign.php",
                new WishingApplyCallback());
        // Parameters combine the device, the tapped car, the user's name and phone from the
        // arguments, and the province and city saved as the current selection.
        gsonRequest
                .withParam("uid", uid)
                .withParam("deviceType", "2")
                .withParam("deviceId", SystemUtil.getDeviceId(getActivity()))
                .withParam("desireId", desireId)
                .withParam("quickDesire", "1")
                .withParam("carId", String.valueOf(desire.getCarId()))
                .withParam("desires", "")
                .withParam("name", mUserName)
                .withParam("telephone", mPhone)
                .withParam("provinceId", mSelectCity.getProvinceId())
                .withParam("cityId", mSelectCity.getCityId())
                .withParam("description", "")
                .withParam("channelId", CommonUtil.getAppMetaData(getActivity(), "UMENG_CHANNEL"))
                .withParam("ver", MyApplication.versionName)
                .withParam("encryptedTelephone", EncryptUtil.token(mPhone));
        // The request is marked to be signed before it is sent.
        gsonRequest.setShouldSign(true);
        return gsonRequest;
    }

    /**
     * 敲愿望申请请求
     */
    private void httpWishingApply(WishingApplyModel.WishingRecommendModel wishingRecommendModel) {
        // Without a connection nothing is sent: an error snack is shown, the item goes straight to
        // status 3, and isClickApplyIng stays false so the user can retry.
        if (!NetUtils.checkConnection(getActivity())) {
            mSnackUtil.setBackgroundResId(R.color.bg_color_snack_error);
            mSnackUtil.show(R.string.text_net_connect_error);
            mWishingRecommendModel.setAskStatus(3);
            flushView();
        } else if (!isClickApplyIng) {
            // Each tap builds a fresh request with the tapped item's car and desire ids.
            mWishingApplyRequest = null;
            mWishingApplyRequest = getWishingApplyRequest(wishingRecommendModel);
            if (null != mWishingApplyRequest) {
                // The flag is set just before sending and cleared only by the success or error
                // handler.
                isClickApplyIng = true;
                // The analyst turns the response into a WishingApplyModel, and caching is off so
                // every tap reaches the server.
                mWishingApplyRequest.setAnalyst(new SimpleAnalyst<WishingApplyModel>(WishingApplyModel.class));
                mWishingApplyRequest.setShouldCache(false);
                executeRequest(mWishingApplyRequest, this);
            }
        }
    }

    /**
     * 处理申请想法成功
     */
    private void processWishingApplySuccess(WishingApplyModel wishingApplyModel) {
        // A null response counts as a failure and goes through the error path.
        if (wishingApplyModel != null) {
            MobclickAgent.onEvent(getActivity(), "yijianxuyuan");
            // Only the stored model is replaced; mlistRecommend keeps the lists built by initTab,
            // so the same tab and items stay on screen with the updated status.
            mWishingApplyModel = wishingApplyModel;
            mWishingRecommendModel.setAskStatus(2);
            flushView();
            // Cleared after the refresh so another item can be applied for.
            isClickApplyIng = false;
        } else {
            processWishingApplyError();
        }
    }

    /**
     * 处理申请失败
     */
    private void processWishingApplyError() {
        // Marks the remembered item as failed (status 3), refreshes it and releases the in-flight
        // flag so it can be tapped again.
        mWishingRecommendModel.setAskStatus(3);
        flushView();
        isClickApplyIng = false;
    }

    /**
     * 申请愿望回调
     */
    class WishingApplyCallback extends RequestCallBack<WishingApplyModel> {

        /**
         * Routes the parsed response, which may be null, to the success handler.
         */
        @Override
        public void onResponse(WishingApplyModel response) {
            processWishingApplySuccess(response);
        }

        /**
         * Any network or parse error ends in the failure path, with no message shown.
         */
        @Override
        public void onErrorResponse(VolleyError error) {
            processWishingApplyError();
        }
    }

    /**
     * Handles the footer's confirm button, which finishes the activity the same way the back
     * button does.
     */
    class FooterClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            NBSEventTrace.onClickEvent(v);
            switch (v.getId()) {
                case R.id.button_confirm:
                    clickBack(null);
                    break;
            }
        }
    }

    /**
     * One listener per tab; it holds the tab's index in the three shared lists and its category
     * for analytics.
     */
    class TabClickListener implements View.OnClickListener {
        public static final int TAB_TYPE_BRAND = 1;
        public static final int TAB_TYPE_CATEGORY = 2;
        public static final int TAB_TYPE_STYLE = 3;

        //记录当前的位置
        private int mSelectIndex;
        /**
         * One of TAB_TYPE_BRAND, TAB_TYPE_CATEGORY or TAB_TYPE_STYLE; it only chooses which
         * analytics event to send.
         */
        private int mTabType;


        public TabClickListener(int index, int tabType) {
            mSelectIndex = index;
            mTabType = tabType;
        }

        @Override
        public void onClick(View v) {
            NBSEventTrace.onClickEvent(v);
            // Tapping the tab that is already selected does nothing.
            if (mCurrentTab != mSelectIndex) {
                switch (mTabType) {
                    case TAB_TYPE_BRAND:
                        MobclickAgent.onEvent(getActivity(), "wodexuyuan_tongpinpai");
                        break;
                    case TAB_TYPE_CATEGORY:
                        MobclickAgent.onEvent(getActivity(), "wodexuyuan_tongleibie");
                        break;
                    case TAB_TYPE_STYLE:
                        MobclickAgent.onEvent(getActivity(), "wodexuyuan_tongfengge");
                        break;
                }
                // The new tab is selected and shown before the old one is cleared. For example,
                // with brand at 0 and style at 1, tapping style selects index 1, hides the brand
                // indicator, sets mLastTab to 1 and shows mlistRecommend.get(1).
                mCurrentTab = mSelectIndex;
                mListTextTab.get(mCurrentTab).setSelected(true);
                View viewCurr = mListViewTab.get(mCurrentTab);
                viewCurr.setVisibility(View.VISIBLE);
                TextView textLast = mListTextTab.get(mLastTab);
                textLast.setSelected(false);
                View viewLast = mListViewTab.get(mLastTab);
                viewLast.setVisibility(View.GONE);
                // mLastTab must track the tab now shown, so the next switch clears the right
                // indicator.
                mLastTab = mSelectIndex;
                flushView();
            }
        }
    }

    /**
     * 总线返回结果
     */
    public static class WishingSuccessEvent {
        //标示从哪里跳进的
        private int flushType;

        /**
         * flushType is the entry type read from the "show_type" argument.
         */
        public WishingSuccessEvent(int flushType) {
            this.flushType = flushType;
        }

        public int getFlushType() {
            return flushType;
        }
    }
}
