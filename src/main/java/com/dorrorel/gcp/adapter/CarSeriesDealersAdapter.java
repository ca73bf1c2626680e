/*
 * Fills a list with one row per dealer of a car series, where each row's layout also holds a tip
 * header that only row 0 may show. The constructor copies the dealers in the sort order held by
 * the fragment's DealersView, and sort() swaps in the list for another order. getView binds the
 * name, price, address and call button, then sizes the name and places the address from measured
 * widths; row 0 may also get the tip built by dealWithHeaderView. Taps on the call and close
 * buttons come back to onClick, which dials, or hides the tip and records the dismissal in the
 * DealersView flags and the startCount preference.
 */
package com.dorrorel.gcp.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.api.GCPUtils;
import com.dorrorel.gcp.api.Logger;
import com.dorrorel.gcp.bean.Dealer;
import com.dorrorel.gcp.bean.SeriesInfo;
import com.dorrorel.gcp.ui.CarSeriesFragment;
import com.dorrorel.gcp.ui.view.DealersView;
import com.dorrorel.gcp.utils.PhoneUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for every call button and for the tip's close button, and onClick
 * tells them apart by view id.
 */
public class CarSeriesDealersAdapter extends BaseAdapter implements View.OnClickListener
{
    private static final String TAG = CarSeriesDealersAdapter.class.getSimpleName();
	
	/**
	 * Tip kinds are stored as a tag on the close button so onClick knows which DealersView flag to
	 * clear.
	 */
	private static final int TYPE_TIP_NO_DEALER = 1;
	private static final int TYPE_TIP_PROMPT = 2;

	private SeriesInfo mInfo;
	private List<Dealer> mDealerList;
	private CarSeriesFragment mFragment;
	private LayoutInflater mInflater;
	
	/**
	 * Holds the "startCount" int, read with default 1. Row 0 builds a header when it is at least
	 * 5, the prompt text shows only above 5, and closing the prompt writes 0.
	 */
	private final SharedPreferences mStartSp;
	
	private DealersView mDealersHolder;
	
	/**
	 * The fragment must be attached, since its activity supplies the preferences and the inflater;
	 * dealers are copied into a fresh ArrayList.
	 */
	public CarSeriesDealersAdapter(CarSeriesFragment fragment, SeriesInfo info) 
	{
		mFragment = fragment;
		mInfo = info;
		mDealersHolder = mFragment.getDealersHolder();
		mStartSp = mFragment.getActivity().getSharedPreferences("startCount",  Context.MODE_PRIVATE);
		
		mInflater = mFragment.getActivity().getLayoutInflater();
		mDealerList = new ArrayList<Dealer>();
		mDealerList.addAll(mInfo.getDealers(mFragment.getDealersHolder().getSortType()));
	}

	/**
	 * The count follows the series' dealer number rather than the list size; with zero dealers one
	 * row is still reported, so the no-dealer header has a place to show.
	 */
	@Override
	public int getCount() 
	{
		if(mInfo.getDealerNum() == 0)
		    return 1;
		
		return mInfo.getDealerNum();
	}

	/**
	 * Returns null for that single placeholder row, and getView takes null as the cue to hide the
	 * dealer part.
	 */
	@Override
	public Object getItem(int position) 
	{
		if(mInfo.getDealerNum() == 0)
		    return null;
		
		return mDealerList.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		Dealer dealer = (Dealer) getItem(position);
		ViewHolder holder = null;

		// Rows are recycled: the holder is built once per inflated view and reused through its
		// tag, so every visibility below is set on both branches.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.gcp_car_series_dealer_item_new, null);
			holder = new ViewHolder();
			initHolder(convertView, holder);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		if (dealer != null) {
			holder.tvName.setText(dealer.getStrName());
			
			// A positive permission value shows the tag icon, and its width then also counts
			// against the name in setMaxLength.
			if(dealer.getbPermission() > 0){
				holder.ivTag.setVisibility(View.VISIBLE);
			}else{
				holder.ivTag.setVisibility(View.GONE);
			}
			
			String distance = "";
			// 21: sorted by distance
			if(mDealersHolder.getSortType() == 21) {
				distance = dealer.getfDistance() + "km | ";
			}
			
			String priceByDealer = dealer.getPriceByDealer();
			// A price containing 万 is cut just before that character and rebuilt as three colored
			// parts: the optional distance prefix, the number and a fixed suffix. For "12.5万" the
			// number part is "12.5".
			if (priceByDealer.contains("万")) {
				priceByDealer = priceByDealer.substring(0, priceByDealer.indexOf("万"));
				holder.tvDisAndPrice.setText(Html.fromHtml(GCPUtils.getColoredString(mFragment.getActivity(), distance, R.color.color_gray)
								+ GCPUtils.getColoredString(mFragment.getActivity(),priceByDealer, R.color.color_00aead)
								+ GCPUtils.getColoredString(mFragment.getActivity(), "万起", R.color.color_darkgray)));
			} else {
				// Any other price string is shown whole in one color, without the distance prefix.
				holder.tvDisAndPrice.setText(Html.fromHtml("<font color= '" + mFragment.getResources().getColor(R.color.color_darkgray) + "'>" + priceByDealer));
			}
			holder.tvAddr.setText(dealer.getStrAddress());
			// The dealer is stored on the button's tag so the shared onClick knows which number to
			// dial.
			holder.btnCall.setOnClickListener(this);
			holder.btnCall.setTag(dealer);
			
			// Both run after the texts are set, because they measure the price and tag views as
			// now filled.
			setMaxLength(holder);
			setAddrPos(holder);
			
			holder.item.setVisibility(View.VISIBLE);
			holder.header.setVisibility(View.GONE);
		} else{
			holder.item.setVisibility(View.GONE);
			holder.header.setVisibility(View.VISIBLE);
		}

		// Only row 0 can carry the tip header, and only when there are no dealers, the current
		// city value is 0, or startCount is at least 5. With 3 dealers, a nonzero city and
		// startCount 2, row 0 skips the header and just shows its divider.
		if(position == 0 && 
		        (mInfo.getDealerNum() == 0 ||
		         mInfo.getCurrentCity() == 0 || 
		         mStartSp.getInt("startCount", 1) >= 5))  {
		    dealWithHeaderView(mInfo, holder);
		    
		    // The close button keeps the whole row under this key, and onClick looks the header up
		    // inside it to hide it.
		    holder.btnClose.setTag(R.id.rl_header_car_series_item_new, convertView);
		    holder.btnClose.setOnClickListener(this);
		} else if(position == 0){
			holder.ivDividerBetween.setVisibility(View.VISIBLE);
		}else{
			// Every other row hides the divider, so a recycled row-0 view does not carry its
			// divider to another position.
			holder.ivDividerBetween.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		
		case R.id.btn_gcpcar_new_phone: {
		    Dealer dealer = (Dealer) v.getTag();
		    if(dealer != null) {
		    	Log.i("hmm", "phone type result = " + dealer.getPhoneType());
		        PhoneUtils.dialWithExtension(mFragment.getActivity(), dealer.getStrTelephone(), dealer.getPhoneType());
		    }
		    break;
		}
		
        case R.id.btn_close_tip_car_series_new: {
            Logger.i(TAG, "------关闭Tip-----");
            
            View tipView = (View) v.getTag(R.id.rl_header_car_series_item_new);
            tipView = tipView.findViewById(R.id.rl_header_car_series_item_new);
            
            // The tip kind was tagged by dealWithHeaderView. Clearing the DealersView flag keeps
            // this tip from returning when rows are rebound.
            Integer type = (Integer) v.getTag(R.id.tv_no_dealers_in_city_car_series_new);
            if(type == TYPE_TIP_NO_DEALER){
                mDealersHolder.setBShowNoDealerTip(false);
            } else {
                mDealersHolder.setBShowPromptTip(false);
                
                // Dismissing the prompt also resets startCount to 0, so the startCount test in
                // getView fails until the count reaches 5 again.
                SharedPreferences.Editor sEditor = mStartSp.edit();
                sEditor.putInt("startCount", 0);
                sEditor.commit();
            }

            // Only this row's header is hidden now; the cleared flag covers later binds.
            tipView.setVisibility(View.GONE);
            break;
        }
		}
	}

	/**
	 * Unlike the constructor, this takes the series' list for the new order directly instead of
	 * copying it, then redraws every row.
	 */
	public void sort(int sortType) {
		mDealerList = mInfo.getDealers(sortType);
		notifyDataSetChanged();
	}

	/**
	 * The first group binds the dealer row and the second the tip header. One layout holds both,
	 * and getView or dealWithHeaderView picks which one is visible.
	 */
	private class ViewHolder {
	    View item;
		TextView tvName;
		TextView tvDisAndPrice;
		TextView tvAddr;
		Button btnCall;
		ImageView ivTag;
		
		View header;
		TextView tvNoDealerInCity;
		TextView tvDealerInPro;
		TextView tvPrompt;
		Button btnClose;
		ImageView ivDividerBetween;
	}

	private void initHolder(View convertView, ViewHolder holder) {
	    holder.item = convertView.findViewById(R.id.include_item_car_series_new);
	    
		holder.tvName = (TextView) convertView.findViewById(R.id.tv_gcpcar_dealername);
		holder.tvDisAndPrice = (TextView) convertView.findViewById(R.id.tv_gcpcar_price);
		holder.tvAddr = (TextView) convertView.findViewById(R.id.tv_gcpcar_address);
		holder.btnCall = (Button) convertView.findViewById(R.id.btn_gcpcar_new_phone);
		holder.ivTag = (ImageView) convertView.findViewById(R.id.gcp_carseries_tag_dealers);
		
		/*
		 *  tip 
		 */
		holder.header = convertView.findViewById(R.id.rl_header_car_series_item_new);
        holder.tvNoDealerInCity = (TextView) convertView
                .findViewById(R.id.tv_no_dealers_in_city_car_series_new);
        holder.tvDealerInPro = (TextView) convertView
                .findViewById(R.id.tv_dealers_in_pro_car_series_new);
        holder.tvPrompt = (TextView) convertView.findViewById(R.id.tv_prompt_car_series_new);
        holder.btnClose = (Button) convertView.findViewById(R.id.btn_close_tip_car_series_new);
        holder.ivDividerBetween = (ImageView) convertView.findViewById(R.id.divider_between_car_series_item_new);
		
		// A freshly inflated header starts hidden until getView or dealWithHeaderView shows it.
		holder.header.setClickable(true);
		holder.header.setVisibility(View.GONE);
	}
	
	/**
	 * Caps the name width at the screen width minus the price text, the tag icon when it is
	 * visible, and 36dp of padding. On a 1080px screen with a 300px price, a 60px icon and 36dp
	 * converting to 108px, the name may take 612px.
	 */
	private void setMaxLength(ViewHolder holder) {
		GCPUtils.measureView(holder.ivTag);
		GCPUtils.measureView(holder.tvDisAndPrice);
		
		int _RecommTagWidth=0;
		if(holder.ivTag.getVisibility() == View.VISIBLE){
			_RecommTagWidth = holder.ivTag.getMeasuredWidth();
		}
		int _PriceWidth = holder.tvDisAndPrice.getMeasuredWidth();
		int padding = GCPUtils.dip2px(mFragment.getActivity().getApplicationContext(), 36f);
		
		holder.tvName.setMaxWidth(GCPUtils.getScreenWidth(mFragment.getActivity().getApplicationContext())
				- _PriceWidth - _RecommTagWidth - padding);
	}
	
	/**
	 * Anchors the address to the left of whichever is wider, the price text or the call button,
	 * with a margin only when it sits beside the button. addRule with LEFT_OF replaces any earlier
	 * LEFT_OF anchor, so reusing a recycled row's params does not stack rules.
	 */
	private void setAddrPos(ViewHolder holder) {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.tvAddr.getLayoutParams();
		// A row that has no params yet gets wrap-content ones.
		if (layoutParams == null) {
			layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		
		GCPUtils.measureView(holder.tvDisAndPrice);
		GCPUtils.measureView(holder.btnCall);
		
		// addrView 与 价格的位置
		if (holder.tvDisAndPrice.getMeasuredWidth() > holder.btnCall.getMeasuredWidth()) {
			layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.tv_gcpcar_price);
			layoutParams.rightMargin = 0;
		} else {
			layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.btn_gcpcar_new_phone);
			layoutParams.rightMargin = mFragment.getResources().getDimensionPixelOffset(R.dimen.common_size_10);
		}
		
		holder.tvAddr.setLayoutParams(layoutParams);
	}
	
	/**
	 * Fills row 0's tip header in one of three ways: a no-dealer prompt, a city tip naming the
	 * area, or a prompt gated by startCount. It also tags the close button with the tip kind that
	 * onClick reads.
	 */
	public void dealWithHeaderView(SeriesInfo info, ViewHolder holder) {
	
	    Logger.i(TAG, "------显示HeaderView------");
	    
	    if(mInfo.getDealerNum() == 0){
            Logger.i(TAG, "------没有经销商------");
	        
            // Dealers type 1 picks one no-dealer text, and any other type picks the other.
            if(mFragment.getDealersHolder().getDealersType() == 1){
                
                holder.tvPrompt.setText(mFragment.getString(R.string.text_there_is_no_4s_car_series));
                
            } else {
                
                holder.tvPrompt.setText(mFragment.getString(R.string.text_there_is_no_compre_car_series));

            }

            holder.tvPrompt.setVisibility(View.VISIBLE);

            holder.tvNoDealerInCity.setVisibility(View.GONE);
            holder.tvDealerInPro.setVisibility(View.GONE);

            // The close button is made invisible rather than gone, so it cannot be tapped but
            // still keeps its space.
            holder.btnClose.setVisibility(View.INVISIBLE);
	        
	        holder.header.setVisibility(View.VISIBLE);
	        holder.ivDividerBetween.setVisibility(View.GONE);
	        
	    } else {
            Logger.i(TAG, "------经销商数量不为0------");
            
            // The city tip takes precedence over the prompt when the current city is 0 and the
            // DealersView still allows it; its text formats GCPUtils.cityNameStr into the string
            // resource.
            if (mInfo.getCurrentCity() == 0 &&
                    mDealersHolder.isShowNoDealerTip()) {
                Logger.i(TAG, "-------市内没有经销商-------");

                holder.tvNoDealerInCity.setText(String.format(mFragment
                        .getString(R.string.text_no_dealers_in_city_mask_car_series),
                        GCPUtils.cityNameStr));
                /* 设置省份 */
                if (info.getAreaName() == null
                        || "".equalsIgnoreCase(info.getAreaName())) {
                    // A null or empty area name drops the area line instead of formatting an empty
                    // name.
                    holder.tvDealerInPro.setVisibility(View.GONE);
                } else {
                    holder.tvDealerInPro.setText(String.format(mFragment
                            .getString(R.string.text_dealers_in_pro_mask_car_series), info
                            .getAreaName()));
                    holder.tvDealerInPro.setVisibility(View.VISIBLE);
                }
                
                holder.tvNoDealerInCity.setVisibility(View.VISIBLE);
                holder.tvPrompt.setVisibility(View.GONE);
                
                holder.btnClose.setTag(R.id.tv_no_dealers_in_city_car_series_new, TYPE_TIP_NO_DEALER);
                holder.header.setVisibility(View.VISIBLE);
            } else if(mDealersHolder.isShowPromptTip()) {
                // This test is stricter than the one in getView: at startCount 5 the header is
                // built but hidden here, and at 6 the prompt shows.
                if(mStartSp.getInt("startCount", 1) > 5) {
                    Logger.i(TAG, "-------油卡优惠-------");
                    holder.tvPrompt.setText(mFragment.getString(R.string.text_prompt_info_car_series));
                    holder.tvPrompt.setVisibility(View.VISIBLE);
                    holder.header.setVisibility(View.VISIBLE);
                } else {
                    Logger.i(TAG, "-------油卡优惠显示条件不足-------");
                    holder.tvPrompt.setVisibility(View.GONE);
                    holder.header.setVisibility(View.GONE);
                }
                
                holder.tvNoDealerInCity.setVisibility(View.GONE);
                holder.tvDealerInPro.setVisibility(View.GONE);
                
                holder.btnClose.setTag(R.id.tv_no_dealers_in_city_car_series_new, TYPE_TIP_PROMPT);
            }
            
            // With dealers present, the divider and close button show whichever tip was chosen.
            holder.ivDividerBetween.setVisibility(View.VISIBLE);
            holder.btnClose.setVisibility(View.VISIBLE);
	    }
	}
}
