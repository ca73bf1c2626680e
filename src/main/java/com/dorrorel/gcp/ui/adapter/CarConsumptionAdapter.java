/*
 * Feeds a RecyclerView with car cards for one of three modes (1, 2 or 3 in mType) and, in mode 1
 * only, a trailing footer row. The footer is represented by a sentinel CarToolModel kept inside
 * the same list, and getItemViewType compares against it by reference, so the sentinel's identity,
 * not its contents, decides the row kind. onBindViewHolder loads the image with Picasso, sets the
 * name and mode-specific text, and sends row and button taps to the Listener.
 */
package com.dorrorel.gcp.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.squareup.picasso.Picasso;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CarToolModel;
import com.dorrorel.gcp.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

import me.grantland.widget.AutofitTextView;

public class CarConsumptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_FOOTER = 1;
    private static final int VIEW_TYPE_NORMAL = 2;
    private List<CarToolModel> mCarToolModels;
    /**
     * The sentinel is used only for identity and is appended at the end of the list in mode 1. It
     * must never be replaced, or existing footers would turn into normal rows.
     */
    private CarToolModel mConsumptionModel = new CarToolModel();
    private int mType;//1：油耗；2：动力；3：花费
    private Listener mListener;
    private Context mContext;

    /**
     * The caller's list is stored, not copied, so in mode 1 the sentinel is appended to that same
     * list. A null list leaves the adapter empty until update.
     */
    public CarConsumptionAdapter(List<CarToolModel> carToolModels, Context context, Listener listener, int type) {
        mCarToolModels = carToolModels;
        mType = type;
        mListener = listener;
        mContext = context;
        if (mType == 1 && mCarToolModels != null) {
            mCarToolModels.add(mCarToolModels.size(), mConsumptionModel);
        }
    }

    /**
     * 刷新
     *
     * @param carToolModels
     */
    public void update(List<CarToolModel> carToolModels) {
        // With no list yet, the given list is adopted as it is, and in mode 1 it receives the
        // sentinel below.
        if (mCarToolModels == null) {
            mCarToolModels = carToolModels;
        } else {
            // The copy is taken before clearing because carToolModels may be the very list held in
            // mCarToolModels. Filtering out the sentinel keeps a single footer: passing back [A,
            // B, footer] yields [A, B] here and then [A, B, footer].
            List<CarToolModel> models = new ArrayList<>(carToolModels);
            mCarToolModels.clear();
            for (CarToolModel model : models) {
                if (model != mConsumptionModel) {
                    mCarToolModels.add(model);
                }
            }
        }
        if (mType == 1) {
            mCarToolModels.add(mCarToolModels.size(), mConsumptionModel);
        }
        // A full refresh is used because the footer position shifts with every new list.
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Footer rows inflate the footer layout, and every other type gets the card layout.
        if (viewType == VIEW_TYPE_FOOTER) {
            viewHolder = new FooterViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_car_fuel_footer,
                    parent, false));
        } else {
            viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_car_fuel_consumption,
                    parent, false));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position rather than read from the holder. This is
        // consistent as long as the list has not changed since onCreateViewHolder.
        int viewType = getItemViewType(position);
        if (viewType == VIEW_TYPE_NORMAL) {
            final CarToolModel consumptionModel = mCarToolModels.get(position);
            String imageUrl = consumptionModel.getSeriesImage();
            Picasso picasso = Picasso.with(mContext);
            // An empty URL loads the placeholder directly. Otherwise the same placeholder shows
            // while loading and on error.
            if (TextUtil.isEmpty(imageUrl)) {
                picasso.load(R.drawable.ic_place_holder_4_3_default).centerCrop().fit().into(((ViewHolder) holder).mImage);
            } else {
                picasso.load(imageUrl).placeholder(R.drawable.ic_place_holder_4_3_default)
                        .error(R.drawable.ic_place_holder_4_3_default)
                        .centerCrop().fit().into(((ViewHolder) holder).mImage);
            }

            ((ViewHolder) holder).mTvName.setText(consumptionModel.getSeriesName());
            // Each mode formats getInfo with its own string resource. Any other mType leaves the
            // text view as it was.
            if (mType == 1) {
                ((ViewHolder) holder).mTvFuelCost.setText(mContext.getString(R.string.text_car_fuel_consumption_cost, consumptionModel.getInfo()));
            } else if (mType == 2) {
                ((ViewHolder) holder).mTvFuelCost.setText(mContext.getString(R.string.text_car_power_cost, consumptionModel.getInfo()));
            } else if (mType == 3) {
                ((ViewHolder) holder).mTvFuelCost.setText(mContext.getString(R.string.text_car_cost_cost, consumptionModel.getInfo()));
            }

            ((ViewHolder) holder).mBtnAskPrice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is reported to the NBS tracing agent before the null-checked
                    // callback.
                    NBSEventTrace.onClickEvent(v);
                    if (mListener != null) {
                        mListener.onAskPriceClicked(consumptionModel);
                    }
                }
            });

            ((ViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTrace.onClickEvent(v);
                    if (mListener != null) {
                        mListener.onItemClick(consumptionModel);
                    }
                }
            });
        } else {
            // In mode 1 the footer is shown. Other modes hide it, although without the sentinel no
            // footer row is created in those modes.
            if (mType == 1) {
                ((FooterViewHolder) holder).itemView.setVisibility(View.VISIBLE);
            } else {
                ((FooterViewHolder) holder).itemView.setVisibility(View.GONE);
            }
        }


    }

    @Override
    public int getItemViewType(int position) {
        // The check is reference equality, so an equal-looking CarToolModel from the data is still
        // a normal row.
        return mCarToolModels.get(position) == mConsumptionModel
                ? VIEW_TYPE_FOOTER
                : VIEW_TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, which also keeps getItemViewType from being called.
        return mCarToolModels == null ? 0 : mCarToolModels.size();
    }

    /**
     * Callbacks for the two tap targets on a card. Both receive the model bound to that card.
     */
    public interface Listener {
        void onItemClick(CarToolModel item);

        void onAskPriceClicked(CarToolModel item);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.image)
        ImageView mImage;

        @InjectView(R.id.text_name)
        TextView mTvName;

        @InjectView(R.id.text_fuel_cost)
        AutofitTextView mTvFuelCost;

        @InjectView(R.id.button_ask_price)
        Button mBtnAskPrice;

        ViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

    /**
     * The footer holds no injected fields, so ButterKnife.inject only looks up its injector.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }
    }

}
