/*
 * Builds the list header that shows the photo the user took. It inflates its own layout into this
 * LinearLayout and binds the image view. The fragment passes itself in, and that fragment's
 * activity serves as the Context for inflation and image loading. Clicking the header area
 * finishes the activity.
 */
package com.dorrorel.gcp.ui.recognitioncar;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.utils.TextUtil;

public class ReadPictureResultHeaderView extends LinearLayout {

    private ReadPictureResultFragment mContext;
    @BindView(R.id.iv_show_img)
    ImageView ivShowPic;

    public ReadPictureResultHeaderView(ReadPictureResultFragment context) {
        this(context, null);
    }

    public ReadPictureResultHeaderView(ReadPictureResultFragment context, @Nullable AttributeSet attrs) {
        super(context.getActivity(), attrs);
        mContext = context;
        LayoutInflater.from(context.getActivity()).inflate(R.layout.read_picture_result_header, this);
        ButterKnife.bind(this);
        // Full width with height wrapping the content, so the header spans the list.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void renderShowPicture(String url) {
        if (!TextUtil.isEmpty(url)) {
            Picasso.with(mContext.getActivity()).load("file://" + url).config(Bitmap.Config.RGB_565).centerCrop().fit().tag(mContext).into(ivShowPic);
        }
    }

    @OnClick(R.id.layout)
    void clickLayout() {
        mContext.getActivity().finish();
    }
}
