/*
 * Backs a dealer list: a header row with the dealer's details and buttons, then one row per
 * promotion, or a single "no promotion" row when there are none. Two placeholder Promotion objects
 * placed in the promotion list stand for the header and empty rows. getItemViewType tells them
 * apart by identity, and getView uses that type to pick the layout and reuse rows through view
 * tags. add appends further promotions, and Listener receives the header's ask-price and dial
 * clicks with the dealer info.
 */
package com.dorrorel.gcp.ui.car.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.DealerInfoModel;
import com.dorrorel.gcp.model.DealerInfoModel.Promotion;
import com.dorrorel.gcp.ui.base.BaseViewHolder;
import com.dorrorel.gcp.utils.RegexUtil;
import com.dorrorel.gcp.utils.UiUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DealerAdapter extends BaseAdapter {
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_NORMAL = 1;
    private static final int VIEW_TYPE_EMPTY = 2;
    private static final int VIEW_TYPE_COUNT = 3;
    /**
     * Compared by reference only, so no real promotion is ever taken for the header or the empty
     * row.
     */
    private final Promotion headerPlaceHolder = new Promotion();
    private final Promotion emptyPlaceHolder = new Promotion();
    private DealerInfoModel.Info info;
    private List<Promotion> promotions;
    private Listener listener;
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);

    /**
     * A null model leaves info, promotions and listener unset, so the list is empty and no
     * placeholder is added.
     */
    public DealerAdapter(DealerInfoModel model, Listener listener) {
        if (model != null) {
            this.info = model.getInfo();
            this.promotions = model.getPromotions();
            this.listener = listener;
            // hasData is read before the header is inserted; otherwise the list would never look
            // empty. With no promotions the list becomes [header, empty], two rows. With three
            // promotions it becomes [header, p1, p2, p3], four rows.
            boolean hasData = promotions != null && promotions.size() != 0;
            if (promotions == null) {
                promotions = new ArrayList<>();
            }
            // Placeholder items mark the dealer header and the "no promotion" row.
            promotions.add(0, headerPlaceHolder);
            if (!hasData) {
                promotions.add(emptyPlaceHolder);
            }
        }
    }

    /**
     * New promotions go after everything already listed, including an empty placeholder if one was
     * added. When the constructor had a null model, the fresh list has no header placeholder, so
     * all its rows render as promotions.
     */
    public void add(DealerInfoModel model) {
        List<Promotion> list = model == null ? null : model.getPromotions();
        if (list != null && list.size() > 0) {
            if (promotions == null) {
                promotions = new ArrayList<>();
            }
            promotions.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return promotions == null ? 0 : promotions.size();
    }

    @Override
    public Promotion getItem(int position) {
        return promotions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    /**
     * Returns 0, 1 or 2, each below VIEW_TYPE_COUNT as BaseAdapter requires, so the list hands
     * back a recycled view of the same kind.
     */
    @Override
    public int getItemViewType(int position) {
        Promotion promotion = getItem(position);
        if (promotion == headerPlaceHolder) return VIEW_TYPE_HEADER;
        else if (promotion == emptyPlaceHolder) return VIEW_TYPE_EMPTY;
        return VIEW_TYPE_NORMAL;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        View view = convertView;
        Context context = parent.getContext();
        // Header rows read info, which comes from the same model that put the header placeholder
        // in the list.
        if (viewType == VIEW_TYPE_HEADER) {
            HeaderHolder holder;
            if (convertView == null) {
                view = LayoutInflater.from(context).inflate(R.layout.dealer_header_item, parent, false);
                holder = new HeaderHolder(view);
                view.setTag(holder);
            } else {
                holder = (HeaderHolder) convertView.getTag();
            }
            holder.mTextName.setText(info.getFullName());
            holder.mTextDealerType.setText(info.is4s() ? R.string.text_dealer_type_4s : R.string.text_dealer_type_comprehensive);
            holder.mTextFlag.setVisibility(info.isRecommend() ? View.VISIBLE : View.GONE);
            holder.mTextAddress.setText(info.getAddress());
            holder.mTextPhone.setText(info.getTelephone());
            final HeaderHolder finalHolder = holder;
            // One listener serves both buttons and tells them apart by comparing the clicked view.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v == finalHolder.mButtonAskPrice) {
                        DealerAdapter.this.listener.onAskPrice(info);
                    } else if (v == finalHolder.mButtonDial) {
                        DealerAdapter.this.listener.onDial(info);
                    }
                }
            };
            holder.mButtonAskPrice.setOnClickListener(listener);
            holder.mButtonDial.setOnClickListener(listener);
        } else if (viewType == VIEW_TYPE_NORMAL) {
            ViewHolder holder;
            if (convertView == null) {
                view = LayoutInflater.from(context).inflate(R.layout.dealer_promotion_item, parent, false);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Promotion promotion = getItem(position);
            holder.mTextTitle.setText(promotion.getTitle());
            // Residual times of three characters or fewer are not shown, and the text from a
            // recycled row is cleared.
            if (!TextUtils.isEmpty(promotion.getResidualTime()) && promotion.getResidualTime().length() > 3) {
                // The span colors the text between the two indexes given by RegexUtil. It is
                // skipped when start is 0 or less, when end is 0 or less, or when end is before
                // start.
                int start = RegexUtil.getNumberStart(promotion.getResidualTime());
                int end = RegexUtil.getNumberEnd(promotion.getResidualTime());
                SpannableString span = new SpannableString(promotion.getResidualTime());
                if (start > 0 && end > 0 && end >= start) {
                    span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_color_normal_blue)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                holder.mTextTime.setText(span);
            } else {
                holder.mTextTime.setText("");
            }
            // The divider's side margins copy the content's horizontal padding so it lines up with
            // the text. With three promotions the count is 4, so only position 3 gets zero
            // margins.
            int left = holder.mLayoutContent.getPaddingLeft();
            int right = holder.mLayoutContent.getPaddingRight();
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.mDivider.getLayoutParams();
            // Without params, new ones are built using the divider_height dimension as their
            // height.
            if (params == null) {
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.divider_height));
            }
            // The last divider spans the full width.
            if (position == (getCount() - 1)) {
                params.leftMargin = 0;
                params.rightMargin = 0;
            } else {
                params.leftMargin = left;
                params.rightMargin = right;
            }
            holder.mDivider.setLayoutParams(params);
        } else if (convertView == null) {
            TextView textView = new TextView(context);
            view = textView;
            view.setTag(new EmptyHolder(view));
        }
        return view;
    }

    public interface Listener {
        void onAskPrice(DealerInfoModel.Info info);

        void onDial(DealerInfoModel.Info info);
    }

    /**
     * Serves only as the tag holder for the empty row's TextView, which it sizes and fills once.
     */
    class EmptyHolder extends RecyclerView.ViewHolder {
        TextView mTextView;

        public EmptyHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView;
            AbsListView.LayoutParams params = (AbsListView.LayoutParams) mTextView.getLayoutParams();
            // A newly created TextView has no layout params yet, so this branch normally builds
            // them.
            if (params == null) {
                params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
            }
            // The height is a quarter of the screen height, truncated: 1920 gives 480.
            params.height = (int) (UiUtils.getScreenHeight(itemView.getContext()) / 4f);
            mTextView.setLayoutParams(params);
            mTextView.setGravity(Gravity.CENTER);
            mTextView.setTextColor(mTextView.getResources().getColor(R.color.text_color_secondary));
            mTextView.setTextSize(16);
            mTextView.setText(R.string.text_there_is_no_promotion);
        }
    }

    /**
     * Field names and ids match those the binding class assigns.
     */
    class HeaderHolder extends BaseViewHolder {
        @BindView(R.id.text_name)
        TextView mTextName;
        @BindView(R.id.text_dealer_type)
        TextView mTextDealerType;
        @BindView(R.id.text_flag)
        TextView mTextFlag;
        @BindView(R.id.text_address)
        TextView mTextAddress;
        @BindView(R.id.text_phone)
        TextView mTextPhone;
        @BindView(R.id.button_ask_price)
        Button mButtonAskPrice;
        @BindView(R.id.button_dial)
        Button mButtonDial;

        public HeaderHolder(View itemView) {
            super(itemView);
        }
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.text_title)
        TextView mTextTitle;
        @BindView(R.id.text_time)
        TextView mTextTime;
        @BindView(R.id.layout_content)
        LinearLayout mLayoutContent;
        @BindView(R.id.divider)
        View mDivider;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
