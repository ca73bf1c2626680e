/*
 * A RecyclerView adapter that shows the hot brands as rows with an icon and a name, and reports a
 * tapped brand to an optional listener. Each holder binds its views when it is constructed.
 * onBindViewHolder loads the icon with Picasso, passing a default brand drawable, and attaches the
 * click handler. The item count follows the size of the list the adapter was given.
 */
package com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.conditionbrand;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.experimental.util.PicassoKt;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.conditionbrand.entity.CarBrandItem;

import java.util.List;

public class HotBrandAdapter extends RecyclerView.Adapter<HotBrandAdapter.HotBrandViewHolder> {
    /**
     * Kept as passed in and read on every bind and count, so it must not be null.
     */
    private List<CarBrandItem> carBrandItems;
    private OnItemClickListener mListener;

    public HotBrandAdapter(List<CarBrandItem> carBrandItems) {
        this.carBrandItems = carBrandItems;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public HotBrandAdapter.HotBrandViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HotBrandViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_second_hand_car_conditions_hot_brand_item, parent, false));
    }

    @Override
    public void onBindViewHolder(HotBrandAdapter.HotBrandViewHolder holder, int position) {
        final CarBrandItem item = carBrandItems.get(position);
        // centerInside().fit() scales the icon to the ImageView's bounds without cropping it;
        // ic_brand_default is the drawable handed to the loader with the URL.
        PicassoKt.load(Picasso.with(holder.itemView.getContext()), item.getBrandIcon(), R.drawable.ic_brand_default)
                .centerInside().fit().into(holder.image);
        holder.text.setText(item.getBrandName());
        // A fresh handler on each bind captures the item now shown, so a recycled row reports its
        // current brand; mListener is read at click time, so a listener set later still takes
        // effect.
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener!=null){
                    mListener.onHotBrandClick(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return carBrandItems.size();
    }

    public class HotBrandViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.text)
        TextView text;
        @BindView(R.id.layout)
        LinearLayout layout;

        public HotBrandViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Receives the brand whose row was tapped.
     */
    public interface OnItemClickListener {
        void onHotBrandClick(CarBrandItem brandItem);
    }
}
