/*
 * Collects a number and a name for one city and, once they pass validation, hands them to the
 * add-result screen. `newInstance` (or `updateCityCode` before attachment) puts the city code and
 * optional from-type in the arguments, and `onCreate` copies them into fields. `onCreateView`
 * wires each input to a clear button whose visibility follows both the text and the focus.
 * `onClick` validates the input, then checks the city's stored entries asynchronously before
 * opening `YaoHaoAddResultActivity` and finishing the host. `mSnackUtil` is created in
 * `onViewCreated`, so `onClick` relies on the view lifecycle having reached that point.
 */
package com.dorrorel.gcp.ui.activity.yaohao;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.YaoHaoModel;
import com.dorrorel.gcp.mvp.base.BaseActivity;
import com.dorrorel.gcp.ui.activity.YaoHaoAddResultActivity;
import com.dorrorel.gcp.utils.CommonUtil;
import com.dorrorel.gcp.widget.snackbar.SnackHelper;
import com.dorrorel.gcp.widget.snackbar.SnackUtil;

import java.util.List;

public class YaoHaoAddFragment extends AbsProgressFragment implements View.OnClickListener {

    private static final String DATA_KEY_FROM_TYPE = "from_type";
    private View mProgressbar;
    private static final String DATA_kEY_CITYCODE = "cityCode";
    EditText mEtNumber;
    EditText mEtName;
    View mNumberDelete;
    View mNameDelete;
    /**
     * City code used for the duplicate check and the count query, and forwarded to the result
     * screen; set from the arguments or by `updateCityCode`.
     */
    int mCurrentCityCode;
    /**
     * Handle to the pending count query, kept so `onDestroyView` can cancel it.
     */
    AsyncTask mAddQueryForChcekMaxCount;
    private FrameLayout mSnackParent;
    private SnackUtil mSnackUtil;
    private int mFromType;

    /**
     * Without a from-type entry, `onCreate` reads `Bundle.getInt`'s default of 0 for `mFromType`.
     */
    public static YaoHaoAddFragment newInstance(int cityCode) {

        YaoHaoAddFragment fragment = new YaoHaoAddFragment();
        Bundle b = new Bundle();
        b.putInt(DATA_kEY_CITYCODE, cityCode);
        fragment.setArguments(b);
        return fragment;
    }

    public static YaoHaoAddFragment newInstance(int cityCode, int from) {

        YaoHaoAddFragment fragment = new YaoHaoAddFragment();
        Bundle b = new Bundle();
        b.putInt(DATA_kEY_CITYCODE, cityCode);
        b.putInt(DATA_KEY_FROM_TYPE, from);
        fragment.setArguments(b);
        return fragment;
    }


    /**
     * The field changes at once. Only a fragment that is not yet added gets new arguments, so a
     * later `onCreate` picks up this code. The new bundle holds just the city code, so a from-type
     * given earlier would then read as 0.
     */
    public void updateCityCode(int cityCode) {
        mCurrentCityCode = cityCode;

        if (!isAdded()) {
            Bundle b = new Bundle();
            b.putInt(DATA_kEY_CITYCODE, cityCode);
            setArguments(b);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the arguments were set by `newInstance` or `updateCityCode`.
        Bundle b = getArguments();
        mCurrentCityCode = b.getInt(DATA_kEY_CITYCODE);
        mFromType = b.getInt(DATA_KEY_FROM_TYPE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View container1 = inflater.inflate(R.layout.yaohao_add_fragment_layout, container, false);
        View btnAdd = container1.findViewById(R.id.btn_add);
        btnAdd.setOnClickListener(this);
        mProgressbar = container1.findViewById(R.id.layout_loading);
        mProgressbar.setVisibility(View.GONE);
        mEtNumber = (EditText) container1.findViewById(R.id.et_input_number);
        mEtName = (EditText) container1.findViewById(R.id.et_input_name);
        mNumberDelete = container1.findViewById(R.id.iv_delete_number);
        mNumberDelete.setOnClickListener(this);
        mNumberDelete.setVisibility(View.GONE);
        mNameDelete = container1.findViewById(R.id.iv_delete_name);
        mNameDelete.setOnClickListener(this);
        mNameDelete.setVisibility(View.GONE);
        mSnackParent = (FrameLayout) container1.findViewById(R.id.layout_snack);

        // Shows the number's clear button only while the field has text. The visibility checks
        // skip redundant `setVisibility` calls.
        mEtNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() == 0) {
                    if (mNumberDelete.getVisibility() == View.VISIBLE) {
                        mNumberDelete.setVisibility(View.GONE);
                    }
                } else {
                    if (mNumberDelete.getVisibility() == View.GONE) {
                        mNumberDelete.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // Losing focus always hides the clear button. Regaining focus shows it again only if text
        // remains.
        mEtNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    mNumberDelete.setVisibility(View.GONE);
                } else {
                    if (mEtNumber.getText().toString().length() != 0) {
                        mNumberDelete.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() == 0) {
                    if (mNameDelete.getVisibility() == View.VISIBLE) {
                        mNameDelete.setVisibility(View.GONE);
                    }
                } else {
                    if (mNameDelete.getVisibility() == View.GONE) {
                        mNameDelete.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        mEtName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    mNameDelete.setVisibility(View.GONE);
                } else {
                    if (mEtName.getText().toString().length() != 0) {
                        mNameDelete.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        return container1;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSnackUtil = SnackHelper.getInstance().getSnackBar(this, getActivity(), mSnackParent, R.layout.layout_snack);
    }

    @Override
    public void onDestroyView() {

        // Cancels the in-flight count query so its callback does not act after the view is gone.
        // The callback also checks `isCanWorkWithActivity`.
        if (mAddQueryForChcekMaxCount != null) {
            mAddQueryForChcekMaxCount.cancel(true);
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_add) {

            // Validation stops at the first failure, which shows an error snack and returns. The
            // order is: empty number, short number, empty name, already-stored number.
            final String number = mEtNumber.getText().toString();
            final String name = mEtName.getText().toString();

            if (number.length() == 0) {
                mSnackUtil.setBackgroundResId(R.color.bg_color_snack_error);
                mSnackUtil.show(R.string.yaohao_add_result_error_number_null);
                return;
            }
            // A 12-character number is rejected here. Any length of 13 or more passes this check.
            if (number.length() < 13) {
                mSnackUtil.setBackgroundResId(R.color.bg_color_snack_error);
                mSnackUtil.show(R.string.yaohao_add_result_error_number);
                return;

            }
            if (name.length() == 0) {
                mSnackUtil.setBackgroundResId(R.color.bg_color_snack_error);
                mSnackUtil.show(R.string.yaohao_add_result_error_name_null);
                return;
            }

            // The duplicate check is synchronous and keyed by the city code as a string, e.g. 110
            // becomes "110".
            if (YaoHaoModel.isNumberHasInserted(number, "" + mCurrentCityCode)) {
                mSnackUtil.setBackgroundResId(R.color.bg_color_snack_error);
                mSnackUtil.show(R.string.yaohao_add_result_error_number_inserted);
                return;
            }

            // Loads every stored entry for this city to enforce the per-city limit before
            // navigating away.
            mAddQueryForChcekMaxCount = YaoHaoModel.getAllFromDatabase(mCurrentCityCode, new YaoHaoModel.QueryResultCallback() {
                @Override
                public void result(List<YaoHaoModel> data) {

                    if (!isCanWorkWithActivity()) {
                        return;
                    }


                    // Twenty is the limit: 19 stored entries proceed, while 20 or more show the
                    // max error. A null list counts as under the limit.
                    if (data != null && data.size() >= 20) {
                        mSnackUtil.setBackgroundResId(R.color.bg_color_snack_error);
                        mSnackUtil.show(R.string.yaohao_add_result_error_max);
                    } else {
                        // Opens the result screen, records `ADD_RESULT_OK` for the main fragment
                        // via the host activity, then finishes the host.
                        YaoHaoAddResultActivity.open(YaoHaoAddFragment.this, number, name, mCurrentCityCode, mFromType);
                        YaohaoMainFragment.setResultData(getActivity(), Activity.RESULT_OK, mCurrentCityCode, YaohaoMainFragment.ResultType.ADD_RESULT_OK);
                        ((BaseActivity) getActivity()).finish(false);
                    }
                }
            });
        } else if (v.getId() == R.id.iv_delete_name) {

            // Clearing the text fires the watcher above, which hides this clear button.
            mEtName.setText("");
        } else if (v.getId() == R.id.iv_delete_number) {

            mEtNumber.setText("");
        }
    }

    /**
     * Fades the loading layout in (`true`) or out (`false`).
     */
    @Override
    public void showProgressBar() {
        fadeGone(true, mProgressbar);
    }

    @Override
    public void hideProgressBar() {
        fadeGone(false, mProgressbar);
    }

    public void hideInputKeyword(){

        // Hides the soft keyboard using the name field.
        CommonUtil.hideSoftKeyboard(getActivity(), mEtName);
    }
}
