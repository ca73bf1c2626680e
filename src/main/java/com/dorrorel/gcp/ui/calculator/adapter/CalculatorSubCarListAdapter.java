/*
 * Feeds a sectioned car list where each sub-series becomes a titled section of cars. Incoming
 * items are turned into name-to-cars pairs by buildCustomPair, and every position method walks
 * those pairs in order, summing section sizes to turn a flat row position into a section or a car.
 * getAmazingView fills a recycled row holder from that car and marks it selected when selection is
 * enabled. The pairs are rebuilt in place by update and emptied by clear, and both redraw the
 * list.
 */
package com.dorrorel.gcp.ui.calculator.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CalculatorCarModel;
import com.dorrorel.gcp.model.CalculatorSubSeriesModel;
import com.dorrorel.gcp.model.CustomPair;
import com.dorrorel.gcp.widget.amazinglistview.AmazingAdapter;

import java.util.ArrayList;
import java.util.List;

public class CalculatorSubCarListAdapter extends AmazingAdapter {

    /**
     * One pair per sub-series, where first is the section title and second the cars listed under
     * it.
     */
    private List<CustomPair<String, List<CalculatorCarModel>>> mCustomPairsAll;

    /**
     * Compared with each row's car id in getAmazingView, so it holds a car id rather than a row
     * position.
     */
    private int mSelected = 0;

    private boolean mSelectStateNecessary;

    private boolean mIsALLBrand;

    public CalculatorSubCarListAdapter(List<CalculatorSubSeriesModel.Item> customPairs) {
        this(customPairs, false, false);
    }

    public CalculatorSubCarListAdapter(List<CalculatorSubSeriesModel.Item> customPairs, boolean isSelectStateNecessary, boolean isALLBrand) {
        mSelectStateNecessary = isSelectStateNecessary;
        mIsALLBrand = isALLBrand;
        mCustomPairsAll = buildCustomPair(customPairs);
    }

    /**
     * Stores and redraws only while select state is on; setSelectedWithoutRender stores the value
     * regardless and leaves the redraw to the caller.
     */
    public void setSelected(int selected) {
        if (isSelectStateNecessary()) {
            setSelectedWithoutRender(selected);
            notifyDataSetChanged();
        }
    }

    public int getSelected() {
        return mSelected;
    }

    public void setSelectedWithoutRender(int selected) {
        mSelected = selected;
    }

    public void setSelectStateNecessary(boolean isSelectStateNecessary) {
        mSelectStateNecessary = isSelectStateNecessary;
    }

    public boolean isSelectStateNecessary() {
        return mSelectStateNecessary;
    }

    /**
     * A null input gives an empty list, and the output keeps the order of the items.
     */
    private List<CustomPair<String, List<CalculatorCarModel>>> buildCustomPair(List<CalculatorSubSeriesModel.Item> carBrandModels) {
        List<CustomPair<String, List<CalculatorCarModel>>> ret = new ArrayList<>();
        if (carBrandModels != null) {
            for (CalculatorSubSeriesModel.Item carBrandModel : carBrandModels) {
                String key = carBrandModel.getSubSeriesName();
                List<CalculatorCarModel> values = carBrandModel.getCarModels();
                CustomPair<String, List<CalculatorCarModel>> item = new CustomPair<>(key, values);
                ret.add(item);
            }
        }
        return ret;
    }

    /**
     * A null input empties the list rather than leaving the old cars shown.
     */
    public void update(List<CalculatorSubSeriesModel.Item> customPairs) {
        if (customPairs != null) {
            mCustomPairsAll.clear();
            mCustomPairsAll.addAll(buildCustomPair(customPairs));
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
    protected void bindSectionHeader(final View view, final int position, final boolean displaySectionHeader) {
        View layPinnerGrey = view.findViewById(R.id.pinner_grey_layout);

        if (layPinnerGrey != null) {
            if (displaySectionHeader) {
                layPinnerGrey.setVisibility(View.VISIBLE);
                TextView lSectionTitle = (TextView) layPinnerGrey.findViewById(R.id.pinner_grey_text);
                lSectionTitle.setText(getSections()[getSectionForPosition(position)]);
            } else {
                layPinnerGrey.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void configurePinnedHeader(final View header, final int position, final int alpha) {
        TextView lSectionHeader = (TextView) header.findViewById(R.id.pinner_grey_text);
        lSectionHeader.setText(getSections()[getSectionForPosition(position)]);
    }

    /**
     * Clamps the section to the last index, then sums the sizes of the sections before it. With
     * sizes 3, 2 and 4, section 2 returns 5. On an empty list the clamp gives -1, the loop never
     * matches, and 0 is returned.
     */
    @Override
    public int getPositionForSection(int section) {
        List<CustomPair<String, List<CalculatorCarModel>>> customPairs = mCustomPairsAll;
        if (section < 0) section = 0;
        if (section >= customPairs.size() - 1) section = customPairs.size() - 1;
        int position = 0;
        for (int index = 0; index < customPairs.size(); index++) {
            if (section == index) {
                return position;
            }
            position += customPairs.get(index).second.size();
        }
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        List<CustomPair<String, List<CalculatorCarModel>>> customPairs = mCustomPairsAll;
        int sectionIndex = 0;
        for (int index = 0; index < customPairs.size(); index++) {
            if (position >= sectionIndex && position < sectionIndex + customPairs.get(index).second.size()) {
                return index;
            }
            sectionIndex += customPairs.get(index).second.size();
        }
        return 0;
    }

    @Override
    public String[] getSections() {
        List<CustomPair<String, List<CalculatorCarModel>>> customPairs = mCustomPairsAll;
        String[] sections = new String[customPairs.size()];
        for (int index = 0; index < customPairs.size(); index++) {
            sections[index] = customPairs.get(index).first;
        }
        return sections;
    }

    @Override
    public int getCount() {
        int count = 0;
        for (CustomPair<String, List<CalculatorCarModel>> pair : mCustomPairsAll) {
            count += pair.second.size();
        }
        return count;
    }

    @Override
    public CalculatorCarModel getItem(int position) {
        List<CustomPair<String, List<CalculatorCarModel>>> customPairs = mCustomPairsAll;
        int offset = 0;
        for (CustomPair<String, List<CalculatorCarModel>> pair : customPairs) {
            if (position >= offset && position < offset + pair.second.size()) {
                return pair.second.get(position - offset);
            } else {
                offset += pair.second.size();
            }
        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        CalculatorCarModel item = getItem(position);
        return item.getCarId();
    }

    @Override
    public View getAmazingView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled: a new row gets a holder stored in its tag, and a reused row reads
        // that holder back.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.item_car_condition_car_list, parent, false);
            holder = new CalculatorSubCarListAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CalculatorSubCarListAdapter.ViewHolder) convertView.getTag();
        }

        final CalculatorCarModel item = getItem(position);

        // The highlight applies only while select state is on.
        boolean selected = mSelectStateNecessary ? (mSelected == item.getCarId()) : false;
        holder.mViewSelect.setSelected(selected);
        holder.mTextCar.setText(item.getCarName());
        holder.mTextCarType.setText(parent.getContext().getResources().getString(R.string.text_calculator_car_list_car_type, (item.getEngine()), item.getTransmission()));
        holder.mTextPrice.setText(item.getPrice());
        // The price is hidden when the adapter was built with isALLBrand true.
        holder.mTextPrice.setVisibility(mIsALLBrand ? View.GONE : View.VISIBLE);

        return convertView;
    }

    @Override
    protected void onNextPageRequested(int page) {
    }

    static class ViewHolder {
        @BindView(R.id.view_select)
        View mViewSelect;
        @BindView(R.id.text_car)
        TextView mTextCar;
        @BindView(R.id.text_car_type)
        TextView mTextCarType;
        @BindView(R.id.text_price)
        TextView mTextPrice;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
