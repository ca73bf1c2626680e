/*
 * Shows one car-discount event. It fetches the event's details by sale id and city, then fills a
 * list header with the event text, an image and a form, and fills the list body and footer with
 * dealers. When no saved application is passed in, the header is an editable form: the user picks
 * car series on another screen, requests an SMS code with a 60-second resend countdown, and
 * submits an application. A successful application is stored in the local database, and its name
 * and phone are kept in preferences. When a saved application is passed in, the header shows its
 * stored name, phone and cars read-only, and no deadline countdown runs. initData and initView
 * must run before the first request, and onDestroyView stops the timers, image loads and pending
 * requests whose callbacks write into the views.
 */
package com.dorrorel.gcp.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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

import com.activeandroid.ActiveAndroid;
import com.foolchen.volley.Request;
import com.foolchen.volley.VolleyError;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.dorrorel.gcp.MyApplication;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.ActivityApplyModel;
import com.dorrorel.gcp.model.BaseModel;
import com.dorrorel.gcp.model.CarDiscountInfoModel;
import com.dorrorel.gcp.model.CarDiscountModel;
import com.dorrorel.gcp.model.CityModel;
import com.dorrorel.gcp.model.DealerHomeListItemModel;
import com.dorrorel.gcp.request.analyst.SimpleAnalyst;
import com.dorrorel.gcp.request.utils.NetUtils;
import com.dorrorel.gcp.request.volley.GsonRequest;
import com.dorrorel.gcp.request.volley.RequestCallBack;
import com.dorrorel.gcp.ui.adapter.DealerListAdapter;
import com.dorrorel.gcp.ui.base.BaseActivity;
import com.dorrorel.gcp.ui.base.FragmentContainerActivity;
import com.dorrorel.gcp.ui.dealer.fragment.DealerDetailFragment;
import com.dorrorel.gcp.ui.dealer.fragment.DealerMapFragment;
import com.dorrorel.gcp.ui.dealer.util.DealerListDataHolder;
import com.dorrorel.gcp.ui.map.MapActivity;
import com.dorrorel.gcp.ui.share.fragment.ShareFragment;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.utils.CommonUtil;
import com.dorrorel.gcp.utils.Logger;
import com.dorrorel.gcp.utils.PhoneUtils;
import com.dorrorel.gcp.utils.RegexUtil;
import com.dorrorel.gcp.utils.TextUtil;
import com.dorrorel.gcp.utils.TimeCounter;
import com.dorrorel.gcp.utils.TimeUtil;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.utils.encryp.EncryptUtil;
import com.dorrorel.gcp.utils.preferences.CarDiscountPreferences;
import com.dorrorel.gcp.utils.preferences.LoginPreferences;
import com.dorrorel.gcp.widget.snackbar.SnackHelper;
import com.dorrorel.gcp.widget.snackbar.SnackUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.jetbrains.annotations.NotNull;

/**
 * 用于展示车优惠详情
 */
public class CarDiscountInfoFragment extends ShareFragment implements DealerListAdapter.OnClickDealerList {

    /**
     * Log tag; countDown uses it when the event has already ended.
     */
    public final static String TAG = CarDiscountInfoFragment.class.getSimpleName();
    //从哪里跳转到此Fragment的子参数
    public final static String KEY_FROM_TYPE = "from_type";
    /**
     * Argument key for the discount model picked from a list. Its sale id and city id feed the
     * detail request, and its sale id is also sent with the application.
     */
    public final static String KEY_SELECT_CAR_DISCOUNT = "select_car_discount";
    /**
     * Argument key for a previously saved application. When it is present, initData copies its
     * sale id into mCurrentSaleId, which switches the header to read-only mode.
     */
    public final static String ARG_SELECT_CAR_DISCOUNTINFO_LOCAL = "select_local_car_discount";
    /**
     * Argument key for the selected city. initView, both request builders and every reset of the
     * apply label read this city, so the arguments must carry it.
     */
    public final static String KEY_SELECT_CITY = "select_city";
    /**
     * The three source values pick which analytics event names are sent. Type 3 sends no event for
     * the apply click or for a successful application.
     */
    public final static int VALUE_FROM_TYPE_MAIN_ICON = 1;
    public final static int VALUE_FROM_TYPE_LIST = 2;
    public final static int VALUE_FROM_TYPE_PERSON = 3;

    /**
     * Views bound from the fragment layout by injection. The header and footer views below are
     * looked up by hand after those layouts are inflated in initView.
     */
    @InjectView(R.id.layout_snack)
    FrameLayout mLayoutSnack;
    @InjectView(R.id.image_right)
    ImageView mImageShare;
    @InjectView(R.id.text_title)
    TextView mTextTitle;
    @InjectView(R.id.list_view)
    ListView mListView;
    @InjectView(R.id.layout_failed)
    LinearLayout mLayoutFailed;
    @InjectView(R.id.layout_loading)
    RelativeLayout mLayoutLoad;
    /**
     * Header banner image; loadImage sizes it from the screen width.
     */
    private ImageView mImage;

    /**
     * Deadline text, driven by countDown; flushView hides it in read-only mode.
     */
    private TextView mTextEndDate;
    private TextView mTextDate;
    private TextView mTextAddress;
    private TextView mTextApplyNumber;
    private TextView mTextApplyMessage;
    private TextView mTextChoosePrompt;
    private TextView mTextChooseCarValue;
    private TextView mTextPrompt;
    private TextView mTextPromptInput;
    private TextView mTextApply;
    private TextView mTextPhone;
  
    /**
     * Form inputs. Their text is read only when the user requests a code or submits an
     * application; the fields are not validated as the user types.
     */
    private EditText mEditApplyUser;
    private EditText mEditApplyPhone;
    private EditText mEditVerifyCode;

    /**
     * Clear icons; the focus and text listeners show each one only for its own field and only when
     * that field is non-empty.
     */
    private ImageView mImageUserClear;
    private ImageView mImagePhoneClear;
    private ImageView mImageVerifyCodeDelete;
    private Button mButtonVerifyCode;
    private CheckBox mCheckPrompt;
    private ProgressBar mProgressbarApply;
    private LinearLayout mLayoutApply;
    private LinearLayout mLayoutPhone;
    private RelativeLayout mLayoutChoose;
    private LinearLayout mLayoutLikeCar;

    /**
     * Parses server timestamps in the "yyyy-MM-dd HH:mm:ss" form. Locale.US keeps the parsing the
     * same whatever the device locale is.
     */
    private SimpleDateFormat mDateFormatter;

    /**
     * Each pending request is cancelled before a replacement of the same kind is sent, so at most
     * one of each kind is in flight.
     */
    private GsonRequest<CarDiscountInfoModel> mCarDiscountRequest;
    private GsonRequest<ActivityApplyModel> mActivityApplyRequest;
    private GsonRequest<BaseModel> mVerifyRequest;

    /**
     * Server details from the last successful fetch. They stay null until then, which is why the
     * share and series-picker actions check for them first.
     */
    private CarDiscountInfoModel mCarDiscountInfoModel;
    /**
     * Discount model from the arguments. It is null when the screen opens from a saved
     * application; mCurrentSaleId then supplies the sale id.
     */
    private CarDiscountModel mCarDiscountModel;
    private SnackUtil mSnackUtil;
    private CarDiscountPreferences mCarDiscountPreferences;
    private DealerListAdapter mDealerListAdapter;
    /**
     * City id sent with the last detail request. After a successful application it is stored on
     * the saved model.
     */
    private String mCityId;

    /**
     * True from sending the application until its callback runs. While it is true, most header,
     * footer and link clicks are ignored.
     */
    private boolean isApplyIng;
    /**
     * True while a verification-code request is in flight, so repeated taps on the code button
     * send nothing.
     */
    private boolean isVerifyGetIng = false;
    private int mFromType;
    /**
     * Drives the SMS resend countdown on a background thread. It is separate from mTimeCount,
     * which counts down to the event deadline.
     */
    private Timer mTimer;
    private LocalTimeCounter mTimeCount;
    /**
     * Seconds left before a code can be requested again. ClockTask lowers it once per tick and
     * sets it back to 60 at zero.
     */
    private int mCountDownSeconds = 60;//倒计时秒数
    /**
     * Tick period in milliseconds, shared by the resend Timer and the deadline counter.
     */
    private final static int COUNT_DOWN_DELAY = 1000;
    private final static int COUNT_DOWN_SECONDS = 60;
    //表示是否正在进行验证码获取校验
    private boolean isVerifyGet = false;
    /**
     * ClockTask skips button text updates while this is true.
     */
    private boolean isPaused;
    /**
     * One-shot guards against opening the same screen twice from quick taps. onResume clears both
     * when the user comes back.
     */
    private boolean isClick;
    private boolean isClickChoose;
    private View mViewBottom;
    private TextView mTextDealerHidden;
    private Button mBtnCheckMore;
    /**
     * City from the arguments; its name is used in the title fallback and in the apply label.
     */
    private CityModel mSelectCity;
    private LinearLayout mLayoutMap;
    //保存选中的车系
    protected List<CarDiscountInfoModel.SeriesModel> mCheckedModels;
    /**
     * Full series list with checked flags. It is created from the server data, replaced by each
     * picker result, and sent back to the picker so earlier choices show as checked.
     */
    private CarSeriesChooseFragment.SeriesModelHolder mSeriesModelHolder;

    /**
     * Comma-joined names of the checked series. It stays null until the picker returns a result.
     */
    private StringBuilder mNameBuffer;
    private CarDiscountInfoModel mLocalCarDiscountInfoModel;
    private UserServicesClick mUserServicesClick;
    private UserPrivacyClick mUserPrivacyClick;

    /**
     * Underscore-joined parent series ids of the checked series, stored with a saved application.
     */
    private StringBuilder mPIdBuffer;
    /**
     * -1 means no saved application was passed in, so the header shows the editable form.
     */
    private int mCurrentSaleId = -1;//选择的车优惠的ID(本地)
    /**
     * True while the resend countdown runs. onResume uses it to decide which text the code button
     * gets back.
     */
    private boolean isCounting;
    /**
     * Underscore-joined ids of the checked series, sent as series_id. While it is empty,
     * submitting is refused with a no-car message.
     */
    private String mCheckedSeriesId;

    /**
     * Builds the fragment with the caller's bundle as its arguments, which initData reads.
     */
    public static CarDiscountInfoFragment newInstance(Bundle bundle) {
        CarDiscountInfoFragment f = new CarDiscountInfoFragment();
        f.setArguments(bundle);
        return f;
    }

    /**
     * Pan mode keeps the form fields visible when the keyboard opens, and the hidden state keeps
     * the keyboard closed on entry.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_car_discount_info, inflater, container);
    }

    /**
     * The order matters. initData must run first because initView reads mSelectCity and
     * mCurrentSaleId. The request goes last because its callback fills header views that initView
     * creates.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        initView();
        httpCarDiscountInfo();
    }

    /**
     * Stops everything that could call back into views that are about to go: image loads tagged
     * with the activity, pending requests, the deadline counter, the snack bar and the resend
     * timer.
     */
    @Override
    public void onDestroyView() {
        Picasso.with(getActivity()).cancelTag(getActivity());
        cancelAllRequests(this);
        cancleTimeCount();
        SnackHelper.getInstance().destroy(this);
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroyView();
    }

    /**
     * Header and footer are inflated against the list but not attached, so they get list layout
     * params. They are added to the list before flushView sets any adapter.
     */
    private void initView() {

        mTextTitle.setText(R.string.text_car_discount_title);
        mImageShare.setImageResource(R.drawable.ic_share_white);
        mImageShare.setVisibility(View.VISIBLE);

        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_car_discount_detail_header, mListView, false);
        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_car_discount_detail_footer, mListView, false);

        initHeaderView(headerView);
        initFooterView(footerView);

        setHeaderListener();
        setFooterListener();
        mListView.addHeaderView(headerView);
        mListView.addFooterView(footerView);
        // Clears both overlays; httpCarDiscountInfo, called next in onViewCreated, shows the
        // loading overlay again when the device is online.
        setVisibility();
    }

    private void setVisibility() {
        mLayoutLoad.setVisibility(View.GONE);
        mLayoutFailed.setVisibility(View.GONE);
    }

    /**
     * Looks up the header views, sets the apply label and the initial code button state, then
     * shows either the form or the read-only block depending on mCurrentSaleId.
     */
    private void initHeaderView(View view) {
        LinearLayout layoutUserInfo = (LinearLayout) view.findViewById(R.id.layout_discount_user_info);
        LinearLayout layoutContent = (LinearLayout) view.findViewById(R.id.layout_input_content);
        TextView textInputCar = (TextView) view.findViewById(R.id.text_choose_car);
        TextView textInputName = (TextView) view.findViewById(R.id.text_input_name);
        TextView textInputPhone = (TextView) view.findViewById(R.id.text_input_phone);

        mTextPromptInput = (TextView) view.findViewById(R.id.text_prompt_input);
        mImage = (ImageView) view.findViewById(R.id.image);
        mTextTitle = (TextView) view.findViewById(R.id.text_title);
        mTextEndDate = (TextView) view.findViewById(R.id.text_end_date);
        mTextDate = (TextView) view.findViewById(R.id.text_date);
        mLayoutMap = (LinearLayout) view.findViewById(R.id.layout_address_map);
        mTextAddress = (TextView) view.findViewById(R.id.text_address);
        mTextApplyNumber = (TextView) view.findViewById(R.id.text_apply_number);
        mTextApplyMessage = (TextView) view.findViewById(R.id.text_apply_message);
        mTextChoosePrompt = (TextView) view.findViewById(R.id.text_choose_prompt);
        mLayoutChoose = (RelativeLayout) view.findViewById(R.id.layout_choose_car);
        mTextChooseCarValue = (TextView) view.findViewById(R.id.text_choose_car_value);

        mEditApplyUser = (EditText) view.findViewById(R.id.edit_apply_user);
        // A tap on the name field explicitly requests focus, which triggers FocusChangeClick for
        // that field.
        mEditApplyUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                mEditApplyUser.requestFocus();
            }
        });

        mEditApplyPhone = (EditText) view.findViewById(R.id.edit_apply_phone);
        mImageUserClear = (ImageView) view.findViewById(R.id.image_apply_user_clear);
        mImagePhoneClear = (ImageView) view.findViewById(R.id.image_apply_phone_clear);
        mCheckPrompt = (CheckBox) view.findViewById(R.id.checkbox_prompt);
        mTextPrompt = (TextView) view.findViewById(R.id.text_prompt);
        mLayoutApply = (LinearLayout) view.findViewById(R.id.layout_apply);
        mProgressbarApply = (ProgressBar) view.findViewById(R.id.progressbar_apply);
        mTextApply = (TextView) view.findViewById(R.id.text_apply);
        mLayoutPhone = (LinearLayout) view.findViewById(R.id.layout_phone);
        mTextPhone = (TextView) view.findViewById(R.id.text_phone);
        mLayoutLikeCar = (LinearLayout) view.findViewById(R.id.layout_like_car);
        mButtonVerifyCode = (Button) view.findViewById(R.id.button_verifycode);
        mEditVerifyCode = (EditText) view.findViewById(R.id.edit_verify_code);
        mImageVerifyCodeDelete = (ImageView) view.findViewById(R.id.image_verify_code_delete);

        // The apply label carries the city name. Every failure path in the apply flow restores
        // this same text.
        mTextApply.setText(getString(R.string.text_car_discount_apply, mSelectCity.getCityName()));

        // The code button starts disabled. The phone watcher or onResume enables it once the phone
        // number passes CommonUtil.checkPhoneStr.
        updateButtonVerify(false);
        if (mCurrentSaleId == -1) { // 进入编辑状态
            layoutUserInfo.setVisibility(View.GONE);
            layoutContent.setVisibility(View.VISIBLE);
        } else {                    // 进入阅读状态
            layoutUserInfo.setVisibility(View.VISIBLE);
            layoutContent.setVisibility(View.GONE);
            // Read-only mode shows the name, phone and car text stored when the application was
            // saved.
            if (mLocalCarDiscountInfoModel != null) {
                textInputPhone.setText(mLocalCarDiscountInfoModel.getUserPhone());
                textInputName.setText(mLocalCarDiscountInfoModel.getUserName());
                textInputCar.setText(mLocalCarDiscountInfoModel.getSelectCars());
            }
        }
    }

    /**
     * Click listeners are attached in both modes. Text watchers, focus listeners and the checkbox
     * listener are attached only in edit mode, when the form is visible.
     */
    private void setHeaderListener() {
        HeaderClickListener headerListener = new HeaderClickListener();
        mLayoutApply.setOnClickListener(headerListener);
        mLayoutPhone.setOnClickListener(headerListener);
        mLayoutChoose.setOnClickListener(headerListener);
        mImageUserClear.setOnClickListener(headerListener);
        mImagePhoneClear.setOnClickListener(headerListener);
        mLayoutMap.setOnClickListener(headerListener);
        mButtonVerifyCode.setOnClickListener(headerListener);
        mImageVerifyCodeDelete.setOnClickListener(headerListener);
        if (mCurrentSaleId == -1) {
            mEditApplyUser.addTextChangedListener(new EditTextWatcher(mEditApplyUser));
            mEditApplyPhone.addTextChangedListener(new EditTextWatcher(mEditApplyPhone));
            mEditVerifyCode.addTextChangedListener(new EditTextWatcher(mEditVerifyCode));

            mEditApplyUser.setOnFocusChangeListener(new FocusChangeClick(mEditApplyUser));
            mEditApplyPhone.setOnFocusChangeListener(new FocusChangeClick(mEditApplyPhone));
            mEditVerifyCode.setOnFocusChangeListener(new FocusChangeClick(mEditVerifyCode));
            // The checkbox listener does nothing; httpActivityApply reads the checkbox state
            // directly when the user submits.
            mCheckPrompt.setOnCheckedChangeListener(new ChechedChangeClick());
        }
    }

    /**
     * The footer holds the hidden-dealer note, a "check more" button and a bottom spacer;
     * initFooterData decides which of them show.
     */
    private void initFooterView(View view) {
        mViewBottom = view.findViewById(R.id.view_bottom);
        mTextDealerHidden = (TextView) view.findViewById(R.id.text_hidden_dealer);
        mBtnCheckMore = (Button) view.findViewById(R.id.button_check_more);
    }

    private void setFooterListener() {
        FooterClickListener footerListener = new FooterClickListener();
        mBtnCheckMore.setOnClickListener(footerListener);
    }

    /**
     * Reads the arguments and sets up shared helpers. For example, a saved model with sale id 42
     * gives mCurrentSaleId 42 and read-only mode; without one it stays -1.
     */
    private void initData() {
        Bundle bundle = getArguments();

        if (bundle != null) {
            mFromType = bundle.getInt(KEY_FROM_TYPE);
            mCarDiscountModel = (CarDiscountModel) bundle.getSerializable(KEY_SELECT_CAR_DISCOUNT);
            mLocalCarDiscountInfoModel = (CarDiscountInfoModel) bundle.getSerializable(ARG_SELECT_CAR_DISCOUNTINFO_LOCAL);
            mSelectCity = bundle.getParcelable(KEY_SELECT_CITY);
            mCurrentSaleId = mLocalCarDiscountInfoModel == null ? -1 : mLocalCarDiscountInfoModel.getSaleId();
        }
        mCarDiscountPreferences = CarDiscountPreferences.getInstance(getActivity());
        mDateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // The snack bar is built here, before initView runs, because the request and validation
        // paths show messages through it.
        mSnackUtil = SnackHelper.getInstance().getSnackBar(this, getActivity(), mLayoutSnack, R.layout.layout_snack);
        mUserServicesClick = new UserServicesClick();
        mUserPrivacyClick = new UserPrivacyClick();
        mCheckedModels = new ArrayList<>();
    }

    /**
     * Runs when the user returns from the picker, dealer, map or link screens. It clears the
     * launch guards and restores the code button, because the countdown may have moved on while
     * this screen was covered.
     */
    @Override
    public void onResume() {
        super.onResume();
        isClick = false;
        isClickChoose = false;
        isPaused = false;
        // No countdown running: the button shows the send text and is enabled only for a valid
        // phone. Countdown running: it shows the remaining seconds and stays disabled.
        if (!isCounting) {
            if (mButtonVerifyCode != null) {
                mButtonVerifyCode.setText(getString(R.string.text_register_verify_code_send));
                if (isCellPhoneBtnEnable()) {
                    updateButtonVerify(true);
                }
            }
        } else {
            if (mButtonVerifyCode != null) {
                mButtonVerifyCode.setText(getString(R.string.text_register_verify_count_down,
                        String.valueOf(mCountDownSeconds)));
                updateButtonVerify(false);
            }
        }
    }

    /**
     * Enabled buttons get blue text and disabled ones white, so the colour always follows the
     * enabled state.
     */
    private void updateButtonVerify(boolean enable) {
        mButtonVerifyCode.setEnabled(enable);
        if (enable) {
            mButtonVerifyCode.setTextColor(getResources().getColor(R.color.text_color_normal_blue));
        } else {
            mButtonVerifyCode.setTextColor(getResources().getColor(R.color.text_color_normal_white));
        }
    }

    /**
     * Reports whether the phone field currently holds a number accepted by
     * CommonUtil.checkPhoneStr; it drives the code button state.
     */
    private boolean isCellPhoneBtnEnable() {
        String strPhone = mEditApplyPhone.getText().toString();
        return CommonUtil.checkPhoneStr(strPhone);
    }


    /**
     * 1007 is the request code used by chooseCarSeries. A cancelled picker result is ignored and
     * the previous selection stays.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1007 && resultCode == Activity.RESULT_OK) {
            setChooseCarValue(data);
        }
    }

    @OnClick(R.id.button_back)
    public void clickBack(View v) {
        getActivity().finish();
    }

    /**
     * Sharing needs loaded details and is blocked while an application is being sent.
     */
    @OnClick(R.id.image_right)
    public void clickShare(View v) {
        if (!isApplyIng && mCarDiscountInfoModel != null) {
            showShareView(mCarDiscountInfoModel.getSaleTitle(), mCarDiscountInfoModel.getSalePic(),
                    mCarDiscountInfoModel.getWebLink(), "", "");
        }
    }

    /**
     * Tapping the failure overlay retries the detail request.
     */
    @OnClick(R.id.layout_failed)
    public void clickRefresh(View v) {
        httpCarDiscountInfo();
    }

    /**
     * Rebuilds the selection from the picker result. For example, checked A (id 10, parent 1) and
     * B (id 20, parent 2) give the names "A,B", the ids "10_20" and the parent ids "1_2".
     */
    private void setChooseCarValue(Intent data) {
        if (mCheckedModels == null) {
            mCheckedModels = new ArrayList<>();
        } else {
            mCheckedModels.clear();
        }
        // getExtras is read without a null check, so the picker must always return its extras with
        // a successful result.
        mSeriesModelHolder = (CarSeriesChooseFragment.SeriesModelHolder) data.getExtras().
                getSerializable("car_series_data");
        if (mSeriesModelHolder != null) {
            List<CarDiscountInfoModel.SeriesModel> seriesModels = mSeriesModelHolder.data;
            mNameBuffer = new StringBuilder();
            mPIdBuffer = new StringBuilder();
            StringBuilder idBuffer = new StringBuilder();
            for (CarDiscountInfoModel.SeriesModel model : seriesModels) {
                if (model.isChecked()) {
                    mCheckedModels.add(model);
                    // The first checked model goes in without a separator; each later one adds a
                    // separator before its values.
                    if (TextUtil.isEmpty(mNameBuffer.toString())) {
                        mNameBuffer.append(model.getSerName());
                        idBuffer.append(model.getSerId());
                        mPIdBuffer.append(model.getPserId());
                    } else {
                        idBuffer.append('_');
                        mPIdBuffer.append('_');

                        idBuffer.append(model.getSerId());
                        mPIdBuffer.append(model.getPserId());

                        mNameBuffer.append(',');
                        mNameBuffer.append(model.getSerName());
                    }
                }
            }
            // With nothing checked, the field goes back to the gray hint, and mCheckedSeriesId
            // becomes empty, which blocks submitting.
            if (mNameBuffer.length() > 0) {
                mTextChooseCarValue.setText(mNameBuffer.toString());
                mTextChooseCarValue.setTextColor(getResources().getColor(R.color.text_color_normal_black));
            } else {
                mTextChooseCarValue.setText(R.string.hint_car_discount_choose_name);
                mTextChooseCarValue.setTextColor(getResources().getColor(R.color.text_color_gray_black));
            }
            mCheckedSeriesId = idBuffer.toString();
        }

    }

    /**
     * Opens the series picker only after the details have loaded. It passes the current holder, so
     * the picker starts with the earlier choices checked.
     */
    private void chooseCarSeries() {
        if (mCarDiscountInfoModel != null) {
            Intent intent = new Intent(getActivity(), FragmentContainerActivity.class);
            intent.putExtra("class_name", CarSeriesChooseFragment.class.getName());
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            bundle.putSerializable("car_series_data", mSeriesModelHolder);
            intent.putExtras(bundle);
            startActivityForResult(intent, 1007, HORIZONTAL);
        }
    }

    /**
     * Stops and drops the deadline counter, so its listener no longer updates mTextEndDate.
     */
    private void cancleTimeCount() {
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
    }

    /**
     * Pads one-character values to two digits, for example "7" becomes "07" and "12" stays "12".
     */
    private String formatStr(String s) {
        return s.length() == 1 ? "0" + s : s;
    }

    /**
     * Pads the first four values returned by TimeUtil.get, in order, for the deadline template.
     */
    private String[] formatTime(int[] times) {
        String s0 = formatStr(String.valueOf(times[0]));
        String s1 = formatStr(String.valueOf(times[1]));
        String s2 = formatStr(String.valueOf(times[2]));
        String s3 = formatStr(String.valueOf(times[3]));
        return new String[]{s0, s1, s2, s3};
    }

    /**
     * Measures time left using the server's "now" rather than the device clock, so a wrong phone
     * clock does not shift the deadline. For example, an end time two hours after now gives a
     * 7,200,000 ms counter that ticks every 1000 ms.
     */
    private void countDown(CarDiscountInfoModel model) {
        long endTimeMillis = TimeUtil.parseString2Millis(mDateFormatter, CommonUtil.formatSecondTime(model.getEnddate()));
        long nowTimeMillis = TimeUtil.parseString2Millis(mDateFormatter, CommonUtil.formatSecondTime(model.getNowdate()));
        long differentTimeMillis = endTimeMillis - nowTimeMillis;
        // A gap of zero or less shows the ended text at once and starts no counter.
        if ((differentTimeMillis) <= 0) {
            Logger.d(TAG, getActivity().getString(R.string.text_car_discount_apply_end) + "=" + (differentTimeMillis));
            mTextEndDate.setText(getActivity().getString(R.string.text_car_discount_apply_end));
        } else {
            // The text is INVISIBLE rather than GONE, so it keeps its layout space until the first
            // tick fills it in.
            mTextEndDate.setVisibility(View.INVISIBLE);
            mTimeCount = new LocalTimeCounter(differentTimeMillis, COUNT_DOWN_DELAY);
            TimeCounter.TimeChangeListener l = new TimeCounter.TimeChangeListener() {
                @Override
                public void onTimeChanged(long timeMillis) {
                    // Each tick pads the four time values, wraps each one in blue via HTML and
                    // drops them into the deadline string template.
                    String[] times = formatTime(TimeUtil.get(timeMillis));
                    mTextEndDate.setText(Html.fromHtml(String.format(getString(R.string.text_car_discount_apply_end_date),
                            UiUtils.addColorToTextByHtml(times[0], getResources().getColor(R.color.text_color_normal_blue)),
                            UiUtils.addColorToTextByHtml(times[1], getResources().getColor(R.color.text_color_normal_blue)),
                            UiUtils.addColorToTextByHtml(times[2], getResources().getColor(R.color.text_color_normal_blue)),
                            UiUtils.addColorToTextByHtml(times[3], getResources().getColor(R.color.text_color_normal_blue)))));
                    mTextEndDate.setVisibility(View.VISIBLE);
                }

                @Override
                public void onTimeFinished() {
                    mTextEndDate.setText(getActivity().getString(R.string.text_car_discount_apply_end));
                    mTextEndDate.setVisibility(View.VISIBLE);
                }
            };
            mTimeCount.setTimeChangeListener(l);
            mTimeCount.start();
        }
    }

    /**
     * Only the event time decides the month and day, because its setTimeInMillis replaces the
     * earlier "now" value. Calendar.MONTH counts from zero, so March gives 2 and is shown as 3.
     */
    private void setDate(CarDiscountInfoModel model) {
        Calendar calendar = Calendar.getInstance();
        long nowTimeMillis = TimeUtil.parseString2Millis(mDateFormatter, CommonUtil.formatSecondTime(model.getNowdate()));
        calendar.setTimeInMillis(nowTimeMillis);
        long eventTimeMillis = TimeUtil.parseString2Millis(mDateFormatter, CommonUtil.formatSecondTime(model.getEventTime()));
        calendar.setTimeInMillis(eventTimeMillis);

        int monthValue = calendar.get(Calendar.MONTH) + 1;
        int dayValue = calendar.get(Calendar.DAY_OF_MONTH);

        mTextDate.setText(String.format(getString(R.string.text_car_discount_activity_date),
                monthValue, dayValue, model.getEventTimeWeek(), CommonUtil.formatMillis(model.getEventTime())));
    }

    /**
     * Fits the banner to the screen width minus both side margins, in a 29:18 ratio. For example,
     * a 1080 px screen with 30 px margins gives 1020 px wide and 1020 / 29 * 18 = 633 px high.
     */
    private void loadImage(String url) {
        int width = UiUtils.getScreenWidth(getActivity()) - getResources().getDimensionPixelSize(R.dimen.car_discount_image_margin) * 2;
        int height = (int) (width / 29f * 18f);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mImage.getLayoutParams();
        // Falls back to new params when the image has none yet, so the size can always be applied.
        if (params == null) {
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        params.height = height;
        params.width = width;
        mImage.setLayoutParams(params);
        int placeholder = R.drawable.ic_place_holder_29_18_default;
        // An empty URL loads the placeholder drawable itself. Both branches tag the load with the
        // activity so onDestroyView can cancel it.
        if (TextUtil.isEmpty(url)) {
            Picasso.with(getActivity())
                    .load(placeholder)
                    .centerCrop()
                    .fit()
                    .tag(getActivity())
                    .into(mImage);
        } else {
            Picasso.with(getActivity())
                    .load(url)
                    .placeholder(placeholder)
                    .error(placeholder)
                    .fit()
                    .tag(getActivity())
                    .into(mImage);
        }
    }

    /**
     * Chooses the footer layout. The hidden-dealer text uses one wording when the dealer list is
     * non-empty and another when it is empty or null.
     */
    private void initFooterData(CarDiscountInfoModel model) {
        mTextDealerHidden.setText((model.getAlDealerList() != null && model.getAlDealerList().size() > 0)
                ? getString(R.string.text_car_discount_hidden_dealer, model.getDealerHiddenNum())
                : getString(R.string.text_car_discount_total_hidden_dealer, model.getDealerHiddenNum()));

        // More than three dealers: "check more" shows and the spacer hides. A hidden count of 0
        // turns the note white, so with 5 dealers and none hidden the note is not visible.
        if (model.getAlDealerList() != null && model.getAlDealerList().size() > 3) {
            mBtnCheckMore.setVisibility(View.VISIBLE);
            mTextDealerHidden.setTextColor(model.getDealerHiddenNum() == 0 ?
                    getResources().getColor(R.color.bg_color_normal_white) :
                    getResources().getColor(R.color.text_color_gray_black));
            mViewBottom.setVisibility(View.GONE);
        } else {
            mBtnCheckMore.setVisibility(View.GONE);
            if (model.getDealerHiddenNum() == 0) {
                mTextDealerHidden.setVisibility(View.GONE);
            } else {
                mTextDealerHidden.setVisibility(View.VISIBLE);
                mViewBottom.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills every header field and the dealer list from freshly loaded details. It is called only
     * from CarDiscountInfoSuccess, after mCarDiscountInfoModel is set, which the series-count
     * check below depends on.
     */
    private void flushView(CarDiscountInfoModel carDiscountInfoModel) {
        loadImage(carDiscountInfoModel.getSalePic());
        //没有标题的情况
        if (TextUtils.isEmpty(carDiscountInfoModel.getSaleTitle())) {
            mTextTitle.setText(mSelectCity.getCityName() + "大型团购");
        } else {
            mTextTitle.setText(carDiscountInfoModel.getSaleTitle());
        }
        setDate(carDiscountInfoModel);
        //进入编辑状态（其他状态不需要倒计时）
        if (mCurrentSaleId == -1) {
            countDown(carDiscountInfoModel);
        } else {
            mTextEndDate.setVisibility(View.GONE);
            mLayoutLikeCar.setVisibility(View.GONE);
        }

        // The map entry shows only when both coordinates are non-empty. The address gets a 10dp
        // right margin when the map entry is shown and no margin when it is hidden.
        if (!TextUtil.isEmpty(carDiscountInfoModel.getEventLongitude()) &&
                !TextUtil.isEmpty(carDiscountInfoModel.getEventLatitude())) {
            mLayoutMap.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTextAddress.getLayoutParams();
            if (params == null) {
                params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            params.setMargins(0, 0, getResources().getDimensionPixelSize(R.dimen.margin_10dp), 0);
            mTextAddress.setLayoutParams(params);
        } else {
            mLayoutMap.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTextAddress.getLayoutParams();
            if (params == null) {
                params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            params.setMargins(0, 0, 0, 0);
            mTextAddress.setLayoutParams(params);
        }
        mTextAddress.setText(getString(R.string.text_car_discount_activity_address,
                carDiscountInfoModel.getEventAddress()));

        mTextApplyNumber.setText(getString(R.string.text_car_discount_apply_number,
                carDiscountInfoModel.getNumber()));
        mTextApplyMessage.setText(carDiscountInfoModel.getIntro());
        // The choose prompt shows only when the event offers more than one series.
        if (mCarDiscountInfoModel.getAlSeries() != null && mCarDiscountInfoModel.getAlSeries().size() > 1) {
            mTextChoosePrompt.setVisibility(View.VISIBLE);
        } else {
            mTextChoosePrompt.setVisibility(View.GONE);
        }
        // Pre-fills the name and phone saved by the last successful application. The clear icons
        // are hidden at first; the focus listeners show them later.
        mEditApplyUser.setText(mCarDiscountPreferences.getUser());
        mEditApplyPhone.setText(mCarDiscountPreferences.getPhone());
        mImageUserClear.setVisibility(View.GONE);
        mImagePhoneClear.setVisibility(View.GONE);

        // Links are placed by fixed character positions, 7–15 for the terms and 16–23 for the
        // privacy text. Editing the prompt string resource moves which words are clickable.
        SpannableStringBuilder style = new SpannableStringBuilder(getString(R.string.text_car_discount_prompt));
        style.clearSpans();
        style.setSpan(mUserServicesClick, 7, 15, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        style.setSpan(mUserPrivacyClick, 16, 23, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mTextPrompt.setText(style);
        mTextPrompt.setMovementMethod(LinkMovementMethod.getInstance());


        // The same styled text and the same span objects also go on the second prompt view.
        mTextPromptInput.setText(style);
        mTextPromptInput.setMovementMethod(LinkMovementMethod.getInstance());

        mTextPhone.setText(getString(R.string.text_car_discount_phone, carDiscountInfoModel.getTelephone()));

        // The adapter is created once. A later load, for example after a retry, adds the new
        // dealers to the existing adapter instead of replacing it.
        if (mDealerListAdapter == null) {
            mDealerListAdapter = new DealerListAdapter(carDiscountInfoModel.getAlDealerList(), this);
            mListView.setAdapter(mDealerListAdapter);
        } else {
            mDealerListAdapter.addAll(carDiscountInfoModel.getAlDealerList());
        }
        initFooterData(carDiscountInfoModel);
        // A null dealer list hides the footer note and the button, whatever initFooterData chose.
        if (carDiscountInfoModel.getAlDealerList() == null) {
            mTextDealerHidden.setVisibility(View.GONE);
            mBtnCheckMore.setVisibility(View.GONE);
        }
        mListView.setVisibility(View.VISIBLE);
    }

    /**
     * Picks the city id in this order: a selected city other than empty or "0", then the discount
     * model's city, then "0". A saved application overrides all of these. For example, city "0"
     * and a model city of 5 give "5", but a saved city "7" gives "7".
     */
    private GsonRequest<CarDiscountInfoModel> getCarDiscountRequest() {
        mCityId = "0";
        if (!TextUtil.isEmpty(mSelectCity.getCityId()) && !"0".equals(mSelectCity.getCityId())) {
            mCityId = mSelectCity.getCityId();
        } else if (mCarDiscountModel != null) {
            mCityId = String.valueOf(mCarDiscountModel.getCityId());
        }
        if (mLocalCarDiscountInfoModel != null) {
            mCityId = mLocalCarDiscountInfoModel.getCityId();
        }

        GsonRequest<CarDiscountInfoModel> gsonRequest =
                new GsonRequest<>(Request.Method.POST, "http://api.example/interface/gcpapp/getSaleInfoById.php",
                        new CarDiscountInfoCallback());
        // The sale id comes from the discount model when there is one, otherwise from
        // mCurrentSaleId.
        gsonRequest.withParam(CarDiscountInfoArg.KEY_SALE_ID, mCarDiscountModel != null ?
                String.valueOf(mCarDiscountModel.getSaleId()) : String.valueOf(mCurrentSaleId))
                .withParam(CarDiscountInfoArg.KEY_CITY_ID, mCityId);
        return gsonRequest;
    }

    /**
     * Checks the phone and the connection before sending. It sets the in-flight flag and cancels
     * any earlier code request still pending.
     */
    private void httpVerifyCode() {
        if (!CommonUtil.checkPhoneStr(mEditApplyPhone.getText().toString())) {
            mSnackUtil.setBackgroundResId(R.color.bg_color_snack_error);
            mSnackUtil.show(R.string.text_connect_phone_num_error);
        } else if (!NetUtils.checkConnection(getActivity())) {
            showErrorText(R.string.text_net_connect_error);
        } else {
            isVerifyGetIng = true;
            if (mVerifyRequest != null && !mVerifyRequest.isCanceled()) {
                mVerifyRequest.cancel();
            }
            mVerifyRequest = buildVerifyRequest();
            mVerifyRequest.setAnalyst(new SimpleAnalyst<>(BaseModel.class));
            mVerifyRequest.setShouldCache(false);
            executeRequest(mVerifyRequest, this);
        }
    }

    private GsonRequest<BaseModel> buildVerifyRequest() {
        String phone = mEditApplyPhone.getText().toString();
        // The phone is sent both as typed and as an EncryptUtil.token value of it.
        String encryptedTelephone = EncryptUtil.token(phone);

        GsonRequest<BaseModel> request = new GsonRequest<>(Request.Method.POST,
                "http://api.example/interface/gcpapp/pincode.php", new VerifyCodeCallback());
        request.withParam(GetPincodeArg.KEY_TYPE, String.valueOf(GetPincodeArg.VALUE_TYPE_DISCOUNT))
                .withParam(GetPincodeArg.KEY_TELEPHONE, phone)
                .withParam(GetPincodeArg.KEY_ENCRYPTED_TELEPHONE, encryptedTelephone);
        return request;
    }

    /**
     * Shows the server message whatever the status. Only status 1 starts the resend countdown: the
     * first tick runs at once, then one runs every second, and the code button stays disabled.
     */
    private void processVerifySuccess(BaseModel model) {
        if (model != null) {
            if (!TextUtil.isEmpty(model.getMsg())) {
                mSnackUtil.show(model.getMsg());
            }
            if (model.getStatus() == 1) {
                mTimer = new Timer();
                mTimer.schedule(new ClockTask(), 0, COUNT_DOWN_DELAY);
                updateButtonVerify(false);
                isVerifyGet = true;
            }

        } else {
            // A null body is treated like a network failure.
            mSnackUtil.setBackgroundResId(R.color.bg_color_snack_error);
            mSnackUtil.show(getString(R.string.text_net_connect_error));
        }
    }

    /**
     * Offline: shows the failure overlay and hides the list. Online: shows loading, clears any
     * failure overlay and sends a fresh, uncached request.
     */
    private void httpCarDiscountInfo() {
        if (!NetUtils.checkConnection(getActivity())) {
            mSnackUtil.setBackgroundResId(R.color.bg_color_snack_error);
            mSnackUtil.show(R.string.text_net_connect_error);
            mLayoutFailed.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        } else {
            mLayoutLoad.setVisibility(View.VISIBLE);
            if (mLayoutFailed.getVisibility() != View.GONE) {
                mLayoutFailed.setVisibility(View.GONE);
            }
            if (mCarDiscountRequest != null && !mCarDiscountRequest.isCanceled()) {
                mCarDiscountRequest.cancel();
            }
            mCarDiscountRequest = getCarDiscountRequest();
            mCarDiscountRequest.setAnalyst(new SimpleAnalyst<>(CarDiscountInfoModel.class));
            mCarDiscountRequest.setShouldCache(false);
            executeRequest(mCarDiscountRequest, this);
        }
    }


    /**
     * Checks the inputs in a fixed order, and the first failure shows its own message: series
     * chosen, name present, name passes RegexUtil, phone present, phone valid, code present, terms
     * checked, network up.
     */
    private void httpActivityApply() {
        String cityId = "0";

        if (TextUtils.isEmpty(mCheckedSeriesId)) {
            mSnackUtil.setBackgroundResId(R.color.bg_color_snack_error);
            mSnackUtil.show(R.string.text_net_connect_no_car);
        } else {
            String userName = mEditApplyUser.getText().toString().trim();
            if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(userName.trim())) {
                mSnackUtil.setBackgroundResId(R.color.bg_color_snack_error);
                mSnackUtil.show(R.string.text_net_connect_no_name);
            } else {
                if (!RegexUtil.regNameOk(userName)) {
                    showErrorText(R.string.text_user_name_error);
                } else {
                    String phone = mEditApplyPhone.getText().toString();
                    if (TextUtil.isEmpty(phone)) {
                        mSnackUtil.setBackgroundResId(R.color.bg_color_snack_error);
                        mSnackUtil.show(R.string.text_net_connect_no_phone);
                    } else {
                        if (!CommonUtil.checkPhoneStr(mEditApplyPhone.getText().toString())) {
                            mSnackUtil.setBackgroundResId(R.color.bg_color_snack_error);
                            mSnackUtil.show(R.string.text_connect_phone_num_error);
                        } else {
                            String pincode = mEditVerifyCode.getText().toString();
                            if (TextUtils.isEmpty(pincode)) {
                                mSnackUtil.setBackgroundResId(R.color.bg_color_snack_error);
                                mSnackUtil.show(R.string.text_car_discount_input_pincode_none);
                            } else if (!mCheckPrompt.isChecked()) {
                                showErrorText(R.string.text_car_discount_allow_false);
                            } else if (!NetUtils.checkConnection(getActivity())) {
                                mSnackUtil.setBackgroundResId(R.color.bg_color_snack_error);
                                mSnackUtil.show(R.string.text_net_connect_error);
                            } else {
                                // Same city order as the detail request, but without the
                                // saved-application override; the default is "0".
                                if (!TextUtil.isEmpty(mSelectCity.getCityId()) && !"0".equals(mSelectCity.getCityId())) {
                                    cityId = mSelectCity.getCityId();
                                } else if (mCarDiscountModel != null) {
                                    cityId = String.valueOf(mCarDiscountModel.getCityId());
                                }
                                // Reads the logged-in uid from LoginPreferences; it is sent with
                                // the application.
                                int uid = LoginPreferences.getInstance(getActivity()).getUid();
                                mProgressbarApply.setVisibility(View.VISIBLE);
                                mTextApply.setText(R.string.text_car_discount_apply_ing);
                                if (mActivityApplyRequest != null && !mActivityApplyRequest.isCanceled()) {
                                    mActivityApplyRequest.cancel();
                                }
                                // isApplyIng is set before sending, so the header and link clicks
                                // are locked until the callback clears it.
                                isApplyIng = true;
                                mActivityApplyRequest = new GsonRequest<>(Request.Method.POST,
                                        "http://api.example/interface/gcpapp/activityApplySign.php", new ActivityApplyCallback());
                                mActivityApplyRequest.withParam(ActivityApplyArg.KEY_SERIES_ID, mCheckedSeriesId)
                                        .withParam(ActivityApplyArg.KEY_PRO_ID, mSelectCity.getProvinceId())
                                        .withParam(ActivityApplyArg.KEY_CITY_ID, cityId)
                                        .withParam(ActivityApplyArg.KEY_NAME, userName)
                                        .withParam(ActivityApplyArg.KEY_TELEPHONE, phone)
                                        .withParam(ActivityApplyArg.KEY_CHINAL_ID, CommonUtil.getAppMetaData(getActivity(), "UMENG_CHANNEL"))
                                        .withParam(ActivityApplyArg.KEY_DEVICE_TYPE, ActivityApplyArg.VALUE_DEVICE_TYPE_ANDROID)
                                        .withParam(ActivityApplyArg.KEY_SALE_ID, String.valueOf(mCarDiscountModel.getSaleId()));
                                mActivityApplyRequest.withParam(ActivityApplyArg.KEY_ENCRYPTED_TELEPHONE, EncryptUtil.token(phone));
                                mActivityApplyRequest.withParam(ActivityApplyArg.KEY_VERSION, MyApplication.versionName);
                                mActivityApplyRequest.withParam(ActivityApplyArg.KEY_PINCODE, pincode);
                                mActivityApplyRequest.withParam(ActivityApplyArg.KEY_UID, String.valueOf(uid));
                                mActivityApplyRequest.setAnalyst(new SimpleAnalyst<>(ActivityApplyModel.class));
                                mActivityApplyRequest.setShouldCache(false);
                                // Unlike the other two requests, this one asks for a signature,
                                // and the pincode and encrypted phone go with it.
                                mActivityApplyRequest.setShouldSign(true);
                                executeRequest(mActivityApplyRequest, this);
                            }
                        }
                    }
                }
            }
        }


    }

    /**
     * Shows a resource message on the error background.
     */
    private void showErrorText(int resId) {
        mSnackUtil.setBackgroundResId(R.color.bg_color_snack_error);
        mSnackUtil.show(resId);
    }

    /**
     * Stamps the sale id used for the request onto the model, so saveToDb and the duplicate check
     * key on it. A null body shows the failure overlay instead.
     */
    private void CarDiscountInfoSuccess(CarDiscountInfoModel carDiscountInfoModel) {
        mLayoutLoad.setVisibility(View.GONE);
        mLayoutFailed.setVisibility(View.GONE);
        if (carDiscountInfoModel != null) {
            mCarDiscountInfoModel = carDiscountInfoModel;
            mCarDiscountInfoModel.setSaleId(mCarDiscountModel != null ? mCarDiscountModel.getSaleId() : mCurrentSaleId);
            // The holder built from the server's series list becomes the starting data for the
            // picker.
            mSeriesModelHolder = new CarSeriesChooseFragment.SeriesModelHolder(mCarDiscountInfoModel.getAlSeries());
            flushView(carDiscountInfoModel);
        } else {
            mLayoutFailed.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Any network or parse failure leaves only the retry overlay visible.
     */
    private void CarDiscountInfoError() {
        mLayoutLoad.setVisibility(View.GONE);
        mLayoutFailed.setVisibility(View.VISIBLE);
    }

    /**
     * Opens dealer details once per visit, because isClick stays set until onResume. It sends the
     * analytics event for the current source first.
     */
    @Override
    public void clickDealer(CarDiscountInfoModel.DealerListModel dealerListModel) {
        if (!isClick) {
            isClick = true;
            switch (mFromType) {
                case VALUE_FROM_TYPE_MAIN_ICON:
                    MobclickAgent.onEvent(getActivity(), "cheyouhui_jingxiaoshangxinxi");
                    break;
                case VALUE_FROM_TYPE_LIST:
                    MobclickAgent.onEvent(getActivity(), "luchucheyouhui_jingxiaoshangxinxi");
                    break;
                case VALUE_FROM_TYPE_PERSON:
                    MobclickAgent.onEvent(getActivity(), "wodecheyouhui_jingxiaoshangxinxi");
                    break;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("dealer_id", dealerListModel.getDealerId());
            Intent intent = ActivityHelper.createIntent(getActivity(), DealerDetailFragment.class.getName(), bundle);
            startActivity(intent, HORIZONTAL);
        }
    }

    /**
     * Opens the dealer map for this single dealer. The one-item list is handed over through the
     * shared DealerListDataHolder, and from_type is 3.
     */
    @Override
    public void clickDealerMap(CarDiscountInfoModel.DealerListModel dealerListModel) {
        if (!isClick) {
            isClick = true;
            switch (mFromType) {
                case VALUE_FROM_TYPE_MAIN_ICON:
                    MobclickAgent.onEvent(getActivity(), "cheyouhui_jingxiaoshangditu");
                    break;
                case VALUE_FROM_TYPE_LIST:
                    MobclickAgent.onEvent(getActivity(), "luchucheyouhui_jingxiaoshangditu");
                    break;
                case VALUE_FROM_TYPE_PERSON:
                    MobclickAgent.onEvent(getActivity(), "wodecheyouhui_jingxiaoshangditu");
                    break;
            }
            Bundle bundle = new Bundle();
            ArrayList<DealerHomeListItemModel> listDealerModel = new ArrayList<>();
            DealerHomeListItemModel item = new DealerHomeListItemModel();
            item.setDealerId(dealerListModel.getDealerId());
            item.setShortName(dealerListModel.getDealerName());
            item.setType(dealerListModel.getDealerType());
            item.setAddress(dealerListModel.getDealerAddress());
            // Double.parseDouble throws when a coordinate string is null or not numeric.
            item.setLongitude(Double.parseDouble(dealerListModel.getDealerLongitude()));
            item.setLatitude(Double.parseDouble(dealerListModel.getDealerLatitude()));
            item.setFullName(dealerListModel.getDealerFullName());
            item.setTelephone(dealerListModel.getDealerTel());
            item.setExt(dealerListModel.getExt());
            listDealerModel.add(item);

            bundle.putInt("from_type", 3);
            DealerListDataHolder.getDataInstance().setListDealerModel(listDealerModel);
            Intent intent = ActivityHelper.createIntent(getActivity(), DealerMapFragment.class.getName(), bundle);
            startActivity(intent, HORIZONTAL);
        }
    }

    /**
     * Status 1 copies the form values onto the model, saves it, remembers the name and phone,
     * opens the success screen and finishes this activity. Any other status or a null body
     * restores the label and shows a message.
     */
    private void ActivityApplySuccess(ActivityApplyModel activityApplyModel) {
        if (activityApplyModel != null) {
            if (activityApplyModel.getStatus() == 1) {
                mProgressbarApply.setVisibility(View.GONE);
                switch (mFromType) {
                    case VALUE_FROM_TYPE_MAIN_ICON:
                        MobclickAgent.onEvent(getActivity(), "cheyouhui_huodongbaoming");
                        break;
                    case VALUE_FROM_TYPE_LIST:
                        MobclickAgent.onEvent(getActivity(), "luchucheyouhui_huodongbaoming");
                        break;
                }
                String userName = mEditApplyUser.getText().toString();
                String userPhone = mEditApplyPhone.getText().toString();
                mCarDiscountInfoModel.setUserName(userName);
                mCarDiscountInfoModel.setUserPhone(userPhone);
                //替换掉名字所带的逗号
                String selectCar = mNameBuffer.toString();
                String selctSeriesId = "";
                if (mPIdBuffer != null) {
                    selctSeriesId = mPIdBuffer.toString();
                }
                // Swaps the join character, for example "A,B" becomes "A、B", before the text is
                // saved for read-only display.
                selectCar = selectCar.replaceAll(",", "、");
                mCarDiscountInfoModel.setSelectCars(selectCar);
                // Stores the city id sent with the detail request, so a read-only reopen asks for
                // the same city.
                mCarDiscountInfoModel.setCityId(mCityId);
                mCarDiscountInfoModel.setSelectSeriesId(selctSeriesId);
                // Saving happens before the activity finishes, so the record is written even
                // though the screen closes right after.
                saveToDb();

                mCarDiscountPreferences.setUser(userName);
                mCarDiscountPreferences.setPhone(userPhone);


                Intent intent = new Intent(getActivity(), FragmentContainerActivity.class);
                intent.putExtra("class_name", ApplySuccessFragment.class.getName());
                Bundle bundle = new Bundle();
                bundle.putInt("from_type", mFromType);
                bundle.putSerializable("apply_desc", mCarDiscountInfoModel.getIntro());
                bundle.putSerializable("phone_num", mCarDiscountInfoModel.getTelephone());
                bundle.putBoolean("phone_is_ext", mCarDiscountInfoModel.isExt());
                intent.putExtras(bundle);
                startActivity(intent, HORIZONTAL);
                // Closes the host only when it is a BaseActivity.
                if (getActivity() instanceof BaseActivity) {
                    ((BaseActivity) getActivity()).finish(false);
                }
            } else {
                mProgressbarApply.setVisibility(View.GONE);
                mTextApply.setText(getString(R.string.text_car_discount_apply, mSelectCity.getCityName()));
                mSnackUtil.setBackgroundResId(R.color.bg_color_snack_error);
                if (!TextUtil.isEmpty(activityApplyModel.getMsg())) {
                    mSnackUtil.show(activityApplyModel.getMsg());
                } else {
                    mSnackUtil.show(R.string.text_net_connect_apply_error);
                }
            }
        } else {
            mProgressbarApply.setVisibility(View.GONE);
            mTextApply.setText(getString(R.string.text_car_discount_apply, mSelectCity.getCityName()));
            mSnackUtil.setBackgroundResId(R.color.bg_color_snack_error);
            mSnackUtil.show(R.string.text_net_connect_apply_error);
        }

        // Runs on every path, success included, so the form unlocks.
        isApplyIng = false;
    }

    /**
     * Runs the existence check and the save in one transaction. It saves only when no row has this
     * sale id and phone together. endTransaction in finally always closes the transaction; an
     * exception skips the success mark.
     */
    private void saveToDb() {
        ActiveAndroid.beginTransaction();
        try {
            if (!CarDiscountInfoModel.isExist(mCarDiscountInfoModel.getSaleId(), mCarDiscountInfoModel.getUserPhone())) {
                mCarDiscountInfoModel.clearId();
                mCarDiscountInfoModel.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * A failed application resets the progress and label and unlocks the form.
     */
    private void ActivityApplyError() {
        mProgressbarApply.setVisibility(View.GONE);
        mTextApply.setText(getString(R.string.text_car_discount_apply, mSelectCity.getCityName()));
        mSnackUtil.setBackgroundResId(R.color.bg_color_snack_error);
        mSnackUtil.show(R.string.text_net_connect_apply_error);
        isApplyIng = false;
    }

    /**
     * Handles every header click. Most actions are ignored while an application is being sent.
     */
    class HeaderClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            NBSEventTrace.onClickEvent(v);
            switch (v.getId()) {
                // The picker opens once until onResume clears isClickChoose.
                case R.id.layout_choose_car:          // 选择车款
                    if (!isClickChoose) {
                        if (!isApplyIng) {
                            isClickChoose = true;
                            chooseCarSeries();
                        }
                    }
                    break;
                // Dials the event phone with a tracking name that depends on the source. An
                // unknown source dials nothing.
                case R.id.layout_phone:               // 拨打电话
                    if (!isApplyIng) {
                        switch (mFromType) {
                            case VALUE_FROM_TYPE_MAIN_ICON:
                                PhoneUtils.dialWithWarning(
                                        getActivity(),
                                        mCarDiscountInfoModel.getTelephone(), mCarDiscountInfoModel.isExt(),
                                        "cheyouhui_aikazhuanyuandianhua");
                                break;
                            case VALUE_FROM_TYPE_LIST:
                                PhoneUtils.dialWithWarning(
                                        getActivity(),
                                        mCarDiscountInfoModel.getTelephone(), mCarDiscountInfoModel.isExt(),
                                        "luchucheyouhui_aikazhuanyuandianhua");
                                break;
                            case VALUE_FROM_TYPE_PERSON:
                                PhoneUtils.dialWithWarning(
                                        getActivity(),
                                        mCarDiscountInfoModel.getTelephone(), mCarDiscountInfoModel.isExt(),
                                        "wodecheyouhui_aikazhuanyuandianhua");
                                break;
                        }
                    }
                    break;
                // Requests a code unless a request is already in flight; the countdown keeps the
                // button disabled in the meantime.
                case R.id.button_verifycode:          // 获取验证码
                    if (!isApplyIng) {
                        if (!isVerifyGetIng) {
                            httpVerifyCode();
                        }
                    }
                    break;
                case R.id.image_verify_code_delete:   // 删除验证码
                    // Clearing the text fires the watcher, which hides this delete icon.
                    mEditVerifyCode.setText("");
                    break;
                // Sends the click analytics event for main and list sources, then validates and
                // submits.
                case R.id.layout_apply:               // 点击报名
                    if (!isApplyIng) {
                        switch (mFromType) {
                            case VALUE_FROM_TYPE_MAIN_ICON:
                                MobclickAgent.onEvent(getActivity(), "cheyouhui_huodongbaomingdianji");
                                break;
                            case VALUE_FROM_TYPE_LIST:
                                MobclickAgent.onEvent(getActivity(), "luchucheyouhui_huodongbaomingdianji");
                                break;
                        }
                        httpActivityApply();
                    }
                    break;
                // Opens the map at the event's coordinates. A missing address is passed as an
                // empty string.
                case R.id.layout_address_map:         // 查看地图
                    if (!isApplyIng) {
                        switch (mFromType) {
                            case VALUE_FROM_TYPE_MAIN_ICON:
                                MobclickAgent.onEvent(getActivity(), "cheyouhui_huodongxiangqingjingxiaoshangditu");
                                break;
                            case VALUE_FROM_TYPE_LIST:
                                MobclickAgent.onEvent(getActivity(), "luchucheyouhui_huodongxiangqingjingxiaoshangditu");
                                break;
                            case VALUE_FROM_TYPE_PERSON:
                                MobclickAgent.onEvent(getActivity(), "wodecheyouhui_huodongxiangqingjingxiaoshangditu");
                                break;
                        }
                        Intent intent = new Intent(getActivity(), MapActivity.class);
                        intent.putExtra("DEALER_LONGITUDE", mCarDiscountInfoModel.getLongitudeDouble());
                        intent.putExtra("DEALER_LATITUDE", mCarDiscountInfoModel.getLatitudeDouble());
                        intent.putExtra("DEALER_ADDRESS", TextUtil.isEmpty(mCarDiscountInfoModel.getEventAddress()) ? "" : mCarDiscountInfoModel.getEventAddress());
                        startActivity(intent, HORIZONTAL);
                    }
                    break;
                // Clears the field and hides its clear icon at once.
                case R.id.image_apply_user_clear:     // 删除名字
                    mEditApplyUser.setText("");
                    mImageUserClear.setVisibility(View.GONE);
                    break;
                case R.id.image_apply_phone_clear:    // 删除电话号码
                    mEditApplyPhone.setText("");
                    mImagePhoneClear.setVisibility(View.GONE);
                    break;
            }

        }

    }

    /**
     * Forwards the detail response to CarDiscountInfoSuccess and any failure to
     * CarDiscountInfoError.
     */
    class CarDiscountInfoCallback extends RequestCallBack<CarDiscountInfoModel> {

        @Override
        public void onResponse(CarDiscountInfoModel carDiscountInfoModel) {
            CarDiscountInfoSuccess(carDiscountInfoModel);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            CarDiscountInfoError();
        }
    }


    /**
     * "Check more" hides itself, sets the footer note and spacer, and passes the full dealer list
     * to the adapter again.
     */
    class FooterClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            NBSEventTrace.onClickEvent(v);
            switch (v.getId()) {
                case R.id.button_check_more:  // 点击查看更多
                    if (!isApplyIng) {
                        if (mDealerListAdapter != null) {
                            mBtnCheckMore.setVisibility(View.GONE);
                            // When the note is showing but nothing is hidden, the note is removed
                            // and the spacer takes its place.
                            if (mTextDealerHidden.getVisibility() == View.VISIBLE &&
                                    mCarDiscountInfoModel.getDealerHiddenNum() == 0) {
                                mTextDealerHidden.setVisibility(View.GONE);
                                mViewBottom.setVisibility(View.VISIBLE);
                            } else {
                                mViewBottom.setVisibility(View.GONE);
                            }
                            mDealerListAdapter.addAll(mCarDiscountInfoModel.getAlDealerList());
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Forwards the apply response or failure to the matching handler, both of which clear
     * isApplyIng.
     */
    class ActivityApplyCallback extends RequestCallBack<ActivityApplyModel> {

        @Override
        public void onResponse(ActivityApplyModel activityApplyModel) {
            ActivityApplySuccess(activityApplyModel);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            ActivityApplyError();
        }

    }

    /**
     * Runs on the Timer thread and moves each tick to the UI thread. The button shows 60 down to
     * 1; the tick after 1 resets the count, restores the send text and cancels the timer.
     */
    private class ClockTask extends TimerTask {

        @Override
        public void run() {
            getActivity().runOnUiThread(new TimerTask() {
                @Override
                public void run() {
                    if (mCountDownSeconds > 0) {
                        isCounting = true;
                        if (!isPaused && mButtonVerifyCode != null) {
                            mButtonVerifyCode.setText(getString(R.string.text_register_verify_count_down,
                                    String.valueOf(mCountDownSeconds)));
                        }
                        mCountDownSeconds--;
                    } else {
                        isCounting = false;
                        mCountDownSeconds = COUNT_DOWN_SECONDS;
                        if (!isPaused && mButtonVerifyCode != null) {
                            mButtonVerifyCode.setText(getString(R.string.text_register_verify_code_send));
                            // At the end, the button comes back enabled only if the phone field is
                            // still valid.
                            updateButtonVerify(isCellPhoneBtnEnable());
                        }
                        isVerifyGet = false;
                        // The timer cancels itself; the next successful code request creates a new
                        // one.
                        mTimer.cancel();
                    }
                }
            });
        }
    }

    /**
     * POST parameter names for the application request.
     */
    public static class ActivityApplyArg {

        public final static String KEY_SERIES_ID = "series_id";

        public final static String KEY_PRO_ID = "proId";

        public final static String KEY_CITY_ID = "cityId";

        public final static String KEY_NAME = "name";

        public final static String KEY_TELEPHONE = "telephone";

        public final static String KEY_ENCRYPTED_TELEPHONE = "encryptedTelephone";

        public final static String KEY_VERSION = "ver";

        public final static String KEY_PINCODE = "pincode";

        public final static String KEY_CHINAL_ID = "chinalId";

        public final static String KEY_DEVICE_TYPE = "deviceType";

        /**
         * Value sent as deviceType with every application.
         */
        public final static String VALUE_DEVICE_TYPE_ANDROID = "2";

        public final static String KEY_SALE_ID = "saleId";

        public final static String KEY_UID = "uid";

    }

    /**
     * POST parameter names for the verification-code request.
     */
    public static class GetPincodeArg {

        public final static String KEY_TYPE = "type";

        public final static String KEY_TELEPHONE = "telephone";

        public final static String KEY_ENCRYPTED_TELEPHONE = "encryptedTelephone";

        /**
         * Value sent as type for a code request from this screen.
         */
        public final static int VALUE_TYPE_DISCOUNT = 1;

    }

    /**
     * POST parameter names for the detail request.
     */
    public static class CarDiscountInfoArg {

        public final static String KEY_SALE_ID = "saleId";

        public final static String KEY_CITY_ID = "cityId";
    }

    /**
     * Passes the duration and interval straight to TimeCounter.
     */
    private class LocalTimeCounter extends TimeCounter {

        public LocalTimeCounter(long timeMillisInFuture, long countDownInterval) {
            super(timeMillisInFuture, countDownInterval);
        }
    }

    /**
     * Clears the in-flight flag on both success and failure, so the button works again either way.
     */
    class VerifyCodeCallback extends RequestCallBack<BaseModel> {
        @Override
        public void onResponse(BaseModel model) {
            isVerifyGetIng = false;
            processVerifySuccess(model);
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            isVerifyGetIng = false;
            mSnackUtil.setBackgroundResId(R.color.bg_color_snack_error);
            // On failure the snack bar receives the VolleyError itself, not a resource message.
            mSnackUtil.show(error);
        }
    }

    /**
     * Does nothing; the checkbox state is read only when the user submits.
     */
    class ChechedChangeClick implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        }
    }

    /**
     * When a field gains focus, hides the other two fields' clear icons and shows its own only if
     * it holds text.
     */
    class FocusChangeClick implements View.OnFocusChangeListener {

        private EditText mEditText;

        public FocusChangeClick(EditText view) {
            mEditText = view;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                if (mEditText == mEditApplyUser) {
                    mImagePhoneClear.setVisibility(View.GONE);
                    mImageVerifyCodeDelete.setVisibility(View.GONE);
                    if (!TextUtil.isEmpty(mEditApplyUser.getText().toString())) {
                        mImageUserClear.setVisibility(View.VISIBLE);
                    }
                } else if (mEditText == mEditApplyPhone) {
                    mImageUserClear.setVisibility(View.GONE);
                    mImageVerifyCodeDelete.setVisibility(View.GONE);
                    if (!TextUtil.isEmpty(mEditApplyPhone.getText().toString())) {
                        mImagePhoneClear.setVisibility(View.VISIBLE);
                    }
                } else if (mEditText == mEditVerifyCode) {
                    mImagePhoneClear.setVisibility(View.GONE);
                    mImageUserClear.setVisibility(View.GONE);
                    if (!TextUtil.isEmpty(mEditVerifyCode.getText().toString())) {
                        mImageVerifyCodeDelete.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Only afterTextChanged acts: it shows or hides the edited field's clear icon by text length.
     */
    class EditTextWatcher implements TextWatcher {

        private EditText mEditText;

        public EditTextWatcher(EditText view) {
            mEditText = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            int result = s.toString().length();
            if (mEditText == mEditApplyUser) {
                mImageUserClear.setVisibility(result <= 0 ? View.GONE : View.VISIBLE);
            } else if (mEditText == mEditApplyPhone) {
                // Phone edits re-evaluate the code button only when no countdown is running.
                if (!isVerifyGet) {
                    updateButtonVerify(isCellPhoneBtnEnable());
                }
                mImagePhoneClear.setVisibility(result <= 0 ? View.GONE : View.VISIBLE);
            } else if (mEditText == mEditVerifyCode) {
                mImageVerifyCodeDelete.setVisibility(result <= 0 ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * Link span that opens the static page of type 1 in a container activity, unless an
     * application is being sent.
     */
    private class UserServicesClick extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            NBSEventTrace.onClickEvent(widget);
            if (!isApplyIng) {
                Intent intent = new Intent(getActivity(), FragmentContainerActivity.class);
                intent.putExtra("class_name",
                        StaticPagesWebViewFragment.class.getName());
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                intent.putExtras(bundle);
                startActivity(intent, HORIZONTAL);
            }
        }

        /**
         * Overriding without calling super keeps only the blue colour, so the link is drawn
         * without the default underline.
         */
        @Override
        public void updateDrawState(@NotNull TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.text_color_normal_blue));
        }

    }

    /**
     * Same as the terms link, but it opens the static page of type 2.
     */
    private class UserPrivacyClick extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            NBSEventTrace.onClickEvent(widget);
            if (!isApplyIng) {
                Intent intent = new Intent(getActivity(), FragmentContainerActivity.class);
                intent.putExtra("class_name",
                        StaticPagesWebViewFragment.class.getName());
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                intent.putExtras(bundle);
                startActivity(intent, HORIZONTAL);
            }
        }

        @Override
        public void updateDrawState(@NotNull TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.text_color_normal_blue));
        }
    }

}
