/*
 * Binds the entries of a BonusCarSet to list rows. getItem reads from the set in discount order or
 * price order, depending on mSortType. getView inflates or reuses a row, caches its child views in
 * a ViewHolder and fills in the name, prices, discount and dealer text. Each row's call icon
 * carries its BonusCar as a tag. Clicking it broadcasts that car through BonusCarListActivity.
 * setSortType switches the order and refreshes every visible row.
 */
package com.dorrorel.gcp.ui.adapter;

import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.api.GCPUtils;
import com.dorrorel.gcp.api.Logger;
import com.dorrorel.gcp.bean.BonusCarSet;
import com.dorrorel.gcp.bean.BonusCarSet.BonusCar;
import com.dorrorel.gcp.ui.BonusCarListActivity;
import com.dorrorel.gcp.ui.GCPApplication;

public class BonusCarListAdapter extends BaseAdapter implements OnClickListener {
	public static final int SORT_BY_DISCOUNT = 1;
	public static final int SORT_BY_PRICE = 2;

	public static String TAG = BonusCarListAdapter.class.getSimpleName();

	private BonusCarSet mCarset;
	/**
	 * Rows start in discount order; any value other than SORT_BY_DISCOUNT makes getItem use price
	 * order.
	 */
	private int mSortType = SORT_BY_DISCOUNT;

	public BonusCarListAdapter(BonusCarSet carSet) {
		mCarset = carSet;
	}

	@Override
	public int getCount() {
		return mCarset.getCount();
	}

	@Override
	public BonusCar getItem(int position) {
		// 按折扣最大排序，否则按价格最低排序
		return mSortType == SORT_BY_DISCOUNT ? mCarset.getByDiscount(position)
				: mCarset.getByPrice(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so after a re-sort the same id points at a different car.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		// A null convertView means no recycled row is available, so a new row is inflated and its
		// ViewHolder is stored as the tag; recycled rows reuse that tag to skip the findViewById
		// lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(GCPApplication.getContext())
					.inflate(R.layout.bonus_car_list_item, null);
			holder = new ViewHolder();
			initViewHolder(convertView, holder);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		BonusCar bonusCar = getItem(position);

		holder.tvName.setText(bonusCar.getCarName());
		// 经销商现价
		holder.tvNowadayPrice.setText(bonusCar.getPriceByDealer());

		// The vendor price is struck through along its whole length so it reads as the old price
		// next to the dealer price.
		SpannableString spanStr = new SpannableString(
				bonusCar.getPriceByVender());
		spanStr.setSpan(new StrikethroughSpan(), 0, spanStr.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.tvOriginalPrice.setText(spanStr);

		String cheapPriceMask = GCPApplication.getContext().getString(
				R.string.text_cheap_price_mask_bonus);
		// 获取比标准便宜多少钱信息
		String cheapPriceStr = String.format(cheapPriceMask, GCPUtils
				.getColoredString(GCPApplication.getContext(),
						String.valueOf(bonusCar.getCheapPrice()),
						R.color.color_00aead));
		holder.tvBonusPrice.setText(Html.fromHtml(cheapPriceStr));

		// Converts the cheap range into a tenths-style discount figure, e.g. a cheap range of 12
		// gives (100 - 12) / 10 = 8.8.
		double discountOrg = (100.0 - bonusCar.getCheapRange()) / 10.0;
		float cheapRange;
		// A cheap range of 0.3 gives 9.97, which would round to 10.0, so anything from 9.95 up is
		// shown as 9.9 instead.
		if (discountOrg >= 9.95)
			// 大于等于9.95，显示9.9
			cheapRange = 9.9f;
		else
			// 小于9.95，四舍五入到小数点后一位
			cheapRange = GCPUtils.getRoundFloat(discountOrg, 1);
		holder.tvDiscount
				.setText(String.format(GCPApplication.getContext().getString(
						R.string.text_discount_mask_bonus), cheapRange));

		String dealerNameMask = GCPApplication.getContext().getString(
				R.string.text_dealer_name_mask_bonus);
		String dealerName = String.format(dealerNameMask,
				bonusCar.getDealerType(), bonusCar.getShortName());
		holder.tvDealer.setText(dealerName);

		// The tag and listener are set again on every bind because recycled rows would otherwise
		// still point at a previously shown car.
		holder.ivCall.setTag(bonusCar);
		holder.ivCall.setOnClickListener(this);

		return convertView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_call_car_list_bonus: {
			Object tag = v.getTag();
			// The instanceof test alone already rejects a null tag.
			if (tag != null && tag instanceof BonusCar) {
				BonusCar car = (BonusCar) tag;
				Bundle bundle = new Bundle();
				bundle.putSerializable("car", car);
				BonusCarListActivity.sendBroadcast( 1, bundle);
			}
			break;
		}
		default:
			break;
		}
	}

	private void initViewHolder(View v, ViewHolder holder) {
		holder.tvName = (TextView) v.findViewById(R.id.tv_name_item_bonus);
		holder.tvNowadayPrice = (TextView) v
				.findViewById(R.id.tv_nowaday_price_item_bonus);
		holder.tvOriginalPrice = (TextView) v
				.findViewById(R.id.tv_original_price_item_bonus);
		holder.tvBonusPrice = (TextView) v
				.findViewById(R.id.tv_bonus_price_item_bonus);
		holder.tvDiscount = (TextView) v
				.findViewById(R.id.tv_discount_item_bonus);
		holder.tvDealer = (TextView) v.findViewById(R.id.tv_type_item_bonus);
		holder.ivCall = (ImageView) v
				.findViewById(R.id.iv_call_car_list_bonus);
	}

	/**
	 * notifyDataSetChanged makes the list call getItem again for each row, so rows come back under
	 * the new ordering.
	 */
	public void setSortType(int sortType) {
		mSortType = sortType;
		notifyDataSetChanged();
		Logger.d(TAG, "重新排序,"
				+ (sortType == SORT_BY_PRICE ? "价格最低" : "折扣最大"));
	}

	private class ViewHolder {
		TextView tvName, tvNowadayPrice, tvOriginalPrice, tvBonusPrice,
				tvDiscount, tvDealer;
		ImageView ivCall;
	}
}
