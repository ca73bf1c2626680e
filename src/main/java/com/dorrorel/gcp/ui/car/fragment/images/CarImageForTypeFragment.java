/*
 * Shows the images of one image category for a car or series as a grid, reusing
 * CarSeriesImageSummaryFragment with its header hidden and its menu off. Arguments from
 * ArgsBuilder give the show type, category, ids and colour. onCreate copies the colour fields and
 * picks the id to load, onViewCreated sets the title and calls load(), and buildUrl builds the
 * request. isIgnored returning true opts this screen out of the tracker library.
 */
package com.dorrorel.gcp.ui.car.fragment.images;

import android.os.Bundle;
import android.view.View;

import com.foolchen.lib.tracker.lifecycle.ITrackerIgnore;
import com.dorrorel.gcp.model.CarImageListModel;
import com.dorrorel.gcp.request.Apis;

public class CarImageForTypeFragment extends CarSeriesImageSummaryFragment
        implements ITrackerIgnore {

    public static final String EXTRA_SUB_SERIES_ID = "sub_series_id";
    public static final String EXTRA_COLOR_ID = "color_id";
    public static final String EXTRA_COLOR_NAME = "color_name";
    public static final String EXTRA_COLOR_RGB = "color_rgb";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to 1 when the key is missing; ArgsBuilder always stores 3.
        mShowType = getArguments().getInt("show_type", 1);
        mColorId = getArguments().getLong(EXTRA_COLOR_ID, 0);
        mColorName = getArguments().getString(EXTRA_COLOR_NAME);
        mColorRgb = getArguments().getString(EXTRA_COLOR_RGB);
        // When mCarId is not -2 the car id is loaded, otherwise the series id. The same test makes
        // buildUrl pass 1 or 2 as its second argument.
        if (mCarId != -2) {
            mLoadId = mCarId;
        } else {
            mLoadId = mSeriesId;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLayoutHeader.setVisibility(View.GONE);
        mTitleBar.setTitle(getArguments().getString("name"));
        mTitleBar.setMenuVisible(false);
        load();
    }

    @Override
    protected void fill(CarImageListModel data) {
        fillTypeGridView(data);
    }

    @Override
    protected String buildUrl() {
        // Worked through: with mImageType 3 and mCarId 500, the URL gets type "3", mode "2" and
        // load id 500, then "&offset=<mOffset>&limit=60". With type 7 it is replaced by the
        // whole-image URL with a page size of 30. With type 0 no paging is added.
        String url = String.format(Apis.CAR_IMAGE_URL, String.valueOf(mImageType), String.valueOf(mCarId == -2 ? 1 : 2), String.valueOf(mLoadId), mCityId, String.valueOf(mColorId));
        if (mImageType == 7) {
            url = String.format(Apis.CAR_IMAGE_WHOLE_URL, String.valueOf(mSeriesId), String.valueOf(mOffset), String.valueOf(30), String.valueOf(mCarId), mCityId);
        } else if (mImageType != 0) {
            url += "&offset=" + mOffset + "&limit=" + 60;
        }
        return url;
    }

    @Override
    public boolean isIgnored() {
        return true;
    }

    /**
     * build returns the builder's own Bundle, not a copy, so calls made after build still change
     * it.
     */
    public static class ArgsBuilder {

        private final Bundle args;


        public ArgsBuilder() {
            args = new Bundle();
            args.putInt("show_type", 3);
        }

        public ArgsBuilder categoryId(int id) {
            args.putInt("image_type", id);
            return this;
        }

        public ArgsBuilder categoryName(String name) {
            args.putString("name", name);
            return this;
        }

        /**
         * onViewCreated takes the title bar text from categoryName's "name" key, not from this
         * one.
         */
        public ArgsBuilder title(String name) {
            args.putString("series_name", name);
            return this;
        }

        public ArgsBuilder seriesId(int id) {
            args.putInt("series_id", id);
            return this;
        }

        public ArgsBuilder carId(int car) {
            args.putInt("car_id", car);
            return this;
        }

        public ArgsBuilder subSeriesId(int subSeriesId) {
            args.putInt(EXTRA_SUB_SERIES_ID, subSeriesId);
            return this;
        }

        /**
         * Stored as a long because onCreate reads it with getLong; a colour id put as an int would
         * read back as 0.
         */
        public ArgsBuilder colorId(long colorId) {
            args.putLong(EXTRA_COLOR_ID, colorId);
            return this;
        }

        public ArgsBuilder colorName(String colorName) {
            args.putString(EXTRA_COLOR_NAME, colorName);
            return this;
        }

        public ArgsBuilder colorRgb(String colorRgb) {
            args.putString(EXTRA_COLOR_RGB, colorRgb);
            return this;
        }

        public Bundle build() {
            return args;
        }
    }
}
