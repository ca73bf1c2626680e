package com.dorrorel.gcp.ui.calculator.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CalculatorCarModel;
import com.dorrorel.gcp.mvp.base.BaseFragment;
import com.dorrorel.gcp.mvp.fragment.calculator.carinsurance.CalculatorSimpleInteractor;
import com.dorrorel.gcp.mvp.fragment.calculator.carinsurance.CalculatorSimplePresenter;
import com.dorrorel.gcp.ui.askprice.askprice.AskPriceFragment;
import com.dorrorel.gcp.ui.calculator.util.CalculatorUtil;
import com.dorrorel.gcp.ui.fragment.CarBrandFragment;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.utils.NumberUtils;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.widget.BackPressedListener;
import com.dorrorel.gcp.widget.KeyboardRelativeLayout;

import java.math.BigDecimal;

import me.grantland.widget.AutofitTextView;
import nucleus5.factory.RequiresPresenter;

/**
 * Full-price tab of the calculator (tab 0), and the base of the loan and insurance tabs: the chosen
 * car, its bare price (typed in yuan, or taken from the chosen car), the base fees and the
 * commercial insurance that CalculatorUtil computes from it, and the total. Editing the fees,
 * the insurance and choosing a car from the series go through the hosting CalculatorFragment.
 */
@RequiresPresenter(CalculatorSimplePresenter.class)
public class CalculatorSimpleFragment extends BaseFragment<CalculatorSimplePresenter> implements BackPressedListener,
        CalculatorSimpleInteractor, KeyboardRelativeLayout.KeyBoardStateChangeListener {

    public static final String TAG = "CalculatorSimpleFragment";

    /**
     * The brand list (opened when no series is known) answers this request with the chosen car.
     */
    private static final int REQUEST_SELECT_CAR = 1016;

    @BindView(R.id.layout_keyboard)
    protected KeyboardRelativeLayout mLayoutKeyboard;
    @BindView(R.id.text_totle_price)
    AutofitTextView mTextTotalPrice;
    @BindView(R.id.text_car_name)
    TextView mTextCarName;
    @BindView(R.id.image_arrow)
    ImageView mImageArrow;
    @BindView(R.id.layout_price)
    RelativeLayout mLayoutPrice;
    @BindView(R.id.text_price_icon)
    ImageView mImagePrice;
    @BindView(R.id.text_price)
    TextView mTextPrice;
    @BindView(R.id.edit_price)
    EditText mEditPrice;
    @BindView(R.id.image_price_clear)
    ImageView mImagePriceClear;
    @BindView(R.id.text_base_fee)
    TextView mTextBaseFee;
    @BindView(R.id.text_premium)
    TextView mTextPremium;
    @BindView(R.id.tv_ask_price)
    protected TextView mTvAskPrice;

    /**
     * The pager position of this page (CalculatorFragment.KEY_POSITION).
     */
    protected int mPosition;
    protected CalculatorFragment mParent;

    /**
     * How the calculator was opened. From the tools page (VALUE_OPEN_TYPE_MAIN) the arguments
     * bring no car, and choosing one goes through the brand list.
     */
    private int mOpenType;
    /**
     * True while the price field is shown for typing.
     */
    private boolean mEditing;

    public static CalculatorSimpleFragment newInstance(Bundle args) {
        CalculatorSimpleFragment fragment = new CalculatorSimpleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * While unset, the fee and insurance actions only end the price entry, and choosing a car
     * falls back to the brand list.
     */
    public void setParent(CalculatorFragment parent) {
        mParent = parent;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_calculator_simple, inflater, container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData runs first, so flushView already shows what the arguments put into the shared
        // state.
        initData();
        flushView();
        // The loan and insurance pages call onSelected again with their own position.
        onSelected(mPosition == CalculatorFragment.VALUE_TAB_SIMPLE);
    }

    /**
     * Takes the page position and, when opened for a car (not from the tools page), that car into
     * the shared calculator state.
     */
    public void initData() {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        // A missing position reads as 0, the full-price tab.
        mPosition = args.getInt(CalculatorFragment.KEY_POSITION);
        mOpenType = args.getInt(CalculatorFragment.ARG_OPEN_TYPE, CalculatorFragment.VALUE_OPEN_TYPE_CAR_SERIES_CAR);
        // From the tools page the shared state is left as it was, car and price included.
        if (mOpenType == CalculatorFragment.VALUE_OPEN_TYPE_MAIN) {
            return;
        }
        CalculatorUtil util = CalculatorUtil.getInstance();
        String name = args.getString(CalculatorFragment.ARG_NAME);
        // Empty names and ids of 0 or less leave the earlier shared value in place, so the
        // arguments only add to the state.
        if (!TextUtils.isEmpty(name)) {
            util.setSelectCarName(name);
        }
        String seriesName = args.getString(CalculatorFragment.ARG_SERIES_NAME);
        if (!TextUtils.isEmpty(seriesName)) {
            util.setSelectCarSeriesName(seriesName);
        }
        int seriesId = args.getInt(CalculatorFragment.ARG_SERIES_ID);
        if (seriesId > 0) {
            util.setSelectSeriesCarId(seriesId);
        }
        int carId = args.getInt(CalculatorFragment.ARG_CAR_ID);
        if (carId > 0) {
            util.setSelectCarId(carId);
        }
    }

    /**
     * Shows the shared calculator state: the car, its price, the base fees, the insurance and the
     * full-price total.
     */
    public void flushView() {
        // Views not bound yet, or no longer bound: there is nothing to show.
        if (mTextTotalPrice == null) {
            return;
        }
        CalculatorUtil util = CalculatorUtil.getInstance();

        String carName = util.getSelectCarName();
        mTextCarName.setText(TextUtils.isEmpty(carName) ? getString(R.string.text_select_car_none) : carName);

        double price = util.getPrice();
        // While typing, the text view is hidden and what is being typed is left alone.
        if (!mEditing) {
            // A price of 0 stands for none and shows blank. Otherwise the price is rounded to
            // whole yuan first, e.g. 158000.4 shows as 158000.
            mTextPrice.setText(price == 0 ? "" : getString(R.string.text_price_mask_yuan, format(price)));
        }

        mTextTotalPrice.setText(getString(R.string.text_totle_price, format(util.getSimplePrice())));
        mTextBaseFee.setText(getString(R.string.text_price_mask_yuan, format(util.getBaseFee())));
        mTextPremium.setText(getString(R.string.text_price_mask_yuan, format(util.getInsurance())));

        // Asking dealers needs a car of the data, not only a typed price.
        mTvAskPrice.setVisibility(price != 0 && util.getSelectCarId() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Clears the shared state (car, price, choices) back to the defaults.
     */
    public void clearData() {
        // The entry ends first, so a later keyboard close can't confirm the typed text over the
        // cleared state.
        cancelEditPrice();
        CalculatorUtil.getInstance().clearData();
        flushView();
    }

    /**
     * Only the page in front listens to the keyboard: closing it ends the price entry there.
     */
    public void onSelected(boolean isSelected) {
        if (mLayoutKeyboard == null) {
            return;
        }
        mLayoutKeyboard.setOnKeyboardStateChangeListener(isSelected ? this : null);
        // A page leaving the front drops its unconfirmed text.
        if (!isSelected) {
            cancelEditPrice();
        }
    }

    @Override
    public void onKeyBoardChangListener(int state) {
        // Closing the keyboard confirms the typed price, while back cancels it (onBackPressed).
        if (state == KeyboardRelativeLayout.KEYBOARD_STATE_HIDE && mEditing) {
            confirmEditedPrice();
        }
    }

    /**
     * A chosen car becomes the calculator's car: its name, id and series, the displacement band
     * of its engine ("1.5T ...") and its seats. Its price follows through confirmEnteredPrice.
     */
    public void setSelectCarData(CalculatorCarModel carModel) {
        // A null model does nothing.
        setSelectCarData(carModel, carModel == null ? null : carModel.getCarName());
    }

    private void setSelectCarData(CalculatorCarModel carModel, String carName) {
        if (carModel == null) {
            return;
        }
        CalculatorUtil util = CalculatorUtil.getInstance();
        util.setSelectCarName(carName);
        util.setSelectCarId(carModel.getCarId());
        // A car without a series keeps the series from before.
        if (carModel.getSeriesId() > 0) {
            util.setSelectSeriesCarId(carModel.getSeriesId());
        }
        String engine = carModel.getEngine();
        if (!TextUtils.isEmpty(engine)) {
            // The first word of the engine text picks the band, e.g. "1.5T 150hp" gives "1.5T".
            util.updateEnergyIndex(engine.trim().split("\\s+")[0]);
        }
        // With no seat count (0 or less), the earlier seat choice stays.
        if (carModel.getChairCount() > 0) {
            util.updateChairIndex(carModel.getChairCount());
        }
        // The answer (imported or not) picks the glass insurance row.
        getPresenter().getCarState(carModel.getCarId());
    }

    /**
     * Ends the price entry and takes the price (in yuan) into the calculation.
     */
    public void confirmEnteredPrice(Double price) {
        finishEditPrice();
        // A null price only ends the entry and redraws; the price stays as it was.
        if (price != null) {
            // Recalculates every page through the listeners of CalculatorUtil.
            CalculatorUtil.getInstance().setPrice(price);
        }
        flushView();
    }

    /**
     * Ends the price entry without taking what was typed.
     */
    public void cancelEditPrice() {
        // Not typing: there is nothing to cancel and no redraw.
        if (!mEditing) {
            return;
        }
        finishEditPrice();
        flushView();
    }

    /**
     * Rounded to whole yuan.
     */
    public Double getRoundDouble(Double value) {
        // Null counts as 0. Scale 0 rounds to whole yuan.
        return NumberUtils.getRoundDouble(value == null ? 0d : value, 0);
    }

    private String format(Double value) {
        // Rounded first, so the BigDecimal holds a whole number of yuan.
        return NumberUtils.formatPrice(new BigDecimal(getRoundDouble(value)));
    }

    // ------------------------------------------------------------------ price entry

    public void editPrice() {
        // A second call while typing would reset the text and the caret.
        if (mEditing) {
            return;
        }
        mEditing = true;
        double price = CalculatorUtil.getInstance().getPrice();
        mTextPrice.setVisibility(View.GONE);
        mImagePrice.setVisibility(View.GONE);
        mEditPrice.setVisibility(View.VISIBLE);
        // The field starts with the price as a whole number, e.g. 158000.0 as "158000". A price of
        // 0 leaves it empty for a new entry.
        mEditPrice.setText(price == 0 ? "" : String.valueOf(getRoundDouble(price).longValue()));
        // The caret goes to the end, so typing continues the number.
        mEditPrice.setSelection(mEditPrice.length());
        mEditPrice.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(mEditPrice, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void onEditPriceFocusChanged(View view, boolean hasFocus) {
        // Losing focus while typing confirms, the same as closing the keyboard.
        if (hasFocus) {
            mImagePriceClear.setVisibility(mEditPrice.length() > 0 ? View.VISIBLE : View.GONE);
        } else if (mEditing) {
            confirmEditedPrice();
        }
    }

    public void textChangedPrice(Editable editable) {
        // The clear icon shows only while typing and with text in the field.
        mImagePriceClear.setVisibility(mEditing && editable.length() > 0 ? View.VISIBLE : View.GONE);
    }

    public void clickClearPrice() {
        mEditPrice.setText("");
    }

    /**
     * Takes the typed price; an empty or unreadable entry keeps the price as it was.
     */
    private void confirmEditedPrice() {
        String text = mEditPrice.getText().toString().trim();
        Double price = null;
        if (!TextUtils.isEmpty(text)) {
            try {
                // Fractions are accepted, e.g. "158000.5" is kept as typed and rounded only for
                // display.
                price = Double.parseDouble(text);
            } catch (NumberFormatException e) {
                price = null;
            }
        }
        confirmEnteredPrice(price);
    }

    private void finishEditPrice() {
        if (!mEditing) {
            return;
        }
        // Cleared before clearFocus below, so a focus-change call it causes finds mEditing false
        // and doesn't confirm a second time.
        mEditing = false;
        UiUtils.hideSoftInput(getActivity(), mEditPrice);
        mEditPrice.clearFocus();
        mEditPrice.setVisibility(View.GONE);
        mImagePriceClear.setVisibility(View.GONE);
        mTextPrice.setVisibility(View.VISIBLE);
        mImagePrice.setVisibility(View.VISIBLE);
    }

    // ------------------------------------------------------------------ actions

    /**
     * Opened for a series: the cars of the series in the drawer. From the tools page: the brand
     * list, which answers with the car chosen.
     */
    public void selectCar() {
        // An open entry is dropped, not confirmed, before the list opens.
        cancelEditPrice();
        CalculatorUtil util = CalculatorUtil.getInstance();
        // Without a parent the brand list is used even when a series is known.
        if (mOpenType != CalculatorFragment.VALUE_OPEN_TYPE_MAIN && mParent != null) {
            mParent.openCalculatorCarList();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt(CarBrandFragment.ARG_FROM_TYPE, CarBrandFragment.VALUE_FROM_CALCULATOR);
        bundle.putString(CarBrandFragment.KEY_TITLE, getString(R.string.text_choose_brand));
        bundle.putInt("open_type", mOpenType);
        bundle.putInt(CarBrandFragment.ARG_SELECT_CAR_ID, util.getSelectCarId());
        startActivityForResult(ActivityHelper.createIntent(getActivity(), CarBrandFragment.class.getName(), bundle),
                REQUEST_SELECT_CAR, HORIZONTAL);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed answer, with extras, to the brand list request is handled.
        if (requestCode != REQUEST_SELECT_CAR || resultCode != Activity.RESULT_OK
                || data == null || data.getExtras() == null) {
            return;
        }
        Bundle extras = data.getExtras();
        CalculatorCarModel carModel = (CalculatorCarModel) extras.getSerializable(CalculatorCarListFragment.ARG_SELECT_CAR_DATA);
        // A car without a price is ignored as a whole, so the car and its price are always taken
        // together.
        if (carModel == null || carModel.getPrice() == null) {
            return;
        }
        String carName = extras.getString(CalculatorCarListFragment.ARG_SELECT_CAR_NAME);
        // The name sent back by the list, when given, wins over the model's own name.
        setSelectCarData(carModel, TextUtils.isEmpty(carName) ? carModel.getCarName() : carName);
        // The price is set after the car data, so the recalculation it sets off already has the
        // car's band and seats.
        confirmEnteredPrice(CalculatorUtil.getPriceDouble(carModel.getPrice()));
    }

    public void editBaseFee() {
        cancelEditPrice();
        if (mParent != null) {
            mParent.editBaseFee();
        }
    }

    public void editPremiumFee() {
        cancelEditPrice();
        if (mParent != null) {
            mParent.editInsurance();
        }
    }

    /**
     * Asks the dealers for the lowest price of the chosen car.
     */
    public void askPrice() {
        CalculatorUtil util = CalculatorUtil.getInstance();
        // With no car of the data there is nothing to ask; flushView hides the button in that case
        // too.
        if (util.getSelectCarId() <= 0) {
            return;
        }
        AskPriceFragment.open(this, util.getSelectSeriesCarId(), util.getSelectCarId(), util.getSelectCarName(),
                util.getSelectCarSeriesName(), "购车计算器");
    }

    @Override
    public boolean onBackPressed() {
        // Back while typing drops the entry and keeps the page open.
        if (mEditing) {
            cancelEditPrice();
            return true;
        }
        return false;
    }

    // ------------------------------------------------------------------ CalculatorSimpleInteractor

    @Override
    public void showAskPriceLoading() {
    }

    @Override
    public void showAskPriceFailure(String message) {
        show(message);
    }

    @Override
    public void showAskPriceSuccess() {
    }

    @Override
    public void hideAskPriceLoading() {
    }

    /**
     * The car's state from the server (2: imported) picks the glass insurance row.
     */
    @Override
    public void renderSuccess(boolean state) {
        CalculatorUtil.getInstance().updateStateIndex(state);
    }
}
