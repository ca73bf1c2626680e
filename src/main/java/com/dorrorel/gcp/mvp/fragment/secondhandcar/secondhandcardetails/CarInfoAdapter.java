/*
 * Shows a list of name/value pairs as grid cells, each inflated from one item layout and given
 * divider lines chosen by its index. The adapter keeps the caller's list by reference and reads
 * its size and items on every call.
 */
package com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcardetails;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcardetails.entity.CarInfoItem;

import java.util.List;

public class CarInfoAdapter extends RecyclerView.Adapter<CarInfoAdapter.CarInfoViewHolder> {

    private List<CarInfoItem> list;

    public CarInfoAdapter(List<CarInfoItem> list) {
        this.list = list;
    }

    @Override
    public CarInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves attaching the cell to RecyclerView.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_second_hand_car_detail_car_info_item, parent, false);
        return new CarInfoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CarInfoViewHolder holder, int position) {
        CarInfoItem item = list.get(position);
        holder.name.setText(item.getName());
        holder.value.setText(item.getValue());
        // Divider lines depend on the cell's place in the 3-column grid
        holder.lineDisTop.setVisibility(position < 2 ? View.VISIBLE : View.GONE);
        // Traced by index, counting the top line above: 0 and 1 show lineDisTop only; 2 shows no
        // line; 3 shows lineDisBottom and lineDisLeft; 4 shows lineDisBottom and lineBottom; 5
        // shows lineDisRight only; 6 and above show none. Every line is set on every bind, so a
        // recycled holder never keeps the visibility of its previous position.
        holder.lineDisBottom.setVisibility(position > 2 && position < 5 ? View.VISIBLE : View.GONE);
        holder.lineDisLeft.setVisibility(position == 3 ? View.VISIBLE : View.GONE);
        holder.lineBottom.setVisibility(position == 4 ? View.VISIBLE : View.GONE);
        holder.lineDisRight.setVisibility(position == 5 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class CarInfoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.value)
        TextView value;
        @BindView(R.id.line_dis_top)
        View lineDisTop;
        @BindView(R.id.line_dis_bottom)
        View lineDisBottom;
        @BindView(R.id.line_bottom)
        View lineBottom;
        @BindView(R.id.line_dis_left)
        View lineDisLeft;
        @BindView(R.id.line_dis_right)
        View lineDisRight;

        public CarInfoViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields through CarInfoAdapter$CarInfoViewHolder_ViewBinding;
            // they are null until this line runs.
            ButterKnife.bind(this, itemView);
        }
    }
}
