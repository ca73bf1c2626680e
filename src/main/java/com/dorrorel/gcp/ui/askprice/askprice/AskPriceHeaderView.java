package com.dorrorel.gcp.ui.askprice.askprice;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.widget.KeyboardRelativeLayout;

/**
 * Header row of the ask-price list: the chosen car and city (tapping either asks the fragment to
 * change it), the name and phone fields, and the state of the dealer list below. It follows the
 * page's keyboard through the fragment's KeyboardRelativeLayout.
 */
public class AskPriceHeaderView extends LinearLayout implements KeyboardRelativeLayout.KeyBoardStateChangeListener {

    @BindView(R.id.text_like_car_model)
    TextView mTextCarName;
    @BindView(R.id.text_choose_city_name)
    TextView mTextCityName;
    @BindView(R.id.edit_user)
    EditText mEditUser;
    @BindView(R.id.edit_phone)
    EditText mEditPhone;
    @BindView(R.id.text_dealer_title)
    TextView mTextDealerTitle;
    @BindView(R.id.progressbar_dealer_loading)
    ProgressBar mProgressDealerLoading;
    @BindView(R.id.text_dealer_refresh)
    TextView mTextDealerRefresh;
    @BindView(R.id.text_dealer_none)
    TextView mTextDealerNone;

    /**
     * Whether the soft keyboard is up; the fragment hides it before sending.
     */
    boolean isSoftInputShow;

    private final AskPriceFragment mFragment;
    private final Unbinder mUnbinder;
    private HeaderClickListener mListener;

    /**
     * The fragment must have its view: the header takes its context and keyboard layout.
     */
    public AskPriceHeaderView(AskPriceFragment fragment) {
        super(fragment.getActivity());
        mFragment = fragment;
        setOrientation(VERTICAL);
        LayoutInflater.from(fragment.getActivity()).inflate(R.layout.view_ask_price_header, this);
        mUnbinder = ButterKnife.bind(this);
        if (mFragment.mKeyboardLayout != null) {
            mFragment.mKeyboardLayout.setOnKeyboardStateChangeListener(this);
        }
    }

    public void setHeaderClickListener(HeaderClickListener listener) {
        mListener = listener;
    }

    public void showUserInfo(String userName, String userPhone) {
        mEditUser.setText(userName);
        mEditUser.setSelection(mEditUser.getText().length());
        mEditPhone.setText(userPhone);
        mEditPhone.setSelection(mEditPhone.getText().length());
    }

    public void showCarName(String carName) {
        mTextCarName.setText(carName);
    }

    public void showCityName(String cityName) {
        mTextCityName.setText(cityName);
    }

    public void showDealersLoading() {
        mTextDealerTitle.setVisibility(GONE);
        mTextDealerRefresh.setVisibility(GONE);
        mTextDealerNone.setVisibility(GONE);
        mProgressDealerLoading.setVisibility(VISIBLE);
    }

    public void showDealersHideLoading() {
        mProgressDealerLoading.setVisibility(GONE);
    }

    /**
     * The dealers could not be loaded: the row offers to load them again.
     */
    public void Failure() {
        mProgressDealerLoading.setVisibility(GONE);
        mTextDealerTitle.setVisibility(GONE);
        mTextDealerNone.setVisibility(GONE);
        mTextDealerRefresh.setVisibility(VISIBLE);
    }

    public void showDealerInfo() {
        mTextDealerRefresh.setVisibility(GONE);
        mTextDealerNone.setVisibility(GONE);
        mTextDealerTitle.setVisibility(VISIBLE);
    }

    /**
     * No dealer of the city quotes the car.
     */
    public void hideDealerInfo() {
        mTextDealerTitle.setVisibility(GONE);
        mTextDealerRefresh.setVisibility(GONE);
        mTextDealerNone.setVisibility(VISIBLE);
    }

    public void onDestroyView() {
        if (mFragment.mKeyboardLayout != null) {
            mFragment.mKeyboardLayout.setOnKeyboardStateChangeListener(null);
        }
        mUnbinder.unbind();
    }

    @Override
    public void onKeyBoardChangListener(int state) {
        if (state == KeyboardRelativeLayout.KEYBOARD_STATE_SHOW) {
            isSoftInputShow = true;
        } else if (state == KeyboardRelativeLayout.KEYBOARD_STATE_HIDE) {
            isSoftInputShow = false;
        }
    }

    @OnClick(R.id.layout_ask_price_car)
    void clickCar() {
        if (mListener != null && isEnabledForInput()) {
            mListener.onClickChooseCar();
        }
    }

    @OnClick(R.id.layout_ask_choose_city)
    void clickCity() {
        if (mListener != null && isEnabledForInput()) {
            mListener.onClickChooseCity();
        }
    }

    @OnClick(R.id.text_dealer_refresh)
    void clickRefresh() {
        if (mListener != null) {
            mListener.onClickRefresh();
        }
    }

    /**
     * While an inquiry is being sent the fields are disabled, and the car and city stay as they are.
     */
    private boolean isEnabledForInput() {
        return mEditUser.isEnabled();
    }

    public interface HeaderClickListener extends AskPriceFooterView.FooterClickListener {
        void onClickChooseCar();

        void onClickChooseCity();

        /**
         * Loads the dealers again after a failure.
         */
        void onClickRefresh();

        /**
         * Sends the inquiry with the checked name and phone.
         */
        void onClickAskPrice(String userName, String userPhone);
    }
}
