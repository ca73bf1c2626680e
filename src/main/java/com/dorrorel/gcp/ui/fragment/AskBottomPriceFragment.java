/*
 * Runs the screen where the user asks dealers for a lowest price: they pick a car or series and a
 * city, enter a name and phone number, tick dealers from a recommended list (or get one fixed
 * dealer), and submit. On creation, initData reads the arguments and initView wires the form; then
 * either httpGetDealer fetches the recommended dealer list or loadTopDealer fetches the single
 * dealer passed in. Changing the car (through the sub-car drawer or a picker activity) or the city
 * clears the list and runs httpGetDealer again. Submitting builds a POST body from the form, the
 * ticked dealers and the stored ids, and the isSubmitting flag locks input until the callback
 * succeeds (opening the success screen and finishing the host) or fails (unlocking). Keyboard show
 * and hide events move the submit control between the top-right text and the bottom button, and
 * hide events are delivered through InputHandler.
 */
package com.dorrorel.gcp.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.foolchen.volley.CallBack;
import com.foolchen.volley.Request;
import com.foolchen.volley.VolleyError;
import com.foolchen.volley.custom.PrivacyRequest;
import com.foolchen.volley.custom.RequestPolicy;
import com.dorrorel.gcp.AppUtils;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.AskBottonPriceDealerListModel;
import com.dorrorel.gcp.model.CarModel;
import com.dorrorel.gcp.model.CarSeriesModel;
import com.dorrorel.gcp.model.CarSeriesRecommendListModel;
import com.dorrorel.gcp.model.CityModel;
import com.dorrorel.gcp.model.DealerInfoModel;
import com.dorrorel.gcp.mvp.base.BaseActivity;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.request.Apis;
import com.dorrorel.gcp.request.utils.NetUtils;
import com.dorrorel.gcp.ui.ContextHelper;
import com.dorrorel.gcp.ui.askprice.adapter.AskPriceDealerListAdapter;
import com.dorrorel.gcp.ui.askprice.fragment.AskPriceSubCarFragment;
import com.dorrorel.gcp.ui.askprice.fragment.AskPriceSuccessFragment;
import com.dorrorel.gcp.ui.base.FragmentContainerActivity;
import com.dorrorel.gcp.ui.personcenter.fragment.PersonMyAskPriceFragment;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.ui.web.SimpleWebViewFragment;
import com.dorrorel.gcp.utils.BusProvider;
import com.dorrorel.gcp.utils.CommonUtil;
import com.dorrorel.gcp.utils.RegexUtil;
import com.dorrorel.gcp.utils.SensorEventReportTools;
import com.dorrorel.gcp.utils.SystemUtil;
import com.dorrorel.gcp.utils.TextUtil;
import com.dorrorel.gcp.utils.U;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.utils.Utils;
import com.dorrorel.gcp.utils.preferences.CarDiscountPreferences;
import com.dorrorel.gcp.utils.preferences.LoginPreferences;
import com.dorrorel.gcp.utils.preferences.SelectCityPreferences;
import com.dorrorel.gcp.widget.BackPressedListener;
import com.dorrorel.gcp.widget.EditTextWithIcon;
import com.dorrorel.gcp.widget.KeyboardRelativeLayout;
import com.dorrorel.gcp.widget.snackbar.SnackHelper;

import java.io.Serializable;
import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * Listens to the dealer drawer, back presses, car choices from AskPriceSubCarFragment and keyboard
 * state changes, so these callbacks drive most of the view changes below.
 */
public class AskBottomPriceFragment extends BaseFragment implements
        DrawerLayout.DrawerListener, BackPressedListener, AskPriceSubCarFragment.OnCarSelectListener, KeyboardRelativeLayout.KeyBoardStateChangeListener {

    public final static String TAG = "AskBottomPriceFragment";
    public final static String KEY_SELECT_CAR = "select_car";
    public final static String ARG_SELECT_CITY = "_select_city";
    public final static String ARG_SELECT_CAR_SERIES_ID = "select_car_series_id";
    public final static String ARG_SELECT_CAR_NAME = "select_car_name";
    public final static String ARG_UMENG_PARAMS = "umeng_params";
    public final static String ARG_SELECT_CAR_ID = "select_car_id";
    public final static String ARG_SELECT_DEALER_ID = "select_dealer_id";
    /**
     * Codes passed to setLayoutVisible, each naming which of the loading, error and refresh views
     * the dealer list area should show.
     */
    private final static int LAYOUT_ALL_GONE = 0x01;
    private final static int LAYOUT_LOADING_VISIBLE_ERROR_GONE = 0x02;
    private final static int LAYOUT_ERROR_VISIBLE_LOADING_GONE = 0x03;
    private final static int LAYOUT_NONE_VISIBLE_OTHER_GONE = 0x04;
    @BindView(R.id.drawer_layout_ask_price)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.drawer_right_ask_price)
    View mDrawerRight;
    @BindView(R.id.list_dealer)
    ListView mListDealer;
    @BindView(R.id.image_refresh)
    ImageView mImageRefresh;
    @BindView(R.id.layout_bottom)
    RelativeLayout mLayoutBottom;
    @BindView(R.id.layout_ask_price)
    ScrollView mScrollView;
    @BindView(R.id.layout_input_name)
    EditTextWithIcon mLayoutInputName;
    @BindView(R.id.layout_input_phone)
    EditTextWithIcon mLayoutInputPhone;
    @BindView(R.id.layout_ask_choose_city)
    RelativeLayout mChooseCity;
    @BindView(R.id.text_choose_city_name)
    TextView mTextChooseCity;
    @BindView(R.id.text_right)
    TextView mTextRight;
    @BindView(R.id.text_like_car_model)
    TextView mTextLikeCarModel;
    @BindView(R.id.progressbar_send)
    ProgressBar mProgressbarSend;
    @BindView(R.id.text_send)
    TextView mTextSend;
    @BindView(R.id.layout_button_bottom)
    RelativeLayout mLayoutButtonBottom;
    @BindView(R.id.layout_loading)
    RelativeLayout mLayoutLoading;
    @BindView(R.id.layout_error)
    RelativeLayout mLayoutError;
    @BindView(R.id.layout_dealer_desc)
    RelativeLayout mLayoutDealerDesc;
    @BindView(R.id.layout_background)
    KeyboardRelativeLayout mKeyboardLayout;
    @BindView(R.id.progressbar_right_send)
    ProgressBar mProgressBarRightSend;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.layout_dealer)
    RelativeLayout mTopLayoutDealer;
    @BindView(R.id.layout_dealer_top_loading)
    RelativeLayout mTopLayoutDealerLoading;
    @BindView(R.id.text_dealer_name)
    TextView mTvDealerName;
    @BindView(R.id.text_dealer_address)
    TextView mTvDealerAddress;
    @BindView(R.id.layout_dealer_loading)
    RelativeLayout mTopLayoutLoading;
    @BindView(R.id.layout_dealer_Refresh)
    LinearLayout mTopLayoutRefresh;
    @BindView(R.id.text_dealer_prompt)
    TextView mTvDealerPrompt;
    @BindView(R.id.view_dealer)
    View mViewDelaerLine;

    /**
     * The -1 value in these id fields means "not chosen"; several checks below switch on whether
     * the car id, the series id or both are still -1.
     */
    private int mCurrentSeriesId = -1;
    private int mCurrentCarId = -1;
    /**
     * The series the chosen car belongs to, filled from a car-picker result; getSeriesId falls
     * back to it when mCurrentSeriesId is -1.
     */
    private int mCurrentCarParentSeriesId = -1;
    /**
     * When not -1, the screen works in single-dealer mode: it loads that dealer's details instead
     * of a recommended list and always adds the id to the submission.
     */
    private int mCurrentDealerId = -1;
    /**
     * The last dealer list received; buildAskPriceRequest reads the check flags of its dealers to
     * decide which dealer ids to submit.
     */
    private AskBottonPriceDealerListModel mDealerListModel;
    private AskPriceDealerListAdapter mDealerAdapter;
    private CityModel mSelectCity;
    /**
     * Records whether the current submission came from the top-right text (true) or the bottom
     * button (false), so updateSendState resets the matching progress view.
     */
    private boolean isClickRightSend;
    private EditText mEditUser;
    private EditText mEditPhone;
    /**
     * Created on the first openSubCar call and then reused: later calls only show it again.
     */
    private AskPriceSubCarFragment mCurrentFragment;
    private String mCurrentCarName;
    private InputHandler mInputHandler;
    /**
     * Set when the keyboard-shown event arrives and cleared by InputHandler on hide; it decides
     * whether a submit hides the keyboard and whether the top-right text reappears afterwards.
     */
    private boolean isSoftInputShow;
    private ImageView mImageUserDelete;
    private ImageView mImagePhoneDelete;
    private CarDiscountPreferences mCarDiscountPreferences;
    private UserProtocolClick mUserProtocolClick;
    private UserProtocolClick mUserPrivacyClick;
    /**
     * Kept so that a newer dealer or price request can cancel the previous one that is still
     * active before replacing it.
     */
    private PrivacyRequest<AskBottonPriceDealerListModel> mDealerRequest;
    private PrivacyRequest<CarSeriesRecommendListModel> mAskPriceRequest;
    /**
     * Blocks a second protocol-link click from opening another page; set by UserProtocolClick and
     * reset in onResume.
     */
    private boolean isClickAble;
    private DealerInfoModel.Info mTopDealerInfo;
    /**
     * True from the moment a price request is sent until its callback resets it; the click
     * handlers and the scroll view's touch listener check it to ignore input meanwhile.
     */
    private boolean isSubmitting = false;
    public String umengParams;

    /**
     * Starts this fragment in its own activity with the car context; no city or dealer id is
     * passed, so initData falls back to the saved city and mCurrentDealerId stays -1.
     */
    public static void open(ContextHelper helper,
                            long seriesId,
                            long carId,
                            String carName,
                            String umengParams) {

        Bundle bundle = new Bundle();
        // The long ids are cast to int because initData reads them back with getInt.
        bundle.putInt(ARG_SELECT_CAR_SERIES_ID, (int) seriesId);
        bundle.putInt(ARG_SELECT_CAR_ID, (int) carId);
        bundle.putString(ARG_SELECT_CAR_NAME, carName);
        bundle.putString(ARG_UMENG_PARAMS, umengParams);

        Intent intent = ActivityHelper.createIntent(helper.getContext(), AskBottomPriceFragment.class.getName(), bundle);
        helper.startActivity(intent, HORIZONTAL);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_car_ask_bottom_price, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Keeps the keyboard hidden on entry and resizes the window when it opens, which lets
        // KeyboardRelativeLayout report show and hide events.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        initData();

        initView();

        // A request is made only when a car or series is known. Without a dealer id the
        // recommended list is fetched; with one, only that dealer's details are loaded.
        if (mCurrentCarId != -1 || mCurrentSeriesId != -1) {

            if (mCurrentDealerId == -1) {

                httpGetDealer();

            } else {

                loadTopDealer();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Clears the protocol-click latch so the links work again after returning from a page
        // opened by UserProtocolClick.
        isClickAble = false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mSelectCity = bundle.getParcelable(ARG_SELECT_CITY);
            mCurrentCarId = bundle.getInt(ARG_SELECT_CAR_ID, -1);
            mCurrentSeriesId = bundle.getInt(ARG_SELECT_CAR_SERIES_ID, -1);
            mCurrentCarName = bundle.getString(ARG_SELECT_CAR_NAME);
            mCurrentDealerId = bundle.getInt(ARG_SELECT_DEALER_ID, -1);
            umengParams = bundle.getString(ARG_UMENG_PARAMS, "");
        }

        // Without a city argument, the last city saved in SelectCityPreferences is used; later
        // code reads mSelectCity without a null check.
        if (mSelectCity == null) {
            mSelectCity = SelectCityPreferences.getInstance(getActivity()).loadPreferences();
        }
        mCarDiscountPreferences = CarDiscountPreferences.getInstance(getActivity());
        mInputHandler = new InputHandler();
        // Type 1 opens the static protocol page; the second span uses any other type and opens the
        // web view in UserProtocolClick.onClick.
        mUserProtocolClick = new UserProtocolClick(1);
        mUserPrivacyClick = new UserProtocolClick(2);
    }

    private void initView() {
        mTextTitle.setText(R.string.text_ask_price);
        mTextRight.setText(R.string.text_submit);


        // In single-dealer mode the whole form stays hidden behind the dealer loading view until
        // loadTopDealer succeeds.
        if (mCurrentDealerId == -1) {
            hideDealerView();
        } else {
            loadingView();
        }


        mTextRight.setVisibility(View.VISIBLE);
        mProgressBarRightSend.setVisibility(View.VISIBLE);

        SpannableStringBuilder spannable = new SpannableStringBuilder(
                getString(R.string.text_ask_price_dealer_prompt));
        spannable.clearSpans();
        // The span bounds are fixed character offsets into the prompt string, so the string
        // resource must be at least 23 characters long, or setSpan throws.
        spannable.setSpan(mUserProtocolClick, 8, 16, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannable.setSpan(mUserPrivacyClick, 17, 23, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mTvDealerPrompt.setText(spannable);
        // LinkMovementMethod is needed for the ClickableSpans to receive taps.
        mTvDealerPrompt.setMovementMethod(LinkMovementMethod.getInstance());

        // The EditText and delete icon inside each EditTextWithIcon are taken out once and kept in
        // fields, so the listeners and the submit code can use them directly.
        mEditUser = mLayoutInputName.getmEditInput();
        mEditPhone = mLayoutInputPhone.getmEditInput();


        // Fills the form with the name and phone saved after the last successful submission and
        // places each cursor at the end of its text.
        if (mCarDiscountPreferences != null) {
            mEditUser.setText(mCarDiscountPreferences.getUser());
            mEditUser.setSelection(mCarDiscountPreferences.getUser().length());
            mEditPhone.setText(mCarDiscountPreferences.getPhone());
            mEditPhone.setSelection(mCarDiscountPreferences.getPhone().length());
        }

        // Both the watcher and the focus listener keep each field's delete icon visible only while
        // that field has text (the focus listener also needs the field focused).
        mEditUser.addTextChangedListener(new EditTextWatcher(mEditUser));
        mEditPhone.addTextChangedListener(new EditTextWatcher(mEditPhone));
        mEditUser.setOnFocusChangeListener(new EditFoucusChangeListener(mEditUser));
        mEditPhone.setOnFocusChangeListener(new EditFoucusChangeListener(mEditPhone));
        mEditPhone.setImeOptions(EditorInfo.IME_ACTION_DONE);

        // While a submission is running, this listener consumes touches on the form so it cannot
        // be scrolled.
        mScrollView.setOnTouchListener(new AskPriceTouchListener());

        mImageUserDelete = mLayoutInputName.getmImageDelete();
        mImagePhoneDelete = mLayoutInputPhone.getmImageDelete();
        // Starts with the loading, error and refresh views hidden; httpGetDealer switches to
        // loading once a request goes out.
        setLayoutVisible(LAYOUT_ALL_GONE);
        mTextChooseCity.setText(mSelectCity.getCityName());
        mLayoutInputName.setEditTextInputType(InputType.TYPE_CLASS_TEXT);
        mLayoutInputPhone.setEditTextInputType(InputType.TYPE_CLASS_NUMBER);
        mTextLikeCarModel.setText(mCurrentCarName);
        // Runs before any dealer list exists, so it sets the gray background and an invisible
        // dealer description.
        updateBottomLayoutVisible();
        // Must run after the views are bound, since setupDrawer reads the drawer's layout params
        // and the screen width.
        setupDrawer();
        mKeyboardLayout.setOnKeyboardStateChangeListener(this);
    }

    /**
     * Used when there is no fixed dealer: hides the top dealer card, its loading view and the
     * divider.
     */
    private void hideDealerView() {
        mViewDelaerLine.setVisibility(View.GONE);
        mTopLayoutDealer.setVisibility(View.GONE);
        mTopLayoutDealerLoading.setVisibility(View.GONE);
    }

    /**
     * Hides the form and both bottom bars and shows only the dealer spinner; showTopDealerSuccess
     * later reverses this.
     */
    private void loadingView() {
        mScrollView.setVisibility(View.GONE);
        mLayoutButtonBottom.setVisibility(View.GONE);
        mLayoutBottom.setVisibility(View.GONE);
        mTopLayoutDealerLoading.setVisibility(View.VISIBLE);
        mTopLayoutRefresh.setVisibility(View.GONE);
    }


    /**
     * The description row and white backgrounds are used only when a car or series is chosen and
     * the adapter holds at least one dealer; otherwise the row becomes INVISIBLE, which keeps its
     * space, and the background turns gray.
     */
    private void updateBottomLayoutVisible() {
        if ((mCurrentCarId != -1 || mCurrentSeriesId != -1) &&
                mDealerAdapter != null && mDealerAdapter.getCount() > 0) {

            mLayoutDealerDesc.setVisibility(View.VISIBLE);

            updateBottomLayoutBacground(false);

        } else {

            mLayoutDealerDesc.setVisibility(View.INVISIBLE);

            updateBottomLayoutBacground(true);
        }
    }

    /**
     * A true isVisible sets the gray background on both bottom bars and false sets the white one.
     */
    private void updateBottomLayoutBacground(boolean isVisible) {

        if (isVisible) {
            mLayoutBottom.setBackgroundResource(R.color.bg_color_gray_white);
            mLayoutButtonBottom.setBackgroundResource(R.color.bg_color_gray_white);
        } else {
            mLayoutBottom.setBackgroundResource(R.color.bg_color_normal_white);
            mLayoutButtonBottom.setBackgroundResource(R.color.bg_color_normal_white);
        }
    }

    /**
     * Each state checks a view's visibility before setting it, so only real changes are applied;
     * the refresh icon is always set.
     */
    private void setLayoutVisible(int type) {

        switch (type) {
            case LAYOUT_ALL_GONE:
                mLayoutError.setVisibility(View.GONE);
                mLayoutLoading.setVisibility(View.GONE);
                mImageRefresh.setVisibility(View.GONE);
                break;
            case LAYOUT_LOADING_VISIBLE_ERROR_GONE:
                if (mLayoutError.getVisibility() != View.GONE) {
                    mLayoutError.setVisibility(View.GONE);
                }
                if (mLayoutLoading.getVisibility() != View.VISIBLE) {
                    mLayoutLoading.setVisibility(View.VISIBLE);
                }
                mImageRefresh.setVisibility(View.GONE);
                break;
            // The error state also shows the description row and the white background, where the
            // refresh icon sits.
            case LAYOUT_ERROR_VISIBLE_LOADING_GONE:
                if (mLayoutLoading.getVisibility() != View.GONE) {
                    mLayoutLoading.setVisibility(View.GONE);
                }
                if (mLayoutError.getVisibility() != View.VISIBLE) {
                    mLayoutError.setVisibility(View.VISIBLE);
                }
                mImageRefresh.setVisibility(View.VISIBLE);
                mLayoutDealerDesc.setVisibility(View.VISIBLE);
                updateBottomLayoutBacground(false);
                break;
            case LAYOUT_NONE_VISIBLE_OTHER_GONE:
                if (mLayoutLoading.getVisibility() != View.GONE) {
                    mLayoutLoading.setVisibility(View.GONE);
                }
                if (mLayoutError.getVisibility() != View.GONE) {
                    mLayoutError.setVisibility(View.GONE);
                }
                mImageRefresh.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * Widens the right drawer to the full screen width and locks it closed, so it cannot be swiped
     * open; only openSubCar unlocks and opens it.
     */
    public void setupDrawer() {
        mDrawerLayout.setScrimColor(getResources().getColor(R.color.color_dim_transparent));
        mDrawerLayout.setDrawerListener(this);
        ViewGroup.LayoutParams layoutParams = mDrawerRight.getLayoutParams();
        // Falls back to new match-parent params when the drawer view has none yet, so the width
        // can still be set.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        layoutParams.width = UiUtils.getScreenWidth(getActivity());
        mDrawerRight.setLayoutParams(layoutParams);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    /**
     * lock and unlock come from BaseFragment and pair with the drawer opening and closing, the
     * same pair used by updateSendState.
     */
    @Override
    public void onDrawerOpened(View drawerView) {

        lock();
    }

    @Override
    public void onDrawerClosed(View drawerView) {

        unlock();
    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    /**
     * Opens the car list for one series in the right drawer. The first call builds
     * AskPriceSubCarFragment with the series id, the current car id if any and the "necessary"
     * flag, and registers this class as its listener; later calls just show the existing instance.
     */
    private void openSubCar(int seriesId) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (mCurrentFragment == null) {
            Bundle bundle = new Bundle();
            bundle.putInt("car_series_id", seriesId);
            if (mCurrentCarId != -1) {
                bundle.putInt("car_id", mCurrentCarId);
            }
            bundle.putBoolean("necessary", true);
            mCurrentFragment = AskPriceSubCarFragment.newInstance(bundle);
            mCurrentFragment.setOnCarSelectListener(this);
            transaction.add(R.id.fragment_container_ask_price, mCurrentFragment, AskPriceSubCarFragment.TAG);
        } else {
            transaction.show(mCurrentFragment);
        }
        // commitAllowingStateLoss lets the transaction go through even after the activity has
        // saved its state, instead of throwing.
        transaction.commitAllowingStateLoss();
        mCurrentFragment.setFrameDrawer(mDrawerLayout, mDrawerRight);
        // The drawer is unlocked only for this open; setupDrawer locked it closed.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, mDrawerRight);
        mDrawerLayout.openDrawer(mDrawerRight);
    }

    @Override
    public void onDestroyView() {
        // Cancels requests tagged with this fragment so no callback reaches views that are being
        // torn down.
        cancelAllRequests(this);
        SnackHelper.getInstance().destroy(this);
        if (mInputHandler != null) {
            // pending "keyboard hidden" message
            mInputHandler.removeMessages(2);
        }
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        // Back presses go to the sub-car drawer fragment; with no drawer fragment yet, false lets
        // the host handle the back press.
        return mCurrentFragment != null && mCurrentFragment.onBackPressed();
    }

    @Override
    public void onCarSelect(CarModel carModel) {
        if (mDealerAdapter != null) {
            mDealerAdapter.update(null);
        }
        mCurrentCarId = carModel.getCarId();
        mCurrentCarName = carModel.getFullName();
        httpGetDealer();
        if (!TextUtils.isEmpty(mCurrentCarName)) {
            mTextLikeCarModel.setText(mCurrentCarName);
        }

    }

    /**
     * Shows the delete icon only while the field is focused and non-empty; losing focus always
     * hides it.
     */
    private void updateEditFocus(boolean hasFocus, EditText etEdit, View imageView) {
        if (hasFocus) {
            if (TextUtils.isEmpty(etEdit.getText().toString())) {
                imageView.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.VISIBLE);
            }
        } else {
            imageView.setVisibility(View.GONE);

        }
    }

    /**
     * Loads the fixed dealer's details. The URL template is filled with the dealer id, two zeros
     * and the series id, and caching is off so the details are always fetched fresh.
     */
    private void loadTopDealer() {
        String url = String.format(Apis.DEALER_INFO_URL, String.valueOf(mCurrentDealerId),
                String.valueOf(0),
                String.valueOf(0),
                String.valueOf(mCurrentSeriesId));

        PrivacyRequest<DealerInfoModel> request = new PrivacyRequest<>(url, DealerInfoModel.class,
                new CallBack<DealerInfoModel>() {
                    @Override
                    public void onResponse(@Nullable DealerInfoModel response) {

                        // A non-null response reveals the form and fills the dealer card; a null
                        // body goes the same way as a network error and shows the refresh control.
                        if (response != null) {

                            showTopDealerSuccess();

                            mTopDealerInfo = response.getInfo();

                            mTvDealerName.setText(mTopDealerInfo.getShortName());

                            mTvDealerAddress.setText(mTopDealerInfo.getAddress());

                        } else {

                            showTopDealerError();

                        }
                    }

                    @Override
                    public void onErrorResponse(@NonNull VolleyError error) {

                        showTopDealerError();

                        show(error);
                    }
                });

        request.setShouldCache(false);
        executeRequest(request, this);
    }

    /**
     * Hides only the small top loading view and shows the refresh link; onRefreshClick swaps them
     * back and retries.
     */
    private void showTopDealerError() {
        mTopLayoutLoading.setVisibility(View.GONE);
        mTopLayoutRefresh.setVisibility(View.VISIBLE);
    }

    /**
     * On success the form and bottom button appear, and the city row is hidden because the dealer
     * is already fixed.
     */
    private void showTopDealerSuccess() {
        mTopLayoutDealerLoading.setVisibility(View.GONE);
        mScrollView.setVisibility(View.VISIBLE);
        mLayoutButtonBottom.setVisibility(View.VISIBLE);
        mChooseCity.setVisibility(View.GONE);
    }

    @OnClick(R.id.layout_dealer_Refresh)
    public void onRefreshClick(){

        mTopLayoutLoading.setVisibility(View.VISIBLE);
        mTopLayoutRefresh.setVisibility(View.GONE);
        loadTopDealer();
    }

    /**
     * Offline, a toast is shown, and the error layout appears only if no dealers are listed, so an
     * existing list stays usable.
     */
    private void httpGetDealer() {

        if (!NetUtils.checkConnection(getActivity())) {
            show(getString(R.string.text_net_connect_error));

            if (mDealerAdapter == null || mDealerAdapter.isNull()) {

                setLayoutVisible(LAYOUT_ERROR_VISIBLE_LOADING_GONE);
            }
            return;
        }

        // With neither a car nor a series chosen there is nothing to ask for, so no request is
        // made and the view keeps its state.
        if (mCurrentCarId != -1 || mCurrentSeriesId != -1) {

            setLayoutVisible(LAYOUT_LOADING_VISIBLE_ERROR_GONE);

            Request dealerRequest = buildDealerRequest();

            executeRequest(dealerRequest, this);
        }
    }

    /**
     * Checks the form in order (car chosen, name present and matching RegexUtil, phone present),
     * showing a message and stopping at the first failure; only then does it lock the UI and send
     * the request.
     */
    private void httpAskPrice(boolean isClickRightSend) {

        if (isSubmitting) {

            return;
        }

        // This call runs before validation, so it happens for every attempt that passes the
        // isSubmitting guard, including ones rejected below.
        if (!TextUtil.isEmpty(umengParams)) {

            U.o(this, "xundijia_tijiao", umengParams);
        }

        // Stored before validation because updateSendState and InputHandler read the field, not
        // the parameter.
        this.isClickRightSend = isClickRightSend;

        if (mCurrentCarId == -1 && mCurrentSeriesId == -1) {

            showErrorText(R.string.text_select_car_none);

            return;
        }

        // The name is trimmed before checking, while the phone is only checked for emptiness here;
        // buildAskPriceRequest trims both when sending.
        String user = mEditUser.getText().toString().trim();

        String phone = mEditPhone.getText().toString();


        if (TextUtils.isEmpty(user)) {

            show(getString(R.string.text_user_name_none));

            return;
        } else if (!RegexUtil.regNameOk(user)) {

            showErrorText(R.string.text_user_name_error);

            return;
        }

        if (TextUtils.isEmpty(phone)) {

            showErrorText(R.string.text_phone_none);

            return;
        }

        // Closes the keyboard only if it was shown, which also triggers the hide path in
        // onKeyBoardChangListener.
        if (isSoftInputShow) {
            CommonUtil.hideSoftKeyboard(getActivity(), mEditPhone);
        }

        // Set before the request goes out, so a second tap during the network call hits the
        // isSubmitting guards.
        updateSendState(true);

        // One timestamp serves as the request's uniqueId and as the sensor event id, so both carry
        // the same value.
        long randomId = System.currentTimeMillis();

        Request askBottomPriceRequest = buildAskPriceRequest(randomId);

        executeRequest(askBottomPriceRequest, this);

        initSensorEvent(randomId);

    }

    /**
     * Reports the submission with the user id (0 when not logged in), the shared random id, the
     * city's province and city ids (null without a city) and the same car and series strings the
     * request sends.
     */
    private void initSensorEvent(long randomId) {

        //询底价提交
        final String if_submitBottomPrice = String.valueOf(randomId);
        String provinceId = null;
        String cityId = null;
        if (mSelectCity != null) {
            provinceId = mSelectCity.getProvinceId();
            cityId = mSelectCity.getCityId();
        }
        LoginPreferences instance = LoginPreferences.getInstance(getContext().getApplicationContext());
        SensorEventReportTools.forSubmitOrder(
                instance.checkLogin() ? instance.getUid() : 0,
                if_submitBottomPrice,
                provinceId,
                cityId,
                getSeriesId(),
                getCarId());
        //询底价提交，重置chain
        SensorEventReportTools.setIF("");
    }

    /**
     * Enables or disables the inputs and delete icons together and, through isClickRightSend,
     * chooses the right progress view: the top-right spinner for a top-right submit, otherwise the
     * bottom button's spinner and "sending" text.
     */
    private void updateSendState(boolean isSending) {
        isSubmitting = isSending;

        mEditUser.setEnabled(!isSubmitting);
        mEditPhone.setEnabled(!isSubmitting);
        mLayoutInputName.getmImageDelete().setEnabled(!isSubmitting);
        mLayoutInputPhone.getmImageDelete().setEnabled(!isSubmitting);
        if (isSubmitting) {

            lock();

            if (isClickRightSend) {

                mTextRight.setVisibility(View.GONE);
                mProgressBarRightSend.setVisibility(View.VISIBLE);
            } else {
                mProgressbarSend.setVisibility(View.VISIBLE);
                mTextSend.setText(R.string.text_ask_price_ing);
            }
        } else {

            unlock();

            // After a top-right submit, the text comes back only while the keyboard is still open,
            // and the flag is cleared so the next submit starts clean.
            if (isClickRightSend) {
                if (isSoftInputShow) {
                    mTextRight.setVisibility(View.VISIBLE);
                }
                mProgressBarRightSend.setVisibility(View.GONE);
                isClickRightSend = false;
            } else {
                mProgressbarSend.setVisibility(View.GONE);
                mTextSend.setText(R.string.text_ask_price_button);
            }
        }

    }

    private void showErrorText(int id) {
        show(getString(id));
    }

    /**
     * Builds the dealer list request from the selected city plus either the series or the car id
     * and, when present, the fixed dealer id; caching is turned off.
     */
    private Request buildDealerRequest() {

        if (mDealerRequest != null && !mDealerRequest.isCanceled()) {
            mDealerRequest.cancel();
        }

        mDealerRequest = new PrivacyRequest<>(Apis.URL_ASK_PRICE_GET_RECOMMEND_DEALERS, AskBottonPriceDealerListModel.class, new DealerRequestCallBack());

        mDealerRequest.body(DealerArg.ARG_CITY_ID, mSelectCity.getCityId())
                .body(DealerArg.ARG_PROVINCE_ID, mSelectCity.getProvinceId());

        // The series id is sent only when no car is chosen. For example car -1 and series 5 sends
        // seriesId=5, while car 7 and series 5 sends carId=7.
        if (mCurrentCarId == -1 && mCurrentSeriesId != -1) {
            mDealerRequest.body(DealerArg.ARG_SERIES_ID, String.valueOf(mCurrentSeriesId));
        } else {
            mDealerRequest.body(DealerArg.ARG_CAR_ID, String.valueOf(mCurrentCarId));
        }
        if (-1 != mCurrentDealerId) {

            mDealerRequest.body(DealerArg.ARG_DEALER_ID, String.valueOf(mCurrentDealerId));
        }

        mDealerRequest.setShouldCache(false);

        return mDealerRequest;
    }

    /**
     * Builds the POST body for the price request from the form, the city, the ids and the ticked
     * dealers; every field is read when this is called, so it must run after validation.
     */
    private Request buildAskPriceRequest(long randomId) {
        if (mAskPriceRequest != null && !mAskPriceRequest.isCanceled()) {
            mAskPriceRequest.cancel();
        }

        // method 1: POST
        mAskPriceRequest = new PrivacyRequest<>(1, RequestPolicy.DEFAULT, Apis.URL_ASK_BOTTOM_PRICE, CarSeriesRecommendListModel.class, new AskPriceRequestCallBack());

        mAskPriceRequest.body(AskPriceArg.ARG_APP_NAME, String.valueOf(1))
                .body(AskPriceArg.ARG_DEVICE_TYPE, String.valueOf(2));

        mAskPriceRequest.body(AskPriceArg.ARG_CITY_ID, mSelectCity.getCityId());

        mAskPriceRequest.body(AskPriceArg.ARG_PROVINCE_ID, mSelectCity.getProvinceId());

        // Collects the ticked dealers and then the fixed dealer, each followed by a comma, then
        // drops the last comma. For example ticked 11 and 12 with fixed dealer 30 gives
        // "11,12,30"; with nothing ticked and no fixed dealer the field is sent empty.
        StringBuilder dealerBuilder = new StringBuilder();

        if (mDealerListModel != null) {
            ArrayList<AskBottonPriceDealerListModel.Dealer> dealerModels = mDealerListModel.getDealerModels();
            if (dealerModels != null && dealerModels.size() > 0) {
                for (AskBottonPriceDealerListModel.Dealer dealer : dealerModels) {
                    if (dealer.isCheck()) {
                        dealerBuilder.append(dealer.getDealerId());
                        dealerBuilder.append(",");
                    }
                }
            }
        }

        if (mCurrentDealerId != -1) {

            dealerBuilder.append(String.valueOf(mCurrentDealerId));

            dealerBuilder.append(",");
        }

        if (dealerBuilder.length() > 0) {
            dealerBuilder.deleteCharAt(dealerBuilder.lastIndexOf(","));
        }

        mAskPriceRequest.body(AskPriceArg.ARG_DEALER_ID_ALL, dealerBuilder.toString());

        // The single dealerId field is sent only in fixed-dealer mode; with a recommended list the
        // dealers go only in did_all.
        int dealerId = 0;

        if (mCurrentDealerId != -1) {
            dealerId = mCurrentDealerId;
        }

        if (dealerId != 0) {
            mAskPriceRequest.body(AskPriceArg.ARG_DEALER_ID, String.valueOf(dealerId));
        }

        mAskPriceRequest.body(AskPriceArg.ARG_DEVICE_ID, SystemUtil.getDeviceId(getActivity()));

        mAskPriceRequest.body(AskPriceArg.ARG_CAR_ID, getCarId());

        mAskPriceRequest.body(AskPriceArg.ARG_CHANNEL_ID, CommonUtil.getAppMetaData(getActivity(), "UMENG_CHANNEL"));

        String pSeriesId = getSeriesId();

        // getSeriesId sends the chosen series or, failing that, the chosen car's parent series.
        mAskPriceRequest.body(AskPriceArg.ARG_P_SERIES_ID, pSeriesId);

        mAskPriceRequest.body(AskPriceArg.ARG_PHONE, mEditPhone.getText().toString().trim());

        mAskPriceRequest.body(AskPriceArg.ARG_USER_NAME, mEditUser.getText().toString().trim());

        mAskPriceRequest.body(AskPriceArg.ARG_SHOW_RECOMMEND, String.valueOf(1));

        mAskPriceRequest.body(AskPriceArg.ARG_VERSION, AppUtils.getVersionName());

        mAskPriceRequest.body(AskPriceArg.ARG_UUID, Long.valueOf(randomId));

        // A uid of 0 is sent as an empty string, so users who are not logged in send no uid.
        int uId = LoginPreferences.getInstance(getActivity()).getUid();

        mAskPriceRequest.body(AskPriceArg.ARG_UID, uId == 0 ? "" : String.valueOf(uId));

        mAskPriceRequest.setShouldCache(false);

        return mAskPriceRequest;
    }

    @NonNull
    private String getCarId() {
        // Maps the -1 sentinel to an empty string so the request body and the sensor event never
        // carry "-1".
        return mCurrentCarId == -1 ? "" : String.valueOf(mCurrentCarId);
    }

    @NonNull
    private String getSeriesId() {
        // Prefers the explicit series id, then the car's parent series, else an empty string. For
        // example series -1 with parent 42 gives "42", and both -1 gives "".
        return mCurrentSeriesId == -1 ? (mCurrentCarParentSeriesId == -1 ? "" :
                String.valueOf(mCurrentCarParentSeriesId)) : String.valueOf(mCurrentSeriesId);
    }

    /**
     * Ignores a null model. The first list creates the adapter and attaches it; later lists
     * replace the adapter's items. The model is stored either way for buildAskPriceRequest.
     */
    private void fillAdapter(AskBottonPriceDealerListModel dealerListModel) {
        if (dealerListModel != null) {

            mDealerListModel = dealerListModel;

            if (mDealerAdapter == null) {
                mDealerAdapter = new AskPriceDealerListAdapter(1, dealerListModel);

                mListDealer.setAdapter(mDealerAdapter);
            } else {
                mDealerAdapter.update(dealerListModel.getDealerModels());
            }


        }
    }

    @OnClick(R.id.text_back)
    public void clickBack(View view) {
        getActivity().finish();
    }

    /**
     * The top-right text submits with isClickRightSend true, so the progress shows in the title
     * bar instead of on the bottom button.
     */
    @OnClick(R.id.text_right)
    public void clickSend(View view) {

        if (isSubmitting) {
            return;
        }

        httpAskPrice(true);
    }

    @OnClick(R.id.image_refresh)
    public void clickRefresh(View view) {

        if (isSubmitting) {
            return;
        }

        httpGetDealer();
    }

    /**
     * Toggles the dealer's check flag in the model, which is what the submission reads, and
     * updates that row's checkbox through its ViewHolder instead of refreshing the whole list.
     */
    @OnItemClick(R.id.list_dealer)
    public void onItemClickDealer(View view, int position) {

        if (isSubmitting) {
            return;
        }

        Object tag = mListDealer.getItemAtPosition(position);

        if (tag instanceof AskBottonPriceDealerListModel.Dealer) {

            AskBottonPriceDealerListModel.Dealer dealer = (AskBottonPriceDealerListModel.Dealer) tag;

            dealer.setIsCheck(!dealer.isCheck());

            AskPriceDealerListAdapter.ViewHolder holder = (AskPriceDealerListAdapter.ViewHolder) view.getTag();

            holder.mCheckboxPrompt.setChecked(dealer.isCheck());
        }
    }

    /**
     * Opens the city chooser in a container activity; request code 1009 is matched in
     * onActivityResult, which reads the chosen city back.
     */
    @OnClick(R.id.text_choose_city_container)
    public void clickChooseCity(View view) {
        if (isSubmitting) {

            return;
        }

        // Drops taps that come too fast after the previous one, so only one chooser activity
        // opens.
        if (Utils.isFastDoubleClick()) {
            return;
        }

        CommonUtil.hideSoftKeyboard(getActivity(), mEditPhone);

        Intent intent = new Intent(getActivity(), FragmentContainerActivity.class);
        intent.putExtra("class_name", CityChooseFragment.class.getName());
        Bundle args = new Bundle();
        args.putInt("from_type", 3);
        intent.putExtras(args);

        int requestCode = 1009;
        startActivityForResult(intent, requestCode, HORIZONTAL);
    }

    /**
     * With a known series the car is picked in the right drawer; otherwise the full brand picker
     * opens with request code 1008, and its result comes back as a series or a car.
     */
    @OnClick(R.id.layout_ask_price_car)
    public void onClickChooseCar(View view) {

        if (isSubmitting) {

            return;
        }

        if (Utils.isFastDoubleClick()) {
            return;
        }

        CommonUtil.hideSoftKeyboard(getActivity(), mEditPhone);

        if (mCurrentSeriesId != -1) {

            openSubCar(mCurrentSeriesId);

        } else {

            Intent intent = new Intent(getActivity(), FragmentContainerActivity.class);
            intent.putExtra("class_name", CarBrandFragment.class.getName());
            Bundle args = new Bundle();
            args.putInt("from_type", 1);
            intent.putExtras(args);

            int requestCode = 1008;
            startActivityForResult(intent, requestCode, HORIZONTAL);
        }
    }

    @OnClick(R.id.layout_send)
    public void onClickAskPrice(View view) {

        if (isSubmitting) {
            return;
        }

        httpAskPrice(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results with data are handled; a cancelled picker leaves the car, city
        // and dealer list as they were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1008:
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            if (mDealerAdapter != null) {
                                mDealerAdapter.update(null);
                            }
                            //noinspection ConstantConditions
                            Serializable serializable = bundle.getSerializable(KEY_SELECT_CAR);
                            String selectName = bundle.getString(ARG_SELECT_CAR_NAME);
                            // A series result clears any earlier car id, which buildDealerRequest
                            // would otherwise prefer to the series id; a car result sets only its
                            // own id.
                            if (serializable instanceof CarSeriesModel) {
                                CarSeriesModel seriesModel = (CarSeriesModel) serializable;

                                mCurrentSeriesId = seriesModel.getSeriesId();
                                mCurrentCarId = -1;
                                httpGetDealer();
                                mTextLikeCarModel.setText(seriesModel.getSeriesName());
                            } else if (serializable instanceof CarModel) {
                                CarModel carModel = (CarModel) serializable;
                                // The series id is kept as it was, and the parent series comes
                                // from the result bundle (0 when that key is missing). The name
                                // passed by the picker wins over the car model's own name.
                                mCurrentCarId = carModel.getCarId();
                                mCurrentCarParentSeriesId = bundle.getInt(ARG_SELECT_CAR_SERIES_ID);
                                if (!TextUtils.isEmpty(selectName)) {
                                    mCurrentCarName = selectName;
                                } else {

                                    mCurrentCarName = carModel.getName();
                                }
                                httpGetDealer();
                                if (!TextUtils.isEmpty(mCurrentCarName)) {
                                    mTextLikeCarModel.setText(mCurrentCarName);
                                }
                            }
                        }
                    }
                    break;
                // A new city clears the list and reloads dealers for it; a missing city leaves the
                // city label empty.
                case 1009:
                    if (data != null) {
                        if (mDealerAdapter != null) {
                            mDealerAdapter.update(null);
                        }
                        Bundle bundle = data.getExtras();
                        //noinspection ConstantConditions
                        mSelectCity = bundle.getParcelable("select_city");
                        mTextChooseCity.setText(mSelectCity == null ? "" : mSelectCity.getCityName());
                        httpGetDealer();
                    }
                    break;
            }
        }
    }

    /**
     * Show events are applied at once, while hide events are queued on InputHandler; hasMessages
     * prevents a second hide message while one is pending.
     */
    @Override
    public void onKeyBoardChangListener(int what) {
        switch (what) {

            // initial state
            case KeyboardRelativeLayout.KEYBOARD_STATE_INIT: {
                mTextRight.setVisibility(View.GONE);
                mProgressBarRightSend.setVisibility(View.GONE);
            }
            break;
            // keyboard hidden
            case KeyboardRelativeLayout.KEYBOARD_STATE_HIDE:
                if (!mInputHandler.hasMessages(what)) {
                    Message message = mInputHandler.obtainMessage();
                    message.what = what;
                    mInputHandler.sendMessage(message);
                }
                break;
            // keyboard shown
            case KeyboardRelativeLayout.KEYBOARD_STATE_SHOW:

                if (mTextRight.getVisibility() == View.GONE) {
                    mTextRight.setVisibility(View.VISIBLE);
                }

                if (mLayoutButtonBottom.getVisibility() == View.VISIBLE) {

                    mLayoutButtonBottom.setVisibility(View.GONE);
                }

                if (isSubmitting) {

                    if (mProgressBarRightSend.getVisibility() == View.GONE) {
                        mProgressBarRightSend.setVisibility(View.VISIBLE);
                    }
                    if (mTextRight.getVisibility() == View.VISIBLE) {
                        mTextRight.setVisibility(View.GONE);
                    }

                    if (mProgressbarSend.getVisibility() == View.VISIBLE) {
                        mProgressbarSend.setVisibility(View.GONE);
                    }

                    mTextSend.setText(R.string.text_ask_price_button);
                }
                isSoftInputShow = true;

                break;
        }
    }

    // checks the first three dealers and unchecks the fourth and fifth
    private void setDefaultChecked(ArrayList<AskBottonPriceDealerListModel.Dealer> dealers) {
        // Only the first five entries are touched, so dealers after the fifth keep the check flag
        // the response gave them.
        for (int i = 0; i < dealers.size() && i < 5; i++) {
            if (i < 3) {
                dealers.get(i).setIsCheck(true);
            } else {
                dealers.get(i).setIsCheck(false);
            }
        }
    }

    /**
     * Finds the field's own delete icon by comparing the stored EditText with the two form fields.
     */
    private class EditFoucusChangeListener implements View.OnFocusChangeListener {

        private EditText mEditText;

        private EditFoucusChangeListener(EditText editText) {
            mEditText = editText;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {

            if (mEditText == mEditUser) {
                updateEditFocus(hasFocus, mEditUser, mImageUserDelete);
            } else if (mEditText == mEditPhone) {

                updateEditFocus(hasFocus, mEditPhone, mImagePhoneDelete);
            }
        }
    }

    private class EditTextWatcher implements TextWatcher {

        private EditText mEditText;

        private EditTextWatcher(EditText editText) {
            mEditText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Shows the delete icon while the field holds at least one character and hides it when the
         * field is emptied.
         */
        @Override
        public void afterTextChanged(Editable s) {

            String str = s.toString();

            int strLength = str.length();

            if (mEditText == mEditUser) {
                mImageUserDelete.setVisibility(strLength > 0 ? View.VISIBLE : View.GONE);
            } else {
                if (mEditText == mEditPhone) {
                    mImagePhoneDelete.setVisibility(strLength > 0 ? View.VISIBLE : View.GONE);
                }
            }
        }
    }

    /**
     * Handles the price request's response; every non-success path calls updateSendState(false) so
     * the form becomes usable again.
     */
    private class AskPriceRequestCallBack implements CallBack<CarSeriesRecommendListModel> {

        @Override
        public void onResponse(@Nullable CarSeriesRecommendListModel response) {
            if (response != null) {

                // A status of 1, or an error id of 9, is treated as success.
                if (response.getStatus() == 1 || response.getErrorId() == 9) {
                    BusProvider.getInstance().post(new PersonMyAskPriceFragment.AskEvent(1));

                    // The raw, untrimmed field text is saved; initView loads it into the form the
                    // next time the screen opens.
                    mCarDiscountPreferences.setUser(mEditUser.getText().toString());
                    mCarDiscountPreferences.setPhone(mEditPhone.getText().toString());

                    Intent intent = new Intent();
                    intent.setClass(getActivity(), FragmentContainerActivity.class);
                    intent.putExtra("class_name", AskPriceSuccessFragment.class.getName());
                    Bundle args = new Bundle();
                    args.putSerializable("ask_price_car_models", response);
                    args.putString("ask_price_car_name", mCurrentCarName);
                    intent.putExtras(args);

                    // Opens the success screen with the whole response and the car name, then
                    // finishes the host through BaseActivity.finish(false) when the host is a
                    // BaseActivity.
                    startActivity(intent, HORIZONTAL);
                    if (getActivity() instanceof BaseActivity) {

                        ((BaseActivity) getActivity()).finish(false);
                    }

                } else {
                    updateSendState(false);

                    // Shows the server's message when it has one, otherwise the generic error
                    // string.
                    if (!TextUtil.isEmpty(response.getMsg())) {
                        show(response.getMsg());
                    } else {
                        show(getString(R.string.text_ask_price_error));
                    }
                }
            } else {
                updateSendState(false);
                show(getString(R.string.text_ask_price_error));
            }
        }

        @Override
        public void onErrorResponse(@NonNull VolleyError error) {
            updateSendState(false);
            show(getString(R.string.text_ask_price_error));

        }
    }

    /**
     * Handles the dealer list request; a null body or a network error both end in the error layout
     * with its refresh icon.
     */
    private class DealerRequestCallBack implements CallBack<AskBottonPriceDealerListModel> {

        @Override
        public void onResponse(@Nullable AskBottonPriceDealerListModel response) {
            if (response != null) {


                // An empty list still goes through fillAdapter, so the previous car's dealers are
                // replaced by nothing.
                if (response.getDealerModels() == null || response.getDealerModels().size() <= 0) {

                    fillAdapter(response);

                    mLayoutDealerDesc.setVisibility(View.GONE);

                } else {

                    // Ticks the default dealers before the adapter sees the list, so the
                    // checkboxes are drawn already set.
                    setDefaultChecked(response.getDealerModels());

                    fillAdapter(response);

                    mLayoutDealerDesc.setVisibility(View.VISIBLE);
                }

                setLayoutVisible(LAYOUT_ALL_GONE);

                // This runs last and sets the description row again, to VISIBLE or INVISIBLE, so
                // its rule decides over the GONE or VISIBLE set above.
                updateBottomLayoutVisible();
            } else {

                setLayoutVisible(LAYOUT_ERROR_VISIBLE_LOADING_GONE);

            }
        }

        @Override
        public void onErrorResponse(@NonNull VolleyError error) {

            setLayoutVisible(LAYOUT_ERROR_VISIBLE_LOADING_GONE);

        }
    }

    private class AskPriceTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // Returning true consumes the touch, so the scroll view ignores all touches while a
            // submission is running.
            return isSubmitting;
        }
    }

    /**
     * Created in initData on the main thread, so the hide handling runs on the UI thread after the
     * current event.
     */
    @SuppressLint("HandlerLeak")
    private class InputHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {

            // keyboard hidden
            if (msg.what == KeyboardRelativeLayout.KEYBOARD_STATE_HIDE) {

                // Reverses the show path: the bottom button returns and the top-right text hides,
                // and a running submission's spinner moves back to the bottom button with its
                // "sending" text.
                if (mTextRight.getVisibility() == View.VISIBLE) {
                    mTextRight.setVisibility(View.GONE);
                }

                if (mLayoutButtonBottom.getVisibility() == View.GONE) {

                    mLayoutButtonBottom.setVisibility(View.VISIBLE);
                }

                if (isSubmitting) {

                    if (mProgressbarSend.getVisibility() == View.GONE) {
                        mProgressbarSend.setVisibility(View.VISIBLE);
                    }

                    mTextSend.setText(R.string.text_ask_price_ing);

                    if (mProgressBarRightSend.getVisibility() == View.VISIBLE) {

                        mProgressBarRightSend.setVisibility(View.GONE);
                    }
                }
                // Clearing isClickRightSend means the end of a submission started from the title
                // bar now resets the bottom button, where the spinner moved.
                isSoftInputShow = false;
                isClickRightSend = false;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Body keys for the dealer list request built in buildDealerRequest.
     */
    private static class DealerArg {

        public static final String ARG_SERIES_ID = "seriesId";
        public static final String ARG_CAR_ID = "carId";
        public static final String ARG_DEALER_ID = "dealerId";
        private static final String ARG_CITY_ID = "cityId";
        private static final String ARG_PROVINCE_ID = "provinceId";
    }

    /**
     * Body keys for the price submission built in buildAskPriceRequest.
     */
    private static class AskPriceArg {
        private static final String ARG_APP_NAME = "appName";
        private static final String ARG_DEVICE_TYPE = "deviceType";
        private static final String ARG_CITY_ID = "cityId";
        private static final String ARG_PROVINCE_ID = "provinceId";
        private static final String ARG_DEVICE_ID = "deviceId";
        public static final String ARG_CAR_ID = "carId";
        private static final String ARG_CHANNEL_ID = "channelId";
        public static final String ARG_DEALER_ID = "dealerId";
        private static final String ARG_P_SERIES_ID = "pSeriesId";
        private static final String ARG_PHONE = "phone";
        private static final String ARG_USER_NAME = "username";
        private static final String ARG_DEALER_ID_ALL = "did_all";
        private static final String ARG_SHOW_RECOMMEND = "showRecommend";
        private static final String ARG_VERSION = "ver";
        private static final String ARG_UUID = "uniqueId";
        private static final String ARG_UID = "uId";
    }

    /**
     * A link span in the dealer prompt; mType chooses which page it opens.
     */
    private class UserProtocolClick extends ClickableSpan {
        private int mType;

        public UserProtocolClick(int type) {
            mType = type;
        }

        @Override
        public void updateDrawState(@NotNull TextPaint drawState) {
            drawState.setColor(getResources().getColor(R.color.text_color_normal_blue));
        }

        @Override
        public void onClick(View widget) {

            // The first tap sets the latch and later taps return here until onResume clears it, so
            // only one page opens at a time.
            if (isClickAble) {
                return;
            }

            isClickAble = true;

            if (mType == 1) {
                Intent intent = new Intent(getActivity(), FragmentContainerActivity.class);
                intent.putExtra("class_name", StaticPagesWebViewFragment.class.getName());
                Bundle args = new Bundle();
                args.putInt("type", mType);
                intent.putExtras(args);
                startActivity(intent, HORIZONTAL);
            } else {
                // The timestamp appended to the privacy page URL makes each request URL different.
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://static.example/resource/appWebView/appAbuy/privacy.html?t="
                        + System.currentTimeMillis());
                bundle.putString("title", getString(R.string.text_title_protocol));
                bundle.putBoolean("show_share", false);
                Intent intent = ActivityHelper.createSinaIntent(getContext(), SimpleWebViewFragment.class.getName(), bundle);
                startActivity(intent,HORIZONTAL);
            }
        }
    }
}
