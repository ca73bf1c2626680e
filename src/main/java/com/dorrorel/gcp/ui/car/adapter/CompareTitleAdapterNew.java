package com.dorrorel.gcp.ui.car.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CompareItemCarModel;
import com.dorrorel.gcp.model.CompareResultModel;
import com.dorrorel.gcp.ui.base.ViewHolderHelper;
import com.dorrorel.gcp.utils.TextUtil;

import java.util.List;

/**
 * Title row of the comparison table (CompareResultFragmentNew and the series parameter page): one
 * column per car of the result, in the result's order, with its name, price and a delete button,
 * then an "add" column when the host allows one.
 */
public class CompareTitleAdapterNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Cars take positions 0 to count-1; the add column, when shown, is always the last position.
     */
    private static final int VIEW_TYPE_NORMAL = 0;
    private static final int VIEW_TYPE_ADD = 1;

    private CompareResultModel mData;
    private int mItemWidth;
    private boolean mShowAddition;
    private ItemListener mListener;

    public CompareTitleAdapterNew(CompareResultModel data, int width, boolean showAddition) {
        mData = data;
        mItemWidth = width;
        mShowAddition = showAddition;
    }

    /**
     * Takes the new result, column width and add column, then rebinds every column.
     */
    public void update(int width, CompareResultModel data, boolean showAddition) {
        mData = data;
        mItemWidth = width;
        mShowAddition = showAddition;
        notifyDataSetChanged();
    }

    public void setItemListener(ItemListener listener) {
        mListener = listener;
    }

    /**
     * Null when there is no result or the result has no car list; getCarCount treats both as zero
     * cars.
     */
    private List<CompareItemCarModel> getCars() {
        return mData == null ? null : mData.getCarList();
    }

    private int getCarCount() {
        List<CompareItemCarModel> cars = getCars();
        return cars == null ? 0 : cars.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or past the car count is the add column. For example, 3 cars plus the
        // add column give 4 items, and position 3 is the add column.
        return position < getCarCount() ? VIEW_TYPE_NORMAL : VIEW_TYPE_ADD;
    }

    @Override
    public int getItemCount() {
        // With no result and no add column, the row has no items.
        return getCarCount() + (mShowAddition ? 1 : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        RecyclerView.ViewHolder holder;
        if (viewType == VIEW_TYPE_NORMAL) {
            view = inflater.inflate(R.layout.compare_top_item_new, parent, false);
            holder = new ViewHolder(view);
        } else {
            view = inflater.inflate(R.layout.compare_add_item_new, parent, false);
            holder = new AddHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every column takes the same width as the content columns below it, which the host
        // recomputes on rotation and passes in through update.
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // New params are made only when the view has none. In both cases the width is then
        // overwritten with the current column width.
        if (params == null) {
            params = new ViewGroup.LayoutParams(mItemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        params.width = mItemWidth;
        // Setting the params again is what applies a width changed through update to a recycled
        // column.
        holder.itemView.setLayoutParams(params);

        if (getItemViewType(position) == VIEW_TYPE_NORMAL) {
            ((ViewHolder) holder).bind(getCars().get(position));
        } else {
            // The listener is read at tap time, so one set after binding still receives the tap.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onAdd();
                    }
                }
            });
        }
    }

    /**
     * Positions are those of the result's car list, which the host keeps in step with its own
     * list of compared cars.
     */
    public interface ItemListener {
        /**
         * The adapter removes nothing itself; the column stays until the host passes a new result
         * through update.
         */
        void onItemDeleted(int position);

        void onAdd();

        void onOpenCarFragment(CompareItemCarModel model);
    }

    /**
     * Has no child views of its own; the whole item is the tap target.
     */
    class AddHolder extends RecyclerView.ViewHolder {
        AddHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * One car column: "year + series + name", its local price (the guide price when the city has
     * none), and the delete button.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements ViewHolderHelper {
        TextView mTextName;
        TextView mTextPrice;
        View mFrameDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            mTextName = (TextView) itemView.findViewById(R.id.text);
            mTextPrice = (TextView) itemView.findViewById(R.id.text_price);
            mFrameDelete = itemView.findViewById(R.id.frame_delete);
        }

        /**
         * The parts are joined with no separator, and the year and series are left out when empty.
         */
        void bind(final CompareItemCarModel car) {
            StringBuilder name = new StringBuilder();
            if (!TextUtil.isEmpty(car.getCarYear())) {
                name.append(car.getCarYear());
            }
            if (!TextUtil.isEmpty(car.getSeriesName())) {
                name.append(car.getSeriesName());
            }
            name.append(car.getCarName());
            mTextName.setText(name.toString());
            String price = car.getLoaclPrice();
            // An empty local price falls back to the guide price.
            mTextPrice.setText(TextUtil.isEmpty(price) ? car.getGuidePrice() : price);

            // The position is read at click time, so a column moved by a delete reports its new
            // index.
            mFrameDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // The position is NO_POSITION while the column is being removed or the data is
                    // being reset; a tap then is ignored.
                    if (mListener != null && position != RecyclerView.NO_POSITION) {
                        mListener.onItemDeleted(position);
                    }
                }
            });
            // Opens the model captured at bind time. Rebinding replaces this listener, so a
            // recycled column opens its current car.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onOpenCarFragment(car);
                    }
                }
            });
        }

        @Override
        public View getView() {
            return itemView;
        }

        @Override
        public Context getContext() {
            return itemView.getContext();
        }
    }
}
