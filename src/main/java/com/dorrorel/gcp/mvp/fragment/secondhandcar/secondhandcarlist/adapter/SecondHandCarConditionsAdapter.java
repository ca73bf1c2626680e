/*
 * Shows the active filter conditions as a RecyclerView list whose rows can be removed. The adapter
 * keeps its own copy of the conditions, which the constructor, update and clear fill or empty
 * before the whole list is refreshed. Each row shows the condition name. Tapping a row's delete
 * icon removes that entry from the copy, animates the removal and then tells the listener, so the
 * caller can react to the changed set.
 */
package com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.entity.Condition;
import com.dorrorel.gcp.utils.AppUtil;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 二手车筛选条件列表
 *
 */
public class SecondHandCarConditionsAdapter extends RecyclerView.Adapter<SecondHandCarConditionsAdapter.ConditionHolder>
{

    private final List<Condition>   mConditions = new ArrayList<>();
    private ConditionRemovedListener mListener;


    public SecondHandCarConditionsAdapter(List<Condition> conditions, ConditionRemovedListener listener)
    {
        // Copies the given entries, so later changes to the caller's list do not reach the
        // adapter.
        mConditions.addAll(conditions);
        mListener = listener;
    }

    public void update(List<Condition> conditions)
    {
        mConditions.clear();
        mConditions.addAll(conditions);
        notifyDataSetChanged();
    }

    public void clear()
    {
        mConditions.clear();
        notifyDataSetChanged();
    }

    public List<Condition> getConditions()
    {
        // Returns the live internal list, so the caller sees removals made through the delete
        // icon. Changes made through this list are not followed by any notify call.
        return mConditions;
    }

    @Override
    public ConditionHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new ConditionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_conditions, parent, false));
    }

    @Override
    public void onBindViewHolder(ConditionHolder holder, int position)
    {
        Condition condition = mConditions.get(position);

        holder.mTvName.setText(condition.getName());
    }

    @Override
    public int getItemCount()
    {
        return mConditions.size();
    }

    class ConditionHolder extends RecyclerView.ViewHolder
    {

        @BindView(R.id.tv_name)     TextView  mTvName;
        @BindView(R.id.iv_delete)   ImageView mIvDelete;


        ConditionHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);

            AppUtil.clicks(mIvDelete, new Consumer<Object>()
            {
                @Override
                public void accept(Object o) throws Exception
                {
                    // NO_POSITION means the row is no longer tied to an entry, so nothing is
                    // removed in that case.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION)
                    {
                        // The entry is removed before notifyItemRemoved, so the item count already
                        // matches when the RecyclerView reacts. The listener runs last, with the
                        // list already updated.
                        mConditions.remove(position);
                        notifyItemRemoved(position);
                        mListener.onConditionRemoved();
                    }
                }
            });
        }
    }

    public interface ConditionRemovedListener
    {
        void onConditionRemoved();
    }

}
