/*
 * Shows the compared cars as fixed-width columns, followed by one trailing placeholder column for
 * adding another car. The placeholder is a single shared instance appended after every load and
 * recognised by identity in getItemViewType, so after construction or update it is the last item.
 * Car columns hide the price and ask-price controls when collapsed, and forward delete and
 * ask-price clicks, with position and car, to a ComparisionDetailAdapterListener unless clicks are
 * turned off. The placeholder shows a blocked state when its position equals the count set through
 * setMaxCount.
 */
package com.dorrorel.gcp.ui.car.adapter.comparision;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrorel.gcp.AppUtils;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.ui.base.adapter.RecyclerHolderBinder;
import com.dorrorel.gcp.ui.car.data.comparision.ComparisionCar;
import com.dorrorel.gcp.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class ComparisionCarListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_PLACE_HOLDER = 1;
    private static final int VIEW_TYPE_NORMAL = 2;

    private List<ComparisionCar> mItems = new ArrayList<>();
    /**
     * Only this object's identity is used; none of its fields are read.
     */
    private final ComparisionCar mPlaceHolder = new ComparisionCar();

    private ComparisionDetailAdapterListener mListener;

    private boolean isCollapsed;
    /**
     * Compared with the placeholder's position, which equals the number of cars. With a max of 4,
     * four cars block adding and three cars allow it. Until setMaxCount is called the value is 0,
     * so an empty list shows the blocked state.
     */
    private int mMax;
    /**
     * Gates only the two click handlers; setClickable does not refresh rows or change view enabled
     * state.
     */
    private boolean isClickable = true;

    /**
     * Column width: half of what remains after the header width is subtracted from the screen
     * width, truncated to an int. A 1080 px screen with a 180 px header gives (1080 - 180) / 2 =
     * 450 px.
     */
    private int mWidth;

    public ComparisionCarListAdapter(List<ComparisionCar> cars) {
        mItems.addAll(cars);
        mItems.add(mPlaceHolder);

        // Computed once here, so it does not follow any later change in screen width.
        mWidth = (int) ((UiUtils.getScreenWidth(AppUtils.getContext())
                - AppUtils.getContext().getResources().getDimensionPixelSize(R.dimen.comparision_tab_header_width)) / 2.0f);
    }

    public void update(List<ComparisionCar> cars) {
        mItems.clear();
        mItems.addAll(cars);
        // The placeholder is appended again so it stays after the new cars.
        mItems.add(mPlaceHolder);
        notifyDataSetChanged();
    }

    public void setMaxCount(int max) {
        mMax = max;
    }

    public void setListener(ComparisionDetailAdapterListener listener) {
        mListener = listener;
    }

    public void setCollapse(boolean isCollapse) {
        isCollapsed = isCollapse;
        notifyDataSetChanged();
    }

    public void setClickable(boolean isClickable) {
        this.isClickable = isClickable;
    }

    /**
     * Returns false only for the last position, where the placeholder sits after construction or
     * update.
     */
    public boolean isAvailable(int position) {
        return position != getItemCount() - 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_PLACE_HOLDER) {
            return new PlaceHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_comparision_car_list_place_holder, parent, false));
        }

        return new CarListHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_comparision_car_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both holder types implement RecyclerHolderBinder. The placeholder holder also receives
        // mPlaceHolder as its item, which it ignores.
        if (holder instanceof RecyclerHolderBinder) {
            ((RecyclerHolderBinder) holder).onBindView(holder.itemView.getContext(), mItems.get(position), holder);
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public ComparisionCar getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Uses reference comparison so that a car which happens to equal the placeholder is still
        // shown as a car.
        if (mItems.get(position) == mPlaceHolder) {
            return VIEW_TYPE_PLACE_HOLDER;
        }

        return VIEW_TYPE_NORMAL;
    }

    private class PlaceHolder extends RecyclerView.ViewHolder implements RecyclerHolderBinder {

        ImageView mIv;
        TextView mTv;

        PlaceHolder(View holder) {
            super(holder);
            mIv = holder.findViewById(R.id.iv);
            mTv = holder.findViewById(R.id.tv);

            // Forces every column to the same computed width and the full height of the list. New
            // params are created when the inflated view has none.
            ViewGroup.LayoutParams params = holder.getLayoutParams();
            if (params == null) {
                params = new RecyclerView.LayoutParams(mWidth, RecyclerView.LayoutParams.MATCH_PARENT);
            } else {
                params.width = mWidth;
                params.height = RecyclerView.LayoutParams.MATCH_PARENT;
            }
            holder.setLayoutParams(params);
        }

        @Override
        public void onBindView(Context context, Object item, RecyclerView.ViewHolder holder) {
            // Reads the position at bind time; since the placeholder is last, this is the number
            // of cars.
            if (getAdapterPosition() == mMax) {
                mIv.setImageResource(R.drawable.ic_forbid);
                mTv.setText(R.string.text_comparision_forbid_add_cars);
                mTv.setTextColor(ContextCompat.getColor(context, R.color.text_color_secondary));
                // Disabling the item view leaves the column shown but marked unusable.
                itemView.setEnabled(false);
            } else {
                mIv.setImageResource(R.drawable.ic_add_compare);
                mTv.setText(R.string.text_comparision_add_cars);
                mTv.setTextColor(ContextCompat.getColor(context, R.color.text_color_primary));
                itemView.setEnabled(true);
            }
        }
    }

    class CarListHolder extends RecyclerView.ViewHolder implements RecyclerHolderBinder<ComparisionCar> {

        @BindView(R.id.iv_delete)
        ImageView mIvDelete;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.btn_ask_price)
        TextView mBtnAskPrice;
        @BindView(R.id.tv_price)
        TextView mTvPrice;

        CarListHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params == null) {
                params = new RecyclerView.LayoutParams(mWidth, RecyclerView.LayoutParams.MATCH_PARENT);
            } else {
                params.width = mWidth;
                params.height = RecyclerView.LayoutParams.MATCH_PARENT;
            }
            view.setLayoutParams(params);
        }

        @Override
        public void onBindView(Context context, ComparisionCar item, RecyclerView.ViewHolder holder) {
            // The name line combines the car's year, series name and name through the format
            // string.
            mTvName.setText(context.getString(R.string.text_comparision_car_name_mask, item.getYear(), item.getSeriesName(), item.getName()));
            mTvPrice.setText(item.getLocalPrice());

            // Collapsing hides the price and ask-price views entirely (GONE), so they take no
            // space.
            if (isCollapsed) {
                mTvPrice.setVisibility(View.GONE);
                mBtnAskPrice.setVisibility(View.GONE);
            } else {
                mTvPrice.setVisibility(View.VISIBLE);
                mBtnAskPrice.setVisibility(View.VISIBLE);
            }
        }

        @OnClick(R.id.btn_ask_price)
        public void askPrice(View view) {
            if (!isClickable) {
                return;
            }
            if (mListener != null) {
                // getAdapterPosition can be NO_POSITION (-1) while the holder is being removed;
                // such clicks are ignored.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // The car is looked up at click time, so it matches the current position rather
                // than the one at bind time.
                mListener.onAskPriceClicked(view, position, mItems.get(position));
            }
        }

        @OnClick(R.id.iv_delete)
        public void delete(View view) {
            if (!isClickable) {
                return;
            }
            if (mListener != null) {
                // NO_POSITION is checked here for the same reason as in askPrice.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                mListener.onDeleteClicked(view, position, mItems.get(position));
            }
        }
    }
}
