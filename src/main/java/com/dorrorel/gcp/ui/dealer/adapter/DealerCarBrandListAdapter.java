/*
 * Feeds a pinned-section list of sub-brands grouped under brand names, with an extra head section
 * put first. Brand models are flattened into pairs of section title and item list, and every
 * position lookup walks these pairs, summing list sizes, to map a flat position to a section and
 * an item. An item whose sub-brand id is -2 marks the head section, whose headers are hidden. An
 * optional selection highlights one row by id, and update or clear empty and refill the pairs
 * before redrawing.
 */
package com.dorrorel.gcp.ui.dealer.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrorel.gcp.AppUtils;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CustomPair;
import com.dorrorel.gcp.model.DealerListBrandModel;
import com.dorrorel.gcp.model.DealerListSubBrandModel;
import com.dorrorel.gcp.ui.base.BaseViewHolder;
import com.dorrorel.gcp.widget.amazinglistview.AmazingAdapter;

import java.util.ArrayList;
import java.util.List;

public class DealerCarBrandListAdapter extends AmazingAdapter {

    /**
     * One pair per section in display order, holding the brand name and its sub-brands; never
     * null, since buildCustomPair always returns a list.
     */
    private List<CustomPair<String, List<DealerListSubBrandModel>>> mCustomPairsAll;
    /**
     * Sub-brand id to highlight; 0 also highlights position 0, and -1 highlights nothing.
     */
    private int mSelected;
    private boolean isSelectStateNecessary;

    public DealerCarBrandListAdapter(List<DealerListBrandModel> list, boolean isSelectStateNecessary,int selected) {
        mCustomPairsAll = buildCustomPair(list);
        this.isSelectStateNecessary = isSelectStateNecessary;
        this.mSelected = selected;
    }

    /**
     * Does nothing when selection was switched off at construction; otherwise it stores the id and
     * redraws.
     */
    public void setSelected(int selected) {
        if (isSelectStateNecessary()){
            setSelectedWithoutRender(selected);
            notifyDataSetChanged();
        }

    }

    public int getSelected() {
        return mSelected;
    }

    private void setSelectedWithoutRender(int selected){
        this.mSelected = selected;
    }

    public boolean isSelectStateNecessary(){
        return isSelectStateNecessary;
    }

    /**
     * 构建二维List
     */
    private List<CustomPair<String, List<DealerListSubBrandModel>>> buildCustomPair(List<DealerListBrandModel> list) {
        // A null list gives no sections at all, not even the head section.
        List<CustomPair<String, List<DealerListSubBrandModel>>> pairs = new ArrayList<>();
        if (list != null) {
            List<DealerListBrandModel> brands = new ArrayList<>();
            brands.addAll(list);// 原始数据不改变
            addHead(brands);

            for (DealerListBrandModel brand : brands) {
                String brandName = brand.getBrandName();
                List<DealerListSubBrandModel> subList = brand.getSubBrandList();
                // A brand without sub-brands still gets a section with zero rows, so it adds a
                // title but takes up no positions.
                if (subList == null) {
                    subList = new ArrayList<>();
                }
                pairs.add(new CustomPair<>(brandName, subList));
            }

        }
        return pairs;
    }

    /**
     * 添加头部分类，其子项ID为-2
     */
    private void addHead(List<DealerListBrandModel> brands) {
        if (brands != null) {
            // The same string serves as the head section's title and as the name of its single
            // row, so the head occupies exactly position 0.
            DealerListBrandModel head = new DealerListBrandModel();
            head.setBrandName(AppUtils.getContext().getString(R.string.text_dealer_detail_tag_brand));

            List<DealerListSubBrandModel> subList = new ArrayList<>();
            DealerListSubBrandModel subHead = new DealerListSubBrandModel();
            subHead.setSubBrandId(-2);
            subHead.setSubBrandName(AppUtils.getContext().getString(R.string.text_dealer_detail_tag_brand));
            subList.add(0, subHead);

            head.setSubBrandList(subList);
            brands.add(0, head);
        }
    }

    @Override
    protected void onNextPageRequested(int page) {
    }

    @Override
    protected void bindSectionHeader(View convertView, int position, boolean displaySectionHeader) {
        // Section headers are hidden for the head row (id -2) and for rows that do not start a
        // section; other rows show their section's title.
        View table = convertView.findViewById(R.id.pinner_grey_layout);
        if (table != null) {
            if (displaySectionHeader) {
                DealerListSubBrandModel brand = getItem(position);
                if (brand.getSubBrandId() == -2) {
                    table.setVisibility(View.GONE);
                } else {
                    table.setVisibility(View.VISIBLE);
                    final TextView lSectionTitle = (TextView) table
                            .findViewById(R.id.pinner_grey_text);
                    lSectionTitle.setText(getSections()[getSectionForPosition(position)]);
                }
            } else {
                table.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public View getAmazingView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_ask_price_car_sub, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DealerListSubBrandModel model = getItem(position);
        holder.mTextName.setText(model.getSubBrandName());
        boolean select = false;
        if (isSelectStateNecessary){
            // Example: with mSelected 0 the head row at position 0 is highlighted; with mSelected
            // 57 only the row whose id is 57; with -1 none.
            select = (mSelected == model.getSubBrandId() || (mSelected == 0  && position == 0))  && mSelected!=-1;
        }
        // Both views are set on every call because convertView rows are recycled and would
        // otherwise keep an earlier row's state.
        holder.mTextName.setSelected(select);
        holder.mViewIndicator.setSelected(select);

        return convertView;
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        DealerListSubBrandModel brand = getItem(position);
        // The pinned header is made fully transparent while the head row is on top, so no title
        // floats over it.
        if (brand.getSubBrandId() == -2) {
            header.setAlpha(0);
        } else {
            header.setAlpha(alpha);
        }

        final TextView lSectionTitle = (TextView) header.findViewById(R.id.pinner_grey_text);
        lSectionTitle.setText(getSections()[getSectionForPosition(position)]);
    }

    @Override
    public int getPositionForSection(int section) {
        List<CustomPair<String, List<DealerListSubBrandModel>>> customPairs = mCustomPairsAll;
        // Out-of-range sections are clamped to the first or the last one; with no sections the
        // loop is skipped and 0 is returned.
        if (section < 0) section = 0;
        if (section >= customPairs.size() - 1) section = customPairs.size() - 1;
        int p = 0;
        // Sums the sizes of the earlier sections: with sizes 1, 3 and 2, section 2 starts at
        // position 1 + 3 = 4.
        for (int i = 0; i < customPairs.size(); i++) {
            if (section == i) {
                return p;
            }
            p += customPairs.get(i).second.size();
        }
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        List<CustomPair<String, List<DealerListSubBrandModel>>> customPairs = mCustomPairsAll;
        int total = 0;
        // Inverse of getPositionForSection: with sizes 1, 3 and 2, positions 1 to 3 map to section
        // 1 and positions 4 to 5 to section 2; positions past the end fall back to section 0.
        for (int i = 0; i < customPairs.size(); i++) {
            if (position >= total && position < total + customPairs.get(i).second.size()) {
                return i;
            }
            total += customPairs.get(i).second.size();
        }
        return 0;
    }

    @Override
    public String[] getSections() {
        List<CustomPair<String, List<DealerListSubBrandModel>>> customPairs = mCustomPairsAll;
        // Titles are indexed by section, matching the indices returned by getSectionForPosition.
        String[] sections = new String[customPairs.size()];
        for (int i = 0; i < customPairs.size(); i++) {
            sections[i] = customPairs.get(i).first;
        }
        return sections;
    }

    @Override
    public int getCount() {
        int res = 0;
        for (CustomPair<String, List<DealerListSubBrandModel>> customPair : mCustomPairsAll) {
            res += customPair.second.size();
        }
        return res;
    }

    @Override
    public DealerListSubBrandModel getItem(int position) {
        // Finds the section that holds the position and indexes into it with the position minus
        // the rows before it; an out-of-range position returns null.
        int total = 0;
        for (CustomPair<String, List<DealerListSubBrandModel>> customPair : mCustomPairsAll) {
            if (position >= total && position < total + customPair.second.size()) {
                DealerListSubBrandModel brand = customPair.second.get(position - total);
                return brand;
            }
            total += customPair.second.size();
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row's sub-brand id, so the head row reports -2.
        return getItem(position).getSubBrandId();
    }

    public void update(List<DealerListBrandModel> brandModel) {
        if (brandModel != null) {
            // The same list object is emptied and refilled; a null argument only empties it, so
            // not even the head section remains.
            mCustomPairsAll.clear();
            mCustomPairsAll.addAll(buildCustomPair(brandModel));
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

    /**
     * Row views for item_ask_price_car_sub; DealerCarBrandListAdapter$ViewHolder_ViewBinding
     * assigns the two fields directly.
     */
    static class ViewHolder extends BaseViewHolder {

        @BindView(R.id.text_name)
        TextView mTextName;
        @BindView(R.id.view_indicator)
        View mViewIndicator;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
