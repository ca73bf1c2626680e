/*
 * Extends the image gallery with a price bar, a per-image description block and an ask-price
 * button for one car. onCreate reads ids, price text, price type, a key and an optional
 * CarImageModel list from the arguments. onViewCreated sizes and fills the bottom area. Each later
 * page change from the base pager calls updateImageDesc, which shows either the price bar or the
 * description block for that image. Full-screen toggling also fades whichever block is shown.
 */
package com.dorrorel.gcp.ui.car.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CarImageModel;
import com.dorrorel.gcp.ui.fragment.AskBottomPriceFragment;
import com.dorrorel.gcp.ui.util.ActivityHelper;
import com.dorrorel.gcp.utils.UiUtils;

import java.util.ArrayList;

public class ImageGalleryAskPriceFragment extends ImageGalleryFragment {

    public static final String EXTRA_SERIES_ID = "series_id";
    public static final String EXTRA_CAR_ID = "car_id";
    public static final String EXTRA_CAR_NAME = "car_name";
    public static final String EXTRA_CAR_PRICE = "car_price";
    public static final String EXTRA_CAR_PRICE_TYPE = "car_price_type";
    public static final String EXTRA_IMAGE_LIST = "car_images";
    public static final String EXTRA_UMENG_ASK_SUCCESS = "umeng_success";

    private String mAskSuccessUmengKey;
    @InjectView(R.id.layout_content)
    RelativeLayout mLayoutContent;
    @InjectView(R.id.layout_bottom)
    View mLayoutBottom;
    @InjectView(R.id.text_label_price)
    TextView mTextPriceLabel;
    @InjectView(R.id.text_lowest_price)
    TextView mTextLowestPrice;

    @InjectView(R.id.layout_desc_bottom)
    View mLayoutDescBottom;
    @InjectView(R.id.text_title)
    TextView mTextTitle;
    @InjectView(R.id.text_desc)
    TextView mTextDesc;

    protected int mSeriesId;
    protected int mCarId;
    private String mPrice;
    private int mPrceType;

    private ArrayList<CarImageModel> mImageList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        mUrls = args.getStringArrayList(EXTRA_DATA);
        mPosition = args.getInt(EXTRA_POSITION);
        // Missing ids default to -1 and are forwarded unchanged by clickAskPrice.
        mSeriesId = args.getInt(EXTRA_SERIES_ID, -1);
        mCarId = args.getInt(EXTRA_CAR_ID, -1);
        mPrice = args.getString(EXTRA_CAR_PRICE, "");
        // A missing price type reads as 0, so it gets the pre-sale label.
        mPrceType = args.getInt(EXTRA_CAR_PRICE_TYPE);
        mAskSuccessUmengKey = args.getString(EXTRA_UMENG_ASK_SUCCESS, "");

        // May be null; updateImageDesc then changes neither bottom block.
        mImageList = args.getParcelableArrayList
                (EXTRA_IMAGE_LIST);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(R.layout.fragment_image_gallery_ask_price, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateBottomMarginImage();

        String priceLabel;
        // Types 1, 2 and 3 pick the local lowest, country lowest and guide factory price labels;
        // any other value falls through to the pre-sale label.
        if (mPrceType == 1)
            priceLabel = getString(R.string.text_label_local_lowest_price);
        else if (mPrceType == 2)
            priceLabel = getString(R.string.text_label_country_lowest_price);
        else if (mPrceType == 3)
            priceLabel = getString(R.string.text_label_guide_factory_price);
        else
            priceLabel = getString(R.string.text_label_pre_sale_price);
        mTextPriceLabel.setText(priceLabel);
        mTextLowestPrice.setText(mPrice);

        // Covers the start page, because the base page listener only fires on later changes.
        updateImageDesc(mPosition);

    }

    /**
     * Places the description block just below a 4:3 image centred vertically on the screen, plus
     * an 18dp gap. For a 1080x1920 screen, imageHeight is 810 and offset is (1920 - 810) / 2 =
     * 555, so topMargin is 1365 plus the gap in pixels. If either size is not positive, the layout
     * params stay unchanged.
     */
    private void updateBottomMarginImage() {
        int screenHeight = UiUtils.getScreenHeight(getActivity());
        int screenWidth = UiUtils.getScreenWidth(getActivity());
        int imageHeight;
        imageHeight = (int) (screenWidth / 4f * 3);
        if (screenHeight > 0 && imageHeight > 0) {
            int offset = (screenHeight - imageHeight) / 2;
            int marginTop = imageHeight + offset + getResources().getDimensionPixelOffset(R.dimen.margin_18dp);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLayoutDescBottom.getLayoutParams();
            layoutParams.topMargin = marginTop;
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            mLayoutDescBottom.setLayoutParams(layoutParams);
        }
    }

    /**
     * position must also be a valid index into mImageList, not just the pager. Category 7 hides
     * the price bar and fills the title and description from the model. Any other category shows
     * the price bar and hides the description block.
     */
    private void updateImageDesc(int position) {
        if (mImageList != null && mImageList.size() > 0) {
            CarImageModel carImageModel = mImageList.get(position);
            int categoryId = carImageModel.getCategoryId();
            if (categoryId == 7) {
                setViewVisible(mLayoutDescBottom, View.VISIBLE);
                setViewVisible(mLayoutBottom, View.GONE);
                mTextTitle.setText(carImageModel.getImageTitle());
                mTextDesc.setText(carImageModel.getDescription());
            } else {
                setViewVisible(mLayoutDescBottom, View.GONE);
                setViewVisible(mLayoutBottom, View.VISIBLE);
            }
        }
    }

    @OnClick(R.id.text_send)
    public void clickAskPrice() {
        Bundle args = new Bundle();
        args.putInt("select_car_id", mCarId);
        args.putInt("select_car_series_id", mSeriesId);
        // Only these two keys report a click event. Any other key, including the empty default,
        // reports nothing but is still forwarded.
        if ("chexi_tupian_wendijia".equals(mAskSuccessUmengKey)) {
            onUmengEvent("chexi_tupian_wendijiadianji");
        } else if ("chexing_tupian_wendijia".equals(mAskSuccessUmengKey)) {
            onUmengEvent("chexing_tupian_wendijiadianji");
        }
        args.putString("umeng_ask_success", mAskSuccessUmengKey);
        // The car name is read from the arguments here and defaults to an empty string.
        args.putString("select_car_name", getArguments().getString(ImageGalleryAskPriceFragment.EXTRA_CAR_NAME, ""));
        Intent intent = ActivityHelper.createIntent(getActivity(), AskBottomPriceFragment.class.getName(), args);
        startActivity(intent, HORIZONTAL);
    }


    @Override
    protected void toggleFullScreen() {
        super.toggleFullScreen();
        // Blocks set to GONE are skipped so fading cannot bring a hidden block back. super has
        // already flipped mFullScreen, so the flag passed matches the one used for the header.
        if (mLayoutBottom.getVisibility() != View.GONE)
            fadeInvisible(!mFullScreen, mLayoutBottom);
        if (mLayoutDescBottom.getVisibility() != View.GONE)
            fadeInvisible(!mFullScreen, mLayoutDescBottom);

    }

    @Override
    protected void onPicPageSelected(int position) {
        super.onPicPageSelected(position);
        updateImageDesc(position);
    }
}
