/*
 * A LinearLayout that fills itself with the empty footer layout when created, whether from code or
 * from XML.
 */
package com.dorrorel.gcp.ui.car.fragment.comparision;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dorrorel.gcp.R;

public class EmptyFooter extends LinearLayout {

    public EmptyFooter(Context context) {
        this(context, null);
    }

    public EmptyFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as the root attaches the layout's views as children of this footer.
        LayoutInflater.from(context).inflate(R.layout.layout_empty_footer, this);
        ButterKnife.bind(this);
    }

}
