/*
 * Feeds a sectioned list of car brands with pinned headers. The input letter groups are flattened
 * into (section label, brand list) pairs kept in mCustomPairs, and every position lookup walks
 * those pairs to find its section and item. Before flattening, the constructor and update prepend
 * synthetic sections whose single brand carries a negative id (-3 head, -4 condition chooser, -2
 * hot brands, -6 recommended series), and mFromType decides which of these are added.
 * getItemViewType maps those ids to row layouts, and getAmazingView inflates or reuses a holder
 * stored in the view tag and wires its clicks to HeadClickListener. bindSectionHeader and
 * configurePinnedHeader hide the grey letter header on the synthetic rows.
 */
package com.dorrorel.gcp.ui.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CarBrandLetterListModel;
import com.dorrorel.gcp.model.CarBrandLetterModel;
import com.dorrorel.gcp.model.CarBrandModel;
import com.dorrorel.gcp.model.CustomPair;
import com.dorrorel.gcp.model.RecommendCarSeriesModel;
import com.dorrorel.gcp.ui.condition.data.Condition;
import com.dorrorel.gcp.ui.viewholder.CarConditionChooseBrandViewHolder;
import com.dorrorel.gcp.ui.viewholder.CarHotBrandViewHolder;
import com.dorrorel.gcp.widget.amazinglistview.AmazingAdapter;
import com.dorrorel.gcp.widget.recyclerview.FlexibleRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Positions run across sections in mCustomPairs order, so section i starts at the sum of the sizes
 * of sections 0 to i-1.
 */
public class CarBrandAdapter extends AmazingAdapter {

    /**
     * Labels of the synthetic sections. getSections returns them alongside the letters that come
     * from the data.
     */
    private static final String SECTION_HEAD_UTIL = "#";
    private static final String SECTION_HEAD_HOT_BRAND = "热";
    private static final String SECTION_HEAD_CONDITION = "选";
    private static final String SECTION_HEAD_RECOMMEND = "猜";

    /**
     * Values returned by getItemViewType. ListView needs each of them to stay below the count
     * reported by getViewTypeCount.
     */
    private static final int VIEW_TYPE_HEAD = 0;
    private static final int VIEW_TYPE_HOT_BRAND = 1;
    private static final int VIEW_TYPE_CONTENT = 2;
    private static final int VIEW_TYPE_CHOOSE_CONDITION = 3;
    private static final int VIEW_TYPE_RECOMMEND = 4;

    private static final int VIEW_TYPE_CUT_PRICE = 4;

    private static final int VIEW_TYPE_COUNT = 5;
    private static final int VIEW_TYPE_COUNT_CUT_PRICE = 2;

    /**
     * Series shown by the recommend row. The row's adapter is rebuilt from this field on every
     * bind, so replacing it is enough to change what the row shows.
     */
    private ArrayList<RecommendCarSeriesModel> recommendCarSeriesList = null;
    private int[] conditions = new int[]{R.string.home_condition_car_china, R.string.home_condition_car_suv,
            R.string.home_condition_car_ten, R.string.home_condition_car_seven_seats,
            R.string.home_condition_car_tin, R.string.home_condition_car_middle};
    /**
     * Current sections in display order. Every position lookup reads this list, and update clears
     * and refills it in place.
     */
    private ArrayList<CustomPair<String, ArrayList<CarBrandModel>>> mCustomPairs;
    private HeadClickListener mHeadClickListener;
    /**
     * Mode 0 builds the full set of synthetic sections and mode 2 only the head section with the
     * cut-price layout. Any other value adds no synthetic sections.
     */
    private int mFromType;

    /**
     * The single item of the condition section, identified by id -4. addChoose inserts this same
     * instance each time the sections are rebuilt.
     */
    private final CarBrandModel mConditionPlaceHolder = new CarBrandModel();

    /**
     * A null carBrandList gives an empty letter list. In mode 0 the adapter still shows the head
     * and condition sections, because addChoose and addHead accept an empty list.
     */
    public CarBrandAdapter(CarBrandLetterListModel carBrandList, int fromType, HeadClickListener listener) {
        ArrayList<CarBrandModel> hotBrand = null;
        mConditionPlaceHolder.setBrandId(-4);
        mFromType = fromType;
        mHeadClickListener = listener;
        ArrayList<CarBrandLetterModel> list;
        if (carBrandList == null) {
            list = new ArrayList<>();
        } else {
            recommendCarSeriesList = carBrandList.getRecommendCarSeries();
            hotBrand = carBrandList.getHotBrand();
            list = carBrandList.getCarBrandList();
        }
        // Each add method inserts at index 0, so the on-screen order is the reverse of the call
        // order. In mode 0 the result is head, condition, hot, recommend, then the letter groups.
        if (mFromType == 0) {
            if (recommendCarSeriesList != null)
                addRecommendCarSeries(list);
            if (hotBrand != null)
                addHotBrand(hotBrand, list);
            addChoose(list);
            addHead(list);
        } else if (mFromType == 2) {
            addHead(list);
        }

        mCustomPairs = buildCustomPairs(list);
    }

    /**
     * Returns without change for a null list. Otherwise it prepends a one-item section under the
     * condition label that holds the shared placeholder.
     */
    private void addChoose(ArrayList<CarBrandLetterModel> list) {
        if (list == null) return;
        final CarBrandLetterModel conditionLetterModel = new CarBrandLetterModel();
        conditionLetterModel.setLetter(SECTION_HEAD_CONDITION);
        ArrayList<CarBrandModel> brands = new ArrayList<>();
        brands.add(mConditionPlaceHolder);
        conditionLetterModel.setBrands(brands);
        list.add(0, conditionLetterModel);
    }

    public int getFromType() {
        return mFromType;
    }

    /**
     * Returns at once for null input. Otherwise it rebuilds the synthetic sections on the new
     * letter list in the same order as the constructor, then refills mCustomPairs and refreshes
     * the list. A null letter list empties the adapter, since every add method and
     * buildCustomPairs skip null.
     */
    public void update(CarBrandLetterListModel newData) {
        if (newData == null) {
            return;
        }
        ArrayList<CarBrandLetterModel> list = newData.getCarBrandList();
        if (getFromType() == 0) {
            // Replaced before the rows are rebound, because the recommend row reads this field
            // when it is drawn.
            recommendCarSeriesList = newData.getRecommendCarSeries();
            addRecommendCarSeries(list);
            addHotBrand(newData.getHotBrand(), list);
            addChoose(list);
            addHead(list);
        } else if (getFromType() == 2) {
            addHead(list);
        }

        mCustomPairs.clear();
        mCustomPairs.addAll(buildCustomPairs(list));
        notifyDataSetChanged();
    }

    /**
     * The head item gets id -3. getItemViewType maps it to VIEW_TYPE_HEAD, and both header methods
     * hide the letter strip for it.
     */
    private void addHead(ArrayList<CarBrandLetterModel> list) {
        if (list == null) return;
        final CarBrandLetterModel headLetterModel = new CarBrandLetterModel();
        headLetterModel.setLetter(SECTION_HEAD_UTIL);
        ArrayList<CarBrandModel> brands = new ArrayList<>();
        CarBrandModel head = new CarBrandModel();
        head.setBrandId(-3);
        head.setBrandName(SECTION_HEAD_UTIL);
        brands.add(head);
        headLetterModel.setBrands(brands);
        list.add(0, headLetterModel);
    }

    /**
     * Created only in addHotBrand, so the one -2 item can carry the whole hot list. getAmazingView
     * casts the -2 item back to this type to reach hotList.
     */
    private class CarBrandModelAdapter extends CarBrandModel {
        private ArrayList<CarBrandModel> hotList;
        private int[] conditions;
    }

    /**
     * Skips the section when either argument is null. Otherwise it wraps all hot brands into one
     * -2 item so they are drawn as a single row.
     */
    private void addHotBrand(ArrayList<CarBrandModel> hotBrand, ArrayList<CarBrandLetterModel> list) {
        if (list == null || hotBrand == null) return;
        CarBrandLetterModel hotLetterModel = new CarBrandLetterModel();
        hotLetterModel.setLetter(SECTION_HEAD_HOT_BRAND);
        ArrayList<CarBrandModel> brands = new ArrayList<>();
        CarBrandModelAdapter hot = new CarBrandModelAdapter();
        hot.setBrandId(-2);
        hot.setBrandName(SECTION_HEAD_HOT_BRAND);
        hot.hotList = hotBrand;
        brands.add(hot);
        hotLetterModel.setBrands(brands);
        list.add(0, hotLetterModel);
    }

    /**
     * Adds one -6 item. The series themselves are not stored in this item but read from
     * recommendCarSeriesList.
     */
    private void addRecommendCarSeries(ArrayList<CarBrandLetterModel> list) {
        if (list == null) return;
        final CarBrandLetterModel headLetterModel = new CarBrandLetterModel();
        headLetterModel.setLetter(SECTION_HEAD_RECOMMEND);
        ArrayList<CarBrandModel> brands = new ArrayList<>();
        CarBrandModel carBrand = new CarBrandModel();
        carBrand.setBrandId(-6);
        carBrand.setBrandName(SECTION_HEAD_RECOMMEND);
        brands.add(carBrand);
        headLetterModel.setBrands(brands);
        list.add(0, headLetterModel);
    }

    /**
     * One listener receives every click from the synthetic rows. Hot-brand and recommended-series
     * clicks arrive through the inherited callbacks.
     */
    public interface HeadClickListener extends CarHotBrandViewHolder.OnItemClickListener, RecommendCarSeriesAdapter.OnItemClickListener {
        void clickNewCar();

        void clickSellRanking();

        void clickDealer();

        void clickTools();

        void clickCollect();

        void clickHistory();

        void clickAllBrand();

        void clickBrowseRecord();

        void clickCarRestore();

        /**
         * Receives the conditions picked in the chooser row, or null when the more-conditions
         * button is pressed.
         */
        void onConditionsChecked(List<Condition> conditions);
    }

    /**
     * Holder for the mode 0 head row. ButterKnife.bind fills its fields from the annotated ids.
     */
    static class HeadViewHolder {
        @BindView(R.id.tv_new_car)
        TextView mTvNewCar;
        @BindView(R.id.tv_ranking)
        TextView mTvRanking;
        @BindView(R.id.tv_dealer)
        TextView mTvDealer;
        @BindView(R.id.tv_tools)
        TextView mTvTools;
        @BindView(R.id.tv_collect)
        TextView mTvCollect;

        HeadViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for the mode 2 head row and its three clickable layouts.
     */
    static class HeadCutPriceViewHolder {
        @BindView(R.id.layout_all_brand)
        RelativeLayout mLayoutAllBrand;
        @BindView(R.id.layout_record_browse)
        RelativeLayout mLayoutRecordBrowse;
        @BindView(R.id.layout_car_restore)
        RelativeLayout mLayoutCarRestore;

        HeadCutPriceViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for a plain brand row, which shows an icon and a name.
     */
    static class ViewHolder {
        @BindView(R.id.image)
        ImageView mImage;
        @BindView(R.id.text)
        TextView mText;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    protected void bindSectionHeader(View view, final int position, boolean displaySectionHeader) {
        View pinnerGrey = view.findViewById(R.id.pinner_grey_layout);
        if (pinnerGrey != null) {
            if (displaySectionHeader) {
                CarBrandModel mLastParentModel = getItem(position);
                if (mLastParentModel.getBrandId() == -3) {
                    pinnerGrey.setVisibility(View.GONE);
                } else if (mLastParentModel.getBrandId() == -4) {
                    pinnerGrey.setVisibility(View.GONE);
                } else if (mLastParentModel.getBrandId() == -6) {
                    pinnerGrey.setVisibility(View.GONE);
                } else {
                    // The text is the label of the section that contains position.
                    pinnerGrey.setVisibility(View.VISIBLE);
                    ((TextView) pinnerGrey.findViewById(R.id.pinner_grey_text)).setText(getSections()[getSectionForPosition(position)]);
                }
            } else {
                pinnerGrey.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Maps the sentinel ids to layouts, with -3 and -5 both giving the head layout. Any other id,
     * including every real brand, gives the content layout.
     */
    @Override
    public int getItemViewType(int position) {
        CarBrandModel model = getItem(position);
        if (model.getBrandId() == -3 || model.getBrandId() == -5) {
            return VIEW_TYPE_HEAD;
        } else if (model.getBrandId() == -2) {
            return VIEW_TYPE_HOT_BRAND;
        } else if (model.getBrandId() == -4) {
            return VIEW_TYPE_CHOOSE_CONDITION;
        } else if (model.getBrandId() == -6) {
            return VIEW_TYPE_RECOMMEND;
        }

        return VIEW_TYPE_CONTENT;
    }

    /**
     * ListView keeps a separate recycle pool for each type, so this count must be larger than the
     * highest value getItemViewType returns (4).
     */
    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public View getAmazingView(int position, View convertView, ViewGroup parent) {
        View res = convertView;
        Context context = parent.getContext();
        int viewType = getItemViewType(position);
        if (viewType == VIEW_TYPE_CONTENT) {
            ViewHolder holder;
            if (convertView == null) {
                res = LayoutInflater.from(context).inflate(R.layout.item_car_brand,
                        parent, false);
                holder = new ViewHolder(res);
                res.setTag(holder);
            } else {
                holder = (ViewHolder) res.getTag();
            }

            CarBrandModel model = getItem(position);
            int brandId = model.getBrandId();
            // Fixed size used only when the -3 icon is drawn in this branch.
            int sizeOfHotAndHistory = context.getResources().getDimensionPixelSize(R.dimen.image_size_of_hot_and_star);
            // The -3 branch loads a bundled drawable resized to the fixed size. A brand with a
            // non-empty icon URL is loaded to fit the view and center-cropped. Both requests are
            // tagged with the context, which Picasso uses to pause or cancel requests as a group.
            if (brandId == -3) {
                holder.mImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                Picasso.with(context)
                        .load(R.drawable.ic_brand_hot)
                        .placeholder(R.drawable.ic_brand_default)
                        .error(R.drawable.ic_brand_default)
                        .centerInside()
                        .resize(sizeOfHotAndHistory, sizeOfHotAndHistory)
                        .tag(context)
                        .into(holder.mImage);
            } else if (!TextUtils.isEmpty(model.getBrandIcon())) {
                holder.mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Picasso.with(context)
                        .load(model.getBrandIcon())
                        .placeholder(R.drawable.ic_brand_default)
                        .error(R.drawable.ic_brand_default)
                        .fit()
                        .centerCrop()
                        .tag(context)
                        .into(holder.mImage);
            }

            holder.mText.setText(model.getBrandName());
            holder.mText.setTextColor(context.getResources().getColor(R.color.text_color_normal_black));
        } else if (viewType == VIEW_TYPE_HEAD) {
            if (getFromType() == 0) {
                HeadViewHolder holder;
                if (convertView == null) {
                    res = LayoutInflater.from(context).inflate(R.layout.item_car_brand_header,
                            parent, false);
                    holder = new HeadViewHolder(res);
                    res.setTag(holder);
                } else {
                    holder = (HeadViewHolder) res.getTag();
                }

                holder.mTvNewCar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mHeadClickListener != null)
                            mHeadClickListener.clickNewCar();
                    }
                });
                holder.mTvRanking.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mHeadClickListener != null)
                            mHeadClickListener.clickSellRanking();
                    }
                });

                holder.mTvDealer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mHeadClickListener != null)
                            mHeadClickListener.clickDealer();
                    }
                });
                holder.mTvTools.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mHeadClickListener != null)
                            mHeadClickListener.clickTools();
                    }
                });
                holder.mTvCollect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mHeadClickListener != null)
                            mHeadClickListener.clickCollect();
                    }
                });
            }else if(getFromType() == 2){
                HeadCutPriceViewHolder holder;
                if (convertView == null) {
                    res = LayoutInflater.from(context).inflate(R.layout.item_car_brand_header_cut_price,
                            parent, false);
                    holder = new HeadCutPriceViewHolder(res);
                    res.setTag(holder);
                } else {
                    holder = (HeadCutPriceViewHolder) res.getTag();
                }
                holder.mLayoutAllBrand.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mHeadClickListener != null)
                            mHeadClickListener.clickAllBrand();
                    }
                });
                holder.mLayoutRecordBrowse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mHeadClickListener != null)
                            mHeadClickListener.clickBrowseRecord();
                    }
                });
                holder.mLayoutCarRestore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mHeadClickListener != null)
                            mHeadClickListener.clickCarRestore();
                    }
                });
            }
        } else if (viewType == VIEW_TYPE_HOT_BRAND) {
            // Rebinds the whole hot list from the -2 item on every call. The cast holds because
            // addHotBrand is the only place that creates a -2 item.
            CarHotBrandViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new CarHotBrandViewHolder(parent);
                res = viewHolder.getView();
                res.setTag(viewHolder);
            } else {
                viewHolder = (CarHotBrandViewHolder) res.getTag();
            }
            viewHolder.bindView(context,
                    ((CarBrandModelAdapter) getItem(position)).hotList);
            viewHolder.setOnItemClickListener(new CarHotBrandViewHolder.OnItemClickListener() {
                @Override
                public void onHotBrandClick(int position, CarBrandModel hotBrand) {
                    mHeadClickListener.onHotBrandClick(position, hotBrand);
                }
            });
        } else if (viewType == VIEW_TYPE_CHOOSE_CONDITION) {
            CarConditionChooseBrandViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new CarConditionChooseBrandViewHolder(parent);
                res = viewHolder.getView();
                res.setTag(viewHolder);
            } else {
                viewHolder = (CarConditionChooseBrandViewHolder) res.getTag();
            }
            viewHolder.bindView(context);
            // Maps the chooser index to filter conditions. For example, index 1 sends five SUV
            // size conditions and index 3 sends two; an index outside 0 to 5 sends an empty list.
            viewHolder.setOnItemClickListener(new CarConditionChooseBrandViewHolder.OnItemClickListener() {
                @Override
                public void onChooseConditionClick(int position) {
                    List<Condition> conditions = new ArrayList<>();
                    if(position ==0){
                        conditions.add(new Condition(9,"中国","1"));
                    }else if(position ==1){
                        conditions.add(new Condition(5,"小型SUV","15"));
                        conditions.add(new Condition(5,"紧凑型SUV","16"));
                        conditions.add(new Condition(5,"中型SUV","17"));
                        conditions.add(new Condition(5,"中大型SUV","18"));
                        conditions.add(new Condition(5,"全尺寸SUV","19"));
                    }else if(position ==2){
                        conditions.add(new Condition(2,"0-10万","0_10"));
                    }else if(position ==3){
                        conditions.add(new Condition(10,"7座","4"));
                        conditions.add(new Condition(5,"MPV","6"));
                     }else if(position ==4){
                        conditions.add(new Condition(5,"紧凑型车","2"));
                    }else if(position ==5){
                        conditions.add(new Condition(5,"中型车","3"));
                    }
                    mHeadClickListener.onConditionsChecked(conditions);
                }
            });
            // The more button sits in the chooser layout and sends null instead of a list.
            res.findViewById(R.id.layout_more_condition).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mHeadClickListener != null)
                        mHeadClickListener.onConditionsChecked(null);
                }
            });
        } else if (viewType == VIEW_TYPE_RECOMMEND) {
            RecommendCarSeriesViewHolder viewHolder;
            if (convertView == null) {
                res = LayoutInflater.from(context).inflate(R.layout.item_car_brand_recommend,
                        parent, false);
                viewHolder = new RecommendCarSeriesViewHolder(res);
                res.setTag(viewHolder);
            } else {
                viewHolder = (RecommendCarSeriesViewHolder) res.getTag();
            }
            // A new adapter and layout manager are made on every bind, so the row always reflects
            // the current recommendCarSeriesList.
            RecommendCarSeriesAdapter recommendCarSeriesAdapter = new RecommendCarSeriesAdapter(context, recommendCarSeriesList);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            viewHolder.mRlvRecommendCarSeries.setLayoutManager(linearLayoutManager);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            viewHolder.mRlvRecommendCarSeries.setAdapter(recommendCarSeriesAdapter);
           recommendCarSeriesAdapter.setOnItemClickListener(new RecommendCarSeriesAdapter.OnItemClickListener() {
               @Override
               public void onRecommendCarSeriesClick(int position, RecommendCarSeriesModel recommedSeries) {
                   mHeadClickListener.onRecommendCarSeriesClick(position, recommedSeries);
               }
           });
        }

        return res;
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        CarBrandModel model = getItem(position);
        int brandId;
        if ((brandId = model.getBrandId()) == -3 ||
                brandId == -2 ||
                brandId == -4 ||
                brandId == -6) {
            header.setAlpha(0.0F);
        } else {
            header.setAlpha(alpha);
        }
        ((TextView) header.findViewById(R.id.pinner_grey_text))
                .setText(getSections()[getSectionForPosition(position)]);
    }

    @Override
    public int getPositionForSection(int section) {
        if (section < 0) section = 0;
        if (section >= mCustomPairs.size() - 1) {
            section = mCustomPairs.size() - 1;
        }
        int i = 0;
        int t = 0;
        while (i < mCustomPairs.size()) {
            if (section == i) {
                return t;
            }
            t += mCustomPairs.get(i).second.size();
            i++;
        }
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        int t = 0;
        for (int i = 0; i < mCustomPairs.size(); i++) {
            if ((position >= t) && (position < t + mCustomPairs.get(i).second.size())) {
                return i;
            }
            t += mCustomPairs.get(i).second.size();
        }
        return 0;
    }

    @Override
    public String[] getSections() {
        String[] res = new String[mCustomPairs.size()];
        for (int i = 0; i < mCustomPairs.size(); i++)
            res[i] = mCustomPairs.get(i).first;
        return res;
    }

    /**
     * Makes one pair per letter group, keeping their order and reusing each group's brand list as
     * it is. A null input gives an empty list.
     */
    private ArrayList<CustomPair<String, ArrayList<CarBrandModel>>> buildCustomPairs(
            ArrayList<CarBrandLetterModel> in) {
        ArrayList<CustomPair<String, ArrayList<CarBrandModel>>> res = new ArrayList<>();
        if (in != null) {
            for (CarBrandLetterModel model : in) {
                res.add(new CustomPair<>(model.getLetter(), model.getBrands()));
            }
        }

        return res;
    }

    @Override
    protected void onNextPageRequested(int page) {

    }

    @Override
    public int getCount() {
        int t = 0;
        for (CustomPair<String, ArrayList<CarBrandModel>> pair : mCustomPairs)
            t += pair.second.size();
        return t;
    }

    @Override
    public CarBrandModel getItem(int position) {
        int t = 0;
        for (CustomPair<String, ArrayList<CarBrandModel>> pair : mCustomPairs) {
            if ((position >= t) && (position < t + pair.second.size())) {
                return pair.second.get(position - t);
            }
            t += pair.second.size();
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getBrandId();
    }

    /**
     * Holder for the horizontal recycler inside the recommend row.
     */
    static class RecommendCarSeriesViewHolder {
        @BindView(R.id.rc_recommend_car_series)
        FlexibleRecyclerView mRlvRecommendCarSeries;

        RecommendCarSeriesViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
