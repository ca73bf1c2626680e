/*
 * Shows car images grouped by category in a RecyclerView, with one header row per category
 * followed by that category's image tiles. build flattens the category list into mImages, which
 * drives item count, view types and binding. At the same time it collects only the images into
 * mRawImages, which the lookup helpers search by category, so update and clear change both lists
 * together before notifyDataSetChanged. Taps go to an optional CarImageOnItemListener: a header's
 * more view reports its category, and an image tile reports its adapter position.
 */
package com.dorrorel.gcp.ui.car.adapter;

import android.content.Context;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CarImageCategoryModel;
import com.dorrorel.gcp.model.CarImageModel;
import com.dorrorel.gcp.ui.base.adapter.SectionHeader;
import com.dorrorel.gcp.ui.car.data.Image;
import com.dorrorel.gcp.utils.TextUtil;
import com.dorrorel.gcp.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewCarImageSummaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Flat row list mixing CarImageCategoryModel headers and CarImageModel items in display order;
     * an index here is an adapter position.
     */
    private final List<Object> mImages = new ArrayList<>();
    /**
     * Image items only, in the same order as in mImages; getImages returns this list itself rather
     * than a copy.
     */
    private final List<CarImageModel> mRawImages = new ArrayList<>();
    private CarImageOnItemListener mCarImageOnItemListener;
    public static final int VIEW_TYPE_HEADER = 1;
    public static final int VIEW_TYPE_NORMAL = 2;
    /**
     * Subtracted from the screen width before it is split into three tiles; while unset it is 0,
     * so each tile gets a full third of the screen.
     */
    private int mPaddingAndSpacing;
    private boolean mEnableMore = true;

    public RecyclerViewCarImageSummaryAdapter(List<CarImageCategoryModel> images) {
        build(images);
    }

    public void setCarImageOnItemListener(CarImageOnItemListener mCarImageOnItemListener) {
        this.mCarImageOnItemListener = mCarImageOnItemListener;
    }

    public void setPaddingAndSpacing(int paddingAndSpacing) {
        this.mPaddingAndSpacing = paddingAndSpacing;
    }

    public void setEnableMore(boolean enable) {
        this.mEnableMore = enable;
    }

    /**
     * Both lists are cleared before build because build only appends; without this, every row
     * would be added a second time.
     */
    public void update(List<CarImageCategoryModel> images) {
        if (mImages.size() > 0) {
            mImages.clear();
        }
        if (mRawImages.size() > 0) {
            mRawImages.clear();
        }
        build(images);
        notifyDataSetChanged();
    }

    public List<CarImageModel> getImages() {
        return mRawImages;
    }

    /**
     * Turns every image in the model's category into an Image, in mRawImages order, and pairs the
     * list with the model's index in it. The index stays 0 when no entry equals the model, the
     * same value as for the first image.
     */
    public Pair<List<Image>, Integer> getImagesForCategory(CarImageModel model) {
        int categoryId = model.getCategoryId();
        List<Image> temp = new ArrayList<>();
        int position = 0;
        for (CarImageModel image : mRawImages) {
            if (image.getCategoryId() == categoryId) {
                Image item = new Image(image.getId(), image.getImageTitle(), image.getDescription(),
                        image.getSmallUrl(), image.getMiddleUrl(), image.getLargeUrl(), image.getCarId(),
                        image.getYear(), image.getSeriesName(), image.getLowestPrice(), image.getCutPrice(),
                        image.getCarName());
                temp.add(item);
                if (model.equals(image))
                    position = temp.indexOf(item);
            }
        }
        return new Pair<>(temp, position);
    }

    /**
     * Each category adds its header and then its non-null images, and index tracks the header's
     * flat position. Example: category A with two images and B with one give mImages [A, a1, a2,
     * B, b1], section positions 0 and 3, and mRawImages [a1, a2, b1]. Null categories and null
     * images take no position, and a null argument adds nothing.
     */
    protected void build(List<CarImageCategoryModel> images) {
        if (null == images) return;

        int index = 0;
        for (CarImageCategoryModel section : images) {
            if (null == section) continue;
            int sectionId = section.getCategoryId();
            String title = section.getCategoryName();
            section.setSectionPosition(index);
            mImages.add(section);
            index++;
            List<CarImageModel> items = section.getImages();
            if (null != items && items.size() > 0) {
                for (CarImageModel item : items) {
                    if (null == item) continue;
                    // Each image is stamped with its header's position, category id and category
                    // name, replacing whatever it carried, so the category lookups match on the
                    // header's id.
                    item.setSectionPosition(section.getSectionPosition());
                    item.setCategoryId(sectionId);
                    item.setCategoryName(title);
                    mImages.add(item);
                    mRawImages.add(item);
                    index++;
                }
            }
        }

    }

    public void clear() {
        if (mImages.size() > 0) {
            mImages.clear();
        }
        if (mRawImages.size() > 0) {
            mRawImages.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the model's index among the same-category images in mRawImages, compared with
     * equals; a model that is not found also returns 0.
     */
    public int calPosition(CarImageModel raw) {
        List<CarImageModel> temp = new ArrayList<>();
        for (CarImageModel image : mRawImages) {
            if (image.getCategoryId() == raw.getCategoryId()) {
                temp.add(image);
            }
        }
        for (int i = 0; i < temp.size(); i++) {
            CarImageModel data = temp.get(i);
            if (data.equals(raw)) {
                return i;
            }
        }
        return 0;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER) {
            return new HeaderHolder(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(R.layout.car_image_pinner, parent, false));
        } else {
            return new ChildHolder(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(R.layout.car_image_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final int type = getItemViewType(position);

        if (type == VIEW_TYPE_HEADER) {
            final CarImageCategoryModel header = (CarImageCategoryModel) mImages.get(position);
            HeaderHolder viewHolder = (HeaderHolder) holder;
            viewHolder.mTextCategory.setText(holder.itemView.getContext()
                    .getString(R.string.text_images_count_mask, header.text(), header.getCount()));
            // The more view is offered only when a category holds more than six images. INVISIBLE
            // rather than GONE keeps its space in the header layout.
            if (mEnableMore && header.getCount() > 6) {
                viewHolder.mViewMore.setVisibility(View.VISIBLE);
                viewHolder.mViewMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != mCarImageOnItemListener) {
                            mCarImageOnItemListener.onCategoryClicked(header);
                        }
                    }
                });
            } else {
                viewHolder.mViewMore.setVisibility(View.INVISIBLE);
            }
        } else if (type == VIEW_TYPE_NORMAL) {
            final CarImageModel image = (CarImageModel) mImages.get(position);
            ChildHolder viewHolder = (ChildHolder) holder;
            // The tile is resized before loading, so the fit() below scales the image to the
            // computed tile size.
            ensureMetrics(viewHolder.mImageView);
            String url = image.getMiddleUrl();
            RequestCreator requestCreator;
            Picasso picasso = Picasso.with(viewHolder.mContext);
            // A null or empty middle URL loads the placeholder directly instead of making a
            // network request.
            if (TextUtil.isEmpty(url)) {
                requestCreator = picasso.load(R.drawable.ic_place_holder_4_3_default)
                        .fit().centerCrop();
            } else {
                requestCreator = picasso.load(url).placeholder(R.drawable.ic_place_holder_4_3_default)
                        .error(R.drawable.ic_place_holder_4_3_default).fit().centerCrop();

            }
            // Tagging each request with the holder's context lets requests for that context be
            // paused or cancelled together by tag.
            requestCreator.tag(viewHolder.mContext)
                    .into(viewHolder.mImageView);
            // The position reported counts header rows, so a listener must resolve it through
            // getItem instead of indexing mRawImages.
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (null != mCarImageOnItemListener) {
                        mCarImageOnItemListener.onItemClickImageView(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return null == mImages ? 0 : mImages.size();
    }

    public Object getItem(int position) {
        // A position past the end gives null instead of throwing; a negative position still throws
        // from the list.
        return position < mImages.size() ? mImages.get(position) : null;
    }

    @Override
    public int getItemViewType(int position) {
        // Headers are detected through SectionHeader, while onBindViewHolder casts them to
        // CarImageCategoryModel, the only header type that build adds.
        return mImages.get(position) instanceof SectionHeader ? VIEW_TYPE_HEADER : VIEW_TYPE_NORMAL;
    }

    class HeaderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_category)
        TextView mTextCategory;
        @BindView(R.id.view_more)
        View mViewMore;


        Context mContext;

        public HeaderHolder(Context context, View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mContext = context;
        }
    }


    class ChildHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        ImageView mImageView;

        Context mContext;

        ChildHolder(Context context, View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mContext = context;
        }
    }

    /**
     * The tile is one third of the screen width less mPaddingAndSpacing, at a 4:3 width-to-height
     * ratio, truncated to ints. Example: a 1080 px screen with 60 px gives (1080 - 60) / 3 = 340
     * wide and 340 / 4 * 3 = 255 high.
     */
    private void ensureMetrics(View imageView) {
        int screenWidth = UiUtils.getScreenWidth(imageView.getContext());
        int avatarTileWidth = (int) ((screenWidth - mPaddingAndSpacing) / 3F);
        int avatarTileHeight = (int) (avatarTileWidth / 4F * 3);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // A view with no layout params yet gets a fresh MATCH_PARENT set, which serves only to
        // carry the computed width and height.
        if (null == layoutParams) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        layoutParams.width = avatarTileWidth;
        layoutParams.height = avatarTileHeight;
        imageView.setLayoutParams(layoutParams);
    }

    /**
     * The adapter checks for null before each callback, so setting a listener is optional.
     */
    public interface CarImageOnItemListener {
        void onCategoryClicked(CarImageCategoryModel header);

        void onItemClickImageView(int position);
    }
}
