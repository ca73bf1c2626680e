/*
 * Flattens a list of sub-series, each holding its cars, into one sectioned list for a
 * pinned-header list view. Every sub-series becomes a (name, cars) pair in mCustomPairsAll, and
 * flat positions are counted across those pairs in order. getCount, getItem and the section
 * lookups all walk that same pair list, so they agree with each other. Rows use one of two layouts
 * chosen at construction, and a car can be highlighted when select state is on. An optional head
 * pair, holding one marker car with id -2, can be put first; that marker hides the section and
 * pinned headers.
 */
package com.dorrorel.gcp.ui.askprice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.AskPriceSubSeriesListModel;
import com.dorrorel.gcp.model.AskPriceSubSeriesModel;
import com.dorrorel.gcp.model.CarModel;
import com.dorrorel.gcp.model.CustomPair;
import com.dorrorel.gcp.widget.amazinglistview.AmazingAdapter;

import java.util.ArrayList;

public class AskPriceCarListAdapter extends AmazingAdapter {

    private static final int VIEW_TYPE_HEAD_ALL = 0;
    private static final int VIEW_TYPE_CONTENT = 1;
    private static final int VIEW_TYPE_COUNT = 2;
    /**
     * 上下文对象
     */
    private Context mContext;
    /**
     * 是否是A态的侧滑列表 ，true是，false是B态的
     */
    protected boolean isSlideTypeA = true;
    /**
     * 是否有高亮选中状态
     */
    protected boolean mSelectStateNecessary;
    /**
     * 选中的车型的Id
     */
    protected int mSelected;
    /**
     * One pair per sub-series, with the name first and its cars second. List order gives both the
     * section index and the order of flat positions.
     */
    private ArrayList<CustomPair<String, ArrayList<CarModel>>> mCustomPairsAll;
    /**
     * 列表头部是否添加“车型”
     */
    private boolean isNeedHead;

    /**
     * Defaults to no highlight, layout A and no head row.
     */
    public AskPriceCarListAdapter(Context mContext, AskPriceSubSeriesListModel subSeriesListModel) {
        this(mContext, subSeriesListModel, false);
    }

    public AskPriceCarListAdapter(Context mContext, AskPriceSubSeriesListModel subSeriesListModel, boolean selectStateNecessary) {
        this(mContext, subSeriesListModel, selectStateNecessary, true);
    }

    public AskPriceCarListAdapter(Context mContext, AskPriceSubSeriesListModel subSeriesListModel, boolean selectStateNecessary, boolean isSlideTypeA) {
        this(mContext, subSeriesListModel, selectStateNecessary, isSlideTypeA, false);
    }
    /**
     * isNeedHead must be assigned before buildCustomPair runs, since buildCustomPair reads it.
     * mSelected starts at -1, which getAmazingView treats as nothing selected. Unlike update, this
     * constructor calls subSeriesListModel without a null check.
     */
    public AskPriceCarListAdapter(Context mContext, AskPriceSubSeriesListModel subSeriesListModel, boolean selectStateNecessary, boolean isSlideTypeA, boolean isNeedHead) {
        this.mContext = mContext;
        this.mSelectStateNecessary = selectStateNecessary;
        this.isSlideTypeA = isSlideTypeA;
        this.isNeedHead = isNeedHead;
        mSelected = -1;
        mCustomPairsAll = buildCustomPair(subSeriesListModel.getSubSeriesModels());
    }

    /**
     * Only takes effect when select state is on. Otherwise the value is dropped and no redraw
     * happens.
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

    private void setSelectedWithoutRender(int selected) {
        this.mSelected = selected;
    }

    public void setSelectStateNecessary(boolean selectStateNecessary) {
        this.mSelectStateNecessary = selectStateNecessary;
    }

    public boolean isSelectStateNecessary() {
        return mSelectStateNecessary;
    }

    /**
     * When isNeedHead is set, the head is inserted into the caller's own list, so the passed list
     * is changed in place. A null list gives an empty pair list.
     */
    private ArrayList<CustomPair<String, ArrayList<CarModel>>> buildCustomPair(
            ArrayList<AskPriceSubSeriesModel> models) {
        if (isNeedHead) {
            addHead(models);
        }

        ArrayList<CustomPair<String, ArrayList<CarModel>>> customPairs = new ArrayList<>();
        if (models != null) {
            for (AskPriceSubSeriesModel model : models) {
                String subSeriesName = model.getSubSeriesName();
                ArrayList<CarModel> carModels = model.getCarModels();
                CustomPair customPair = new CustomPair(subSeriesName, carModels);
                customPairs.add(customPair);
            }
        }
        return customPairs;
    }

    /**
     * Builds a one-car sub-series whose section name and car name are the same string resource and
     * whose car id is -2, then inserts it at index 0. Nothing is added when models is null.
     */
    private void addHead(ArrayList<AskPriceSubSeriesModel> models) {
        if (models != null) {
            AskPriceSubSeriesModel model = new AskPriceSubSeriesModel();
            model.setSubSeriesName(mContext.getString(R.string.text_call_car_type));
            ArrayList<CarModel> carModels = new ArrayList<>();
            CarModel carModel = new CarModel();
            carModel.setCarId(-2);
            carModel.setName(mContext.getString(R.string.text_call_car_type));
            carModels.add(0, carModel);
            model.setCarModels(carModels);
            models.add(0, model);
        }
    }

    /**
     * Rebuilds the pairs from the new model, or empties them on null, and redraws in both cases.
     * The existing list object is reused. With isNeedHead set, a head is prepended again into the
     * new model's list.
     */
    public void update(AskPriceSubSeriesListModel subSeriesListModel) {
        if (subSeriesListModel != null) {
            mCustomPairsAll.clear();
            mCustomPairsAll.addAll(buildCustomPair(subSeriesListModel.getSubSeriesModels()));
            notifyDataSetChanged();
        } else {
            mCustomPairsAll.clear();
            notifyDataSetChanged();
        }
    }

    public void clear() {
        if (null != mCustomPairsAll) {
            mCustomPairsAll.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * getItem returns null past the end, so position must be in range or this throws.
     */
    @Override
    public int getItemViewType(int position) {
        CarModel carModel = getItem(position);
        if (carModel.getCarId() == -2)
            return VIEW_TYPE_HEAD_ALL;
        return VIEW_TYPE_CONTENT;
    }

    /**
     * Where a section starts at the head car (id -2), the grey header stays hidden. Otherwise it
     * shows the name of the section that contains position.
     */
    @Override
    protected void bindSectionHeader(View sectionView, int position, boolean displaySectionHeader) {
        View pinnerGrey = sectionView.findViewById(R.id.pinner_grey_layout);
        if (pinnerGrey != null) {
            if (displaySectionHeader) {
                if (getItem(position).getCarId() == -2) {
                    pinnerGrey.setVisibility(View.GONE);
                } else {
                    pinnerGrey.setVisibility(View.VISIBLE);
                    TextView lSectionHeader = (TextView) pinnerGrey.findViewById(R.id.pinner_grey_text);
                    lSectionHeader.setText(getSections()[getSectionForPosition(position)]);
                }
            } else {
                pinnerGrey.setVisibility(View.GONE);
            }
        }
    }

    /**
     * isSlideTypeA picks the layout. In both branches a row is selected only when select state is
     * on and mSelected equals the car id, or mSelected is 0 and this is row 0. For example, with
     * mSelected 0 the first row is highlighted whatever its id is. The extra -1 test keeps every
     * row unselected while mSelected is -1, even a car whose id is -1.
     */
    @Override
    public View getAmazingView(int position, View convertView, ViewGroup parent) {
        if (isSlideTypeA) {
            ViewHolder holder;
            View view = convertView;
            if (null == view) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_ask_price_car_sub, parent, false);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            CarModel item = getItem(position);
            holder.mTextName.setText(item.getName());
            boolean select = false;
            if (mSelectStateNecessary && ((mSelected == item.getCarId() || (mSelected == 0 && position == 0)))) {
                if (mSelected != -1) {
                    select = true;
                }
            }
            holder.mTextName.setSelected(select);
            holder.mViewIndicator.setSelected(select);
            return view;
        } else {
            View view = convertView;
            SlideBViewHolder holder;
            if (null == view) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_car_sub_slide_b, parent, false);
                holder = new SlideBViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (SlideBViewHolder) view.getTag();
            }
            CarModel item = getItem(position);
            holder.mTextCar.setText(item.getName());
            // The B layout also fills engine and transmission through a format string, plus the
            // price.
            holder.mTextCarType.setText(mContext.getResources().getString(R.string.text_condition_result_list_item_car_type, item.getEngine(), item.getTransmission()));
            holder.mTextPrice.setText(item.getPrice());
            boolean select = false;
            if (mSelectStateNecessary && ((mSelected == item.getCarId() || (mSelected == 0 && position == 0)))) {
                if (mSelected != -1) {
                    select = true;
                }
            }
            holder.mViewSelect.setSelected(select);
            return view;
        }
    }

    /**
     * The head car gets alpha 0, so the pinned header is invisible over it. For other rows, the
     * header text is the name of the section that holds position.
     */
    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        if (getItem(position).getCarId() == -2) {
            header.setAlpha(0.0f);
        } else {
            header.setAlpha(alpha);
        }
        ((TextView) header.findViewById(R.id.pinner_grey_text)).setText(getSections()[getSectionForPosition(position)]);
    }

    /**
     * Clamps section into range, then adds up the sizes of the pairs before it. With sizes 1, 3
     * and 2, section 1 gives 1, and section 5 is clamped to 2 and gives 4. With no pairs, section
     * becomes -1, nothing matches, and the result is 0.
     */
    @Override
    public int getPositionForSection(int section) {
        ArrayList<CustomPair<String, ArrayList<CarModel>>> customPairs = this.mCustomPairsAll;
        if (section < 0) section = 0;
        if (section >= customPairs.size() - 1) {
            section = customPairs.size() - 1;
        }
        int c = 0;
        for (int i = 0; i < customPairs.size(); i++) {
            if (section == i) {
                return c;
            }
            c += customPairs.get(i).second.size();
        }
        return 0;
    }

    /**
     * Finds the pair whose position range covers position. With sizes 1, 3 and 2, position 3 falls
     * in 1..3 and gives 1, and position 4 falls in 4..5 and gives 2. A position outside every
     * range falls back to 0.
     */
    @Override
    public int getSectionForPosition(int position) {
        ArrayList<CustomPair<String, ArrayList<CarModel>>> customPairs = this.mCustomPairsAll;
        int c = 0;
        for (int i = 0; i < customPairs.size(); i++) {
            if (position >= c && position < c + customPairs.get(i).second.size()) {
                return i;
            }
            c += customPairs.get(i).second.size();
        }
        return 0;
    }

    /**
     * Section titles are returned in pair order, so index i matches the value from
     * getSectionForPosition.
     */
    @Override
    public String[] getSections() {
        ArrayList<CustomPair<String, ArrayList<CarModel>>> customPairs = this.mCustomPairsAll;
        String[] res = new String[customPairs.size()];
        for (int i = 0; i < customPairs.size(); i++) {
            res[i] = customPairs.get(i).first;
        }
        return res;
    }

    @Override
    protected void onNextPageRequested(int page) {

    }

    /**
     * The total is the sum of every pair's car count, for example 1 + 3 + 2 = 6.
     */
    @Override
    public int getCount() {
        int count = 0;
        for (CustomPair<String, ArrayList<CarModel>> customPair : mCustomPairsAll) {
            count += customPair.second.size();
        }
        return count;
    }

    /**
     * Uses the same range walk as getSectionForPosition, then takes the car at the offset inside
     * its pair. Returns null when no pair covers position, for example position 6 with sizes 1, 3
     * and 2.
     */
    @Override
    public CarModel getItem(int position) {
        int c = 0;
        for (CustomPair<String, ArrayList<CarModel>> customPair : mCustomPairsAll) {
            if (position >= c && position < c + customPair.second.size()) {
                return customPair.second.get(position - c);
            }
            c += customPair.second.size();
        }
        return null;
    }

    /**
     * The car id serves as the item id, so the head row reports -2.
     */
    @Override
    public long getItemId(int position) {
        return getItem(position).getCarId();
    }


    /**
     * Two types, matching the values 0 and 1 returned by getItemViewType.
     */
    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }


    /**
     * Holder for the A layout. getAmazingView sets selected state on the name and the indicator.
     */
    protected static class ViewHolder {

        @BindView(R.id.pinner_grey_text)
        TextView mPinnerGreyText;
        @BindView(R.id.text_name)
        public TextView mTextName;
        @BindView(R.id.view_indicator)
        View mViewIndicator;

        ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the B layout, with name, engine/transmission text, price and a select marker.
     */
    static class SlideBViewHolder {
        @BindView(R.id.text_car)
        TextView mTextCar;
        @BindView(R.id.text_car_type)
        TextView mTextCarType;
        @BindView(R.id.text_price)
        TextView mTextPrice;
        @BindView(R.id.view_select)
        View mViewSelect;

        SlideBViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
