/*
 * Supplies the nine car-class tabs for a FragmentProvider-driven pager. Titles come from string
 * resources in TITLE_RES order, and every page is a CarBrandAttentionItemFragment told which class
 * to show through an int "type" argument. Each fragment it creates is remembered by position, so
 * obtain can return the latest instance later.
 */
package com.dorrorel.gcp.ui.brand.tab;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseArray;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.ui.brand.salesvolume.CarBrandAttentionItemFragment;
import com.dorrorel.gcp.ui.car.adapter.tab.FragmentProvider;

public class CarAttentionTabProvider implements FragmentProvider {
    /**
     * Order matches the switch in getFragmentForPosition, and getCount returns this length.
     */
    private static final int[] TITLE_RES = new int[]{
            R.string.text_car_attention_suv,
            R.string.text_car_attention_small, R.string.text_car_attention_midsize,
            R.string.text_car_attention_large, R.string.text_car_attention_mpv,
            R.string.text_car_attention_minitype, R.string.text_car_attention_luxury,
            R.string.text_car_attention_minicar, R.string.text_car_attention_sportscar
    };

    /**
     * Used both to resolve title strings and as the Context for creating fragments.
     */
    private Activity activity;
    private SparseArray<Fragment> array;

    public CarAttentionTabProvider(Activity activity) {
        this.activity = activity;
        this.array = new SparseArray<>();
    }

    @Override
    public int getCount() {
        return TITLE_RES.length;
    }

    @Override
    public String getTitleForPosition(int position) {
        // A position outside 0 to 8 throws ArrayIndexOutOfBoundsException from the array access.
        return activity.getString(TITLE_RES[position]);
    }

    @Override
    public Fragment getFragmentForPosition(int position) {
        String className = null;
        Bundle args = new Bundle();
        // The type argument is position plus two, so position 3 gives type 5. Because default
        // shares case 0, any other position gets type 2.
        switch (position){
            default:
            case 0:
                className = CarBrandAttentionItemFragment.class.getName();
                args.putInt("type", 2);
                break;
            case 1:
                className = CarBrandAttentionItemFragment.class.getName();
                args.putInt("type", 3);
                break;
            case 2:
                className = CarBrandAttentionItemFragment.class.getName();
                args.putInt("type", 4);
                break;
            case 3:
                className = CarBrandAttentionItemFragment.class.getName();
                args.putInt("type", 5);
                break;
            case 4:
                className = CarBrandAttentionItemFragment.class.getName();
                args.putInt("type", 6);
                break;
            case 5:
                className = CarBrandAttentionItemFragment.class.getName();
                args.putInt("type", 7);
                break;
            case 6:
                className = CarBrandAttentionItemFragment.class.getName();
                args.putInt("type", 8);
                break;
            case 7:
                className = CarBrandAttentionItemFragment.class.getName();
                args.putInt("type", 9);
                break;
            case 8:
                className = CarBrandAttentionItemFragment.class.getName();
                args.putInt("type", 10);
                break;
        }
        // Fragment.instantiate creates the class by reflection and attaches args as its arguments.
        Fragment instantiate = Fragment.instantiate(activity, className, args);
        // A repeated call for the same position replaces the cached instance with the new one.
        array.put(position, instantiate);
        return instantiate;
    }

    @Override
    public Fragment obtain(int position) {
        // Returns null for a position that has not been created yet.
        return array != null ? array.get(position) : null;
    }
}
