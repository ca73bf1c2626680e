/*
 * Shows a list of insurance options owned by a FragmentInsurance, where some rows depend on
 * whether rows 0 and 1 are selected. isEnabled holds the dependency rules, and getView uses them
 * to zero a disabled row's price and swap its background. onClick toggles a row and copies the
 * change onto the dependent rows. The overridden notifyDataSetChanged then asks the fragment, as
 * DataChangedListener, to recalculate after every refresh.
 */
package com.dorrorel.gcp.ui.adapter;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.api.Logger;
import com.dorrorel.gcp.bean.InsuranceInfo;
import com.dorrorel.gcp.ui.Activity_CarCalculator;
import com.dorrorel.gcp.ui.FragmentInsurance;

import java.util.List;

public class InsuranceAdapter extends BaseAdapter implements OnClickListener {
	private static final String TAG = InsuranceAdapter.class.getSimpleName();
	private List<InsuranceInfo> mInfos;
	private LayoutInflater mInflater;
	private FragmentInsurance mFragment;
	private DataChangedListener mListener;

	public interface DataChangedListener {
		public void calculateInsurance();
	}

	public InsuranceAdapter(FragmentInsurance fragment,
			List<InsuranceInfo> infos) {
		mFragment = fragment;
		mInfos = infos;
		// The fragment serves as both host and listener, so FragmentInsurance must implement
		// DataChangedListener for this assignment to compile.
		mListener = fragment;
		// Any exception while getting the inflater, such as getActivity returning null, is only
		// logged and leaves mInflater null.
		try {
			mInflater = mFragment.getActivity().getLayoutInflater();
		} catch (Exception e) {
			Logger.i(TAG, "获取Inflater错误：" + e.toString());
		}
	}

	@Override
	public int getCount() {
		return mInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return mInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		InsuranceInfo info = (InsuranceInfo) getItem(position);
		ViewHolder holder;
		if (v == null) {
			v = mInflater.inflate(R.layout.fragment_insurance_item_layout,
					null);
			holder = new ViewHolder();
			initViewHolder(v, holder);
			v.setTag(holder);
		} else
			holder = (ViewHolder) v.getTag();

		holder.checkBox.setChecked(info.isSelected());
		holder.tvName.setText(info.getName());
		String priceStr = String
				.format(mFragment
						.getString(R.string.text_price_mask_calculator),
						isEnabled(position) ? mFragment.dealWithPrice(info
								.getPriceWithRound()) : String.valueOf(0));
		SpannableStringBuilder coloredPrice = new SpannableStringBuilder(
				priceStr);
		// Every character except the last gets the first color, and the last gets the second; a
		// 5-character string colors indices 0 to 3 and index 4 respectively.
		coloredPrice.setSpan(new ForegroundColorSpan(mFragment.getResources()
				.getColor(R.color.color_00aead)), 0, priceStr.length() - 1,
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		coloredPrice.setSpan(new ForegroundColorSpan(mFragment.getResources()
				.getColor(R.color.color_1c1c1c)), priceStr.length() - 1,
				priceStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		holder.tvPrice.setText(coloredPrice);
		// INVISIBLE rather than GONE keeps the arrow's space, so rows with and without levels stay
		// aligned.
		if (info.isHasLevels())
			holder.arrowLayout.setVisibility(View.VISIBLE);
		else
			holder.arrowLayout.setVisibility(View.INVISIBLE);

		if (isEnabled(position))
			holder.rootLayout
					.setBackgroundResource(R.drawable.series_item_child_selector);
		else
			holder.rootLayout
					.setBackgroundResource(R.drawable.bg_item_insurance_disable);

		// The row position is stored on the checkbox area so onClick knows which entry to toggle;
		// it is reset on each bind because rows are recycled.
		holder.rootCheckBox.setOnClickListener(this);
		holder.rootCheckBox.setTag(position);
		return v;
	}

	private class ViewHolder {
		CheckBox checkBox;
		TextView tvName;
		TextView tvPrice;
		ImageView ivArrow;
		View arrowLayout;
		View rootLayout;
		View rootCheckBox;
	}

	@Override
	public boolean isEnabled(int position) {
		boolean result = true;
		if (position == 5)
			result = mInfos.get(0).isSelected() && mInfos.get(1).isSelected();
		else if (position == 6)
			result = mInfos.get(0).isSelected();
		else if (position == 2 || position == 3 || position == 8)
			result = mInfos.get(1).isSelected();
		return result;
	}

	@Override
	public void notifyDataSetChanged() {
		Logger.i(TAG, "---notifyDataSetChanged---");
		super.notifyDataSetChanged();
		try {
			mListener.calculateInsurance();
		} catch (Exception e) {
			Logger.e(TAG, "---DataChangedListener为空：" + e.toString());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_cb_layout_item_insurance:
			Integer pos = (Integer) v.getTag();
			InsuranceInfo info = (InsuranceInfo) getItem(pos);
			Activity_CarCalculator parent = mFragment.getParent();
			// 2级界面已经展开
			if(parent!=null&&parent.mstrcurrent_fragment.equals("fragment_calculator_erji"))
			{
				parent.hideFragment("fragment_calculator_erji");
				this.notifyDataSetChanged();
				break;
			}
			if (!isEnabled(pos))
				break;
			info.setSelected(!info.isSelected());
			// Dependent rows mirror their parent, and deselecting a parent also clears them. For
			// example, with rows 0 and 1 selected, unselecting row 1 clears rows 2, 3, 5 and 8 and
			// leaves row 6. This cascade needs at least nine entries in the list.
			if (pos == 0) {
				((InsuranceInfo) getItem(5)).setSelected(!((InsuranceInfo) getItem(0))
						.isSelected()
						|| !((InsuranceInfo) getItem(1)).isSelected() ? false
						: true);
				((InsuranceInfo) getItem(6)).setSelected(((InsuranceInfo) getItem(0))
						.isSelected());
			} else if (pos == 1) {
				((InsuranceInfo) getItem(2)).setSelected(((InsuranceInfo) getItem(1))
						.isSelected());
				((InsuranceInfo) getItem(5)).setSelected(((InsuranceInfo) getItem(0))
						.isSelected()
						&& ((InsuranceInfo) getItem(1)).isSelected() ? true
						: false);
				((InsuranceInfo) getItem(3))
						.setSelected(((InsuranceInfo) getItem(1)).isSelected());
				((InsuranceInfo) getItem(8))
						.setSelected(((InsuranceInfo) getItem(1)).isSelected());
			}
			notifyDataSetChanged();
			break;
		}
	}

	private void initViewHolder(View convertView, ViewHolder holder) {
		holder.checkBox = (CheckBox) convertView
				.findViewById(R.id.cb_check_item_insurance);
		holder.tvName = (TextView) convertView
				.findViewById(R.id.tv_name_item_insurance);
		holder.tvPrice = (TextView) convertView
				.findViewById(R.id.tv_price_item_insurance);
		holder.ivArrow = (ImageView) convertView
				.findViewById(R.id.iv_right_arrow_item_insurance);
		holder.arrowLayout = convertView
				.findViewById(R.id.ll_right_arrow_item_insurance);
		holder.rootLayout = convertView.findViewById(R.id.rl_root_item_insurance);
		holder.rootCheckBox = convertView.findViewById(R.id.rl_cb_layout_item_insurance);
	}
}
