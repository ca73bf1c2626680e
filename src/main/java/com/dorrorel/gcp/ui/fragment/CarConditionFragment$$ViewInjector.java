/*
 * Binds the views of CarConditionFragment's layout to its fields and routes their taps to its
 * handler methods through ButterKnife's Injector contract. inject finds each view by resource id
 * through the Finder, casts it to the field's type and stores it on the target. For the eight
 * grids and the two buttons it also attaches a listener that calls back into the fragment. reset
 * later drops those field references, so inject must run before the fragment reads any of these
 * fields and reset only once it is done with them.
 */
package com.dorrorel.gcp.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrorel.gcp.R;

/**
 * T is bounded by the fragment type so that inject and reset can write its fields and call its
 * handlers directly, which needs those members to be visible from package
 * com.dorrorel.gcp.ui.fragment.
 */
public class CarConditionFragment$$ViewInjector<T extends com.dorrorel.gcp.ui.fragment.CarConditionFragment>
        implements ButterKnife.Injector<T> {
    /**
     * Each view comes from findRequiredView, which throws when the id is absent from source, and
     * then goes through castView, which throws when the view is not of the field's type. The
     * quoted description names the field, and the handler where there is one, in those errors.
     * Because every lookup is required, one missing id fails the whole injection at that point,
     * and the fields bound before it stay set.
     */
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, and each listener is attached to the view just
        // found, so a listener's setup must stay directly after its own lookup.
        View view;
        view = finder.findRequiredView(source, R.id.double_seek_view, "field 'mConditionDoubleSeekView'");
        target.mConditionDoubleSeekView = finder.castView(view, R.id.double_seek_view, "field 'mConditionDoubleSeekView'");
        view = finder.findRequiredView(source, R.id.text_condition_price_value, "field 'mTextPriceValue'");
        target.mTextPriceValue = finder.castView(view, R.id.text_condition_price_value, "field 'mTextPriceValue'");
        // The description names both the field and the handler because this one view serves both,
        // while castView's description names only the field.
        view = finder.findRequiredView(source, R.id.grid_level, "field 'mGridLevel' and method 'itemClickSelectLevel'");
        target.mGridLevel = finder.castView(view, R.id.grid_level, "field 'mGridLevel'");
        ((android.widget.AdapterView<?>) view).setOnItemClickListener(
                new android.widget.AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(android.widget.AdapterView<?> p0, android.view.View p1, int p2, long p3
                    ) {
                        // Only the tapped item view and its position reach the fragment, and the
                        // parent and row id are dropped; tapping the third cell, for example,
                        // calls itemClickSelectLevel(cell, 2).
                        target.itemClickSelectLevel(p1,p2);
                    }
                });
        // The country grid, and the power, energy, structure, transmission, drive and seat grids
        // after it, repeat the level grid's pattern, each calling its own itemClickSelect handler
        // with the item view and position.
        view = finder.findRequiredView(source, R.id.grid_country, "field 'mGridCountry' and method 'itemClickSelectCountry'");
        target.mGridCountry = finder.castView(view, R.id.grid_country, "field 'mGridCountry'");
        ((android.widget.AdapterView<?>) view).setOnItemClickListener(
                new android.widget.AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(android.widget.AdapterView<?> p0, android.view.View p1, int p2, long p3
                    ) {
                        target.itemClickSelectCountry(p1,p2);
                    }
                });
        view = finder.findRequiredView(source, R.id.grid_power, "field 'mGridPower' and method 'itemClickSelectPower'");
        target.mGridPower = finder.castView(view, R.id.grid_power, "field 'mGridPower'");
        ((android.widget.AdapterView<?>) view).setOnItemClickListener(
                new android.widget.AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(android.widget.AdapterView<?> p0, android.view.View p1, int p2, long p3
                    ) {
                        target.itemClickSelectPower(p1,p2);
                    }
                });
        view = finder.findRequiredView(source, R.id.grid_energy, "field 'mGridEnergy' and method 'itemClickSelectEnergy'");
        target.mGridEnergy = finder.castView(view, R.id.grid_energy, "field 'mGridEnergy'");
        ((android.widget.AdapterView<?>) view).setOnItemClickListener(
                new android.widget.AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(android.widget.AdapterView<?> p0, android.view.View p1, int p2, long p3
                    ) {
                        target.itemClickSelectEnergy(p1,p2);
                    }
                });
        view = finder.findRequiredView(source, R.id.grid_structure, "field 'mGridStructure' and method 'itemClickSelectStructure'");
        target.mGridStructure = finder.castView(view, R.id.grid_structure, "field 'mGridStructure'");
        ((android.widget.AdapterView<?>) view).setOnItemClickListener(
                new android.widget.AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(android.widget.AdapterView<?> p0, android.view.View p1, int p2, long p3
                    ) {
                        target.itemClickSelectStructure(p1,p2);
                    }
                });
        view = finder.findRequiredView(source, R.id.grid_transmission, "field 'mGridTransmission' and method 'itemClickSelectTransmission'");
        target.mGridTransmission = finder.castView(view, R.id.grid_transmission, "field 'mGridTransmission'");
        ((android.widget.AdapterView<?>) view).setOnItemClickListener(
                new android.widget.AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(android.widget.AdapterView<?> p0, android.view.View p1, int p2, long p3
                    ) {
                        target.itemClickSelectTransmission(p1,p2);
                    }
                });
        view = finder.findRequiredView(source, R.id.grid_drive, "field 'mGridDrive' and method 'itemClickSelectDrive'");
        target.mGridDrive = finder.castView(view, R.id.grid_drive, "field 'mGridDrive'");
        ((android.widget.AdapterView<?>) view).setOnItemClickListener(
                new android.widget.AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(android.widget.AdapterView<?> p0, android.view.View p1, int p2, long p3
                    ) {
                        target.itemClickSelectDrive(p1,p2);
                    }
                });
        // The seat grid is the last of the eight grids wired with an item-click listener.
        view = finder.findRequiredView(source, R.id.grid_seat, "field 'mGridSeat' and method 'itemClickSelectSeat'");
        target.mGridSeat = finder.castView(view, R.id.grid_seat, "field 'mGridSeat'");
        ((android.widget.AdapterView<?>) view).setOnItemClickListener(
                new android.widget.AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(android.widget.AdapterView<?> p0, android.view.View p1, int p2, long p3
                    ) {
                        target.itemClickSelectSeat(p1,p2);
                    }
                });
        // The reset button is both stored and wired, and because clickReset takes no arguments the
        // clicked view p0 is discarded.
        view = finder.findRequiredView(source, R.id.btn_reset, "field 'mBtnReset' and method 'clickReset'");
        target.mBtnReset = finder.castView(view, R.id.btn_reset, "field 'mBtnReset'");
        // ButterKnife's DebouncingOnClickListener ignores a click that arrives before clicks are
        // re-enabled after the previous one, so a rapid double tap on reset or search runs the
        // handler once.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(android.view.View p0) {
                        target.clickReset();
                    }
                });
        // The field is mBtnSearch but the handler is clickExamine, and both names must match the
        // fragment's members exactly, so renaming either there needs the same change here.
        view = finder.findRequiredView(source, R.id.btn_search, "field 'mBtnSearch' and method 'clickExamine'");
        target.mBtnSearch = finder.castView(view, R.id.btn_search, "field 'mBtnSearch'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(android.view.View p0) {
                        target.clickExamine();
                    }
                });
        // The scroll container is only stored, with no listener attached.
        view = finder.findRequiredView(source, R.id.scroll_condition, "field 'mScrollView'");
        target.mScrollView = finder.castView(view, R.id.scroll_condition, "field 'mScrollView'");
        // The twenty-four config buttons, ids condition_config_btn_item1 to
        // condition_config_btn_item24, are bound in numeric order, and this class attaches no
        // listeners to them.
        view = finder.findRequiredView(source, R.id.condition_config_btn_item1, "field 'mBtnConfig1'");
        target.mBtnConfig1 = finder.castView(view, R.id.condition_config_btn_item1, "field 'mBtnConfig1'");
        view = finder.findRequiredView(source, R.id.condition_config_btn_item2, "field 'mBtnConfig2'");
        target.mBtnConfig2 = finder.castView(view, R.id.condition_config_btn_item2, "field 'mBtnConfig2'");
        view = finder.findRequiredView(source, R.id.condition_config_btn_item3, "field 'mBtnConfig3'");
        target.mBtnConfig3 = finder.castView(view, R.id.condition_config_btn_item3, "field 'mBtnConfig3'");
        view = finder.findRequiredView(source, R.id.condition_config_btn_item4, "field 'mBtnConfig4'");
        target.mBtnConfig4 = finder.castView(view, R.id.condition_config_btn_item4, "field 'mBtnConfig4'");
        view = finder.findRequiredView(source, R.id.condition_config_btn_item5, "field 'mBtnConfig5'");
        target.mBtnConfig5 = finder.castView(view, R.id.condition_config_btn_item5, "field 'mBtnConfig5'");
        view = finder.findRequiredView(source, R.id.condition_config_btn_item6, "field 'mBtnConfig6'");
        target.mBtnConfig6 = finder.castView(view, R.id.condition_config_btn_item6, "field 'mBtnConfig6'");
        view = finder.findRequiredView(source, R.id.condition_config_btn_item7, "field 'mBtnConfig7'");
        target.mBtnConfig7 = finder.castView(view, R.id.condition_config_btn_item7, "field 'mBtnConfig7'");
        view = finder.findRequiredView(source, R.id.condition_config_btn_item8, "field 'mBtnConfig8'");
        target.mBtnConfig8 = finder.castView(view, R.id.condition_config_btn_item8, "field 'mBtnConfig8'");
        view = finder.findRequiredView(source, R.id.condition_config_btn_item9, "field 'mBtnConfig9'");
        target.mBtnConfig9 = finder.castView(view, R.id.condition_config_btn_item9, "field 'mBtnConfig9'");
        view = finder.findRequiredView(source, R.id.condition_config_btn_item10, "field 'mBtnConfig10'");
        target.mBtnConfig10 = finder.castView(view, R.id.condition_config_btn_item10, "field 'mBtnConfig10'");
        view = finder.findRequiredView(source, R.id.condition_config_btn_item11, "field 'mBtnConfig11'");
        target.mBtnConfig11 = finder.castView(view, R.id.condition_config_btn_item11, "field 'mBtnConfig11'");
        // Each pair keeps id, field and description in step, so an id paired with the wrong field
        // would store a different button, or throw in castView if the types differ.
        view = finder.findRequiredView(source, R.id.condition_config_btn_item12, "field 'mBtnConfig12'");
        target.mBtnConfig12 = finder.castView(view, R.id.condition_config_btn_item12, "field 'mBtnConfig12'");
        view = finder.findRequiredView(source, R.id.condition_config_btn_item13, "field 'mBtnConfig13'");
        target.mBtnConfig13 = finder.castView(view, R.id.condition_config_btn_item13, "field 'mBtnConfig13'");
        view = finder.findRequiredView(source, R.id.condition_config_btn_item14, "field 'mBtnConfig14'");
        target.mBtnConfig14 = finder.castView(view, R.id.condition_config_btn_item14, "field 'mBtnConfig14'");
        view = finder.findRequiredView(source, R.id.condition_config_btn_item15, "field 'mBtnConfig15'");
        target.mBtnConfig15 = finder.castView(view, R.id.condition_config_btn_item15, "field 'mBtnConfig15'");
        view = finder.findRequiredView(source, R.id.condition_config_btn_item16, "field 'mBtnConfig16'");
        target.mBtnConfig16 = finder.castView(view, R.id.condition_config_btn_item16, "field 'mBtnConfig16'");
        view = finder.findRequiredView(source, R.id.condition_config_btn_item17, "field 'mBtnConfig17'");
        target.mBtnConfig17 = finder.castView(view, R.id.condition_config_btn_item17, "field 'mBtnConfig17'");
        view = finder.findRequiredView(source, R.id.condition_config_btn_item18, "field 'mBtnConfig18'");
        target.mBtnConfig18 = finder.castView(view, R.id.condition_config_btn_item18, "field 'mBtnConfig18'");
        view = finder.findRequiredView(source, R.id.condition_config_btn_item19, "field 'mBtnConfig19'");
        target.mBtnConfig19 = finder.castView(view, R.id.condition_config_btn_item19, "field 'mBtnConfig19'");
        view = finder.findRequiredView(source, R.id.condition_config_btn_item20, "field 'mBtnConfig20'");
        target.mBtnConfig20 = finder.castView(view, R.id.condition_config_btn_item20, "field 'mBtnConfig20'");
        view = finder.findRequiredView(source, R.id.condition_config_btn_item21, "field 'mBtnConfig21'");
        target.mBtnConfig21 = finder.castView(view, R.id.condition_config_btn_item21, "field 'mBtnConfig21'");
        view = finder.findRequiredView(source, R.id.condition_config_btn_item22, "field 'mBtnConfig22'");
        target.mBtnConfig22 = finder.castView(view, R.id.condition_config_btn_item22, "field 'mBtnConfig22'");
        view = finder.findRequiredView(source, R.id.condition_config_btn_item23, "field 'mBtnConfig23'");
        target.mBtnConfig23 = finder.castView(view, R.id.condition_config_btn_item23, "field 'mBtnConfig23'");
        view = finder.findRequiredView(source, R.id.condition_config_btn_item24, "field 'mBtnConfig24'");
        // item24 is the last config button, so adding another means a lookup here and a matching
        // null assignment in reset.
        target.mBtnConfig24 = finder.castView(view, R.id.condition_config_btn_item24, "field 'mBtnConfig24'");
    }

    /**
     * Nulls every field that inject assigned, in the same order, so the fragment keeps no
     * references into a view hierarchy it has finished with. The listeners set in inject stay
     * attached to the views, since this method does not remove them.
     */
    @Override
    public void reset(T target) {
        target.mConditionDoubleSeekView = null;
        target.mTextPriceValue = null;
        target.mGridLevel = null;
        target.mGridCountry = null;
        target.mGridPower = null;
        target.mGridEnergy = null;
        target.mGridStructure = null;
        target.mGridTransmission = null;
        target.mGridDrive = null;
        target.mGridSeat = null;
        target.mBtnReset = null;
        target.mBtnSearch = null;
        target.mScrollView = null;
        // All twenty-four config button fields are cleared as well, although inject gave them no
        // listeners.
        target.mBtnConfig1 = null;
        target.mBtnConfig2 = null;
        target.mBtnConfig3 = null;
        target.mBtnConfig4 = null;
        target.mBtnConfig5 = null;
        target.mBtnConfig6 = null;
        target.mBtnConfig7 = null;
        target.mBtnConfig8 = null;
        target.mBtnConfig9 = null;
        target.mBtnConfig10 = null;
        target.mBtnConfig11 = null;
        target.mBtnConfig12 = null;
        target.mBtnConfig13 = null;
        target.mBtnConfig14 = null;
        target.mBtnConfig15 = null;
        target.mBtnConfig16 = null;
        target.mBtnConfig17 = null;
        target.mBtnConfig18 = null;
        target.mBtnConfig19 = null;
        target.mBtnConfig20 = null;
        target.mBtnConfig21 = null;
        target.mBtnConfig22 = null;
        target.mBtnConfig23 = null;
        target.mBtnConfig24 = null;
    }
}
