/*
 * A LinearLayout that is filled from an adapter without recycling views. setAdapter asks the
 * adapter for each row view, passing no convert view, and appends it as a child. getCount then
 * reports how many children the layout holds.
 */
package com.dorrorel.gcp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.dorrorel.gcp.ui.CarAskPriceResultActivity;

public class CompeteListLinearLayout extends LinearLayout {
    public CompeteListLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompeteListLinearLayout(Context context) {
        super(context);
    }

    /**
     * Each call appends to the existing children without clearing them, so calling it twice with a
     * three-row adapter leaves six children and getCount returns 6.
     */
    public void setAdapter(CarAskPriceResultActivity.CompeteAdapter adapter) {
        Log.d("竞争车型数量：", String.valueOf(adapter.getCount()));
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(i, null, null);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Each row is added to fill the layout in both directions.
            addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public int getCount() {
        return getChildCount();
    }
}
