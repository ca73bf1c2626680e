/*
 * Feeds a ViewPager with one image page per promotional activity in the list. instantiateItem
 * inflates a page, starts loading its picture with a placeholder at fixed dimension sizes, tags
 * the page with its item and records it in a map keyed by position; destroyItem undoes both. A tap
 * reports numbered events to Baidu and Umeng analytics and opens WebViewActivity on the item's web
 * URL. setData swaps the list, and notifyDataSetChanged rebinds every page still alive to the item
 * at its position before the pager is notified.
 */
package com.dorrorel.gcp.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.bean.TeHuiChangShangHuoDong;
import com.dorrorel.gcp.bitmap.util.ImageHttpFetcher;
import com.dorrorel.gcp.ui.WebViewActivity;

import java.util.List;

public class TeHuiTopHuoDongAdapter extends PagerAdapter {

	/**
	 * Live pages keyed by position, kept so notifyDataSetChanged can rebind them without the pager
	 * recreating them.
	 */
	private SparseArray<View> views = new SparseArray<View>();

	private Activity activity;
	private List<TeHuiChangShangHuoDong> data_list;
	private LayoutInflater inflater;
	private ImageHttpFetcher imageFetcher;
	int imageWidth , imageHeight;
	private Bitmap pointLoadBimg;

	public TeHuiTopHuoDongAdapter(Activity activity,ImageHttpFetcher imageFetcher, List<TeHuiChangShangHuoDong> data_list) {
		this.data_list = data_list;
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		this.imageFetcher = imageFetcher;
		imageWidth = activity.getResources().getDimensionPixelSize(R.dimen.common_size_80);
		imageHeight = activity.getResources().getDimensionPixelSize(R.dimen.common_size_40);
		// One placeholder bitmap is decoded here and shared by every page while its real image
		// loads.
		pointLoadBimg = BitmapFactory.decodeResource(activity.getResources(), R.drawable.empty_new_photo_half);
	}
	
	public void setData(List<TeHuiChangShangHuoDong> data_list){
		this.data_list = data_list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The list must be non-null; an empty one gives a pager with no pages.
		return data_list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page object returned by instantiateItem is the root view itself, so an identity
		// comparison is enough.
		return view == object;
	}
/*
 * 初始化Item 给他们赋上相应的值
 */
	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		// get the corresponding layout

		View root = inflater.inflate(R.layout.tehui_top_huodong_item, null);
		Log.e("特惠headview", "" + position);
		final TeHuiChangShangHuoDong item = data_list.get(position);
		ImageView pic = (ImageView) root.findViewById(R.id.tehui_top_huodong_img);
		imageFetcher.loadImage(item.pic_url, pic, true,pointLoadBimg, imageWidth, imageHeight);
		// The item is stored on the view's tag, so a later rebind in notifyDataSetChanged changes
		// what a tap opens.
		root.setTag(item);
		root.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Event ids use the 1-based page number: page 0 reports suffix "1". The position
				// is fixed when the page is created; the item is read from the page's tag.
				StatService.onEvent(activity,activity.getResources().getString(R.string.changshanghuodong)+String.valueOf(position+1), activity.getResources().getString(R.string.changshanghuodong_desc)+String.valueOf(position+1));
				MobclickAgent.onEvent(activity,activity.getResources().getString(R.string.changshanghuodong)+String.valueOf(position+1), activity.getResources().getString(R.string.changshanghuodong_desc)+String.valueOf(position+1));
				// The URL comes from the item currently tagged on the page and is passed with type
				// 2 in the extras bundle.
				Intent intent = new Intent(activity,WebViewActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("url", ((TeHuiChangShangHuoDong) v.getTag()).web_url);
				bundle.putInt("type", 2);
				intent.putExtras(bundle);
				activity.startActivity(intent);
			}
		});
		/*
		 * 加载Item到Container
		 */
		((ViewPager) container).addView(root);
		views.put(position, root);
		return root;
	}

	@Override
	public void destroyItem(ViewGroup collection, int position, Object o) {
		View view = (View) o;
		((ViewPager) collection).removeView(view);
		// Removing the entry keeps notifyDataSetChanged from touching a page the pager has
		// discarded.
		views.remove(position);
	}

/*
 *切换Item 他往Item里穿的对象也要改变
 */
	@Override
	public void notifyDataSetChanged() {
		for (int i = 0; i < views.size(); i++) {
			int key = views.keyAt(i);
			View view = views.get(key);

			// views are keyed by page position
			if (key >= data_list.size()) {
				// Pages whose position lies past the end of the new list are skipped and keep
				// their old item until the pager destroys them.
				continue;
			}
			TeHuiChangShangHuoDong item = data_list.get(key);
			view.setTag(item);
			ImageView pic = (ImageView) view.findViewById(R.id.tehui_top_huodong_img);
			imageFetcher.loadImage(item.pic_url, pic, true,pointLoadBimg, imageWidth, imageHeight);
		}
		// Rebinding runs first so that pages the pager keeps already show the new data when it
		// reacts to the change.
		super.notifyDataSetChanged();
	}
}
