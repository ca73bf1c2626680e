/*
 * A LinearLayout that fills itself with the disclaimer footer layout when created, whether from
 * code or from XML.
 */
package com.dorrorel.gcp.ui.car.fragment.comparision;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dorrorel.gcp.R;

public class DisclaimerFooter extends LinearLayout {

    public DisclaimerFooter(Context context) {
        this(context, null);
    }

    public DisclaimerFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as the root attaches the layout's views as children of this footer.
        LayoutInflater.from(context).inflate(R.layout.layout_disclaimer_footer, this);
        ButterKnife.bind(this);
    }
}
