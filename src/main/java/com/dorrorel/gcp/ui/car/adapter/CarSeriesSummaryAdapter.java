/*
 * Turns a car-series summary model into one flat, sectioned list for an AmazingAdapter list view:
 * a header row, one section of car rows per displacement, optional rows of recommended series two
 * per row, and an optional second-hand-car entry. The model is flattened into mCustomPairs, an
 * ordered list of (section title, rows) pairs. getCount, getItem and the section lookups walk that
 * list with a running cursor. When a category tab in the header is selected, showDataByCategory
 * rebuilds the pairs for that category and refreshes the list. Clicks on rows go to the Listener,
 * and mCompares decides whether a car's add-to-compare control starts disabled.
 */
package com.dorrorel.gcp.ui.car.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.nineoldandroids.view.ViewHelper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.dorrorel.gcp.AppUtils;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CarModel;
import com.dorrorel.gcp.model.CarSeriesSummary;
import com.dorrorel.gcp.model.CustomPair;
import com.dorrorel.gcp.ui.base.BaseViewHolder;
import com.dorrorel.gcp.ui.car.data.comparision.Comparision;
import com.dorrorel.gcp.utils.TextUtil;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.utils.preferences.SPManager;
import com.dorrorel.gcp.widget.CommSlidingTabStrip;
import com.dorrorel.gcp.widget.amazinglistview.AmazingAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import me.grantland.widget.AutofitTextView;

public class CarSeriesSummaryAdapter extends AmazingAdapter {

    /**
     * Returned for any item that matches no known row kind; getAmazingView inflates the
     * divider-line layout for it.
     */
    private static final int VIEW_INVALIDATE = -1;

    private static final int VIEW_TYPE_HEADER = 0;

    private static final int VIEW_TYPE_NORMAL = 1;

    private static final int VIEW_TYPE_10_LINE = 2;

    private static final int VIEW_TYPE_RECOMMEND_SERIES = 3;

    private static final int VIEW_TYPE_SENCOND_HAND_CAR = 4;

    /**
     * Sentinel placed as the only row of the first section; getItemViewType recognises the header
     * by reference identity, not by content.
     */
    private final Object mHeaderModel = new Object();

    /**
     * Sentinel for the second-hand-car row, also matched by reference identity in getItemViewType.
     */
    private final Object mSecondHandCarModel = new Object();

    /**
     * Category whose displacements are listed now; ensureHeaderView reads it to keep the matching
     * tab selected when the header is rebound.
     */
    private CarSeriesSummary.Category mCurrentCategory;
    private CarSeriesSummary mSeriesModel;

    /**
     * Sections in display order: first is the title shown in the pinned bar (null for the header,
     * spacer and second-hand sections) and second is that section's rows. Every position lookup
     * sums the sizes of these lists.
     */
    private List<CustomPair<String, List>> mCustomPairs;

    /**
     * Cars already chosen for comparison, read only by isAdded on each bind, so changes made to
     * this list by its owner show up on the next rebind.
     */
    private final List<Comparision> mCompares;
    private Listener mListener;

    public CarSeriesSummaryAdapter(CarSeriesSummary model, List<Comparision> compares, Listener listener) {
        mCompares = compares;
        mListener = listener;
        mCustomPairs = new ArrayList<>();
        initData(model);
    }

    /**
     * Replaces the model and shows its first category again, dropping any tab the user had chosen.
     */
    public void update(CarSeriesSummary model) {
        if (initData(model))
            notifyDataSetChanged();
    }

    /**
     * Reuses the existing list, then lets showDataByCategory rebuild the sections for the first
     * category, which is null when there are no categories. It always returns true.
     */
    private boolean initData(CarSeriesSummary model) {
        this.mSeriesModel = model;
        if (mCustomPairs == null) {
            mCustomPairs = new ArrayList<>();
        } else if (mCustomPairs.size() != 0){
            mCustomPairs.clear();
        }

        // buildCustomPairs clears the list and adds the header again, so the list holds exactly
        // one header after the rebuild.
        addHeader();

        showDataByCategory(getCategoryByIndex(0));

        return true;
    }

    private void addHeader() {
        List list = new ArrayList();
        list.add(mHeaderModel);
        CustomPair customPair = new CustomPair(null, list);
        mCustomPairs .add(customPair);
    }

    /**
     * The second-hand entry has its own untitled section holding the sentinel and a divider with
     * id -3. That id becomes the divider's row id in getItemId.
     */
    private void addSecondHandCar(){
        List list = new ArrayList();
        list.add(mSecondHandCarModel);
        list.add(new Line10(-3));
        CustomPair customPair = new CustomPair(null, list);
        mCustomPairs .add(customPair);
    }

    /**
     * Copies the sub-series into a new list so a null category or null sub-series list becomes an
     * empty list. The rebuild then still produces the header and, when the model has them, the
     * recommend and second-hand sections.
     */
    private void showDataByCategory(CarSeriesSummary.Category category) {
        mCurrentCategory = category;
        List<CarSeriesSummary.Displacement> list = new ArrayList<>();
        if (category != null && category.getSubSeriesList() != null)
            list.addAll(category.getSubSeriesList());
        buildCustomPairs(list);
        notifyDataSetChanged();
    }


    /**
     * Returns null when there is no model or no categories. Otherwise List.get throws for an index
     * outside the category list; tab positions come from createCategoryTabs, which has one entry
     * per category, so they stay in range.
     */
    private CarSeriesSummary.Category getCategoryByIndex(int index) {
        CarSeriesSummary.Category category = null;
        if (mSeriesModel != null && mSeriesModel.getCategoryList() != null
                && mSeriesModel.getCategoryList().size() != 0) {
            category = mSeriesModel.getCategoryList().get(index);
        }

        return category;
    }

    /**
     * Returns -1 when the model, its categories or the given category is missing, or when indexOf
     * finds no equal category.
     */
    private int getCategoryIndexByCategory(CarSeriesSummary.Category category) {
        int index = -1;
        if (mSeriesModel != null && mSeriesModel.getCategoryList() != null
                && mSeriesModel.getCategoryList().size() != 0 && category != null) {
            index = mSeriesModel.getCategoryList().indexOf(category);
        }

        return index;
    }

    /**
     * Returns null rather than an empty array when there are no categories; ensureHeaderView uses
     * that null to hide the tab strip.
     */
    private String[] createCategoryTabs() {
        String[] arr = null;
        if (mSeriesModel != null && mSeriesModel.getCategoryList() != null
                && mSeriesModel.getCategoryList().size() != 0) {
            int len = mSeriesModel.getCategoryList().size();
            arr = new String[len];
            for (int i = 0; i < len; i++) {
                arr[i] = mSeriesModel.getCategoryList().get(i).getCategoryName();
            }
        }
        return arr;
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in this order, and the two sentinels are compared first by identity. Car
        // rows are recognised only by being CarModel instances.
        Object item = getItem(position);
        int type = VIEW_INVALIDATE;
        if (item == mHeaderModel) {
            type = VIEW_TYPE_HEADER;
        } else if(item == mSecondHandCarModel){
            type = VIEW_TYPE_SENCOND_HAND_CAR;
        } else if (item instanceof Line10) {
            type = VIEW_TYPE_10_LINE;
        } else if (item instanceof RecommendSeriesIn) {
            type = VIEW_TYPE_RECOMMEND_SERIES;
        } else if (item instanceof CarModel) {
            type = VIEW_TYPE_NORMAL;
        }
        return type;
    }

    @Override
    public View getAmazingView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        if (viewType == VIEW_TYPE_HEADER) {
            HeaderHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.car_series_summary_header, parent, false);
                holder = new HeaderHolder(convertView);
                convertView.setTag(holder);

                // Attached only when the header view is first inflated, so a recycled header keeps
                // this listener. Choosing a tab rebuilds every section after the header for the
                // category at that index and refreshes the list.
                holder.mTabStrip.setOnTabSelectedListener(new CommSlidingTabStrip.OnTabSelectedListener() {
                    @Override
                    public void onSelected(int position, String tabName) {
                        showDataByCategory(getCategoryByIndex(position));
                    }
                });

            } else {
                holder = (HeaderHolder) convertView.getTag();
            }
            ensureHeaderView(holder);

        } else if (viewType == VIEW_TYPE_NORMAL) {
            CarItemHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.car_series_summary_item, parent, false);
                holder = new CarItemHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (CarItemHolder) convertView.getTag();
            }
            ensureItemView(holder, (CarModel) getItem(position));

        } else if(viewType == VIEW_TYPE_RECOMMEND_SERIES){
            RecommendSeriesHolder holder;

            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.car_series_summary_recommend, parent, false);
                holder = new RecommendSeriesHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (RecommendSeriesHolder) convertView.getTag();
            }

            holder.bindData((RecommendSeriesIn) getItem(position));

        } else if (viewType == VIEW_TYPE_10_LINE) {
            // Divider rows carry no data, so a recycled view is returned unchanged.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_10_line, parent, false);
            }
        } else if(viewType == VIEW_TYPE_SENCOND_HAND_CAR){
            SecondHandCarHolder holder;

            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.car_series_summary_second_hand_car, parent, false);
                holder = new SecondHandCarHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (SecondHandCarHolder) convertView.getTag();
            }
            ensureSecondHandCarView(holder);
        } else {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_10_line, parent, false);
            }
        }
        return convertView;
    }

    @Override
    protected void bindSectionHeader(View view, int position, boolean displaySectionHeader) {
        View pinner = view.findViewById(R.id.layout_pinner);
        if (pinner != null) {
            if (displaySectionHeader && getItemViewType(position) != VIEW_TYPE_HEADER) {
                pinner.setVisibility(View.VISIBLE);
                TextView txtPinner = (TextView) pinner.findViewById(R.id.text_pinner);
                txtPinner.setText(getSections()[getSectionForPosition(position)]);
            } else {
                pinner.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        TextView txtPinner = (TextView) header.findViewById(R.id.text_pinner);
        txtPinner.setText(getSections()[getSectionForPosition(position)]);
        if (getItemViewType(position) == VIEW_TYPE_HEADER) {
            ViewHelper.setAlpha(header, 0f);
        } else {
            ViewHelper.setAlpha(header, 1f);
        }
    }

    @Override
    public int getPositionForSection(int section) {
        // Clamps the section into range; for example, with 4 sections any request of 3 or more
        // maps to 3. The header section always exists after construction, so the size is at least
        // 1.
        if (section < 0) section = 0;
        if (section >= mCustomPairs.size() - 1) {
            section = mCustomPairs.size() - 1;
        }
        // Sums the sizes of the sections before the target. For example, with sections of 1, 3 and
        // 3 rows, section 2 starts at position 4.
        int cursor = 0;
        for (int i = 0; i < mCustomPairs.size(); i++) {
            if (section == i) {
                return cursor;
            }
            cursor += mCustomPairs.get(i).second.size();
        }
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        int cursor = 0;
        for (int i = 0; i < mCustomPairs.size(); i++) {
            // Finds the section whose range [cursor, cursor + size) holds the position. With
            // sections of 1, 3 and 3 rows, position 5 falls in section 2; a position past the end
            // falls back to section 0.
            if (position >= cursor && position < cursor + mCustomPairs.get(i).second.size()) {
                return i;
            }
            cursor += mCustomPairs.get(i).second.size();
        }
        return 0;
    }

    @Override
    public String[] getSections() {
        // One title per section, in the same order as mCustomPairs, so a section index from
        // getSectionForPosition indexes this array directly.
        String[] sections = new String[mCustomPairs.size()];
        for (int i = 0; i < mCustomPairs.size(); i++) {
            sections[i] = mCustomPairs.get(i).first;
        }
        return sections;
    }

    @Override
    public int getCount() {
        int size = 0;
        if (mCustomPairs != null) {
            for (CustomPair<String, List> pair : mCustomPairs) {
                size += pair.second.size();
            }
        }
        return size;
    }

    @Override
    public Object getItem(int position) {
        int cursor = 0;
        for (CustomPair<String, List> pair : mCustomPairs) {
            if (position >= cursor && position < cursor + pair.second.size()) {
                return pair.second.get(position - cursor);
            }
            cursor += pair.second.size();
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids by row kind: a divider uses its own id (-1, -2 or -3), the header uses -10086, a car
        // uses its car id and a recommend row uses the negated series id of its left entry. The
        // second-hand row and unknown rows get -10087.
        int itemViewType = getItemViewType(position);
        Object obj = getItem(position);
        long id = -10087;
        if (VIEW_TYPE_10_LINE == itemViewType) {
            id = ((Line10) obj).id;
        } else if(itemViewType == VIEW_TYPE_HEADER){
            id = -10086;
        } else if (VIEW_TYPE_NORMAL == itemViewType) {
            id = ((CarModel) obj).getCarId();
        } else if (VIEW_TYPE_RECOMMEND_SERIES == itemViewType) {
            RecommendSeriesIn in = (RecommendSeriesIn) obj;
            id = -in.id;
        }
        return id;
    }

    @Override
    protected void onNextPageRequested(int page) {

    }

    private void buildCustomPairs(List<CarSeriesSummary.Displacement> model) {

        // Rebuilds from scratch, so calling it again for another category replaces all sections,
        // including recommend and second-hand.
        mCustomPairs.clear();
        addHeader();
        int size = model.size();

        for (int i = 0; i < size; i++) {
            CarSeriesSummary.Displacement displacement = model.get(i);
            String sectionName = displacement.getSectionName();
            List carItems = displacement.getCarList();
            List items = new ArrayList(carItems.size());
            items.addAll(carItems);
            // Only the last displacement section gets a divider row at its end, with id -1.
            if (i == size - 1) {
                items.add(new Line10(-1));
            }
            CustomPair customPair = new CustomPair(sectionName, items);
            mCustomPairs .add(customPair);
        }

        List<CarSeriesSummary.RecommendSeries> recommendList = mSeriesModel.getRecommendList();

        // With no recommendations the build ends here, after adding the second-hand section when
        // the model's flag is 1.
        if(recommendList == null	|| recommendList.size() == 0){
            if(mSeriesModel.getIsSecondHandCar() == 1) addSecondHandCar();
            return;
        }else{
            // With recommendations but no displacements, an untitled section holding only the -1
            // divider still separates the header from the recommend section.
            if (size == 0) {
                List items = new ArrayList(1);
                items.add(new Line10(-1));
                CustomPair customPair = new CustomPair(null, items);
                mCustomPairs .add(customPair);
            }
        }

        // Recommended series are shown two per row
        List items = new ArrayList(recommendList.size());
        RecommendSeriesIn in = null;
        // Even indexes start a new row and odd indexes fill its right side. For example, 5 series
        // give rows (0,1), (2,3) and (4, none), and the last row's right side stays null.
        for(int i = 0, count = recommendList.size(); i < count; i++){
            if(i % 2 == 0){
                in = new RecommendSeriesIn();
                in.left = recommendList.get(i);
                in.id = in.left.getSeriesId();
                items.add(in);
            }else{
                in.right = recommendList.get(i);
            }
        }

        // Marks the final row so bindData gives it extra bottom padding. The section takes its
        // title from a string resource.
        if(items.size() > 0){
            in = (RecommendSeriesIn) items.get(items.size() - 1);
            in.lastLine = true;
            CustomPair customPair = new CustomPair(AppUtils.getContext().getString(R.string.text_recommend_series_section), items);
            mCustomPairs .add(customPair);
        }

        // Appended to the same list object already stored in the recommend section, so the -2
        // divider becomes that section's last row and counts in its size.
        items.add(new Line10(-2));

        if(mSeriesModel.getIsSecondHandCar() == 1) addSecondHandCar();

    }

    /**
     * Fills the header from the series model: image, photo count, level/displacement, prices,
     * category tabs and the explained-details link. Click listeners are set again on every bind so
     * they act on the current model.
     */
    private void ensureHeaderView(HeaderHolder holder) {
        Context context = holder.getContext();

        String url = mSeriesModel.getSeriesImage();

        RequestCreator creator;

        Picasso picasso = Picasso.with(context);

        // With no image URL the placeholder resource is loaded directly, so both branches go
        // through Picasso with the same crop and fit.
        if (TextUtil.isEmpty(url)) {
            creator = picasso.load(R.drawable.ic_place_holder_4_3_default).centerCrop()
                    .fit();
        } else {
            creator = picasso.load(url).placeholder(R.drawable.ic_place_holder_4_3_default)
                    .error(R.drawable.ic_place_holder_4_3_default).centerCrop()
                    .fit();
        }


        // Tagging the request with the context lets Picasso pause or cancel the requests of this
        // screen as a group.
        creator.tag(context);
        creator.into(holder.mImage);

        String countStr;

        final int imageCount = mSeriesModel.getImageCount();
        // Counts of 10000 or more are shown in units of ten thousand with one decimal place. For
        // example, 12345 formats as "1.2", while 20000 formats as "2.0", whose ".0" is dropped to
        // give "2". The split is on a literal dot.
        if (imageCount > 9999) {
            DecimalFormat decimalFormat = new DecimalFormat("0.0");//construct a decimal system format

            String ro = decimalFormat.format(imageCount / 10000.0F);
            String[] split = ro.split("[.]");
            if (split.length > 1 && "0".equals(split[1])) {
                ro = split[0];
            }
            countStr = context.getString(R.string.text_mask_wan, ro);
        } else if (imageCount > 0) {
            countStr = String.valueOf(imageCount);
        } else {
            // Zero or negative counts give null, which hides the count label below.
            countStr = null;
        }

        if (TextUtil.isEmpty(countStr)) {
            holder.mTextImageCount.setVisibility(View.GONE);
        } else {
            holder.mTextImageCount.setVisibility(View.VISIBLE);
            holder.mTextImageCount.setText(context.getString(R.string.text_car_img_number, countStr));
        }

        holder.mTextName.setText(mSeriesModel.getLevel() + "/" + mSeriesModel.getDisplacement());
        holder.mLocalPrice.setText(mSeriesModel.getLocalPrice());
        holder.mGuidePrice.setText(mSeriesModel.getGuidePrice());

        // No categories means no tabs, so the strip and the line above it are hidden.
        if (createCategoryTabs() == null) {
            holder.mVSlidingTopLine.setVisibility(View.GONE);
            holder.mTabStrip.setVisibility(View.GONE);
        } else {
            holder.mVSlidingTopLine.setVisibility(View.VISIBLE);
            holder.mTabStrip.setVisibility(View.VISIBLE);
            holder.mTabStrip.setTabs(createCategoryTabs());
            // Reselects the tab of the category on show so a rebound header keeps the user's
            // choice; -1 leaves the strip's selection as it is.
            final int index = getCategoryIndexByCategory(mCurrentCategory);
            if (-1 != index)
                holder.mTabStrip.setCurrentItem(index, false);
        }

        holder.mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image opens the gallery only when the series has at least one photo.
                if (mListener != null && imageCount > 0)
                mListener.onImageClicked(mSeriesModel);
            }
        });

        holder.mTvConfig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null)
                mListener.onConfigClicked();
            }
        });

        String interpretNum = mSeriesModel.getInterpretNum();
        // An empty count or "0" hides both the details label and its link; otherwise both open the
        // model's target URL.
        if (TextUtil.isEmpty(interpretNum) || TextUtils.equals(interpretNum, "0")) {
            holder.mTextVehicalDetail.setVisibility(View.GONE);
            holder.mTvVehicalDetail.setVisibility(View.GONE);
        } else {
            holder.mTextVehicalDetail.setVisibility(View.VISIBLE);
            holder.mTvVehicalDetail.setVisibility(View.VISIBLE);
            holder.mTextVehicalDetail.setText(context.getString(R.string.text_vehical_detal_num, interpretNum));

            holder.mTextVehicalDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mListener != null)
                    mListener.onVehicalDetailClicked(mSeriesModel.getTargetUrl());
                }
            });
            holder.mTvVehicalDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mListener != null)
                    mListener.onVehicalDetailClicked(mSeriesModel.getTargetUrl());
                }
            });

        }

    }

    /**
     * Status 1 shows the second-hand entry; any other value hides it.
     */
    private void initSecondHandCarStatus(SecondHandCarHolder holder, int status){
        if(status == 1){
            holder.mRlSecondHandCar.setVisibility(View.VISIBLE);
        }else{
            holder.mRlSecondHandCar.setVisibility(View.GONE);
        }
    }

    /**
     * Binds one car row. Views are recycled, so every visible state (visibility, enabled flags,
     * icons, listeners) is set on each call rather than only when the holder is created.
     */
    private void ensureItemView(final CarItemHolder holder, final CarModel item) {

        Context context = holder.getContext();

        // UNSPECIFIED specs measure the drive and transmission labels at their natural text width,
        // before layout has run.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        int driving = 0, transmission = 0;

        String text = item.getDriver();
        if (!TextUtil.isEmpty(text)) {
            holder.mTvDrive.setVisibility(View.VISIBLE);
            holder.mTvDrive.setText(text);
            holder.mTvDrive.measure(widthSpec, heightSpec);
            driving = holder.mTvDrive.getMeasuredWidth();
        } else {
            holder.mTvDrive.setVisibility(View.GONE);
        }

        text = item.getTransmission();
        if (!TextUtil.isEmpty(text)) {
            holder.mTvTransmission.setVisibility(View.VISIBLE);
            holder.mTvTransmission.setText(text);
            holder.mTvTransmission.measure(widthSpec, heightSpec);
            transmission = holder.mTvTransmission.getMeasuredWidth();
        } else {
            holder.mTvTransmission.setVisibility(View.GONE);
        }

        int spaceBetween = getSpaceBetween(driving, transmission);

        // The name may use whatever screen width the two labels and their gap leave. For example,
        // on a 1080px screen at density 3 with labels of 120 and 150px, the gap is 150px and the
        // name gets at most 660px.
        int maxWidth = UiUtils.getScreenWidth(AppUtils.getContext()) - spaceBetween - driving - transmission;

        holder.mTextName.setMaxWidth(maxWidth);

        holder.mTextName.setText(item.getName());
        holder.mTextGuidePrice.setText(context.getString(R.string.text_guide_price_mask_new, item.getGuidePrice()));
        // Shows the guide price struck through, next to the lowest price.
        holder.mTextGuidePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        final int saleType = item.getSaleType();
        String lowestPrice = item.getLowestPrice();
        holder.mTextLowestPrice.setText(lowestPrice);

        // Asking for a price is possible only for sale types 1 and 2.
        if (saleType == 1 || saleType == 2)
            holder.mButtonAskPrice.setEnabled(true);
        else
            holder.mButtonAskPrice.setEnabled(false);

        calculatorStatus(holder, item);

        loanOpenStatus(holder);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // One listener serves all four controls and tells them apart by the view clicked.
                // Item and holder are captured here, so the listener set on each bind always acts
                // on the car now shown.
                if (v == holder.mRlAddToCompare) {
                    // The control is disabled only when the listener reports that the car was
                    // added.
                    if(mListener != null && mListener.onAddCompareClicked(item)){
                        holder.mRlAddToCompare.setEnabled(false);
                        holder.mButtonAddToCompare.setImageResource(R.drawable.ic_add_to_compare_white);
                    }
                } else if (v == holder.mRlCalculator) {
                    if(mListener != null)
                    mListener.onCalculatorClicked(item);
                } else if (v == holder.mButtonAskPrice) {
                    if(mListener != null)
                    mListener.onAskPriceClicked(item);
                } else if (v == holder.mButtonLoans) {

                    if(mListener != null)
                    mListener.onLoansClicked(item);

                }
            }
        };
        holder.mRlAddToCompare.setOnClickListener(clickListener);
        holder.mRlCalculator.setOnClickListener(clickListener);
        holder.mButtonAskPrice.setOnClickListener(clickListener);
        holder.mButtonLoans.setOnClickListener(clickListener);

        // The control's state on bind comes only from mCompares. A car the listener accepted stays
        // disabled after recycling only if it is also in that list.
        if (isAdded(item.getCarId())) {
            holder.mRlAddToCompare.setEnabled(false);
            holder.mButtonAddToCompare.setImageResource(R.drawable.ic_add_to_compare_white);
        } else {
            holder.mRlAddToCompare.setEnabled(true);
            holder.mButtonAddToCompare.setImageResource(R.drawable.ic_add_to_compare);
        }

    }

    /**
     * Shows or hides the entry from the model's second-hand flag and passes the series' brand and
     * series identifiers to the listener on click.
     */
    private void ensureSecondHandCarView(final SecondHandCarHolder holder){

        initSecondHandCarStatus(holder, mSeriesModel.getIsSecondHandCar());

        holder.mRlSecondHandCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null)
                mListener.onSecondHandCarClicked(mSeriesModel.getPbid(), mSeriesModel.getBrandName(), mSeriesModel.getSeriesId(), mSeriesModel.getSeriesName());
            }
        });
    }

    private void calculatorStatus(final CarItemHolder holder, final CarModel item) {

        int guideType = item.getGuideType();

        // The calculator is enabled only for guide types 1 and 7.
        if(guideType == 1 || guideType == 7){
            holder.mRlCalculator.setEnabled(true);
        }else {
            holder.mRlCalculator.setEnabled(false);
        }

    }

    private void loanOpenStatus(final CarItemHolder holder) {
        // The loan button is shown only when the "loanOpen" preference in "gcp_sp_data" is true,
        // and the preference is read again on every bind.
        boolean open = getBooleanFromSP("loanOpen");
        holder.mButtonLoans.setVisibility(open ? View.VISIBLE : View.GONE);
    }

    private boolean getBooleanFromSP(String key) {
        return SPManager.getInstance().getBooleanFromPreferences(AppUtils.getContext(), "gcp_sp_data", key);
    }

    /**
     * A 50dp gap, converted to pixels, applies only when both labels have text; otherwise it is 0.
     */
    private int getSpaceBetween(int driving, int transmission) {
        float dp = (driving > 0 && transmission > 0 ? 50.0F : 0.0F);
        return UiUtils.dip2px(AppUtils.getContext(), dp);
    }

    /**
     * Linear search of mCompares by id; a null or empty list means no car counts as added.
     */
    private boolean isAdded(int carId) {

        if (mCompares != null && mCompares.size() > 0) {
            for (Comparision c : mCompares) {
                if (c.getId() == carId)
                    return true;
            }
        }

        return false;
    }

    /**
     * Views of one car row, bound by ButterKnife through BaseViewHolder.
     */
    class CarItemHolder extends BaseViewHolder {

        @BindView(R.id.text_name)
        TextView mTextName;

        @BindView(R.id.tv_drive)
        TextView mTvDrive;

        @BindView(R.id.tv_transmission)
        TextView mTvTransmission;

        @BindView(R.id.text_guide_price)
        TextView mTextGuidePrice;

        @BindView(R.id.text_lowest_price)
        TextView mTextLowestPrice;

        @BindView(R.id.rl_add_to_compare)
        RelativeLayout mRlAddToCompare;

        @BindView(R.id.button_add_to_compare)
        ImageView mButtonAddToCompare;

        @BindView(R.id.rl_calculator)
        RelativeLayout mRlCalculator;

        @BindView(R.id.button_calculator)
        ImageView mButtonCalculator;

        @BindView(R.id.button_ask_price)
        TextView mButtonAskPrice;

        @BindView(R.id.button_loans)
        TextView mButtonLoans;

        private CarItemHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * Views of the series header row, including the category tab strip.
     */
    class HeaderHolder extends BaseViewHolder {

        @BindView(R.id.image)
        ImageView mImage;

        @BindView(R.id.text_image_count)
        TextView mTextImageCount;

        @BindView(R.id.text_name)
        AutofitTextView mTextName;

        @BindView(R.id.text_local_low_high_price)
        AutofitTextView mLocalPrice;

        @BindView(R.id.text_price)
        TextView mGuidePrice;

        @BindView(R.id.sliding_tab_strip)
        CommSlidingTabStrip mTabStrip;

        @BindView(R.id.v_sliding_top_line)
        View mVSlidingTopLine;

        @BindView(R.id.text_vehicle_detal)
        TextView mTextVehicalDetail;

        @BindView(R.id.tv_config)
        TextView mTvConfig;

        @BindView(R.id.tv_vehical_detail)
        TextView mTvVehicalDetail;

        public HeaderHolder(View itemView) {
            super(itemView);
            // Fixes the image at a 2:1 ratio, with height set to half the screen width; for
            // example, a 1080px wide screen gives a height of 540px.
            float width = UiUtils.getScreenWidth(getContext());
            int height = (int) (width / 2F);

            ViewGroup.LayoutParams layoutParams = mImage.getLayoutParams();
            // Builds layout params when the image has none yet, so the height can still be set.
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            layoutParams.height = height;
            mImage.setLayoutParams(layoutParams);

        }
    }

    /**
     * One recommend row holding up to two series. right is null when the list has an odd count; id
     * is the left series' id; lastLine marks the final row of the section.
     */
    private class RecommendSeriesIn{
        private CarSeriesSummary.RecommendSeries left;
        private CarSeriesSummary.RecommendSeries right;
        private long id;
        private boolean lastLine = false;
    }

    /**
     * Binds a recommend row and sends clicks on either half to the listener, with the series
     * stored in the clicked view's tag.
     */
    class RecommendSeriesHolder extends BaseViewHolder implements View.OnClickListener{

        @BindView(R.id.layout_pinner)
        View layoutPinner;

        @BindView(R.id.image_left)
        ImageView imageLeft;

        @BindView(R.id.tv_name_left)
        TextView nameLeft;

        @BindView(R.id.tv_price_left)
        TextView priceLeft;

        @BindView(R.id.rl_left)
        View layoutLeft;

        @BindView(R.id.image_right)
        ImageView imageRight;

        @BindView(R.id.tv_name_right)
        TextView nameRight;

        @BindView(R.id.tv_price_right)
        TextView priceRight;

        @BindView(R.id.rl_right)
        View layoutRight;

        @BindView(R.id.ll_padding)
        LinearLayout paddingLayout;

        RecommendSeriesHolder(View view){
            super(view);
        }

        void bindData(RecommendSeriesIn in){
            // The last row gets 20dp of bottom padding. Other rows reset it to 0, because a
            // recycled view may have been the last row before.
            if(in.lastLine)
                paddingLayout.setPadding(paddingLayout.getPaddingLeft(), paddingLayout.getPaddingTop(), paddingLayout.getPaddingRight(), UiUtils.dip2px(paddingLayout.getContext(), 20));
            else
                paddingLayout.setPadding(paddingLayout.getPaddingLeft(), paddingLayout.getPaddingTop(), paddingLayout.getPaddingRight(), 0);

            CarSeriesSummary.RecommendSeries left = in.left;
            imageLeft.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // Without an icon URL the default image is set directly instead of going through
            // Picasso.
            if(!TextUtils.isEmpty(left.getSeriesIcon())){
                Picasso.with(imageLeft.getContext())
                        .load(left.getSeriesIcon())
                        .placeholder(R.drawable.ic_brand_default)
                        .error(R.drawable.ic_brand_default)
                        .fit().centerCrop()
                        .into(imageLeft);
            }else
                imageLeft.setImageResource(R.drawable.ic_brand_default);

            nameLeft.setText(left.getSeriesName());
            priceLeft.setText(left.getLocalPrice());
            layoutLeft.setTag(left);
            layoutLeft.setOnClickListener(this);

            CarSeriesSummary.RecommendSeries right = in.right;
            // INVISIBLE, not GONE, so the missing right half still takes its space and the left
            // half keeps its width.
            if(right == null){
                layoutRight.setVisibility(View.INVISIBLE);
            }else{
                layoutRight.setVisibility(View.VISIBLE);
                imageRight.setScaleType(ImageView.ScaleType.CENTER_CROP);

                if(!TextUtils.isEmpty(right.getSeriesIcon())){
                    Picasso.with(imageRight.getContext())
                            .load(right.getSeriesIcon())
                            .placeholder(R.drawable.ic_brand_default)
                            .error(R.drawable.ic_brand_default)
                            .fit().centerCrop()
                            .into(imageRight);
                }else
                    imageRight.setImageResource(R.drawable.ic_brand_default);

                nameRight.setText(right.getSeriesName());
                priceRight.setText(right.getLocalPrice());
                layoutRight.setTag(right);
                layoutRight.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            if(mListener != null) {
                // The tag was set to the series in bindData, so the click reports the series shown
                // in that half.
                CarSeriesSummary.RecommendSeries series = (CarSeriesSummary.RecommendSeries) v.getTag();
                mListener.onRecommendCarSeries(series);
            }
        }
    }


    /**
     * Holds the clickable area of the second-hand-car entry.
     */
    class SecondHandCarHolder extends BaseViewHolder{

        @BindView(R.id.rl_second_hand_car)
        RelativeLayout mRlSecondHandCar;

        SecondHandCarHolder(View view){
            super(view);
        }

    }

    /**
     * Divider row. Its id marks where it was added: -1 ends the car or spacer sections, -2 the
     * recommend section, -3 the second-hand section.
     */
    private class Line10 {
        private long id;

        private Line10(long id) {
            this.id = id;
        }
    }

    /**
     * Callbacks for the row controls; onAddCompareClicked returns whether the car was added, and
     * only true disables its compare control.
     */
    public interface Listener {
        void onImageClicked(CarSeriesSummary car);
        void onConfigClicked();
        void onVehicalDetailClicked(String target);
        boolean onAddCompareClicked(CarModel car);
        void onAskPriceClicked(CarModel car);
        void onLoansClicked(CarModel car);
        void onCalculatorClicked(CarModel car);
        void onSecondHandCarClicked(int pbid, String brandName, int seriesId, String seriesName);
        void onRecommendCarSeries(CarSeriesSummary.RecommendSeries series);
    }

    @Override
    public int getViewTypeCount() {
        return 6;
    }

}
