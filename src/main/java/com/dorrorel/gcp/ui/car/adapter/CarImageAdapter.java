/*
 * Flattens a list of image categories into one list of images for a grid, stamping each image with
 * its category's id and name so that images can be regrouped by category later. build appends into
 * the shared mImages list; update clears and rebuilds it, addData appends to it, and clear empties
 * it, and each of these then notifies the view. getView loads each image's middle-size URL with
 * Picasso into a tile that ensureMetrics sizes at 4:3, using one third of the screen width less
 * the padding given to setPaddingAndSpacing. getImagesForCategory turns the images that share a
 * chosen image's category into Image objects and also returns the chosen image's index within that
 * group.
 */
package com.dorrorel.gcp.ui.car.adapter;

import android.content.Context;
import android.support.v4.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.dorrorel.gcp.R;
import com.dorrorel.gcp.model.CarImageCategoryModel;
import com.dorrorel.gcp.model.CarImageModel;
import com.dorrorel.gcp.ui.car.data.Image;
import com.dorrorel.gcp.utils.TextUtil;
import com.dorrorel.gcp.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class CarImageAdapter extends BaseAdapter{

    /**
     * Total horizontal pixels subtracted from the screen width before it is split into three
     * columns; it stays 0 until setPaddingAndSpacing is called, and then each tile is a full third
     * of the screen.
     */
    protected int mPaddingAndSpacing;
    /**
     * Flat list in category order, built by build; getImages hands out this same list, so callers
     * see every later change to it.
     */
    protected final List<CarImageModel> mImages = new ArrayList<>();

    public CarImageAdapter(List<CarImageCategoryModel> imageCategoryModels) {
        build(imageCategoryModels);
    }

    /**
     * Appends without clearing, and changes the passed-in image models by setting their category
     * id and name. A null list adds nothing, and categories whose image list is null or empty are
     * skipped.
     */
    protected void build(List<CarImageCategoryModel> imageCategoryModels){
        if(imageCategoryModels != null){
            for (CarImageCategoryModel imageCategoryModel : imageCategoryModels) {
                int categoryId = imageCategoryModel.getCategoryId();
                String categoryName = imageCategoryModel.getCategoryName();
                List<CarImageModel> images = imageCategoryModel.getImages();
                if (null != images && images.size() > 0) {
                    for (CarImageModel carImage : images) {
                        carImage.setCategoryId(categoryId);
                        carImage.setCategoryName(categoryName);
                        mImages.add(carImage);
                    }
                }
            }
        }
    }

    public void update(List<CarImageCategoryModel> imageCategoryModels) {
        // Clearing before build makes update a full replacement, whereas addData keeps the old
        // images and appends, so passing the same categories to addData twice lists them twice.
        if (mImages.size() > 0) {
            mImages.clear();
        }
        build(imageCategoryModels);
        notifyDataSetChanged();
    }

    public void addData(List<CarImageCategoryModel> imageCategoryModels){
        build(imageCategoryModels);
        notifyDataSetChanged();
    }

    public void clear() {
        if (mImages.size() > 0) {
            mImages.clear();
        }
        notifyDataSetChanged();
    }

    public List<CarImageModel> getImages() {
        return mImages;
    }

    /**
     * Collects, in list order, every image whose category id equals the given one's. For example,
     * if the categories in mImages are [1,2,1,1] and the given image is the third entry, the group
     * holds entries 1, 3 and 4, and the returned position is 1; if no entry is equal, the position
     * stays 0.
     */
    public Pair<List<Image>, Integer> getImagesForCategory(CarImageModel imageModel) {
        int categoryId = imageModel.getCategoryId();
        ArrayList<Image> images = new ArrayList<>();
        int position = 0;
        for (CarImageModel carImage : mImages) {
            if(carImage.getCategoryId() == categoryId){
                Image image = new Image(carImage.getId(),
                        carImage.getImageTitle(),
                        carImage.getDescription(),
                        carImage.getSmallUrl(),
                        carImage.getMiddleUrl(),
                        carImage.getLargeUrl(),
                        carImage.getCarId(),
                        carImage.getYear(),
                        carImage.getSeriesName(),
                        carImage.getLowestPrice(),
                        carImage.getCutPrice(),
                        carImage.getCarName()
                        );
                images.add(image);
                // The match uses equals, and if several entries are equal, the last one sets the
                // position.
                if (imageModel.equals(carImage)) {
                    position = images.indexOf(image);
                }
            }
        }
        return new Pair<>(images, position);
    }

    public void setPaddingAndSpacing(int spacing) {
        this.mPaddingAndSpacing = spacing;
    }

    @Override
    public int getCount() {
        return mImages.size();
    }

    @Override
    public CarImageModel getItem(int position) {
        // Returns null for positions at or past the end, so getItemId only works for positions
        // inside the list.
        return position < mImages.size() ? mImages.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        final Context context = parent.getContext();
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.car_image_item, parent, false);
            // The view stores itself as its tag, so the reuse branch reads the recycled view back
            // from that tag.
            view.setTag(view);
        } else {
            view = (View) convertView.getTag();
        }

        ImageView imageView = (ImageView) view;
        // Sizing runs on every bind, so a recycled tile picks up a padding value set after it was
        // first created.
        ensureMetrics(imageView);
        CarImageModel item = getItem(position);
        String imgUrl = item.getMiddleUrl();
        Picasso picasso = Picasso.with(context);
        RequestCreator requestCreator;
        // An empty URL loads the placeholder directly; otherwise the placeholder is shown while
        // loading and again if the load fails.
        if (TextUtil.isEmpty(imgUrl))
            requestCreator = picasso.load(R.drawable.ic_place_holder_4_3_default).centerCrop().fit();
        else
            requestCreator = picasso.load(imgUrl)
                    .placeholder(R.drawable.ic_place_holder_4_3_default)
                    .error(R.drawable.ic_place_holder_4_3_default)
                    .centerCrop()
                    .fit();
        // Tagging the request with the context groups every tile's request under one Picasso tag,
        // which can then be paused or cancelled together.
        requestCreator.tag(context).into(imageView);
        return view;
    }

    protected void ensureMetrics(ImageView imageView) {
        int screenWidth = UiUtils.getScreenWidth(imageView.getContext());
        // Example: a 1080 px screen with 30 px of padding gives (1080-30)/3 = 350 px of width; the
        // height is 350/4*3 = 262.5, truncated to 262.
        int width = (int) ((screenWidth - mPaddingAndSpacing) / 3.0f);
        int height = (int) (width / 4.0f * 3);

        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // A view that has not been attached may have no layout params; fresh MATCH_PARENT params
        // are created and then overwritten with the computed size.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        layoutParams.width = width;
        layoutParams.height = height;
        imageView.setLayoutParams(layoutParams);
    }
}
