/*
 * Backs a sectioned list with pinned headers, showing car models grouped by sub-series name. Each
 * section is a pair of a name and its cars, and flat positions run through the sections in order.
 * getCount, getItem, getSectionForPosition and getPositionForSection all walk the same list,
 * summing section sizes. An optional selection marks the row whose parsed car id equals mSelected.
 */
package com.dorrorel.gcp.mvp.fragment.keepcar.carlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CustomPair;
import com.dorrorel.gcp.mvp.fragment.keepcar.entity.CarItem;
import com.dorrorel.gcp.mvp.fragment.keepcar.entity.SeriesItem;
import com.dorrorel.gcp.utils.TextUtil;
import com.dorrorel.gcp.widget.amazinglistview.AmazingAdapter;

import java.util.ArrayList;
import java.util.List;

public class CarListAdapter extends AmazingAdapter {

    private List<CustomPair<String, List<CarItem>>> mCustomPairsAll;
    private boolean mSelectStateNecessary;
    /**
     * Compared against a row's parsed car id, not against a list position.
     */
    private int mSelected = 0;

    public CarListAdapter(List<SeriesItem> items) {
        this(items, false);
    }

    public CarListAdapter(List<SeriesItem> seriesItems, boolean selectStateNecessary) {
        mSelectStateNecessary = selectStateNecessary;
        mCustomPairsAll = buildCustomPair(seriesItems);
    }

    public void setSelected(int selected) {
        // Ignored while the select state is off; setSelectedWithoutRender stores the value without
        // a redraw.
        if (!isSelectStateNecessary()) return;
        setSelectedWithoutRender(selected);
        notifyDataSetChanged();
    }

    public int getSelected() {
        return mSelected;
    }

    public void setSelectedWithoutRender(int selected) {
        mSelected = selected;
    }

    public void setSelectStateNecessary(boolean selectStateNecessary) {
        mSelectStateNecessary = selectStateNecessary;
    }

    public boolean isSelectStateNecessary() {
        return mSelectStateNecessary;
    }

    private List<CustomPair<String, List<CarItem>>> buildCustomPair(List<SeriesItem> seriesItems) {
        List<CustomPair<String, List<CarItem>>> list = new ArrayList<>();
        if (seriesItems != null) {
            for (SeriesItem item : seriesItems) {
                String name = item.getSubSeriesName();
                ArrayList<CarItem> carItems = item.getCarModels();
                list.add(new CustomPair<>(name, carItems));
            }
        }
        return list;
    }

    public void update(List<SeriesItem> list) {
        if (list != null) {
            // Both branches clear the list, so a null list empties the adapter.
            mCustomPairsAll.clear();
            mCustomPairsAll.addAll(buildCustomPair(list));
            notifyDataSetChanged();
        } else {
            mCustomPairsAll.clear();
            notifyDataSetChanged();
        }
    }

    public void clear() {
        if (mCustomPairsAll != null) {
            mCustomPairsAll.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    protected void onNextPageRequested(int page) {
    }

    @Override
    protected void bindSectionHeader(View view, int position, boolean displaySectionHeader) {
        final View res = view.findViewById(R.id.pinner_grey_layout);
        // Rows without the header layout get no section header.
        if (res == null) return;
        if (displaySectionHeader) {
            res.setVisibility(View.VISIBLE);
            TextView lSectionTitle = (TextView) res.findViewById(R.id.pinner_grey_text);
            lSectionTitle.setText(getSections()[getSectionForPosition(position)]);
        } else {
            res.setVisibility(View.GONE);
        }
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        TextView lSectionHeader = (TextView) header.findViewById(R.id.pinner_grey_text);
        lSectionHeader.setText(getSections()[getSectionForPosition(position)]);
    }


    @Override
    public int getPositionForSection(int section) {
        List<CustomPair<String, List<CarItem>>> customPairs = this.mCustomPairsAll;
        if (section < 0) section = 0;
        // The section is clamped into range. With section sizes [3, 2, 4], section 2 maps to 5,
        // and section 7 is clamped to 2 and also gives 5. With no sections it becomes -1, the loop
        // finds no match, and the method returns 0.
        if (section >= customPairs.size() - 1) {
            section = customPairs.size() - 1;
        }
        int position = 0;
        for (int j = 0; j < customPairs.size(); j++) {
            if (section == j) {
                return position;
            }
            position += customPairs.get(j).second.size();
        }
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        List<CustomPair<String, List<CarItem>>> customPairs = this.mCustomPairsAll;
        int length = 0;
        for (int j = 0; j < customPairs.size(); j++) {
            // With sizes [3, 2, 4], position 4 falls in [3, 5) and gives section 1. Positions past
            // the end fall through to 0.
            if (position >= length && position < length + customPairs.get(j).second.size()) {
                return j;
            }
            length += customPairs.get(j).second.size();
        }
        return 0;
    }

    @Override
    public String[] getSections() {
        List<CustomPair<String, List<CarItem>>> customPairs = this.mCustomPairsAll;
        final String[] section = new String[customPairs.size()];
        for (int j = 0; j < customPairs.size(); j++)
            section[j] = customPairs.get(j).first;
        return section;
    }

    @Override
    public int getCount() {
        int length = 0;
        for (CustomPair<String, List<CarItem>> customPair : mCustomPairsAll) {
            length += customPair.second.size();
        }
        return length;
    }

    @Override
    public CarItem getItem(int position) {
        List<CustomPair<String, List<CarItem>>> customPairsAll = this.mCustomPairsAll;
        int length = 0;
        for (int j = 0; j < customPairsAll.size(); j++) {
            if (position >= length && position < length + customPairsAll.get(j).second.size()) {
                // With sizes [3, 2, 4], position 6 falls in section 2 at index 6 - 5 = 1.
                // Out-of-range positions return null.
                return customPairsAll.get(j).second.get(position - length);
            }
            length += customPairsAll.get(j).second.size();
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getAmazingView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_condition_car_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CarItem item = getItem(position);
        // An empty or unparseable car id becomes -1, so such a row is marked selected only when
        // mSelected is -1.
        boolean selected = mSelectStateNecessary
                && mSelected == parseId(item.getCarId());
        holder.mViewSelect.setSelected(selected);
        holder.mTextCar.setText(item.getCarName());
        holder.mTextCarType.setText(parent.getContext().getResources().getString(R.string.text_calculator_car_list_car_type,
                item.getDisplacement(), item.getTransmission()));
        holder.mTextPrice.setText(item.getGuidePrice());
        return convertView;
    }

    private int parseId(String id) {
        // Empty ids and any parse failure both yield -1.
        if (TextUtil.isEmpty(id)) return -1;
        int i;
        try {
            i = Integer.parseInt(id);
        } catch (Exception ex) {
            ex.printStackTrace();
            i = -1;
        }
        return i;
    }

    /**
     * The fields are filled by ButterKnife.bind through the matching binding class, which looks up
     * each field's annotated id.
     */
    static class ViewHolder {
        @BindView(R.id.text_car)
        TextView mTextCar;
        @BindView(R.id.text_car_type)
        TextView mTextCarType;
        @BindView(R.id.text_price)
        TextView mTextPrice;
        @BindView(R.id.view_select)
        View mViewSelect;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
