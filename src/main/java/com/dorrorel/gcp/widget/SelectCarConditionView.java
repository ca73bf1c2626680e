/*
 * Pages horizontally through five groups of option labels, one DragGridView per group. The
 * constructor sets up paging and an empty view_list. setLayout2 then fills the list and attaches
 * the adapter, so no pages show until it runs. Each grid gets an adapter built from its label row
 * and a group flag, plus the shared layout and child-count listener. ConditionAdapter serves the
 * prebuilt grids from view_list by position rather than creating new views.
 */
package com.dorrorel.gcp.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dorrorel.gcp.R;

import java.util.ArrayList;
import java.util.List;

public class SelectCarConditionView extends ViewPager {

	private List<DragGridView> view_list;
	String[][] condition = new String[][]{
			new String[]{"5万以下","5-8万","8-12万","12-18万","18-25万","25-35万",
					"35-50万","50-70万","70万以上"},
			new String[]{"微型车","小型车", "紧凑型车", "中型车","中大型车","豪华车",
					"SUV越野车","MPV商务车","跑车"},
			new String[]{"1.0L以下","1.0-1.4L","1.4-1.6L","1.6-2.0L","2.0-2.5L",
					"2.5L以上",},
			new String[]{"两厢","三厢"},
			new String[]{"手动","自动",},
	};
	
	public SelectCarConditionView(Context context, AttributeSet attrs) {
		super(context,attrs);
		
		// Keeps two pages on each side alive, so from the middle page (index 2) all five grids
		// stay attached.
		setOffscreenPageLimit(2);
		setPageMargin((int) context.getResources()
				.getDimension(R.dimen.condition_gridview_pagemark));
		
		view_list = new ArrayList<DragGridView>();
	}
	
	public void setLayout2(LinearLayout carselected_condition_,
			final DragGridView.Layout2ChildCountsEvent event) {
		
		for (int i = 0; i < condition.length; i++) {
			
			// Stays empty only for a row index above 4, and no such row exists.
			String group_flag = "";

			if (i == 0) {
				group_flag = "jiage";
			} else if (1 == i) {
				group_flag = "jibie";
			} else if (2 == i) {
				group_flag = "pailiang";
			} else if (3 == i) {
				group_flag = "jiegou";
			} else if (4 == i) {
				group_flag = "biansuxiang";
			}
			// Inflated with no parent, because the pager adapter attaches each grid itself.
			DragGridView gv = (DragGridView) LayoutInflater.from(getContext()).inflate(
					R.layout.selectcar_condition_grivew, null);
			DragGridAdapter mAdapter = new DragGridAdapter(
					getContext(), condition[i], group_flag);
			gv.setAdapter(mAdapter);

			// set layout2 for every gridview
			gv.setLayout2(carselected_condition_);

			view_list.add(gv);
			
			// The same listener instance is registered on every grid.
			gv.setLayout2ChildCountsChange(event);

		}

		// Attached only after view_list is fully built, so getCount reports all grids at once.
		this.setAdapter(new ConditionAdapter());
		
		
	}
	
	/**
	 * Each page's key object is the grid itself, which is why isViewFromObject compares by
	 * identity.
	 */
	private class ConditionAdapter extends PagerAdapter{

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Only detaches the grid; it stays in view_list and is added again when its page comes
			// back.
			container.removeView(view_list.get(position));
			
		}

		@Override
		public int getCount() {
			return view_list.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(view_list.get(position));
			return view_list.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		
	}
	

}
