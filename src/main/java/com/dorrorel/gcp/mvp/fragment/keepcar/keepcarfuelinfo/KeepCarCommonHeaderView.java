/*
 * Header of the fuel info list: shows a large, bold, rounded price under a title and forwards taps
 * on its icon to a single listener. renderPrice drops the last character of the price string,
 * parses the rest, rounds it to zero decimals, formats it and puts it into a string resource. It
 * then enlarges all but the final character of the resulting text to 56sp. Both constructors
 * inflate the layout into this view and bind it, so either one yields a ready header.
 */
package com.dorrorel.gcp.mvp.fragment.keepcar.keepcarfuelinfo;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.utils.NumberUtils;
import com.dorrorel.gcp.utils.TextUtil;

import java.math.BigDecimal;

public class KeepCarCommonHeaderView extends LinearLayout{

    @BindView(R.id.tv_price)
    TextView mTvPrice ;
    @BindView(R.id.tv_title)
    TextView mTvTitle ;

    private HeaderClickListener mListener ;
    public void setHeaderClickListener(HeaderClickListener listener){
        this.mListener = listener ;
    }

    public KeepCarCommonHeaderView(Context context) {
        this(context, null);
    }

    public KeepCarCommonHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_keep_car_fuelinfo_header , this ) ;
        ButterKnife.bind(this) ;
    }

    /**
     * For example, "1234.6" followed by one unit character loses that character, parses to 1234.6,
     * and is rounded by NumberUtils to zero places before formatting.
     */
    public void renderPrice(String price , int titleID) {
        // An empty price returns early, leaving both the price text and the title unchanged.
        if (TextUtil.isEmpty(price)){
            return;
        }
        // If the remainder does not parse, parseId gives -1, which is then rounded and formatted
        // like any other price.
        String st = getResources().getString(R.string.text_up_keep_price,
                NumberUtils.formatPrice(new BigDecimal(getRoundDouble(parseId(price.substring(0, price.length() - 1)))
                        .doubleValue())));
        SpannableString priceStyle = new SpannableString(st);
        // 56sp is converted to pixels for the current display, because AbsoluteSizeSpan with dip
        // set to false takes a pixel size.
        float size = 56f;
        int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                size, getResources().getDisplayMetrics());
        // The span ends one character before the end of st, so the resource's trailing character
        // keeps the TextView's own size.
        priceStyle.setSpan(new AbsoluteSizeSpan(textSize, false), 0,
                st.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvPrice.getPaint().setFakeBoldText(true);
        mTvPrice.setText(priceStyle);
        mTvTitle.setText(getResources().getString(titleID));
    }

    /**
     * Overridable; rounds to zero decimal places through NumberUtils.
     */
    protected Double getRoundDouble(double val) {
        return NumberUtils.getRoundDouble(val, 0);
    }

    @OnClick(R.id.image)
    public void onImageClick(){
        if (mListener != null){
            mListener.OnHeaderImageClick() ;
        }
    }

    /**
     * Returns -1 for an empty string or one Double.parseDouble rejects; the exception is only
     * printed.
     */
    private double parseId(String id) {
        if(TextUtil.isEmpty(id)){
            return -1 ;
        }
        double result = -1;
        try {
            result = Double.parseDouble(id);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public interface HeaderClickListener{
        void OnHeaderImageClick() ;
    }
}
