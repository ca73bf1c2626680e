/*
 * Shows hot car series grouped by sub brand as a sectioned list with pinned headers, where each
 * sub brand is one section titled with its name. buildCustomPairs turns a CarSubBrandListModel
 * into mCustomPairsAll, ranking each sub brand's series and cutting the list to ten. Every later
 * query walks that same list in order, summing section sizes to map between flat row positions,
 * sections and items: getCount, getItem, getSectionForPosition and getPositionForSection.
 * getAmazingView reuses recycled rows through ViewHolder, loads icons with Picasso and shows a
 * badge for ranks one to three.
 */
package com.dorrorel.gcp.ui.brand.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CarSeriesModel;
import com.dorrorel.gcp.model.CarSubBrandListModel;
import com.dorrorel.gcp.model.CarSubBrandModel;
import com.dorrorel.gcp.model.CustomPair;
import com.dorrorel.gcp.widget.amazinglistview.AmazingAdapter;

import java.util.ArrayList;
import java.util.Iterator;

public class CarSubBrandHotAdapter extends AmazingAdapter {

    /**
     * Set by the constructor and by the two-argument update; the one-argument update leaves it
     * unchanged.
     */
    private CarSubBrandListModel mCarSubBrandListModel;

    /**
     * Ordered pairs of section title and that section's rows; this order defines every flat row
     * position.
     */
    private ArrayList<CustomPair<String, ArrayList<CarSeriesModel>>> mCustomPairsAll;

    public CarSubBrandHotAdapter(CarSubBrandListModel carSubBrandListModel) {
        this.mCarSubBrandListModel = carSubBrandListModel;
        // The model is dereferenced directly here, so the constructor must not get null, unlike
        // both update methods.
        mCustomPairsAll = buildCustomPairs(carSubBrandListModel.getCarSubBrandModels());
    }

    public void update(CarSubBrandListModel model) {
        if (model != null) {
            // Refills the same list instance; a null model leaves it empty, so the list shows no
            // sections.
            mCustomPairsAll.clear();
            mCustomPairsAll.addAll(buildCustomPairs(model.getCarSubBrandModels()));
            notifyDataSetChanged();
        } else {
            mCustomPairsAll.clear();
            notifyDataSetChanged();
        }

    }

    /**
     * The tag argument is not read; unlike the other overload, this one also replaces the stored
     * model, even with null.
     */
    public void update(CarSubBrandListModel carSubBrandListModel, int tag) {
        this.mCarSubBrandListModel = carSubBrandListModel;
        if (carSubBrandListModel != null) {
            mCustomPairsAll.clear();
            mCustomPairsAll.addAll(buildCustomPairs(carSubBrandListModel.getCarSubBrandModels()));
            notifyDataSetChanged();
        } else {
            mCustomPairsAll.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Mutates the given series models in place: it stamps ranks and removes entries past ten from
     * the source lists. A sub brand with a null series list gets a pair with an empty list.
     */
    private ArrayList<CustomPair<String, ArrayList<CarSeriesModel>>> buildCustomPairs(
            ArrayList<CarSubBrandModel> carSubBrandModels) {
        ArrayList<CustomPair<String, ArrayList<CarSeriesModel>>> customPairsAll = new ArrayList<>();
        if (carSubBrandModels != null) {
            for (CarSubBrandModel carSubBrandModel : carSubBrandModels) {
                String subBrandName = carSubBrandModel.getSubBrandName();
                ArrayList<CarSeriesModel> carSeriesModels = carSubBrandModel.getInSaleCarSeriesModels();
                // Ranks start at 1 and follow the order of the source list.
                int commentsCount = carSeriesModels == null ? 0 : carSeriesModels.size();
                for (int i = 0; i < commentsCount; i++) {
                    addSortNumber(i + 1, carSeriesModels.get(i));
                }

                // keep only the top ten series of each sub brand
                if (null != carSeriesModels && carSeriesModels.size() > 10) {
                    Iterator<CarSeriesModel> iterator = carSeriesModels.iterator();
                    while (iterator.hasNext()) {
                        CarSeriesModel next = iterator.next();
                        if (next.getSorNumber() > 10) {
                            iterator.remove();
                        }
                    }
                }

                // The pair holds the same list object the model holds, so both see the trimmed
                // list.
                CustomPair<String, ArrayList<CarSeriesModel>> customPair = new CustomPair<>(subBrandName,
                        carSeriesModels == null ? new ArrayList<CarSeriesModel>() : carSeriesModels);
                customPairsAll.add(customPair);
            }
        }
        return customPairsAll;
    }

    private void addSortNumber(int i, CarSeriesModel carSeriesModel) {
        carSeriesModel.setSorNumber(i);
    }

    public void clear() {
        if (mCustomPairsAll != null) {
            mCustomPairsAll.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    protected void bindSectionHeader(View view, int position, boolean displaySectionHeader) {
        // If the row layout has no header view, nothing is changed.
        View sectionHeaderView = view.findViewById(R.id.pinner_grey_layout);
        if (sectionHeaderView != null) {
            if (displaySectionHeader) {
                sectionHeaderView.setVisibility(View.VISIBLE);
                TextView lSectionTitle =
                        (TextView) sectionHeaderView.findViewById(R.id.pinner_grey_text);
                // The title comes from the section that contains this row.
                lSectionTitle.setText(getSections()[getSectionForPosition(position)]);
            } else {
                sectionHeaderView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Does nothing; all rows come from the model at once.
     */
    @Override
    protected void onNextPageRequested(int page) {

    }

    @Override
    public View getAmazingView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();

        ViewHolder viewHolder;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_car_sub_brand_hot, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        CarSeriesModel carSeriesModel = getItem(position);
        if (!TextUtils.isEmpty(carSeriesModel.getIconUrl())) {
            viewHolder.mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Tagging with the context groups this load with the other loads from the same
            // context.
            Picasso.with(context)
                    .load(carSeriesModel.getIconUrl())
                    .placeholder(R.drawable.ic_brand_default)
                    .error(R.drawable.ic_brand_default)
                    .fit()
                    .centerCrop()
                    .tag(context)
                    .into(viewHolder.mImage);
        } else {
            viewHolder.mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            viewHolder.mImage.setImageResource(R.drawable.ic_brand_default);
            // The background is reset so a recycled row does not keep an earlier one.
            viewHolder.mImage.setBackgroundResource(0);
        }
        viewHolder.mTextName.setText(carSeriesModel.getSeriesName());
        viewHolder.mTextPrice.setText(carSeriesModel.getSeriesPrice());

        // Rows are recycled, so the badge is hidden explicitly for ranks above three rather than
        // left as it was.
        if (carSeriesModel.getSorNumber() <= 3) {
            viewHolder.mImageHotNumber.setVisibility(View.VISIBLE);
            switch (carSeriesModel.getSorNumber()) {
                case 1:
                    viewHolder.mImageHotNumber.setImageResource(R.drawable.ic_brand_sub_hot_number1);
                    break;
                case 2:
                    viewHolder.mImageHotNumber.setImageResource(R.drawable.ic_brand_sub_hot_number2);
                    break;
                case 3:
                    viewHolder.mImageHotNumber.setImageResource(R.drawable.ic_brand_sub_hot_number3);
                    break;
                default:
                    break;
            }
        } else {
            viewHolder.mImageHotNumber.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Its fields are filled by the generated ViewBinding class through ButterKnife.bind.
     */
    static class ViewHolder {
        @BindView(R.id.image)
        ImageView mImage;
        @BindView(R.id.text_name)
        TextView mTextName;
        @BindView(R.id.text_price)
        TextView mTextPrice;
        @BindView(R.id.image_hot_number)
        ImageView mImageHotNumber;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        // Uses the same title lookup as bindSectionHeader so the pinned header matches the rows
        // beneath it.
        TextView lSectionHeader = (TextView) header.findViewById(R.id.pinner_grey_text);
        lSectionHeader.setText(getSections()[getSectionForPosition(position)]);
    }

    @Override
    public int getPositionForSection(int section) {
        ArrayList<CustomPair<String, ArrayList<CarSeriesModel>>> customPairs = mCustomPairsAll;
        // Clamps section into range; with three sections, 5 becomes 2. With no sections it ends at
        // -1, the loop does not run, and 0 is returned.
        if (section < 0) section = 0;
        if (section >= customPairs.size() - 1) section = customPairs.size() - 1;
        int position = 0;
        for (int index = 0; index < customPairs.size(); index++) {
            if (section == index) {
                return position;
            }
            // Example with section sizes [10, 4, 7]: section 2 starts at 10 + 4 = 14.
            position += customPairs.get(index).second.size();
        }
        return 0;
    }

    public int getRelativePosition(int position) {
        ArrayList<CustomPair<String, ArrayList<CarSeriesModel>>> customPairs = mCustomPairsAll;
        // Example with sizes [10, 4, 7]: position 12 is in section 1, which starts at 10, so the
        // result is 2.
        int section = getSectionForPosition(position);
        if (section < 0) section = 0;
        if (section >= customPairs.size() - 1) section = customPairs.size() - 1;
        return position - getPositionForSection(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        ArrayList<CustomPair<String, ArrayList<CarSeriesModel>>> customPairs = mCustomPairsAll;
        int memory = 0;
        for (int index = 0; index < customPairs.size(); index++) {
            // Empty sections never match; a position past the last row falls through to section 0.
            if (position >= memory && position < customPairs.get(index).second.size() + memory) {
                return index;
            }
            memory += customPairs.get(index).second.size();
        }
        return 0;
    }

    @Override
    public String[] getSections() {
        ArrayList<CustomPair<String, ArrayList<CarSeriesModel>>> customPairs = mCustomPairsAll;
        // Titles sit at the same index as their section, so getSectionForPosition results index
        // this array directly.
        String[] sections = new String[customPairs.size()];
        for (int index = 0; index < customPairs.size(); index++) {
            sections[index] = customPairs.get(index).first;
        }
        return sections;
    }

    @Override
    public int getCount() {
        // The total of all section sizes after trimming, so at most ten rows per sub brand.
        int count = 0;
        for (CustomPair<String, ArrayList<CarSeriesModel>> customPair : mCustomPairsAll) {
            count += customPair.second.size();
        }
        return count;
    }

    @Override
    public CarSeriesModel getItem(int position) {
        int i = 0;
        for (CustomPair<String, ArrayList<CarSeriesModel>> customPair : mCustomPairsAll) {
            // Subtracts the start of the matching section to get the index inside it; out-of-range
            // positions return null.
            if (position >= i && position < i + customPair.second.size()) {
                return customPair.second.get(position - i);
            } else {
                i += customPair.second.size();
            }
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position must be below getCount, since getItem returns null otherwise and this call
        // would then throw.
        return getItem(position).getSeriesId();
    }

}
