/*
 * Runs the ask-price form for a second-hand car, where the user enters a name, an 11-digit phone
 * number and a verification code, and the presenter validates and submits them. Results come back
 * through the interactor methods, which show loading and errors or open the success screen. A
 * java.util.Timer ticks once a second on its own thread and posts to the UI thread to count the
 * verification button down. That count shares the isCounting, isPaused, isVerifyGet and
 * mCountDownSeconds flags with onResume and the phone text watcher. Keyboard events from the root
 * layout switch between the bottom submit button and a title-bar submit text, and hide events go
 * through a Handler message.
 */
package com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcaraskprice;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.mvp.base.BaseActivity;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcaraskprice.entity.AskPriceModel;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcaraskprice.entity.RecommendItem;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcaraskpricesuccess.SecondHandCarAskPriceSuccessFragment;
import com.dorrorel.gcp.ui.base.FragmentContainerActivity;
import com.dorrorel.gcp.ui.fragment.StaticPagesWebViewFragment;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.ui.web.SimpleWebViewFragment;
import com.dorrorel.gcp.widget.EditTextWithIcon;
import com.dorrorel.gcp.widget.KeyboardRelativeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import nucleus5.factory.RequiresPresenter;

/**
 * Nucleus creates the presenter named here, and getPresenter returns it.
 */
@RequiresPresenter(SecondHandCarAskPricePresenter.class)
public class SecondHandCarAskPriceFragment extends BaseFragment<SecondHandCarAskPricePresenter>
        implements SecondHandCarAskPriceInteractor, KeyboardRelativeLayout.KeyBoardStateChangeListener {

    /**
     * Start value of the countdown in ticks; with a 1000 ms period this is about one minute.
     */
    private static final int COUNT_DOWN_SECONDS = 60;
    /**
     * Period in milliseconds between countdown ticks, passed to Timer.schedule.
     */
    private static final int COUNT_DOWN_DELAY = 1000;

    /**
     * ButterKnife fills these views from the layout; each EditTextWithIcon wraps an edit field and
     * a delete icon, which initView pulls out.
     */
    @BindView(R.id.layout_input_name)
    EditTextWithIcon mLayoutInputName;
    @BindView(R.id.layout_input_phone)
    EditTextWithIcon mLayoutInputPhone;
    @BindView(R.id.layout_verify_code)
    EditTextWithIcon mLayoutInputVerifyCode;
    @BindView(R.id.text_title)
    TextView mTvtitle;
    /**
     * Title-bar submit text, visible only while the soft keyboard is up.
     */
    @BindView(R.id.text_group)
    TextView mTextGroup;
    @BindView(R.id.text_prompt)
    TextView mTextPrompt;
    /**
     * Bottom submit button, hidden while the keyboard is up and shown again when it hides.
     */
    @BindView(R.id.layout_bottom_button)
    RelativeLayout mLayoutBottomButton;
    @BindView(R.id.text_send)
    TextView mTextSend;
    /**
     * Overlay shown by showLoading and hidden by hideLoading.
     */
    @BindView(R.id.view_transparency)
    View mViewTransparency;
    @BindView(R.id.progressbar_send)
    ProgressBar mProgressbarSend;
    /**
     * Progress bar in the title bar, used instead of mProgressbarSend when isClickRightSend is
     * true or the keyboard is shown during a submit.
     */
    @BindView(R.id.progressbar_right_send)
    ProgressBar mProgressBarRightSend;
    /**
     * Root layout that reports keyboard state codes to onKeyBoardChangListener.
     */
    @BindView(R.id.layout_background)
    KeyboardRelativeLayout mKeyboardLayout;
    @BindView(R.id.button_verifycode)
    Button mButtonVerifyCode;

    /**
     * Inner fields and delete icons taken from the wrappers; null until initView runs.
     */
    private EditText mEditUser;
    private EditText mEditPhone;
    private EditText mEditVerifyCode;
    private ImageView mImageUserDelete;
    private ImageView mImagePhoneDelete;
    private ImageView mImageVerifyCodeDelete;

    /**
     * A new Timer is made on each code request; it is cancelled when the count reaches zero or in
     * onDestroyView.
     */
    private Timer mTimer;
    /**
     * Seconds left to show; each tick shows it and then decrements it, and it is reset to 60 after
     * reaching zero.
     */
    private int mCountDownSeconds = COUNT_DOWN_SECONDS;
    /**
     * True from the first tick until the countdown ends; onResume reads it to redraw the button.
     */
    private boolean isCounting;
    /**
     * While true, ticks still count down but skip updating the button text.
     */
    private boolean isPaused;
    private boolean isSubmitting = false;
    /**
     * Set when a code is requested so the phone watcher cannot re-enable the button; cleared when
     * the countdown ends.
     */
    private boolean isVerifyGet = false;
    private InputHandler mInputHandler;
    private boolean isSoftInputShow;
    /**
     * Picks which progress bar updateSendState uses; cleared when a submit ends and when the
     * keyboard hides.
     */
    private boolean isClickRightSend;

    /**
     * Argument and bundle keys: KEY_ASK_PRICE_MODEL is read in getDataFromIntent, and KEY_TYPE and
     * KEY_CITY_ID go into the success screen's bundle.
     */
    public static final String KEY_ASK_PRICE_MODEL = "ask_price_model";
    public static final String KEY_CITY_ID = "city_id";
    public static final String KEY_SERIES_ID = "series_id";
    public static final String KEY_TYPE = "type";

    public SecondHandCarAskPriceFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_second_hand_car_ask_price, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Keeps the keyboard hidden on entry and resizes the window, rather than panning it, when
        // the keyboard opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Arguments reach the presenter first, then views are wired, then the prompt links are
        // built.
        getDataFromIntent();
        initView();
        initTextSpan();
    }

    @Override
    public void onPause() {
        isPaused = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        isPaused = false;
        // Ticks during a pause skipped the button text, so it is redrawn from the current count
        // here.
        VerifyCodeBtnStatus();
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Stops the Timer thread from posting ticks after the view is gone, and drops any pending
        // hide message so the handler does not touch destroyed views.
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mInputHandler != null) {
            mInputHandler.removeMessages(KeyboardRelativeLayout.KEYBOARD_STATE_HIDE);
        }
        super.onDestroyView();
    }

    private void initView() {
        mTvtitle.setText(R.string.text_ask_price);
        mTextGroup.setText(R.string.text_submit);
        mTextGroup.setVisibility(View.GONE);
        // The code button starts disabled until the phone field reaches 11 characters.
        updateButtonVerify(false);

        mEditUser = mLayoutInputName.getmEditInput();
        mEditPhone = mLayoutInputPhone.getmEditInput();
        mEditVerifyCode = mLayoutInputVerifyCode.getmEditInput();
        mImageUserDelete = mLayoutInputName.getmImageDelete();
        mImagePhoneDelete = mLayoutInputPhone.getmImageDelete();
        mImageVerifyCodeDelete = mLayoutInputVerifyCode.getmImageDelete();
        mLayoutInputPhone.setEditTextInputType(InputType.TYPE_CLASS_NUMBER);
        mLayoutInputVerifyCode.setEditTextInputType(InputType.TYPE_CLASS_NUMBER);

        // One watcher class and one focus listener class serve all three fields; each compares its
        // stored EditText to choose what to do.
        mEditUser.addTextChangedListener(new EditTextWatcher(mEditUser));
        mEditPhone.addTextChangedListener(new EditTextWatcher(mEditPhone));
        mEditVerifyCode.addTextChangedListener(new EditTextWatcher(mEditVerifyCode));
        mEditUser.setOnFocusChangeListener(new EditFoucusChangeListener(mEditUser));
        mEditPhone.setOnFocusChangeListener(new EditFoucusChangeListener(mEditPhone));
        mEditVerifyCode.setOnFocusChangeListener(new EditFoucusChangeListener(mEditVerifyCode));
        mEditPhone.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mInputHandler = new InputHandler();
        // Registered after mInputHandler exists, because hide events are posted to it.
        mKeyboardLayout.setOnKeyboardStateChangeListener(this);
    }

    private void initTextSpan() {
        SpannableString spannable = new SpannableString(getString(R.string.text_ask_price_dealer_prompt));
        // Characters 8 to 15 and 17 to 22 of the prompt become links of type 1 and 2, so the
        // string resource must be at least 23 characters long or setSpan throws
        // IndexOutOfBoundsException.
        spannable.setSpan(new CustomClickableSpan(1), 8, 16, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new CustomClickableSpan(2), 17, 23, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod makes the spans clickable, and the transparent highlight hides the
        // tap highlight.
        mTextPrompt.setMovementMethod(LinkMovementMethod.getInstance());
        mTextPrompt.setHighlightColor(getResources().getColor(android.R.color.transparent));
        mTextPrompt.setText(spannable);
    }

    public void getDataFromIntent() {
        // Needs an arguments bundle; if the model key is missing, getParcelable returns null and
        // null goes to the presenter.
        AskPriceModel model = getArguments().getParcelable(KEY_ASK_PRICE_MODEL);
        getPresenter().setIntentData(model);

    }

    /**
     * 倒计时显示验证码逻辑
     */
    private void VerifyCodeBtnStatus() {
        // When no count is running, the label reads "send" and the button is enabled only for an
        // 11-character number, and a shorter number leaves its state unchanged; during a count it
        // shows the seconds left and stays disabled. The null checks skip the update when the
        // button is not bound.
        if (!isCounting) {
            if (mButtonVerifyCode != null) {
                mButtonVerifyCode.setText(getString(R.string.text_register_verify_code_send));
                if (isCellPhoneBtnEnable()) {
                    updateButtonVerify(true);
                }
            }
        } else {
            if (mButtonVerifyCode != null) {
                mButtonVerifyCode.setText(getString(R.string.text_second_hand_car_verify_count_down,
                        String.valueOf(mCountDownSeconds)));
                updateButtonVerify(false);
            }
        }
    }

    /**
     * 检验手机号 true --> 可获取验证码  fasle --> 不可获取验证码
     */
    private boolean isCellPhoneBtnEnable() {
        String phone = mEditPhone.getText().toString();
        // Requires exactly 11 characters and does not check for digits, unlike the watcher's test
        // of at least 11; "1380000" gives false.
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sets both the enabled state and the text color: blue when enabled, white when disabled.
     */
    private void updateButtonVerify(boolean enable) {
        mButtonVerifyCode.setEnabled(enable);
        if (enable) {
            mButtonVerifyCode.setTextColor(getResources().getColor(R.color.text_color_normal_blue));
        } else {
            mButtonVerifyCode.setTextColor(getResources().getColor(R.color.text_color_normal_white));
        }
    }

    @OnClick(R.id.btn_back)
    public void onBackClick() {
        finish();
    }

    @OnClick(R.id.layout_bottom_button)
    public void onAskPriceClick() {
        toAskPrice();
    }

    private void toAskPrice() {
        // Both submit controls end here; the trimmed values are validated by the presenter.
        String name = mEditUser.getText().toString().trim();
        String phone = mEditPhone.getText().toString().trim();
        String verify = mEditVerifyCode.getText().toString().trim();
        getPresenter().verifyParams(name, phone, verify);
    }

    @OnClick(R.id.text_group)
    public void onTitleAskPriceClick() {
        toAskPrice();
    }

    /**
     * While submitting, the name and phone fields and their delete icons are disabled; the code
     * field stays editable.
     */
    private void updateSendState(boolean isSubmit) {
        isSubmitting = isSubmit;
        mEditUser.setEnabled(!isSubmitting);
        mEditPhone.setEnabled(!isSubmitting);
        mLayoutInputName.getmImageDelete().setEnabled(!isSubmitting);
        mLayoutInputPhone.getmImageDelete().setEnabled(!isSubmitting);
        if (isSubmitting) {
            lock();
            // A submit from the title bar shows its own progress bar in place of the title text;
            // otherwise the bottom bar shows progress with the "in progress" label.
            if (isClickRightSend) {
                mTextGroup.setVisibility(View.GONE);
                mProgressBarRightSend.setVisibility(View.VISIBLE);
            } else {
                mProgressbarSend.setVisibility(View.VISIBLE);
                mTextSend.setText(R.string.text_ask_price_ing);
            }
        } else {
            unlock();
            if (isClickRightSend) {
                // The title submit text comes back only if the keyboard is still shown.
                if (isSoftInputShow) {
                    mTextGroup.setVisibility(View.VISIBLE);
                }
                mProgressBarRightSend.setVisibility(View.GONE);
                isClickRightSend = false;
            } else {
                mProgressbarSend.setVisibility(View.GONE);
                mTextSend.setText(R.string.text_ask_price_button);
            }
        }
    }

    @Override
    public void showVerifyDefeated(int msg) {
        // msg is a string resource id, resolved before showing.
        show(getString(msg));
    }

    @Override
    public void showFailure(String msg) {
        show(msg);
        // Resets the submit controls after the message so the user can retry.
        hideLoading();
    }

    @Override
    public void showLoading() {
        // The bottom progress bar is made visible before updateSendState, which decides from
        // isClickRightSend which bar stays in use.
        mViewTransparency.setVisibility(View.VISIBLE);
        mProgressbarSend.setVisibility(View.VISIBLE);
        updateSendState(true);
    }

    @Override
    public void hideLoading() {
        // Hides all three progress indicators and restores the button label whatever
        // isClickRightSend was.
        updateSendState(false);
        mViewTransparency.setVisibility(View.GONE);
        mProgressbarSend.setVisibility(View.GONE);
        mProgressBarRightSend.setVisibility(View.GONE);
        mTextSend.setText(R.string.text_ask_price_button);
    }

    @Override
    public void renderAskPriceSuccess(List<RecommendItem> list) {
        Bundle bundle = new Bundle();
        // The cast needs the presenter to pass an ArrayList; any other List type throws
        // ClassCastException here.
        bundle.putParcelableArrayList("list", (ArrayList<? extends Parcelable>) list);
        bundle.putInt(KEY_TYPE, getPresenter().getTyepe());
        bundle.putInt(KEY_CITY_ID, getPresenter().getCityId());
        startActivity(ActivityHelper.createSinaIntent(getActivity(), SecondHandCarAskPriceSuccessFragment.class.getName(), bundle), BaseFragment.HORIZONTAL);
        // Closes the host activity after starting the success screen, so going back from it skips
        // this form.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).finish(false);
        }
    }

    @Override
    public void renderDefaultData(String phone, String nickname) {
        mEditUser.setText(nickname);
        mEditPhone.setText(phone);
    }

    @OnClick(R.id.button_verifycode)
    public void onVerifyCodeClick() {
        getVerifyCode();
    }

    private void getVerifyCode() {
        String cellPhoneNumber = mEditPhone.getText().toString();
        // If the presenter rejects the number, no timer starts and no request is sent.
        if (!getPresenter().verifyPhone(cellPhoneNumber)) return;
        mTimer = new Timer();
        // Delay 0 makes the first tick run at once: it shows 60 and leaves 59, the 60th tick shows
        // 1 and leaves 0, and the 61st tick ends the count.
        mTimer.schedule(new ClockTask(), 0, COUNT_DOWN_DELAY);
        updateButtonVerify(false);
        // Keeps the phone watcher from re-enabling the button while the count runs.
        isVerifyGet = true;
        getPresenter().requestVerifyCode(cellPhoneNumber);
    }

    @Override
    public void onKeyBoardChangListener(int code) {
        // INIT hides the title-bar submit, SHOW swaps to the title-bar submit at once, and HIDE is
        // deferred to mInputHandler.
        switch (code) {
            case KeyboardRelativeLayout.KEYBOARD_STATE_INIT:
                mTextGroup.setVisibility(View.GONE);
                mProgressBarRightSend.setVisibility(View.GONE);
                break;
            case KeyboardRelativeLayout.KEYBOARD_STATE_HIDE:
                // At most one hide message is pending, so repeated hide events cause a single
                // handler run.
                if (!mInputHandler.hasMessages(code)) {
                    Message message = mInputHandler.obtainMessage();
                    message.what = code;
                    mInputHandler.sendMessage(message);
                }
                break;
            case KeyboardRelativeLayout.KEYBOARD_STATE_SHOW:
                if (mTextGroup.getVisibility() == View.GONE) {
                    mTextGroup.setVisibility(View.VISIBLE);
                }
                if (mLayoutBottomButton.getVisibility() == View.VISIBLE) {
                    mLayoutBottomButton.setVisibility(View.GONE);
                }
                // A submit in progress moves its progress bar to the title bar and resets the
                // bottom label.
                if (isSubmitting) {
                    if (mProgressBarRightSend.getVisibility() == View.GONE) {
                        mProgressBarRightSend.setVisibility(View.VISIBLE);
                    }
                    if (mTextGroup.getVisibility() == View.VISIBLE) {
                        mTextGroup.setVisibility(View.GONE);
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

    /**
     * 在正常显示输入框和点击键盘发送按钮显示提交按钮的状态中进行切换
     * isClickRightSend 是否为点击键盘发送按钮
     * isSubmitting 是否在提交中
     */
    @SuppressLint("HandlerLeak")
    private class InputHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // Mirrors the SHOW case: the bottom button returns, the title text hides, and a
            // running submit moves its progress to the bottom bar with the "in progress" label.
            // Both keyboard flags are then cleared.
            if (msg.what == KeyboardRelativeLayout.KEYBOARD_STATE_HIDE) {
                if (mTextGroup.getVisibility() == View.VISIBLE) {
                    mTextGroup.setVisibility(View.GONE);
                }
                if (mLayoutBottomButton.getVisibility() == View.GONE) {
                    mLayoutBottomButton.setVisibility(View.VISIBLE);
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
                isSoftInputShow = false;
                isClickRightSend = false;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * 手机号长度满足时获取验证码按钮可用，并控制删除按钮的显示
     */
    private class EditTextWatcher implements TextWatcher {

        /**
         * Field this watcher serves, compared by reference against the outer fields.
         */
        private EditText mEditText;

        public EditTextWatcher(EditText mEditText) {
            this.mEditText = mEditText;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The length drives each field's delete icon; for the phone field, reaching 11
            // characters enables the code button and deleting back to 10 disables it, but only
            // while no code has been requested.
            int length = editable.toString().length();
            if (this.mEditText == mEditUser) {
                mImageUserDelete.setVisibility(length > 0 ? View.VISIBLE : View.GONE);
            } else if (this.mEditText == mEditPhone) {
                mImagePhoneDelete.setVisibility(length > 0 ? View.VISIBLE : View.GONE);
                if (!isVerifyGet) {
                    if (length >= 11) {
                        updateButtonVerify(true);
                    } else {
                        updateButtonVerify(false);
                    }
                }
            } else if (this.mEditText == mEditVerifyCode) {
                mImageVerifyCodeDelete.setVisibility(length > 0 ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        /**
         * Shadows the outer updateButtonVerify with the same effect, so calls in this watcher use
         * this copy.
         */
        private void updateButtonVerify(boolean enable) {
            mButtonVerifyCode.setEnabled(enable);
            if (enable) {
                mButtonVerifyCode.setTextColor(getResources().getColor(R.color.text_color_normal_blue));
            } else {
                mButtonVerifyCode.setTextColor(getResources().getColor(R.color.text_color_normal_white));
            }
        }
    }

    /**
     * Shows a field's delete icon only while that field has focus and is not empty.
     */
    private class EditFoucusChangeListener implements View.OnFocusChangeListener {

        private EditText mEditText;

        public EditFoucusChangeListener(EditText mEditText) {
            this.mEditText = mEditText;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (mEditText == mEditUser) {
                updateEditFocus(hasFocus, mEditUser, mImageUserDelete);
            } else if (mEditText == mEditPhone) {
                updateEditFocus(hasFocus, mEditPhone, mImagePhoneDelete);
            } else if (mEditText == mEditVerifyCode) {
                updateEditFocus(hasFocus, mEditVerifyCode, mImageVerifyCodeDelete);
            }
        }
    }

    /**
     * Losing focus hides the icon even when the field has text.
     */
    private void updateEditFocus(boolean hasFocus, EditText editText, View view) {
        if (hasFocus) {
            if (TextUtils.isEmpty(editText.getText().toString())) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the Timer's thread and posts each tick to the UI thread, so the counter and flags
     * change only there.
     */
    private class ClockTask extends TimerTask {
        @Override
        public void run() {
            getActivity().runOnUiThread(new TimerTask() {
                @Override
                public void run() {
                    // With 60 seconds set, the tick shows 60 and then decrements; once the count
                    // is zero the else branch resets it to 60 and re-enables the button.
                    if (mCountDownSeconds > 0) {
                        isCounting = true;
                        // During a pause the count still advances; onResume redraws the label
                        // later.
                        if (!isPaused && mButtonVerifyCode != null) {
                            mButtonVerifyCode.setText(getString(R.string.text_second_hand_car_verify_count_down,
                                    String.valueOf(mCountDownSeconds)));
                        }
                        mCountDownSeconds--;
                    } else {
                        isCounting = false;
                        mCountDownSeconds = COUNT_DOWN_SECONDS;
                        if (!isPaused && mButtonVerifyCode != null) {
                            mButtonVerifyCode.setText(getString(R.string.text_register_verify_code_send));
                            updateButtonVerify(true);
                        }
                        isVerifyGet = false;
                        // Cancelling stops further ticks; the next code request makes a new Timer.
                        mTimer.cancel();
                    }
                }
            });
        }
    }

    /**
     * type selects the page opened: 1 for the static agreement page, any other value for the
     * privacy page.
     */
    private class CustomClickableSpan extends ClickableSpan {

        private int type;

        public CustomClickableSpan(int type) {
            this.type = type;
        }

        @Override
        public void onClick(View widget) {
            toStaticPagesWebViewFragment(this.type);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Colors the link blue; not calling super skips the default link underline.
            ds.setColor(getResources().getColor(R.color.text_color_normal_blue));
        }
    }

    /**
     * 调用协议页面
     * @param type
     *      1 静态协议页面  2 隐私协议
     */
    private void toStaticPagesWebViewFragment(int type) {
        // Type 1 opens the static page through the container activity with class_name and type
        // extras; other types open a web view fragment. Both use request code 1006.
        if (type == 1) {
            Intent intent = new Intent(getActivity(), FragmentContainerActivity.class);
            intent.putExtra("class_name", StaticPagesWebViewFragment.class.getName());
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            intent.putExtras(bundle);
            startActivityForResult(intent, 1006, BaseFragment.HORIZONTAL);
        } else {
            Bundle bundle = new Bundle();
            // Appends the current time so each load uses a different URL.
            bundle.putString("url", "https://static.example/resource/appWebView/appAbuy/privacy.html?t=" + System.currentTimeMillis());
            bundle.putString("title", getString(R.string.text_title_protocol));
            bundle.putBoolean("show_share", false);
            startActivityForResult(ActivityHelper.createSinaIntent(getContext(),
                    SimpleWebViewFragment.class.getName(), bundle), 1006, BaseFragment.HORIZONTAL);
        }
    }
}
