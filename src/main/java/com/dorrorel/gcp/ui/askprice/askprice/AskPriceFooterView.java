/*
 * Shows the footer of the ask-price dealer list: a prompt line in which two fixed character ranges
 * are clickable, blue links. Clicking a link passes its type number (1 or 2) to the owning
 * AskPriceFragment's toStaticPagesWebViewFragment, which opens the matching page. The layout is
 * inflated and bound in the constructor, so the view is usable as soon as it exists.
 */
package com.dorrorel.gcp.ui.askprice.askprice;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorrorel.gcp.R;

public class AskPriceFooterView extends LinearLayout {
    @BindView(R.id.text_prompt)
    TextView mTextPrompt;
    private AskPriceFragment mFragment;

    public AskPriceFooterView(AskPriceFragment askPriceFragment) {
        this(askPriceFragment,null);
    }

    public AskPriceFooterView(AskPriceFragment askPriceFragment, AttributeSet attrs) {
        // The fragment must already be attached, because its activity is both the view's context
        // and the inflater's source.
        super(askPriceFragment.getActivity(), attrs);
        mFragment = askPriceFragment;
        LayoutInflater.from(mFragment.getActivity()).inflate(R.layout.view_ask_price_footer,this);
        ButterKnife.bind(this);
        initTextSpan();
    }

    /**
     * Must run after ButterKnife.bind, since it writes into the bound mTextPrompt.
     */
    private void initTextSpan(){
        String dealerPrompt = mFragment.getActivity().getString(R.string.text_ask_price_dealer_prompt);
        SpannableString spannableString = new SpannableString(dealerPrompt);
        ClickableSpan clickSpan1 = new CustomClickableSpan(1);
        // The ranges 8–16 and 17–23 are character offsets into the prompt string, so the resource
        // text must be at least 23 characters long or setSpan throws; changing the wording means
        // moving these offsets.
        spannableString.setSpan(clickSpan1,8,16, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ClickableSpan clickSpan2 = new CustomClickableSpan(2);
        spannableString.setSpan(clickSpan2,17,23, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not deliver touches to the ClickableSpans,
        // so onClick would never fire.
        mTextPrompt.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the default background flash on the pressed link.
        mTextPrompt.setHighlightColor(getResources().getColor(android.R.color.transparent));
        mTextPrompt.setText(spannableString);
    }

    /**
     * Each instance carries the type number that it hands to the fragment when its range is
     * tapped.
     */
    private class CustomClickableSpan extends ClickableSpan {
        /**
         * 1 静态协议页
         * 2 《隐私政策》
         */
        private int type;
        public CustomClickableSpan(int type) {
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            mFragment.toStaticPagesWebViewFragment(type);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Overriding without calling super drops ClickableSpan's default underline and link
            // color, so the link is drawn only in this blue.
            ds.setColor(getResources().getColor(R.color.text_color_normal_blue));
        }
    }

    public interface FooterClickListener{
        /**
         *
         * @param type:        1 静态协议页
         *                     2 《隐私政策》
         */
        void toStaticPagesWebViewFragment(int type);
    }
}
