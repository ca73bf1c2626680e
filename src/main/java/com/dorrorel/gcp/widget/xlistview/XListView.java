package com.dorrorel.gcp.widget.xlistview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The plate lottery pages' pull-to-refresh list; it is the list of
 * {@link com.dorrorel.gcp.widget.xListViewCopy}.
 */
public class XListView extends com.dorrorel.gcp.widget.xListViewCopy.XListView {

    /**
     * Told when the list is pulled to refresh and when it wants more rows.
     */
    public interface IXListViewListener extends com.dorrorel.gcp.widget.xListViewCopy.XListView.IXListViewListener {
    }

    /**
     * Adds nothing. Header, footer and behaviour all come from the xListViewCopy list.
     */
    public XListView(Context context) {
        super(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
