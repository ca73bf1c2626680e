/*
 * Lists charging-pile points of interest in a ListView, each row with a numbered title, an
 * optional distance from the user's position, an optional address and three actions. The adapter
 * keeps its own PoiItem list, which upDate replaces and addData extends, each followed by
 * notifyDataSetChanged. getView recycles rows through a ViewHolder kept in the row's tag. It
 * rewires the click listeners on every bind so clicks report the current row to the
 * ChargingPileListener.
 */
package com.dorrorel.gcp.ui.newenergy.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.ui.base.BaseViewHolder;
import com.dorrorel.gcp.ui.newenergy.util.NewEnergyUtil;

import java.util.ArrayList;
import java.util.List;

public class ChargingPileAdapter extends BaseAdapter {
    /**
     * User position used for the distance column; when null, distance is hidden on every row.
     */
    private LatLng mMyLatlng;
    private List<PoiItem> mListModel;
    private ChargingPileListener mChargingPileListener;

    /**
     * The incoming list is copied, not kept, so the caller's later changes to data do not reach
     * the adapter; null or empty data starts it empty.
     */
    public ChargingPileAdapter(LatLng myLatlng, List<PoiItem> data, ChargingPileListener listener) {
        mMyLatlng = myLatlng;
        mListModel = new ArrayList<>();
        if (data != null && data.size() > 0) {
            mListModel.addAll(data);
        }
        mChargingPileListener = listener;
    }

    /**
     * Replaces the contents; null or empty data leaves the list empty but still refreshes the
     * view.
     */
    public void upDate(List<PoiItem> data) {
        if (mListModel.size() > 0) {
            mListModel.clear();
        }
        if (data != null && data.size() > 0) {
            mListModel.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addData(List<PoiItem> data) {
        if (data != null && data.size() > 0) {
            mListModel.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mListModel.size();
    }

    @Override
    public PoiItem getItem(int position) {
        if (position >= 0 && position < mListModel.size()) {
            return mListModel.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int index, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means a new row: inflate it and store the holder in its tag;
        // otherwise reuse the holder stored there.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_listview_charging_pile, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final PoiItem item = getItem(index);
        if (item != null) {
            // Titles are numbered from one: index 0 with title "A" formats the string with 1 and
            // "A".
            viewHolder.mTextName.setText(parent.getContext().getString(R.string.text_charging_pile_title, index + 1, item.getTitle()));
            if (mMyLatlng != null) {
                float distance = NewEnergyUtil.getDistance(mMyLatlng.longitude, mMyLatlng.latitude, item.getLatLonPoint().getLongitude(), item.getLatLonPoint().getLatitude());
                // A distance of zero or less counts as unknown and hides the column, as a null
                // mMyLatlng does.
                if (distance > 0) {
                    viewHolder.mTextDistance.setText(parent.getContext().getString(R.string.text_charging_pile_distance, distance));
                    viewHolder.mTextDistance.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.mTextDistance.setVisibility(View.GONE);
                }
            } else {
                viewHolder.mTextDistance.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(item.getSnippet())) {
                viewHolder.mTextAddress.setText(item.getSnippet());
                viewHolder.mTextAddress.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mTextAddress.setVisibility(View.GONE);
            }

            // Listeners are replaced on each bind because a recycled row still holds the previous
            // item's listener; capturing index and item here makes a click report this row.
            viewHolder.mLayoutLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records the click with NBSEventTrace before passing it on; with a null
                    // listener nothing else happens.
                    NBSEventTrace.onClickEvent(v);
                    if (mChargingPileListener != null) {
                        mChargingPileListener.clickLocation(index);
                    }
                }
            });

            // Route and navigation receive the PoiItem itself, while location receives only the
            // index.
            viewHolder.mButtonRoute.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTrace.onClickEvent(v);
                    if (mChargingPileListener != null) {
                        mChargingPileListener.clickRoute(item);
                    }
                }
            });

            viewHolder.mButtonNavigation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTrace.onClickEvent(v);
                    if (mChargingPileListener != null) {
                        mChargingPileListener.clickNavigation(item);
                    }
                }
            });
        }
        return convertView;
    }


    /**
     * Its ids match the bindings in ChargingPileAdapter$ViewHolder$$ViewInjector.
     */
    static class ViewHolder extends BaseViewHolder {
        @InjectView(R.id.layout_location)
        LinearLayout mLayoutLocation;
        @InjectView(R.id.text_name)
        TextView mTextName;
        @InjectView(R.id.text_distance)
        TextView mTextDistance;
        @InjectView(R.id.text_address)
        TextView mTextAddress;
        @InjectView(R.id.button_route)
        Button mButtonRoute;
        @InjectView(R.id.button_navigation)
        Button mButtonNavigation;

        public ViewHolder(View view) {
            super(view);
        }
    }

    public interface ChargingPileListener {
        void clickLocation(int index);

        void clickRoute(PoiItem item);

        void clickNavigation(PoiItem item);
    }
}
