/*
 * Creates the brand-choosing slide fragment once and reuses it. The first createIfNecessary call
 * instantiates SlideCarBrandFragment and gives it the drawer helper and the choose listener. Each
 * later call calls update on the same instance. isDrawerOpened asks that fragment and returns
 * false before it exists.
 */
package com.dorrorel.gcp.ui.car.adapter.slide;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.dorrorel.gcp.ui.car.fragment.SlideCarBrandFragment;
import com.dorrorel.gcp.ui.car.fragment.SlideCarListGroupByDisplacementFragment;
import com.dorrorel.gcp.ui.util.DrawerLayoutHelper;

public class CarBrandSlideCreator implements SlideCreator {
    private Context                       context;
    private SlideCarBrandFragment         fragment;
    private DrawerLayoutHelper            helper;

    private SlideCarListGroupByDisplacementFragment.ChooseListener chooseListener;

    public CarBrandSlideCreator(Context context, DrawerLayoutHelper helper,
                                SlideCarListGroupByDisplacementFragment.ChooseListener chooseListener) {
        this.context = context;
        this.helper = helper;
        this.chooseListener = chooseListener;
    }

    @Override
    public SlideCarBrandFragment createIfNecessary() {
        // The helper and listener are attached only here, so repeated calls just refresh the kept
        // instance.
        if (null == fragment) {
            fragment = (SlideCarBrandFragment)
                    Fragment.instantiate(context, SlideCarBrandFragment.class.getName());
            fragment.setDrawerLayoutHelper(helper);
            fragment.setChooseListener(chooseListener);
        } else {
            fragment.update();
        }
        return fragment;
    }

    public boolean isDrawerOpened() {
        return null != fragment && fragment.isDrawerOpened();
    }
}
