/*
 * Supplies pages for an AddableViewPager from its own copy of an image list. Each position builds
 * a CarImageDetailPictureFragment from that image and its large URL, and a separate placeholder
 * fragment comes from getPlaceHolderFragment. The list is copied at construction and replaced or
 * extended by update and addAll, both of which call notifyDataSetChanged so the pager rebuilds its
 * pages.
 */
package com.dorrorel.gcp.ui.car.adapter.images;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.dorrorel.gcp.ui.car.data.Image;
import com.dorrorel.gcp.ui.car.fragment.images.CarImageDetailPictureFragment;
import com.dorrorel.gcp.ui.car.fragment.images.CarImageDetailPlaceHolderFragment;
import com.dorrorel.gcp.widget.vp.AddableViewPager;
import com.dorrorel.gcp.widget.vp.PlaceHolder;

import java.util.ArrayList;
import java.util.List;

public class CarImageDetailPictureAdapter extends AddableViewPager.AddableAdapter {

    private final List<Image> mImages = new ArrayList<>();

    public CarImageDetailPictureAdapter(FragmentManager fm, List<Image> images) {
        super(fm);
        if (null != images) {
            mImages.addAll(images);
        }
    }

    public void update(List<Image> images) {
        mImages.clear();
        if (null != images) {
            mImages.addAll(images);
        }
        notifyDataSetChanged();
    }

    /**
     * Unlike the constructor and update, there is no null check here, so passing null throws
     * NullPointerException from ArrayList.addAll.
     */
    public void addAll(List<Image> images) {
        mImages.addAll(images);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getFragment(int position) {
        Image image = mImages.get(position);
        return CarImageDetailPictureFragment.newInstance(position, image.getLargeUrl(), image);
    }

    @Override
    public PlaceHolder getPlaceHolderFragment() {
        return CarImageDetailPlaceHolderFragment.newInstance();
    }

    @Override
    public int getItemCount() {
        return mImages.size();
    }

    /**
     * Returns null for any position outside 0 to size minus one, such as -1 or size, where
     * getFragment would throw.
     */
    public Image get(int position) {
        if (position >= 0 && position < mImages.size()) {
            return mImages.get(position);
        }
        return null;
    }
}
