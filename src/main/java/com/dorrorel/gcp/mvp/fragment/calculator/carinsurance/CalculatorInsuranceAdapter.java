/*
 * Feeds a list of insurance items to a ListView. The names come from the String array passed in,
 * while each row's selected state, amount and sub-title are read from the CalculatorUtil singleton
 * by row position. Tapping a row's radio area writes the flipped state back to CalculatorUtil
 * through the ViewHolder. Besides the names, the adapter keeps no state of its own.
 */
package com.dorrorel.gcp.mvp.fragment.calculator.carinsurance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.ui.calculator.util.CalculatorUtil;
import com.dorrorel.gcp.utils.NumberUtils;

public class CalculatorInsuranceAdapter extends BaseAdapter {
    private String[] mData;
    public CalculatorInsuranceAdapter(String[] data) {
        mData = data;
    }

    @Override
    public int getCount() {
        // The row count comes from the names array alone, so the array must be non-null, and
        // getView asks CalculatorUtil about every index below its length.
        return mData.length;
    }

    @Override
    public String getItem(int position) {
        return mData[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();

        ViewHolder holder;
        // A recycled row reuses the holder stored in its tag, and a new row is inflated and bound
        // only once. This is why every setting below is written on each call rather than only when
        // the row is created.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_calculator_insurance, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CalculatorUtil calculatorUtil = CalculatorUtil.getInstance();
        boolean insuranceStatus = calculatorUtil.getInsuranceStatus(position);
        holder.mImageRadio.setSelected(insuranceStatus);

        // Positions 0, 3, 6, 7 and 8 have a sub-title: the first column of the table row chosen by
        // that item's index. For example, if getInsurance3Index() returns 2, row 3 shows
        // INSURANCE_3[2][0].
        if(position == 0){
            String heightString = String.valueOf(CalculatorUtil.INSURANCE_0[calculatorUtil.getInsurance0Index()][0]);
            holder.mTextSubTitle.setVisibility(View.VISIBLE);
            holder.mTextSubTitle.setText(String.valueOf(CalculatorUtil.INSURANCE_0[calculatorUtil.getInsurance0Index()][0]));
        }else if(position == 3){
            holder.mTextSubTitle.setText(String.valueOf(CalculatorUtil.INSURANCE_3[calculatorUtil.getInsurance3Index()][0]));
        }else if(position == 6){
            holder.mTextSubTitle.setText(String.valueOf(CalculatorUtil.INSURANCE_6[calculatorUtil.getInsurance6Index()][0]));
        }else if(position == 7){
            holder.mTextSubTitle.setText(String.valueOf(CalculatorUtil.INSURANCE_7[calculatorUtil.getInsurance7Index()][0]));
        }else if(position == 8){
            holder.mTextSubTitle.setText(String.valueOf(CalculatorUtil.INSURANCE_8[calculatorUtil.getInsurance8Index()][0]));
        }

        // Both branches are needed because a recycled view may still carry the visibility left on
        // it by another position.
        if(position == 0 || position == 3 || position == 6 || position == 7 || position == 8 ){
            holder.mImageArrow.setVisibility(View.VISIBLE);
            holder.mTextSubTitle.setVisibility(View.VISIBLE);
        }else{
            holder.mImageArrow.setVisibility(View.GONE);
            holder.mTextSubTitle.setVisibility(View.GONE);
        }

        holder.mTextName.setText(getItem(position));
        // The amount goes through NumberUtils.getRoundDouble with 0 places and is shown as its int
        // value, so no decimals appear.
        holder.mTextValue.setText(String.valueOf(NumberUtils.getRoundDouble(calculatorUtil.getInsurance(position).doubleValue(), 0).intValue()));
        // The position is stored on the radio view so that the click handler can tell which item
        // was tapped.
        holder.mViewRadio.setTag(position);
        // Row 5 can be used only when items 0 and 1 are both selected. Every other row is enabled
        // explicitly, which undoes a disabled state left on a recycled view.
        if(position == 5){
            boolean enable = calculatorUtil.getInsuranceStatus(0) && calculatorUtil.getInsuranceStatus(1);
            holder.mTextName.setEnabled(enable);
            holder.mViewRadio.setEnabled(enable);
            holder.mTextValue.setEnabled(enable);
        }else{
            holder.mTextName.setEnabled(true);
            holder.mViewRadio.setEnabled(true);
            holder.mTextValue.setEnabled(true);
        }
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.view_radio)
        View mViewRadio;
        @BindView(R.id.image_radio)
        ImageView mImageRadio;
        @BindView(R.id.text_value)
        TextView mTextValue;
        @BindView(R.id.image_arrow)
        ImageView mImageArrow;
        @BindView(R.id.text_name)
        TextView mTextName;
        @BindView(R.id.text_sub_title)
        TextView mTextSubTitle;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.view_radio)
        public void radioCheckedChange(View view) {
            // The tag holds the position set in getView. The stored state becomes the opposite of
            // what the radio image currently shows, so a selected row is saved as false.
            Integer position = (Integer) view.getTag();
            CalculatorUtil.getInstance().setInsuranceStatus(position, !mImageRadio.isSelected());
        }
    }
}
