package com.dorrorel.gcp.mvp.fragment.imagebrowse;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.ui.car.data.Category;

import java.util.ArrayList;
import java.util.List;

/**
 * The picture categories of the image browser as tabs, each with its name and how many pictures it
 * holds; tapping one hands its id to the listener, which jumps the pager to that category.
 */
public class ImageBrowseTabAdapter extends RecyclerView.Adapter<ImageBrowseTabAdapter.TabHolder> {

    private final List<Category> mData = new ArrayList<>();
    private AdapterClickListener mListener;

    public void setAdapterClickListener(AdapterClickListener listener) {
        mListener = listener;
    }

    /**
     * Copies the list, so later changes to the caller's list do not reach the tabs; null clears
     * them.
     */
    public void replaceAll(List<Category> categories) {
        mData.clear();
        if (categories != null) {
            mData.addAll(categories);
        }
        // The whole tab list is redrawn; tabs are never changed one at a time.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public TabHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TabHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_tab_title, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TabHolder holder, int position) {
        // Each tab's click handler holds its own category from the bind. The listener is read at
        // click time, so one set later still works.
        final Category category = mData.get(position);
        holder.mTextTab.setText(holder.itemView.getContext().getString(R.string.text_images_count_mask,
                category.getBrief(), category.getCount()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Only the id goes out; the listener decides what a category with no pages
                    // means.
                    mListener.OnTabItemClickListener(category.getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class TabHolder extends RecyclerView.ViewHolder {
        final TextView mTextTab;

        TabHolder(View view) {
            super(view);
            mTextTab = (TextView) view.findViewById(R.id.text_tab);
        }
    }

    public interface AdapterClickListener {
        void OnTabItemClickListener(long categoryId);
    }
}
