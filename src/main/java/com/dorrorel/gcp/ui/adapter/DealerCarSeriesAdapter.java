/*
 * Feeds a RecyclerView with three kinds of rows: a top header with the series image, name and
 * guide price, pinned section labels, and car rows with prices, a dial area and an ask-price
 * button. The constructor and update both insert a shared header model at index 0 of the incoming
 * list and pass that list through build. The list build returns drives the item count, the view
 * types and the binding. onCreateViewHolder inflates a layout per type and records the context,
 * and car rows send taps to the Listener.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.dorrorel.gcp.Config;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CarDisplacementDataModel;
import com.dorrorel.gcp.model.CarInfoDisplacementModel;
import com.dorrorel.gcp.model.DealerHomeListItemModel;
import com.dorrorel.gcp.model.DealerSellSeriesItemModel;
import com.dorrorel.gcp.ui.base.adapter.SectionHeader;
import com.dorrorel.gcp.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class DealerCarSeriesAdapter extends BaseRecyclerAdapter {

    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_PINNER_HEADER = 1;
    private static final int VIEW_TYPE_NORMAL = 2;
    /**
     * The binding code reads each entry as a SectionHeader or a CarInfoDisplacementModel,
     * depending on its view type.
     */
    private List<?> mDisplacementModel;
    /**
     * Set in onCreateViewHolder, which RecyclerView always runs before it binds that holder.
     */
    private Context mContext;
    private Listener mListener;
    private DealerSellSeriesItemModel mSeriesModel;
    private DealerHomeListItemModel mDealerModel;
    /**
     * A single instance is reused as the header row's entry, and each rebuild resets its cars to
     * one empty CarInfoDisplacementModel.
     */
    private final CarDisplacementDataModel mHeaderModel = new CarDisplacementDataModel();

    public DealerCarSeriesAdapter(ArrayList<CarDisplacementDataModel> data,
                                  DealerSellSeriesItemModel model,
                                  DealerHomeListItemModel model1,
                                  Listener listener) {
        mListener = listener;
        mSeriesModel = model;
        mDealerModel = model1;
        // A null list becomes an empty one, so the header entry is still present.
        if (null == data) {
            data = new ArrayList<>();
        }
        mHeaderModel.setHeader(false);
        CarInfoDisplacementModel model2 = new CarInfoDisplacementModel();
        ArrayList<CarInfoDisplacementModel> cars = new ArrayList<>();
        cars.add(model2);
        mHeaderModel.setCars(cars);
        // This inserts into the caller's list. Index 0 is the position getItemViewType treats as
        // the header.
        data.add(0, mHeaderModel);
        mDisplacementModel = build(data);
    }

    /**
     * Rebuilds the rows the same way the constructor does. A null list keeps the old rows but
     * still triggers a full refresh.
     */
    public void update(ArrayList<CarDisplacementDataModel> data) {
        if (data != null) {
            mHeaderModel.setHeader(false);
            CarInfoDisplacementModel model2 = new CarInfoDisplacementModel();
            ArrayList<CarInfoDisplacementModel> cars = new ArrayList<>();
            cars.add(model2);
            mHeaderModel.setCars(cars);
            data.add(0, mHeaderModel);
            mDisplacementModel = build(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        if (itemViewType == VIEW_TYPE_HEADER) {
            // The header row shows data from mSeriesModel. This entry only goes to setParams.
            CarInfoDisplacementModel model = (CarInfoDisplacementModel) mDisplacementModel.get(position);
            HeaderHolder headerHolder = ((HeaderHolder) holder);
            headerHolder.mTextPrice.setText(mSeriesModel.getGuidePrice());
            headerHolder.mTextSeries.setText(mSeriesModel.getSeriesName());
            // With no image URL, the default brand drawable is loaded directly. With a URL, the
            // same drawable covers both loading and failure.
            if (!TextUtil.isEmpty(mSeriesModel.getSeriesImage())) {
                Picasso.with(mContext).load(mSeriesModel.getSeriesImage()).placeholder(R.drawable.ic_brand_default).error(R.drawable.ic_brand_default).fit().centerCrop().into(headerHolder.mImage);
            } else {
                Picasso.with(mContext).load(R.drawable.ic_brand_default).fit().centerCrop().into(headerHolder.mImage);
            }
            setParams((holder).itemView, model, false);
        } else if (itemViewType == VIEW_TYPE_PINNER_HEADER) {
            SectionHeader header = (SectionHeader) mDisplacementModel.get(position);
            ((HeaderPinnerHolder) holder).mTextPinner.setText(header.text());
            // The third argument is true only for section rows.
            setParams((holder).itemView, header, true);
        } else {
            ensureItemView((ItemHolder) holder, position);
        }
    }

    /**
     * Fills a car row. The name is the sub-series and model name joined by a space, the drivetrain
     * line is driver, engine and transmission, and both prices go through string masks.
     */
    private void ensureItemView(ItemHolder holder, int position) {
        final CarInfoDisplacementModel item = (CarInfoDisplacementModel) mDisplacementModel.get(position);
        holder.mTextName.setText(item.getSubSeriesName() + " " + item.getName());
        holder.mTextTransmissionAndEngine.setText(item.getDriver()+ " " +item.getEngine() + " " + item.getTransmission());
        holder.mTextGuidePrice.setText(mContext.getResources().getString(R.string.text_guide_price_mask, item.getGuidePrice()));
        holder.mTextLowestPrice.setText(mContext.getResources().getString(R.string.text_dealer_price_mask, item.getCarPrice()));

        // One listener serves the dial button and the ask-price button: it matches the dial by
        // view id and the ask-price button by identity. Each callback is skipped when no Listener
        // was given.
        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.button_dial) {
                    if (mListener != null) {
                        mListener.onDialClicked(item);
                    }
                } else if (v == holder.mButtonAskPrice) {
                    if (mListener != null) {
                        mListener.onAskPriceClicked(item);
                    }
                }
            }
        };

        // Set again on every bind, so the click captures this item rather than the one a recycled
        // view showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(item);
                }
            }
        });

        // Without a dealer model, the dial area keeps whatever state the view already had.
        if (mDealerModel != null)
            Config.configDealerTelButton(mDealerModel.getTelephone(),holder.mVDial);

        holder.mVDial.findViewById(R.id.button_dial).setOnClickListener(clickListener);
        holder.mButtonAskPrice.setOnClickListener(clickListener);

        setParams(holder.itemView, item, false);
    }


    @Override
    public int getItemCount() {
        return mDisplacementModel == null ? 0 : mDisplacementModel.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A SectionHeader gets the pinned type at any index, including 0. Otherwise index 0 is the
        // header and every other index is a car row, so entries [header model, SectionHeader, car]
        // give types 0, 1, 2.
        return mDisplacementModel.get(position) instanceof SectionHeader ? VIEW_TYPE_PINNER_HEADER : position == 0 ? VIEW_TYPE_HEADER : VIEW_TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        // Section rows, the header and car rows each get their own layout. attachToRoot is false
        // because RecyclerView attaches the views itself.
        return viewType == VIEW_TYPE_PINNER_HEADER ? new HeaderPinnerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dealer_car_series_pinner, parent, false)) : viewType == VIEW_TYPE_HEADER ? new HeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_car_from_dealer, parent, false)) : new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_car_series_from_dealer, parent, false));
    }

    class HeaderHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image)
        ImageView mImage;
        @BindView(R.id.text_name)
        TextView mTextSeries;
        @BindView(R.id.text_price)
        TextView mTextPrice;

        public HeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    class HeaderPinnerHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_pinner)
        TextView mTextPinner;

        public HeaderPinnerHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text_name)
        TextView mTextName;
        @BindView(R.id.text_transmission_and_engine)
        TextView mTextTransmissionAndEngine;
        @BindView(R.id.text_guide_price)
        TextView mTextGuidePrice;
        @BindView(R.id.text_lowest_price)
        TextView mTextLowestPrice;
        @BindView(R.id.button_ask_price)
        Button mButtonAskPrice;
        @BindView(R.id.rl_tel)
        View mVDial;

        public ItemHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Callbacks from car rows, each given that row's CarInfoDisplacementModel. Every call is
     * guarded by a null check, so the listener may be null.
     */
    public interface Listener {
        void onItemClick(CarInfoDisplacementModel item);

        void onDialClicked(CarInfoDisplacementModel item);

        void onAskPriceClicked(CarInfoDisplacementModel item);
    }
}
