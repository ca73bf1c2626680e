/*
 * Shows car sub-series as a sectioned list: every sub-series is one section, headed by its name,
 * and the section's cars are laid end to end as one flat run of positions. The list views ask for
 * counts, rows, header text and position-to-section mappings. getCount, getItem,
 * getPositionForSection and getSectionForPosition get their answers the same way, by walking the
 * sub-series in order and adding up each car list's size. update replaces the whole sub-series
 * list and redraws.
 */
package com.dorrorel.gcp.ui.condition.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.GetCarConditionModel;
import com.dorrorel.gcp.widget.amazinglistview.AmazingAdapter;

import java.util.ArrayList;
import java.util.List;

public class CarConditionCarListAdapter extends AmazingAdapter {

    static class ViewHolder {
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

    private List<GetCarConditionModel.SubSeriesModel> mListCarSubSeries;

    public CarConditionCarListAdapter(List<GetCarConditionModel.SubSeriesModel> listCarSubSeries) {
        // The field is still null when the constructor runs, so a new list is always created here.
        // The argument must not be null, whereas update accepts null.
        if (mListCarSubSeries == null) {
            mListCarSubSeries = new ArrayList<>();
        }

        mListCarSubSeries.addAll(listCarSubSeries);
    }

    public void update(List<GetCarConditionModel.SubSeriesModel> listCarSubSeries) {
        if (mListCarSubSeries == null) {
            mListCarSubSeries = new ArrayList<>();
        } else {
            mListCarSubSeries.clear();
        }

        // A null or empty argument leaves the adapter with no sections and a count of zero.
        if (listCarSubSeries != null && listCarSubSeries.size() > 0) {
            mListCarSubSeries.addAll(listCarSubSeries);
        }

        notifyDataSetChanged();
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        TextView lSectionHeader = header.findViewById(R.id.pinner_grey_text);
        // The header shows the name of the section that holds the given flat position.
        lSectionHeader.setText(getSections()[getSectionForPosition(position)]);
    }

    @Override
    protected void bindSectionHeader(View header, int position, boolean displaySectionHeader) {
        // A row whose layout has no header container shows no header at all.
        View lSectionHeader = header.findViewById(R.id.pinner_grey_layout);

        if (lSectionHeader != null) {
            if (displaySectionHeader) {
                lSectionHeader.setVisibility(View.VISIBLE);
                TextView pinnerGreyText = lSectionHeader.findViewById(R.id.pinner_grey_text);
                pinnerGreyText.setText(getSections()[getSectionForPosition(position)]);
            } else {
                lSectionHeader.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public View getAmazingView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        ViewHolder viewHolder;

        if (convertView == null) {
            // The row is inflated without a parent, and the holder is stored as its tag so that
            // recycled rows skip the view lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_car_condition_car_list, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Recycled rows may have been hidden before, so each row is made visible again.
        convertView.setVisibility(View.VISIBLE);

        GetCarConditionModel.CarModel item = getItem(position);
        viewHolder.mTextCar.setText(item.getCarName());
        viewHolder.mTextCarType.setText(context.getResources().getString(R.string.text_condition_result_list_item_car_type,
                item.getEngine(), item.getTransmission()));
        viewHolder.mTextPrice.setText(item.getCarPrice());

        return convertView;
    }

    @Override
    protected void onNextPageRequested(int page) {

    }

    @Override
    public int getPositionForSection(int section) {
        // The section is first clamped into 0..size-1. The result is the number of cars in the
        // earlier sections. For sizes [3,2,4], section 2 returns 3+2=5, and section 7 is clamped
        // to 2 and also gives 5. With no sections the loop never runs and the result is 0.
        if (section < 0) section = 0;
        if (section >= mListCarSubSeries.size() - 1) {
            section = mListCarSubSeries.size() - 1;
        }

        int s = 0;
        for (int i = 0; i < mListCarSubSeries.size(); i++) {
            if (section == i) {
                return s;
            }
            s += mListCarSubSeries.get(i).getListCar().size();
        }

        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the index of the sub-series whose run of positions contains the position. For
        // sizes [3,2,4], position 4 falls in [3,5) and gives 1. Any position outside all runs
        // gives 0.
        int s = 0;

        for (int i = 0; i < mListCarSubSeries.size(); i++) {
            if (position >= s && position < s + mListCarSubSeries.get(i).getListCar().size()) {
                return i;
            }
            s += mListCarSubSeries.get(i).getListCar().size();
        }

        return 0;
    }

    @Override
    public String[] getSections() {
        // Section names are in list order, so an index from getSectionForPosition can be used
        // directly on this array.
        String[] sections = new String[mListCarSubSeries.size()];
        for (int i = 0; i < mListCarSubSeries.size(); i++) {
            sections[i] = mListCarSubSeries.get(i).getSubSeriesName();
        }
        return sections;
    }

    @Override
    public int getCount() {
        // The total is the sum of all car list sizes. Empty sub-series add nothing and take no
        // positions.
        int count = 0;
        for (GetCarConditionModel.SubSeriesModel item : mListCarSubSeries) {
            count += item.getListCar().size();
        }
        return count;
    }

    @Override
    public GetCarConditionModel.CarModel getItem(int position) {
        // Subtracts the sizes of earlier sub-series to find the local index. For sizes [3,2,4],
        // position 4 gives the second sub-series at index 1. Positions past the end give null.
        int s = 0;

        for (GetCarConditionModel.SubSeriesModel item : mListCarSubSeries) {
            if (position >= s && position < s + item.getListCar().size()) {
                return item.getListCar().get(position - s);
            }
            s += item.getListCar().size();
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position must be within getCount, or getItem returns null and this line fails.
        return getItem(position).getCarId();
    }
}
