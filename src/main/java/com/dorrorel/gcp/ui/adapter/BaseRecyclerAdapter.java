package com.dorrorel.gcp.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorrorel.gcp.ui.base.adapter.SectionHeader;
import com.dorrorel.gcp.ui.base.adapter.SectionPosition;
import com.dorrorel.gcp.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the sectioned RecyclerView adapters laid out by the SuperSLIM LayoutManager: build()
 * flattens section headers into rows (a header whose isHeader() is false gives only its children),
 * and setParams() places a row in the linear section that starts at its section position.
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Flattens the headers and their children into the rows of the list; each row carries the
     * adapter position of its section's first row.
     */
    protected List<Object> build(List<? extends SectionHeader> headers) {
        // The rows come back in a new ArrayList, so a subclass may add or remove rows without
        // touching the list AppUtil returned.
        return new ArrayList<Object>(AppUtil.build(headers));
    }

    /**
     * Lays the row out in its section; header rows stick to the top while their section scrolls.
     */
    protected void setParams(View itemView, SectionPosition model, boolean isHeader) {
        // The model must not be null. Its section position decides which section the row is laid
        // out in.
        AppUtil.setParams(itemView, model.getSectionPosition(), isHeader);
    }
}
