/*
 * Builds one pager tab per category, each a CarImageDetailSingleFragment that receives the type,
 * id, color and city values set through the chained setters. Only the tab whose category id equals
 * the configured categoryId gets the preset start position and image list; the other tabs start at
 * 0 with no images. categories must be set before the pager asks for the count, titles or items,
 * because mCategories is read without a null check.
 */
package com.dorrorel.gcp.ui.car.adapter.images;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.dorrorel.gcp.ui.car.data.Category;
import com.dorrorel.gcp.ui.car.data.Image;
import com.dorrorel.gcp.ui.car.fragment.images.CarImageDetailSingleFragment;
import com.dorrorel.gcp.widget.vp.NavAdapter;

import java.util.List;

public class CarImageDetailTabAdapter extends NavAdapter {

    private int  mType;
    private long mId;
    private long mColorId;
    private long mCityId;
    private long mCategoryId;
    /**
     * Start index, used only by the tab that matches mCategoryId.
     */
    private int  mPosition;

    private List<Category> mCategories;
    /**
     * Preloaded images, passed only to the tab that matches mCategoryId.
     */
    private List<Image>    mImages;

    public CarImageDetailTabAdapter(FragmentManager fm) {
        super(fm);
    }

    public CarImageDetailTabAdapter type(int type) {
        mType = type;
        return this;
    }

    public CarImageDetailTabAdapter id(long id) {
        mId = id;
        return this;
    }

    public CarImageDetailTabAdapter colorId(long colorId) {
        mColorId = colorId;
        return this;
    }

    public CarImageDetailTabAdapter cityId(long cityId) {
        mCityId = cityId;
        return this;
    }

    public CarImageDetailTabAdapter categoryId(long categoryId) {
        mCategoryId = categoryId;
        return this;
    }

    public CarImageDetailTabAdapter position(int position) {
        mPosition = position;
        return this;
    }

    public CarImageDetailTabAdapter categories(List<Category> categories) {
        mCategories = categories;
        return this;
    }

    public CarImageDetailTabAdapter images(List<Image> images) {
        mImages = images;
        return this;
    }

    @Override
    public Fragment getItem(int position) {
        long categoryId = getCategory(position).getId();
        // For example, with mCategoryId 7, the tab for category 7 opens at mPosition with mImages,
        // while the tab for category 8 opens at 0 with null.
        boolean initializing = categoryId == mCategoryId;
        return CarImageDetailSingleFragment.newInstance(mType, mId, mColorId, mCityId, categoryId,
                initializing ? mPosition : 0, initializing ? mImages : null);
    }

    @Override
    public int getCount() {
        return mCategories.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getCategory(position).getBrief();
    }

    public Category getCategory(int position) {
        return mCategories.get(position);
    }

    /**
     * Sets the count on every category whose id matches, and an unmatched id changes nothing. The
     * adapter is not notified here.
     */
    public void adjustCount(long categoryId, int value) {
        for (Category category : mCategories) {
            if (categoryId == category.getId()) {
                category.setCount(value);
            }
        }
    }
}
