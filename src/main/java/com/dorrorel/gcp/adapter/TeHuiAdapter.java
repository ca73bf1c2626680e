/*
 * Feeds a list of special-offer activities to a list view, drawing two kinds of row from the same
 * dataList. With two or more items each row is a compact card with image, city and brand title,
 * applicant count, countdown and one action button; with a single item the row becomes a detailed
 * sign-up form with name and phone fields, an optional series picker and a submit button that
 * hands the entry to the owning fragment's doBoMingTask. Countdowns run by advancing each item's
 * timeStart by 1000 ms per tick until it reaches timeEnd: one shared timer rebinds the whole list,
 * while the single-item form runs its own timer that writes straight into its text view. The
 * stopTimeCount flag, set from outside, makes both timers cancel themselves on their next tick.
 */
package com.dorrorel.gcp.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.api.GCPUtils;
import com.dorrorel.gcp.bean.SubSeries;
import com.dorrorel.gcp.bean.TeHuiMode;
import com.dorrorel.gcp.bitmap.util.ImageHttpFetcher;
import com.dorrorel.gcp.ui.GCPApplication;
import com.dorrorel.gcp.ui.GCP_TeHui;
import com.dorrorel.gcp.ui.GCP_TeHui_Detail;
import com.dorrorel.gcp.ui.GCP_Tehui_Result_Activity;
import com.dorrorel.gcp.ui.GetLowerPriceActivity;
import com.dorrorel.gcp.ui.QueryLowestPriceChooseActivity;
import com.dorrorel.gcp.utils.CommUtils;
import com.dorrorel.gcp.utils.TimeCount;

import java.io.Serializable;
import java.util.List;

public class TeHuiAdapter extends BaseAdapter implements TimeCount.TimeCountEvent {
	private static final String TAG = "TeHuiAdapter";
	private List<TeHuiMode> dataList;
	private ImageHttpFetcher mImageFetcher;
	private GCP_TeHui mCon;

	/**
	 * Length in milliseconds handed to the shared list timer; it only bounds how long the
	 * once-a-second ticks keep coming, since each row's own remaining time comes from timeEnd -
	 * timeStart.
	 */
	private static final int TIMECOUNT = 1471228928;
	TimeCount timeCount;

	/**
	 * Positions below this value report view type 1 and the rest type 0, so getViewTypeCount
	 * returns this plus one.
	 */
	private int view_counts = 0;

	/**
	 * Read on every tick of both timers; when true the ticking timer cancels itself.
	 */
	private boolean stopTimeCount = false;
	/**
	 * Set through setShowCarSeries; the series-picker row shows only when this is true and
	 * isPinPaiTeHui() also holds.
	 */
	private boolean isShowCarSeries = false;
	private String carSeriesName = "";
	private String carSeriesId = "";

	TimeCount timeCount_one;
	int imageWidth;
	int imageHeight;
	/**
	 * Placeholder bitmap decoded once in the constructor and passed to every loadImage call while
	 * the real picture is fetched.
	 */
	Bitmap pointLoadBitmap;
	/**
	 * Remembered with pic_one so reloadBitmapForOneTeHui can fetch the single-item picture again
	 * without rebinding the row.
	 */
	String pic_url_one;
	ImageView pic_one;
	SharedPreferences preference;

	/**
	 * The fragment is kept for its activity, resources, strings, startActivityForResult and
	 * doBoMingTask, so the adapter must not outlive that fragment's attachment to an activity.
	 */
	public TeHuiAdapter(GCP_TeHui context,
			ImageHttpFetcher imageFetcher, List<TeHuiMode> dataList,
			int view_counts) {
		this.dataList = dataList;
		this.view_counts = view_counts;
		this.mCon = context;
		this.mImageFetcher = imageFetcher;
		DisplayMetrics dm = new DisplayMetrics();
		mCon.getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		// Images fill the screen width minus a common_size_15 margin on each side.
		imageWidth = dm.widthPixels
				- (2 * mCon.getResources().getDimensionPixelSize(
						R.dimen.common_size_15));
		// Height keeps a 58:33 shape with integer division; for example an imageWidth of 580 gives
		// 580 * 33 / 58 = 330 pixels.
		imageHeight = imageWidth * 33 / 58;

		pointLoadBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.empty_new_photo);
		// The shared list timer starts only for two or more items; a single item is drawn as the
		// detailed form, which starts its own timer in getView.
		if (null != dataList && dataList.size() > 1) {
			initTimeDownCount();
		}

		// Same preference file that the submit handler writes the name and phone into, so the form
		// is prefilled from the last valid submission.
		preference = context.getActivity().getSharedPreferences(
				"com.dorrorel.gcp.ask_price_data", Context.MODE_PRIVATE);

	}

	/**
	 * Each tick calls back into this adapter's onTick, which advances every item by one second and
	 * rebinds the list.
	 */
	public void initTimeDownCount() {
		timeCount = new TimeCount(TIMECOUNT, 1000);// 构造CountDownTimer对象
		timeCount.setTimeCountEvent(this);
		timeCount.start();// 开始计时
	}

	/**
	 * Remaining time for an item is timeEnd - timeStart, so adding 1000 to timeStart takes one
	 * second off every row's countdown.
	 */
	private void updateTimeCount() {
		for (int i = 0; i < dataList.size(); i++) {
			TeHuiMode item = dataList.get(i);
			item.timeStart += 1000;// 增加计时
		}
		// The rebind redraws every visible row, which is how the countdown text and the expired
		// state in getView stay current.
		this.notifyDataSetChanged();
	}

	/**
	 * Only sets the flag; the timers notice it on their next tick and cancel there.
	 */
	public void stopTimeCount(boolean stop) {
		stopTimeCount = stop;
	}

	@Override
	public int getCount() {
		// Only the data's rows are counted: getView draws each row from dataList, so view_counts
		// adds no positions past the data; it sets only the view types.
		return dataList.size();
	}

	/**
	 * Returns null for any position at or past the end of dataList instead of throwing.
	 */
	@Override
	public TeHuiMode getItem(int position) {
		if (position < dataList.size()) {
			return dataList.get(position);
		} else {
			return null;
		}
	}

	/**
	 * Ids are positions, and an out-of-range position gets dataList.size(); with hasStableIds
	 * returning true these ids only stay stable while the list order does not change.
	 */
	@Override
	public long getItemId(int position) {
		if (position < dataList.size()) {
			return position;
		} else {
			return dataList.size();
		}
	}

	/**
	 * With view_counts = 2 the list reports three view types: type 1 for positions 0 and 1, type 0
	 * for all later ones.
	 */
	public int getViewTypeCount() {
		return view_counts + 1;
	}

	public int getItemViewType(int position) {
		if (position < view_counts) {
			return 1;
		} else {
			return 0;
		}
	}

	/**
	 * Declares ids stable even though getItemId derives them from positions.
	 */
	public boolean hasStableIds() {
		return true;
	}

	/**
	 * Stores the series picked in the chooser and rebinds, so the detailed form shows the new name
	 * and submit sends this id.
	 */
	public void setCarSeriesName(String carSeriesName, String selectSeriesId) {
		this.carSeriesName = carSeriesName;
		this.carSeriesId = selectSeriesId;
		notifyDataSetChanged();
	}

	/**
	 * True only for exactly one item with more than one sub-series; one item with a single
	 * sub-series, or two items, gives false.
	 */
	public boolean isPinPaiTeHui() {
		return dataList.size() == 1 && dataList.get(0).subSeries != null
				&& dataList.get(0).subSeries.size() > 1;
	}

	/**
	 * Marking only the first item as registered (iSaleResult = 1) and rebinding switches its
	 * buttons to the result mode; any other currentItem is ignored.
	 */
	public void setBaoMingChengGong(int currentItem) {
		if (currentItem == 0) {
			dataList.get(0).iSaleResult = 1;
			this.notifyDataSetChanged();
		}

	}

	public String getBaoMingCarSeriesName() {
		return carSeriesName;
	}

	public String getBaoMingSeriesId() {
		return carSeriesId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled convertView is reused as is, so each layout must only be fed views inflated
		// for the same branch.
		View view = convertView;

		// With two or more activities, each data row uses the list layout. A single activity
		// takes the detailed form below.
		if (position < dataList.size() && dataList.size() > 1) {// if中的是非主打车型。 一到多个活动
			final TeHuiMode item = dataList.get(position);
			// Size and white background are applied only when the row is first inflated; recycled
			// rows keep them.
			if (null == view) {
				view = LayoutInflater.from(mCon.getActivity()).inflate(
						R.layout.gcp_fragment_tehui_main_item, null);
				ImageView image = (ImageView) view
						.findViewById(R.id.iv_tehui_bigimage);
				ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
				layoutParams.width = imageWidth;
				layoutParams.height = imageHeight;
				image.setLayoutParams(layoutParams);

				RelativeLayout item1_layout = (RelativeLayout) view
						.findViewById(R.id.tehui_tab1_item1_rootlayout);
				item1_layout.setBackgroundColor(Color.parseColor("#ffffff"));
			}
			ImageView pic = (ImageView) view
					.findViewById(R.id.iv_tehui_bigimage);
			TextView name = (TextView) view.findViewById(R.id.tv_tehui_carname);
			TextView time = (TextView) view.findViewById(R.id.tv_tehui_time);
			TextView renshus = (TextView) view
					.findViewById(R.id.tv_tehui_renshus);
			final Button lowerPrice = (Button) view
					.findViewById(R.id.btn_tehui_lowerprice);
			// 设置图片显示
			mImageFetcher.loadImage(item.strSalePic, pic, true,
					pointLoadBitmap, imageWidth, imageHeight);
			// saleType 0 titles the card with the attribution brand name, any other type with
			// strBrandName; both are prefixed by the current full city name in brackets.
			if (item.saleType == 0) {
				name.setText(Html.fromHtml("["
						+ GCPUtils.getChangeFullCityName() + "]"
						+ "<font color='#586c85'>"
						+ item.strAttributionBrandName + "</font>"));
			} else {
				name.setText(Html.fromHtml("["
						+ GCPUtils.getChangeFullCityName() + "]"
						+ "<font color='#586c85'>" + item.strBrandName
						+ "</font>"));
			}

			// Concatenating with "" turns the int applicant count into text, since a bare int
			// would be taken as a resource id by setText.
			renshus.setText("" + item.iNumber);
			// The listener is replaced on every bind so it always captures the item now at this
			// position.
			pic.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Registered items open the result screen, request code 2372, whatever the
					// time left.
					if (item.iSaleResult == 1) {
						Intent intent1 = new Intent(mCon.getActivity(),
								GCP_Tehui_Result_Activity.class);
						intent1.putExtra("saleId", String.valueOf(item.iSaleId));
						intent1.putExtra("isAppRunning", true);
						intent1.putExtra("isApply", false);
						mCon.startActivityForResult(intent1, 2372);
					} else {
						// Unregistered items open the detail page only while the countdown is
						// still running; after it ends the tap does nothing.
						if (item.timeStart < item.timeEnd) {
							StatService.onEvent(mCon.getActivity(), mCon
									.getString(R.string.huodezuidijia), mCon
									.getString(R.string.huodezuidijia_desc));
							MobclickAgent.onEvent(mCon.getActivity(), mCon
									.getString(R.string.huodezuidijia), mCon
									.getString(R.string.huodezuidijia_desc));
							Bundle bundle = new Bundle();
							bundle.putInt("saleId", item.iSaleId);
							bundle.putString("cityId",
									GCPUtils.getChangeCityId());
							bundle.putString("cityName",
									GCPUtils.getChangeFullCityName());
							Intent intent = new Intent(mCon.getActivity(),
									GCP_TeHui_Detail.class);
							intent.putExtras(bundle);
							mCon.startActivityForResult(intent, 2352);
						}

					}
				}
			});
			// The button is first set for the registration state; for an unregistered expired item
			// timeOver below then disables it and relabels it as ended.
			if (item.iSaleResult == 1) {
				changeBtnToResult(lowerPrice, item);
			} else {
				changeBtnToRegist(lowerPrice, item);
			}
			// Ended means timeStart has reached or passed timeEnd; both cases show a zero
			// countdown, and registered items keep their active result button.
			if (item.timeStart > item.timeEnd) {

				if (item.iSaleResult != 1) {
					timeOver(time, lowerPrice);
					updateTimeShow(time, 0, item);
				} else {
					updateTimeShow(time, 0, item);
				}
			} else if (item.timeStart == item.timeEnd) {
				if (item.iSaleResult != 1) {
					timeOver(time, lowerPrice);
					updateTimeShow(time, 0, item);
				} else {
					updateTimeShow(time, 0, item);
				}
			} else {
				// Remaining milliseconds are passed on; for example timeStart 4000 and timeEnd
				// 10000 show 6000 ms left, and the next list tick makes it 5000.
				updateTimeShow(time, item.timeEnd - item.timeStart, item);
			}

		} else {
			// 第二种样式
			final TeHuiMode item = dataList.get(position);
			// This form serves the single-item case and is also reached for position 0 of a
			// one-element list.
			List<SubSeries> subSeries = item.subSeries;
			if (null == view) {
				view = LayoutInflater.from(mCon.getActivity()).inflate(
						R.layout.gcp_fragment_tehui_main_item_two, null);
				ImageView pic = (ImageView) view
						.findViewById(R.id.iv_content_event_detail);
				ViewGroup.LayoutParams layoutParams2 = pic.getLayoutParams();
				layoutParams2.width = imageWidth;
				layoutParams2.height = imageHeight;
				pic.setLayoutParams(layoutParams2);
			}

			// Views used inside listeners and timer callbacks are declared final so those inner
			// classes can capture them.
			final View ll_car_name = view.findViewById(R.id.ll_car_name);
			final TextView tv_car_name_event_detail = (TextView) view
					.findViewById(R.id.tv_car_name_event_detail);
			final View rl_apply_info_detail = view
					.findViewById(R.id.rl_apply_info_detail);

			View gcp_tehui_detail_in_out = view
					.findViewById(R.id.gcp_tehui_detail_in_out);
			gcp_tehui_detail_in_out.setBackgroundColor(Color
					.parseColor("#ffffff"));
			// Kept in a field so reloadBitmapForOneTeHui can reload the picture later.
			pic_one = (ImageView) view.findViewById(R.id.iv_content_event_detail);
			TextView cityName = (TextView) view
					.findViewById(R.id.tv_city_event_detail);
			cityName.setVisibility(View.GONE);
			TextView carName = (TextView) view
					.findViewById(R.id.tv_event_title_event_detail);
			final TextView time_tv = (TextView) view
					.findViewById(R.id.tv_counting_event_detail);
			TextView rens = (TextView) view
					.findViewById(R.id.tv_applicant_count_event_detail);
			TextView miaoshu = (TextView) view
					.findViewById(R.id.tv_event_description);
			final TextView selectCarSeriesName = (TextView) view
					.findViewById(R.id.tv_car_brand_name_event_detail);
			TextView textNotice = (TextView) view
					.findViewById(R.id.tv_notice_event_detail);

			final EditText e_name = (EditText) view
					.findViewById(R.id.et_name_detail);
			final EditText e_phone = (EditText) view
					.findViewById(R.id.et_phone_detail);
			final View e_clear_name = view
					.findViewById(R.id.iv_clear_name_get_low_price);
			final View e_clear_phone = view
					.findViewById(R.id.iv_clear_phone_event_detail);
			final Button e_sub = (Button) view
					.findViewById(R.id.btn_submit_event_detail);
			final Button e_ask = (Button) view
					.findViewById(R.id.btn_ask_price_event_detail);
			// 初始化
			e_name.setText(preference.getString("name", null));
			// Both fields are refilled from preferences on every bind, so text typed but not
			// submitted is replaced with the last saved values.
			e_phone.setText(preference.getString("phone", null));
			e_clear_name.setVisibility(View.GONE);
			e_clear_phone.setVisibility(View.GONE);

			// Clear icons start hidden and are shown only when the prefilled text is non-empty.
			if ((e_name.getText() != null)
					&& (!e_name.getText().toString().equals(""))) {
				e_clear_name.setVisibility(View.VISIBLE);
			}
			if ((e_phone.getText() != null)
					&& (!e_phone.getText().toString().equals(""))) {
				e_clear_phone.setVisibility(View.VISIBLE);
			}

			final Button e_result = (Button) view
					.findViewById(R.id.btn_check_result_detail);

			// 选择搜索车系的处理
			if (isShowCarSeries && isPinPaiTeHui()) {
				// The picker row shows the brand name and the series chosen through
				// setCarSeriesName.
				ll_car_name.setVisibility(View.VISIBLE);
				tv_car_name_event_detail.setVisibility(View.VISIBLE);
				selectCarSeriesName.setText(item.strAttributionBrandName);
				tv_car_name_event_detail.setText(carSeriesName);
				Log.d(TAG, "特惠选择车系后返回的车系名：" + carSeriesName);

			} else {
				ll_car_name.setVisibility(View.GONE);
				tv_car_name_event_detail.setVisibility(View.GONE);
			}

			mImageFetcher.loadImage(item.strSalePic, pic_one, true,
					pointLoadBitmap, imageWidth, imageHeight);
			// The URL is saved alongside pic_one so the same picture can be requested again.
			pic_url_one = item.strSalePic;
			cityName.setText("["
					+ String.valueOf(GCPUtils.getChangeFullCityName()) + "]");
			// Brand-wide offers put the attribution brand in the title, others the brand name;
			// joinTitle joins the two coloured parts before Html.fromHtml parses them.
			if (isPinPaiTeHui()) {
				carName.setText(Html.fromHtml(joinTitle("["
						+ String.valueOf(GCPUtils.getChangeFullCityName())
						+ "]", item.strAttributionBrandName)));
			} else {
				carName.setText(Html.fromHtml(joinTitle("["
						+ String.valueOf(GCPUtils.getChangeFullCityName())
						+ "]", item.strBrandName)));
			}

			rens.setText(String.valueOf(item.iNumber));
			miaoshu.setText(item.strIntro);
			textNotice.setText(mCon.getString(
					R.string.text_notice_event_detail,
					GCPUtils.getChangeFullCityName()));

			// Opens the series chooser with the item's sub-series list, request code 2351; the
			// choice comes back through setCarSeriesName.
			tv_car_name_event_detail.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("type", "series");
					bundle.putString("brandName", item.strAttributionBrandName);
					bundle.putSerializable("subSeries",
							(Serializable) item.subSeries);
					intent.putExtras(bundle);
					intent.setClass(mCon.getActivity(),
							QueryLowestPriceChooseActivity.class);
					mCon.startActivityForResult(intent, 2351);
				}
			});

			// The ask-price button opens GetLowerPriceActivity with request code 2352.
			e_ask.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(mCon.getActivity(),
							GetLowerPriceActivity.class);

					mCon.startActivityForResult(intent, 2352);
				}
			});

			// Validation uses an empty-name check and GCPUtils.regPhoneStr; only a non-empty name
			// with a phone that regPhoneStr accepts reaches the submit branch.
			e_sub.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// A null Editable becomes a null string, which TextUtils.isEmpty treats as
					// empty.
					String nameStr = e_name.getText() == null ? null : e_name
							.getText().toString();
					String phoneStr = e_phone.getText() == null ? null
							: e_phone.getText().toString();

					// 正则判断是否是电话号
					if ((TextUtils.isEmpty(nameStr))
							&& (GCPUtils.regPhoneStr(phoneStr))) {
						// Empty name with a phone that passes the check gets the name-missing
						// message; a name with a failing phone gets the phone message; both
						// failing get the combined message.
						Toast.makeText(mCon.getActivity(),
								R.string.ask_price_name_is_null,
								Toast.LENGTH_SHORT).show();

					} else if (!TextUtils.isEmpty(nameStr)
							&& (!GCPUtils.regPhoneStr(phoneStr))) {
						Toast.makeText(mCon.getActivity(),
								R.string.ask_price_phone_is_wrong,
								Toast.LENGTH_SHORT).show();
					} else if (TextUtils.isEmpty(nameStr)
							&& (!GCPUtils.regPhoneStr(phoneStr))) {
						Toast.makeText(mCon.getActivity(),
								R.string.ask_price_name_or_phone_is_wrong,
								Toast.LENGTH_SHORT).show();
					} else {
						// The submit event is reported to both analytics services before the
						// values are saved.
						StatService.onEvent(mCon.getActivity(), mCon
								.getResources().getString(
										R.string.huodezuidijiatijiao), mCon
								.getResources().getString(
										R.string.huodezuidijiatijiao_desc));
						MobclickAgent.onEvent(mCon.getActivity(), mCon
								.getResources().getString(
										R.string.huodezuidijiatijiao), mCon
								.getResources().getString(
										R.string.huodezuidijiatijiao_desc));
						// 正确情况下 缓存手机号码

						SharedPreferences preference = mCon
								.getActivity()
								.getSharedPreferences(
										"com.dorrorel.gcp.ask_price_data",
										Context.MODE_PRIVATE);

						// commit writes synchronously, so the saved name and phone are in place
						// before the registration task starts.
						SharedPreferences.Editor edit = preference.edit();
						edit.putString("name", nameStr);
						edit.putString("phone", phoneStr);
						edit.commit();

						// For offers that are not brand-wide the series id is taken from the first
						// sub-series of the first item, replacing any id set earlier; this needs
						// at least one sub-series.
						if (!isPinPaiTeHui()) {
							carSeriesId = getItem(0).subSeries.get(0).getSeriesId();
						}
						// The registration itself is done by the fragment with the series id,
						// name, phone and the sale id as a string.
						mCon.doBoMingTask(carSeriesId, nameStr,
								phoneStr, String.valueOf(item.iSaleId));
					}

				}
			});

			e_clear_name.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					e_name.setText("");

				}
			});

			e_clear_phone.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					e_phone.setText("");

				}
			});

			// The clear icon shows only while the field has text and has focus; emptied or
			// unfocused fields hide it.
			e_name.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					Editable textName = e_name.getText();
					String strName = null;
					if (textName != null) {
						strName = textName.toString();
					}
					if (TextUtils.isEmpty(strName)) {
						e_clear_name.setVisibility(View.GONE);
					} else if (e_name.isFocused()) {
						e_clear_name.setVisibility(View.VISIBLE);
					} else if (!e_name.isFocused()) {
						e_clear_name.setVisibility(View.GONE);
					}

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});

			e_phone.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					Editable textPhone = e_phone.getText();

					// Same visibility rule as the name field: hidden when empty or unfocused,
					// shown when focused with text.
					if (TextUtils.isEmpty(textPhone.toString())) {
						e_clear_phone.setVisibility(View.GONE);
					} else if ((e_phone.isFocused())) {
						e_clear_phone.setVisibility(View.VISIBLE);
					} else if (!(e_phone.isFocused())) {
						e_clear_phone.setVisibility(View.GONE);
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});

			// Registered items hide the sign-up form and show the result button instead.
			if (item.iSaleResult == 1) {
				e_result.setEnabled(true);
				view.findViewById(R.id.rl_apply_info_detail).setVisibility(
						View.GONE);

				e_result.setBackgroundResource(R.drawable.btn_blue_long_new_selector);
				e_result.setText("已报名，点击查看结果");// 查看结果
				e_result.setTextColor(Color.parseColor("#ffffff"));
				e_result.setVisibility(View.VISIBLE);
				changeBtnToResult(e_result, item);
			} else {
				e_result.setVisibility(View.GONE);
				view.findViewById(R.id.rl_apply_info_detail).setVisibility(
						View.VISIBLE);
				changeBtnToRegist(e_result, item);
			}

			// An item already at or past its end shows the zero countdown, hides the form and
			// shows a disabled ended button, and no timer is started.
			if (item.timeStart >= item.timeEnd) {
				time_tv.setText(getTimeOverText());
				rl_apply_info_detail.setVisibility(View.GONE);
				e_result.setVisibility(View.VISIBLE);
				e_result.setEnabled(false);
				e_result.setText(getTimeOverText());
				e_result.setPadding(0, 0, 0, 0);
				e_result.setTextColor(mCon.getResources().getColorStateList(
						R.color.color_gray));
				e_result.setBackgroundResource(R.drawable.btn_lowest_selector);
			} else if (null == timeCount_one) {// 如果没有开始计时处理开始
				// Created only once per adapter: later binds see a non-null timeCount_one and
				// leave the running timer as it is.
				timeCount_one = new TimeCount(item.timeEnd - item.timeStart,
						1000);// 构造CountDownTimer对象

				// The event updates the text view handed to the timer through setShowText, so the
				// countdown moves without rebinding the list.
				TimeCount.TimeCountEvent timeEvent = new TimeCount.TimeCountEvent() {

					@Override
					public void onTick(long millisUntilFinished, TimeCount tc,
							TextView show) {
						// A set stopTimeCount flag cancels this timer from inside its own tick.
						if (stopTimeCount) {
							tc.cancel();
							return;
						}

						if (null != show)
							show.setText(GCPUtils
									.formatToDay(millisUntilFinished));
						// Advancing timeStart here keeps the item in step with the timer, so a
						// rebind computes the same remaining time.
						item.timeStart += 1000;
					}

					@Override
					public void onFinish(TimeCount tc, TextView show,
							Object obj) {
						// On finish, a registered item keeps its result button; an unregistered
						// one gets the form hidden, a disabled ended button and the soft keyboard
						// closed.
						if (stopTimeCount) {
							tc.cancel();
							return;
						}

						if (null != show)
							show.setText(getTimeOverText());
						if (item.iSaleResult != 1) {
							rl_apply_info_detail.setVisibility(View.GONE);
							e_result.setVisibility(View.VISIBLE);
							e_result.setEnabled(false);
							e_result.setText("活动已结束");
							e_result.setPadding(0, 0, 0, 0);

							e_result.setTextColor(mCon
									.getResources()
									.getColorStateList(R.color.color_ffffff));
							e_result.setBackgroundResource(R.drawable.btn_lowest_selector);
							CommUtils.hideSoftInput(mCon.getActivity());
						}
					}
				};
				// The text view is attached before start so the first tick already has a target.
				timeCount_one.setTimeCountEvent(timeEvent);
				timeCount_one.setShowText(time_tv);
				timeCount_one.start();// 开始计时
			} // 如果没有开始计时处理完毕。
		}
		return view;
	}

	/**
	 * 是否显示其他车系。默认为false
	 * 
	 * @param isShow
	 */
	public void setShowCarSeries(boolean isShow) {
		// Rebinding is needed because the picker row's visibility is decided in getView.
		isShowCarSeries = isShow;
		this.notifyDataSetChanged();
	}

	/**
	 * 特惠列表时间显示
	 * 
	 * @param show
	 * @param time
	 * @param item
	 */
	private void updateTimeShow(TextView show, long time, TeHuiMode item) {
		// The item is not used; the text depends only on the milliseconds passed in.
		show.setText(GCPUtils.formatToDay(time));
	}

	/**
	 * 时间超过必须按钮不允许点击并修改
	 * 
	 * @param show
	 * @param lower
	 */
	public void timeOver(TextView show, Button lower) {
		// Shows the zero countdown and turns the button into a disabled, grey ended label with no
		// padding.
		show.setText(getTimeOverText());

		lower.setClickable(false);
		lower.setEnabled(false);
		lower.setText(mCon.getResources().getString(R.string.tehui_jieshu));
		lower.setPadding(0, 0, 0, 0);
		lower.setTextColor(mCon.getResources().getColorStateList(R.color.color_gray));
	}

	/**
	 * 时间没有超过，要更新后显示的按钮文字。如已报名。
	 * 
	 * @param lower
	 * @param item
	 */
	public void changeBtnToResult(Button lower, final TeHuiMode item) {
		// Any previous listener is replaced, so the button opens the result screen (request code
		// 2372) for this item.
		lower.setText(mCon.getResources().getString(R.string.tehui_yibaoming));
		lower.setClickable(true);
		lower.setEnabled(true);
		lower.setTextColor(Color.parseColor("#ffffff"));
		lower.setPadding(0, 0, 0, 0);
		lower.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent1 = new Intent(mCon.getActivity(),
						GCP_Tehui_Result_Activity.class);
				intent1.putExtra("saleId", String.valueOf(item.iSaleId));
				intent1.putExtra("isAppRunning", true);
				intent1.putExtra("isApply", false);
				mCon.startActivityForResult(intent1, 2372);
			}
		});
	}

	/**
	 * 时间没有超过，要更新后显示的按钮文字。如 立即报名
	 * 
	 * @param lower
	 * @param item
	 */
	public void changeBtnToRegist(Button lower, final TeHuiMode item) {
		// Replaces any earlier listener; a tap reports the sign-up event to both analytics
		// services and opens the detail page with request code 2352.
		lower.setClickable(true);
		lower.setEnabled(true);
		lower.setTextColor(Color.parseColor("#ffffff"));
		lower.setText(mCon.getResources().getString(R.string.tehui_null));
		lower.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				StatService.onEvent(GCPApplication.getContext(), mCon
						.getString(R.string.lijibaoming), mCon
						.getString(R.string.lijibaoming_desc));
				MobclickAgent.onEvent(GCPApplication.getContext(), mCon
						.getString(R.string.lijibaoming), mCon
						.getString(R.string.lijibaoming_desc));
				Bundle bundle = new Bundle();
				bundle.putInt("saleId", item.iSaleId);
				bundle.putString("cityId", GCPUtils.getChangeCityId());
				bundle.putString("cityName", GCPUtils.getChangeFullCityName());
				Intent intent = new Intent(mCon.getActivity(),
						GCP_TeHui_Detail.class);
				intent.putExtras(bundle);
				mCon.startActivityForResult(intent, 2352);
			}
		});
	}

	/**
	 * Fixed countdown markup with every field at zero, shared by the list rows, the single-item
	 * form and its timer's finish.
	 */
	public static Spanned getTimeOverText() {
		return Html
				.fromHtml("<font color= '#999999'>距离结束：</font>"
						+ "<font color='#586c85'>00</font><font color='#999999'>天</font>"
						+ "<font color='#586c85'>00</font><font color='#999999'>时</font>"
						+ "<font color='#586c85'>00</font><font color='#999999'>分</font>"
						+ "</font><font color='#586c85'>00</font><font color='#999999'>秒</font>");
	}

	/**
	 * Callback of the shared list timer; when stopTimeCount is set it cancels that timer, yet this
	 * tick still advances the items and rebinds once.
	 */
	public void onTick(long millisUntilFinished, TimeCount host,
			TextView show) {
		if (stopTimeCount) {
			if (null != timeCount) {
				timeCount.cancel();
			}
		}
		updateTimeCount();
	}

	/**
	 * Nothing happens when the list timer runs out; rows already show ended items through the
	 * timeStart and timeEnd comparison in getView.
	 */
	public void onFinish(TimeCount host, TextView show, Object obj) {

	}

	/**
	 * 拼接带颜色的城市名和标题，中间用两个空格隔开
	 * 
	 * @param title 城市名
	 * @param context 标题
	 * @return
	 */
	private String joinTitle(String title, String context) {
		// The city part and the title part are coloured separately and joined with two spaces.
		return CommUtils.getColoredString(mCon.getActivity(), title,
				R.color.color_darkgray)
				+ "  "
				+ CommUtils.getColoredString(mCon.getActivity(), context,
						R.color.color_blue_586c85);
	}

	/**
	 * Only a single-item list that has already been bound, so that pic_one is set, gets its
	 * picture loaded again.
	 */
	public void reloadBitmapForOneTeHui() {
		//只有一个特惠，现显示的时候，才会保留这个数据！
		if (null != pic_one && dataList.size() == 1) {
			mImageFetcher.loadImage(pic_url_one, pic_one, true, pointLoadBitmap,
					imageWidth, imageHeight);
		}
	}

}
