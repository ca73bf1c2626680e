/*
 * Static builders that pack loose upkeep-response values into the header entity objects the
 * presenter passes to the header view. Each builder only assigns its arguments to a new object,
 * without checking or copying them, so a returned object holds the same list references the caller
 * passed in. A separate predicate decides whether the competitor ranking title should be shown.
 */
package com.dorrorel.gcp.mvp.fragment.keepcar.keepcarhome;

import com.dorrorel.gcp.mvp.fragment.keepcar.entity.FuelInfoItem;
import com.dorrorel.gcp.mvp.fragment.keepcar.entity.HeaderCarInfo;
import com.dorrorel.gcp.mvp.fragment.keepcar.entity.HeaderFuelInfo;
import com.dorrorel.gcp.mvp.fragment.keepcar.entity.HeaderInsuranceInfo;
import com.dorrorel.gcp.mvp.fragment.keepcar.entity.HeaderMilecostsInfo;
import com.dorrorel.gcp.mvp.fragment.keepcar.entity.HeaderPriceSpan;
import com.dorrorel.gcp.mvp.fragment.keepcar.entity.Insurance;
import com.dorrorel.gcp.mvp.fragment.keepcar.entity.MilecostsItem;
import com.dorrorel.gcp.mvp.fragment.keepcar.entity.SeriesItem;
import com.dorrorel.gcp.mvp.fragment.keepcar.entity.SpanItem;
import com.dorrorel.gcp.mvp.fragment.keepcar.entity.competitorItem;

import java.util.List;

public class CarSeriesKeepCarHelper {

    /**
     * Values are stored exactly as given, and a null or empty span is accepted here;
     * KeepCarHeaderView.renderPriceSpan is the place that skips drawing when the span is null or
     * empty.
     */
    public static HeaderPriceSpan bulidPriceSpan(String maxCost, String minCost, List<SpanItem> span) {

        HeaderPriceSpan headerPriceSpan = new HeaderPriceSpan();

        headerPriceSpan.maxCost = maxCost;
        headerPriceSpan.minCost = minCost;
        headerPriceSpan.span = span;

        return headerPriceSpan;
    }

    /**
     * Car name, total and series list are stored unchanged; the header view reads only carName and
     * sum from the result.
     */
    public static HeaderCarInfo bulidCarInfo(String carName, String sum, List<SeriesItem> cars) {

        HeaderCarInfo headerCarInfo = new HeaderCarInfo();

        headerCarInfo.sum = sum;
        headerCarInfo.carName = carName;
        headerCarInfo.cars = cars;

        return headerCarInfo;
    }

    /**
     * Arguments are assigned to the matching fields regardless of their order in the parameter
     * list, so callers must pass the fuel total first and the fuel name last.
     */
    public static HeaderFuelInfo bulidFuelInfo(String fuelSum, List<FuelInfoItem> fuelInfo, String fuelDepict, String fuelName) {

        HeaderFuelInfo headerFuelInfo = new HeaderFuelInfo();

        headerFuelInfo.fuelSum = fuelSum;
        headerFuelInfo.fuelInfo = fuelInfo;
        headerFuelInfo.fuelDepict = fuelDepict;
        headerFuelInfo.fuelName = fuelName;

        return headerFuelInfo;
    }

    public static HeaderMilecostsInfo bulidMilecostsInfo(String milecostSum, String milecostsDepict, List<MilecostsItem> milecosts) {

        HeaderMilecostsInfo headerMilecostsInfo = new HeaderMilecostsInfo();

        headerMilecostsInfo.milecostSum = milecostSum;
        headerMilecostsInfo.milecostsDepict = milecostsDepict;
        headerMilecostsInfo.milecosts = milecosts;

        return headerMilecostsInfo;
    }

    /**
     * True only for a non-null list with at least one item: null gives false, an empty list gives
     * false, and a single competitor gives true.
     */
    public static boolean showRankingTitle(List<competitorItem> competitorList) {
        return !(competitorList == null || competitorList.size() == 0);
    }

    /**
     * All five values are copied onto a new header object as given, including a null Insurance.
     */
    public static HeaderInsuranceInfo bulidInsuranceInfo(String insuranceDepict, String insuranceSum, String commercialSum, String vehiclesSum, Insurance insurance) {

        HeaderInsuranceInfo headerInsuranceInfo = new HeaderInsuranceInfo();
        headerInsuranceInfo.insuranceDepict = insuranceDepict;
        headerInsuranceInfo.insuranceSum = insuranceSum;
        headerInsuranceInfo.commercialSum = commercialSum;
        headerInsuranceInfo.vehiclesSum = vehiclesSum;
        headerInsuranceInfo.insurance = insurance;

        return headerInsuranceInfo;
    }
}
