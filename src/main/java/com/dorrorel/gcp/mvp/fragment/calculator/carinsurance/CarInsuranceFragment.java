/*
 * Insurance page of the calculator. It shows a guide price read from CalculatorUtil next to a
 * price at 70% of it, and it collects a name and a mobile number, which are checked and then sent
 * through the presenter's askPrice together with the stored city id. The presenter answers through
 * the interactor methods here, which toggle the loading layout, show messages and clear the inputs
 * on success. A text watcher and a focus listener on each input field show that field's delete
 * icon only while it holds text.
 */
package com.dorrorel.gcp.mvp.fragment.calculator.carinsurance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.ui.base.FragmentContainerActivity;
import com.dorrorel.gcp.ui.calculator.carinsurance.CalculatorCarInsuranceSetFragment;
import com.dorrorel.gcp.ui.calculator.fragment.CalculatorFragment;
import com.dorrorel.gcp.ui.calculator.fragment.CalculatorSimpleFragment;
import com.dorrorel.gcp.ui.calculator.util.CalculatorUtil;
import com.dorrorel.gcp.utils.NumberUtils;
import com.dorrorel.gcp.utils.TextUtil;
import com.dorrorel.gcp.utils.preferences.SelectCityPreferences;
import com.dorrorel.gcp.widget.BackPressedListener;
import com.dorrorel.gcp.widget.CustomPopWindow;
import com.dorrorel.gcp.widget.EditTextWithIcon;

import java.math.BigDecimal;
import java.util.regex.Pattern;

public class CarInsuranceFragment extends CalculatorSimpleFragment implements BackPressedListener {
    @BindView(R.id.layout_loading)
    RelativeLayout mLayoutLoad;
    @BindView(R.id.tv_insurance_guide_price)
    TextView mTvInsuranceGuidePrice;
    @BindView(R.id.tv_insurance_discounts_price)
    TextView mTvInsuranceDiscountsPrice;
    @BindView(R.id.layout_input_name)
    EditTextWithIcon mLayoutInputName;
    @BindView(R.id.layout_input_phone)
    EditTextWithIcon mLayoutInputPhone;

    private ImageView mImagePhoneDelete;
    private ImageView mImageUserDelete;
    private EditText mEditUser;
    private EditText mEditPhone;
    private CalculatorFragment mParent;
    /**
     * initData sets this flag to true. It is cleared either by an OK result from request 1016 that
     * carries extras, or when the page is selected while a car name is stored.
     */
    private boolean isFristInsuranceChoose;

    public static CarInsuranceFragment newInstance(Bundle args) {
        CarInsuranceFragment fragment = new CarInsuranceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_car_insurance, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The page counts as selected when mPosition, which the base class holds, equals 2.
        onSelected(mPosition == 2);
        initEditText();
    }

    private void initEditText(){
        // Requests focus for the guide price label, away from the two input fields.
        mTvInsuranceGuidePrice.requestFocus();
        // The edit fields and delete icons are taken from the EditTextWithIcon widgets, so the
        // listeners below can compare them by identity.
        mEditUser = mLayoutInputName.getmEditInput();
        mEditPhone = mLayoutInputPhone.getmEditInput();
        mImageUserDelete = mLayoutInputName.getmImageDelete();
        mImagePhoneDelete = mLayoutInputPhone.getmImageDelete();

        mEditUser.addTextChangedListener(new EditTextWatcher(mEditUser));
        mEditUser.setOnFocusChangeListener(new FocusChangeClick(mEditUser));
        mEditPhone.addTextChangedListener(new EditTextWatcher(mEditPhone));
        mEditPhone.setOnFocusChangeListener(new FocusChangeClick(mEditPhone));
        // The phone field gets a numeric input type. The name field is capped at 10 characters,
        // the same maximum that checkName's pattern allows.
        mLayoutInputPhone.setEditTextInputType(InputType.TYPE_CLASS_NUMBER);
        mEditUser.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
    }

    @Override
    public void initData() {
        super.initData();
        isFristInsuranceChoose = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 1016 that carries extras clears the first-choice flag. Any
        // other result leaves the flag as it is.
        if(resultCode == Activity.RESULT_OK && requestCode == 1016){
            if(data != null && data.getExtras() != null && isFristInsuranceChoose){
                isFristInsuranceChoose = false;
            }
        }
    }

    @OnClick(R.id.tv_insurance_price)
    public void onInsurancePriceClick(View view){
        // The settings page opens in FragmentContainerActivity, which receives the fragment's
        // class name under the class_name extra.
        Intent intent = new Intent(getActivity(), FragmentContainerActivity.class);
        intent.putExtra("class_name", CalculatorCarInsuranceSetFragment.class.getName());
        startActivity(intent, BaseFragment.HORIZONTAL);
    }

    @OnClick(R.id.iv_insurance_sub_title_question)
    public void onQuestionClick(View view){
        // The explanation popup is anchored under the question icon with a vertical offset of 10
        // and closes on a touch outside it.
        new CustomPopWindow.PopupWindowBuilder(getActivity())
                .setView(R.layout.pop_love_insurance_layout)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .create()
                .showAsDropDown(view, 0, 10);
    }

    @OnClick(R.id.btn_insurance_retain_price)
    public void onRetainPriceClick(View view){
        // Both inputs are trimmed. The name is checked first, so only one error message shows at a
        // time, and the request is sent only when both checks pass.
        String userName = mEditUser.getText().toString().trim();
        String userPhone = mEditPhone.getText().toString().trim();
        if (!checkName(userName)) {
            return  ;
        }
        if (!checkTelephone(userPhone)) {
            return  ;
        }
        getPresenter().askPrice(userName, userPhone, getCityUtil().getCityId());
    }

    public boolean checkName(String userName){
        if (TextUtil.isEmpty(userName)) {
            show(getString(R.string.text_please_input_your_name));
            return false;
        }
        // The name must be 1 to 10 characters, all within the CJK ideograph range U+4E00 to
        // U+9FA5, so any Latin letter, digit or space fails the match.
        if (!Pattern.compile("^[\\u4E00-\\u9FA5]{1,10}$").matcher(userName).matches()){
            show(getString(R.string.text_input_correct_name));
            return false;
        }
        return true;
    }

    private boolean checkTelephone(String userPhone) {
        if (TextUtil.isEmpty(userPhone)) {
            show(getString(R.string.text_please_input_your_telephone));
            return false;
        }
        // A number passes only if it has exactly 11 characters and starts with 1, as in
        // 13800000000. A 10-character number or one starting with 2 fails, and this check itself
        // does not test for digits.
        if (userPhone.length() != 11 || !userPhone.startsWith("1")) {
            show(getString(R.string.text_input_correct_telephone));
            return false;
        }
        return true;
    }

    private SelectCityPreferences getCityUtil() {
        return SelectCityPreferences.getInstance(getActivity());
    }

    @Override
    public void clearData() {
        mEditUser.setText("");
        mEditPhone.setText("");
    }

    @Override
    public void showAskPriceLoading() {
        // The base class's fadeGone toggles the loading layout: this method passes true and
        // hideAskPriceLoading passes false.
        fadeGone(true, mLayoutLoad);
    }

    @Override
    public void showAskPriceFailure(String message) {
        // A failure also hides the loading layout here, in addition to the presenter's call from
        // onFinish.
        show(message);
        hideAskPriceLoading();
    }

    @Override
    public void showAskPriceSuccess() {
        show(getString(R.string.text_insurance_ask_price_success));
        // Clears both fields the same way clearData does, which also hides the delete icons
        // through the watcher.
        mEditUser.setText("");
        mEditPhone.setText("");

    }

    @Override
    public void hideAskPriceLoading() {
        fadeGone(false, mLayoutLoad);
    }

    @Override
    public void flushView() {
        super.flushView();
        CalculatorUtil calculatorUtil = CalculatorUtil.getInstance();
        // The guide price is rounded by the base class's getRoundDouble and formatted by
        // NumberUtils. It is then set through post, so the TextView is updated from its UI thread
        // queue.
        final String guidePrice = NumberUtils.formatPrice(new BigDecimal(getRoundDouble(calculatorUtil.getNewCarInsuranceGuidePrice()).doubleValue()));
        mTvInsuranceGuidePrice.post(new Runnable() {
            @Override
            public void run() {
                mTvInsuranceGuidePrice.setText(getString(R.string.text_price_mask_yuan, guidePrice));
            }
        });
        // The discount price is 70% of the guide price before rounding, so a guide price of 100000
        // gives 70000. It is shown with a bare ¥ sign rather than through the yuan string
        // resource.
        final String discountsPrice = NumberUtils.formatPrice(new BigDecimal(getRoundDouble(calculatorUtil.getNewCarInsuranceGuidePrice() * 0.7).doubleValue()));
        mTvInsuranceDiscountsPrice.post(new Runnable() {
            @Override
            public void run() {
                mTvInsuranceDiscountsPrice.setText("¥" + discountsPrice);
            }
        });
    }

    @Override
    public void onSelected(boolean isSelected) {
        // The keyboard listener on the base class's mLayoutKeyboard is set only while this page is
        // selected and is removed when it is not.
        if (isSelected) {
            mLayoutKeyboard.setOnKeyboardStateChangeListener(this);
            // Selecting the page while CalculatorUtil holds a car name clears the first-choice
            // flag.
            if(isFristInsuranceChoose && !TextUtils.isEmpty(CalculatorUtil.getInstance().getSelectCarName())){
                isFristInsuranceChoose = false;
            }
        } else {
            mLayoutKeyboard.setOnKeyboardStateChangeListener(null);
        }
    }

    /**
     * Chooses the delete icon by comparing the bound field with mEditUser and mEditPhone by
     * identity. Any other field is ignored.
     */
    private class FocusChangeClick implements View.OnFocusChangeListener{
        private EditText mEditText;

        public FocusChangeClick(EditText editText){
            mEditText = editText;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if(mEditText == mEditUser){
                updateEditFocus(hasFocus, mEditUser, mImageUserDelete);
            }else if(mEditText == mEditPhone){
                updateEditFocus(hasFocus, mEditPhone, mImagePhoneDelete);
            }
        }
    }

    private void updateEditFocus(boolean hasFocus, EditText editText, ImageView imageDelete) {
        // A field that gains focus shows its delete icon only if it holds text. Losing focus
        // always hides the icon.
        if(hasFocus){
            if(TextUtils.isEmpty(editText.getText().toString())){
                imageDelete.setVisibility(View.GONE);
            }else{
                imageDelete.setVisibility(View.VISIBLE);
            }
        }else{
            imageDelete.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

     /**
      * Only afterTextChanged acts. The matching delete icon is visible exactly while the field
      * holds at least one character, whatever its focus.
      */
     class EditTextWatcher implements TextWatcher {
        private EditText mEditText;
        public EditTextWatcher(EditText editText){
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
            int length = s.toString().length();
            if(mEditText == mEditUser){
                mImageUserDelete.setVisibility(length > 0 ? View.VISIBLE : View.GONE);
            }else if(mEditText == mEditPhone){
                mImagePhoneDelete.setVisibility(length > 0 ? View.VISIBLE : View.GONE);
            }

        }
    }
}
