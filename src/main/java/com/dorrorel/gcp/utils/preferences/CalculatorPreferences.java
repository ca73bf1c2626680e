/*
 * Stores a car cost calculator's selections in the CALCULATOR_DATA preferences file: car and
 * series names and ids, the price, and several list positions with defaults. A single instance
 * comes from the Holder class; getInstance binds it to the file on the first call, using
 * AppUtils.getContext() when the context is null, and later calls reuse the same SharedPreferences
 * whatever context they pass. Setters skip the write when mPreferences is null, and the index
 * getters go through getIntValueFromSp to return their defaults, while the name, id, price and
 * status getters read mPreferences directly.
 */
package com.dorrorel.gcp.utils.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dorrorel.gcp.AppUtils;

public class CalculatorPreferences {

    private static final String KEY_YEAR_INDEX = "year_index";
    /**
     * The price is stored as a string under this key; KEY_CAR_PRICE_OLD names an older float entry
     * that getCarPrice still reads as a fallback.
     */
    private static final String KEY_CAR_PRICE = "car_price_new";
    private static final String KEY_CAR_PRICE_OLD = "car_price";

    /**
     * Default year position returned until setYearIndex stores one.
     */
    private static final int DEFAULT_YEAR_INDEX = 2;

    private static final String KEY_CAR_NAME = "car_name";

    private static final String KEY_CAR_SERIES_NAME = "car_series_name";

    private static final String KEY_CAR_ID = "car_id";

    private static final String KEY_SERIES_ID = "series_id";

    private static final String KEY_VEHICLE_VESSELUSE_TAX_INDEX = "vehicle_vessel_index";

    private static final String KEY_COMPULSORY_VEHICLE_LIABILITY_INSURANCE_INDEX = "compulsory_vehicle_liability_insurance_index";

    private static final String KEY_INSURANCE_0_INDEX = "insurance_0_index";

    private static final String KEY_INSURANCE_3_INDEX = "insurance_3_index";

    private static final String KEY_INSURANCE_6_INDEX = "insurance_6_index";

    private static final String KEY_INSURANCE_7_INDEX = "insurance_7_index";

    private static final String KEY_INSURANCE_8_INDEX = "insurance_8_index";

    private static final String KEY_PERCENT_INDEX = "percent_index";

    private static final String KEY_INSURANCE_STATUS = "insurance_status";

    /**
     * Defaults for the tax, insurance and percent selectors, returned by their getters until a
     * value is saved.
     */
    private static final int DEFAULT_VEHICLE_VESSELUSE_TAX_INDEX = 1;

    private static final int DEFAULT_COMPULSORY_VEHICLE_LIABILITY_INSURANCE_INDEX = 0;

    private static final int DEFAULT_INSURANCE_0_INDEX = 1;

    private static final int DEFAULT_INSURANCE_3_INDEX = 1;

    private static final int DEFAULT_INSURANCE_6_INDEX = 0;

    private static final int DEFAULT_INSURANCE_7_INDEX = 0;

    private static final int DEFAULT_INSURANCE_8_INDEX = 1;

    private static final int DEFAULT_PERCENT_INDEX = 0;


    /**
     * Bound once by init and never replaced, so the first context that reaches init fixes the
     * file.
     */
    private SharedPreferences mPreferences;

    public static CalculatorPreferences getInstance(Context context) {
        return Holder.INSTANCE.init(context);
    }

    private CalculatorPreferences() {
    }

    private CalculatorPreferences init(Context context) {
        // A null context falls back to the application context from AppUtils.
        if (context == null)
            context = AppUtils.getContext();
        if (mPreferences == null)
            mPreferences = context.getSharedPreferences(PreferencesUtils.CALCULATOR_DATA, Context.MODE_PRIVATE);
        return this;
    }

    /**
     * apply makes the new value visible to reads at once while the disk write finishes in the
     * background.
     */
    public void setCarName(String carName) {
        if (mPreferences != null)
            mPreferences.edit().putString(KEY_CAR_NAME, carName).apply();
    }

    public String getCarName() {
        return mPreferences.getString(KEY_CAR_NAME, "");
    }

    public void setCarSeriesName(String carSeriesName) {
        if (mPreferences != null)
            mPreferences.edit().putString(KEY_CAR_SERIES_NAME, carSeriesName).apply();
    }

    public String getCarSeriesName() {
        return mPreferences.getString(KEY_CAR_SERIES_NAME, "");
    }

    public void setCarId(int carId) {
        setIntValue(KEY_CAR_ID, carId);
    }

    public int getCarId() {
        // Returns 0 when no car id has been saved.
        return mPreferences.getInt(KEY_CAR_ID, 0);
    }

    public void setSeriesId(int seriesId) {
        setIntValue(KEY_SERIES_ID, seriesId);
    }

    public int getSeriesId() {
        return mPreferences.getInt(KEY_SERIES_ID, 0);
    }

    public void setVehicleAndVesselUseTaxIndex(int vehicleAndVesselUseTaxIndex) {
        setIntValue(KEY_VEHICLE_VESSELUSE_TAX_INDEX, vehicleAndVesselUseTaxIndex);
    }

    public int getVehicleAndVesselUseTaxIndex() {
        return getIntValueFromSp(KEY_VEHICLE_VESSELUSE_TAX_INDEX, DEFAULT_VEHICLE_VESSELUSE_TAX_INDEX);
    }

    public void setCompulsoryVehicleLiabilityInsuranceIndex(int compulsoryVehicleLiabilityInsuranceIndex) {
        setIntValue(KEY_COMPULSORY_VEHICLE_LIABILITY_INSURANCE_INDEX, compulsoryVehicleLiabilityInsuranceIndex);
    }

    public int getCompulsoryVehicleLiabilityInsuranceIndex() {
        return getIntValueFromSp(KEY_COMPULSORY_VEHICLE_LIABILITY_INSURANCE_INDEX, DEFAULT_COMPULSORY_VEHICLE_LIABILITY_INSURANCE_INDEX);
    }

    public void setInsurance0Index(int insurance0Index) {
        setIntValue(KEY_INSURANCE_0_INDEX, insurance0Index);
    }

    public int getInsurance0Index() {
        return getIntValueFromSp(KEY_INSURANCE_0_INDEX, DEFAULT_INSURANCE_0_INDEX);
    }

    public void setInsurance3Index(int insurance3Index) {
        setIntValue(KEY_INSURANCE_3_INDEX, insurance3Index);
    }

    public int getInsurance3Index() {
        return getIntValueFromSp(KEY_INSURANCE_3_INDEX, DEFAULT_INSURANCE_3_INDEX);
    }

    public void setInsurance6Index(int insurance6Index) {
        setIntValue(KEY_INSURANCE_6_INDEX, insurance6Index);
    }

    public int getInsurance6Index() {
        return getIntValueFromSp(KEY_INSURANCE_6_INDEX, DEFAULT_INSURANCE_6_INDEX);
    }

    public void setInsurance7Index(int insurance7Index) {
        setIntValue(KEY_INSURANCE_7_INDEX, insurance7Index);
    }

    public int getInsurance7Index() {
        return getIntValueFromSp(KEY_INSURANCE_7_INDEX, DEFAULT_INSURANCE_7_INDEX);
    }

    public void setInsurance8Index(int insurance8Index) {
        setIntValue(KEY_INSURANCE_8_INDEX, insurance8Index);
    }

    public int getInsurance8Index() {
        return getIntValueFromSp(KEY_INSURANCE_8_INDEX, DEFAULT_INSURANCE_8_INDEX);
    }

    public void setPercentIndex(int percentIndex) {
        setIntValue(KEY_PERCENT_INDEX, percentIndex);
    }

    public int getPercentIndex() {
        return getIntValueFromSp(KEY_PERCENT_INDEX, DEFAULT_PERCENT_INDEX);
    }
    public int getYearIndex() {
        return getIntValueFromSp(KEY_YEAR_INDEX, DEFAULT_YEAR_INDEX);
    }

    public void setYearIndex(int yearIndex) {
        setIntValue(KEY_YEAR_INDEX, yearIndex);
    }

    /**
     * The old float entry is left in place, so saving an empty string makes getCarPrice return the
     * old price again.
     */
    public void setCarPrice(String carPrice) {
        if (mPreferences != null)
            mPreferences.edit().putString(KEY_CAR_PRICE, carPrice).apply();
    }

    /**
     * Reads the string price first; when it is missing or empty, returns the old float under
     * KEY_CAR_PRICE_OLD as text if it is non-zero, e.g. a stored 125000.0f gives "125000.0", and
     * an empty string when neither is set.
     */
    public String getCarPrice() {
        String price = mPreferences.getString(KEY_CAR_PRICE, "");
        if (TextUtils.isEmpty(price)){
            float oldPrice = mPreferences.getFloat(KEY_CAR_PRICE_OLD, (float) 0.0);
            if (oldPrice != 0){
                price = String.valueOf(oldPrice);
            }
        }
        return price;
    }

    /**
     * Each position gets its own key, KEY_INSURANCE_STATUS followed by the position number, e.g.
     * position 3 is stored as insurance_status3.
     */
    public void setInsuranceStatus(int position, boolean checked) {
        if (mPreferences != null)
            mPreferences.edit().putBoolean(KEY_INSURANCE_STATUS + position, checked).apply();
    }

    /**
     * A position never saved reads as true.
     */
    public boolean getInsuranceStatus(int position) {
        return mPreferences.getBoolean(KEY_INSURANCE_STATUS + position, true);
    }

    /**
     * Returns defaultValue both when the key is missing and when no file is bound.
     */
    public int getIntValueFromSp(String key, int defaultValue) {
        if (mPreferences != null)
            return mPreferences.getInt(key, defaultValue);
        return defaultValue;
    }

    /**
     * The second argument is the value stored under key.
     */
    public void setIntValue(String key, int defaultValue) {
        if (mPreferences != null)
            mPreferences.edit().putInt(key, defaultValue).apply();
    }

    /**
     * The JVM creates INSTANCE once, the first time Holder is touched, so creation is lazy and
     * happens a single time.
     */
    private static class Holder {
        public static final CalculatorPreferences INSTANCE = new CalculatorPreferences();
    }
}
