/*
 * Shows the cars picked for comparison, backed by the static CarContrastData.contrastDataList that
 * other screens also read and change. From here the user can add a car (up to six) via
 * GCP_GetCarByBrand, open Contrast_Edit, or compare the two selected rows in Contrast_Result. Each
 * of these moves is logged to both analytics services and pushed through
 * ContrastActivity.dumpToNext. updateView and updateAddView restyle the screen from the list size
 * on create, resume and reload, and onStop writes the list back through
 * CarContrastData.updataHistoryCache.
 */
package com.dorrorel.gcp.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.api.GCPUtils;
import com.dorrorel.gcp.bean.ContrastInfo;
import com.dorrorel.gcp.common.CarContrastData;
import com.dorrorel.gcp.game.utils.GameUtils;
import com.dorrorel.gcp.widget.DragListView;

import java.util.List;

public class Contrast_ContentList extends BaseFragment implements View.OnClickListener {
	public Button editBtn;
	public TextView mAddCarTV;
	public TextView headerText;
	public Button toCompareBtn;
	public DragListView listView;
	private CompareListAdapter compareListAdapter;
	/**
	 * Static flag read on resume and reload: when set, the adapter is refreshed and the selection
	 * reset to the first two rows.
	 */
	public static boolean isDeleted = false;

	private RelativeLayout mDataLayout;
	private RelativeLayout mNoDataMsgTV;
	private RelativeLayout headerTitleLayout;
	public ColorStateList color_gray;
	public ColorStateList color_white;

	/**
	 * Set in onAttach and used by onClick for resources and as the analytics context.
	 */
	private FragmentActivity parentActivity = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.contrast_fragment_content, container, false);
		initView(v);

		// The bottom bar is inflated from the main activity layout only to be measured, so the
		// drag list knows how much space it takes.
		View bottomView = getActivity().getLayoutInflater().inflate(R.layout.activity_main, null);

		bottomView = bottomView.findViewById(R.id.rg_root_actionlayout);
		GCPUtils.measureView(bottomView);
		// Bottom bound is 50dp plus the measured bar height; top bound is 50dp plus the status bar
		// height. For example, if 50dp converts to 100px and the status bar is 50px, the top bound
		// is 150px.
		int bottomHeight = GCPUtils.dip2px(getActivity(), 50);
		bottomHeight += bottomView.getMeasuredHeight();

		int topHeightpx = GCPUtils.dip2px(getActivity(), 50);
		int stateHeight = (int) GameUtils.getStateBarHeight(getActivity());
		topHeightpx += stateHeight;
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

		listView.setBound(topHeightpx, bottomHeight, dm.heightPixels);

		// The colours must be loaded before updateView and updateAddView, which apply them to the
		// buttons.
		color_gray = getResources().getColorStateList(R.color.color_gray);
		color_white = getResources().getColorStateList(R.color.color_ffffff);

		updateView();
		updateAddView();
		// Marks rows 0 and 1 as the pair to compare; the adapter exists only if the list was not
		// empty.
		if (compareListAdapter != null) {
			compareListAdapter.setSelected(0, 0);
			compareListAdapter.setSelected(1, 1);
		}
		return v;
	}

	private void initView(View v) {
		editBtn = (Button) v.findViewById(R.id.btn_header_right);
		editBtn.setOnClickListener(this);
		mAddCarTV = (TextView) v.findViewById(R.id.text_add_car);
		mAddCarTV.setOnClickListener(this);
		listView = (DragListView) v.findViewById(R.id.compare_list);
		toCompareBtn = (Button) v.findViewById(R.id.to_compare_btn);
		toCompareBtn.setOnClickListener(this);
		mDataLayout = (RelativeLayout) v.findViewById(R.id.layout_cars);
		mNoDataMsgTV = (RelativeLayout) v.findViewById(R.id.text_no_data);
	}

	@Override
	public void onClick(View v) {
		Resources resources = parentActivity.getResources();
		if (v == mAddCarTV) {
			// Adding is refused with a toast at six cars; the same limit disables the add text in
			// updateAddView.
			if (CarContrastData.contrastDataList.size() < 6) {
				StatService.onEvent(parentActivity,resources.getString(R.string.tianjiaduibichexing),
						resources.getString(R.string.tianjiaduibichexing_desc));
				MobclickAgent.onEvent(parentActivity,resources.getString(R.string.tianjiaduibichexing),
						resources.getString(R.string.tianjiaduibichexing_desc));
				// The from argument tells the brand picker that it was opened from the comparison
				// screen.
				GCP_GetCarByBrand gcp_GetCarByBrand = new GCP_GetCarByBrand();
				Bundle bundle = new Bundle();
				bundle.putString("from", "contrast");
				gcp_GetCarByBrand.setArguments(bundle);
				((ContrastActivity) getActivity()).dumpToNext(gcp_GetCarByBrand, "GCP_GetCarByBrand");
			} else {
				new Toast(getActivity());
				Toast.makeText(getActivity(), "您最多只能添加6款对比车型！", Toast.LENGTH_SHORT).show();
			}
		} else if (v.getId() == R.id.btn_header_right) {
			// Editing needs at least one car in the adapter.
			if (compareListAdapter != null && compareListAdapter.getCount() >= 1) {
				StatService.onEvent(parentActivity,resources.getString(R.string.chexingduibibianji),
						resources.getString(R.string.chexingduibibianji_desc));
				MobclickAgent.onEvent(parentActivity,resources.getString(R.string.chexingduibibianji),
						resources.getString(R.string.chexingduibibianji_desc));
				Contrast_Edit contrast_Edit = new Contrast_Edit();
				((ContrastActivity) getActivity()).dumpToNext(contrast_Edit, "Contrast_Edit");
			}
		} else if (v.getId() == R.id.to_compare_btn) {
			// Compare needs at least two rows; this counts the list's child views, not the data
			// size.
			if (listView.getChildCount() >= 2) {
				StatService.onEvent(parentActivity,resources.getString(R.string.duibijieguo),
						resources.getString(R.string.duibijieguo_desc));
				MobclickAgent.onEvent(parentActivity,resources.getString(R.string.duibijieguo),
						resources.getString(R.string.duibijieguo_desc));
				Contrast_Result contrast_Result = new Contrast_Result();
				// The two compared cars are the positions the adapter currently has selected,
				// which onCreateView, onResume and onReLoad reset to 0 and 1.
				int selected0 = compareListAdapter.getSlected()[0];
				int selected1 = compareListAdapter.getSlected()[1];
				ContrastInfo contrastInfo1 = (ContrastInfo) compareListAdapter.getItem(selected0);
				ContrastInfo contrastInfo2 = (ContrastInfo) compareListAdapter.getItem(selected1);
				System.out.println(selected0 + "------" + selected1);
				System.out.println("carTitle1==" + contrastInfo1.getCarTitle() + "\n" + "carTitle2=="
						+ contrastInfo2.getCarTitle());
				System.out.println("seriesImg1==" + contrastInfo1.getSeriesImgUrl() + "\n" + "seriesImg2=="
						+ contrastInfo2.getSeriesImgUrl());
				// Ids, titles, series image URLs and series names for both cars go to
				// Contrast_Result under keys ending in 1 and 2.
				Bundle bundle = new Bundle();
				bundle.putString("carId1", contrastInfo1.getCarId());
				bundle.putString("carId2", contrastInfo2.getCarId());
				bundle.putString("seriesId1", contrastInfo1.getSeriesId());
				bundle.putString("seriesId2", contrastInfo2.getSeriesId());
				bundle.putString("carTitle1", contrastInfo1.getCarTitle());
				bundle.putString("carTitle2", contrastInfo2.getCarTitle());
				bundle.putString("seriesImg1", contrastInfo1.getSeriesImgUrl());
				bundle.putString("seriesImg2", contrastInfo2.getSeriesImgUrl());
				bundle.putString("seriesName1", contrastInfo1.getSeriesName());
				bundle.putString("seriesName2", contrastInfo2.getSeriesName());
				contrast_Result.setArguments(bundle);
				((ContrastActivity) getActivity()).dumpToNext(contrast_Result, "Contrast_Result");
			}
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (parentActivity == null && activity instanceof FragmentActivity) {
			parentActivity = ((FragmentActivity) activity);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes only while the fragment is visible.
		if (isVisible()) {
			updateView();
			updateAddView();
			if (isDeleted && compareListAdapter != null) {
				compareListAdapter.notifyDataSetChanged();
				compareListAdapter.setSelected(0, 0);
				compareListAdapter.setSelected(1, 1);
			}
		}

	}

	@Override
	public void onReLoad(Intent intent) {
		if (isDeleted && compareListAdapter != null) {
			compareListAdapter.notifyDataSetChanged();
			compareListAdapter.setSelected(0, 0);
			compareListAdapter.setSelected(1, 1);
		}
		updateView();
		updateAddView();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onLeave() {
	}

	@Override
	public void onStop() {
		super.onStop();

		// Saves the current comparison list whenever the fragment stops, so changes made from here
		// are kept.
		CarContrastData.updataHistoryCache(getActivity());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * An empty list shows the no-data message and hides the list and edit button. Otherwise the
	 * adapter is created on first use and only notified afterwards, since it wraps the shared list
	 * directly.
	 */
	private void updateView() {
		if (CarContrastData.contrastDataList.size() == 0) {
			mNoDataMsgTV.setVisibility(View.VISIBLE);
			mDataLayout.setVisibility(View.GONE);
			editBtn.setVisibility(View.GONE);
		} else {
			mNoDataMsgTV.setVisibility(View.GONE);
			mDataLayout.setVisibility(View.VISIBLE);
			editBtn.setVisibility(View.VISIBLE);
			if (compareListAdapter == null) {
				compareListAdapter = new CompareListAdapter(getActivity(), CarContrastData.contrastDataList);
				listView.setAdapter(compareListAdapter);
			} else {
				compareListAdapter.notifyDataSetChanged();
			}

		}
		// Below two cars the compare button is only styled gray, not disabled; onClick checks the
		// count itself.
		if (CarContrastData.contrastDataList.size() < 2) {
			toCompareBtn.setBackgroundResource(R.drawable.btn_gray_long);
			toCompareBtn.setTextColor(color_gray);
		} else {
			toCompareBtn.setBackgroundResource(R.drawable.btn_blue_long_new_selector);
			toCompareBtn.setTextColor(color_white);
		}

	}

	private void updateAddView() {
		if (CarContrastData.contrastDataList.size() >= 6) {
			mAddCarTV.setTextColor(color_gray);
			mAddCarTV.setEnabled(false);
		} else {
			mAddCarTV.setTextColor(color_white);
			mAddCarTV.setEnabled(true);
		}

	}

	/**
	 * The adapter wraps the shared comparison list; selected holds the two row positions to
	 * compare, with index 0 for the first car and 1 for the second.
	 */
	public class CompareListAdapter extends BaseAdapter {
		private Context context;
		private int[] selected = new int[2];
		private List<ContrastInfo> list;

		public CompareListAdapter(Context context, List<ContrastInfo> contrastList) {
			this.context = context;
			this.list = contrastList;
		}

		/**
		 * key must be 0 or 1; any other value throws ArrayIndexOutOfBoundsException.
		 */
		public void setSelected(int key, int position) {
			selected[key] = position;
		}

		public int[] getSlected() {
			return selected;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Inflates a fresh row on every call instead of reusing convertView. Rows 0 and 1 get tags
		 * a and b and the hover image, which is set visible only when there are at least two cars.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			final ViewHolder holder;
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.contrast_content_item, null);
			ImageView imageView = (ImageView) view.findViewById(R.id.drag_list_item_image);
			if (position == 0) {
				imageView.setTag("a");
				imageView.setBackgroundResource(R.drawable.contrast_car_list_hover_a);
			} else if (position == 1) {
				imageView.setTag("b");
				imageView.setBackgroundResource(R.drawable.contrast_car_list_hover_a);
			}
			if (getCount() >= 2) {
				if (position == 1 || position == 0) {
					imageView.setVisibility(View.VISIBLE);
				}
			}
			TextView textView = (TextView) view.findViewById(R.id.drag_list_item_text);
			holder.dragView = imageView;
			holder.textView = textView;
			textView.setText(list.get(position).getCarTitle());
			view.setTag(holder);
			return view;
		}

	}

	/**
	 * Row tag holding the drag image and title views.
	 */
	private class ViewHolder {
		public ImageView dragView;
		public TextView textView;
	}

}
