/*
 * Shows the user's current conditions as a list of name rows, each with a delete icon. The adapter
 * keeps its own copy of the list. update and clear replace its contents and redraw every row.
 * Tapping a row's delete icon removes only that entry, animates its removal and then tells the
 * listener.
 */
package com.dorrorel.gcp.ui.condition.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.ui.condition.data.Condition;
import com.dorrorel.gcp.utils.AppUtil;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class ConditionsAdapter extends RecyclerView.Adapter<ConditionsAdapter.ConditionHolder> {

    private final List<Condition> mConditions = new ArrayList<>();

    private ConditionRemovedListener mListener;

    /**
     * The listener is called without a null check whenever a row is deleted, so it must not be
     * null.
     */
    public ConditionsAdapter(List<Condition> conditions, ConditionRemovedListener listener) {
        mConditions.addAll(conditions);
        mListener = listener;
    }

    public void update(List<Condition> conditions) {
        mConditions.clear();
        mConditions.addAll(conditions);
        notifyDataSetChanged();
    }

    public void clear() {
        mConditions.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made through it are not announced to
     * the RecyclerView.
     */
    public List<Condition> getConditions() {
        return mConditions;
    }

    @Override
    public ConditionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ConditionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_conditions, parent, false));
    }

    @Override
    public void onBindViewHolder(ConditionHolder holder, int position) {
        Condition condition = mConditions.get(position);

        holder.mTvName.setText(condition.getName());
    }

    @Override
    public int getItemCount() {
        return mConditions.size();
    }

    public interface ConditionRemovedListener {

        void onConditionRemoved();
    }

    class ConditionHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView mTvName;

        @BindView(R.id.iv_delete)
        ImageView mIvDelete;


        ConditionHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            AppUtil.clicks(mIvDelete, new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    // A tap on a row whose position is no longer known (NO_POSITION) is ignored,
                    // so no wrong entry is removed.
                    final int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        mConditions.remove(position);
                        notifyItemRemoved(position);

                        // The listener runs after the entry has left mConditions, so getConditions
                        // already returns the shortened list.
                        mListener.onConditionRemoved();
                    }
                }
            });
        }
    }

}
