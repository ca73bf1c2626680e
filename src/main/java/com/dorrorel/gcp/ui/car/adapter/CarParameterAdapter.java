/*
 * Shows a car comparison result as a sectioned list with a pinned header. Each config group with a
 * non-empty name becomes one section of values, and groups flagged as new energy are kept only
 * when the first car is new energy. AmazingAdapterHelper maps flat positions to sections and items
 * over mCustomPairs. Each row shows a value's name and the first entry of its values. Binding row
 * 0 also tells the OnAskPriceListener whether the first car's sale type allows asking for a price.
 */
package com.dorrorel.gcp.ui.car.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CompareItemCarModel;
import com.dorrorel.gcp.model.CompareResultModel;
import com.dorrorel.gcp.model.CustomPair;
import com.dorrorel.gcp.ui.base.BaseViewHolder;
import com.dorrorel.gcp.ui.util.AmazingAdapterHelper;
import com.dorrorel.gcp.utils.TextUtil;
import com.dorrorel.gcp.widget.amazinglistview.AmazingAdapter;

import java.util.ArrayList;
import java.util.List;

public class CarParameterAdapter extends AmazingAdapter {
    public static final String TAG = "CarParameterAdapter";

    /**
     * Optional; while it is null, binding row 0 reports nothing.
     */
    private OnAskPriceListener mListener;

    public void setOnAskPriceListener(OnAskPriceListener listener) {
        mListener = listener;
    }

    /**
     * onAskPriceEnable runs every time row 0 is bound, so it can fire many times while the list
     * scrolls and recycles views.
     */
    public interface OnAskPriceListener {
        void onAskPriceEnable(boolean enable);
        void onAskPrice();
    }

    /**
     * Kept so that row 0 can read the first car's sale type; it is swapped in by update.
     */
    private CompareResultModel resultModel;
    /**
     * Final list that buildCustomPairs clears and refills in place; the position and section
     * helpers all read it.
     */
    private final List<CustomPair<String, List<CompareResultModel.Config.Value>>> mCustomPairs = new ArrayList<>();

    /**
     * The sections are built at once; a null model, or a model with no config, leaves the list
     * with zero sections.
     */
    public CarParameterAdapter(CompareResultModel resultModel) {
        this.resultModel = resultModel;
        buildCustomPairs(resultModel, mCustomPairs);
    }

    /**
     * Rebuilds the sections from the new model and keeps it, so row 0 reads the first car of the
     * new result.
     */
    public void update(CompareResultModel resultModel) {
        this.resultModel = resultModel;
        buildCustomPairs(resultModel, mCustomPairs);
        notifyDataSetChanged();
    }

    @Override
    public View getAmazingView(int position, View convertView, ViewGroup parent) {
        View view;
        ParameterHolder holder;
        if (convertView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            view = layoutInflater.inflate(R.layout.car_parameter_item, parent, false);
            holder = new ParameterHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ParameterHolder) view.getTag();
        }


        // The row shows only values.get(0), so every value must carry at least one entry.
        CompareResultModel.Config.Value value = getItem(position);
        holder.mTextGroupName.setText(value.getName());
        holder.mTextValue.setText(value.getValues().get(0));

        boolean chargeable;
        // Rows other than 0 hide the inline ask-price button. Row 0 leaves it as laid out (hidden),
        // takes back the layout's red value, which a view recycled from another row lacks, and
        // reports to the listener instead.
        if (position != 0) {
            holder.mTextValue.setTextColor(view.getResources().getColor(R.color.text_color_primary));
            holder.mVAskPrice.setVisibility(View.GONE);
        } else {
            holder.mTextValue.setTextColor(view.getResources().getColor(R.color.game_color_red));
            CompareItemCarModel compareItemCarModel = resultModel.getCarList().get(0);
            // Only sale types 1 and 2 enable asking for a price; any other value reports false.
            chargeable = compareItemCarModel.getSaleType() == 1 || compareItemCarModel.getSaleType() == 2;
            if (chargeable) {
                if (null != mListener) {
                    mListener.onAskPriceEnable(true);
                }
            } else {
                if (null != mListener) {
                    mListener.onAskPriceEnable(false);
                }
            }
        }
        return view;
    }

    /**
     * The fields are package-private so that CarParameterAdapter$ParameterHolder_ViewBinding, in
     * the same package, can assign and clear them.
     */
    class ParameterHolder extends BaseViewHolder {

        @BindView(R.id.text_value)
        TextView mTextValue;

        @BindView(R.id.text_group_name)
        TextView mTextGroupName;

        @BindView(R.id.button_ask_price)
        View mVAskPrice;

        public ParameterHolder(View view) {
            super(view);
        }
    }

    @Override
    protected void onNextPageRequested(int page) {
    }

    @Override
    protected void bindSectionHeader(View view, int position, boolean displaySectionHeader) {
        // Layouts without layout_pinner skip header binding entirely.
        View layout = view.findViewById(R.id.layout_pinner);
        if (null != layout) {
            if (displaySectionHeader) {
                layout.setVisibility(View.VISIBLE);
                final TextView textView = (TextView) layout.findViewById(R.id.text_pinner);
                // The header text is the name of the section that contains this row's position.
                textView.setText(getSections()[getSectionForPosition(position)]);
            } else {
                layout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        final TextView textView = (TextView) header.findViewById(R.id.text_pinner);
        textView.setText(getSections()[getSectionForPosition(position)]);
    }

    @Override
    public int getPositionForSection(int section) {
        return AmazingAdapterHelper.getPositionForSection(mCustomPairs, section);
    }

    @Override
    public int getSectionForPosition(int position) {
        return AmazingAdapterHelper.getSectionForPosition(mCustomPairs, position);
    }

    @Override
    public String[] getSections() {
        return AmazingAdapterHelper.getSections(mCustomPairs);
    }

    @Override
    public int getCount() {
        return AmazingAdapterHelper.getCount(mCustomPairs);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they are not stable across update.
        return position;
    }

    @Override
    public CompareResultModel.Config.Value getItem(int position) {
        return AmazingAdapterHelper.getItem(mCustomPairs, position);
    }


    /**
     * Clears the target list, then adds one (group name, values) pair per config that passes the
     * filter, and returns the same list. When config is non-null, carList must have at least one
     * car. Example: if the first car is not new energy and the configs are A (normal), B (new
     * energy) and an unnamed normal group, only A is kept.
     */
    private List<CustomPair<String, List<CompareResultModel.Config.Value>>> buildCustomPairs(CompareResultModel resultModel, List<CustomPair<String, List<CompareResultModel.Config.Value>>> customPairs) {
        if (customPairs.size() != 0) {
            customPairs.clear();
        }
        if (resultModel != null && resultModel.getConfig() != null) {
            boolean isNewEnergy = resultModel.getCarList().get(0).isNewEnergy();
            for (int index = 0; index < resultModel.getConfig().size(); index++) {
                CompareResultModel.Config config = resultModel.getConfig().get(index);
                String groupName = config.getGroupName();
                if (!TextUtil.isEmpty(groupName) && (isNewEnergy || !config.isNewEnergy())) {
                    List<CompareResultModel.Config.Value> values = config.getConfigs();
                    customPairs.add(new CustomPair<>(groupName, values));
                }
            }
        }
        return customPairs;
    }
}
