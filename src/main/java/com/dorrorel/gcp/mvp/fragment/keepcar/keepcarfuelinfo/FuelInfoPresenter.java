/*
 * Stores the fuel data and ask price arguments the fragment passes in. Each time it takes a view,
 * it renders the header total and a list built from the first fuel entry. That list has up to
 * three labelled rows (fuel consumption, yearly mileage and current oil price), and empty values
 * are skipped. setIntentData must run before the view is taken and before the getters are used.
 */
package com.dorrorel.gcp.mvp.fragment.keepcar.keepcarfuelinfo;

import com.dorrorel.gcp.R;
import com.dorrorel.gcp.mvp.fragment.keepcar.entity.AskPriceParams;
import com.dorrorel.gcp.mvp.fragment.keepcar.entity.FuelInfoItem;
import com.dorrorel.gcp.mvp.fragment.keepcar.entity.HeaderFuelInfo;
import com.dorrorel.gcp.mvp.fragment.keepcar.keepcarfuelinfo.entity.FuelInfoListItem;
import com.dorrorel.gcp.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

import nucleus5.presenter.Presenter;

/**
 * Holds the arguments and pushes header and rows to each view it takes.
 */
public class FuelInfoPresenter extends Presenter<FuelInfoInteractor> {
    private HeaderFuelInfo mFuelInfo ;
    private AskPriceParams mParams ;
    /**
     * Called from the fragment's onViewCreated. A later call replaces both values but draws
     * nothing until a view is taken again.
     */
    public void setIntentData(HeaderFuelInfo fuelInfo, AskPriceParams askPriceParams ) {
        this.mFuelInfo = fuelInfo ;
        this.mParams = askPriceParams ;
    }

    @Override
    protected void onTakeView(FuelInfoInteractor fuelInfoInteractor) {
        super.onTakeView(fuelInfoInteractor);
        // mFirstLoad records the first render; a reattached view, after rotation for example,
        // is rendered again.
        if (mFuelInfo != null){
            fuelInfoInteractor.renderHeader(mFuelInfo.fuelSum , R.string.text_fuel_info_header_title);
            // Only the first FuelInfoItem is used. A null or empty list leaves the rows blank
            // while the header still renders.
            if (mFuelInfo.fuelInfo != null && mFuelInfo.fuelInfo.size() > 0){
                FuelInfoItem item = mFuelInfo.fuelInfo.get(0) ;
                fuelInfoInteractor.renderListData(buildListData(item));
            }
            mFirstLoad = false ;
        }

    }

    private boolean mFirstLoad = true ;

    /**
     * Insertion order fixes positions. With all three values, consumption is row 0, mileage row 1
     * and price row 2, the row whose icon the adapter shows. With mileage empty, price moves to
     * row 1 and no icon shows.
     */
    private List<FuelInfoListItem> buildListData(FuelInfoItem item) {
        List<FuelInfoListItem> result = new ArrayList<>() ;
        if (!TextUtil.isEmpty(item.oilWear)){
            FuelInfoListItem itemWear = new FuelInfoListItem() ;
            itemWear.title = "油耗:" ;
            itemWear.name = item.oilWear ;
            result.add(itemWear) ;
        }
        if (!TextUtil.isEmpty(item.mile)){
            FuelInfoListItem itemMile = new FuelInfoListItem() ;
            itemMile.title = "年均行驶里程:" ;
            itemMile.name = item.mile ;
            result.add(itemMile) ;
        }
        if (!TextUtil.isEmpty(item.oilPrice)){
            FuelInfoListItem itemPrice = new FuelInfoListItem() ;
            itemPrice.title = "当前油价:" ;
            itemPrice.name = item.oilPrice ;
            result.add(itemPrice) ;
        }
        return result ;
    }

    /**
     * Both getters dereference mFuelInfo, so they need non-null fuel data stored by setIntentData.
     */
    public String getfuelDepict() {
        return mFuelInfo.fuelDepict;
    }

    public String getFuelName() {
        return mFuelInfo.fuelName ;
    }

    public AskPriceParams getAskPriceParams(){
        return mParams ;
    }
}
