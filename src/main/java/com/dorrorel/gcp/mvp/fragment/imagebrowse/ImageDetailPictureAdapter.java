/*
 * Keeps its own list of images and builds one detail fragment per image, plus the placeholder
 * fragment that the base adapter appends after the last image. update replaces the list and addAll
 * appends to it; both call notifyDataSetChanged, which lets the linked pager recompute its
 * load-more trigger.
 */
package com.dorrorel.gcp.mvp.fragment.imagebrowse;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.dorrorel.gcp.ui.car.data.Image;
import com.dorrorel.gcp.ui.car.fragment.images.CarImageDetailPictureFragment;
import com.dorrorel.gcp.ui.car.fragment.images.CarImageDetailPlaceHolderFragment;
import com.dorrorel.gcp.widget.vp.PlaceHolder;

import java.util.ArrayList;
import java.util.List;

public class ImageDetailPictureAdapter extends ImageBrowseViewPager.AddableAdapter {
    private final List<Image> mImages;

    public ImageDetailPictureAdapter(FragmentManager fm, List<Image> images) {
        super(fm);
        mImages = new ArrayList<>();
        // A null list is treated as empty, both here and in update.
        if (images != null) {
            mImages.addAll(images);
        }
    }

    public void update(List<Image> images) {
        mImages.clear();
        if (images != null) {
            mImages.addAll(images);
        }
        notifyDataSetChanged();
    }

    public void addAll(List<Image> images) {
        // No null check here, so a non-null list is required.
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
     * Returns null for any index outside the image list, including the placeholder's index.
     */
    public Image get(int position) {
        if (position >= 0 && position < mImages.size())
            return mImages.get(position);
        else
            return null;
    }
}
