/*
 * Shows an array of section titles in a grid, one plain TextView per item built in code. mPosition
 * marks one index and is shared by onBindViewHolder and the click handler in ViewHolder.
 * updateData swaps both the titles and the mark, then rebinds every item.
 */
package com.dorrorel.gcp.ui.car.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.utils.UiUtils;

/**
 * The parameter groups of the landscape table's directory (CarParameterGroupsLandscapeFragment), in
 * a grid; the group in view is marked, and a tap marks the tapped one and reports it.
 */
public class LandscapeDirectoryAdapter extends RecyclerView.Adapter<LandscapeDirectoryAdapter.ViewHolder> {

    private String[] mSections;
    /**
     * Index into mSections of the marked title; a value outside 0 to length-1 marks none.
     */
    private int mPosition;
    private MyOnItemClickListener mListener;

    public interface MyOnItemClickListener {
        void onItemClick(int position, String title);
    }

    public LandscapeDirectoryAdapter(String[] sections, int position) {
        mSections = sections;
        mPosition = position;
    }

    public void setOnItemClickListener(MyOnItemClickListener listener) {
        mListener = listener;
    }

    public void updateData(String[] sections, int position) {
        mSections = sections;
        mPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        // The height is 36dp converted to pixels, and the width fills the grid cell.
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                UiUtils.dip2px(parent.getContext(), 36)));
        text.setGravity(Gravity.CENTER);
        text.setSingleLine(true);
        // A size without a unit is taken in sp.
        text.setTextSize(13);
        return new ViewHolder(text);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Marking depends only on the index, so a recycled view is repainted blue or primary on
        // every bind.
        boolean selected = position == mPosition;
        holder.mTextTitle.setText(mSections[position]);
        holder.mTextTitle.setSelected(selected);
        holder.mTextTitle.setTextColor(holder.mTextTitle.getResources().getColor(
                selected ? R.color.text_color_normal_blue : R.color.text_color_primary));
    }

    @Override
    public int getItemCount() {
        return mSections == null ? 0 : mSections.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTextTitle;

        ViewHolder(TextView itemView) {
            super(itemView);
            mTextTitle = itemView;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time. NO_POSITION while the adapter is
                    // mid-update drops the tap.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Stores the tapped index so later binds mark it; the listener gets the index
                    // with its title.
                    mPosition = position;
                    if (mListener != null) {
                        mListener.onItemClick(position, mSections[position]);
                    }
                }
            });
        }
    }
}
