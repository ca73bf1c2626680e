/*
 * Adapts a list of recommended cars to a ListView. Each row shows an image, the car name, its
 * price and an ask-price button whose text, progress spinner and enabled state follow the item's
 * ask status. The adapter keeps its own list, which the constructor fills and update replaces.
 * After update it calls notifyDataSetChanged so the list redraws. getView reuses row views through
 * a holder kept in the view tag, and passes row clicks and ask-price clicks to the listener given
 * at construction.
 */
package com.dorrorel.gcp.ui.wishingcar.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.squareup.picasso.Picasso;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.WishingApplyModel;
import com.dorrorel.gcp.ui.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class WishingRecommendAdapter extends BaseAdapter {

    /**
     * The constructor and update copy the caller's elements in with addAll, so adding to or
     * removing from the caller's list later has no effect here until update is called again.
     */
    private List<WishingApplyModel.WishingRecommendModel> mListModel = new ArrayList<>();
    /**
     * May be null; both click handlers check it before calling.
     */
    private WishingRecommendListener mListener;

    public WishingRecommendAdapter(List<WishingApplyModel.WishingRecommendModel> list, WishingRecommendListener listener) {
        if (list != null && list.size() > 0) {
            this.mListModel.addAll(list);
        }
        this.mListener = listener;
    }

    /**
     * Clears before refilling, so a null or empty list leaves the adapter with no rows rather than
     * keeping the old ones.
     */
    public void update(List<WishingApplyModel.WishingRecommendModel> list) {
        if (mListModel == null) {
            mListModel = new ArrayList<>();
        } else {
            this.mListModel.clear();
        }

        if (list != null && list.size() > 0) {
            this.mListModel.addAll(list);
        }

        // Without this call the ListView keeps drawing the old rows and count.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mListModel == null ? 0 : mListModel.size();
    }

    @Override
    public Object getItem(int position) {
        // Has no bounds check: a position outside 0 to getCount()-1 throws from List.get.
        return mListModel.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so after update the same id can refer to a different car.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated against parent for its layout params, but it is not attached
        // because the ListView attaches it. The holder goes in the tag so that recycled rows skip
        // the view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ask_price_result_recommend_car, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final WishingApplyModel.WishingRecommendModel item = mListModel.get(position);

        int defaultImage = R.drawable.ic_brand_default;
        // A null or empty URL loads the default drawable directly. A real URL uses the same
        // drawable as placeholder and on error. Loads are tagged with the context so they can be
        // paused or cancelled as a group.
        if (!TextUtils.isEmpty(item.getImageUrl())) {
            Picasso.with(parent.getContext()).load(item.getImageUrl()).placeholder(defaultImage).error(defaultImage)
                    .centerInside().fit().tag(parent.getContext()).into(viewHolder.mImage);
        } else {
            Picasso.with(parent.getContext()).load(defaultImage).centerInside().fit().tag(parent.getContext()).into(viewHolder.mImage);
        }
        viewHolder.mTextName.setText(item.getCarName());
        viewHolder.mTextPrice.setText(item.getPrice());

        // Statuses 0 and 3 show the enabled ask text. Status 1 swaps the text for the spinner.
        // Status 2 disables the button and shows the success text. Any other value sets none of
        // these, so a recycled row keeps what its previous item set.
        switch (item.getAskStatus()) {
            case 0:
                viewHolder.mLayoutAskPrice.setEnabled(true);
                viewHolder.mTextAskPrice.setVisibility(View.VISIBLE);
                viewHolder.mProgressBar.setVisibility(View.GONE);
                viewHolder.mTextAskPrice.setText(R.string.text_wishing_car_apply_ask);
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
                viewHolder.mTextAskPrice.setText(R.string.text_wishing_car_apply_ask_success);
                break;
            case 3:
                viewHolder.mLayoutAskPrice.setEnabled(true);
                viewHolder.mTextAskPrice.setVisibility(View.VISIBLE);
                viewHolder.mProgressBar.setVisibility(View.GONE);
                viewHolder.mTextAskPrice.setText(R.string.text_wishing_car_apply_ask);
                break;
        }

        // Both listeners are set again on every bind so they capture this position's item. A
        // recycled row would otherwise report the car it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the click with the instrumentation agent before the click is handed on.
                NBSEventTrace.onClickEvent(v);
                if (mListener != null) {
                    mListener.clickCarInfo(item);
                }
            }
        });
        viewHolder.mLayoutAskPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                if (mListener != null) {
                    mListener.clickAskPrice(item);
                }
            }
        });
        return convertView;
    }


    /**
     * Its fields are filled from the row layout by the generated ViewInjector and are reused for
     * every item the row later shows.
     */
    static class ViewHolder extends BaseViewHolder {
        @InjectView(R.id.text_ask_price)
        TextView mTextAskPrice;
        @InjectView(R.id.text_name)
        TextView mTextName;
        @InjectView(R.id.text_price)
        TextView mTextPrice;
        @InjectView(R.id.image)
        ImageView mImage;
        @InjectView(R.id.layout_ask_price)
        RelativeLayout mLayoutAskPrice;
        @InjectView(R.id.progressbar_send)
        ProgressBar mProgressBar;

        ViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Each callback receives the model bound to the row that was clicked at the time of the click.
     */
    public interface WishingRecommendListener {

        void clickCarInfo(WishingApplyModel.WishingRecommendModel item);

        void clickAskPrice(WishingApplyModel.WishingRecommendModel item);

    }
}
