/*
 * Callback for a tapped row, giving the adapter, the view, its position and its item.
 */
package com.dorrorel.gcp.widget.recyclerview;

import android.view.View;

public interface OnItemClickListener<T> {
    void onItemClick(SmartRecyclerAdapter adapter, View view, int position, T item);
}
