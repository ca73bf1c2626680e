/*
 * Lists a car series' news items as rows showing a title, with a formatted creation time only for
 * list types 1 and 2 and a bottom divider on the last row. The list is held by reference, and the
 * type stays 3 unless the three-argument constructor sets it.
 */
package com.dorrorel.gcp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.bean.CollectNewsInfo;
import com.dorrorel.gcp.ui.BaseFragmentActivity;
import com.dorrorel.gcp.ui.CarSeriesFragment;

import java.text.SimpleDateFormat;
import java.util.List;

public class CarSeriesInfosAdapter extends BaseAdapter 
{
	private CarSeriesFragment mFragment;
	private BaseFragmentActivity mContext;
	
	private List<CollectNewsInfo> mNewsList;
	private LayoutInflater mInflater;
	
	private int mCurrentType = 3;
	
	public CarSeriesInfosAdapter(CarSeriesFragment fragment,List<CollectNewsInfo> newsList)
	{
		mFragment = fragment;
		// The fragment's activity must be a BaseFragmentActivity, or this cast throws
		// ClassCastException.
		mContext = (BaseFragmentActivity) mFragment.getActivity();
		mNewsList = newsList;
		mInflater = mContext.getLayoutInflater();
	}
	
	public CarSeriesInfosAdapter(CarSeriesFragment fragment,List<CollectNewsInfo> newsList,int type)
	{
		this(fragment, newsList);
		
		mCurrentType = type;
	}

	@Override
	public int getCount() 
	{
		return mNewsList.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return mNewsList.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		CollectNewsInfo info = (CollectNewsInfo) getItem(position);
		
		ViewHolder holder = null;
		
		// Rows are inflated once and reused through the ViewHolder tag, so the date and divider
		// visibility are set on every bind.
		if(convertView == null)
		{
			convertView = mInflater.inflate(R.layout.car_series_news_item_new, null);
			holder = new ViewHolder();
			
			initViewHolder(convertView, holder);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.tvName.setText(info.getNewsTitle());
		// only types 1 and 2 show a date
		if(mCurrentType == 1 || 
				mCurrentType == 2){
			// getCreateDate is read as a count of seconds and multiplied by 1000 to give the
			// milliseconds the formatter expects, so "60" becomes 60000. A non-numeric value makes
			// Long.valueOf throw NumberFormatException.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			holder.tvDate.setText(formatter.format(Long.valueOf(info.getCreateDate())*1000));
			holder.tvDate.setVisibility(View.VISIBLE);
		}else{
			holder.tvDate.setVisibility(View.GONE);
		}
		
		// The test reduces to position == getCount() - 1, so with 5 items only position 4 gets the
		// bottom divider.
		if((position - 1) == getCount() - 2) {
			holder.ivBottomDivider.setVisibility(View.VISIBLE);
		} else {
			holder.ivBottomDivider.setVisibility(View.GONE);
		}
			
		return convertView;
	}
	
	private class ViewHolder
	{
		TextView tvName;
		TextView tvDate;
		ImageView ivTopDivider;
		ImageView ivBottomDivider;
	}
	
	private void initViewHolder(View convertView, ViewHolder holder) {
		holder.tvName = (TextView) convertView.findViewById(R.id.news_name_infos_car_series_new);
		holder.tvDate = (TextView) convertView.findViewById(R.id.news_date_infos_car_series_new);
		holder.ivTopDivider = (ImageView) convertView.findViewById(R.id.top_divider_infos_car_series_new);
		holder.ivBottomDivider = (ImageView) convertView.findViewById(R.id.bottom_divider_car_series_new);
	}
}
