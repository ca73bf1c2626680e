/*
 * A ListView that measures to the full height of all its rows, so it can sit inside a ScrollView.
 */
package com.dorrorel.gcp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 *   避免使用ScrollView + ListView
 * ListView默认高度只有一行的高度，所以为了避免这种情况，
 * 我们需要重写measure方法改变ListView默认的高度
 */
public class CustomListView extends ListView {

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The shift keeps the size within a measure spec's 30 size bits, and AT_MOST lets ListView
        // add up every row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
