/*
 * Supplies the left-hand column of a side-by-side parameter comparison, with pinned section
 * headers; each row shows one parameter name taken from column 0. A ComparePairsModel supplies two
 * parallel per-column lists: one with all parameters and one with only the differing ones.
 * mShowDifferent picks which list every count, item, section and position lookup reads. Rows are
 * mapped to sections by walking column 0's section sizes, so every column is expected to share
 * that layout. notifyDataSetChanged is overridden so the column count is recomputed on each
 * refresh.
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

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.BaseModel;
import com.dorrorel.gcp.model.CarParameterModel;
import com.dorrorel.gcp.model.CustomPair;
import com.dorrorel.gcp.model.ParamsModel;
import com.dorrorel.gcp.utils.TextUtil;
import com.dorrorel.gcp.widget.amazinglistview.AmazingAdapter;

import java.util.ArrayList;
import java.util.List;

public class CompareLeftAdapter extends AmazingAdapter {

    private static final String DEFAULT_SECTION = "基本参数";

    private static final String DEFAULT_LANG_NAME = "车型名称";

    /**
     * The outer index is the column. Each column is a list of sections, and each section pairs a
     * title (first) with its parameter rows (second).
     */
    protected List<List<CustomPair<String, List<CarParameterModel.ParameterModel>>>> mSimple = new ArrayList<>();

    /**
     * Has the same shape as mSimple and is read instead of it whenever mShowDifferent is true;
     * remove() expects both lists to have the same number of columns.
     */
    protected List<List<CustomPair<String, List<CarParameterModel.ParameterModel>>>> mDifferent = new ArrayList<>();

    private boolean mShowDifferent;

    private int mColumnCount;

    /**
     * The model and both of its lists must be non-null. The outer lists are copied, but the inner
     * column lists stay shared with the model.
     */
    public CompareLeftAdapter(ComparePairsModel model) {
        mSimple.addAll(model.getSimple());
        mDifferent.addAll(model.getDifferent());
        mColumnCount = mSimple == null ? 0 : mSimple.size();
    }

    /**
     * A null model leaves the adapter empty, so getCount returns 0.
     */
    public void update(ComparePairsModel model) {
        mSimple.clear();
        mDifferent.clear();
        if (model != null) {
            mSimple.addAll(model.getSimple());
            mDifferent.addAll(model.getDifferent());
        }
        mColumnCount = mSimple == null ? 0 : mSimple.size();
        notifyDataSetChanged();
    }

    /**
     * Drops column index from both lists so they stay aligned; an index outside either list
     * throws.
     */
    public void remove(int index) {
        mSimple.remove(index);
        mDifferent.remove(index);
        mColumnCount = mSimple == null ? 0 : mSimple.size();
        notifyDataSetChanged();
    }

    /**
     * Also switches back to the full list, so the next data starts unfiltered.
     */
    public void clear() {
        if (mSimple != null) {
            mSimple.clear();
        }
        if (mDifferent != null) {
            mDifferent.clear();
        }
        mShowDifferent = false;
        notifyDataSetChanged();
    }

    /**
     * Maps a flat row index to a parameter in one column by walking its sections, with subIndex as
     * the first row of the current section. Example with section sizes 3 and 2: index 4 misses the
     * range 0..2, subIndex becomes 3, and the range 3..4 yields second.get(1). An index past the
     * column's total returns null.
     */
    protected CarParameterModel.ParameterModel getItemForIndex(int index, int column, boolean isDifferent) {
        List<List<CustomPair<String, List<CarParameterModel.ParameterModel>>>> temp =
                isDifferent ? mDifferent : mSimple;
        List<CustomPair<String, List<CarParameterModel.ParameterModel>>> array = temp.get(column);
        int subIndex = 0;
        for (CustomPair<String, List<CarParameterModel.ParameterModel>> pair : array) {
            if (index >= subIndex && index < (subIndex + pair.second.size())) {
                CarParameterModel.ParameterModel rightParameterModel = pair.second.get(index - subIndex);
                return rightParameterModel;
            }
            subIndex += pair.second.size();
        }
        return null;
    }

    public int getColumnCount() {
        return mColumnCount;
    }

    public void setShowDifferent(boolean showDifferent) {
        mShowDifferent = showDifferent;
        notifyDataSetChanged();
    }

    public boolean showDifferent() {
        return mShowDifferent;
    }

    @Override
    public void notifyDataSetChanged() {
        mColumnCount = mSimple == null ? 0 : mSimple.size();
        super.notifyDataSetChanged();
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
        Context context = parent.getContext();
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.compare_result_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        String title = getItem(position).getName();
        viewHolder.mTextTitle.setText(title);
        // Clears any hint a recycled row kept from an earlier position before the title check
        // possibly sets a new one.
        viewHolder.mTextTitle.setHint(null);
        configHintForCarName(position, viewHolder, title);
        return convertView;
    }

    /**
     * Only for the row whose title equals DEFAULT_LANG_NAME, the hint becomes the longest string
     * among the title and that row's value in each column. For example, a 4-char title with values
     * of 6 and 9 chars gives the 9-char value. getItemForIndex must find the row in every column.
     */
    protected void configHintForCarName(int position, ViewHolder viewHolder, String title) {
        if (!TextUtil.isEmpty(title) && title.equalsIgnoreCase(DEFAULT_LANG_NAME)) {
            String hintString = title;
            int columnCount = getColumnCount();
            // 期望每一列中选择出来的字符串是最长的作为提示信息
            for (int index = 0; index < columnCount; ++index) {
                CarParameterModel.ParameterModel parameterModel =
                        getItemForIndex(position, index, showDifferent());
                String tempString = parameterModel.getValue();
                if (!TextUtil.isEmpty(tempString) && tempString.length() > hintString.length()) {
                    hintString = tempString;
                }
            }
            viewHolder.mTextTitle.setHint(hintString);
        }
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        final TextView textPinner = (TextView) header.findViewById(R.id.text_pinner);
        int section = getSectionForPosition(position);
        textPinner.setText(getSections()[section]);
    }

    /**
     * Returns a section's first flat position after clamping section into 0..size-1. With sizes 3,
     * 2 and 4, section 2 gives 3+2 = 5, and section 7 clamps to 2, also giving 5. An empty section
     * list yields 0, and get(0) needs at least one column.
     */
    @Override
    public int getPositionForSection(int section) {
        List<CustomPair<String, List<CarParameterModel.ParameterModel>>> list =
                (mShowDifferent ? mDifferent : mSimple).get(0);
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
     * Inverse of getPositionForSection. With sizes 3, 2 and 4, position 4 lies in 3..4 and returns
     * section 1; positions past the total fall back to section 0.
     */
    @Override
    public int getSectionForPosition(int position) {
        List<CustomPair<String, List<CarParameterModel.ParameterModel>>> list =
                (mShowDifferent ? mDifferent : mSimple).get(0);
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
        List<CustomPair<String, List<CarParameterModel.ParameterModel>>> list =
                (mShowDifferent ? mDifferent : mSimple).get(0);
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
     * The total is the sum of column 0's section sizes in the selected list. It is zero when that
     * list has no columns, and also whenever mSimple is empty, even in differing mode.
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
        List<CustomPair<String, List<CarParameterModel.ParameterModel>>> temp = mShowDifferent ? mDifferent.get(0) : mSimple.get(0);
        for (CustomPair<String, List<CarParameterModel.ParameterModel>> pair : temp) {
            count += pair.second.size();
        }

        return count;
    }

    /**
     * Reads only column 0, which supplies the parameter names shown on the left.
     */
    @Override
    public CarParameterModel.ParameterModel getItem(int position) {
        return getItemForIndex(position, 0, mShowDifferent);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds a row's views; ButterKnife binds them in the constructor, and the holder is kept as
     * the row view's tag for reuse.
     */
    static class ViewHolder {

        @BindView(R.id.text_title)
        TextView mTextTitle;

        @BindView(R.id.view_title)
        View mViewTitle;

        @BindView(R.id.container)
        LinearLayout mContainer;

        @BindView(R.id.divider_bottom)
        View mDividerBottom;

        ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Carries the two per-column lists read by the constructor and update(); both must be set to
     * non-null lists before the model reaches the adapter.
     */
    public static class ComparePairsModel extends BaseModel {

        private List<List<CustomPair<String, List<CarParameterModel.ParameterModel>>>> simple;

        private List<List<CustomPair<String, List<CarParameterModel.ParameterModel>>>> different;

        private ParamsModel paramsModel;

        public List<List<CustomPair<String, List<CarParameterModel.ParameterModel>>>> getSimple() {
            return simple;
        }

        public void setSimple(List<List<CustomPair<String, List<CarParameterModel.ParameterModel>>>> simple) {
            this.simple = simple;
        }

        public List<List<CustomPair<String, List<CarParameterModel.ParameterModel>>>> getDifferent() {
            return different;
        }

        public void setDifferent(List<List<CustomPair<String, List<CarParameterModel.ParameterModel>>>> different) {
            this.different = different;
        }

        public ParamsModel getParamsModel() {
            return paramsModel;
        }

        public void setParamsModel(ParamsModel paramsModel) {
            this.paramsModel = paramsModel;
        }
    }
}
