/*
 * Shows a wish-car form in one of two modes, chosen by the show_type argument. In HOT mode it
 * first loads the wish detail from the server and fills a header with an image, a car name and a
 * guide price. In MY mode it shows the form at once and the user picks a car. Once a car id is
 * known, from the detail response or from the car picker, and again whenever the city changes, it
 * fetches recommended dealers into a checkable list. Submitting validates the form and posts a
 * signed apply request that includes the checked dealer ids; on success it opens
 * WishingApplyFragment and finishes this screen. The pickers, the dealer request and the apply
 * request share mCarId, mSeriesId, mSelectCity and mDealerListModel, and each request field is
 * cancelled before it is replaced.
 */
package com.dorrorel.gcp.ui.wishingcar.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnItemClick;
import butterknife.OnTextChanged;

import com.foolchen.volley.VolleyError;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.umeng.analytics.MobclickAgent;
import com.dorrorel.gcp.MyApplication;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CarModel;
import com.dorrorel.gcp.model.CityDbModel;
import com.dorrorel.gcp.model.DealerListModel;
import com.dorrorel.gcp.model.DealerModel;
import com.dorrorel.gcp.model.LoginModel;
import com.dorrorel.gcp.model.WishingApplyModel;
import com.dorrorel.gcp.model.WishingDetailModel;
import com.dorrorel.gcp.request.analyst.SimpleAnalyst;
import com.dorrorel.gcp.request.utils.NetUtils;
import com.dorrorel.gcp.request.volley.BaseRequest;
import com.dorrorel.gcp.request.volley.GsonRequest;
import com.dorrorel.gcp.request.volley.RequestCallBack;
import com.dorrorel.gcp.ui.askprice.adapter.AskPriceDealerListAdapter;
import com.dorrorel.gcp.ui.base.BaseActivity;
import com.dorrorel.gcp.ui.base.BaseFragment;
import com.dorrorel.gcp.ui.base.FragmentContainerActivity;
import com.dorrorel.gcp.ui.fragment.CarBrandFragment;
import com.dorrorel.gcp.ui.fragment.CarSeriesChooseFragment;
import com.dorrorel.gcp.ui.fragment.CityChooseFragment;
import com.dorrorel.gcp.ui.fragment.StaticPagesWebViewFragment;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.utils.BusProvider;
import com.dorrorel.gcp.utils.CommonUtil;
import com.dorrorel.gcp.utils.PhoneUtils;
import com.dorrorel.gcp.utils.RegexUtil;
import com.dorrorel.gcp.utils.SystemUtil;
import com.dorrorel.gcp.utils.TextUtil;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.utils.encryp.EncryptUtil;
import com.dorrorel.gcp.utils.preferences.CarDiscountPreferences;
import com.dorrorel.gcp.utils.preferences.LoginPreferences;
import com.dorrorel.gcp.utils.preferences.SelectCityPreferences;
import com.dorrorel.gcp.widget.BackPressedListener;
import com.dorrorel.gcp.widget.snackbar.SnackHelper;
import com.dorrorel.gcp.widget.snackbar.SnackUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Besides the back-press hook, it acts as the dealer adapter's listener, so a dial action on a
 * dealer row comes back to onDialClick.
 */
public class WishingDetailFragment extends BaseFragment implements BackPressedListener, AskPriceDealerListAdapter.Listener {
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult, so each
     * picker's result reaches its own handler.
     */
    private static final int REQ_CHOOSE_HOT_DESIRES = 1018;
    private static final int REQ_CHOOSE_CITY = 1019;
    private static final int REQ_CHOOSE_MY_DESIRES = 1021;

    // dealer list states
    private static final int LAYOUT_SUCCESS = 11;
    private static final int LAYOUT_FAILED = 13;
    private static final int LAYOUT_LOADING = 14;

    /**
     * Argument keys: show type and desire id are read in initData, from type goes to the pickers,
     * and show type is also handed on to the result screen.
     */
    public static final String KEY_SHOW_TYPE = "show_type";
    public static final String KEY_FROM_TYPE = "from_type";
    public static final String KEY_DESIRE_ID = "desire_id";

    /**
     * Passed as the from type to the city picker; the car-brand picker is given the literal 4
     * instead.
     */
    public static final int VALUE_FROM_TYPE_MY = 3;

    /**
     * HOT loads server detail before the body appears, while MY shows the body at once; any other
     * value matches neither switch, so the body stays hidden and no request is made.
     */
    public static final int VALUE_SHOW_TYPE_HOT = 1;
    public static final int VALUE_SHOW_TYPE_MY = 2;

    @InjectView(R.id.text_title)
    TextView mTextTitle;

    /* hot desires */
    @InjectView(R.id.image)
    ImageView mImage;
    @InjectView(R.id.text_car_name)
    TextView mTextCarName;
    @InjectView(R.id.text_guide_price)
    TextView mTextGuidePrice;
    @InjectView(R.id.layout_hot_head)
    LinearLayout mLayoutHotHead;

    /* my desires */
    @InjectView(R.id.text_my_desire)
    TextView mTextMyDesire;
    @InjectView(R.id.layout_my_head)
    LinearLayout mLayoutMyHead;

    /**
     * Shows the comma-joined hot desires chosen in the picker, or a default prompt in gray when
     * none are checked.
     */
    @InjectView(R.id.text_desire)
    TextView mTextDesire;
    @InjectView(R.id.edit_user)
    EditText mEditUser;
    /**
     * Counter for the description length against the 140-character limit; its color changes once
     * the limit is passed.
     */
    @InjectView(R.id.text_restrict)
    TextView mTextRestrict;
    @InjectView(R.id.edit_description)
    EditText mEditDescription;
    @InjectView(R.id.image_refresh)
    ImageView mImageRefresh;
    @InjectView(R.id.layout_loading)
    RelativeLayout mLayoutLoading;
    @InjectView(R.id.layout_failed)
    LinearLayout mLayoutFailed;
    @InjectView(R.id.layout_error)
    RelativeLayout mLayoutError;
    @InjectView(R.id.edit_phone)
    EditText mEditPhone;
    @InjectView(R.id.image_phone_clear)
    ImageView mImagePhoneClear;
    @InjectView(R.id.image_user_clear)
    ImageView mImageUserClear;
    @InjectView(R.id.layout_body)
    LinearLayout mLayoutBody;
    @InjectView(R.id.text_send)
    TextView mTextSubmit;
    /**
     * Shown only while an apply request is in flight.
     */
    @InjectView(R.id.profressbar_send)
    ProgressBar mProgressBarSubmit;
    @InjectView(R.id.layout_button_bottom)
    View mLayoutButtonBottom;

    @InjectView(R.id.text_city)
    TextView mTextCity;

    @InjectView(R.id.layout_dealer)
    View mLayoutDealer;

    /**
     * Rows hold DealerModel items, and each row's tag is the adapter's ViewHolder, which
     * onItemClickDealer reads to update the checkbox.
     */
    @InjectView(R.id.list_dealer)
    ListView mListDealer;

    /**
     * Host layout for the snack bar obtained in initData.
     */
    @InjectView(R.id.layout_snack)
    FrameLayout mLayoutSnack;

    /**
     * Prompt text carrying two clickable spans that open static pages; set up in initView.
     */
    @InjectView(R.id.text_prompt)
    TextView mTvPrompt;
    /**
     * Comma-joined names of checked hot desires; an empty string when none, and sent as-is in the
     * apply request.
     */
    private String mDesire = "";
    /**
     * One of the VALUE_SHOW_TYPE_* values, or 0 when no arguments were given.
     */
    private int mShowType;
    private WishingDetailModel mWishingDetailModel;
    /**
     * Selectable desire list, built from the detail response and then replaced by the picker's
     * result, so checked states carry over between picker visits.
     */
    private CarSeriesChooseFragment.DesiresModelHolder mDesiresModelHolder;

    /**
     * Block a second launch of the same picker on quick repeated taps; both flags are cleared in
     * onResume.
     */
    private boolean isClickDesires;
    private boolean isClickCity;
    /**
     * True from the moment an apply request is sent until its success or error handler runs;
     * further submit taps are ignored in that time.
     */
    private boolean isClickApplyIng;

    private GsonRequest<WishingDetailModel> mWishingDetailRequest;
    private GsonRequest<WishingApplyModel> mWishingApplyRequest;

    /**
     * City used by the dealer and apply requests; it starts as the saved city and changes when the
     * city picker returns a choice.
     */
    private CityDbModel mSelectCity;

    /**
     * City at startup, compared with mSelectCity on back to decide whether to post a city-change
     * event.
     */
    private CityDbModel mInitCity;

    private SnackUtil mSnackUtil;
    private CarDiscountPreferences mCarDiscountPreferences;

    private AskPriceDealerListAdapter mDealerAdapter;
    /**
     * Car id that gates dealer loading and, in MY mode, submitting; it stays 0 until the detail
     * response or the car picker sets it.
     */
    private int mCarId;
    private GsonRequest<DealerListModel> mDealerRequest;
    /**
     * Last dealer list received. Row taps toggle the check flags on its DealerModel objects, and
     * the apply request reads those same flags.
     */
    private DealerListModel mDealerListModel;
    /**
     * Desire id from the arguments, sent in both the detail and the apply requests; 0 when absent.
     */
    private int mDesireId;
    /**
     * Series id, added to the dealer request only when it is positive.
     */
    private int mSeriesId;

    /**
     * Two span instances for the prompt, with types 1 and 2, each opening the static page fragment
     * with its own type.
     */
    private UserProtocolClick mUserProtocolClick, mUserPrivacyClick;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = setContentView(R.layout.fragment_wishing_detail, inflater, container);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData must run before initView, because initView reads the show type, the two spans
        // and the preferences that initData sets.
        initData();
        initView();
        // HOT waits for the detail response before it shows the body; MY needs no server detail,
        // so the body is shown straight away.
        switch (mShowType) {
            case VALUE_SHOW_TYPE_HOT:
                httpWishingDetail();
                break;
            case VALUE_SHOW_TYPE_MY:
                flushView();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clear the picker guards here so that, after returning from a picker, the next tap can
        // open one again.
        isClickDesires = false;
        isClickCity = false;
    }

    @Override
    public void onDestroyView() {
        // Cancel the requests executed with this fragment as their tag before the views go, then
        // release this fragment's snack bar.
        cancelAllRequests(this);
        SnackHelper.getInstance().destroy(this);
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or backed-out picker changes nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQ_CHOOSE_HOT_DESIRES:
                setChooseHotDesires(data);
                break;
            case REQ_CHOOSE_CITY:
                // The city picker returns its choice under select_city. The old dealer rows are
                // cleared first so the previous city's dealers are not shown while the new list
                // loads.
                Bundle data1 = data.getExtras();
                mSelectCity = (CityDbModel) data1.getSerializable("select_city");
                if (mDealerAdapter != null) {
                    mDealerAdapter.update(null);
                }
                if (mSelectCity != null) {
                    mTextCity.setText(mSelectCity.getCityName());
                    // 请求数据
                    httpGetDealer();
                }
                break;
            case REQ_CHOOSE_MY_DESIRES:
                setChooseMyDesires(data);
                break;
        }
    }

    /**
     * Follows the same path as the back button, including the city-change check and finishing the
     * activity, then returns false.
     */
    @Override
    public boolean onBackPressed() {
        clickBack(null);
        return false;
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mShowType = bundle.getInt(KEY_SHOW_TYPE);
            mDesireId = bundle.getInt(KEY_DESIRE_ID);
        }
        // The saved city becomes both the working city and the initial city; both refer to the
        // same object until the picker replaces mSelectCity.
        mSelectCity = SelectCityPreferences.getInstance(getActivity()).loadPreferences();
        mInitCity = mSelectCity;
        // The snack bar is bound to this fragment and to mLayoutSnack, and it is released in
        // onDestroyView.
        mSnackUtil = SnackHelper.getInstance().getSnackBar(this, getActivity(), mLayoutSnack, R.layout.layout_snack);
        mCarDiscountPreferences = CarDiscountPreferences.getInstance(getActivity());
        mUserProtocolClick = new UserProtocolClick(1);
        mUserPrivacyClick = new UserProtocolClick(2);
    }

    private void initView() {
        // Start with the body and every status layout hidden; the show-type path decides what
        // appears next.
        mLayoutBody.setVisibility(View.GONE);
        mLayoutLoading.setVisibility(View.GONE);
        mLayoutFailed.setVisibility(View.GONE);
        mLayoutError.setVisibility(View.GONE);
        mImageRefresh.setVisibility(View.GONE);
        SpannableStringBuilder builder = new SpannableStringBuilder(getString(R.string.text_ask_price_dealer_prompt));
        // clearSpans drops any styling carried by the string resource, so only the two clickable
        // spans below remain.
        builder.clearSpans();
        // Characters 8 to 16 and 17 to 24 of the prompt become links. These offsets must match the
        // prompt string resource, and setSpan throws if the string is shorter than 24 characters.
        builder.setSpan(mUserProtocolClick, 8, 16, SpannableStringBuilder.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(mUserPrivacyClick, 17, 24, SpannableStringBuilder.SPAN_INCLUSIVE_INCLUSIVE);
        mTvPrompt.setText(builder);
        // LinkMovementMethod is what lets taps on a ClickableSpan reach its onClick.
        mTvPrompt.setMovementMethod(LinkMovementMethod.getInstance());
        switch (mShowType) {
            case VALUE_SHOW_TYPE_HOT:   // 查看热门心愿
                mLayoutMyHead.setVisibility(View.GONE);
                mTextTitle.setText(R.string.text_wishing_car_detail_title);
                mLayoutButtonBottom.setVisibility(View.GONE);
                break;
            case VALUE_SHOW_TYPE_MY:    // 查看我的心愿
                mLayoutHotHead.setVisibility(View.GONE);
                mTextTitle.setText(R.string.text_wishing_car_title);
                // No car is chosen yet, so mCarId is 0 and this hides the dealer section until a
                // car and its dealers arrive.
                updateBottomLayoutVisible();
                mLayoutButtonBottom.setVisibility(View.VISIBLE);
                break;
        }
        // The counter starts at 0 characters.
        mTextRestrict.setText(getString(R.string.text_wishing_car_detail_restrict, 0));
        mTextMyDesire.setText("");
        // Prefill the name and phone that the last successful submit saved.
        mEditUser.setText(mCarDiscountPreferences.getUser());
        mEditPhone.setText(mCarDiscountPreferences.getPhone());
        mImageUserClear.setVisibility(View.GONE);
        mImagePhoneClear.setVisibility(View.GONE);

        // Sizes the header image to a 4:3 box across the screen width; on a 1080-pixel-wide
        // screen, 1080 / 4 * 3 gives a height of 810 pixels.
        int width = UiUtils.getScreenWidth(getActivity());
        int height = (int) (width / 4f * 3f);
        ViewGroup.LayoutParams params = mImage.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        params.width = width;
        params.height = height;
        mImage.setLayoutParams(params);
    }

    @OnClick(R.id.image_back)
    public void clickBack(View demo) {
        // A city-change event is posted only when both cities have non-empty ids that differ
        // ignoring case; picking the same city again, or having no saved city, posts nothing.
        if (mInitCity != null && mSelectCity != null && !TextUtils.isEmpty(mInitCity.getCityId()) && !TextUtils.isEmpty(mSelectCity.getCityId()) && !mInitCity.getCityId().equalsIgnoreCase(mSelectCity.getCityId())) {
            CityChooseFragment.CityChangeEvent event = new CityChooseFragment.CityChangeEvent();
            event.cityDbModel = mSelectCity;
            BusProvider.getInstance().post(event);
        }
        // Always finishes the hosting activity, whether or not an event was posted.
        getActivity().finish();
    }

    @OnClick(R.id.image_refresh)
    public void clickRefresh(View demo) {
        // Refresh reruns the whole detail request, and a successful response also refetches the
        // dealers.
        httpWishingDetail();
    }

    @OnClick(R.id.image_user_clear)
    public void clickClearUser(View demo) {
        mEditUser.setText("");
    }

    @OnClick(R.id.text_send)
    public void clickSubmit(View demo) {
        // Validation and the duplicate-tap guard both live in httpWishingApply and
        // getWishingApplyRequest.
        httpWishingApply();
    }


    @OnClick(R.id.image_refresh_hot_dealer)
    public void clickRefreshDealer(View view) {
        // Does nothing while mCarId is 0.
        httpGetDealer();
    }

    @OnClick(R.id.image_phone_clear)
    public void clickClearPhone(View demo) {
        mEditPhone.setText("");
    }

    @OnClick(R.id.layout_hot_desires)
    public void clickChooseHotWishing(View demo) {
        // Both desire pickers share isClickDesires, so a tap on one also blocks the other until
        // onResume clears the flag.
        if (!isClickDesires) {
            isClickDesires = true;
            CommonUtil.hideSoftKeyboard(getActivity(), mEditPhone);
            chooseHotDesires();
        }
    }

    @OnClick(R.id.layout_my_desire)
    public void clickChooseMyWishing(View demo) {
        if (!isClickDesires) {
            isClickDesires = true;
            CommonUtil.hideSoftKeyboard(getActivity(), mEditPhone);
            chooseMyDesires();
        }
    }

    @OnClick(R.id.layout_city)
    public void clickCityChoose(View demo) {
        if (!isClickCity) {
            isClickCity = true;
            CommonUtil.hideSoftKeyboard(getActivity(), mEditPhone);
            Bundle bundle = new Bundle();
            // The from type tells the city picker who opened it; its result comes back under
            // REQ_CHOOSE_CITY.
            bundle.putInt(KEY_FROM_TYPE, VALUE_FROM_TYPE_MY);
            Intent intent = ActivityHelper.createIntent(getActivity(), CityChooseFragment.class.getName(), bundle);
            startActivityForResult(intent, REQ_CHOOSE_CITY, 1);
        }
    }

    @OnItemClick(R.id.list_dealer)
    public void onItemClickDealer(View view, int position) {
        // Toggles the check flag on the dealer model itself and updates the row's checkbox through
        // its ViewHolder, without notifying the adapter; the apply request reads this flag.
        Object obj = mListDealer.getItemAtPosition(position);
        if (obj instanceof DealerModel) {
            DealerModel model = (DealerModel) obj;
            model.setIsCheck(!model.isCheck());
            AskPriceDealerListAdapter.ViewHolder holder = (AskPriceDealerListAdapter.ViewHolder) view.getTag();
            holder.mCheckboxPrompt.setChecked(model.isCheck());
        }
    }

    @OnFocusChange(R.id.edit_user)
    public void focusChangeUser(View view, boolean isFocus) {
        // The clear icon for the name shows only while the field has focus and holds more than
        // blanks; losing focus always hides it.
        if (isFocus) {
            if (isCheckEmpty(mEditUser.getText().toString())) {
                mImageUserClear.setVisibility(View.GONE);
            } else {
                mImageUserClear.setVisibility(View.VISIBLE);
            }
        } else {
            if (mImageUserClear != null) {
                mImageUserClear.setVisibility(View.GONE);
            }
        }
    }

    @OnFocusChange(R.id.edit_phone)
    public void focusChangePhone(View view, boolean isFocus) {
        if (isFocus) {
            if (isCheckEmpty(mEditPhone.getText().toString())) {
                mImagePhoneClear.setVisibility(View.GONE);
            } else {
                mImagePhoneClear.setVisibility(View.VISIBLE);
            }
        } else {
            if (mImagePhoneClear != null) {
                mImagePhoneClear.setVisibility(View.GONE);
            }
        }
    }

    @OnFocusChange(R.id.edit_description)
    public void focusChangeDescription(View view, boolean isFocus) {
        if (isFocus) {
            mImagePhoneClear.setVisibility(View.GONE);
            mImageUserClear.setVisibility(View.GONE);
        }
    }

    @OnTextChanged(value = R.id.edit_user, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void textChangedUser(Editable editable) {
        // Keeps the name's clear icon in step with the text; input made only of spaces counts as
        // empty, so "   " hides the icon.
        if (!isCheckEmpty(editable.toString())) {
            mImageUserClear.setVisibility(View.VISIBLE);
        } else {
            mImageUserClear.setVisibility(View.GONE);
        }
    }

    @OnTextChanged(value = R.id.edit_phone, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void textChangedPhone(Editable editable) {
        if (!isCheckEmpty(editable.toString())) {
            mImagePhoneClear.setVisibility(View.VISIBLE);
        } else {
            mImagePhoneClear.setVisibility(View.GONE);
        }
    }

    @OnTextChanged(value = R.id.edit_description, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void textChangedDescription(Editable editable) {
        // Updates the counter on every edit. At 140 characters it stays gray and at 141 it
        // switches to the other color, matching the limit checked at submit in
        // getWishingApplyRequest.
        int textLength = editable.toString().length();
        mTextRestrict.setText(getString(R.string.text_wishing_car_detail_restrict, textLength));
        if (textLength <= 140) {
            mTextRestrict.setTextColor(getResources().getColor(R.color.text_color_gray_black));
        } else {
            mTextRestrict.setTextColor(getResources().getColor(R.color.text_color_normal_read));
        }
    }

    private void setChooseHotDesires(Intent data) {
        // The hot-desires picker returns the whole holder under desires_data, and it replaces the
        // stored one so the next visit shows the same checks; a null holder leaves everything
        // unchanged.
        mDesiresModelHolder = (CarSeriesChooseFragment.DesiresModelHolder) data.getExtras().getSerializable("desires_data");
        if (null == mDesiresModelHolder)
            return;

        List<CarSeriesChooseFragment.DesiresModel> listModel = mDesiresModelHolder.data;
        StringBuilder nameBuffer = new StringBuilder();
        // Joins checked names with commas and no spaces; if A and C are checked out of A, B and C,
        // the result is "A,C".
        for (CarSeriesChooseFragment.DesiresModel model : listModel) {
            if (model.isChecked()) {
                if (TextUtil.isEmpty(nameBuffer.toString())) {
                    nameBuffer.append(model.getDesiresName());
                } else {
                    nameBuffer.append(',').append(model.getDesiresName());
                }
            }
        }
        // With nothing checked, the desire resets to empty and the default prompt is shown in
        // gray.
        if (nameBuffer.length() > 0) {
            mDesire = nameBuffer.toString();
            mTextDesire.setText(mDesire);
            mTextDesire.setTextColor(getResources().getColor(R.color.text_color_normal_black));
        } else {
            mDesire = "";
            mTextDesire.setText(R.string.text_wishing_car_detail_desire_default);
            mTextDesire.setTextColor(getResources().getColor(R.color.text_color_gray_black));
        }
    }

    private void setChooseMyDesires(Intent data) {
        if (data == null || data.getExtras() == null) {
            return;
        }

        // Clears the dealer rows before reading the new car, even when the result carries no car.
        if (mDealerAdapter != null) {
            mDealerAdapter.update(null);
        }

        Bundle bundle = data.getExtras();
        CarModel carModel = (CarModel) bundle.getSerializable("select_car");
        // A chosen car sets the car and series ids used by the dealer and apply requests and
        // starts a dealer fetch; without one, the previous ids stay.
        if (carModel != null) {
            mCarId = carModel.getCarId();
            mSeriesId = carModel.getSubSeriesId();
            httpGetDealer();
        }

        // The label shown here is also what is sent as car_name after a successful MY submit.
        String carName = bundle.getString("select_car_name");
        if (!TextUtil.isEmpty(carName)) {
            mTextMyDesire.setText(carName);
        } else {
            mTextMyDesire.setText("");
        }
    }

    private void chooseHotDesires() {
        // Opens the picker only when the detail response produced at least one desire; otherwise
        // the tap opens nothing.
        if (mDesiresModelHolder == null || mDesiresModelHolder.data == null || mDesiresModelHolder.data.size() <= 0) {
            return;
        }
        Intent intent = new Intent(getActivity(), FragmentContainerActivity.class);
        intent.putExtra("class_name", CarSeriesChooseFragment.class.getName());
        Bundle bundle = new Bundle();
        // Type 2 and the holder are the picker's inputs, and setChooseHotDesires reads the edited
        // holder back under the same desires_data key.
        bundle.putInt("type", 2);
        bundle.putSerializable("desires_data", mDesiresModelHolder);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQ_CHOOSE_HOT_DESIRES, 1);
    }

    public void chooseMyDesires() {
        Bundle bundle = new Bundle();
        // Opens the car-brand picker with from type 4; the chosen car comes back as select_car and
        // select_car_name.
        bundle.putInt(KEY_FROM_TYPE, 4);
        Intent intent = ActivityHelper.createIntent(getActivity(), CarBrandFragment.class.getName(), bundle);
        startActivityForResult(intent, REQ_CHOOSE_MY_DESIRES, 1);
    }

    public boolean isCheckEmpty(String msg) {
        // Treats null, an empty string, or text that becomes empty once spaces and the listed
        // characters are removed as empty.
        if (TextUtils.isEmpty(msg) || TextUtils.isEmpty(msg.replaceAll(" ", "").replace("\\n", "").replaceAll("\\r", ""))) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isCheckPhone(String phoneNum) {
        // Accepts exactly 11 characters where the first is '1'. A 10-character string fails, and
        // so does an 11-character string starting with '2'. Callers pass EditText text, so the
        // input is never null.
        return phoneNum.length() == 11 && "1".equals(phoneNum.substring(0, 1));
    }

    private void initDesiresData() {
        // Turns the server's desire names into picker models in their original order. A null or
        // empty list gives a holder with an empty list, and chooseHotDesires will not open the
        // picker for it.
        List<String> listDesires = mWishingDetailModel.getListDesires();
        List<CarSeriesChooseFragment.DesiresModel> listDesiresModel = new ArrayList<>();
        if (listDesires != null && listDesires.size() > 0) {
            CarSeriesChooseFragment.DesiresModel desiresModel;
            for (String desires : listDesires) {
                desiresModel = new CarSeriesChooseFragment.DesiresModel();
                desiresModel.setDesiresName(desires);
                listDesiresModel.add(desiresModel);
            }
        }
        mDesiresModelHolder = new CarSeriesChooseFragment.DesiresModelHolder(listDesiresModel);
    }

    private void flushView() {
        // Only HOT mode has server detail to render. Both modes then show the city name and reveal
        // the body, so mSelectCity must be non-null here.
        if (mShowType == VALUE_SHOW_TYPE_HOT) {
            initDesiresData();
            Picasso picasso = Picasso.with(getActivity());
            RequestCreator creator;
            // With no image URL the placeholder resource is loaded directly; otherwise the same
            // placeholder covers both the loading and the error states.
            if (TextUtil.isEmpty(mWishingDetailModel.getImageUrl())) {
                creator = picasso.load(R.drawable.ic_place_holder_4_3_default);
            } else {
                creator = picasso.load(mWishingDetailModel.getImageUrl()).placeholder(R.drawable.ic_place_holder_4_3_default).error(R.drawable.ic_place_holder_4_3_default);
            }
            // Tagging with the activity groups this Picasso request under that tag, so Picasso can
            // pause or cancel it along with others that share the tag.
            creator.tag(getActivity());
            creator.centerCrop().fit().into(mImage);

            mTextCarName.setText(mWishingDetailModel.getCarName());
            SpannableStringBuilder builder = new SpannableStringBuilder(getString(R.string.text_wishing_car_detail_guide_price, mWishingDetailModel.getGuidePrice()));
            // Colors from character 4 to the end; the first four characters of the formatted
            // guide-price string keep the default color.
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color_normal_orange)), 4, builder.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTextGuidePrice.setText(builder);
        }
        mTextCity.setText(mSelectCity.getCityName());
        fadeGone(true, mLayoutBody);
    }

    private GsonRequest<WishingDetailModel> getWishingDetailRequest() {
        // Built with method code 1 and the desire id as its only parameter; each call creates a
        // new request.
        GsonRequest<WishingDetailModel> request = new GsonRequest<>(1, "http://api.example/interface/gcpapp/desireDetail.php", new WishingDetailCallback());
        request.withParam(WishingDetailArg.ARG_DESIRE_ID, String.valueOf(mDesireId));
        return request;
    }

    private void httpWishingDetail() {
        if (!NetUtils.checkConnection(getActivity())) {
            mSnackUtil.setBackgroundResId(R.color.bg_color_snack_error);
            mSnackUtil.show(R.string.text_net_connect_error);
            fadeGone(true, mLayoutFailed);
            fadeGone(false, mLayoutButtonBottom);
            return;
        }

        // Hide any earlier failure and show loading before sending.
        fadeGone(false, mLayoutFailed);
        mLayoutLoading.setVisibility(View.VISIBLE);

        // Cancels a still-pending detail request so only the newest response is handled.
        if (mWishingDetailRequest != null && !mWishingDetailRequest.isCanceled()) {
            mWishingDetailRequest.cancel();
        }
        mWishingDetailRequest = getWishingDetailRequest();
        mWishingDetailRequest.setAnalyst(new SimpleAnalyst<>(WishingDetailModel.class));
        mWishingDetailRequest.setShouldCache(false);
        executeRequest(mWishingDetailRequest, this);
    }

    private void processWishingDetailSuccess(WishingDetailModel wishingDetailModel) {
        // A null body is handled as an error.
        if (wishingDetailModel != null) {
            mWishingDetailModel = wishingDetailModel;
            // Only HOT mode takes its car and series from the detail; MY mode keeps the car the
            // user picked.
            if (mShowType == VALUE_SHOW_TYPE_HOT) {
                mCarId = mWishingDetailModel.getCarId();
                mSeriesId = mWishingDetailModel.getSeriesId();
            }
            // 请求推荐经销商
            httpGetDealer();
            // The dealer fetch has already started, so the dealer area shows its loading state
            // while the body is revealed.
            fadeGone(false, mLayoutLoading, mLayoutFailed);
            fadeGone(true, mLayoutButtonBottom);
            flushView();
        } else {
            processWishingDetailError();
        }
    }

    private void processWishingDetailError() {
        // Any detail failure, whether a network error or a null body, shows the time-out message
        // and replaces the body with the failed layout.
        mSnackUtil.setBackgroundResId(R.color.bg_color_snack_error);
        mSnackUtil.show(R.string.text_net_connect_time_out);
        fadeGone(false, mLayoutLoading, mLayoutBody, mLayoutButtonBottom);
        fadeGone(true, mLayoutFailed);
    }


    @Override
    public void onDialClick(DealerModel model) {
        // Called by the dealer adapter for a row's dial action; the dealer's telephone, its
        // isExtExists flag and an event key are passed to PhoneUtils.dialWithWarning.
        PhoneUtils.dialWithWarning(getActivity(), model.getTelephone(), model.isExtExists(), "wenzuidijia_dianhua");
    }

    private GsonRequest<WishingApplyModel> getWishingApplyRequest() {
        GsonRequest<WishingApplyModel> request = null;
        LoginModel loginModel = LoginPreferences.getInstance(getActivity()).get();
        // A uid of 0 is sent as an empty string.
        String id = loginModel.getUid() == 0 ? "" : String.valueOf(loginModel.getUid());

        // Checks run in order and stop at the first failure, each with its own snack: a car in MY
        // mode, a trimmed name that is non-empty and passes RegexUtil.regNameOk, a non-empty phone
        // of valid shape, and a description of at most 140 characters. Returning null tells
        // httpWishingApply to send nothing.
        if (mShowType == VALUE_SHOW_TYPE_MY && mCarId <= 0) {
            mSnackUtil.setBackgroundResId(R.color.bg_color_snack_error);
            mSnackUtil.show(R.string.text_net_connect_error_no_choose_car);
            return request;
        }

        // The name is trimmed before it is checked and sent; the phone below is not trimmed.
        String user = mEditUser.getText().toString().trim();
        if (TextUtil.isEmpty(user)) {
            mSnackUtil.setBackgroundResId(R.color.bg_color_snack_error);
            mSnackUtil.show(R.string.text_net_connect_error_no_user);
            return request;
        } else if (!RegexUtil.regNameOk(user)) {
            mSnackUtil.setBackgroundResId(R.color.bg_color_snack_error);
            mSnackUtil.show(R.string.text_user_name_error);
            return request;
        }

        String phone = mEditPhone.getText().toString();
        if (TextUtil.isEmpty(phone)) {
            mSnackUtil.setBackgroundResId(R.color.bg_color_snack_error);
            mSnackUtil.show(R.string.text_net_connect_error_no_phone);
            return request;
        } else if (!isCheckPhone(phone)) {
            mSnackUtil.setBackgroundResId(R.color.bg_color_snack_error);
            mSnackUtil.show(R.string.text_net_connect_error_phone);
            return request;
        }

        String remark = mEditDescription.getText().toString();
        if (remark.length() > 140) {
            mSnackUtil.setBackgroundResId(R.color.bg_color_snack_error);
            mSnackUtil.show(R.string.text_net_connect_error_remark);
            return request;
        }

        // Collects the ids of checked dealers from the last dealer list. Checked ids 12 and 34
        // build "12,34,", and removing the trailing comma gives "12,34". With nothing checked, an
        // empty string is sent.
        StringBuilder dealerIds = new StringBuilder();
        if (mDealerListModel != null && mDealerListModel.getDealerModels() != null) {
            List<DealerModel> models = mDealerListModel.getDealerModels();
            for (DealerModel model : models) {
                if (model.isCheck()) {
                    dealerIds.append(model.getDealerId()).append(",");
                }
            }
        }
        if (dealerIds.length() > 0) {
            dealerIds.deleteCharAt(dealerIds.lastIndexOf(","));
        }

        // Sent with method code 1 and signing enabled. mDesire stays empty unless hot desires were
        // picked, and the phone is sent both as typed and through EncryptUtil.token.
        request = new GsonRequest<>(1, "https://api.example/interface/gcpapp/desireApplySign.php", new WishingApplyCallback());
        request.withParam(WishingApplyArg.ARG_UID, id);
        request.withParam(WishingApplyArg.ARG_DEVICE_TYPE, WishingApplyArg.VALUE_DEVICE_TYPE_ANDROID);
        request.withParam(WishingApplyArg.ARG_DEVICE_ID, SystemUtil.getDeviceId(getActivity()));
        request.withParam(WishingApplyArg.ARG_DESIRE_ID, String.valueOf(mDesireId));
        request.withParam(WishingApplyArg.ARG_QUICK_DESIRE, WishingApplyArg.VALUE_QUICK_DESIRE_NORMAL);
        request.withParam(WishingApplyArg.ARG_CAR_ID, String.valueOf(mCarId));
        request.withParam(WishingApplyArg.ARG_DESIRES, mDesire);
        request.withParam(WishingApplyArg.ARG_NAME, user);
        request.withParam(WishingApplyArg.ARG_TELEPHONE, phone);
        request.withParam(WishingApplyArg.ARG_PROVINCE_ID, mSelectCity.getProvinceId());
        request.withParam(WishingApplyArg.ARG_CITY_ID, mSelectCity.getCityId());
        request.withParam(WishingApplyArg.ARG_DESCRIPTION, remark);
        request.withParam(WishingApplyArg.ARG_CHANNEL_ID, CommonUtil.getAppMetaData(getActivity(), "UMENG_CHANNEL"));
        request.withParam(WishingApplyArg.ARG_VERSION, MyApplication.versionName);
        request.withParam(WishingApplyArg.ARG_ENCRYPTED_TELEPHONE, EncryptUtil.token(phone));
        request.withParam(WishingApplyArg.ARG_DEALER_ID_ALL, dealerIds.toString());
        request.setShouldSign(true);
        return request;
    }

    private void httpGetDealer() {
        // There is nothing to recommend without a car, so the loading state is not shown either.
        if (mCarId <= 0) {
            return;
        }
        setLayoutVisible(LAYOUT_LOADING);
        executeRequest(buildDealerRequest(), this);
    }

    private BaseRequest buildDealerRequest() {
        // Any pending dealer request is cancelled first, so an older list cannot replace the newer
        // one after a quick city or car change.
        if (mDealerRequest != null && !mDealerRequest.isCanceled()) {
            mDealerRequest.cancel();
        }
        // Uses the two-argument constructor, unlike the detail and apply requests, and sends the
        // current city, province and car.
        mDealerRequest = new GsonRequest<>("http://api.example/interface/gcpapp/recommendDealersForWish.php", new DealerRequestCallBack());
        mDealerRequest.withParam(DealerArg.ARG_CITY_ID, mSelectCity.getCityId()).withParam(DealerArg.ARG_PROVINCE_ID, mSelectCity.getProvinceId());
        mDealerRequest.withParam(DealerArg.ARG_CAR_ID, String.valueOf(mCarId));
        if (mSeriesId > 0) {
            mDealerRequest.withParam(DealerArg.ARG_SERIES_ID, String.valueOf(mSeriesId));
        }
        mDealerRequest.setAnalyst(new SimpleAnalyst<>(DealerListModel.class));
        mDealerRequest.setShouldCache(false);
        return mDealerRequest;
    }

    private void updateBottomLayoutVisible() {
        // Shows the dealer section only when a car is chosen and the adapter holds at least one
        // dealer; runs at startup and after every dealer response.
        if (mCarId <= 0 || mDealerAdapter == null || mDealerAdapter.getCount() <= 0) {
            mLayoutDealer.setVisibility(View.GONE);
        } else {
            mLayoutDealer.setVisibility(View.VISIBLE);
        }
    }

    private void setDealerChecked(ArrayList<DealerModel> dealerModels) {
        // Pre-checks at most the first five dealers; with eight dealers, indices 0 to 4 are
        // checked and 5 to 7 keep their flags.
        for (int i = 0; i < dealerModels.size() && i < 5; i++) {
            dealerModels.get(i).setIsCheck(true);
        }
    }

    private void setLayoutVisible(int flag) {
        // Switches the dealer area among loading, error and success. image_refresh appears only
        // with the error layout, and success hides all three views.
        switch (flag) {
            case LAYOUT_SUCCESS:
                fadeGone(false, mLayoutError, mLayoutLoading, mImageRefresh);
                break;
            case LAYOUT_FAILED:
                fadeGone(false, mLayoutLoading);
                fadeGone(true, mLayoutError, mImageRefresh);
                break;
            case LAYOUT_LOADING:
                fadeGone(false, mLayoutError, mImageRefresh);
                fadeGone(true, mLayoutLoading);
                break;
        }
    }

    private void fillAdapter(DealerListModel listModel) {
        // A null list leaves both the adapter and the stored model unchanged. The adapter is
        // created once, with type 2 and this fragment as its listener, and later lists go through
        // update.
        if (listModel != null) {
            mDealerListModel = listModel;
            if (mDealerAdapter == null) {
                mDealerAdapter = new AskPriceDealerListAdapter(2, listModel, this);
                mListDealer.setAdapter(mDealerAdapter);
            } else {
                mDealerAdapter.update(listModel.getDealerModels());
            }
        }
    }

    private void httpWishingApply() {
        // Connectivity is checked before the in-flight guard, so a tap while offline always shows
        // the error snack.
        if (!NetUtils.checkConnection(getActivity())) {
            mSnackUtil.setBackgroundResId(R.color.bg_color_snack_error);
            mSnackUtil.show(R.string.text_net_connect_error);
            return;
        }

        if (isClickApplyIng) {
            return;
        }

        // A still-pending apply request is cancelled before validation builds a new one.
        if (mWishingApplyRequest != null && !mWishingApplyRequest.isCanceled()) {
            mWishingApplyRequest.cancel();
        }
        mWishingApplyRequest = null;
        mWishingApplyRequest = getWishingApplyRequest();
        // Only a request that passed validation sets the guard and shows the progress bar and the
        // submitting label; a rejected form leaves the button usable.
        if (mWishingApplyRequest != null) {
            isClickApplyIng = true;
            fadeGone(true, mProgressBarSubmit);
            mTextSubmit.setText(getString(R.string.text_submit_ing));
            mWishingApplyRequest.setAnalyst(new SimpleAnalyst<>(WishingApplyModel.class));
            mWishingApplyRequest.setShouldCache(false);
            executeRequest(mWishingApplyRequest, this);
        }
    }

    private void processWishingApplySuccess(WishingApplyModel model) {
        // Success needs both a body and isSuccess. A body without success shows its own message,
        // and a missing body shows the time-out text.
        if (model != null && model.isSuccess()) {
            switch (mShowType) {
                case VALUE_SHOW_TYPE_HOT:
                    // Each mode reports its own analytics event key.
                    MobclickAgent.onEvent(getActivity(), "remenxuyuan_tijiao");
                    break;
                case VALUE_SHOW_TYPE_MY:
                    MobclickAgent.onEvent(getActivity(), "wodexuyuan_tijiao");
                    break;
            }

            fadeGone(false, mProgressBarSubmit);
            String userName = mEditUser.getText().toString();
            String userPhone = mEditPhone.getText().toString();
            // The submitted name and phone are saved so initView can prefill them next time.
            mCarDiscountPreferences.setUser(userName);
            mCarDiscountPreferences.setPhone(userPhone);

            // The bundle carries everything the result screen shows; car_name comes from the
            // detail in HOT mode and from the picked car's label in MY mode.
            Bundle bundle = new Bundle();
            bundle.putInt(KEY_SHOW_TYPE, mShowType);
            bundle.putSerializable("wishing_success_data", model);
            bundle.putString("desire", mDesire);
            bundle.putString("description", mEditDescription.getText().toString());
            bundle.putString("user_name", userName);
            bundle.putString("phone", userPhone);
            if (mShowType == VALUE_SHOW_TYPE_HOT) {
                bundle.putString("car_name", mWishingDetailModel.getCarName());
            } else if (mShowType == VALUE_SHOW_TYPE_MY) {
                bundle.putString("car_name", mTextMyDesire.getText().toString());
            }
            onUmengEvent("gerenzhongxin_wodexuyuantijiao");
            Intent intent = ActivityHelper.createIntent(getActivity(), WishingApplyFragment.class.getName(), bundle);
            startActivity(intent, 1);
            // After the result screen is opened, this activity is finished through
            // BaseActivity.finish(false) when it is a BaseActivity.
            if (getActivity() instanceof BaseActivity) {
                ((BaseActivity) getActivity()).finish(false);
            }
        } else if (model != null) {
            processWishingApplyError(model.getMsg());
        } else {
            processWishingApplyError(null);
        }
        // Every path reaches this line, so the submit guard is always released.
        isClickApplyIng = false;
    }

    private void processWishingApplyError(String msg) {
        // Shows the server message when there is one, otherwise the time-out text, and restores
        // the submit label so the user can try again.
        mSnackUtil.setBackgroundResId(R.color.bg_color_snack_error);
        if (!TextUtil.isEmpty(msg)) {
            mSnackUtil.show(msg);
        } else {
            mSnackUtil.show(R.string.text_net_connect_time_out);
        }
        fadeGone(false, mProgressBarSubmit);
        mTextSubmit.setText(getString(R.string.text_submit));
        isClickApplyIng = false;
    }

    /**
     * Sends the detail response to processWishingDetailSuccess and any network error to
     * processWishingDetailError, without the error's details.
     */
    class WishingDetailCallback extends RequestCallBack<WishingDetailModel> {
        @Override
        public void onResponse(WishingDetailModel response) {
            processWishingDetailSuccess(response);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            processWishingDetailError();
        }
    }

    /**
     * Network errors show the generic time-out message, because null is passed as the text.
     */
    class WishingApplyCallback extends RequestCallBack<WishingApplyModel> {
        @Override
        public void onResponse(WishingApplyModel response) {
            processWishingApplySuccess(response);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            processWishingApplyError(null);
        }
    }

    class DealerRequestCallBack extends RequestCallBack<DealerListModel> {

        @Override
        public void onResponse(DealerListModel response) {
            // A non-empty list is pre-checked before it reaches the adapter. When isCurrentCity is
            // false, a notice is shown with the success background.
            if (response != null) {
                if (response.getDealerModels() != null && response.getDealerModels().size() > 0) {
                    if (!response.isCurrentCity()) {
                        mSnackUtil.setBackgroundResId(R.color.bg_color_snack_success);
                        mSnackUtil.show(R.string.text_ask_price_city_dealer_none);
                    }
                    setDealerChecked(response.getDealerModels());
                    fillAdapter(response);
                    setLayoutVisible(LAYOUT_SUCCESS);
                } else {
                    fillAdapter(response);
                    setLayoutVisible(LAYOUT_SUCCESS);
                }
                // Both branches refresh the dealer section, which is hidden when the list came
                // back empty.
                updateBottomLayoutVisible();
            } else {
                setLayoutVisible(LAYOUT_FAILED);
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // Unlike the other error handlers, this passes the Volley error itself to the snack
            // bar and keeps the current background.
            mSnackUtil.show(error);
            setLayoutVisible(LAYOUT_FAILED);
        }
    }

    /**
     * Link span for the prompt text; mType chooses which static page the web-view fragment loads.
     */
    private class UserProtocolClick extends ClickableSpan {
        private int mType;

        public UserProtocolClick(int type) {
            mType = type;
        }

        @Override
        public void onClick(View view) {
            // Reports the click to NBSEventTrace before starting the page.
            NBSEventTrace.onClickEvent(view);
            Intent intent = new Intent(getActivity(), FragmentContainerActivity.class);
            intent.putExtra("class_name", StaticPagesWebViewFragment.class.getName());
            Bundle bundle = new Bundle();
            bundle.putInt("type", mType);
            intent.putExtras(bundle);
            startActivity(intent, 1);
        }

        @Override
        public void updateDrawState(@NotNull TextPaint ds) {
            // Sets only the color and skips the super call, so the default ClickableSpan underline
            // is not applied.
            ds.setColor(getResources().getColor(R.color.text_color_normal_blue));
        }
    }

    /**
     * Parameter name for the detail request.
     */
    public static class WishingDetailArg {
        public static final String ARG_DESIRE_ID = "desireId";
    }

    /**
     * Parameter names and fixed values for the apply request, all used in getWishingApplyRequest.
     */
    public static class WishingApplyArg {
        // 用户ID
        public static final String ARG_UID = "uid";
        // 设备类型
        public static final String ARG_DEVICE_TYPE = "deviceType";
        // 设备唯一标识
        public static final String ARG_DEVICE_ID = "deviceId";
        // 心愿车款id
        public static final String ARG_DESIRE_ID = "desireId";
        // 推荐心愿车款操作
        public static final String ARG_QUICK_DESIRE = "quickDesire";
        // 车型id
        public static final String ARG_CAR_ID = "carId";
        // 期望配置，以逗号分隔
        public static final String ARG_DESIRES = "desires";
        // 客户姓名
        public static final String ARG_NAME = "name";
        // 客户电话
        public static final String ARG_TELEPHONE = "telephone";
        // 客户所在省份id
        public static final String ARG_PROVINCE_ID = "provinceId";
        // 客户所在城市id
        public static final String ARG_CITY_ID = "cityId";
        // 用户描述
        public static final String ARG_DESCRIPTION = "description";
        // 渠道id
        public static final String ARG_CHANNEL_ID = "channelId";
        // 版本号
        public static final String ARG_VERSION = "ver";
        // 加密后的客户手机号码
        public static final String ARG_ENCRYPTED_TELEPHONE = "encryptedTelephone";

        public static final String ARG_DEALER_ID_ALL = "did_all";   // 推荐、报名经销商Id集合

        /**
         * Every submit from this screen sends VALUE_QUICK_DESIRE_NORMAL.
         */
        public static final String VALUE_QUICK_DESIRE_NORMAL = "0";
        public static final String VALUE_QUICK_DESIRE_RECOMMENDL = "1";

        // 设备类型：安卓
        public static final String VALUE_DEVICE_TYPE_ANDROID = "2";

    }

    /**
     * Parameter names for the dealer recommendation request; seriesId is added only when the
     * series id is positive.
     */
    public static class DealerArg {
        public static final String ARG_CITY_ID = "cityId";
        public static final String ARG_PROVINCE_ID = "provinceId";
        public static final String ARG_CAR_ID = "carId";
        public static final String ARG_SERIES_ID = "seriesId";
    }
}
