/*
 * Header for the violation-details list, which inflates its layout straight into this LinearLayout
 * and binds its views with ButterKnife. The one-argument constructor passes null attributes, so
 * views built in code and from XML inflate the same way.
 */
package com.dorrorel.gcp.ui.tools.breakrules.breakrulesdetails;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dorrorel.gcp.R;

public class DetailsHeaderView extends LinearLayout {
    public DetailsHeaderView(Context context) {
        this(context, null);
    }

    public DetailsHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_break_rules_details_header, this);
        ButterKnife.bind(this);
    }
}
