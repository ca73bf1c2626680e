/*
 * A pager of image fragments that appears endless. With more than one image it reports 1000 pages
 * and maps each page to an image through getRealIndex, with page 500 showing image 0. A single
 * image gives one page. Every fragment created is stored in mMap under ImageFragment.TAG plus ":"
 * plus its URL, so getCurrentFragment can look it up. getItemPosition returns POSITION_NONE, so
 * notifyDataSetChanged makes the pager rebuild every page.
 */
package com.dorrorel.gcp.ui.adapter;

import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v13.app.FragmentStatePagerAdapter;

import com.dorrorel.gcp.model.ImageModel;
import com.dorrorel.gcp.ui.fragment.ImageFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImageListAdapter extends FragmentStatePagerAdapter implements Serializable {

    public static final String TAG = ImageListAdapter.class.getSimpleName();

    private int TOTAL_COUNT = 1000;
    /**
     * Callers start the pager at this page, 500, so the user can swipe about 500 pages either way.
     */
    private int MID_COUNT = TOTAL_COUNT / 2; // 循环滑动的中间位置

    /**
     * The caller's list is kept by reference, and update clears and refills it in place.
     */
    private List<ImageModel> mAlImage;

    /**
     * Keyed by URL, so two images with the same URL share one entry and the later fragment
     * replaces the earlier.
     */
    private HashMap<String,ImageFragment> mMap;

    public ImageListAdapter(FragmentManager fm, List<ImageModel> alImage) {
        super(fm);
        mAlImage = alImage;
        mMap = new HashMap<>();
    }

    public void update(List<ImageModel> alImage) {
        // An empty or null update clears the images but leaves mMap as it was.
        if (alImage == null || alImage.size() <= 0) {
            if (mAlImage != null) {
                mAlImage.clear();
            }
            notifyDataSetChanged();
            return;
        }
        if (mAlImage == null) {
            mAlImage = new ArrayList<>();
        } else {
            mAlImage.clear();
        }
        mAlImage.addAll(alImage);
        if (mMap == null) {
            mMap = new HashMap<>();
        } else {
            mMap.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public ImageFragment getItem(int position) {
        int index = position;
        // With a single image the pager has one page, so the position is already the index.
        if (mAlImage.size() > 1) {
            index = getRealIndex(index);
        }
        ImageModel imageData = mAlImage.get(index);
        String imageUrl = imageData.getImgUrl();
        String key = ImageFragment.TAG + ":" + imageUrl;
        Bundle bundle = new Bundle();
        bundle.putSerializable("image_data", imageData);
        // The fragment receives the real image index, not the pager position, together with the
        // model and its advert flag.
        bundle.putInt("position", index);
        bundle.putBoolean("advert", imageData.isAd());
        ImageFragment fragment = ImageFragment.newInstance(bundle);
        mMap.put(key, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        if (mAlImage == null || mAlImage.size() == 0) {
            return 0;
        } else {
            if (mAlImage.size() == 1) {
                return mAlImage.size();
            } else {
                return TOTAL_COUNT;
            }
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every fragment as gone makes the pager drop and recreate all pages after a
        // data change.
        return POSITION_NONE;
    }

    /**
     * 获取重复使用之前实际对应的图片的下标
     *
     * @param position
     * @return
     */
    public int getRealIndex(int position) {
        // Pages counting back from MID_COUNT wrap from the end of the list. With 3 images, 500
        // gives 0, 501 gives 1 and 503 gives 0, while 499 gives 3 - 1 = 2 and 498 gives 3 - 2 = 1.
        int index;
        if (position < MID_COUNT) {
            index = mAlImage.size() - Math.abs(position - MID_COUNT) % mAlImage.size();
        } else {
            index = position - MID_COUNT;
        }
        // This folds the below-middle case where the distance is a multiple of the size: for 497
        // with 3 images, 3 - 0 = 3 becomes 0 here.
        index %= mAlImage.size();
        return index;
    }

    /**
     * 中间位置
     *
     * @return
     */
    public int getMidCount() {
        // Page 500 maps to image 0, which makes it the natural starting page.
        return MID_COUNT;
    }

    /**
     * 实际页数
     *
     * @return
     */
    public int getRealCount() {
        // This is the number of distinct images, unlike getCount, which reports 1000 when there
        // are several.
        return mAlImage == null ? 0 : mAlImage.size();
    }

    /**
     * 按key获取Fragment
     *
     * @param key
     * @return
     */
    public ImageFragment getCurrentFragment(String key){
        // Returns null when no fragment was created for that key, or after update cleared the map.
        return mMap.get(key);
    }
}
