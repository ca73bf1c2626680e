/*
 * Lays out one column per compared car, followed by an "add" column while fewer than four cars are
 * shown. Every column is created with the same width, mItemWidth. A car column's collect label is
 * taken from the ParamsModel entry at the same position. Clicks on delete, collect, ask price and
 * add are reported through ItemListener with the bound position. update swaps in a new width and
 * ParamsModel and rebinds everything.
 */
package com.dorrorel.gcp.ui.car.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CarParameterModel;
import com.dorrorel.gcp.model.ParamsModel;
import com.dorrorel.gcp.ui.base.ViewHolderHelper;
import com.dorrorel.gcp.ui.car.data.comparision.Comparision;

import java.util.List;

public class CompareTitleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_NORMAL = 0;
    private static final int VIEW_TYPE_ADD = 1;
    /**
     * Cars being compared; null is treated like an empty list, leaving only the add column.
     */
    private List<Comparision> mData;
    private ParamsModel mParamsModel;
    /**
     * Width given to every column at creation, car and add columns alike.
     */
    private int mItemWidth;
    private ItemListener mListener;

    public CompareTitleAdapter(List<Comparision> data, ParamsModel paramsModel, int width) {
        mData = data;
        mItemWidth = width;
        mParamsModel = paramsModel;
    }

    public void update(int width, ParamsModel paramsModel) {
        // notifyDataSetChanged rebinds every column so the new collect states show.
        mParamsModel = paramsModel;
        mItemWidth = width;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder;
        if (viewType == VIEW_TYPE_NORMAL) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.compare_top_item, parent, false);
            holder = new ViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.compare_add_item, parent, false);
            holder = new AddHolder(view);
        }
        // With attachToRoot false the view normally carries the parent's layout params; the null
        // check covers a root without them, and the width is then forced to mItemWidth.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        params.width = mItemWidth;
        view.setLayoutParams(params);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == VIEW_TYPE_NORMAL) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            Context context = viewHolder.getContext();
            // Car positions map one-to-one onto mData, because the add column only ever sits after
            // the last car.
            Comparision comparision = mData.get(position);
            viewHolder.mTextView.setText(comparision.getName());
            viewHolder.mTextView.setGravity(Gravity.CENTER);
            viewHolder.mTextView.setTextColor(context.getResources().getColor(R.color.text_color_primary));
            viewHolder.mFrameDelete.setVisibility(View.VISIBLE);
            // Collect state is read from the param list at the same index, so that list must be
            // ordered like mData; positions past its end leave the label text and selection as
            // they were.
            if (mParamsModel != null && mParamsModel.getParamModels() != null && mParamsModel.getParamModels().size() > 0) {
                if (position < mParamsModel.getParamModels().size()) {
                    CarParameterModel model = mParamsModel.getParamModels().get(position);
                    if (model.isCollected()) {
                        viewHolder.mTextCollect.setText(context.getString(R.string.text_collect_already));
                    } else {
                        viewHolder.mTextCollect.setText(context.getString(R.string.text_collect));
                    }
                    viewHolder.mTextCollect.setSelected(model.isCollected());
                }

            }
            // The listeners capture the position given at bind time and read mListener only when
            // clicked, so a listener set after binding is still used.
            viewHolder.mFrameDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onItemDeleted(position);
                    }
                }
            });

            viewHolder.mLayoutCollect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemCollect(position);
                    }
                }
            });

            viewHolder.mTextAskPrice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemAskPrice(position);
                    }
                }
            });
        } else {
            final AddHolder addHolder = (AddHolder) holder;
            addHolder.mItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addHolder.add();
                }
            });
        }
    }

    // While fewer than four cars are compared, an extra "add" slot follows them.
    @Override
    public int getItemViewType(int position) {
        if (mData == null || (mData.size() < 4 && position == mData.size())) {
            return VIEW_TYPE_ADD;
        }
        return VIEW_TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        // With two cars there are three items: positions 0 and 1 are cars and 2 is the add column.
        // With four or more cars there are only the cars.
        if (mData == null) return 1;
        if (mData.size() >= 4) return mData.size();
        return mData.size() + 1;
    }

    public void setItemListener(ItemListener listener) {
        mListener = listener;
    }

    /**
     * Callbacks receive adapter positions; onAdd carries none because the add column has no car.
     */
    public interface ItemListener {
        void onItemDeleted(int position);

        void onItemCollect(int position);

        void onItemAskPrice(int position);

        void onAdd();
    }

    class AddHolder extends RecyclerView.ViewHolder implements ViewHolderHelper {
        View mItemView;
        Context mContext;

        public AddHolder(View itemView) {
            super(itemView);
            mItemView = itemView;
        }

        @Override
        public View getView() {
            return mItemView;
        }

        @Override
        public Context getContext() {
            return mContext;
        }

        /**
         * Forwards a click on the add column to onAdd when a listener is set.
         */
        public void add() {
            if (mListener != null) {
                mListener.onAdd();
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements ViewHolderHelper {
        View mItemView;
        Context mContext;
        @BindView(R.id.text)
        TextView mTextView;
        @BindView(R.id.frame_delete)
        FrameLayout mFrameDelete;
        @BindView(R.id.text_collect)
        public TextView mTextCollect;
        @BindView(R.id.text_ask_price)
        TextView mTextAskPrice;
        @BindView(R.id.layout_collect)
        View mLayoutCollect;

        /**
         * Binds the annotated fields from the item view with ButterKnife, which fills them through
         * the matching view binding class.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mItemView = itemView;
            mContext = itemView.getContext();
            ButterKnife.bind(this, mItemView);
        }

        @Override
        public View getView() {
            return mItemView;
        }

        @Override
        public Context getContext() {
            return mContext;
        }
    }
}
