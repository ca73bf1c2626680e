/*
 * Builds the header of the second-hand car detail screen: a swipeable image gallery with a page
 * counter, plus the series name and three price lines. The constructor inflates view_detail_header
 * into this layout and binds the fields, so the render methods work any time after construction,
 * and each one sets only its own views. renderImages builds a ViewPagerAdapter over the given list
 * and keeps the counter in step with the selected page.
 */
package com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcardetails;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.umeng.socialize.utils.DeviceConfig;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.experimental.util.PicassoKt;
import com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcardetails.entity.ImageItem;

import java.util.List;
import java.util.Locale;

public class DetailHeaderView extends LinearLayout {
    @BindView(R.id.tv_image_num)
    TextView tvImageNum;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_indicative_price)
    TextView mTvIndicativePrice;
    @BindView(R.id.tv_new_car_price)
    TextView mTvNewCarPrice;

    private ViewPagerAdapter mAdapter;

    /**
     * Kept so renderPrice can read string resources and the pager adapter can create page
     * ImageViews.
     */
    private Context mContext;

    public DetailHeaderView(Context context) {
        this(context, null);
    }

    public DetailHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as root adds the layout's views as children, and
        // ButterKnife.bind(this) then searches them.
        LayoutInflater.from(context).inflate(R.layout.view_detail_header, this);
        ButterKnife.bind(this);
        mContext = context;
    }

    public void renderImages(final List<ImageItem> images) {
        tvImageNum.setVisibility(VISIBLE);
        // The pager starts on page 0, so the counter starts at 1; an empty list gives "1/0".
        tvImageNum.setText("1/" + images.size());
        mAdapter = new ViewPagerAdapter(images);
        viewpager.setAdapter(mAdapter);
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Page indices count from zero: selecting index 2 of 5 images shows "3/5".
                tvImageNum.setText((position + 1) + "/" + images.size());
            }
        });
    }

    public void renderPrice(String price, String referPrice, String newCarPrice) {
        mTvPrice.setText(price);
        // Each price is put into its own resource format string using the default locale.
        mTvIndicativePrice.setText(String.format(Locale.getDefault(), mContext.getResources().getString(R.string.text_second_hand_car_refer_price), referPrice));
        mTvNewCarPrice.setText(String.format(Locale.getDefault(), mContext.getResources().getString(R.string.text_second_hand_car_new_car_price), newCarPrice));
    }

    public void renderSeriesName(String seriesName) {
        mTvName.setText(seriesName);
    }

    private class ViewPagerAdapter extends PagerAdapter {
        private List<ImageItem> images;

        public ViewPagerAdapter(List<ImageItem> images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page gets a new ImageView, and that view is returned as the page key. This is
            // why isViewFromObject compares by identity and destroyItem can cast the key back to a
            // View to remove it.
            ImageView view = new ImageView(mContext);
            container.addView(view);
            view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // Passes the item's getImageDir() and ic_second_hand_car_default to PicassoKt.load.
            // fit() makes Picasso wait until the view is measured, because it resizes the image to
            // the view's size.
            PicassoKt.load(Picasso.with(DeviceConfig.context), images.get(position).getImageDir(), R.drawable.ic_second_hand_car_default).centerCrop().fit().into(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }
}
