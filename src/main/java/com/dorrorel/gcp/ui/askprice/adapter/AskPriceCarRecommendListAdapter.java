/*
 * Shows recommended car series, each with an ask-price button, followed by one blank white footer
 * row. The list holds BaseModel items: the recommendations in order, then an EmptyModel marker
 * that getItemViewType maps to the footer type. A tap on a row's ask-price area is passed to the
 * listener with that row's model. The button's text, progress bar and enabled state follow the
 * model's ask status.
 */
package com.dorrorel.gcp.ui.askprice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.BaseModel;
import com.dorrorel.gcp.model.CarSeriesRecommendModel;

import java.util.ArrayList;

public class AskPriceCarRecommendListAdapter extends BaseAdapter {

    /**
     * The count of 2 matches the two type values, 0 for content and 1 for the footer.
     */
    private final int VIEW_TYPE_COUNT = 2;
    private final int TYPE_CONTENT = 0; //询底价车型数据类型
    private final int TYPE_FOOTER = 1; //询底价底部空数据类型
    private Context mContext;
    /**
     * Recommendations first, then the footer marker as the last item.
     */
    private ArrayList<BaseModel> mSeriesRecommendModels;

    /**
     * Receives the model of the row whose ask-price area was tapped.
     */
    public interface AskPriceRecommendListener {
        void clickAskPrice(CarSeriesRecommendModel recommendModel);
    }

    private AskPriceRecommendListener mListener;

    /**
     * A null list still gives a list holding only the footer, so getCount returns 1.
     */
    public AskPriceCarRecommendListAdapter(Context context, ArrayList<CarSeriesRecommendModel> seriesRecommendModels, AskPriceRecommendListener listener) {
        this.mContext = context;
        mSeriesRecommendModels = new ArrayList<>();
        if (seriesRecommendModels != null) {
            mSeriesRecommendModels.addAll(seriesRecommendModels);
        }
        addFooterNone();
        this.mListener = listener;
    }

    private void addFooterNone() {
        mSeriesRecommendModels.add(new EmptyModel());
    }

    /**
     * Unlike the constructor, a null argument leaves the list empty with no footer, so getCount
     * returns 0.
     */
    public void update(ArrayList<CarSeriesRecommendModel> seriesRecommendModels) {
        if (mSeriesRecommendModels != null) {
            mSeriesRecommendModels.clear();
            if (seriesRecommendModels != null) {
                mSeriesRecommendModels.addAll(seriesRecommendModels);
                addFooterNone();
            }
        }
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return mSeriesRecommendModels == null ? 0 : mSeriesRecommendModels.size();
    }

    @Override
    public Object getItem(int position) {
        return mSeriesRecommendModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * An item that is neither type falls back to content. getView then inflates a row for it but
     * fills in no data.
     */
    @Override
    public int getItemViewType(int position) {
        Object o = getItem(position);
        if (o instanceof CarSeriesRecommendModel) {
            return TYPE_CONTENT;
        } else if (o instanceof EmptyModel) {
            return TYPE_FOOTER;
        }
        return TYPE_CONTENT;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    /**
     * Content rows keep their holder in the view tag. The footer is a plain View with a fixed
     * height. Since getViewTypeCount returns 2, the list recycles convertView only within the same
     * type, so the tag cast gets a content holder.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        View rootView = convertView;
        if (type == TYPE_CONTENT) {
            BaseModel model = mSeriesRecommendModels.get(position);
            ViewHolder viewHolder;
            if (null == rootView) {
                rootView = LayoutInflater.from(mContext).inflate(R.layout.item_ask_price_result_recommend_car, parent, false);
                viewHolder = new ViewHolder(rootView);
                rootView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) rootView.getTag();
            }
            if (model instanceof CarSeriesRecommendModel) {
                final CarSeriesRecommendModel carSeriesRecommendModel = (CarSeriesRecommendModel) model;
                viewHolder.mLayoutAskPrice.setVisibility(View.VISIBLE);
                viewHolder.mImage.setVisibility(View.VISIBLE);
                // Picasso shows the default brand icon while loading and on error. The request is
                // tagged with the context so requests can be grouped by it.
                if (!TextUtils.isEmpty(carSeriesRecommendModel.getImgUrl())) {
                    viewHolder.mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    Picasso.with(mContext)
                            .load(carSeriesRecommendModel.getImgUrl())
                            .placeholder(R.drawable.ic_brand_default)
                            .error(R.drawable.ic_brand_default)
                            .fit().centerCrop()
                            .tag(mContext)
                            .into(viewHolder.mImage);
                } else {
                    // Without a URL the default icon is shown and the background is cleared.
                    viewHolder.mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    viewHolder.mImage.setImageResource(R.drawable.ic_brand_default);
                    viewHolder.mImage.setBackgroundResource(0);
                }
                // Shows carName, or falls back to name when carName is empty.
                viewHolder.mTextName.setText(TextUtils.isEmpty(carSeriesRecommendModel.getCarName()) ? carSeriesRecommendModel.getName() : carSeriesRecommendModel.getCarName());
                viewHolder.mTextPrice.setText(carSeriesRecommendModel.getPrice());
                // Statuses 0 and 3 show the ask text with the area enabled. Status 1 swaps the
                // text for the progress bar. Status 2 shows the success text and disables the
                // area. Any other value leaves the recycled view's earlier state in place.
                switch (carSeriesRecommendModel.getAsk_status()) {
                    case 0:
                        viewHolder.mLayoutAskPrice.setEnabled(true);
                        viewHolder.mTextAskPrice.setVisibility(View.VISIBLE);
                        viewHolder.mProgressBar.setVisibility(View.GONE);
                        viewHolder.mTextAskPrice.setText(R.string.text_ask_price_recommend_bt_ask);
                        break;
                    case 1:
                        viewHolder.mLayoutAskPrice.setEnabled(true);
                        viewHolder.mTextAskPrice.setVisibility(View.GONE);
                        viewHolder.mProgressBar.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        viewHolder.mLayoutAskPrice.setEnabled(false);
                        viewHolder.mTextAskPrice.setVisibility(View.VISIBLE);
                        viewHolder.mProgressBar.setVisibility(View.GONE);
                        viewHolder.mTextAskPrice.setText(R.string.text_ask_price_recommend_bt_ask_success);
                        break;
                    case 3:
                        viewHolder.mLayoutAskPrice.setEnabled(true);
                        viewHolder.mTextAskPrice.setVisibility(View.VISIBLE);
                        viewHolder.mProgressBar.setVisibility(View.GONE);
                        viewHolder.mTextAskPrice.setText(R.string.text_ask_price_recommend_bt_ask);
                        break;
                    default:
                        break;
                }
                // The listener is set again on each bind, so a recycled row sends its current
                // model. Nothing happens while no listener is set.
                viewHolder.mLayoutAskPrice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.clickAskPrice(carSeriesRecommendModel);
                        }

                    }
                });
            }
        } else if (type == TYPE_FOOTER) {
            if (rootView == null) {
                rootView = new View(parent.getContext());
            }
            // The footer is white, as wide as the parent and as tall as the
            // car_ask_price_layout_margin_bottom dimension.
            rootView.setBackgroundColor(0xffffffff);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    parent.getContext().getResources().getDimensionPixelOffset(R.dimen.car_ask_price_layout_margin_bottom));
            rootView.setLayoutParams(params);
        }
        return rootView;
    }

    /**
     * Marker item with no data. Its type alone tells getItemViewType to use the footer.
     */
    class EmptyModel extends BaseModel {

    }

    /**
     * Holder for a content row, filled by ButterKnife from the inflated layout.
     */
    static class ViewHolder {
        @BindView(R.id.text_ask_price)
        TextView mTextAskPrice;
        @BindView(R.id.text_name)
        TextView mTextName;
        @BindView(R.id.text_price)
        TextView mTextPrice;
        @BindView(R.id.image)
        ImageView mImage;
        @BindView(R.id.layout_ask_price)
        RelativeLayout mLayoutAskPrice;
        @BindView(R.id.progressbar_send)
        ProgressBar mProgressBar;

        ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
