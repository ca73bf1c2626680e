/*
 * Fills a RecyclerView with one header row for a car, followed by the dealer rows held by the
 * parent CarSeriesDealerAdapter or by a single placeholder row when that list is empty. Position 0
 * is always the header, so getItem shifts each position down by one before asking the parent. The
 * header shows the car's image, name, prices and payment figures from CarInfo, and it hosts a tab
 * strip whose selection re-sorts the dealers through updateSortType and sort, which also refreshes
 * mEmpty. Header taps and location failures go out through the Listener. The dealer type, compare
 * state and sort index are kept on the adapter and read back each time the header binds.
 */
package com.dorrorel.gcp.ui.car.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.dorrorel.gcp.AppUtils;
import com.dorrorel.gcp.Config;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CarSummaryModelNew;
import com.dorrorel.gcp.model.DealerModel;
import com.dorrorel.gcp.ui.base.ViewHolderHelper;
import com.dorrorel.gcp.ui.calculator.util.CalculatorUtil;
import com.dorrorel.gcp.ui.car.fragment.CarSeriesDealerAdapter;
import com.dorrorel.gcp.ui.util.DealerHelper;
import com.dorrorel.gcp.utils.NumberUtils;
import com.dorrorel.gcp.utils.TextUtil;
import com.dorrorel.gcp.utils.U;
import com.dorrorel.gcp.utils.UiUtils;
import com.dorrorel.gcp.utils.preferences.SPManager;
import com.dorrorel.gcp.widget.CommSlidingTabStrip;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Locale;

public class CarSummaryAdapter extends CarSeriesDealerAdapter {

    /**
     * Row kinds: the header only at position 0, the placeholder at position 1 when no dealers
     * remain, and dealer rows otherwise.
     */
    private static final int VIEW_TYPE_HEADER = 1;
    private static final int VIEW_TYPE_NORMAL = 0;
    private static final int VIEW_TYPE_EMPTY = 2;

    private Listener mListener;
    /**
     * Dealer type passed to sort. It starts at 1 until updateDealerType changes it.
     */
    private int mDealerType = 1;
    private CarSummaryModelNew.CarInfo mInfo;
    /**
     * Sort code actually passed to sort (0, 1 or 2). It can differ from mSortTypeIndex, because
     * tab 2 falls back to 0 when no location is known.
     */
    private int mSortType;
    /**
     * Both values start at 0.0, which updateSortType counts as a known location; only -1 in either
     * one marks the location as unknown.
     */
    private double mLongitude, mLatitude;
    /**
     * Cached emptiness of the dealer list, set in the constructor and after each sort. It decides
     * the item count and the view types.
     */
    private boolean mEmpty;
    /**
     * When true, the header's compare button is disabled and shows the white icon.
     */
    private boolean hasAddToCompare;

    /**
     * Tab labels come from a string array. mSortTypeIndex is the selected tab and is put back on
     * the strip whenever a header is created or bound.
     */
    private String[] mSortTypeStr;
    private int mSortTypeIndex;
    /**
     * Text for the header's dealer field; null until updateDealerType is called.
     */
    private String mDealerTypeName;
    private Context mContext;

    /**
     * mEmpty is taken here from the list as passed in, so a car with no dealers starts with the
     * placeholder row.
     */
    public CarSummaryAdapter(Context context, CarSummaryModelNew data, Listener listener) {
        super(data.getDealerListList(), listener);
        mListener = listener;
        mInfo = data.getCarInfo();
        mEmpty = isEmpty();
        mSortTypeStr = context.getResources().getStringArray(R.array.text_car_info_dealer_sort_type);
        mContext = context;
    }

    /**
     * Only stores the coordinates and neither re-sorts nor redraws, so they take effect on the
     * next updateSortType call.
     */
    public void setLocate(double longitude, double latitude) {
        this.mLongitude = longitude;
        this.mLatitude = latitude;
    }

    /**
     * Also drops the car info, so a later header bind returns early without touching its views.
     */
    @Override
    public void clear() {
        super.clear();
        mInfo = null;
    }

    /**
     * When the list is empty, every position other than 0 becomes the placeholder.
     */
    @Override
    public int getItemViewType(int position) {
        int type = VIEW_TYPE_NORMAL;
        if (position == 0)
            type = VIEW_TYPE_HEADER;

        if (mEmpty && position != 0)
            type = VIEW_TYPE_EMPTY;

        return type;
    }

    /**
     * Example: 5 dealers give 6 rows (the header plus 5), and no dealers give 2 rows, the header
     * and the placeholder.
     */
    @Override
    public int getItemCount() {
        if (mEmpty)
            return 2;
        else
            return super.getItemCount() + 1;
    }

    /**
     * Returns null for every position while the list is empty. Otherwise adapter position p maps
     * to dealer p - 1, so asking for position 0 would ask the parent for index -1.
     */
    @Override
    public DealerModel getItem(int position) {
        if (mEmpty)
            return null;

        return super.getItem(position - 1);
    }

    /**
     * The header inflates car_summary_header without attaching it to the parent, dealer rows use
     * the parent's holder, and any other type gets a plain TextView inside an EmptyHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        RecyclerView.ViewHolder holder;
        if (viewType == VIEW_TYPE_HEADER) {
            holder = new HeaderHolder(LayoutInflater.from(context).inflate(R.layout.car_summary_header, parent, false));
        } else {
            if (viewType == VIEW_TYPE_NORMAL) {
                holder = super.onCreateViewHolder(parent, viewType);
            } else {
                holder = new EmptyHolder(new TextView(context));
            }
        }
        return holder;
    }

    /**
     * The parent binds a dealer row first, and then its ask-price button is enabled only for sale
     * type 1 or 2. This reads mInfo, so car info must be present. The placeholder needs no binding
     * because its text is set when it is created.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == VIEW_TYPE_NORMAL) {
            super.onBindViewHolder(holder, position);
            ViewHolder viewHolder = (ViewHolder) holder;
            int saleType = mInfo.getSaleType();
            if (saleType == 1 || saleType == 2) {
                viewHolder.mButtonAskPrice.setEnabled(true);
            } else {
                viewHolder.mButtonAskPrice.setEnabled(false);
            }
        } else if (viewType == VIEW_TYPE_HEADER) {
            HeaderHolder headerHolder = (HeaderHolder) holder;
            headerHolder.bindView();
        }
    }

    /**
     * Stores the type and its display name and redraws, but does not re-sort, so the new type
     * reaches sort on the next sort change.
     */
    public void updateDealerType(int type, String name) {
        mDealerTypeName = name;
        mDealerType = type;
        notifyDataSetChanged();
    }

    /**
     * Redraws every row so the header picks up the new compare state.
     */
    public void updateCompare(boolean hasAddedToCompare) {
        this.hasAddToCompare = hasAddedToCompare;
        notifyDataSetChanged();
    }

    public void updateDealerSortType(int index) {
        updateSortType(index);
    }

    /**
     * Maps the tab index to a sort code and re-sorts with the current dealer type and location.
     * Example: index 2 with longitude -1 falls back to sort 0 and calls onShowLocateFail. An index
     * outside 0..2 leaves mSortType unchanged but still re-sorts.
     */
    private void updateSortType(int index) {
        mSortTypeIndex = index;
        if (index == 0) {
            U.o(mContext, "zonghepaixu", "车型页");


            mSortType = 0;
        } else if (index == 1) {
            U.o(mContext, "jiagezuidi", "车型页");
            mSortType = 1;
        } else if (index == 2) {
            U.o(mContext, "liwozuijin", "车型页");
            // Sorting by distance needs both coordinates. If either one is -1, the listener, when
            // set, is told that the location is missing.
            if (-1D != mLongitude && -1D != mLatitude) {
                mSortType = 2;
            } else {
                mSortType = 0;
                if (null != mListener)
                    mListener.onShowLocateFail();
            }
        }
        sort(mDealerType, mSortType, mLongitude, mLatitude);
        notifyDataSetChanged();
    }

    /**
     * Always passes false as the parent's last argument, then recomputes mEmpty so the row count
     * and view types follow the list the parent now holds.
     */
    @Override
    public void sort(int dealerType, int sort, double longitude, double latitude) {
        super.sort(dealerType, sort, longitude, latitude, false);
        mEmpty = isEmpty();
        notifyDataSetChanged();
    }

    public int getSortType() {
        return mSortType;
    }

    /**
     * Asks the parent directly, which skips this class's getItemCount and its extra header row.
     */
    public boolean isEmpty() {
        return super.getItemCount() == 0;
    }

    /**
     * Callbacks for the header and location actions. Most of them receive the current CarInfo, so
     * the receiver needs no lookup of its own.
     */
    public interface Listener extends CarSeriesDealerAdapter.Listener {
        void onOpenImage();

        void onOpenParameter(CarSummaryModelNew.CarInfo info);

        void onAddCompare(CarSummaryModelNew.CarInfo info);

        void onAskPriceFromCar(CarSummaryModelNew.CarInfo info);

        void onOpenCalcuteDaikuan(CarSummaryModelNew.CarInfo info);

        void onOpenCalcuteQuankuan(CarSummaryModelNew.CarInfo info);

        void onChooseDealerType();

        void onShowLocateFail();

        void onLoansClicked(CarSummaryModelNew.CarInfo info);
    }

    /**
     * Non-static, so it reads and changes the adapter's fields directly. Its annotated views are
     * filled by the view binding class when ButterKnife.bind runs.
     */
    class HeaderHolder extends RecyclerView.ViewHolder implements ViewHolderHelper {

        private View mItemView;
        @BindView(R.id.image)
        ImageView mImage;
        @BindView(R.id.text_image_count)
        TextView mTextImageCount;
        @BindView(R.id.text_name)
        TextView mTextName;
        @BindView(R.id.text_price)
        TextView mTextPrice;
        @BindView(R.id.text_guide_price)
        TextView mTextGuidePrice;
        @BindView(R.id.rl_add_to_compare)
        RelativeLayout rlAddToCompare;
        @BindView(R.id.button_add_to_compare)
        ImageView mVCompare;
        @BindView(R.id.button_parameter)
        View mVParameter;
        @BindView(R.id.button_ask_price)
        View mVAskPrice;
        @BindView(R.id.button_loans)
        TextView mButtonLoans;
        @BindView(R.id.sliding_tab_strip)
        CommSlidingTabStrip mCst;
        @BindView(R.id.text_dealer)
        TextView mTvDealerType;
        @BindView(R.id.frame_dealer)
        View mVDealerType;

        @BindView(R.id.tv_quankuan_ex)
        View mVQuankuanEx;
        @BindView(R.id.tv_daikuan_ex)
        View mVDaikuanEx;
        @BindView(R.id.tv_daikuan)
        TextView mTvDaikuan;
        @BindView(R.id.tv_quankuan)
        TextView mTvQuankuan;
        @BindView(R.id.iv_left_arrow)
        View mVPriceLeftArrow;
        @BindView(R.id.iv_right_arrow)
        View mVPriceRightArrow;
        @BindView(R.id._rl1)
        View mVDaikuan;
        @BindView(R.id._rl2)
        View mVQuankuan;

        private Context mContext;

        /**
         * The bind call must come before the tab strip setup, because mCst stays null until it
         * runs. Selecting a tab calls updateSortType, which re-sorts and redraws every row.
         */
        public HeaderHolder(View itemView) {
            super(itemView);
            mItemView = itemView;
            mContext = itemView.getContext();
            ButterKnife.bind(this, itemView);
            mCst.setTabs(mSortTypeStr);
            mCst.setCurrentItem(mSortTypeIndex, false);
            mCst.setOnTabSelectedListener(new CommSlidingTabStrip.OnTabSelectedListener() {
                @Override
                public void onSelected(int index, String text) {
                    updateSortType(index);
                }
            });
        }

        @Override
        public View getView() {
            return mItemView;
        }

        @Override
        public Context getContext() {
            return mContext;
        }

        /**
         * Returns early when mInfo is null and leaves the views as they were last bound. One
         * shared click listener works out which view was tapped by comparing it with each field,
         * and it ignores taps when no listener is set.
         */
        private void bindView() {
            Context context = getContext();
            if (null == mInfo)
                return;

            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mListener) {
                        if (v == mImage) {
                            mListener.onOpenImage();
                        } else if (v == mVDealerType) {
                            mListener.onChooseDealerType();
                        } else if (v == rlAddToCompare) {
                            mListener.onAddCompare(mInfo);
                        } else if (v == mVParameter) {
                            mListener.onOpenParameter(mInfo);
                        } else if (v == mVAskPrice) {
                            mListener.onAskPriceFromCar(mInfo);
                        } else if (v == mVDaikuan) {
                            //打开贷款计算器
                            mListener.onOpenCalcuteDaikuan(mInfo);
                        } else if (v == mVQuankuan) {
                            //打开全款计算器
                            mListener.onOpenCalcuteQuankuan(mInfo);
                        } else if (v == mButtonLoans) {
                            mListener.onLoansClicked(mInfo);
                        }
                    }
                }
            };

            loanOpenStatus();

            // With no URL, the placeholder drawable is loaded directly. Tagging the request with
            // the context lets Picasso pause or cancel requests by that context.
            String imgUrl = mInfo.getImage();
            RequestCreator requestCreator;
            Picasso picasso = Picasso.with(context);
            if (TextUtil.isEmpty(imgUrl))
                requestCreator = picasso.load(R.drawable.ic_place_holder_4_3_default);
            else
                requestCreator = picasso.load(imgUrl).placeholder(R.drawable.ic_place_holder_4_3_default).error(R.drawable.ic_place_holder_4_3_default);
            requestCreator.tag(context);
            requestCreator.centerCrop().fit().into(mImage);

            int imgCount = mInfo.getImageCount();
            // With zero images the tap listener is removed, so onOpenImage fires only when at
            // least one image exists.
            if (0 == imgCount) {
                mTextImageCount.setText(context.getString(R.string.text_car_info_image_count, "0"));
                mImage.setOnClickListener(null);
            } else {
                mImage.setOnClickListener(listener);
                String count;
                // Counts above 9999 are shown in units of ten thousand with one decimal, and a
                // trailing .0 is dropped. For example, 12000 gives 1.2, and 20000 gives 2.0, shown
                // as 2.
                if (imgCount > 9999) {
                    String converToWan = new DecimalFormat("0.0").format(imgCount * 1.0f / 10000);
                    String[] split = converToWan.split("[.]");
                    //是否需要转换
                    String replace;
                    if (split.length > 1 && "0".equals(split[1])) {
                        replace = split[0];
                    } else {
                        replace = converToWan;
                    }

                    count = context.getString(R.string.text_mask_wan, replace);
                } else {
                    count = String.valueOf(imgCount);
                }

                mTextImageCount.setText(context.getString(R.string.text_car_info_image_count, count));
            }


            // Year and series name are joined with no space, and a space comes before the car
            // name.
            mTextName.setText(mInfo.getCarYear() + mInfo.getSeriesName() + " " + mInfo.getCarName());
            // Both variables hold the sale type; haoche picks the payment block and the ask-price
            // state below.
            int salesStatus = mInfo.getSaleType();
            int haoche = mInfo.getSaleType();
            String price = mInfo.getLowestPrice();
            Config.configLowestPrice(mTextPrice, salesStatus, price);



            // The guide price is formatted into the resource pattern using the default locale.
            mTextGuidePrice.setText(String.format(Locale.getDefault(), mContext.getResources().getString(R.string.text_car_info_guide_price), mInfo.getGuidePrice()));
            // Sale type 1 treats the price as units of ten thousand, multiplying it by 10000 for
            // the calculators. The monthly loan figure is rounded to zero decimals, and the
            // full-payment total is converted back with two decimals, so a total of 123456 gives
            // 12.3456 and shows as 12.35.
            if (1 == haoche) {

                //贷款
                BigDecimal bigDecimal = new BigDecimal(getRoundDouble(CalculatorUtil.getLoanPricePerMonth(DealerHelper.getPriceFloat(price) * 10000).doubleValue()));
                mTvDaikuan.setText(NumberUtils.formatPrice(bigDecimal));

                //全款
                double round = CalculatorUtil.getQuankuanPrice(DealerHelper.getPriceFloat(price) * 10000) / 10000.0;
                String converToWan = new DecimalFormat("0.00").format(round);
                String[] split = converToWan.split("[.]");
                String replace;
                if (split.length > 1 && "0".equals(split[1])) {
                    replace = split[0];
                } else {
                    replace = converToWan;
                }
                mTvQuankuan.setText(replace);
                mVPriceLeftArrow.setVisibility(View.VISIBLE);
                mVPriceRightArrow.setVisibility(View.VISIBLE);
                mVQuankuanEx.setVisibility(View.VISIBLE);
                mVDaikuanEx.setVisibility(View.VISIBLE);
                mVDaikuan.setOnClickListener(listener);
                mVQuankuan.setOnClickListener(listener);
            } else {

                // Other sale types show the raw price in both slots and remove both tap handlers.
                // The arrows become INVISIBLE and keep their space, while the extra labels become
                // GONE.
                mTvDaikuan.setText(price);
                mTvQuankuan.setText(price);

                mVQuankuanEx.setVisibility(View.GONE);
                mVDaikuanEx.setVisibility(View.GONE);
                mVPriceLeftArrow.setVisibility(View.INVISIBLE);
                mVPriceRightArrow.setVisibility(View.INVISIBLE);

                mVDaikuan.setOnClickListener(null);
                mVQuankuan.setOnClickListener(null);
            }


            // Restores the state kept on the adapter so a recycled or recreated header shows
            // current values.
            mTvDealerType.setText(mDealerTypeName);
            mCst.setCurrentItem(mSortTypeIndex, false);
            rlAddToCompare.setEnabled(!hasAddToCompare);
            if (hasAddToCompare) {
                mVCompare.setImageResource(R.drawable.ic_add_to_compare_white);
            } else {
                mVCompare.setImageResource(R.drawable.ic_add_to_compare);
            }

            // Uses the same rule as the dealer rows: asking for a price is allowed only for sale
            // type 1 or 2.
            if (haoche == 1 || haoche == 2) {
                //能询价状态
                mVAskPrice.setEnabled(true);
            } else {
                mVAskPrice.setEnabled(false);
            }

            // These handlers are always set, while the image and calculator handlers above depend
            // on the image count and the sale type.
            mVDealerType.setOnClickListener(listener);
            rlAddToCompare.setOnClickListener(listener);
            mVParameter.setOnClickListener(listener);
            mVAskPrice.setOnClickListener(listener);
            mButtonLoans.setOnClickListener(listener);
        }

        /**
         * The loans button shows only when the loanOpen preference is true. The flag is read on
         * every bind, so a change appears on the next redraw.
         */
        private void loanOpenStatus() {
            if (getBooleanFromSP("loanOpen"))
                mButtonLoans.setVisibility(View.VISIBLE);
            else
                mButtonLoans.setVisibility(View.GONE);
        }

        Double getRoundDouble(double value) {
            return NumberUtils.getRoundDouble(value, 0);
        }
    }

    /**
     * Placeholder row built in code: a centered TextView a quarter of the screen height tall
     * showing the no-dealer message. For example, a 1920 px screen gives 480 px.
     */
    private class EmptyHolder extends RecyclerView.ViewHolder {
        TextView mTextView;

        private EmptyHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView;
            // A newly built TextView may have no layout params, so MATCH_PARENT params are created
            // in that case before the height is overridden.
            ViewGroup.LayoutParams layoutParams = mTextView.getLayoutParams();
            if (null == layoutParams)
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.height = (int) (UiUtils.getScreenHeight(itemView.getContext()) / 4f);
            mTextView.setLayoutParams(layoutParams);
            mTextView.setGravity(Gravity.CENTER);
            mTextView.setTextColor(mTextView.getResources().getColor(R.color.text_color_secondary));
            mTextView.setTextSize(16);
            mTextView.setText(R.string.text_there_is_no_dealer);
        }
    }


    /**
     * Reads from the gcp_sp_data preferences through the application context rather than the
     * holder's context.
     */
    private boolean getBooleanFromSP(String key) {
        return SPManager.getInstance().getBooleanFromPreferences(AppUtils.getContext(), "gcp_sp_data", key);
    }
}
