/*
 * Supplies the seven tabs of a car series screen: titles come from a fixed string-resource array,
 * and fragments are built per position from one shared argument bundle. getFragmentForPosition
 * creates the fragment by class name, hands it the drawer helper and whatever listeners were
 * stored before that call, and caches it by position for obtain to return later. Listeners set
 * after a fragment is created do not reach that fragment, because injection happens only at
 * creation.
 */
package com.dorrorel.gcp.ui.car.adapter.tab;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseArray;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.mvp.fragment.keepcar.keepcarhome.CarSeriesKeepCarFragment;
import com.dorrorel.gcp.ui.car.fragment.CarSeriesCutPriceListFragment;
import com.dorrorel.gcp.ui.car.fragment.CarSeriesDealerFragment;
import com.dorrorel.gcp.ui.car.fragment.CarSeriesForumFragment;
import com.dorrorel.gcp.ui.car.fragment.CarSeriesNewsFragment;
import com.dorrorel.gcp.ui.car.fragment.CarSeriesParameterFragment;
import com.dorrorel.gcp.ui.car.fragment.CarSeriesSummary.CarSeriesSummaryFragment;
import com.dorrorel.gcp.ui.car.fragment.CarSeriesVideoListFragment;
import com.dorrorel.gcp.ui.util.DrawerLayoutHelper;
import com.dorrorel.gcp.ui.util.DrawerLayoutHelperInjector;

public class CarSeriesTabProvider implements FragmentProvider {
    /**
     * Order must match the switch cases 0 to 6 in getFragmentForPosition, because a position
     * indexes both; the array length is also the tab count.
     */
    private final int[] TITLE_RES = {
            R.string.text_title_of_summary, R.string.text_title_of_cut_price,
            R.string.text_title_of_car_dealer, R.string.text_title_of_up_keep,
            R.string.text_title_of_news, R.string.text_title_of_forum,
            R.string.text_title_of_video
    };
    private Activity activity;
    private int id;
    private String name;
    private DrawerLayoutHelper drawerLayoutHelper;
    private int stype;

    /**
     * Holds the last fragment created for each position; creating the same position again replaces
     * the entry.
     */
    private SparseArray<Fragment> array;

    private CarSeriesParameterFragment.OnShowGroupMulu mCarSeriesParameterListener;

    private CarSeriesSummaryFragment.CarSeriesListener mCarSeriesListener;
    private CarSeriesSummaryFragment.OnShowCityMenuObserver mCarSummaryObserver;
    private CarSeriesCutPriceListFragment.OnShowCityMenuObserver mCarCutPriceObserver;

    public CarSeriesTabProvider(Activity activity, int id,
                                String name, int stype,
                                DrawerLayoutHelper drawerLayoutHelper,
                                CarSeriesSummaryFragment.CarSeriesListener listener) {
        this.activity = activity;
        this.id = id;
        this.name = name;
        this.drawerLayoutHelper = drawerLayoutHelper;
        this.stype = stype;
        this.mCarSeriesListener = listener;
        this.array = new SparseArray<>();
    }

    public void setOnCarSeriesParameterListener(
            CarSeriesParameterFragment.OnShowGroupMulu mCarSeriesParameterListener) {
        this.mCarSeriesParameterListener = mCarSeriesParameterListener;
    }

    /**
     * Overloaded on parameter type; this one feeds the summary tab, the next one the cut price
     * tab, and both can be set.
     */
    public void setOnShowChooseCityObserver(
            CarSeriesSummaryFragment.OnShowCityMenuObserver observer) {
        this.mCarSummaryObserver = observer;
    }

    public void setOnShowChooseCityObserver(
            CarSeriesCutPriceListFragment.OnShowCityMenuObserver observer) {
        this.mCarCutPriceObserver = observer;
    }

    @Override
    public int getCount() {
        return TITLE_RES.length;
    }

    @Override
    public String getTitleForPosition(int position) {
        // A position outside 0 to 6 throws ArrayIndexOutOfBoundsException.
        return activity.getString(TITLE_RES[position]);
    }

    @Override
    public Fragment getFragmentForPosition(int position) {
        String fragmentName;
        // Every fragment receives series_id, series_name, position and stype; some cases add
        // further keys.
        Bundle args = new Bundle();
        args.putInt("series_id", id);
        args.putString("series_name", this.name);
        args.putInt("position", position);
        args.putInt("stype", stype);

        switch (position) {
            case 1:
                fragmentName = CarSeriesCutPriceListFragment.class.getName();
                // The cut price list receives the series id a second time under its own key,
                // together with arg_type 1.
                args.putInt("arg_type", 1);
                args.putInt("arg_car_series_id", id);
                break;
            case 2:
                fragmentName = CarSeriesDealerFragment.class.getName();
                break;
            case 3:
                fragmentName = CarSeriesKeepCarFragment.class.getName();
                args.putInt("_car_series_id", id);
                break;
            case 4:
                fragmentName = CarSeriesNewsFragment.class.getName();
                args.putInt("_car_series_id", id);
                break;
            case 5:
                fragmentName = CarSeriesForumFragment.class.getName();
                break;
            case 6:
                fragmentName = CarSeriesVideoListFragment.class.getName();
                break;
            // Position 0 and any unmatched value fall back to the summary fragment, so position 7
            // yields a summary fragment even though getTitleForPosition(7) would throw.
            case 0:
            default:
                fragmentName = CarSeriesSummaryFragment.class.getName();
                break;
        }
        // Fragment.instantiate creates the class by name and attaches args as the fragment's
        // arguments.
        Fragment fragment = Fragment.instantiate(activity, fragmentName, args);
        // Applies to any tab fragment that implements the injector interface, not only the cases
        // named above.
        if (fragment instanceof DrawerLayoutHelperInjector)
            ((DrawerLayoutHelperInjector) fragment).setDrawerLayoutHelper(drawerLayoutHelper);

        // Passes the listener fields as they are at this moment, which is null if the setter was
        // never called.
        if (fragment instanceof CarSeriesSummaryFragment)
            ((CarSeriesSummaryFragment) fragment).setCarSeriesListener(mCarSeriesListener);

        if (fragment instanceof CarSeriesSummaryFragment)
            ((CarSeriesSummaryFragment) fragment).setShowChooseCityMenuObserver(mCarSummaryObserver);

        if (fragment instanceof CarSeriesCutPriceListFragment)
            ((CarSeriesCutPriceListFragment) fragment)
                    .setShowChooseCityMenuObserver(mCarCutPriceObserver);

        // Caching lets TabSelector reach the live fragment later through obtain without creating a
        // new one.
        this.array.put(position, fragment);
        return fragment;
    }

    @Override
    public Fragment obtain(int position) {
        // Returns null for a position whose fragment has not been created yet.
        return array != null ? array.get(position) : null;
    }
}
