/*
 * Supplies the tabs of a car detail pager: a title per position and a new fragment per position,
 * all built with the same car arguments. Position 1 gives the image summary, 2 the cut-price list,
 * 3 the parameters, and 0 or any other value the summary. Each fragment created is stored by
 * position, so obtain can later return the last instance for that slot. The listener, rise image
 * and compare container must be set before the summary fragment is created, because they are
 * handed over only at creation.
 */
package com.dorrorel.gcp.ui.car.adapter.tab;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.os.Bundle;
import android.util.SparseArray;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.ui.car.fragment.CarFragment;
import com.dorrorel.gcp.ui.car.fragment.CarImageSummaryFragment;
import com.dorrorel.gcp.ui.car.fragment.CarParameterFragment;
import com.dorrorel.gcp.ui.car.fragment.CarSeriesCutPriceListFragment;
import com.dorrorel.gcp.ui.car.fragment.CarSummaryFragment;
import com.dorrorel.gcp.ui.car.listener.CarMainListener;
import com.dorrorel.gcp.ui.util.DrawerLayoutHelper;
import com.dorrorel.gcp.ui.util.DrawerLayoutHelperInjector;

public class CarTabProvider implements FragmentProvider {

    /**
     * The order here matches the switch in getFragmentForPosition; getCount is its length, 4.
     */
    private static final int[] TITLE_RES = {
            R.string.text_title_of_summary,
            R.string.text_title_of_car_image,
            R.string.text_title_of_cut_price,
            R.string.text_title_of_car_parameter,
    };

    private Activity activity;

    private int seriesId;
    private int id;
    private String name;
    private int fromType;
    private String price;
    private String image;
    private DrawerLayoutHelper drawerLayoutHelper;
    private CarMainListener mCarMainListener;
    private ImageView mImageNumberRise;
    private FrameLayout mFrameCompareContainer;
    private SparseArray<Fragment> array;

    public CarTabProvider(Activity activity, int seriesId, int id, String name, int fromType, String price, String image, DrawerLayoutHelper drawerLayoutHelper) {
        this.activity = activity;
        this.seriesId = seriesId;
        this.id = id;
        this.name = name;
        this.fromType = fromType;
        this.price = price;
        this.image = image;
        this.drawerLayoutHelper = drawerLayoutHelper;
        array = new SparseArray<>();
    }

    public void setCarMainListener(CarMainListener carMainListener) {
        mCarMainListener = carMainListener;
    }

    public void setImageNumberRise(ImageView imageNumberRise) {
        mImageNumberRise = imageNumberRise;
    }

    public void setFrameCompareContainer(FrameLayout frameCompareContainer) {
        mFrameCompareContainer = frameCompareContainer;
    }

    @Override
    public int getCount() {
        return TITLE_RES.length;
    }

    @Override
    public String getTitleForPosition(int position) {
        // A position outside 0 to 3 throws ArrayIndexOutOfBoundsException.
        return activity.getString(TITLE_RES[position]);
    }

    @Override
    public Fragment getFragmentForPosition(int position) {
        final Bundle args = new Bundle();
        args.putInt(CarFragment.EXTRA_SERIES_ID, seriesId);
        args.putInt(CarFragment.EXTRA_CAR_ID, id);
        args.putString(CarFragment.EXTRA_CAR_NAME, name);
        // Every tab receives its own position along with the shared car arguments.
        args.putInt(CarFragment.EXTRA_POSITION, position);
        args.putString(CarFragment.EXTRA_PRICE, price);
        args.putString(CarFragment.EXTRA_IMAGE, image);
        String className;

        switch (position) {
            case 1:
                className = CarImageSummaryFragment.class.getName();
                break;
            case 2:
                className = CarSeriesCutPriceListFragment.class.getName();
                args.putInt("arg_type", 2);
                // When fromType equals the collected-car value, 1, the cut-price tab gets no
                // series id; the car id is passed in every case.
                if (fromType != CarFragment.VALUE_FROM_TYPE_MY_COLLECTC_AR) {
                    args.putInt("arg_car_series_id", seriesId);
                }
                args.putInt("arg_car_id", id);
                break;
            case 3:
                className = CarParameterFragment.class.getName();
                break;
            case 0:
            default:
                className = CarSummaryFragment.class.getName();
                break;
        }

        Fragment fragment = Fragment.instantiate(activity, className, args);

        // Any fragment that accepts a drawer helper gets the one passed to this provider.
        if (fragment instanceof DrawerLayoutHelperInjector) {
            ((DrawerLayoutHelperInjector) fragment).setDrawerLayoutHelper(drawerLayoutHelper);
        }

        // Only the summary fragment receives the listener and the two views; any null set earlier
        // is passed on as null.
        if (fragment instanceof CarSummaryFragment) {
            CarSummaryFragment carSummaryFragment = (CarSummaryFragment) fragment;
            carSummaryFragment.setCarMainListener(mCarMainListener);
            carSummaryFragment.setImageNumberRise(mImageNumberRise);
            carSummaryFragment.setFrameCompareContainer(mFrameCompareContainer);
        }

        // put replaces an earlier fragment at this position, so obtain returns the newest one.
        array.put(position, fragment);

        return fragment;
    }


    @Override
    public Fragment obtain(int position) {
        if (array != null) {
            return array.get(position);
        }
        return null;
    }

}
