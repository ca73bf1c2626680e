/*
 * Feeds a sectioned list that shows, for each car the user asked a price on, the dealers quoted
 * for it, followed by one single-row section per recommended dealer. buildCustomPairs flattens the
 * model into mCustomPairs, a list of (title, dealers) pairs that every count, lookup and section
 * method walks. A section with no dealers still takes one row, and that row's item is null.
 * getAmazingView chooses one of two row layouts by item type, fills it from the dealer, and passes
 * dial and ask-price clicks to the listener along with the section's source object from
 * getItemFromSection. update and delItem clear the pairs and rebuild them before notifying the
 * list, because the builder appends to the shared list.
 */
package com.dorrorel.gcp.ui.personcenter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.dorrorel.gcp.Config;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CustomPair;
import com.dorrorel.gcp.model.DealerModel;
import com.dorrorel.gcp.model.MyAskPriceCarListModel;
import com.dorrorel.gcp.model.MyAskPriceCarModel;
import com.dorrorel.gcp.model.RecommendDealerModel;
import com.dorrorel.gcp.utils.TextUtil;
import com.dorrorel.gcp.widget.amazinglistview.AmazingAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyAskPriceAdapter extends AmazingAdapter {

    /**
     * View type ids must stay in the range 0 to VIEW_TYPE_COUNT - 1, as the list requires for view
     * recycling.
     */
    private static final int VIEW_TYPE_MY_ASK = 0;
    private static final int VIEW_TYPE_RECOMMEND = 1;
    private static final int VIEW_TYPE_COUNT = 2;
    /**
     * Row count given to a section whose dealer list is null or empty, so its header still has a
     * row to sit on.
     */
    private static final int NONE_DEFAULT = 1;
    private Context mContext;
    private MyAskPriceListener mListener;
    /**
     * Section order: one pair per asked car, in model order, then one pair per recommended dealer.
     * Section indexes used throughout depend on this order.
     */
    private ArrayList<CustomPair<String, ArrayList<DealerModel>>> mCustomPairs;
    private MyAskPriceCarListModel mAskPriceModel;

    public MyAskPriceAdapter(Context context, MyAskPriceCarListModel model, MyAskPriceListener
            listener) {
        mContext = context;
        mListener = listener;
        mAskPriceModel = model;
        // mCustomPairs is still null at this point, so the builder creates a new list.
        mCustomPairs = buildCustomPairs(model);
    }

    /**
     * With a null model, the pairs are cleared and the previous model is kept, so the list shows
     * zero rows while getData still returns the old model.
     */
    public void update(MyAskPriceCarListModel model) {

        if (mCustomPairs != null)
            mCustomPairs.clear();
        if (model != null) {
            mAskPriceModel = model;
            mCustomPairs = buildCustomPairs(model);
        }

        notifyDataSetChanged();
    }

    /**
     * position is an index into the asked-car list, which is also its section index, not a list
     * row. Out-of-range values are ignored.
     */
    public void delItem(int position) {
        if (null == mAskPriceModel)
            return;
        if (null == mAskPriceModel.getMyAskPriceCarModels())
            return;
        if (mAskPriceModel.getMyAskPriceCarModels().size() <= 0)
            return;
        if (position > -1 && position < mAskPriceModel.getMyAskPriceCarModels().size()) {
            mAskPriceModel.getMyAskPriceCarModels().remove(position);
            if (mCustomPairs != null)
                mCustomPairs.clear();
            // The clear above is needed because buildCustomPairs appends to mCustomPairs instead
            // of starting a fresh list.
            mCustomPairs = buildCustomPairs(mAskPriceModel);
            notifyDataSetChanged();
        }
    }


    public MyAskPriceCarListModel getData() {
        return mAskPriceModel;
    }

    /**
     * Builds into mCustomPairs and returns that same list. Callers must clear it first, or
     * sections are duplicated.
     */
    private ArrayList<CustomPair<String, ArrayList<DealerModel>>> buildCustomPairs(MyAskPriceCarListModel
                                                                                           data) {

        List<MyAskPriceCarModel> myAskPriceCarModels = data.getMyAskPriceCarModels();

        if (mCustomPairs == null)
            mCustomPairs = new ArrayList<>();

        for (MyAskPriceCarModel carModel : myAskPriceCarModels) {
            // The header title is the car name, or the series name when the car name is empty.
            String headerName = TextUtils.isEmpty(carModel.getCarName()) ? "" : carModel
                    .getCarName();
            if (TextUtils.isEmpty(headerName))
                headerName = carModel.getSeriesName();

            CustomPair<String, ArrayList<DealerModel>> custom = new CustomPair<>(headerName,
                    carModel.getDealerModels());
            mCustomPairs.add(custom);
        }

        List<RecommendDealerModel> recommendDealerModels = data.getRecommendDealerModels();
        if (recommendDealerModels != null && recommendDealerModels.size() > 0) {
            for (RecommendDealerModel recommendModel : recommendDealerModels) {
                // Each recommended dealer is wrapped in its own one-item list, so it forms a
                // separate section titled by its series name.
                ArrayList<DealerModel> list = new ArrayList<>();
                list.add(recommendModel);
                CustomPair<String, ArrayList<DealerModel>> custom = new CustomPair<>(recommendModel
                        .getSeriesName(), list);
                mCustomPairs.add(custom);
            }
        }

        return mCustomPairs;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    /**
     * Only RecommendDealerModel items get the recommend layout. Ordinary dealers and the null
     * placeholder rows of empty sections both use the asked-price layout.
     */
    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        if (item instanceof RecommendDealerModel) {
            return VIEW_TYPE_RECOMMEND;
        } else {
            return VIEW_TYPE_MY_ASK;
        }
    }

    /**
     * Placeholder rows with no dealer fall back to their position as the id.
     */
    @Override
    public long getItemId(int position) {

        DealerModel item = getItem(position);
        if (item != null)
            return item.getDealerId();
        else
            return position;

    }

    @Override
    protected void onNextPageRequested(int page) {
    }

    /**
     * Decides how the header looks from the row's section. The first section shows neither the
     * divider nor the recommend label. The section whose index equals the asked-car count, which
     * is the first recommended dealer, shows the label. Every other section shows the divider.
     * Example: with 2 asked cars, sections 0 and 1 are cars and section 2 gets the label. With no
     * asked cars, section 0 matches the first test, so no label appears.
     */
    @Override
    protected void bindSectionHeader(View view, int position, boolean displaySectionHeader) {

        View layoutSection = view.findViewById(R.id.layout_section);
        if (layoutSection == null)
            return;

        if (displaySectionHeader) {
            layoutSection.setVisibility(View.VISIBLE);
            TextView textCarName = (TextView) layoutSection.findViewById(R.id.text_car_name);
            View viewLine = layoutSection.findViewById(R.id.view_line);

            TextView textRecommend = (TextView) layoutSection.findViewById(R.id.text_recommend);
            int sectionForPosition = getSectionForPosition(position);
            if (sectionForPosition == 0) {
                viewLine.setVisibility(View.GONE);

                textRecommend.setVisibility(View.GONE);

            } else if (sectionForPosition == mAskPriceModel.getMyAskPriceCarModels().size()) {
                viewLine.setVisibility(View.GONE);
                textRecommend.setVisibility(View.VISIBLE);

            } else {
                viewLine.setVisibility(View.VISIBLE);
                textRecommend.setVisibility(View.GONE);
            }
            textCarName.setText(getSections()[sectionForPosition]);
        } else {
            layoutSection.setVisibility(View.GONE);
        }

    }

    /**
     * Convert views reaching each branch come from the same view type, because the list recycles
     * per getItemViewType. That makes the tag casts below match the layout.
     */
    @Override
    public View getAmazingView(final int position, View convertView, ViewGroup parent) {

        int viewTypeCount = getItemViewType(position);

        if (viewTypeCount == VIEW_TYPE_MY_ASK) {

            final ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext)
                        .inflate(R.layout.item_my_ask_price,
                                parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final DealerModel item = getItem(position);
            // The bottom divider is hidden on every asked-price row.
            holder.mViewDividerBottom.setVisibility(View.GONE);
            if (item != null) {

                holder.mLayoutContent.setVisibility(View.VISIBLE);
                holder.mVFlag.setVisibility(item.isRecommend() ? View.VISIBLE : View.GONE);
                holder.mTextName.setText(item.getShortName());

                // Appends the suffix character only when the price lacks it, so "12" becomes "12万"
                // and "12万" is left unchanged.
                String price = item.getPrice().contains("万") ? item.getPrice() : item.getPrice()
                        + "万";
                holder.mTextPrice.setText(price);

                holder.mTextAddress.setText(item.getAddress());

                holder.mTextDistance.setVisibility(View.GONE);
                final ViewHolder finalHolder = holder;
                // Captures this row's dealer and position. Both callbacks pass the section's
                // source object, which for an asked-car section is its MyAskPriceCarModel.
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener == null) return;
                        if (v.getId() == R.id.rl_tel) {//拨打电话
                            mListener.onDial(item, getItemFromSection(getSectionForPosition(position)));
                        } else if (v == finalHolder.mButtonAskPrice) {//询底价
                            mListener.onAskPrice(getItemFromSection(getSectionForPosition(position)), item.getDealerId());
                        }
                    }
                };
                holder.mTextDial.setVisibility(View.VISIBLE);
                holder.mTextDialFree.setVisibility(View.GONE);

                // A missing number or the marker string disables the dial area and shows that
                // marker as its label. Otherwise the number is shown and dialing is enabled.
                String dealerTel = item.getDealerTel();
                if (TextUtil.isEmpty(dealerTel) || dealerTel.equals("未认证")) {
                    holder.mViewTopHours.setVisibility(View.GONE);
                    holder.mTextDial.setEnabled(false);
                    holder.mTextDial.setText("未认证");
                    holder.mVDial.setEnabled(false);
                } else {
                    holder.mViewTopHours.setVisibility(View.VISIBLE);
                    holder.mTextDial.setEnabled(true);
                    holder.mTextDial.setText(dealerTel);
                    holder.mVDial.setEnabled(true);
                }
                // Listeners are set again on every bind so a recycled row does not call back with
                // a previous dealer.
                holder.mVDial.setOnClickListener(onClickListener);
                holder.mButtonAskPrice.setOnClickListener(onClickListener);

            } else {
                // A null item means an empty section. The row keeps only its header, and its
                // content is hidden.
                holder.mLayoutContent.setVisibility(View.GONE);
            }
        } else if (viewTypeCount == VIEW_TYPE_RECOMMEND) {
            final RecommendViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext)
                        .inflate(R.layout.item_my_ask_price_recommond,
                                parent, false);
                holder = new RecommendViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (RecommendViewHolder) convertView.getTag();
            }

            // The cast holds because this branch is reached only when getItemViewType found a
            // RecommendDealerModel.
            final RecommendDealerModel item = (RecommendDealerModel) getItem(position);
            if (item != null) {
                holder.mLayoutContent.setVisibility(View.VISIBLE);
                holder.mVFlag.setVisibility(item.isRecommend() ? View.VISIBLE : View.GONE);
                holder.mTextDealerName.setText(item.getShortName());
                holder.mTextDealerNamePrice.setText(item.getPrice());
                holder.mTextDealerAddress.setText(item.getAddress());
                String seriesImage = item.getSeriesImage();
                // With no image URL the placeholder drawable is loaded directly. Otherwise that
                // same drawable shows while loading and on error. The tag groups requests by
                // context so Picasso can pause or cancel them together.
                if (TextUtils.isEmpty(seriesImage)) {
                    Picasso.with(mContext)
                            .load(R.drawable.ic_place_holder_29_18_default)
                            .centerCrop()
                            .fit()
                            .tag(mContext)
                            .into(holder.mImageCar);
                } else {
                    Picasso.with(mContext)
                            .load(seriesImage)
                            .placeholder(R.drawable.ic_place_holder_29_18_default)
                            .error(R.drawable.ic_place_holder_29_18_default)
                            .centerCrop()
                            .fit()
                            .tag(mContext)
                            .into(holder.mImageCar);
                }
                final RecommendViewHolder finalHolder = holder;
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener == null) return;
                        if (v.getId() == R.id.button_dial) {//拨打电话
                            // Recommended rows pass null as the section object when dialing.
                            mListener.onDial(item, null);
                        } else if (v == finalHolder.mButtonAskPrice) {//询底价
                            mListener.onAskPrice(getItemFromSection(getSectionForPosition(position)), item.getDealerId());
                        }
                    }
                };

                Config.configDealerTelButton(item.getDealerTel(), holder.mVDial);
                // The listener goes on the button_dial child inside the dial area, not on mVDial
                // itself, which matches the id checked in onClick.
                View viewById = holder.mVDial.findViewById(R.id.button_dial);
                viewById.setOnClickListener(onClickListener);
                holder.mButtonAskPrice.setOnClickListener(onClickListener);

            } else {
                holder.mLayoutContent.setVisibility(View.GONE);
            }


        }

        return convertView;
    }

    /**
     * Sets only the pinned header's title to the current section's name; alpha is not used.
     */
    @Override
    public void configurePinnedHeader(View v, int position, int alpha) {

        TextView textCarName = (TextView) v.findViewById(R.id.text_car_name);
        textCarName.setText(getSections()[getSectionForPosition(position)]);

    }

    /**
     * Clamps section to 0 through size - 1, then adds up the row counts of earlier sections,
     * counting each empty one as 1. Example: dealer counts [3, 0, 1] give section 2 → 3 + 1 = 4.
     * With no sections the loop never runs and 0 is returned.
     */
    @Override
    public int getPositionForSection(int section) {
        if (section < 0)
            section = 0;
        if (section >= mCustomPairs.size() - 1)
            section = mCustomPairs.size() - 1;
        int result = 0;
        for (int i = 0; i < mCustomPairs.size(); i++) {
            if (section == i) {
                return result;
            }
            if (mCustomPairs.get(i).second != null && mCustomPairs.get(i).second.size() > 0)
                result += mCustomPairs.get(i).second.size();
            else
                result++;
        }
        return 0;
    }

    /**
     * Reverses getPositionForSection by walking the same row counts. With [3, 0, 1], rows 0 to 2
     * map to section 0, row 3 to section 1 and row 4 to section 2. Positions past the end map to
     * 0.
     */
    @Override
    public int getSectionForPosition(int position) {
        int result = 0;
        for (int i = 0; i < mCustomPairs.size(); i++) {

            int temp;
            if (mCustomPairs.get(i).second != null && mCustomPairs.get(i).second.size() > 0)
                temp = mCustomPairs.get(i).second.size();
            else
                temp = NONE_DEFAULT;

            if (position >= result && position < result + temp) {
                return i;
            }
            result += temp;
        }
        return 0;
    }

    /**
     * Array index equals section index, so bindSectionHeader and configurePinnedHeader can index
     * it with getSectionForPosition.
     */
    @Override
    public String[] getSections() {

        String[] templates = new String[mCustomPairs.size()];

        for (int i = 0; i < mCustomPairs.size(); i++) {
            templates[i] = mCustomPairs.get(i).first;
        }

        return templates;
    }

    /**
     * Example: dealer counts [3, 0, 1] give 3 + 1 + 1 = 5 rows, one of them the empty section's
     * placeholder.
     */
    @Override
    public int getCount() {
        int count = 0;
        for (CustomPair<String, ArrayList<DealerModel>> customPair : mCustomPairs) {
            if (customPair.second != null && customPair.second.size() > 0)
                count += customPair.second.size();
            else
                count++;
        }
        return count;
    }

    /**
     * Finds the section holding position and returns the dealer at the offset inside it. With [3,
     * 0, 1], row 3 returns null as the empty section's placeholder and row 4 returns the single
     * recommended dealer. Positions past the end also return null.
     */
    @Override
    public DealerModel getItem(int position) {
        int result = 0;
        for (CustomPair<String, ArrayList<DealerModel>> customPair : mCustomPairs) {

            int temp;
            if (customPair.second != null && customPair.second.size() > 0)
                temp = customPair.second.size();
            else
                temp = NONE_DEFAULT;

            if (position >= result && position < result + temp) {
                if (customPair.second != null && customPair.second.size() > 0)
                    return customPair.second.get(position - result);
                else
                    return null;
            }
            result += temp;
        }
        return null;
    }


    /**
     * Section numbers map first to asked cars, then to recommended dealers by offset, e.g. 2 asked
     * cars: section 3 is recommend index 1. If there are no asked cars, sections map directly to
     * recommended dealers.
     */
    public Object getItemFromSection(int section) {


        // Reads the model directly rather than mCustomPairs. Section numbers agree only because
        // buildCustomPairs lays out asked cars first and then recommended dealers in the same
        // order.
        List<MyAskPriceCarModel> myAskPriceCarModels = mAskPriceModel.getMyAskPriceCarModels();

        // A null asked-car list counts as zero, so every section then falls to the recommended
        // branch.
        int askCount = myAskPriceCarModels != null ? myAskPriceCarModels.size() : 0;
        if (section <= askCount - 1) {
            return myAskPriceCarModels.get(section);
        } else {

            List<RecommendDealerModel> recommendDealerModels = mAskPriceModel
                    .getRecommendDealerModels();

            // Returns null when there are no recommended dealers at all.
            if (recommendDealerModels != null && recommendDealerModels.size() > 0)
                return recommendDealerModels.get(section - askCount);

        }

        return null;

    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor. mVDial is the dial container, and
     * the adapter attaches its click listener to the button_dial child inside it.
     */
    static class RecommendViewHolder {
        @BindView(R.id.image_car)
        ImageView mImageCar;
        @BindView(R.id.text_dealer_name)
        TextView mTextDealerName;
        @BindView(R.id.text_dealer_address)
        TextView mTextDealerAddress;
        @BindView(R.id.text_dealer_name_price)
        TextView mTextDealerNamePrice;
        @BindView(R.id.rl_tel)
        View mVDial;
        @BindView(R.id.button_ask_price)
        Button mButtonAskPrice;
        @BindView(R.id.layout_recommend)
        View mLayoutContent;
        @BindView(R.id.iv_v_flag)
        View mVFlag;

        RecommendViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Bound once per inflated asked-price row and then kept in the row's tag. mButtonAskPrice is
     * compared by reference in the adapter's click handler.
     */
    static class ViewHolder {
        @BindView(R.id.iv_v_flag)
        View mVFlag;
        @BindView(R.id.text_price)
        TextView mTextPrice;
        @BindView(R.id.text_name)
        TextView mTextName;
        @BindView(R.id.text_address)
        TextView mTextAddress;
        @BindView(R.id.text_distance)
        TextView mTextDistance;
        @BindView(R.id.rl_tel)
        View mVDial;

        @BindView(R.id.button_ask_price)
        View mButtonAskPrice;
        @BindView(R.id.layout_content)
        LinearLayout mLayoutContent;
        @BindView(R.id.divider_bottom)
        View mViewDividerBottom;
        @BindView(R.id.layout_my_ask_price)
        View mLayoutMyAskPrice;
        @BindView(R.id.view_top_hours)
        View mViewTopHours;
        @BindView(R.id.button_dial)
        TextView mTextDial;
        @BindView(R.id.button_dial_free)
        TextView mTextDialFree;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The adapter calls only onAskPrice and onDial. onAskPrice receives the section object (an
     * asked car or a recommended dealer) and the dealer id. onDial receives the dealer and the
     * section object, or null for recommended rows.
     */
    public interface MyAskPriceListener {
        /**
         * 询底价
         */
        void onAskPrice(Object obj, int dealerId);

        /**
         * 点击item
         */
        void onItemClick(DealerModel item);

        /**
         * 拨打电话
         *
         */
        void onDial(DealerModel item, Object itemFromSection);

        /**
         * 删除item
         *
         * @param position item
         * @param section  所在那个分组
         */
        void onItemDelete(int position, int section);
    }

}
