/*
 * Lets the user pick a car model and enter its price, then hands the name, price, engine level,
 * seat count and a made-in-China flag to the host Activity_CarCalculator and asks it to hide this
 * fragment. Picking a model starts another activity, and its result fills the name and a price
 * taken from the model's guide price. Every edit to the price field goes through onTextChanged,
 * which trims the digits and re-inserts thousands separators; the isDealing flag stops the
 * resulting setText from being processed again. On confirm, confirmCheck sorts the price into
 * rejected, under 1000 or accepted. Under 1000, a dialog offers the value read in units of ten
 * thousand before confirm() is called.
 */
package com.dorrorel.gcp.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.api.GCPUtils;
import com.dorrorel.gcp.api.Logger;
import com.dorrorel.gcp.bean.Cars;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class FragmentSelectCar extends Fragment implements
		TextWatcher, View.OnClickListener {
	public static final String TAG = FragmentSelectCar.class.getSimpleName();
	private Activity_CarCalculator mParent;
	private TextView mTvSelectCar;
	private EditText mEtEnterPrice;

	/**
	 * Values reported by confirm(); seeded from the fragment arguments and replaced by a model
	 * picked in the other activity.
	 */
	private String mCarName;
	private int mCarPrice;
	private double mCarLevel;
	private int mChairsCount;
	private boolean isMadeInChina = true;

	/**
	 * Set while onTextChanged writes text back into the field, so the callback that setText fires
	 * makes no further change.
	 */
	private boolean isDealing = false;
	/**
	 * Static, so the height measured on the first inflation is shared by every later instance; -1
	 * means not measured yet.
	 */
	private static int mLayoutHeight = -1;
	private InputMethodManager mInputMethodManager;

	/**
	 * The one dialog currently owned by this fragment; a showing dialog is dismissed before a new
	 * one is assigned.
	 */
	private AlertDialog mDialog;
	private boolean isConfirmClicked;

	/**
	 * Same parameter list that confirm() passes to the parent's onCarSelected.
	 */
	interface ISelectCarListener {
		void onCarSelected(String carName, int carPrice, double carLevel,
				int chairsCount, boolean isMadeInChina);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mParent = (Activity_CarCalculator) getActivity();
		mInputMethodManager = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_carcalculator_select_car_content, container,
				false);

		mTvSelectCar = (TextView) view.findViewById(R.id.tv_select_bar_cal);
		mEtEnterPrice = (EditText) view
				.findViewById(R.id.et_enter_price_choose_car_cal);
		Button btnConfirm = (Button) view
				.findViewById(R.id.btn_confirm_choose_car_cal);
		mEtEnterPrice.setSelection(mEtEnterPrice.getText().toString().length());
		mTvSelectCar.setOnClickListener(this);
		btnConfirm.setOnClickListener(this);
		mEtEnterPrice.addTextChangedListener(this);

		// A click listener, even a null one, makes the root view clickable, so touches on its
		// empty area are consumed rather than passed to views behind it.
		view.setOnClickListener(null);
		View mLayout = view.findViewById(R.id.layout_select_car_cal);
		mLayout.setBackgroundColor(getResources().getColor(
				R.drawable.bg_insurance_select_car));

		// 测量高度
		if (mLayoutHeight == -1) {
			GCPUtils.measureView(view);
			mLayoutHeight = view.getMeasuredHeight();
		} else {
			// Later instances do not measure again; they force the parent's container to the
			// stored height, building layout params if none exist.
			View layout = mParent.findViewById(R.id.fl_calculator_selectcar);
			ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
			if (layoutParams == null) {
				layoutParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			}
			if (layoutParams.height != mLayoutHeight) {
				layoutParams.height = mLayoutHeight;
				layout.setLayoutParams(layoutParams);
			}
		}
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Assumes arguments were set; the car name is shown unless it is null or the literal text
		// "null", and a zero price leaves the field untouched.
		Bundle mBundle = getArguments();
		mCarName = mBundle.getString("carName");
		mCarPrice = mBundle.getInt("carPrice");
		mCarLevel = mBundle.getDouble("carLevel");
		mChairsCount = mBundle.getInt("chairs");

		if (mCarName != null && !mCarName.equalsIgnoreCase("null")) {
			mTvSelectCar.setText(mCarName);
		}
		if (mCarPrice != 0) {
			mEtEnterPrice.setText(dealWithPrice(mCarPrice));
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	/**
	 * Reformats the price as it is typed, for example "1234567.89" becomes "1,234,567.89". Text
	 * whose comma-free form is longer than nine characters is first cut to nine characters, or ten
	 * if it has a dot, and leading zeros are stripped except the one before a dot.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		String str = s.toString();// 原文
		String temp = str.replaceAll(",", "");

		if ((temp.contains(".") && temp.length() > 10)
				|| (temp.length() > 9)) {
			if (!temp.startsWith("0")) {
				if (temp.contains(".")) {
					temp = temp.substring(0, 10);
				} else {
					temp = temp.substring(0, 9);
				}
			} else if ((Double.parseDouble(temp) == 0.0)) {
				if (temp.contains(".")) {
					temp = temp.substring(0, 10);
				} else {
					temp = temp.substring(0, 9);
				}
			} else if (temp.startsWith("0") && (!temp.endsWith("0"))) {
				// 以0开头，但不以0结尾的情况，比如：0000.0005；0000.004；000.45678；
				if (!temp.contains(".")) {
					while (temp.startsWith("0")) {
						temp = temp.substring(1);
					}
				} else {
					while (temp.startsWith("0") && temp.charAt(1) != '.') {
						temp = temp.substring(1);
					}
					if (temp.length() > 10) {
						temp = temp.substring(0, 10);
					}
				}
			} else if (temp.startsWith("0") && temp.endsWith("0")) {
				// 以0开头，同时以0结尾的情况，比如：0000.0000；0000.70000；000.009000；
				if (!temp.contains(".")) {
					while (temp.startsWith("0")) {
						temp = temp.substring(1);
					}
				} else {
					while (temp.startsWith("0") && temp.charAt(1) != '.') {
						temp = temp.substring(1);
					}
				}
			} else if (!temp.startsWith("0") && temp.endsWith("0")) {
				// 不以0开头，但以0结尾的情况，比如1230；1230.456；
				if (!temp.contains(".")) {
					temp = temp.substring(0, 9);
				} else {
					temp = temp.substring(0, 10);
				}
			}
			str = temp;
		}

		if (str.contains(",")) {
			str = str.replaceAll(",", "");
		}
		// A lone "." becomes "0.".
		if (!isDealing && (str != null && !str.equalsIgnoreCase("") && str.equals("."))) {
			isDealing = true;
			str = formatMoney("0.");
			mEtEnterPrice.setText(str);
			mEtEnterPrice.setSelection(str.length());
			isDealing = false;

		} else if (!isDealing && (str != null && !str.equalsIgnoreCase("") && Double
				.parseDouble(str) > 0)) {
			isDealing = true;
			if (str.contains(".")) {
				String str_temp[] = str.split("\\.");
				str = formatMoney(str_temp[0] + ".");
				if (str_temp.length == 2) {
					str += (str_temp[1]);
				}
			} else {
				str = formatMoney(str);
			}
			mEtEnterPrice.setText(str);
			mEtEnterPrice.setSelection(str.length());
			isDealing = false;
		} else if (!isDealing && (str != null && !str.equalsIgnoreCase("") && Double
				.parseDouble(str) == 0.0)) {
			isDealing = true;

			if (!str.contains(".")) {
				str = dealWithPrice(str);
			} else {
				String str_temp[] = str.split("\\.");
				str = dealWithPrice(str_temp[0]) + ".";
				if (str_temp.length == 2) {
					str += (str_temp[1]);
				}
			}
			mEtEnterPrice.setText(str);
			mEtEnterPrice.setSelection(str.length());
			isDealing = false;
		}
	}

	/**
	 * DecimalFormat with pattern ###,###,### groups by thousands and prints no fraction, so
	 * "1234567" gives "1,234,567"; a trailing dot is re-added, giving "1234." as "1,234.". Empty
	 * input gives "0".
	 */
	private String formatMoney(String s) {
		String temp = "";
		boolean endWithDot = s.endsWith(".");
		if (s.equalsIgnoreCase("") || s.length() == 0) {
			temp = "0";
		} else {
			double num = Double.parseDouble(s);
			String m = "###,###,###";
			NumberFormat nf = new DecimalFormat(m);
			temp = endWithDot ? (nf.format(num) + ".") : nf
					.format(num);
		}
		return temp;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_select_bar_cal:
			Intent intent = new Intent();
			intent.setClass(mParent, GetCarByBrandActivityCalculator.class);
			startActivityForResult(intent, 2370);

			break;
		// A rejected price leaves the confirm flag unset; both other outcomes set it.
		case R.id.btn_confirm_choose_car_cal:
			int result = confirmCheck();
			if (result == -1) {
				showWraingDialog();
				break;
			} else if (result == -2) {
				showTipDialog();
			} else {

				// 把“mCarPrice”四舍五入为小数点后0位
				String priceStr = mEtEnterPrice.getText().toString().replaceAll(",", "");
				// Rounds half up to a whole number, for example 123456.5 becomes 123457.
				mCarPrice = new BigDecimal(Double.parseDouble(priceStr)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();

				confirm();
			}
			setConfirmClicked(true);
			break;
		default:
			break;
		}
	}

	/**
	 * Does nothing when the fragment has no parent activity reference.
	 */
	private void confirm() {
		if (mParent != null) {
			mParent.onCarSelected(mCarName, mCarPrice, mCarLevel,
					mChairsCount, isMadeInChina);
			mParent.hideFragment(TAG);
		}
	}

	// @return
	// -1 price is empty, zero or negative
	// -2 price less than 1000
	// 1 OK
	private int confirmCheck() {
		String currText = mEtEnterPrice.getText().toString().replaceAll(",", "");
		if (currText == null || currText.equalsIgnoreCase("0")
				|| currText.equals("")
				|| currText.contains("-")
				|| Float.parseFloat(currText) == 0) {
			return -1;
		}
		// Compared as float, so "999.6" is still under 1000 and returns -2.
		if (Float.parseFloat(currText) < 1000
				&& Float.parseFloat(currText) > 0) {
			return -2;
		}
		return 1;
	}

	private void showWraingDialog() {
		DialogInterface.OnClickListener onCancelClick = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (mDialog != null) {
					mDialog.dismiss();
				}
			}
		};
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
		mDialog = GCPUtils.getDialog(mParent,
				getString(R.string.text_input_waring),
				getString(R.string.condition_ok), onCancelClick);
		mDialog.show();
	}

	/**
	 * Treats a price under 1000 as possibly entered in units of ten thousand. srcPrice is the
	 * entry rounded; fixPrice is the same entry scaled, for example 12.5 gives 125000. The
	 * listener passed with the yes text stores fixPrice, the one with the no text stores srcPrice,
	 * and both then call confirm().
	 */
	private void showTipDialog() {
		// 小于1000的数字单独给出提示
		String currText = mEtEnterPrice.getText().toString().replaceAll(",", "");
		double doublePrice = Double.parseDouble(currText);
		final int srcPrice = new BigDecimal(doublePrice).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
		final String showingPrice = dealWithShowingPrice(currText, 10000);
		final int fixPrice = new BigDecimal(Double.parseDouble(showingPrice.replace(",", ""))).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();

		String msg = String.format(getString(R.string.text_dialog_message_small_number), showingPrice);
		DialogInterface.OnClickListener onConfirmClick = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				mCarPrice = fixPrice;
				confirm();
			}
		};
		DialogInterface.OnClickListener onCancelClick = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				mCarPrice = srcPrice;
				confirm();
			}
		};
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
		mDialog = GCPUtils.getDialog(mParent, msg, getString(R.string.text_dialog_btn_no),
				getString(R.string.text_dialog_btn_yes), onCancelClick, onConfirmClick, null);
		mDialog.show();
	}

	/**
	 * Multiplies a decimal string by unit without arithmetic: one zero is added per factor of ten.
	 * The fraction is padded or split at four digits whatever the unit, so unit is in effect 10000
	 * here. "12.5" becomes "125000", "12.34567" becomes "123456.7", "0.8" becomes "8000" and "3."
	 * becomes "30000". Leading zeros are removed at the end.
	 */
	public static String dealWithShowingPrice(String currText, int unit) {
		String sufix = "";
		while(unit / 10 > 0) {
			sufix += "0";
			unit = unit / 10;
		}
		String result = currText;
		if (!result.contains(".")) {
			result += sufix;
		} else {
			if (result.endsWith(".")) {
				result = result.substring(0, result.length() - 1) + sufix;
			} else {
				String[] split = result.split("\\.");
				if (split[1].length() >= 4) {
					split[1] = new StringBuilder(split[1]).insert(4, ".").toString();
				} else {
					while(split[1].length() < 4) {
						split[1] += "0";
					}
				}
				result = split[0] + split[1];
				if (result.endsWith(".")) {
					result = result.substring(0, result.length() - 1);
				}
			}
		}
		while (result.startsWith("0")) {
			result = result.substring(1);
		}
		return result;
	}

	@Override
	public void onDestroyView() {
		Logger.i(TAG, "------onDestroyView------");
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		Logger.i(TAG, "------onDestroy------");
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		Logger.i(TAG, "------onDetach------");
		Logger.i(TAG, "------关闭软键盘------");
		// Hides the soft keyboard opened for the price field while the fragment leaves.
		mInputMethodManager.hideSoftInputFromWindow(mEtEnterPrice.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		super.onDetach();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.i(TAG, "------onActivityResult------");
		// Only the result code is checked, not the request code used when starting the picker.
		if (resultCode == 2371) {
			Logger.i(TAG, "------从选择车型返回------");
			if (data != null) {
				Cars car = (Cars) data.getSerializableExtra("car");
				// Missing extras default to five seats and made in China.
				int chairNum = data.getIntExtra("chairs", 5);
				boolean isMadeInChina = data
						.getBooleanExtra("madeInChina", true);
				this.isMadeInChina = isMadeInChina;
				car.setMadeInChina(isMadeInChina);
				setCars(car);

				// 对该车型的排量进行处理
				String engine = car.getEngine();
				// A last character strictly between 'A' and 'z' is taken as a unit letter and the
				// rest parsed, so "2.0T" gives 2.0; anything else falls back to 1.5.
				if (engine != null && engine.length() > 0
						&& engine.charAt(engine.length() - 1) > 'A'
						&& engine.charAt(engine.length() - 1) < 'z') {
					mCarLevel = Float.parseFloat(engine.substring(0,
							engine.length() - 1));
				} else {
					mCarLevel = 1.5;
				}

				mChairsCount = chairNum;
			}
		}
	}

	private void setCars(Cars car) {
		mCarName = car.getShowingName();
		String carPrice = car.getGuidePrice();
		// A guide price ending in 万 is in units of ten thousand, so "12.5万" sets mCarPrice to
		// 125000 and shows "125,000". Any other form shows "0" and leaves mCarPrice unchanged.
		if (carPrice.endsWith("万")) {
			carPrice = carPrice.replace("万", "");
			mCarPrice = new Float(Float.valueOf(carPrice) * 10000).intValue();
			carPrice = dealWithPrice(dealWithShowingPrice(carPrice, 10000));
		} else {
			carPrice = "0";
		}
		Logger.w(TAG, "---carName = " + mCarName);
		mTvSelectCar.setText(mCarName);
		// Setting the text runs onTextChanged, which reformats it again.
		mEtEnterPrice.setText(carPrice);
	}

	/**
	 * Inserts a comma before each group of three digits from the right: for "1234567", count is 2,
	 * the first insert lands at index 4 and the second at index 1, giving "1,234,567". For
	 * "123456" the second insert lands at index 0, and that leading comma is removed.
	 */
	private String dealWithPrice(String price) {
		String result = price;
		int count = (result.length() / 3);
		StringBuilder sb = new StringBuilder(result);
		for (int i = 0; i < count; i++) {
			sb.insert((sb.length() - (i + 1) * 3 - i), ',');
		}
		result = sb.toString();
		if(result.startsWith(",")) {
			result = result.substring(1);
		}
		return result;
	}

	private String dealWithPrice(int price) {
		return dealWithPrice(String.valueOf(price));
	}

	private void setConfirmClicked(boolean b) {
		isConfirmClicked = b;
	}

	private boolean isConfirmClicked() {
		return isConfirmClicked;
	}
}
