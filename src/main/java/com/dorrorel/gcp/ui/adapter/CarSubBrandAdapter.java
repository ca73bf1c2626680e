/*
 * Shows car series in a list grouped into sections with pinned headers. Each sub-brand becomes one
 * section, holding its name as the title and its series as rows. Rows are numbered across all
 * sections in order. Position and section lookups are not cached: each call walks the shared pair
 * list from the start. Brand id -2 switches on ranking mode, which numbers and trims the series
 * when the list is built and shows a badge on the top three rows. The all-brand flag hides the
 * price row.
 */
package com.dorrorel.gcp.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

import me.grantland.widget.AutofitTextView;

public class CarSubBrandAdapter extends AmazingAdapter {
    /**
     * -2 means ranking mode, both in buildCustomPairs and in getAmazingView. The short constructor
     * passes 0, and update(model) keeps the current value.
     */
    private int mCarBrandId = -1;
    private Context mContext;
    /**
     * Holds one pair per sub-brand, with the section title first and its series second. The order
     * of pairs fixes global positions. Updates clear and refill this same instance.
     */
    private ArrayList<CustomPair<String, ArrayList<CarSeriesModel>>> mCustomPairsAll;
    private CarSubBrandListModel mCarSubBrandListModel;
    private boolean mIsALLBrand;

    public CarSubBrandAdapter(Context context, CarSubBrandListModel carSubBrandListModel) {
        this(context, carSubBrandListModel, 0, false);
    }

    public CarSubBrandAdapter(Context context, CarSubBrandListModel carSubBrandListModel, int carBrandId, boolean isAllBrand) {

        this.mContext = context;
        mCarBrandId = carBrandId;

        mCarSubBrandListModel = carSubBrandListModel;
        mIsALLBrand = isAllBrand;
        // The model must be non-null here; unlike update, the constructor calls it without a
        // check.
        mCustomPairsAll = buildCustomPairs(carSubBrandListModel.getCarSubBrandModels(), true);
    }

    /**
     * Rebuilds with the current mCarBrandId. A null model leaves the adapter empty.
     */
    public void update(CarSubBrandListModel carSubBrandListModel) {
        if (carSubBrandListModel != null) {
            mCustomPairsAll.clear();
            mCustomPairsAll.addAll(buildCustomPairs(carSubBrandListModel.getCarSubBrandModels(), true));
            notifyDataSetChanged();
        } else {
            mCustomPairsAll.clear();
            notifyDataSetChanged();
        }
    }

    public void update(CarSubBrandListModel carSubBrandListModel, int carBrandId) {
        // The id is set before rebuilding so that ranking mode applies to the new data.
        mCarBrandId = carBrandId;
        mCarSubBrandListModel = carSubBrandListModel;
        if (carSubBrandListModel != null) {
            mCustomPairsAll.clear();
            mCustomPairsAll.addAll(buildCustomPairs(carSubBrandListModel.getCarSubBrandModels(), true));
            notifyDataSetChanged();
        } else {
            mCustomPairsAll.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * In ranking mode this writes sort numbers into the series models and removes entries from the
     * model's own series list, so the caller's data is changed. A sub-brand whose series list is
     * null yields a pair with an empty list.
     */
    private ArrayList<CustomPair<String, ArrayList<CarSeriesModel>>> buildCustomPairs(ArrayList<CarSubBrandModel> carSubBrandModels, boolean isOn) {
        ArrayList<CustomPair<String, ArrayList<CarSeriesModel>>> result = new ArrayList<>();
        if (carSubBrandModels != null) {
            for (CarSubBrandModel carSubBrandModel : carSubBrandModels) {
                String subBrandName = carSubBrandModel.getSubBrandName();
                ArrayList<CarSeriesModel> inSaleCarSeriesModels = carSubBrandModel.getInSaleCarSeriesModels();
                // Brand id -2: number the series by rank and keep only the first 10
                if (mCarBrandId == -2) {
                    int size = inSaleCarSeriesModels == null ? 0 : inSaleCarSeriesModels.size();
                    for (int i = 0; i < size; i++) {
                        // Ranks are 1-based. The series at index 0 gets sort number 1.
                        addSortNumber(i + 1, inSaleCarSeriesModels.get(i));
                    }
                    // Example: 14 series are numbered 1 to 14, and the iterator removes 11 to 14,
                    // leaving 10. Removing through the iterator avoids a
                    // ConcurrentModificationException. Lists of 10 or fewer are untouched.
                    if (inSaleCarSeriesModels != null && inSaleCarSeriesModels.size() > 10) {
                        for (Iterator<CarSeriesModel> it = inSaleCarSeriesModels.iterator(); it.hasNext(); ) {
                            if (it.next().getSorNumber() > 10) {
                                it.remove();
                            }
                        }
                    }
                }

                // A null series list becomes an empty section. It has a title but no rows, so
                // getSectionForPosition never returns it.
                result.add(new CustomPair<>(subBrandName,
                        inSaleCarSeriesModels == null ? new ArrayList<CarSeriesModel>() : inSaleCarSeriesModels));
            }
        }
        return result;
    }

    private void addSortNumber(int i, CarSeriesModel carSeriesModel) {
        carSeriesModel.setSorNumber(i);
    }

    public void clear() {
        if (mCustomPairsAll != null) {
            mCustomPairsAll.clear();
        }
        // Notifies even when the list was already empty or null.
        notifyDataSetChanged();
    }

    @Override
    protected void bindSectionHeader(View view, int position, boolean displaySectionHeader) {
        // Each row carries its own header block. It is shown only on the first row of a section,
        // and rows whose layout lacks it are skipped.
        View v = view.findViewById(R.id.pinner_grey_layout);
        if (v != null) {
            if (displaySectionHeader) {
                v.setVisibility(View.VISIBLE);
                TextView lSectionTitle = (TextView) v.findViewById(R.id.pinner_grey_text);
                lSectionTitle.setText(getSections()[getSectionForPosition(position)]);
            } else {
                v.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public View getAmazingView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Passing the parent with attach set to false gives the row the parent's layout params
            // without adding it. The holder is stored as the tag so that recycled rows reuse their
            // bindings.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_car_sub_brand, parent, false);
            viewHolder = new ViewHolder(convertView);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Assumes the position is below getCount; beyond that, getItem returns null.
        CarSeriesModel item = getItem(position);
        if (!TextUtils.isEmpty(item.getIconUrl())) {
            viewHolder.mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);


            // The placeholder and the error image are the same default icon. Tagging with the
            // context lets requests be paused or cancelled by that tag.
            Picasso.with(mContext)
                    .load(item.getIconUrl())
                    .placeholder(R.drawable.ic_brand_default)
                    .error(R.drawable.ic_brand_default)
                    .fit()
                    .centerCrop()
                    .tag(mContext)
                    .into(viewHolder.mImage);
        } else {
            viewHolder.mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A recycled row may still show the previous series' icon, so the default image is set
            // explicitly.
            viewHolder.mImage.setImageResource(R.drawable.ic_brand_default);
            viewHolder.mImage.setBackgroundResource(0);
        }
        viewHolder.mTextName.setText(item.getSeriesName());
        viewHolder.mTextPrice.setText(item.getSeriesPrice());
        // This is set on every bind because rows are recycled.
        viewHolder.mLlPriceInfo.setVisibility(mIsALLBrand ? View.GONE : View.VISIBLE);

        if (mCarBrandId == -2) {
            // In ranking mode, numbers 1 to 3 show their own badge and higher numbers hide it.
            // Every branch sets visibility so that a recycled row never keeps a stale badge.
            if (item.getSorNumber() <= 3) {
                viewHolder.mImageHotNumber.setVisibility(View.VISIBLE);
                switch (item.getSorNumber()) {
                    case 1:
                        viewHolder.mImageHotNumber.setImageResource(R.drawable.ic_brand_sub_hot_number1);
                        break;
                    case 2:
                        viewHolder.mImageHotNumber.setImageResource(R.drawable.ic_brand_sub_hot_number2);
                        break;
                    case 3:
                        viewHolder.mImageHotNumber.setImageResource(R.drawable.ic_brand_sub_hot_number3);
                        break;
                }
            } else {
                viewHolder.mImageHotNumber.setVisibility(View.GONE);
            }
        } else {
            viewHolder.mImageHotNumber.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        // Alpha is not used; only the title is updated to match the section at this position.
        TextView lSectionHeader = (TextView) header.findViewById(R.id.pinner_grey_text);
        lSectionHeader.setText(getSections()[getSectionForPosition(position)]);
    }

    @Override
    public int getPositionForSection(int section) {
        ArrayList<CustomPair<String, ArrayList<CarSeriesModel>>> lCustomPairsAll = mCustomPairsAll;
        // Clamps the section to 0..size-1, then sums the sizes of the earlier sections. Example:
        // sizes [3,0,5] and section 2 give 3+0=3; section 7 is clamped to 2 and also gives 3. With
        // no sections the clamp yields -1, the loop finds no match and the method returns 0.
        if (section < 0) section = 0;
        if (section >= lCustomPairsAll.size() - 1) {
            section = lCustomPairsAll.size() - 1;
        }
        int p = 0;
        for (int i = 0; i < lCustomPairsAll.size(); i++) {
            if (section == i) {
                return p;
            }
            p += lCustomPairsAll.get(i).second.size();
        }
        return 0;
    }

    /**
     * Gives the offset of the row inside its own section. Example: with sizes [3,5], position 4
     * lies in section 1, which starts at 3, so the result is 1.
     */
    public int getRelativePosition(int position) {
        ArrayList<CustomPair<String, ArrayList<CarSeriesModel>>> lCustomPairsAll = mCustomPairsAll;
        int s = getSectionForPosition(position);
        if (s < 0) s = 0;
        if (s >= lCustomPairsAll.size() - 1) {
            s = lCustomPairsAll.size() - 1;
        }
        return (position - getPositionForSection(s));
    }

    @Override
    public int getSectionForPosition(int position) {
        ArrayList<CustomPair<String, ArrayList<CarSeriesModel>>> lCustomPairsAll = mCustomPairsAll;
        // Example: with sizes [3,0,5], position 3 misses 0..2, skips the empty section and falls
        // in 3..7, so the result is 2. Positions past the end fall back to 0.
        int p = 0;
        for (int i = 0; i < lCustomPairsAll.size(); i++) {
            if (position >= p && position < p + lCustomPairsAll.get(i).second.size()) {
                return i;
            }
            p += lCustomPairsAll.get(i).second.size();
        }
        return 0;
    }

    @Override
    public String[] getSections() {
        ArrayList<CustomPair<String, ArrayList<CarSeriesModel>>> lCustomPairsAll = mCustomPairsAll;
        // Titles are indexed like sections. A new array is built on every call, including each
        // header bind.
        String[] res = new String[lCustomPairsAll.size()];
        for (int i = 0; i < lCustomPairsAll.size(); i++) {
            res[i] = lCustomPairsAll.get(i).first;
        }
        return res;
    }

    @Override
    public int getCount() {
        // Sums all section sizes. buildCustomPairs never stores a null list, so this cannot hit a
        // null.
        int res = 0;
        for (CustomPair<String, ArrayList<CarSeriesModel>> pair : mCustomPairsAll) {
            res += pair.second.size();
        }
        return res;
    }

    @Override
    public CarSeriesModel getItem(int position) {
        // Uses the same walk as getSectionForPosition; position - p is the index inside the
        // matching section.
        int p = 0;
        for (CustomPair<String, ArrayList<CarSeriesModel>> pair : mCustomPairsAll) {
            if (position >= p && position < p + pair.second.size()) {
                return pair.second.get(position - p);
            }
            p += pair.second.size();
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // getItem returns null out of range, so the position must be below getCount.
        return getItem(position).getSeriesId();
    }

    @Override
    protected void onNextPageRequested(int page) {

    }

    static class ViewHolder {
        @BindView(R.id.pinner_grey_text)
        TextView mPinnerGreyText;
        @BindView(R.id.image)
        ImageView mImage;
        @BindView(R.id.text_name)
        TextView mTextName;
        @BindView(R.id.text_price)
        AutofitTextView mTextPrice;
        @BindView(R.id.text_hot_number)
        ImageView mImageHotNumber;
        @BindView(R.id.layout_item_car_sub_brand)
        RelativeLayout mLayoutItemCarSubBrand;
        @BindView(R.id.ll_price_info)
        LinearLayout mLlPriceInfo;

        /**
         * ButterKnife.bind fills these fields through CarSubBrandAdapter$ViewHolder_ViewBinding.
         * It throws if the item layout lacks any of the ids.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
