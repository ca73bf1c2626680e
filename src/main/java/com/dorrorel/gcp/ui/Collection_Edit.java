/*
 * Lets the user tick entries of the shared collection list, tick or untick them all, and delete
 * the ticked ones after a confirmation dialog. The adapter wraps CollectionData.collectionDataList
 * directly and stores selection in each item's isSelected field, so the activity reads selection
 * back from the adapter instead of keeping its own set. A row tap flips one item and recounts the
 * selection, which drives the select-all button's label and mode through count and flag. A delete
 * press gathers the ticked carIds into deleteList, and confirming passes them to
 * CollectionData.deleteData and closes the screen.
 */
package com.dorrorel.gcp.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.bean.CollectCarInfo;
import com.dorrorel.gcp.bitmap.util.ImageCache;
import com.dorrorel.gcp.bitmap.util.ImageHttpFetcher;
import com.dorrorel.gcp.common.CollectionData;

import java.util.ArrayList;
import java.util.List;

public class Collection_Edit extends BaseFragmentActivity implements View.OnClickListener{
	public static final String TAG = "com.dorrorel.gcp.ui.Collection_Edit";
	public Button allBtn;
	public Button deleteBtn;
	public Button cancelBtn;
	public ListView editList;
	/**
	 * Number of ticked rows, rebuilt from scratch on each row tap and compared with the list size
	 * in allOrNot.
	 */
	public int count = 0;
	/**
	 * True means the next press of allBtn ticks every row; false means it unticks every row.
	 */
	boolean flag = true;
	public ImageCache.ImageCacheParams cacheParams;
	public List<String> deleteList = new ArrayList<String>();
	private ImageHttpFetcher mImageFetcher;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collcection_edit_activity);
		
		cancelBtn =(Button) findViewById(R.id.btn_header_right);
		
		editList = (ListView) findViewById(R.id.collect_edit_list);
		
		allBtn = (Button) findViewById(R.id.btn_edit_all);
		deleteBtn=(Button) findViewById(R.id.btn_edit_del);
			
		allBtn.setOnClickListener(this);
		deleteBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
		// Memory cache for row thumbnails under the name "coll_img", set to 6% of the memory the
		// cache parameters allow.
		cacheParams = new ImageCache.ImageCacheParams(this,"coll_img");
		cacheParams.setMemCacheSizePercent(0.06f);
		int mImageWidth = getResources().getDimensionPixelSize(R.dimen.gcp_getcarbybrand_bitmapwidth);
		int mImageHeight = getResources().getDimensionPixelSize(R.dimen.gcp_getcarbybrand_bitmapheight);
		mImageFetcher = new ImageHttpFetcher(this, mImageWidth, mImageHeight);
		mImageFetcher.setLoadingImage(R.drawable.empty_photo);
		mImageFetcher.addImageCache(getSupportFragmentManager(), cacheParams);
		// The adapter gets the shared list itself rather than a copy, and its constructor clears
		// every isSelected, so the screen opens with no row ticked.
		adapter = new ColloectEditListAdapter(this, CollectionData.collectionDataList);
		editList.setAdapter(adapter);
		editList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if (adapter.getItem(position).isSelected) {
					adapter.select(position, false);
				} else {
					adapter.select(position,true);
				}
				// Recounting rather than adding or subtracting one keeps count right after any
				// tap. For example, 3 of 5 ticked gives count 3, so allOrNot shows the select-all
				// label.
				count = 0;
				for (int i = 0; i < adapter.getCount(); i++) {
					if (adapter.getItem(i).isSelected) {
						count ++ ;
				}
			
				}
				allOrNot();
			}
		});
	}

	/**
	 * Updates the select-all button to match whether every item is selected.
	 */
	public void allOrNot() {
		// An empty list also matches here, since count starts at 0 and 0 equals size 0.
		if (count == CollectionData.collectionDataList.size()) {
			flag = false;
			allBtn.setText(getResources().getString(R.string.comm_text_quanbuxuan));
		} else {
			flag = true;
			allBtn.setText(getResources().getString(R.string.comm_text_quanxuan));
		}
	}

	@Override
	public void onClick(View v) {
		if (v == cancelBtn) {
			finish();
		}else if (v == allBtn) {
			((ColloectEditListAdapter) editList.getAdapter()).selectAll(flag);
			if ( flag) {
				allBtn.clearComposingText();
				flag = false;
				allBtn.setText(getResources().getString(R.string.comm_text_quanbuxuan));
			} else {
				allBtn.clearComposingText();
				flag = true;
				allBtn.setText(getResources().getString(R.string.comm_text_quanxuan));
			}

		} else if (v == deleteBtn) {
			// deleteList is cleared first, so it holds only the ids selected at this press.
			deleteList.clear();
			for (int i = 0; i <adapter.getCount(); i++) {
					if (adapter.getItem(i).isSelected) {
						CollectCarInfo  collectCarInfo = adapter.getItem(i);
						deleteList.add(collectCarInfo.carId);
					}
			}
				// The dialog opens only when at least one row is ticked; otherwise the press does
				// nothing visible.
				if (deleteList.size() > 0) {
				showDialog("确定删除吗？");
				}
		} 
		
	}
	
	public void showDialog(String alertStr) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(alertStr);
		builder.setTitle("提示");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				// deleteList holds the carIds gathered by the delete press that opened this
				// dialog.
				CollectionData.deleteData(deleteList);
				finish();

			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				for (int i = deleteList.size() - 1; i > deleteList.size(); i--) {
					deleteList.remove(i);
				}
				// Cancel leaves a fresh empty list, and the next delete press rebuilds it from the
				// adapter anyway.
				deleteList = new ArrayList<String>();

			}
		});
		builder.create().show();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	private ColloectEditListAdapter adapter;

	/**
	 * Shows each collected car with its checkbox, writing selection straight into the shared
	 * CollectCarInfo items.
	 */
	public class ColloectEditListAdapter extends BaseAdapter{
		private Context context;
		private List<CollectCarInfo> list;

		public ColloectEditListAdapter(Context context, List<CollectCarInfo> list) {
			this.context = context;
			this.list = list;
			for (int i = 0; i < list.size(); i++) {
				list.get(i).isSelected = false;
			}
		}

		public void select(int position, boolean b) {
			list.get(position).isSelected = b;
			// notifyDataSetChanged redraws the visible rows so their checkboxes match the new
			// isSelected value.
			notifyDataSetChanged();
		}

		public void selectAll(boolean b) {
			for (int i = 0; i < list.size(); i++) {
				list.get(i).isSelected = b;
			}
			notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are inflated once and then reused, with child views cached in a ViewHolder
			// stored as the row's tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.collection_edit_item, null); 
				holder.carTitle =(TextView) convertView.findViewById(R.id.collect_car_title);
				holder.carPrice = (TextView) convertView.findViewById(R.id.collect_car_price);
				holder.checkBox = (CheckBox) convertView.findViewById(R.id.collect_checkBox);
				holder.carIcon = (ImageView) convertView.findViewById(R.id.collect_car_icon);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			CollectCarInfo  carInfo = list.get(position);

			// The checkbox is set on every bind because a reused row still shows the previous
			// item's state.
			holder.checkBox.setChecked(carInfo.isSelected);

			holder.carTitle.setText(carInfo.carTitle);
			// Loads the thumbnail by URL through the shared fetcher and cache, showing empty_photo
			// until it arrives.
			mImageFetcher.loadImage(carInfo.carImgUrl, holder.carIcon);
			// Prices with a 万 unit show the number highlighted and the unit in gray
			if (carInfo.carPriceVendor.contains("万")) {
				// The last character is dropped from the price, so "12.5万" shows "12.5" in
				// color_00aead followed by " 万" in #777777.
				holder.carPrice.setText(Html.fromHtml("<font color='"+getResources().getColor(R.color.color_00aead)+"'>"
						+carInfo.carPriceVendor.substring(0, carInfo.carPriceVendor.length()-1)+"</FONT><font color='#777777'> 万</FONT>"));  
			} else {
				holder.carPrice.setText(Html.fromHtml("<font color='"+getResources().getColor(R.color.color_gray)+"'>"
						+carInfo.carPriceVendor+"</FONT>"));  
			}
			return convertView;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public CollectCarInfo getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the row id.
			return position;
		}

		public String getCarId(int position) {
			return list.get(position).carId;
		}
	}

	private class ViewHolder{
		public  TextView carTitle;
		public  TextView carPrice;
		public ImageView carIcon;
		public CheckBox checkBox;
	}

	/**
	 * Gives the base activity this screen's fetcher and cache.
	 */
	@Override
	public ImageHttpFetcher getImageFetcher() {
		return mImageFetcher;
	}

	@Override
	public String getTAG() {
		return TAG;
	}
}
