/*
 * Supplies the left-hand column of a car comparison, with pinned section headers, from one flat
 * section list. Each section pairs a title with Config.Value rows, and each Value holds a name
 * plus one string per compared car. mShowDifferent chooses between the full list and the list of
 * differing rows, and every count, item and section lookup reads the chosen one. mCarList sets the
 * column count; deleteColumn removes a car from it and the same index from every row's values. The
 * last counted row is drawn with a footer layout instead of as a parameter.
 */
package com.dorrorel.gcp.ui.car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrorel.gcp.AppUtils;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.BaseModel;
import com.dorrorel.gcp.model.CompareItemCarModel;
import com.dorrorel.gcp.model.CompareResultModel;
import com.dorrorel.gcp.model.CustomPair;
import com.dorrorel.gcp.utils.TextUtil;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.widget.amazinglistview.AmazingAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CompareLeftAdapterNew extends AmazingAdapter {

    /**
     * A density-independent height that the constructor converts once to pixels into
     * mAskPriceLineHeight.
     */
    private static final int ASK_PRICE_LINE_HEIGHT = 90;
    private static final String DEFAULT_LANG_NAME = "车型名称";

    protected static final int VIEW_TYPE_NORMAL = 0;
    protected static final int VIEW_TYPE_FOOTER = 1;

    protected int mAskPriceLineHeight;
    protected boolean mShowDifferent;

    /**
     * Holds one entry per compared car. Its size is the column count and must match the length of
     * each row's value list.
     */
    protected List<CompareItemCarModel> mCarList;

    /**
     * Holds the sections of all rows, each pairing a title with its rows; mDifferent has the same
     * shape and holds only the rows used in differing mode.
     */
    private List<CustomPair<String, List<CompareResultModel.Config.Value>>> mSimple = new ArrayList<>();
    private List<CustomPair<String, List<CompareResultModel.Config.Value>>> mDifferent = new ArrayList<>();

    /**
     * A null model gives empty lists. Otherwise the model's CompareResultModel and both section
     * lists must be non-null; the car list is copied, while section entries are shared.
     */
    public CompareLeftAdapterNew(ComparePairsModel model) {
        if (model != null) {
            mCarList = new ArrayList<>(model.getCompareResultModel().getCarList());
        } else {
            mCarList = new ArrayList<>();
        }
        mAskPriceLineHeight = UiUtils.dip2px(AppUtils.getContext(), ASK_PRICE_LINE_HEIGHT);
        if (model != null) {
            mSimple.addAll(model.getSimple());
            mDifferent.addAll(model.getDifferent());
        }
    }

    /**
     * Removes car column index from all rows and from mCarList. It does nothing when index is not
     * below the column count or when there are no sections. When the differing list is empty, it
     * proceeds only with at most two columns: three columns and an empty mDifferent return early
     * and change nothing.
     */
    public void deleteColumn(int index) {
        if (index >= getColumnCount()) return;

        if (mSimple == null || mSimple.size() == 0) return;
        if (mDifferent == null || mDifferent.size() == 0) {
            if (getColumnCount() > 2) {
                return;
            }
        }

        deleteColumn(index, mSimple);
        deleteColumn(index, mDifferent);
        mCarList.remove(index);

        notifyDataSetChanged();
    }

    /**
     * Replaces all three lists with the model's content, or empties them for a null model;
     * mShowDifferent keeps its value.
     */
    public void update(ComparePairsModel model) {
        mSimple.clear();
        mDifferent.clear();
        mCarList.clear();
        if (model != null) {
            mSimple.addAll(model.getSimple());
            mDifferent.addAll(model.getDifferent());
            mCarList.addAll(model.getCompareResultModel().getCarList());
        }
        notifyDataSetChanged();
    }

    /**
     * Also returns the view to the full list by resetting mShowDifferent.
     */
    public void clear() {
        if (mSimple != null) {
            mSimple.clear();
        }
        if (mDifferent != null) {
            mDifferent.clear();
        }
        if (mCarList != null) {
            mCarList.clear();
        }
        mShowDifferent = false;
        notifyDataSetChanged();
    }

    public int getColumnCount() {
        return mCarList.size();
    }

    public void setShowDifferent(boolean showDifferent) {
        this.mShowDifferent = showDifferent;
        notifyDataSetChanged();
    }

    public boolean showDifferent() {
        return mShowDifferent;
    }

    /**
     * Walks every row of every section and removes the string at index from its value list. Within
     * one section the walk stops at the first row whose list is too short to hold index, leaving
     * that section's later rows as they were.
     */
    private void deleteColumn(int index,
                              List<CustomPair<String, List<CompareResultModel.Config.Value>>> array) {
        int size = array.size();
        for (int i = 0; i < size; ++i) {
            List<CompareResultModel.Config.Value> pair = array.get(i).second;
            int length = pair.size();
            for (int j = 0; j < length; ++j) {
                List<String> list = pair.get(j).getValues();
                if (index >= list.size()) break;
                list.remove(index);
            }
        }
    }

    @Override
    protected void bindSectionHeader(View convertView, int position, boolean displaySectionHeader) {
        final View layout = convertView.findViewById(R.id.layout_pinner);

        if (layout != null) {
            if (displaySectionHeader) {
                layout.setVisibility(View.VISIBLE);
                final TextView title = (TextView) layout.findViewById(R.id.text_pinner);
                int section = getSectionForPosition(position);
                title.setText(getSections()[section]);
            } else {
                layout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public View getAmazingView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        Context context = parent.getContext();
        if (VIEW_TYPE_NORMAL == viewType) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.compare_result_item, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Restores a wrap-content height on every bind, whatever height the reused view
            // carried before.
            ViewGroup.LayoutParams layoutParams = viewHolder.mTextTitle.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            viewHolder.mTextTitle.setLayoutParams(layoutParams);

            String title = getItem(position).getName();
            viewHolder.mTextTitle.setText(title);
            // Clears a hint kept from the view's previous position before the title check possibly
            // sets a new one.
            viewHolder.mTextTitle.setHint(null);
            configHintForCarName(position, viewHolder, title);
        } else {
            // In the footer branch, the view for position getCount()-1 shows the disclaimer text
            // instead of that row's values.
            FooterHolder footerHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.compare_result_footer, parent, false);
                footerHolder = new FooterHolder(convertView);
                convertView.setTag(footerHolder);
            } else {
                footerHolder = (FooterHolder) convertView.getTag();
            }
            footerHolder.mTextView.setText(R.string.text_disclaimer);
        }
        return convertView;
    }

    /**
     * Only for the row titled DEFAULT_LANG_NAME, the hint becomes the longest of the title and the
     * row's values across all columns; with a shorter title, values of lengths 3, 8 and 5 give the
     * 8-char one. Each value list needs at least getColumnCount entries, or get(index) throws.
     */
    protected void configHintForCarName(int position, ViewHolder viewHolder, String title) {
        if (!TextUtil.isEmpty(title) && title.equalsIgnoreCase(DEFAULT_LANG_NAME)) {
            String hintString = title;
            int columnCount = getColumnCount();
            // 期望每一列中选择出来的字符串是最长的作为提示信息
            for (int index = 0; index < columnCount; ++index) {
                String tempString = getItem(position).getValues().get(index);
                if (!TextUtil.isEmpty(tempString) && tempString.length() > hintString.length()) {
                    hintString = tempString;
                }
            }
            viewHolder.mTextTitle.setHint(hintString);
        }
    }

    public static class ViewHolder {

        @BindView(R.id.text_title)
        public TextView mTextTitle;

        @BindView(R.id.view_title)
        public View mViewTitle;

        @BindView(R.id.container)
        public LinearLayout mContainer;

        @BindView(R.id.divider_bottom)
        public View mDividerBottom;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Treats the inflated footer root itself as the TextView, so the root view of
     * compare_result_footer must be a TextView.
     */
    public static class FooterHolder {

        TextView mTextView;

        public FooterHolder(View itemView) {
            mTextView = (TextView) itemView;
        }
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        final TextView textPinner = (TextView) header.findViewById(R.id.text_pinner);
        int section = getSectionForPosition(position);
        textPinner.setText(getSections()[section]);
    }

    /**
     * Returns a section's first flat position after clamping section into 0..size-1. With sizes 2,
     * 4 and 3, section 1 gives 2, and section 9 clamps to 2, giving 6. An empty list clamps to -1,
     * the loop never matches, and 0 is returned.
     */
    @Override
    public int getPositionForSection(int section) {
        List<CustomPair<String, List<CompareResultModel.Config.Value>>> list = mShowDifferent ? mDifferent : mSimple;
        if (section < 0)
            section = 0;
        if (section >= list.size() - 1)
            section = list.size() - 1;

        int subIndex = 0;
        for (int i = 0; i < list.size(); ++i) {
            if (section == i) {
                return subIndex;
            }
            subIndex += list.get(i).second.size();
        }
        return 0;
    }

    /**
     * Finds the section whose row range holds position. With sizes 2, 4 and 3, position 5 lies in
     * 2..5 and gives 1; a position past the total maps to section 0.
     */
    @Override
    public int getSectionForPosition(int position) {
        List<CustomPair<String, List<CompareResultModel.Config.Value>>> list = mShowDifferent ? mDifferent : mSimple;
        int subIndex = 0;
        for (int i = 0; i < list.size(); ++i) {
            if (position >= subIndex && position < (subIndex + list.get(i).second.size())) {
                return i;
            }
            subIndex += list.get(i).second.size();
        }
        return 0;
    }

    @Override
    public String[] getSections() {
        List<CustomPair<String, List<CompareResultModel.Config.Value>>> list = mShowDifferent ? mDifferent : mSimple;
        String[] sections = new String[list.size()];
        for (int i = 0; i < list.size(); ++i) {
            sections[i] = list.get(i).first;
        }
        return sections;
    }

    @Override
    protected void onNextPageRequested(int page) {

    }

    /**
     * Sums row counts over the chosen list's sections, or returns 0 when that list is empty. An
     * empty mSimple also yields 0 in differing mode, and no extra row is added for the footer.
     */
    @Override
    public int getCount() {
        if (showDifferent() && mDifferent.size() == 0) {
            return 0;
        }
        if (mSimple.size() == 0) {
            return 0;
        }
        int count = 0;
        List<CustomPair<String, List<CompareResultModel.Config.Value>>> temp =
                mShowDifferent ? mDifferent : mSimple;
        for (CustomPair<String, List<CompareResultModel.Config.Value>> pair : temp) {
            count += pair.second.size();
        }

        return count;
    }

    /**
     * Walks the chosen list's sections, with subIndex as each section's first position, and
     * returns the matching Value, or null past the end.
     */
    @Override
    public CompareResultModel.Config.Value getItem(int position) {
        List<CustomPair<String, List<CompareResultModel.Config.Value>>> temp =
                mShowDifferent ? mDifferent : mSimple;
        int subIndex = 0;
        for (CustomPair<String, List<CompareResultModel.Config.Value>> pair : temp) {
            if (position >= subIndex && position < (subIndex + pair.second.size())) {
                return pair.second.get(position - subIndex);
            }
            subIndex += pair.second.size();
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Only the last counted position is the footer, so an adapter with a single row shows just the
     * footer.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == getCount() - 1) {
            return VIEW_TYPE_FOOTER;
        }
        return VIEW_TYPE_NORMAL;
    }

    /**
     * Matches the two types returned by getItemViewType, so a recycled convertView always comes
     * from the same type and its tag cast fits.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public String toString() {
        return "CompareLeftAdapterNew{" +
                "mAskPriceLineHeight=" + mAskPriceLineHeight +
                ", mShowDifferent=" + mShowDifferent +
                ", mCarList=" + mCarList +
                ", mSimple=" + mSimple +
                ", mDifferent=" + mDifferent +
                '}';
    }

    /**
     * Serializable carrier of a comparison: compareResultModel supplies the car list for the
     * columns, and simple and different hold the section lists read by the constructor and
     * update().
     */
    public static class ComparePairsModel extends BaseModel implements Serializable {

        private CompareResultModel compareResultModel;

        private List<CustomPair<String, List<CompareResultModel.Config.Value>>> simple;

        private List<CustomPair<String, List<CompareResultModel.Config.Value>>> different;

        public List<CustomPair<String, List<CompareResultModel.Config.Value>>> getSimple() {
            return simple;
        }

        public void setSimple(List<CustomPair<String, List<CompareResultModel.Config.Value>>> simple) {
            this.simple = simple;
        }

        public List<CustomPair<String, List<CompareResultModel.Config.Value>>> getDifferent() {
            return different;
        }

        public void setDifferent(List<CustomPair<String, List<CompareResultModel.Config.Value>>> different) {
            this.different = different;
        }

        public CompareResultModel getCompareResultModel() {
            return compareResultModel;
        }

        public void setCompareResultModel(CompareResultModel compareResultModel) {
            this.compareResultModel = compareResultModel;
        }
    }
}
