/*
 * Binds the posts of a CarWorkSet to rows showing a title, an author and date line, and a reply
 * count. A null set is treated as empty: getCount returns 0 and getItem returns null.
 */
package com.dorrorel.gcp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.bean.CarWorkSet;

public class CarWorkAdapter extends BaseAdapter {
	public static final String TAG = CarWorkAdapter.class.getSimpleName();
	
	private Context mContext;
	private CarWorkSet mCarWorkSet;
	
	public CarWorkAdapter(Context context, CarWorkSet carWorkSet) {
		mContext = context;
		mCarWorkSet = carWorkSet;
	}
	
	@Override
	public int getCount() {
		
		return mCarWorkSet == null ? 0 : mCarWorkSet.getCount();
	}

	@Override
	public CarWorkSet.Post getItem(int position) {
		
		return mCarWorkSet == null ? null : mCarWorkSet.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		
		// A new row's views are looked up once and cached in its tag, and recycled rows reuse that
		// holder.
		if(convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.car_series_work_item, null);
			holder = new ViewHolder();
			if(convertView == null) {
				
				return null;
			}
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_title_work_car_series);
			holder.tvAuthorDate = (TextView) convertView.findViewById(R.id.tv_author_date_work_car_series);
			holder.tvReplyNum = (TextView) convertView.findViewById(R.id.tv_reply_number_work_car_series);
			holder.divider = convertView.findViewById(R.id.divider_work_car_series);
					
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		CarWorkSet.Post post = getItem(position);
		if(post != null) {
			holder.tvName.setText(post.getTitle());
			
			// Author and date are joined by a single space into one line.
			String authorDate = post.getAuthor() + " " +post.getDate();
			
			holder.tvAuthorDate.setText(authorDate);
			
			// The reply number is formatted into the text_reply_number_mask string resource
			// through getString's format arguments.
			holder.tvReplyNum.setText(mContext.getString(R.string.text_reply_number_mask, post.getReplyNum()));
		} 
		
		return convertView;
	}
	
	private class ViewHolder {
		TextView tvName;
		TextView tvAuthorDate;
		TextView tvReplyNum;
		View divider;
	}
}
