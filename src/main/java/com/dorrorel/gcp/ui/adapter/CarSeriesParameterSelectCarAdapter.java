/*
 * Shows cars grouped into titled sections in an AmazingAdapter list with section headers and a
 * pinned header. Each category becomes a pair of section title and car list. Flat row positions
 * run through the sections in order, so counting, item lookup and section mapping each walk the
 * pairs and add up list sizes. A selected car id highlights its row only while the selection flag
 * is set.
 */
package com.dorrorel.gcp.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CarSeriesParameterSelectCarModel.Car;
import com.dorrorel.gcp.model.CarSeriesParameterSelectCarModel.Category;
import com.dorrorel.gcp.model.CustomPair;
import com.dorrorel.gcp.widget.amazinglistview.AmazingAdapter;

import java.util.ArrayList;
import java.util.List;

public class CarSeriesParameterSelectCarAdapter extends AmazingAdapter {
    /**
     * Each pair's first value is the section title and its second value is that section's cars.
     * The car lists must not be null, since counting calls size on them.
     */
    private List<CustomPair<String, List<Car>>> mCustomPairsAll;

    /**
     * Holds a car id compared against getCarId, not a row position, and starts at 0.
     */
    private int mSelected = 0;
    private boolean mSelectStateNecessary;

    public CarSeriesParameterSelectCarAdapter(List<Category> categories, boolean necessary) {
        mSelectStateNecessary = necessary;
        mCustomPairsAll = buildCustomPair(categories);
    }

    /**
     * When the selection flag is off, the value is neither stored nor drawn.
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

    /**
     * Stores the id regardless of the selection flag and does not redraw, so the caller must
     * refresh the list itself.
     */
    public void setSelectedWithoutRender(int mSelected) {
        this.mSelected = mSelected;
    }

    /**
     * Does not redraw; rows change only on the next bind.
     */
    public void setSelectStateNecessary(boolean selectStateNecessary) {
        this.mSelectStateNecessary = selectStateNecessary;
    }

    public boolean isSelectStateNecessary() {
        return mSelectStateNecessary;
    }

    /**
     * Null categories give an empty list. Otherwise there is one pair per category in input order,
     * and empty sections are kept with size 0.
     */
    private List<CustomPair<String, List<Car>>> buildCustomPair(List<Category> categories) {
        final List<CustomPair<String, List<Car>>> customPairs = new ArrayList<>();
        if (categories != null) {
            CustomPair<String, List<Car>> customPair;
            String title;
            List<Car> carList;
            for (Category category : categories) {
                title = category.getSectionName();
                carList = category.getCarList();
                customPair = new CustomPair<>(title, carList);

                customPairs.add(customPair);
            }
        }

        return customPairs;
    }


    /**
     * Both branches clear the existing pairs and redraw; null simply leaves the list empty.
     */
    public void update(List<Category> categories) {
        if (categories != null) {
            mCustomPairsAll.clear();
            mCustomPairsAll.addAll(buildCustomPair(categories));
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
        final View layout = view.findViewById(R.id.pinner_grey_layout);
        if (layout != null) {
            if (displaySectionHeader) {
                layout.setVisibility(View.VISIBLE);
                final TextView lSectionTitle = (TextView) layout.findViewById(R.id.pinner_grey_text);
                // The title comes from the section that contains this flat position.
                lSectionTitle.setText(getSections()[getSectionForPosition(position)]);
            } else {
                layout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        TextView lSectionHeader = (TextView) header.findViewById(R.id.pinner_grey_text);
        lSectionHeader.setText(getSections()[getSectionForPosition(position)]);
    }

    /**
     * Clamps the section into the valid range, then adds up the sizes of the earlier sections.
     * With sizes 3, 0 and 2, section 2 starts at 3, and section 5 clamps to 2, also giving 3. With
     * no sections, the clamp makes it -1, the loop never runs and the result is 0.
     */
    @Override
    public int getPositionForSection(int section) {
        final List<CustomPair<String, List<Car>>> customPairs = mCustomPairsAll;

        if (section < 0) section = 0;
        if (section >= customPairs.size() - 1) {
            section = customPairs.size() - 1;
        }

        for (int i = 0, j = 0; i < customPairs.size(); j += customPairs.get(i).second.size(), i++) {
            if (section == i) {
                return j;
            }
        }

        return 0;
    }

    /**
     * Finds the section whose range holds the position. With sizes 3, 0 and 2, position 3 falls
     * outside [0,3) and the empty [3,3), so it lands in section 2. Positions past the end return
     * 0.
     */
    @Override
    public int getSectionForPosition(int position) {
        List<CustomPair<String, List<Car>>> customPairs = mCustomPairsAll;

        for (int i = 0, offset = 0; i < customPairs.size(); i++) {
            if (position >= offset && position < offset + customPairs.get(i).second.size()) {
                return i;
            }
            offset += customPairs.get(i).second.size();
        }
        return 0;
    }

    /**
     * Titles are in section order, so array indexes match the section numbers used above.
     */
    @Override
    public String[] getSections() {
        List<CustomPair<String, List<Car>>> customPairs = mCustomPairsAll;
        String[] stringArray = new String[customPairs.size()];

        for (int i = 0; i < customPairs.size(); i++) {
            stringArray[i] = customPairs.get(i).first;
        }
        return stringArray;
    }

    @Override
    public int getCount() {
        int itemCount = 0;

        for (CustomPair<String, List<Car>> customPair : mCustomPairsAll) {
            itemCount += customPair.second.size();
        }
        return itemCount;
    }

    /**
     * With sizes 3 and 2, position 4 maps to the second section at index 1. Negative or past-end
     * positions return null.
     */
    @Override
    public Car getItem(int position) {
        int offset = 0;

        for (CustomPair<String, List<Car>> customPair : mCustomPairsAll) {
            if (position >= offset && position < offset + customPair.second.size()) {
                return customPair.second.get(position - offset);
            }
            offset += customPair.second.size();
        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        // The car id is used as the row id, so it follows the car rather than its position.
        return getItem(position).getCarId();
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

        final Car item = getItem(position);

        // The highlight needs both the selection flag and a matching car id. Otherwise it is
        // cleared, so recycled rows do not keep a stale highlight.
        boolean selected = mSelectStateNecessary && mSelected == item.getCarId();
        holder.mViewSelect.setSelected(selected);
        // Year, series name and car name are joined with no separator.
        holder.mTextCar.setText(item.getCarYear() + item.getSeriesName() + item.getCarName());
        holder.mTextCarType.setText(parent.getContext().getResources().getString(R.string.text_guide_price_mask_new, item.getGuidePrice()));

        return convertView;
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

        ViewHolder(View root) {
            ButterKnife.bind(this, root);
            // The price view is hidden once when the holder is created, and binding never shows
            // it, so it stays hidden on recycled rows too.
            mTextPrice.setVisibility(View.GONE);
        }
    }
}
