/*
 * Shows fuel info rows in a RecyclerView, each row a label and a value, and reports taps on a
 * row's info icon to a single listener. Rows arrive only through replaceAll, which swaps in the
 * list and redraws. onCreateViewHolder inflates the row layout, and the holder binds its views.
 * onBindViewHolder fills those views from the item at that position and decides whether the icon
 * shows.
 */
package com.dorrorel.gcp.mvp.fragment.keepcar.keepcarfuelinfo;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.mvp.fragment.keepcar.keepcarfuelinfo.entity.FuelInfoListItem;

import java.util.ArrayList;
import java.util.List;

public class FuelInfoAdapter extends RecyclerView.Adapter<FuelInfoAdapter.FuelInfoHolder> {
    private List<FuelInfoListItem> mData = new ArrayList<>() ;
    private AdapterClickListener mListener ;

    public interface AdapterClickListener{
        void OnImagelickListener() ;
    }

    public void setAdapterClickListener(AdapterClickListener listener){
        this.mListener = listener ;
    }

    @Override
    public FuelInfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FuelInfoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fuel_info, parent, false));
    }

    @Override
    public void onBindViewHolder(FuelInfoHolder holder, int position) {
        FuelInfoListItem item = mData.get(position);
        if (item != null){
            holder.mTitle.setText(item.title);
            holder.mName.setText(item.name);
            // Only adapter position 2, the third item of mData, shows the icon. With the
            // presenter's lists, that is the oil price row only when all three values are present.
            holder.mImage.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
            // A new listener is set on every bind, so a recycled holder never keeps an old one.
            // The listener carries no row data, so every icon reports the same event.
            holder.mImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null){
                        mListener.OnImagelickListener() ;
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list, which replaceAll(null) would leave behind, counts as zero rows.
        return mData != null ? mData.size() : 0 ;
    }

    /**
     * The previous list is cleared before it is replaced, so a list handed in earlier is emptied
     * as well. The new list is kept by reference, not copied.
     */
    public void replaceAll(List<FuelInfoListItem> list){
        if (this.mData != null){
            this.mData.clear() ;
        }
        this.mData = list ;
        notifyDataSetChanged() ;

    }

    public class FuelInfoHolder extends RecyclerView.ViewHolder {
        @BindView(butterknife.R.id.title)
        TextView mTitle;
        @BindView(R.id.name)
        TextView mName;
        @BindView(R.id.image)
        ImageView mImage;
        public FuelInfoHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
