/*
 * Each getView reuses a holder kept as the cell's tag and fills it from getItem. Picture requests
 * are tagged with the parent's context, so they can be paused or cancelled together through
 * Picasso.
 */
package com.dorrorel.gcp.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CarDiscountModel;
import com.dorrorel.gcp.utils.UiUtils;

import java.util.List;

/**
 * Discount (特惠) rows: picture, title, the sub-series names as grey chips and the number of
 * applicants. Rows are drawn like the discount rows of CarDiscountAndCutAdapter. On the home list
 * (TYPE_HOME) the last row's divider runs full width, because the "more" entry follows it.
 */
public class CarDiscountAdapter extends BaseAdapter {

    public static final int TYPE_HOME = 1;

    private List<CarDiscountModel> mListModel;
    private int mType;

    public CarDiscountAdapter(List<CarDiscountModel> list, int type) {
        mListModel = list;
        mType = type;
    }

    @Override
    public int getCount() {
        return mListModel == null ? 0 : mListModel.size();
    }

    @Override
    public CarDiscountModel getItem(int position) {
        return mListModel == null ? null : mListModel.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context ctx = parent.getContext();
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(R.layout.item_listview_car_discount, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CarDiscountModel model = getItem(position);
        String url = model.getSalePic();
        // With no picture URL, the placeholder itself is loaded into the view, which also replaces
        // whatever picture the recycled row was showing.
        if (TextUtils.isEmpty(url)) {
            Picasso.with(ctx).load(R.drawable.ic_place_holder_29_18_default)
                    .centerCrop().fit().tag(ctx).into(holder.mImage);
        } else {
            // The same drawable is shown while loading and on error; centerCrop with fit scales
            // the picture to the view's size.
            Picasso.with(ctx).load(url).placeholder(R.drawable.ic_place_holder_29_18_default)
                    .error(R.drawable.ic_place_holder_29_18_default).centerCrop().fit()
                    .tag(ctx).into(holder.mImage);
        }
        holder.mTvName.setText(model.getSaleTitle());
        if (model.getPsubSeries() != null && model.getPsubSeries().size() > 0) {
            // Each sub-series name gets its own grey background, the chips separated by spaces.
            SpannableStringBuilder style = new SpannableStringBuilder();
            // start marks where the current chip begins. For names A and BC: after A the text is "
            // A   " (length 5) and span 0..3 shades " A "; after BC the text reaches length 11 and
            // span 5..9 shades " BC ", leaving two unshaded spaces after each chip.
            int start = 0;
            for (int i = 0; i < model.getPsubSeries().size(); i++) {
                style.append(" ").append(model.getPsubSeries().get(i).getSerName()).append("   ");
                int end = style.length();
                style.setSpan(new BackgroundColorSpan(ctx.getResources().getColor(R.color.bg_color_gray_white)),
                        start, end - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = end;
            }
            // Removes the last two unshaded spaces; the loop ran at least once, so the text is
            // long enough.
            style.delete(style.length() - 2, style.length());
            holder.mTvPrice.setText(style);
        } else {
            // Cleared explicitly so a recycled row does not show another model's chips.
            holder.mTvPrice.setText("");
        }
        // Counts of 10000 and above show as 9999+, so 12345 gives 9999+ while 9999 stays 9999.
        String count = model.getNumber() >= 10000 ? "9999+" : String.valueOf(model.getNumber());
        holder.mTvApply.setText(ctx.getString(R.string.text_home_car_discount_apply, count));

        // Only the last row of a TYPE_HOME list drops the 13 dp side margins; every other row, and
        // every row of other types, keeps them.
        boolean fullLine = mType == TYPE_HOME && position == getCount() - 1;
        ViewGroup.LayoutParams lp = holder.mViewLine.getLayoutParams();
        // Margins are changed only when the divider's params support them, and both cases are set
        // on each bind because rows are recycled.
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            int margin = fullLine ? 0 : UiUtils.dip2px(ctx, 13);
            ((ViewGroup.MarginLayoutParams) lp).leftMargin = margin;
            ((ViewGroup.MarginLayoutParams) lp).rightMargin = margin;
            holder.mViewLine.setLayoutParams(lp);
        }
        // The separator before a following cut-price section is never shown here.
        holder.mLayoutLine.setVisibility(View.GONE);
        return convertView;
    }

    static class ViewHolder {
        ImageView mImage;
        TextView mTvName;
        TextView mTvPrice;
        TextView mTvApply;
        View mViewLine;
        View mLayoutLine;

        ViewHolder(View view) {
            mImage = (ImageView) view.findViewById(R.id.image);
            mTvName = (TextView) view.findViewById(R.id.text_name);
            mTvPrice = (TextView) view.findViewById(R.id.text_price);
            mTvApply = (TextView) view.findViewById(R.id.text_apply);
            mViewLine = view.findViewById(R.id.view_line);
            mLayoutLine = view.findViewById(R.id.layout_line);
        }
    }
}
