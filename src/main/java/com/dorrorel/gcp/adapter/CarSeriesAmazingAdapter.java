/*
 * Feeds a sectioned list for one car series: a single header row, then one section of car rows per
 * sub-series, then dealer rows. The rows live in mList, an ordered list of Pairs whose first is
 * the section title and whose second is that section's row list; row positions are found by adding
 * up the sizes in order. The constructor builds mList once, and later sort or filter changes
 * rebuild only the trailing "dealers" pair before calling notifyDataSetChanged. getAmazingView
 * inflates one layout that holds header, car and dealer areas and switches their visibility by row
 * kind. The GCP_CarSeries host is shared state: its public fields (mSortState, mDealersState,
 * askPriceType, popups) are read and written here, and filter changes are posted to its handler as
 * codes 11, 12 and 21 to 23.
 */
package com.dorrorel.gcp.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.api.GCPUtils;
import com.dorrorel.gcp.api.Logger;
import com.dorrorel.gcp.bean.Cars;
import com.dorrorel.gcp.bean.ContrastInfo;
import com.dorrorel.gcp.bean.Dealer;
import com.dorrorel.gcp.bean.SectionListViewComposer;
import com.dorrorel.gcp.bean.SeriesImgInfo;
import com.dorrorel.gcp.bean.SeriesInfo;
import com.dorrorel.gcp.bean.SubSeries;
import com.dorrorel.gcp.common.CarContrastData;
import com.dorrorel.gcp.task.Gcp_Carseries_Handler;
import com.dorrorel.gcp.ui.Comm_ChoseCity;
import com.dorrorel.gcp.ui.GCP_AskPrice;
import com.dorrorel.gcp.ui.GCP_CarSeries;
import com.dorrorel.gcp.ui.GCP_New_Car;
import com.dorrorel.gcp.ui.MainActivity;
import com.dorrorel.gcp.widget.AmazingAdapter;
import com.dorrorel.gcp.widget.QuickShowWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance is the click, radio-check and touch listener for every row it binds, so onClick and
 * onCheckedChanged tell sources apart only by view ID.
 */
public class CarSeriesAmazingAdapter extends AmazingAdapter implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, View.OnTouchListener{
	// 用于保存车系数据
	private List<Pair> mList = null;
	/**
	 * All cars of all sub-series, joined in section order. Because the header takes position 0, a
	 * row at position p with 1 <= p <= mCarList.size() is mCarList.get(p - 1).
	 */
	private List<Cars> mCarList = null;
	/**
	 * The same list instance is kept inside the "dealers" Pair and is cleared and refilled on each
	 * rebuild. It stays null when the series has no sub-series.
	 */
	private List<Dealer> mDealerList = null;
	private LayoutInflater mInflater;
	private GCP_CarSeries mContext;
	private SeriesInfo mSeriesInfo;
	/**
	 * Assigned from the bound first dealer row's holder, so it is null until that row has been
	 * drawn.
	 */
	public Button mBtnCity;

	/**
	 * Taken from whichever row last bound the dealer filter header; setRbtnsState null-checks them
	 * because they are unset before that.
	 */
	private RadioButton mRbtnHot,mRbtnDistance, mRbtnPrice,mRbtnCompre,mRbtn4S;
	private View mTipView;
	/**
	 * Obtained only in the prompt branch of getAmazingView; the close-tip click later writes to
	 * it.
	 */
	private SharedPreferences startCount;

	
	/**
	 * Cleared when the user closes the tip. While false, the dealer header takes the prompt branch
	 * instead of the "no dealers in your city" tip.
	 */
	public boolean bShowTip  = true;  
	/**
	 * A price of "未上市" (checked case-insensitively) sets the host's askPriceType to "2", otherwise
	 * "1"; getAmazingView and the ask-price click both read it. The host must already be attached,
	 * since the inflater comes from getActivity().
	 */
	public CarSeriesAmazingAdapter(GCP_CarSeries context, SeriesInfo seriesInfo) {

		this.mContext = context;
		mSeriesInfo = seriesInfo;
		if(mSeriesInfo.getPrice().equalsIgnoreCase("未上市")){
			mContext.askPriceType = "2";
		}else{
			mContext.askPriceType = "1";
		}
		mInflater = mContext.getActivity().getLayoutInflater();
		mList = new ArrayList<Pair>();
		buildDataList();
		
	}
	
	
	/**
	 * The order matters. The header goes first so it is position 0, and cars come next so their
	 * positions start at 1. Dealers are added only when sub-series exist. Example: two sub-series
	 * of 3 and 2 cars plus 4 dealers give section sizes [1, 3, 2, 4].
	 */
	private void buildDataList() {

		// 添加All CarSeries Data
		buildHeaderData();
		if (mSeriesInfo.getSubSeries() != null) {
			buildCarsData(mSeriesInfo.getSubSeries());
			// The dealer list depends on the host's sort state at construction; a null list means
			// no "dealers" section is added at all.
			if (mSeriesInfo.getDealers(mContext.mSortState) != null) {
				buildDealersData(mSeriesInfo.getDealers(mContext.mSortState));
			}
		}
	}

	/**
	 * 添加 头-圖片
	 * */
	private void buildHeaderData() {
		

		/**
		 * The View Type of Header will be Add in first
		 * */
		View header = mInflater.inflate( R.layout.gcp_carseries_header,null);
		// The header section holds exactly one view, so it counts as one row. getAmazingView draws
		// the header from its own layout, and getItem returns null at position 0, so the view
		// stored here is not read by either.
		List<View> headerList = new ArrayList<View>();
		Pair<String, List> pair = new Pair<String, List>("header", headerList);
		headerList.add(header);
		mList.add(pair);

	}

	/**
	 * 添加Cars数据
	 * 
	 * @param series
	 *            用于保存SubSeries信息
	 */
	private void buildCarsData(List<SubSeries> series) {

		// Rebuilt from scratch. Section i of mList (i >= 1) is sub-series i - 1, titled by its
		// series name.
		mCarList = new ArrayList<Cars>();

		for (int i = 0; i < series.size(); i++) {

			SubSeries subSeries = series.get(i);

			String seriesName = subSeries.getSeriesName();

			List<Cars> cars = subSeries.getCars();
			// Cars are appended in the same order their sections are added, which keeps mCarList
			// indices aligned with flattened positions minus one.
			mCarList.addAll(cars);
			Pair<String, List<Cars>> pair = new Pair<String, List<Cars>>(
					seriesName, cars);
			mList.add(pair);

		}

	}

	/**
	 * 添加经销商数据
	 * 
	 * @param dealers
	 *            经销商列表
	 */
	private void buildDealersData(List<Dealer> dealers) {

		// The list object is reused rather than replaced, so the Pair built below and the field
		// always point to the same list.
		if (mDealerList == null) {

			mDealerList = new ArrayList<Dealer>();

		} else {

			mDealerList.clear();

		}
		// A null argument leaves the list empty, and getCount then adds one placeholder row for
		// the "no dealers" prompt.
		if (dealers != null) {
			mDealerList.addAll(dealers);
		}
		Pair<String, List<Dealer>> pair = new Pair<String, List<Dealer>>(
				"dealers", mDealerList);
		// On a rebuild after a sort or filter change, the old dealer section is still last, so it
		// is dropped first. This keeps exactly one dealer section at the end. On the first build
		// the last pair is a car section or the header.
		if (mList.get(mList.size() - 1).first.equals("dealers")) {

			mList.remove(mList.size() - 1);

		}

		mList.add(pair);

	}

	@Override
	public int getCount() {

		// Sums every section size. Example: sections [1, 3, 2, 4] give 10 rows.
		int count = 0;

		for (int i = 0; i < mList.size(); i++) {

			List list = (List) mList.get(i).second;

			int size = list.size();
			count += size;
		}

		// An empty dealer section adds one extra row that belongs to no section. It becomes the
		// null-item prompt row in getAmazingView. Example: [1, 3, 2, 0] give 6 + 1 = 7.
		if (mDealerList != null && mDealerList.size() == 0) {

			count++;

		}

		// With no cars, only the header row is shown, even if dealers exist; the ask-price logic
		// then treats a count of 1 as "no cars".
		if (mCarList == null || mCarList.size() == 0) {

			count = 1;

		}

		return count;
	}

	@Override
	public Object getItem(int position) {
		
		// Positions map as follows: 0 is the header (null); 1..mCarList.size() are cars; later
		// positions are dealers shifted by cars + 1. Example: with 5 cars, position 6 is dealer 0.
		// When the dealer list is empty, the position after the cars is the null placeholder row.
		Object obj;

		if (position == 0) {

			obj = null;

		} else if (position < mCarList.size() + 1) {

			obj = mCarList.get(position - 1);
		} else if (mDealerList.size() != 0) {

			obj = mDealerList.get(position - mCarList.size() - 1);

		} else if (mDealerList.size() == 0) {

			obj = null;

		} else {

			obj = null;

		}

		return obj;
	}

	@Override
	public long getItemId(int position) {
		// The position itself serves as the ID, since rows have no other stable key here.
		return position;
	}

	/**
	 * Does nothing; every row comes from SeriesInfo at construction or from a dealer rebuild.
	 */
	@Override
	protected void onNextPageRequested(int page) {

	}

	@Override
	protected void bindSectionHeader(View view, int position,
			boolean displaySectionHeader) {

		// Inside the car range, the inline section bar is titled with the sub-series name found
		// through getSectionForPosition. Positions past the cars leave the bar untouched.
		if (displaySectionHeader) {

			View sectionTitle = view.findViewById(R.id.section_cars);
			TextView sectionTextView = (TextView) sectionTitle
					.findViewById(R.id.tv_carseries_item_child_header_title);
			if (position < mCarList.size() + 1) {
				sectionTextView.setText((String) getSections()[getSectionForPosition(position)]);
				sectionTitle.setVisibility(View.VISIBLE);

			}

		}

	}

	@Override
	public View getAmazingView(int position, View convertView, ViewGroup parent) {

		// Every row uses the same layout. Each branch must set the visibility of all three areas,
		// because a recycled view keeps the previous row's state.
		final ViewHolder holder;
		if (convertView == null) {

			convertView = mInflater.inflate(R.layout.gcp_carseries_item, null);
			holder = new ViewHolder();
			initViewHolder(convertView, holder);

			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();

		}
		Object object = getItem(position);
		// Position 0 is always the header, whatever getItem returns.
		if (position == 0) {

			holder.headerView.setVisibility(View.VISIBLE);
			holder.carsView.setVisibility(View.GONE);
			holder.dealersView.setVisibility(View.GONE);

			holder.tvBrand.setText(mSeriesInfo.getBrandName());
			holder.tvLevel.setText(mSeriesInfo.getLevelName());

			// The image count is shown only for 5 or more images. INVISIBLE rather than GONE keeps
			// its space in the layout.
			if (mSeriesInfo.getImageNum() < 5) {
				holder.tvImgCount.setVisibility(View.INVISIBLE);
			} else {

				holder.tvImgCount.setText(String.valueOf(mSeriesInfo
						.getImageNum()));
				holder.tvImgCount.setVisibility(View.VISIBLE);
			}

			mContext.mImageFetcher
					.loadImage(mSeriesInfo.getImage(), holder.ivSeriesImg);
			// Both header controls route to onClick, which dispatches by ID to the image popup or
			// the ask-price screen.
			holder.ivSeriesImg.setOnClickListener(this);
			holder.btnAskPrice.setOnClickListener(this);

		} else if (object instanceof Cars) {

			holder.headerView.setVisibility(View.GONE);
			holder.carsView.setVisibility(View.VISIBLE);
			holder.dealersView.setVisibility(View.GONE);
			holder.carsView.findViewById(R.id.section_cars).setVisibility(
					View.GONE);

			Cars cars = (Cars) object;
			holder.tvSeriesName.setText(cars.getName());
			holder.tvCarLevel.setText(cars.getEngine_Trans());

			String mPrice="";
			// The guide price is split at "万": the number and the unit are written in separate
			// font tags. Example: "12.5万" becomes "12.5" followed by "  万". Prices without "万" are
			// wrapped as they are.
			if (cars.getGuidePrice().contains("万")) {
				mPrice = (String) cars.getGuidePrice().subSequence(0,
						cars.getGuidePrice().indexOf("万"));
				mPrice = "</font><font color= '"+mContext.getResources().getColor(R.color.color_darkgray)+"'>"+mPrice+"</font>"
						+ "<font color= '"+mContext.getResources().getColor(R.color.color_darkgray)+"'>  万</font>";
			}else{
				mPrice = cars.getGuidePrice();
				mPrice = "<font color= '"+mContext.getResources().getColor(R.color.color_darkgray)+"'>"+mPrice+"</font>";
			}

			holder.tvCarPrice.setText(Html.fromHtml(mPrice));

			// The car block's click opens that car; its tag carries the car ID that onClick reads
			// back.
			holder.carsView.findViewById(R.id.gcp_carseries_item_cars)
					.findViewById(R.id.ll_conditionresult_carSeriesLayout)
					.setOnClickListener(this);

			holder.carsView.findViewById(R.id.gcp_carseries_item_cars)
					.findViewById(R.id.ll_conditionresult_carSeriesLayout)
					.setTag(cars.getId());

			// The plus button's tag is the row position, not the car, so onClick recovers the car
			// with getItem and the title with getSectionForPosition.
			holder.ivPlusBtn.setTag(position);
			holder.ivPlusBtn.setOnClickListener(this);

			// Cars already in the comparison list show the "added" drawable and cannot be clicked.
			// Both branches set every property because views are recycled.
			if (CarContrastData.isAdded(cars.getId())) {

				holder.ivPlusBtn
						.setBackgroundResource(R.drawable.list_item_contrast_c);
				holder.ivPlusBtn.setClickable(false);
				holder.ivPlusBtn.setFocusable(false);

			} else {

				holder.ivPlusBtn
						.setBackgroundResource(R.drawable.list_item_contrast_selector);
				holder.ivPlusBtn.setClickable(true);
				holder.ivPlusBtn.setFocusable(true);
			}
		} else if (object instanceof Dealer) {

			holder.headerView.setVisibility(View.GONE);
			holder.carsView.setVisibility(View.GONE);
			holder.dealersView.setVisibility(View.VISIBLE);

			// Only the first dealer row (position cars + 1) shows the filter/sort header. It wires
			// the radio groups to this adapter and keeps references to its buttons in fields for
			// setRbtnsState, onTouch and onClick.
			if (position == mCarList.size() + 1) {

				holder.dealersView.findViewById(R.id.gcp_carseries_header_dealers).setVisibility(View.VISIBLE);
				holder.rgTypes.setOnCheckedChangeListener(this);
				holder.rgSort.setOnCheckedChangeListener(this);
				holder.btnCloseTip.setOnClickListener(this);
				mRbtn4S = holder.rb4S;
				mRbtnCompre = holder.rbCompre;
				mRbtnDistance = holder.rbDistance;
				mRbtnHot = holder.rbHot;
				mRbtnPrice = holder.rbPrice;
				mTipView = holder.tipView;
				mBtnCity = holder.btnCity;
				mBtnCity.setText(GCPUtils.getChangeCityName());
				mRbtnDistance.setOnTouchListener(this);//为定位按钮添加触摸事件监听器
				mBtnCity.setOnClickListener(this);
				setRbtnsState();
				// The location tip needs three conditions: getCurrentCity() is 0, the tip has not
				// been closed, and the user's city name differs from the series area name.
				if(mSeriesInfo.getCurrentCity() == 0 && bShowTip == true && !GCPUtils.cityNameStr.equalsIgnoreCase(mSeriesInfo.getAreaName())){
					Logger.i(TAG,"state = "+Gcp_Carseries_Handler.DATA_STATE);
					// The tip is filled only when the handler's data state reports dealers loaded.
					// tip1 names the user's city as having no dealers, and tip2 names the area
					// actually shown, or is hidden when that name is null or empty.
					if(Gcp_Carseries_Handler.DATA_STATE == Gcp_Carseries_Handler.DEALERS_NEW_DATA || Gcp_Carseries_Handler.DATA_STATE==Gcp_Carseries_Handler.DEALERS_READY){
						holder.tvTip1.setText(GCPUtils.cityNameStr + "没有此车的经销商");
						if(mSeriesInfo.getAreaName() == null ||"".equalsIgnoreCase(mSeriesInfo.getAreaName())){
							holder.tvTip2.setVisibility(View.GONE);
						}else{
							holder.tvTip2.setText("以下显示的是"+mSeriesInfo.getAreaName()+"的经销商");
							holder.tvTip2.setVisibility(View.VISIBLE);
						}
						holder.tvTip1.setVisibility(View.VISIBLE);
						holder.tvPrompt.setVisibility(View.GONE);
						holder.btnCloseTip.setVisibility(View.VISIBLE);
						holder.tipView.setVisibility(View.VISIBLE);
						holder.tipView.setTag(holder.tipView);
					}else{
						holder.tipView.setVisibility(View.GONE);
						// The tip stays hidden while data is not ready, and bShowTip remains true
						// so it can appear once loading finishes.
						bShowTip = true;
					}
				}else if((mSeriesInfo.getCurrentCity() == 1 ||bShowTip == false)){
					startCount = mContext.parentActivity.getSharedPreferences("startCount", Context.MODE_PRIVATE);
					if(startCount.getInt("startCount", 1)>=5){
						holder.tvPrompt.setText("电话咨询将有机会赢取千元油卡每周抽取10人，请保持电话畅通");
						holder.tvTip1.setVisibility(View.GONE);
						holder.tvTip2.setVisibility(View.GONE);
						holder.tvPrompt.setVisibility(View.VISIBLE);
						holder.tipView.setVisibility(View.VISIBLE);
						holder.btnCloseTip.setVisibility(View.VISIBLE);
						holder.btnCloseTip.setTag(holder.tvPrompt);
					}else{
						holder.tipView.setVisibility(View.GONE);
					}
				}
			}else{
				holder.dealersView.findViewById(R.id.gcp_carseries_header_dealers).setVisibility(View.GONE);
			}
			// The last row of the list has no divider below it.
			if(position == getCount()-1){
				holder.ivDealerDivider.setVisibility(View.GONE);	
			}else{
				holder.ivDealerDivider.setVisibility(View.VISIBLE);
			}
			Dealer dealer = (Dealer) object;
			holder.ivTag.setVisibility(View.GONE);
			holder.tvDealerName.setText(dealer.getStrName());
			String priceByDealer = dealer.getPriceByDealer();
			// Same split as car prices, but the suffix is "  万起". Example: "9.8万" shows "9.8" then
			// "  万起".
			if (priceByDealer.contains("万")) {
				priceByDealer = priceByDealer.substring(0, priceByDealer.indexOf("万"));
				holder.tvDealerPrice.setText(Html.fromHtml("<font color= '"+mContext.getResources().getColor(R.color.color_darkgray)+"'>"+priceByDealer + "</font>" 
						+"<font color= '"+mContext.getResources().getColor(R.color.color_darkgray)+"'>  万起</font>"));
			}else{
				holder.tvDealerPrice.setText(Html.fromHtml(("<font color= '"+mContext.getResources().getColor(R.color.color_darkgray)+"'>" + priceByDealer)));
			}
			
			// A positive permission value shows the recommend tag, and zero hides it.
			if(dealer.getbPermission() == 0){
				holder.ivRecommondTag.setVisibility(View.GONE);
			}else if(dealer.getbPermission()>0){
				holder.ivRecommondTag.setVisibility(View.VISIBLE);
			}
			holder.tvDealerAddr.setText(dealer.getStrAddress());

			// Must run after the tag visibility and price text are set, because it measures those
			// two views to size the name.
			setMaxLength(holder);
			holder.dealersView.findViewById(R.id.gcp_carseries_item_dealers)
					.setVisibility(View.VISIBLE);

			holder.dealersView.findViewById(R.id.ll_dealer_item)
					.setOnClickListener(this);

			// The position tag lets onClick fetch the Dealer through getItem.
			holder.dealersView.findViewById(R.id.ll_dealer_item).setTag(
					position);

		} else if (object == null && getCount() != 1) {

			holder.headerView.setVisibility(View.GONE);
			holder.carsView.setVisibility(View.GONE);
			holder.dealersView.setVisibility(View.VISIBLE);

			holder.dealersView.findViewById(R.id.gcp_carseries_header_dealers).setVisibility(View.VISIBLE);

			holder.dealersView.findViewById(R.id.gcp_carseries_item_dealers).setVisibility(View.GONE);

			if(mContext.mDealersState == 11){
				holder.tvPrompt.setText("您所在地区暂无4S店");
			}else if(mContext.mDealersState == 12){
				holder.tvPrompt.setText("您所在地区暂无综合店");	
			};
			holder.tipView.setVisibility(View.VISIBLE);
			holder.tvTip1.setVisibility(View.GONE);
			holder.tvTip2.setVisibility(View.GONE);
			holder.tvPrompt.setVisibility(View.VISIBLE);
			holder.btnCloseTip.setVisibility(View.INVISIBLE);
			holder.rgTypes.setOnCheckedChangeListener(this);
			holder.rgSort.setOnCheckedChangeListener(this);
			holder.btnCloseTip.setOnClickListener(this);
			mRbtn4S = holder.rb4S;
			mRbtnCompre = holder.rbCompre;
			mRbtnDistance = holder.rbDistance;
			mRbtnHot = holder.rbHot;
			mRbtnPrice = holder.rbPrice;
			mTipView = holder.tipView;
			mBtnCity = holder.btnCity;
			mRbtnDistance.setOnTouchListener(this);//为定位按钮添加触摸事件监听器
			mBtnCity.setText(GCPUtils.getChangeCityName());
			mBtnCity.setOnClickListener(this);
			setRbtnsState();
			
		}
		// For a series not yet on sale, a header-only list shows the host's "no cars" text and
		// turns the ask-price button into a "notify me at launch" button. Otherwise the normal
		// button style is restored. This runs for every row, but it only touches header widgets.
		if(mContext.askPriceType.equalsIgnoreCase("2")){//1代表现价，2代表未上市
			if(getCount() == 1){
				mContext.tv_series_no_cars.setVisibility(View.VISIBLE);
				holder.tvAllCars.setVisibility(View.GONE);
				holder.btnAskPrice.setBackgroundResource(R.drawable.btn_blue_long_new_selector);
				holder.btnAskPrice.setText("上市通知我");
			}else{
				holder.btnAskPrice.setBackgroundResource(R.drawable.btn_ask_price_selector);
				holder.tvAllCars.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}

	@Override
	public void configurePinnedHeader(View header, int position, int alpha) {
		// The pinned bar changes with the top position. At the header it is blank and has no
		// background. In the car range it shows the sub-series title, the compare label and the
		// letter-bar background. Past the cars, when a dealer list exists, it is blank and the
		// host's own dealer header view is shown instead. Visibility is changed only when it
		// differs.
		View headerSection = header.findViewById(R.id.rl_section_header);
		if(position == 0){
			if(mContext.mDealersHeaderView.getVisibility() == View.VISIBLE){
				mContext.mDealersHeaderView.setVisibility(View.GONE);
			}
			((TextView) headerSection.findViewById(R.id.tv_carseries_item_child_header_title)).setText(null);
			((TextView) headerSection.findViewById(R.id.tv_carseries_item_child_header_duibi)).setText(null);
			headerSection.setBackgroundResource(0); // 修改悬浮时背景
		}else if(position < mCarList.size()+1){
			((TextView) headerSection.findViewById(R.id.tv_carseries_item_child_header_title)).setText((String)getSections()[getSectionForPosition(position)]);
			((TextView) headerSection.findViewById(R.id.tv_carseries_item_child_header_duibi)).setText(mContext.getString(R.string.gcp_series_compare));
			headerSection.setBackgroundResource(R.drawable.brand_car_letterbar); // 修改悬浮时背景
			if(mContext.mDealersHeaderView.getVisibility() == View.VISIBLE){
				mContext.mDealersHeaderView.setVisibility(View.GONE);
			}
		}else if(mSeriesInfo.getDealers(mContext.mSortState) != null){
			((TextView) headerSection.findViewById(R.id.tv_carseries_item_child_header_title)).setText(null);
			((TextView) headerSection.findViewById(R.id.tv_carseries_item_child_header_duibi)).setText(null);
			headerSection.setBackgroundResource(0); // 修改悬浮时背景
			if(mContext.mDealersHeaderView.getVisibility() != View.VISIBLE){
				mContext.mDealersHeaderView.setVisibility(View.VISIBLE);
			}
		}

	}
	
	// SectionIndexer 的三个方法
	@Override
	public int getPositionForSection(int section) {
	    // The section is clamped into [0, size - 1], and the sum of the sizes of all earlier
	    // sections is returned. Example: with [1, 3, 2, 4], section 2 gives 1 + 3 = 4. The final
	    // return is reached only when mList is empty.
	    if (section < 0) {
	        section = 0;
	    }
	    if (section >= mList.size()) {
	        section = mList.size() - 1;
	    }
	    int c = 0;
	    for (int i = 0; i < mList.size(); i++) {
	       if (section == i) { 
	            return c;
	        }
	        c += ((List) mList.get(i).second).size();
	    }
	    return 0;
	}

	 @Override
	    public int getSectionForPosition(int position) {
	        // Walks the cumulative ranges. Example: with [1, 3, 2, 4], position 5 falls in neither
	        // [0,1) nor [1,4) but in [4,6), so the result is 2. It returns -1 past the last
	        // section, such as for the extra empty-dealer row.
	        int c = 0;
	        for (int i = 0; i < mList.size(); i++) {
	            if (position >= c && position < c + ((List) mList.get(i).second).size()) {
	                return i;
	            }
	            c += ((List) mList.get(i).second).size();
	        }
	        return -1;
	    }

	  @Override
	    public Object[] getSections() {
	        // Titles in mList order: "header", each sub-series name, then "dealers" when that
	        // section exists.
	        String[] sections = new String[mList.size()];
	        for (int i = 0; i < mList.size(); i++)
	            sections[i] = (String) mList.get(i).first;
	        return sections;
	    }


	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
	
		// Sort codes are 21 (distance/location), 22 (hot) and 23 (price); dealer-type codes are 11
		// (4S) and 12 (the other type). A code is stored on the host and sent as a handler message
		// only when it changes. setChecked calls from setRbtnsState therefore do not trigger
		// another load.
		switch (checkedId) {
		case R.id.rb_sort_hot_dealers_header: //热销
			if(mContext.mSortState != 22){
				mContext.mSortState = 22;
				mContext.mHandler.sendEmptyMessage(22);
			}
			break;
		case R.id.rb_sort_distance_dealers_header: //距离 -- 更名为定位
			if(mContext.mSortState != 21){
				mContext.mSortState = 21;
				mContext.mHandler.sendEmptyMessage(21);
			}
			break;
		case R.id.rb_sort_price_dealers_header: //价格
			if(mContext.mSortState != 23){
				mContext.mSortState = 23;
				mContext.mHandler.sendEmptyMessage(23);
			}
			break;
		case R.id.rb_4s_dealers_header:
			if(mContext.mDealersState != 11){
				mContext.mDealersState = 11;
				mContext.mHandler.sendEmptyMessage(11);
			}
			break;
		case R.id.rb_compre_dealers_header:
			if(mContext.mDealersState != 12){
				mContext.mDealersState = 12;
				mContext.mHandler.sendEmptyMessage(12);
			}
			break;
		default:
			break;
		}
		// Calls the host's own setRbtnsState after any check change, whether or not a message was
		// sent.
		mContext.setRbtnsState();
	}

	public void setRbtnsState(){
		// Checks the buttons that match the host's current type and sort codes. Values other than
		// 11/12 or 21 to 23 leave the buttons unchanged.
		if(mContext.mDealersState == 11){
			if(mRbtn4S != null){
				mRbtn4S.setChecked(true);}
		}else if(mContext.mDealersState == 12){
			if(mRbtnCompre != null){
				mRbtnCompre.setChecked(true);
			}
		};
		if(mContext.mSortState == 21){
			if(mRbtnDistance != null){
				mRbtnDistance.setChecked(true);
			}
		}else if(mContext.mSortState == 22){
			if(mRbtnHot != null){
				mRbtnHot.setChecked(true);
			}
		}else if(mContext.mSortState == 23){
			if(mRbtnPrice != null){
				mRbtnPrice.setChecked(true);
			}
		};
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view ID to the image popup, ask-price screen, comparison add, car page,
		// dealer popup, city chooser or tip close.
		Resources res = mContext.parentActivity.getResources();
		switch(v.getId()){
		case R.id.img_series:
			// Ignored while a popup is showing or when the series has no images. The event is
			// reported to both analytics services.
			if (mContext.isWidgetShow){
				return;
			}
			if(mSeriesInfo.getImageNum() == 0){//没有图片不可点击
				return;
			}
			StatService.onEvent(mContext.parentActivity, res.getString(R.string.tupian), res.getString(R.string.tupian_desc));
			MobclickAgent.onEvent(mContext.parentActivity, res.getString(R.string.tupian), res.getString(R.string.tupian_desc));
			
			// Navigation is disabled and the overlay is shown while the popup is open. The dismiss
			// listener undoes both, cancels any image task and releases the image adapter and
			// list.
			MainActivity.isNagetionEnable = false;
			mContext.mIv_loseResume.setVisibility(View.VISIBLE);
			mContext.mQuickWidget = new QuickShowWidget(mContext.iPopWindowHeight, 
					mContext.iniQuickWidgetContentView(),
					new PopupWindow.OnDismissListener() {
						@Override
						public void onDismiss() {
							if(mContext.mSeriesTask != null){
								mContext.mSeriesTask.cancel(true);
								mContext.mSeriesTask = null;
							}
							mContext.mQuickWidget = null;
							mContext.mAdapter = null;
							if(mContext.list_bigImage != null){
								mContext.list_bigImage.clear();
								mContext.list_bigImage = null;
							}
							mContext.mIv_loseResume.setVisibility(View.GONE);

							mContext.isWidgetShow = false;
							MainActivity.isNagetionEnable = true;
						}
					});
			mContext.mQuickWidget.show(MainActivity.ActionView);
			mContext.isWidgetShow = true;
			// When the cover images are not loaded yet, the image task is started once; the null
			// check keeps a second tap from starting another while one exists. Otherwise the image
			// adapter is built directly from the cached images.
			if (null == mContext.mCarSeriesCoverImages) {
				//Initial the Task
				if(mContext.mSeriesTask == null){
					mContext.mSeriesTask = mContext.new GetSeriesImageTask();
					mContext.mSeriesTask.execute("");
				}
			} else {
				if (mContext.mCarSeriesCoverImages.list_typeImage.size() > 0) {
					mContext.mCarSeriesId = mContext.mCarSeriesCoverImages.strSeries;
					List<SeriesImgInfo> list = mContext.mCarSeriesCoverImages.list_typeImage
							.get(0).list;
					// Fewer than 5 images of the first type gets an adapter with null and a hidden
					// page indicator. This matches the header's rule of showing the count only
					// from 5 images.
					if (list.size() < 5) {
						mContext.mAdapter = mContext.new CarSeriesImageAdapter(null);
						if(mContext.mPageSelect != null){
							mContext.mPageSelect.setVisibility(View.INVISIBLE);
						}
					} else {
						if(mContext.list_bigImage == null){
							mContext.list_bigImage = new ArrayList<SectionListViewComposer>();
						}else{
							mContext.list_bigImage.clear();
						}
						// Each image becomes a description and big-image pair in list_bigImage,
						// which is reused and cleared if it already exists.
						for (int i = 0; i < list.size(); i++) {
							mContext.list_bigImage.add(new SectionListViewComposer(
									list.get(i).strDescription, list
											.get(i).strDigImag));
						}
						mContext.mAdapter = mContext.new CarSeriesImageAdapter(
								list);
					}
				} else {
					mContext.mAdapter = mContext.new CarSeriesImageAdapter(null);
				}
				mContext.mProgressBar.setVisibility(View.INVISIBLE);
				mContext.mViewPage.setAdapter(mContext.mAdapter);
			}
			break;
		case R.id.btn_ask_price:
			StatService.onEvent(mContext.parentActivity, res.getString(R.string.chexingxundijia), res.getString(R.string.chexingxundijia_desc));
			MobclickAgent.onEvent(mContext.parentActivity, res.getString(R.string.chexingxundijia), res.getString(R.string.chexingxundijia_desc));
			Bundle localBundle = new Bundle();
			localBundle.putString("carId", "");
			localBundle.putString("dealerId", "");
			localBundle.putString("seriesId", String.valueOf(mContext.carParentSeriesId));
			// Type "2" (notify at launch) is sent only when the series is not yet on sale and
			// there are no car rows. Otherwise the type is "1", the same as for listed series.
			if(mContext.askPriceType.equals("2")){
				if(mCarList == null || getCount() == 1){
					localBundle.putString("type", "2");
				}else{
					localBundle.putString("type", "1");
				}
			}else{
				localBundle.putString("type", "1");
			}
			
			localBundle.putString("from", "series");
			localBundle.putString("carName", mSeriesInfo.getName());
			Intent intent = new Intent();
			intent.putExtras(localBundle);
			intent.setClass(mContext.parentActivity, GCP_AskPrice.class);
			// Started through the host with request code 2355, so the host receives the result.
			mContext.startActivityForResult(intent, 2355);
			break;
		case R.id.plusBtn:
			// The tag holds the row position. The comparison title is the sub-series name, a space
			// and the car name, e.g. a section "A" and a car "B" give "A B".
			int carsPos = (Integer) v.getTag();
			Cars car= (Cars) getItem(carsPos);
			StatService.onEvent(mContext.parentActivity, res.getString(R.string.chexitianjiaduibi), res.getString(R.string.chexitianjiaduibi_desc));
			MobclickAgent.onEvent(mContext.parentActivity, res.getString(R.string.chexitianjiaduibi), res.getString(R.string.chexitianjiaduibi_desc));
			ContrastInfo cInfo = new ContrastInfo();
			cInfo.setCarId(car.getId());
			cInfo.setSeriesId(String.valueOf(mContext.carParentSeriesId));
			cInfo.setSeriesImgUrl(mSeriesInfo.getImage());
			cInfo.setCarTitle((String) getSections()[getSectionForPosition(carsPos)]+" "+car.getName());
			int status = CarContrastData.updataHistory(cInfo);
			// 已加入对比
			if (status == 3) {
				Toast.makeText(mContext.parentActivity, mContext.parentActivity.getResources().getString(R.string.contrast_show_add), Toast.LENGTH_SHORT).show();
				v.setBackgroundResource(R.drawable.list_item_contrast_c);
				v.setClickable(false);
				v.setFocusable(false);

				MainActivity.bv_active.show();
				MainActivity.bv_active.setText(String.valueOf(CarContrastData.contrastDataList.size()));
				CarContrastData.saveNewStatic(mContext.parentActivity, true);

			} else // toast
			{
				if(status == 1){
					Toast.makeText(mContext.parentActivity, mContext.parentActivity.getResources().getString(R.string.contrast_show_add6), Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.ll_conditionresult_carSeriesLayout:
			// The tag set in getAmazingView is the car ID. The car page is opened as a fragment
			// through the parent activity with the series ID and "series" as the page type.
			Bundle bundle = new Bundle();
			String carid = (String) v.getTag();
			bundle.putString("carid", carid);
			bundle.putInt("seriesid", mContext.carParentSeriesId);
			bundle.putString("pagetype", "series");
			GCP_New_Car newCar = new GCP_New_Car();
			newCar.setArguments(bundle);
			mContext.parentActivity.dumpToNext(newCar, "GCP_Car");
			break;
		case R.id.ll_dealer_item:
			if (mContext.isWidgetShow){
				return;
			}
			
			StatService.onEvent(mContext.parentActivity, res.getString(R.string.jingxiaoshangxinxi), res.getString(R.string.jingxiaoshangxinxi_desc));
			MobclickAgent.onEvent(mContext.parentActivity, res.getString(R.string.jingxiaoshangxinxi), res.getString(R.string.jingxiaoshangxinxi_desc));
			Logger.i(TAG, "经销商Item被点击了，id="+v.getTag());
			
			// The tag holds the row position, which getItem maps back to the Dealer. The popup is
			// then shown with the same navigation and overlay handling as the image popup.
			int dealerPos = (Integer) v.getTag(); 
			final Dealer dealer = (Dealer) getItem(dealerPos);
			
			mContext.mIv_loseResume.setVisibility(View.VISIBLE);
			
			MainActivity.isNagetionEnable = false;
			mContext.mQuickWidget_dealer = new QuickShowWidget(mContext.parentActivity,
					mContext.initDealerQuickWidgetContentView(),
					R.dimen.common_popwindow_height,
					new PopupWindow.OnDismissListener() {

						@Override
						public void onDismiss() {
							mContext.mQuickWidget_dealer = null;
							mContext.mIv_loseResume.setVisibility(View.GONE);
							mContext.isWidgetShow = false;
							MainActivity.isNagetionEnable = true;
						}
					});
			mContext.mQuickWidget_dealer.show(MainActivity.ActionView);
			mContext.isWidgetShow = true;
			
			String strDealerType_4s = mContext.parentActivity.getResources().getString(R.string.dealer_type_4s);
			
			// The host's dealer detail views are filled only when the current sort state has a
			// dealer list. The 4S icon is chosen by comparing the dealer type with a resource
			// string, ignoring case.
			if (mSeriesInfo.getDealers(mContext.mSortState) != null) {
				if(dealer.getStrType().equalsIgnoreCase(strDealerType_4s)){
					mContext.mDealerTypeIcon.setImageResource(R.drawable.brand_car_dealer_4s);
				}
				else{
					mContext.mDealerTypeIcon.setImageResource(R.drawable.brand_car_dealer_zong);
				}
				mContext.mDealerName.setText(dealer.getStrName());
				mContext.mDealerFullName.setText(dealer.getStrFullName());
				
				String priceByDealer = dealer.getPriceByDealer();
				// The price keeps only the part before "万"; the unit is shown separately as " 万起".
				if (priceByDealer.contains("万")) {
					priceByDealer = priceByDealer.substring(0, priceByDealer.indexOf("万"));
				}
				mContext.mDealerBaojia.setText(priceByDealer);
				mContext.mDealerBaojiaSuf.setText(" 万起");
				mContext.mDealerAddress.setText(dealer.getStrAddress());
				mContext.mDealerPhone.setText(dealer.getStrTelephone());
				
				mContext.mDealeryouhui.setVisibility(View.GONE);
				
				String dealerInfoPhone = dealer.getStrTelephone();
				// The auth flag is shown when the dealer's phone contains a configured resource
				// string. INVISIBLE keeps its space otherwise.
				if(dealerInfoPhone.contains(mContext.getResources().getString(R.string.gcp_xcar_aouth_phone))){
					mContext.mAuthFlag.setVisibility(View.VISIBLE);
				}else{
					mContext.mAuthFlag.setVisibility(View.INVISIBLE);
				}
				
				// The coordinates, phone and an ask-price bundle (type "1", carrying this dealer's
				// ID) are stored as tags on the host's map, call and ask-price views.
				Bundle b = new Bundle();
				b.putString("lat", dealer.getStrLatitude());
				b.putString("lon", dealer.getStrLongitude());
				mContext.mDealerMap.setTag(b);
				mContext.mDealerAskPhone.setTag(dealer.getStrTelephone());
				Bundle askPriceBundle = new Bundle();
				askPriceBundle.putString("carId", "");
				askPriceBundle.putString("type", "1");
				askPriceBundle.putString("from", "series");
				askPriceBundle.putString("seriesId", String.valueOf(mContext.carParentSeriesId));
				askPriceBundle.putString("dealerId", dealer.getStrId());
				askPriceBundle.putString("carName", mSeriesInfo.getName());
				mContext.mDealerAskPrice.setTag(askPriceBundle);
			}
			break;
		case R.id.btn_city_dealers_header:
			// The city cannot be changed while the distance/location sort is checked. Otherwise
			// the city chooser starts through the host with request code 10.
			if(mRbtnDistance.isChecked()){
				Toast.makeText(mContext.parentActivity, R.string.gcp_car_can_not_change_city, Toast.LENGTH_SHORT).show();
			}else{
				Intent cityIntent = new Intent(mContext.parentActivity,Comm_ChoseCity.class);
				mContext.startActivityForResult(cityIntent, 10);
			}
			break;	
		case R.id.btn_close_tip_dealers_header:
			// The tag is tvPrompt only when the prompt branch set it. If that prompt is visible,
			// the stored start count is reset to 0, so the prompt is not shown until it reaches 5
			// again. The tip is hidden either way, and bShowTip is cleared.
			View promptTip = (View)v.getTag();
			if(mTipView != null ){
				if(promptTip != null && promptTip.getVisibility() == View.VISIBLE){
					SharedPreferences.Editor edit = startCount.edit();
					edit.putInt("startCount", 0);
					edit.commit();
				}
				mTipView.setVisibility(View.GONE);
				bShowTip  = false;
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Caches the sub-views of all three areas of the shared row layout, so each inflated view is
	 * searched only once.
	 */
	private class ViewHolder {

	
		// 头部图片区域控件
		View headerView;
		ImageView ivSeriesImg;
		TextView tvImgCount, tvImgCountSuf;
		TextView tvBrandPre, tvBrand;
		TextView tvLevelPre, tvLevel;
		Button btnAskPrice;
		TextView tvAllCars;

		// 用于车系界面
		View carsView;
		TextView tvSection;
		ImageView ivPlusBtn;
		TextView tvSeriesName;
		TextView tvCarLevel, tvCarPrice, tvCarPriceSuf;
		ImageView ivSeriesDivider;

		// 用于经销商界面
		View dealersView;
		// 用于tips和提示
		View tipView;
		// sort && dealers types
		RadioGroup rgTypes,rgSort;
		RadioButton rb4S,rbCompre,rbDistance,rbHot,rbPrice;
		Button btnCity;
		TextView tvTip1,tvTip2,tvPrompt;
		Button btnCloseTip;
		// dealers data
		ImageView ivTag;
		TextView tvDealerName;
		TextView tvDealerPrice;
		ImageView ivRecommondTag;
		TextView tvDealerAddr;
		ImageView ivDealerDivider;

	}

	/**
	 * Each lookup is scoped to the container of its area. The dealer filter controls all sit under
	 * gcp_carseries_header_dealers, which getAmazingView shows or hides as one unit.
	 */
	private void initViewHolder(View convertView, ViewHolder holder) {

		holder.headerView = convertView.findViewById(R.id.gcp_carseries_all_header);
		holder.ivSeriesImg = (ImageView) holder.headerView.findViewById(R.id.img_series);

		holder.tvImgCount = (TextView) holder.headerView.findViewById(R.id.tv_series_img_count);

		holder.tvBrandPre = (TextView) holder.headerView.findViewById(R.id.carBrandText);

		holder.tvBrand = (TextView) convertView.findViewById( R.id.gcp_carseries_all_header).findViewById(R.id.tv_brand_name);

		holder.tvLevelPre = (TextView) holder.headerView.findViewById(R.id.carLevelText);

		holder.tvLevel = (TextView) holder.headerView.findViewById(R.id.tv_level_name);

		holder.btnAskPrice = (Button) holder.headerView.findViewById(R.id.btn_ask_price);

		holder.tvAllCars = (TextView) holder.headerView.findViewById(R.id.tv_all_cars_header);

		holder.carsView = convertView.findViewById(R.id.rl_layout_cars_item);

		holder.tvSection = (TextView) holder.carsView.findViewById(R.id.section_cars).findViewById(R.id.tv_CarBrand_section_header);

		holder.ivPlusBtn = (ImageView) holder.carsView.findViewById(R.id.gcp_carseries_item_cars).findViewById(R.id.plusBtn);

		holder.tvSeriesName = (TextView) holder.carsView.findViewById(R.id.gcp_carseries_item_cars).findViewById(R.id.seriesDataName);

		holder.tvCarLevel = (TextView) holder.carsView.findViewById(R.id.gcp_carseries_item_cars).findViewById(R.id.tv_carlevel_cars_item);

		holder.tvCarPrice = (TextView) holder.carsView.findViewById(R.id.gcp_carseries_item_cars).findViewById(R.id.priceByFirm);

		holder.dealersView = convertView.findViewById(R.id.rl_layout_dealers_item);
		holder.tipView = convertView.findViewById(R.id.rl_layout_dealers_item).findViewById(R.id.rl_no_dealers_tip);
		holder.rgTypes = (RadioGroup) convertView.findViewById(R.id.gcp_carseries_header_dealers).findViewById(R.id.rg_types_dealers_header);
		holder.rgSort = (RadioGroup) convertView.findViewById(R.id.gcp_carseries_header_dealers).findViewById(R.id.rg_sort_dealers_header);
		holder.rb4S = (RadioButton) convertView.findViewById(R.id.gcp_carseries_header_dealers).findViewById(R.id.rb_4s_dealers_header);
		holder.rbCompre =(RadioButton) convertView.findViewById(R.id.gcp_carseries_header_dealers).findViewById(R.id.rb_compre_dealers_header);
		holder.rbDistance = (RadioButton) convertView.findViewById(R.id.gcp_carseries_header_dealers).findViewById(R.id.rb_sort_distance_dealers_header);
		holder.rbHot =  (RadioButton) convertView.findViewById(R.id.gcp_carseries_header_dealers).findViewById(R.id.rb_sort_hot_dealers_header);
		holder.rbPrice =(RadioButton)convertView.findViewById(R.id.gcp_carseries_header_dealers).findViewById(R.id.rb_sort_price_dealers_header);
		holder.btnCity = (Button)convertView.findViewById(R.id.gcp_carseries_header_dealers).findViewById(R.id.btn_city_dealers_header);
		holder.btnCloseTip = (Button) convertView.findViewById(R.id.gcp_carseries_header_dealers).findViewById(R.id.btn_close_tip_dealers_header);
		holder.tvTip1 = (TextView) convertView.findViewById(R.id.gcp_carseries_header_dealers).findViewById(R.id.tv_no_dealers_tip1_header);
		holder.tvTip2 = (TextView) convertView.findViewById(R.id.gcp_carseries_header_dealers).findViewById(R.id.tv_no_dealers_tip2_header);
		holder.tvPrompt = (TextView) convertView.findViewById(R.id.gcp_carseries_header_dealers).findViewById(R.id.tv_prompt_tip_header);

		holder.ivTag = (ImageView) convertView.findViewById(R.id.gcp_carseries_item_dealers).findViewById(R.id.iv_gcpcar_4s);

		holder.tvDealerName = (TextView) convertView.findViewById(R.id.gcp_carseries_item_dealers).findViewById(R.id.tv_gcpcar_dealername);
		holder.tvDealerPrice = (TextView) convertView.findViewById(R.id.gcp_carseries_item_dealers).findViewById(R.id.tv_gcpcar_price);
		holder.ivRecommondTag = (ImageView) convertView.findViewById(R.id.gcp_carseries_item_dealers).findViewById(R.id.gcp_carseries_tag_dealers);
		holder.tvDealerAddr = (TextView) convertView.findViewById(R.id.gcp_carseries_item_dealers).findViewById(R.id.tv_gcpcar_address);
		holder.ivDealerDivider = (ImageView) convertView.findViewById(R.id.gcp_carseries_item_dealers).findViewById( R.id.gcp_carseries_dealer_divider);

	}

	/**
	 * The name's maximum width is the screen width minus the price width, the tag width (counted
	 * only when the tag is visible) and 36dp of item padding. Example: screen 1080px, price 200px,
	 * tag 60px and 36dp as 108px give 712px.
	 */
	private void setMaxLength(ViewHolder holder) {
		GCPUtils.measureView(holder.ivRecommondTag);
		GCPUtils.measureView(holder.tvDealerPrice);
		int _RecommTagWidth = 0;
		if(holder.ivRecommondTag.getVisibility() == View.VISIBLE){
			_RecommTagWidth = holder.ivRecommondTag.getMeasuredWidth();
		}
		int _PriceWidth = holder.tvDealerPrice.getMeasuredWidth();
		// inflat()时Item之前的padding,dip和px转换
		int padding = GCPUtils.dip2px(mContext.getActivity().getApplicationContext(), 36.0F);
		holder.tvDealerName.setMaxWidth(GCPUtils.getScreenWidth(mContext.getActivity().getApplicationContext()) - _PriceWidth - _RecommTagWidth - padding);

	}
	
	/**
	 * 更新经销商数据
	 * @param dealers 经销商 list
	 */
	public void setNewDealers(List<Dealer> dealers){
		// Rebuilds the dealer section from mSeriesInfo for the host's current sort state, then
		// refreshes the list.
		buildDealersData(mSeriesInfo.getDealers(mContext.mSortState));
		notifyDataSetChanged();
	}
	/**
	 * 经销商排序
	 * @param sortRule 排序规则
	 * */
	public void sortByRule(int sortRule){
		// Same rebuild as setNewDealers; the dealers are taken from mSeriesInfo for the host's
		// current mSortState.
		buildDealersData(mSeriesInfo.getDealers(mContext.mSortState));
		notifyDataSetChanged();
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only ACTION_UP on the distance/location button does any work. The check state is read
		// before this tap changes it, so a button that is already checked means a repeated tap.
		int id = v.getId();
		switch(event.getAction()){
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_CANCEL:
			break;
		case MotionEvent.ACTION_UP:
			if(id == R.id.rb_sort_distance_dealers_header){//用checked属性判断是否为再次点击
				// Records whether hot or price was the active sort before switching, in the host's
				// flags.
				if(mRbtnHot.isChecked()){
					mContext.isFromHot = true;
					mContext.isFromPrice = false;
				}else if(mRbtnPrice.isChecked()){
					mContext.isFromHot = false;
					mContext.isFromPrice = true;
				};
				// On a first tap, the click is flagged and code 21 is sent. When the temporary
				// city ID differs from the current one, the event is consumed and the button is
				// not checked by this tap. A repeated tap sends 21 again.
				if(!mRbtnDistance.isChecked()){
					mContext.bDistanceClicked = true;
					mContext.mHandler.sendEmptyMessage(21);
					if(!GCPUtils.tempCityId.equalsIgnoreCase(GCPUtils.cityIdStr)){
						return true;
					}
				}else{ 
					mContext.mHandler.sendEmptyMessage(21);
				}
			}
			break;
		default:
			return false;
		}
		// Returning false lets the radio button handle the tap normally and change its check
		// state.
		return false;
	}

}
