/*
 * Runs a form screen for adding or editing one car record: plate, engine and frame numbers,
 * province, car size, optional message push and the phone used for it. An optional car in the
 * fragment arguments switches the screen to edit mode and pre-fills the views. Each change then
 * feeds a shared rule that enables the save row only while the required fields are filled. Save,
 * delete and verification-code requests go to the presenter, which answers through the interactor
 * callbacks near the end of the class. A Timer-driven 60-second countdown on the code button hops
 * to the UI thread on each tick and respects the paused state. After a successful save or delete,
 * the screen posts an event on the shared bus, returns RESULT_OK and finishes the activity.
 */
package com.dorrorel.gcp.ui.tools.breakrules.breakrulesedit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.dorrorel.gcp.AppUtils;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CalculatorCarModel;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.ui.fragment.CarBrandFragment;
import com.dorrorel.gcp.ui.tools.breakrules.breakrulesedit.entity.AreaModel;
import com.dorrorel.gcp.ui.tools.breakrules.breakruleslist.BreakRulesListFragment;
import com.dorrorel.gcp.ui.tools.breakrules.breakruleslist.entity.CarItem;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.utils.BusProvider;
import com.dorrorel.gcp.utils.CommonUtil;
import com.dorrorel.gcp.utils.TextUtil;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.utils.preferences.CustomerUtils;
import com.dorrorel.gcp.utils.preferences.LoginPreferences;
import com.dorrorel.gcp.utils.preferences.SPManager;
import com.dorrorel.gcp.utils.preferences.SelectCityPreferences;
import com.dorrorel.gcp.widget.CustomPopWindow;
import com.dorrorel.gcp.widget.KeyboardRelativeLayout;

import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import nucleus5.factory.RequiresPresenter;

import org.json.JSONException;

/**
 * The nucleus factory builds the presenter from this annotation. The fragment implements both the
 * interactor callbacks the presenter calls back into and the province grid's item-click callback.
 */
@RequiresPresenter(BreakRulesEditPresenter.class)
public class BreakRulesEditFragment extends BaseFragment<BreakRulesEditPresenter>
        implements BreakRulesEditInteractor,
        BreakRulesAreaAdapter.AdapterClickListener {

    @BindView(R.id.layout_background)
    KeyboardRelativeLayout  mKeyboardLayout;

    @BindView(R.id.radio_group)
    RadioGroup              mRadioGroup;

    @BindView(R.id.rl_save)
    RelativeLayout          mRlSave;

    public static final String LOGIN_MO = "login_mo";

    @BindView(R.id.text_right)
    TextView                mTextRight;
    @BindView(R.id.text_title)
    TextView                mTextTitle;
    @BindView(R.id.view_transparency)
    View                    mViewTransparency;
    @BindView(R.id.progress_bar_save)
    ProgressBar             mProgressBarSave;
    @BindView(R.id.layout_loading)
    RelativeLayout          mLayoutLoading;
    @BindView(R.id.image_switch)
    ImageButton             mImageSwitch;

    @BindView(R.id.et_plate_number)
    EditText                mEtPlateNumber;

    @BindView(R.id.et_verification_code)
    EditText                mEtVerificationCode;

    @BindView(R.id.et_frame_num)
    EditText                mEtFrameNumber;

    @BindView(R.id.tv_area)
    TextView                mTvArea;

    @BindView(R.id.rl_phone_code)
    RelativeLayout          mRlPhoneCode;

    @BindView(R.id.tv_save)
    TextView                mTvSave;

    @BindView(R.id.et_engine_num)
    EditText                mEtEngineNumber;

    @BindView(R.id.et_phone)
    EditText                mEtPhone;

    @BindView(R.id.rb_small_car)
    RadioButton             mRbSmallCar;

    @BindView(R.id.rb_big_car)
    RadioButton             mRbBigCar;

    @BindView(R.id.button_verifycode)
    Button                  mButtonVerifyCode;

    @BindView(R.id.rl_verification_code)
    RelativeLayout          mRlVerificationCode;

    @BindView(R.id.tv_alter_phone)
    TextView                mTvAlterPhone;

    @BindView(R.id.tv_select_car)
    TextView                mTvSelectCar;

    /**
     * Message-push state. It starts false and flips on every onSwitchClick, so ShowCarInfo only
     * has to call that method once to turn push on for an open record.
     */
    private boolean         isMsgPush;
    /**
     * Set in onPause and cleared in onResume. While it is true, countdown ticks keep counting but
     * skip touching the button; onResume then redraws the button from the current count.
     */
    private boolean         isPaused;
    private boolean         isCounting;
    /**
     * The real, unmasked phone number. It is sent on save when the phone was not changed. It must
     * be set before push is turned on, because getShowPhone dereferences it. Both branches of
     * getDataFromIntent set it, and ShowCarInfo does so before calling onSwitchClick.
     */
    private String          mUserPhone;
    /**
     * Once true, it stays true for this fragment. While push is on, it makes save use the typed
     * phone and adds the phone and code fields to the required set.
     */
    private boolean         isAlterPhone;

    private static final int COUNT_DOWN_SECONDS = 60;
    private static final int COUNT_DOWN_DELAY   = 1000;
    /**
     * Seconds left in the current countdown. Ticks lower it from 60 to 0, and the tick that sees 0
     * resets it to 60.
     */
    private int              mCountDownSeconds  = COUNT_DOWN_SECONDS;
    private boolean          isEdit;
    /**
     * Stays null if loading the area data fails. initData then leaves the area text untouched, and
     * the area popup's adapter receives whatever value is held here.
     */
    private List<AreaModel>  areaModels         = null;
    /**
     * Holds whichever popup was opened last, the province grid or the help popup. Close buttons
     * and OnAreaItemClickListener dismiss that one.
     */
    private CustomPopWindow  mPopWindow;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        int layoutResource = R.layout.fragment_break_rules_edit;
        return setContentView(layoutResource, inflater, container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The keyboard stays hidden on entry, and the window resizes when it appears. The next
        // three calls must keep their order: initView reads the isEdit flag that getDataFromIntent
        // sets, and initData checks whether the area text was already filled from the record.
        getActivity().getWindow().
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager
                                         .LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getDataFromIntent();
        initView();
        initData();
    }


    @Override
    public void onResume() {
        // Clears the pause flag before the redraw so the button shows the live countdown state on
        // return.
        isPaused = false;
        VerifyCodeBtnStatus();
        super.onResume();
    }

    @Override
    public void onPause() {
        isPaused = true;
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Stops the countdown so no more ticks post work once the views are being torn down.
        if (mTimer != null) {
            mTimer.cancel();
        }
        cancelDialog();
        super.onDestroyView();
    }

    public void getDataFromIntent() {
        // Arguments must be present. A missing "car_info" entry means add mode.
        CarItem carItem = (CarItem) getArguments().getSerializable("car_info");
        // The area list is loaded first so initData can match the saved province id against it.
        getAreaData();
        if (carItem != null) {
            // The presenter gets the whole record here. The radio listener is only attached later
            // in initView, so the performClick calls in ShowCarInfo do not reach setCarType.
            getPresenter().setIntentData(carItem);
            isEdit = true;
            ShowCarInfo(carItem);
        } else {
            isEdit = false;
            // Add mode takes the phone from the logged-in user's preferences.
            mUserPhone = LoginPreferences.getInstance(getActivity()).get().getMo();
        }
    }

    private void ShowCarInfo(CarItem carItem) {
        mTextRight.setVisibility(View.VISIBLE);
        mTextRight.setText(R.string.text_comparision_delete);
        // An empty car name falls back to the "choose car" prompt.
        if (!TextUtils.isEmpty(carItem.carName)) {
            mTvSelectCar.setText(carItem.carName);
        } else {
            mTvSelectCar.setText(getString(R.string.text_ask_price_choose_car));
        }
        // A non-empty abbreviation here makes initData skip choosing a default province.
        mTvArea.setText(carItem.abbreviation);
        mEtPlateNumber.setText(carItem.plateNumber);
        // bigOrSmall 1 selects small, and any other value selects big. This matches the radio
        // listener's mapping of big to 2 and everything else to 1.
        if (carItem.bigOrSmall == 1) {
            mRbSmallCar.performClick();
        } else {
            mRbBigCar.performClick();
        }
        mEtEngineNumber.setText(carItem.motor);
        mEtFrameNumber.setText(carItem.vin);

        // An empty or "0" cellphone is treated as no stored phone, so the login phone is used
        // instead.
        if (TextUtils.isEmpty(carItem.cellphone) || "0".equals(carItem.cellphone)) {
            mUserPhone = LoginPreferences.getInstance(getActivity()).get().getMo();
        } else {
            mUserPhone = carItem.cellphone;
        }
        // isOpen 1 toggles push on from its false start, which reveals the phone row with the
        // masked number.
        if (carItem.isOpen == 1) {
            onSwitchClick();
        }
    }


    private void initView() {
        // Edit mode starts with save enabled because the fields were filled before the watchers
        // were attached, so no watcher has run yet. Add mode starts disabled.
        if (isEdit) {
            mTextTitle.setText(R.string.text_edit_car_info_title);
            updateSaveBtnBg(true);
        } else {
            mTextTitle.setText(R.string.text_add_car_info_title);
            updateSaveBtnBg(false);
        }
        // Every field gets its own watcher instance, but each one recomputes enablement from all
        // five fields.
        mEtPlateNumber.addTextChangedListener(new EditTextWatcher(mEtPlateNumber));
        mEtEngineNumber.addTextChangedListener(new EditTextWatcher(mEtEngineNumber));
        mEtFrameNumber.addTextChangedListener(new EditTextWatcher(mEtFrameNumber));
        mEtPhone.addTextChangedListener(new EditTextWatcher(mEtPhone));
        mEtVerificationCode.addTextChangedListener(new EditTextWatcher(mEtVerificationCode));

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Big car maps to type 2. Any other checked id, including the small button, maps
                // to type 1.
                if (mRbBigCar.getId() == checkedId) {
                    getPresenter().setCarType(2);
                } else {
                    getPresenter().setCarType(1);
                }
            }
        });
    }

    private void initData() {
        // getProvinceId must return non-null here, since equals is called on it for each area.
        String provinceId = getCityUtil().getProvinceId();
        String moderl = mTvArea.getText().toString().trim();
        // Runs only when the list loaded and the area text is still empty. Each mismatch writes
        // the placeholder, and the first match overwrites it and stops the loop. For example, with
        // areas [A, B, C] and B matching, A writes the placeholder, then B writes B's province.
        // With no match, the placeholder stays.
        if (null != areaModels && TextUtil.isEmpty(moderl)) {
            for (AreaModel model : areaModels) {
                if (provinceId.equals(model.ProvinceId)) {
                    mTvArea.setText(model.Province);
                    break;
                } else {
                    mTvArea.setText(R.string.text_break_rules_province_name);
                }
            }

        }
    }

    /**
     * Callers work out the flag from the field rules in isBoolean and isAllBoolean; this only
     * applies it to the save row.
     */
    public void updateSaveBtnBg(boolean toEnable) {
        if (toEnable) {
            mRlSave.setEnabled(true);
        } else {
            mRlSave.setEnabled(false);
        }
    }

    /**
     * When idle, it restores the send label and enables the button only for an 11-character phone;
     * otherwise it leaves the enabled state as it was. While counting, it shows the seconds left
     * and keeps the button disabled.
     */
    private void VerifyCodeBtnStatus() {
        if (!isCounting) {
            if (null != mButtonVerifyCode) {
                mButtonVerifyCode.setText(
                        getString(R.string.text_register_verify_code_send));
                if (isCellPhoneBtnEnable()) {
                    updateButtonVerify(true);
                }
            }
        } else {
            if (null != mButtonVerifyCode) {
                mButtonVerifyCode.setText(
                        getString(R.string.text_phone_login_verify_count_down,
                                String.valueOf(mCountDownSeconds)));
                updateButtonVerify(false);
            }
        }
    }

    /**
     * Blue text goes with the enabled state, and white text with the disabled state.
     */
    private void updateButtonVerify(boolean toEnable) {
        mButtonVerifyCode.setEnabled(toEnable);
        if (toEnable) {
            mButtonVerifyCode.setTextColor(getResources().getColor(R.color.text_color_normal_blue));
        } else {
            mButtonVerifyCode.setTextColor(getResources().getColor(R.color.text_color_normal_white));
        }
    }

    /**
     * Checks length only, not whether the characters are digits. A 10-character entry returns
     * false.
     */
    private boolean isCellPhoneBtnEnable() {
        String phone = mEtPhone.getText().toString();
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            return true;
        } else {
            return false;
        }
    }

    @Optional
    @OnClick(R.id.tv_select_car)
    public void onSelectCarClick() {
        // Opens the brand picker. Request code 1016 is the one onActivityResult matches, and
        // HORIZONTAL comes from the base class.
        Bundle bundle = new Bundle();
        bundle.putInt("from_type", 3);
        bundle.putString("title", getString(R.string.text_choose_brand));
        bundle.putBoolean("all_brand", true);
        startActivityForResult(ActivityHelper.createIntent(getActivity(), CarBrandFragment.class.getName(), bundle),
                1016, HORIZONTAL);
    }

    @Optional
    @OnClick(R.id.image_switch)
    public void onSwitchClick() {
        isMsgPush = !isMsgPush;
        updatePushState(isMsgPush);
    }

    @Optional
    @OnClick(R.id.tv_save)
    public void onSaveClick() {
        String plateNumber = mEtPlateNumber.getText().toString().trim();
        String engineNumber = mEtEngineNumber.getText().toString().trim();
        String frameNumber = mEtFrameNumber.getText().toString().trim();
        // The phone field shows a masked copy unless the user chose to change the number. Without
        // a change, the stored unmasked number is sent. The presenter validates all values, and
        // isEdit tells it whether this is an add or an update.
        String phoneNumber = isAlterPhone ? mEtPhone.getText().toString().trim() : mUserPhone;
        String verificationCode = mEtVerificationCode.getText().toString().trim();
        String area = mTvArea.getText().toString().trim();
        getPresenter().verifyParames(plateNumber, engineNumber, frameNumber,
                phoneNumber, verificationCode, isMsgPush,
                isAlterPhone, area, isEdit);
    }

    private void updatePushState(boolean isMsgPush) {
        // When on, the phone row appears. With an unchanged phone, the field gets the masked
        // number; after a change, the code row returns and the change link stays hidden. When off,
        // both rows hide, but isAlterPhone is kept for the next time push is turned on.
        if (isMsgPush) {
            mImageSwitch.setImageResource(R.drawable.ic_break_rules_on);
            mRlPhoneCode.setVisibility(View.VISIBLE);
            if (!isAlterPhone) {
                String newphone = getShowPhone();
                mEtPhone.setText(newphone);
            } else {
                mRlVerificationCode.setVisibility(View.VISIBLE);
                mTvAlterPhone.setVisibility(View.GONE);
            }
        } else {
            mImageSwitch.setImageResource(R.drawable.ic_break_rules_off);
            mRlPhoneCode.setVisibility(View.GONE);
            mRlVerificationCode.setVisibility(View.GONE);
        }
        // Enablement is recomputed because the required field set depends on isMsgPush.
        recoverSaveBtnStatus();
    }

    private String getShowPhone() {
        // Masks the middle four digits of each run of three, four and four digits. For example,
        // 12345678901 becomes 123****8901. A string without eleven consecutive digits is returned
        // unchanged.
        String showPhone = mUserPhone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        return showPhone;
    }

    private void recoverSaveBtnStatus() {
        String plateNumber = mEtPlateNumber.getText().toString().trim();
        String engineNumber = mEtEngineNumber.getText().toString().trim();
        String frameNumber = mEtFrameNumber.getText().toString().trim();
        String phoneNumber = mEtPhone.getText().toString().trim();
        String verificationCode = mEtVerificationCode.getText().toString().trim();


        // Phone and code are required only when push is on and the phone was changed. Otherwise
        // only plate, engine and frame numbers count.
        if (isMsgPush && isAlterPhone) {
            isAllBoolean(plateNumber, engineNumber, frameNumber, phoneNumber, verificationCode);
        } else {
            isBoolean(plateNumber, engineNumber, frameNumber);
        }
    }

    /**
     * 更改手机号
     */
    @Optional
    @OnClick(R.id.tv_alter_phone)
    public void onAlterPhoneClick() {
        // The flag is set before the fields are cleared, so the watchers fired by setText already
        // apply the stricter five-field rule.
        isAlterPhone = true;
        updateSaveBtnBg(false);
        mEtPhone.setText("");
        mEtVerificationCode.setText("");
        mEtPhone.setFocusable(true);
        mEtPhone.setFocusableInTouchMode(true);
        mEtPhone.requestFocus();
        mEtPhone.findFocus();
        mTvAlterPhone.setVisibility(View.GONE);
        mRlVerificationCode.setVisibility(View.VISIBLE);
    }

    /**
     * @desc 验证码
     */
    @OnClick(R.id.button_verifycode)
    public void onVerifyCodeClick() {
        String phone = mEtPhone.getText().toString();
        // The presenter checks the phone. The countdown only starts if it calls startTime.
        getPresenter().verifyPhone(phone);
    }


    /**
     * @desc 问号的点击事件
     */
    @Optional
    @OnClick({2131624403, 2131624406})
    public void onQuestionMarkClick() {
        // Hides the keyboard, using the save view's window, before opening the centered help
        // popup.
        CommonUtil.hideSoftKeyboard(getActivity(), mTvSave);
        showPopWindow();
    }

    /**
     * 删除按钮
     */
    @Optional
    @OnClick(R.id.text_right)
    public void onDeleteClick() {
        showDeleteDialogTips();
    }

    /**
     * Created lazily on first use and reused afterwards.
     */
    private AlertDialog mDeleteDialog;


    private void showDeleteDialogTips() {
        // The dialog is built only once. Later calls just show it again if it is not already
        // showing.
        if (mDeleteDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(getString(R.string.text_break_rules_dialog_title))
                    .setMessage(getString(R.string.text_break_rules_del_dialog_msg))
                    .setPositiveButton(getString(R.string.text_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Dismisses the dialog first, then asks the presenter to delete. The
                            // result comes back through DelCarInfoSuccess or showDelFailure.
                            cancelDelDialog();
                            getPresenter().deleteCarInfo();
                        }
                    })
                    .setNegativeButton(getString(R.string.text_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cancelDelDialog();
                        }
                    }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    cancelDialog();
                }
            });
            mDeleteDialog = builder.create();
        }
        if (!mDeleteDialog.isShowing()) {
            mDeleteDialog.show();
        }
    }

    private void cancelDelDialog() {
        if (mDeleteDialog != null) {
            mDeleteDialog.dismiss();
        }
    }

    /**
     * @desc 选择地区的点击事件
     */
    @Optional
    @OnClick(R.id.tv_area)
    public void onAreaClick() {
        CommonUtil.hideSoftKeyboard(getActivity(), mTvSave);
        // Opens a full-screen popup with the province grid. Picking an item reaches
        // OnAreaItemClickListener, which closes the popup and sets the area text.
        View popview = LayoutInflater.from(getActivity())
                .inflate(R.layout.pop_break_rules_area_layout, null);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dissmiss();
            }
        };
        popview.findViewById(R.id.close_pop)
                .setOnClickListener(clickListener);

        RecyclerView recycler = (RecyclerView) popview
                .findViewById(R.id.rl_area);
        // The adapter gets areaModels exactly as loaded, which may be null if loading failed.
        BreakRulesAreaAdapter areaAdapter = new BreakRulesAreaAdapter(areaModels);
        areaAdapter.setAdapterClickListener(this);
        // Lays out the provinces in 8 columns.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 8);
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(areaAdapter);
        // Sized to the full screen with the background dimmed to 0.7 alpha, and stored so the
        // close button and item clicks dismiss this instance.
        mPopWindow = new CustomPopWindow
                .PopupWindowBuilder(getActivity())
                .setView(popview)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.7f)
                .size(UiUtils.getScreenWidth(getActivity()), UiUtils.getScreenHeight(getActivity()))
                .create()
                .showAtLocation(getContentView(), Gravity.BOTTOM, 0, UiUtils.getScreenHeight(getActivity()));
    }

    private List<AreaModel> getAreaData() {
        // An IOException or JSONException is only printed, which leaves areaModels at its previous
        // value (null the first time).
        try {
            areaModels = AreaUitl.getAreaData();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return areaModels;
    }

    @Optional
    @OnClick(R.id.layout_back)
    public void onBackClick() {
        // Back asks for confirmation through the tips dialog instead of leaving at once.
        showDialogTips();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to an OK result from the brand picker's request code 1016 that carries data.
        if (resultCode == Activity.RESULT_OK && requestCode == 1016
                && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                String carName = bundle.getString("select_car_name");
                // The displayed name changes only when a non-empty name came back. The car id from
                // "select_car_data" is passed to the presenter either way.
                if (!TextUtils.isEmpty(carName)) {
                    mTvSelectCar.setText(carName);
                }
                CalculatorCarModel calculatorCarModel =
                        (CalculatorCarModel) bundle.getSerializable(
                                "select_car_data");
                getPresenter().setCarId(calculatorCarModel.getCarId());
            }
        }

    }

    /**
     * Builds the help popup the same way as the province popup, but shows it centered.
     */
    private void showPopWindow() {
        View popview = LayoutInflater.from(getActivity())
                .inflate(R.layout.pop_break_rules_layout, null);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dissmiss();
            }
        };
        popview.findViewById(R.id.close_pop)
                .setOnClickListener(clickListener);
        mPopWindow = new CustomPopWindow
                .PopupWindowBuilder(getActivity())
                .setView(popview)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.7f)
                .size(UiUtils.getScreenWidth(getActivity()), UiUtils.getScreenHeight(getActivity()))
                .create()
                .showAtLocation(getContentView(), Gravity.CENTER, UiUtils.getScreenWidth(getActivity()),
                        UiUtils.getScreenHeight(getActivity()));
    }


    private Timer         mTimer;
    private AlertDialog   mTipsDialog;


    /**
     * Confirms leaving the screen. The first button just dismisses the dialog so editing
     * continues, and the second finishes the screen.
     */
    private void showDialogTips() {
        if (mTipsDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(getString(R.string.text_break_rules_dialog_title))
                    .setMessage(getString(R.string.text_break_rules_dialog_msg))
                    .setPositiveButton(getString(R.string.text_break_rules_go_on_btn),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    cancelDialog();

                                }
                            })
                    .setNegativeButton(getString(R.string.text_break_rules_go_out_btn),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    cancelDialog();
                }
            });
            mTipsDialog = builder.create();
        }
        if (!mTipsDialog.isShowing()) {
            mTipsDialog.show();
        }
    }

    private void cancelDialog() {
        if (mTipsDialog != null) {
            mTipsDialog.dismiss();
        }
    }

    @Override
    public void showVerifyDefeated(int stringId) {
        show(getString(stringId));
    }

    @Override
    public void showVerifyCodeFailure(String msg) {
        // Re-enables the send button so the user can request a code again.
        show(msg);
        updateButtonVerify(true);
    }

    @Override
    public void startTime() {
        // Makes a new Timer for each countdown. The first tick runs immediately and the rest
        // follow every 1000 ms, so the 61st tick, about 60 seconds in, resets and cancels. The
        // button is disabled right away because isCounting only becomes true on the first tick.
        mTimer = new Timer();
        mTimer.schedule(new ClockTask(), 0, COUNT_DOWN_DELAY);
        updateButtonVerify(false);
    }

    /**
     * Lets the presenter set the code button's enabled state and color directly.
     */
    @Override
    public void showCodeBtnStatus(boolean status) {
        updateButtonVerify(status);
    }

    @Override
    public void addCarInfoSuccess() {
        // Posts BreakRulesEvent(1) on the shared bus, sets RESULT_OK for the caller, then closes
        // the activity.
        BusProvider.getInstance().post(new BreakRulesListFragment.BreakRulesEvent(1));
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void showLoading() {
        // The transparent overlay goes over the form and the save text changes while the save
        // request runs.
        mViewTransparency.setVisibility(View.VISIBLE);
        mProgressBarSave.setVisibility(View.VISIBLE);
        mTvSave.setText(R.string.text_saveing);
    }

    @Override
    public void hideLoading() {
        mViewTransparency.setVisibility(View.GONE);
        // INVISIBLE keeps the progress bar's space, so the save row does not shift.
        mProgressBarSave.setVisibility(View.INVISIBLE);
        mTvSave.setText(R.string.text_person_save);
    }

    @Override
    public void showSaveFailure(String msg) {
        // Clears the loading state so the user can save again.
        show(msg);
        hideLoading();
    }

    @Override
    public void showDelFailure(String msg) {
        show(msg);
        hideLoading();
    }

    @Override
    public void DelCarInfoSuccess() {

        // Reports success the same way as a save: the same bus event, RESULT_OK, then finish.
        BusProvider.getInstance().post(new BreakRulesListFragment.BreakRulesEvent(1));
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void hideDelLoading() {
        // Delete uses its own loading layout, separate from the save overlay.
        mLayoutLoading.setVisibility(View.GONE);
    }

    @Override
    public void showDelLoading() {
        mLayoutLoading.setVisibility(View.VISIBLE);
    }


    @Override
    public void OnAreaItemClickListener(AreaModel model) {
        // Closes the province popup, which is the one held at this point because it was opened
        // last.
        if (mPopWindow != null) {
            mPopWindow.dissmiss();
        }
        mTvArea.setText(model.Province);

    }

    /**
     * Recomputes save enablement after any edit, reading all five fields rather than only the one
     * that changed.
     */
    private class EditTextWatcher implements TextWatcher {

        private EditText mEditText;

        public EditTextWatcher(EditText editText) {
            mEditText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String plateNumber = mEtPlateNumber.getText().toString().trim();
            String engineNumber = mEtEngineNumber.getText().toString().trim();
            String frameNumber = mEtFrameNumber.getText().toString().trim();
            String phoneNumber = mEtPhone.getText().toString().trim();
            String verificationCode = mEtVerificationCode.getText().toString().trim();

            // Same rule as recoverSaveBtnStatus, so typing and toggling push always agree.
            if (isAlterPhone && isMsgPush) {
                isAllBoolean(plateNumber, engineNumber, frameNumber, phoneNumber, verificationCode);
            } else {
                isBoolean(plateNumber, engineNumber, frameNumber);
            }


        }
    }

    /**
     * Save is allowed only when plate, engine and frame numbers are all non-empty after trimming.
     */
    private void isBoolean(String plateNumber, String engineNumber, String frameNumber) {
        if (TextUtil.isEmpty(plateNumber) || TextUtil.isEmpty(engineNumber) ||
                TextUtil.isEmpty(frameNumber)) {
            updateSaveBtnBg(false);
        } else {
            updateSaveBtnBg(true);
        }
    }

    /**
     * Adds the phone and verification code to the three fields isBoolean requires.
     */
    private void isAllBoolean(String plateNumber, String engineNumber, String frameNumber,
                              String phoneNumber, String verificationCode) {
        if (TextUtil.isEmpty(plateNumber) || TextUtil.isEmpty(engineNumber) ||
                TextUtil.isEmpty(frameNumber) || TextUtil.isEmpty(phoneNumber) ||
                TextUtil.isEmpty(verificationCode)) {
            updateSaveBtnBg(false);
        } else {
            updateSaveBtnBg(true);
        }
    }


    /**
     * Runs on the Timer's background thread and posts each tick to the UI thread, because it
     * touches views.
     */
    private class ClockTask extends TimerTask {
        @Override
        public void run() {
            getActivity().runOnUiThread(new TimerTask() {
                @Override
                public void run() {
                    // For example, a tick at 3 shows 3 and leaves 2. The tick that finds 0 clears
                    // the counting flag, resets the count to 60, restores the send label when the
                    // screen is active, and cancels the timer. Ticks keep counting while paused,
                    // and onResume redraws the button.
                    if (mCountDownSeconds > 0) {
                        isCounting = true;
                        if (!isPaused && null != mButtonVerifyCode) {
                            mButtonVerifyCode.setText(
                                    getString(R.string.text_phone_login_verify_count_down,
                                            String.valueOf(mCountDownSeconds)));
                        }
                        mCountDownSeconds--;
                    } else {
                        isCounting = false;
                        mCountDownSeconds = COUNT_DOWN_SECONDS;
                        if (!isPaused && null != mButtonVerifyCode) {
                            mButtonVerifyCode.setText(
                                    getString(R.string.text_register_verify_code_send));
                            updateButtonVerify(true);
                        }
                        // Cancelling from inside the tick stops all further runs. The next
                        // countdown needs a fresh Timer from startTime.
                        mTimer.cancel();
                    }
                }
            });
        }
    }

    /**
     * Source of the province id that initData matches against the area list.
     */
    private SelectCityPreferences getCityUtil() {
        return SelectCityPreferences.getInstance(getActivity());
    }
    /**
     * Reads one string from the customer-specific preferences file that SPManager resolves for the
     * app context.
     */
    private String getStringFromSP(String key) {
        return SPManager.getInstance().getStringFromPreferences(AppUtils.getContext(),
                CustomerUtils.getSPFileName(AppUtils.getContext()), key);
    }
}
