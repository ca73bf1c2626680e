/*
 * Computes what buying a car costs, starting from a car price: taxes and fees, a set of insurance
 * premiums, a full-payment total, and a down payment plus monthly installments for a loan. One
 * instance, reached through getInstance, holds the price, the chosen row index for each lookup
 * table and the per-price rates. Setters for the price, the indices and the selection flags save
 * each change to CalculatorPreferences and notify registered PriceCalculatedListener objects,
 * which then call the getters to recompute. Static overloads that take a price compute the same
 * kinds of figures from the constant tables at fixed rows; the only state they share with the
 * instance is the static INSURANCE_STATUS flag array. getInstance must run before any saving
 * setter, because it assigns the static preferences reference they write to. initializeLocalData
 * reloads the saved state, and clearData restores the defaults and saves them.
 */
package com.dorrorel.gcp.ui.calculator.util;

import android.text.TextUtils;

import com.dorrorel.gcp.AppUtils;
import com.dorrorel.gcp.utils.NumberUtils;
import com.dorrorel.gcp.utils.preferences.CalculatorPreferences;

import java.util.ArrayList;

/**
 * The constructor is private, so getInstance is the way to reach the object. Every cost getter
 * (taxes, fees, premiums, totals and loan figures) returns 0 when the stored price is exactly 0.
 */
public class CalculatorUtil {

    /**
     * Every getter uses exact comparison with 0 as its "no price" test, and skips the calculation
     * when it matches.
     */
    private double mPrice; // 车辆价格
    private String mSelectCarName; // 选择的车辆的名称
    private int mSelectCarId;
    private int mSelectCarSeriesId;
    private String mSelectCarSeriesName;
    /**
     * Each row holds a label and an annual amount. The row order matches the index that
     * updateEnergyIndex picks from the displacement. getPurchaseTax also uses this index: rows 0
     * and 1 take the lower rate set. resetData copies these amounts back into
     * mCurrentVehicleAndVesselUseTax.
     */
    public static final Object[][] VehicleAndVesselUseTax = {   // 车船使用税
            {"1.0L（含）以下", 300},
            {"1.0-1.6L(含)", 420},
            {"1.6-2.0L(含)", 480},
            {"2.0-2.5L(含)", 900},
            {"2.5-3.0L(含)", 1920},
            {"3.0-4.0L(含)", 3480},
            {"4.0L以上", 5280}};

    /**
     * updateChairIndex picks row 0 for fewer than 6 seats and row 1 for 6 or more.
     */
    public static final Object[][] CompulsoryVehicleLiabilityInsurance = {  // 交强险
            {"家用6座以下", 950},
            {"家用6座及以上", 1100}
    };

    /**
     * Each row holds a fixed premium. getInsurance reads it for type 0 and again inside type 5.
     * The default index 1 selects 1026.
     */
    public static final Object[][] INSURANCE_0 = {
            {"5万", 710},
            {"10万", 1026},
            {"20万", 1270},
            {"50万", 1721},
            {"100万", 2242}
    };

    /**
     * The second column is a rate that getInsurance multiplies by the price for type 3.
     * updateStateIndex picks row 1 for true and row 0 for false. Example: price 200000 with row 0
     * gives 200000 × 0.0015 = 300.
     */
    public static final Object[][] INSURANCE_3 = {
            {"国产", 0.0015},
            {"进口", 0.0025}
    };

    /**
     * Holds the fixed premium that the instance getInsurance returns for type 6.
     */
    public static final Object[][] INSURANCE_6 = {
            {"1万", 108},
            {"2万", 216},
            {"3万", 324},
            {"4万", 432},
            {"5万", 540}
    };

    /**
     * Holds the fixed premium for type 7. Row 0 is both the instance default and the row the
     * static overload reads.
     */
    public static final Object[][] INSURANCE_7 = {
            {"1万", 42},
            {"2万", 84},
            {"3万", 126},
            {"4万", 168},
            {"5万", 210}
    };

    // 按车价分档：30万以下、30万-50万、50万以上
    public static final Object[][] INSURANCE_8 = {
            {"2千", 400, 585, 850},
            {"5千", 570, 900, 1100},
            {"1万", 760, 1170, 1500},
            {"2万", 1140, 1780, 2250}
    };

    /**
     * This table has no mutable copy, so the instance and static loan methods both read it
     * directly. The second column is the down-payment fraction, and 1 minus it is the financed
     * fraction.
     */
    public static final Object[][] PERCENT = { // 首付百分比
            {"30%", 0.3},
            {"40%", 0.4},
            {"50%", 0.5},
            {"60%", 0.6}
    };

    /**
     * Column 2 times 12 gives the number of repayment months, and column 1 divided by 12 gives the
     * monthly rate. The label column is never read by any calculation here.
     */
    public static final Object[][] YEAR = { // 年限：名称、年利率、年数
            {"1年", 0.06, 1},
            {"2年", 0.0615, 2},
            {"3年", 0.0615, 3},
            {"4年", 0.064, 4},
            {"5年", 0.064, 5}
    };

    /**
     * getPurchaseTax divides the price by element 0 and multiplies the result by element 1.
     * resetData copies this pair back into mCurrentPurchaseDown.
     */
    private static final Object[] PURCHASE_TAX_DOWN = {1.17, 0.0075};  //计算购置税  -- 排量1.6L(含)以下
    private static final Object[] PURCHASE_TAX_UP = {1.17, 0.01};  //计算购置税  -- 排量1.6L以上

    /**
     * These are the working copies of the constant tables, and the instance getters read them.
     * They are public, static and mutable, so their amounts can be changed from outside. resetData
     * copies the default amounts back while leaving the label column alone. Each copy must keep
     * the same row count as its constant, or resetData restores none of them.
     */
    public static Object[][] mCurrentVehicleAndVesselUseTax = {   // 车船使用税
            {"1.0L（含）以下", 300},
            {"1.0-1.6L(含)", 420},
            {"1.6-2.0L(含)", 480},
            {"2.0-2.5L(含)", 900},
            {"2.5-3.0L(含)", 1920},
            {"3.0-4.0L(含)", 3480},
            {"4.0L以上", 5280}};

    public static Object[][] mCurrentCompulsoryVehicleLiabilityInsurance = {  // 交强险
            {"家用6座以下", 950},
            {"家用6座及以上", 1100}
    };

    public static Object[][] mCurrentInsurance = {
            {"5万", 710},
            {"10万", 1026},
            {"20万", 1270},
            {"50万", 1721},
            {"100万", 2242}
    };

    public static Object[][] mCurrentInsurance_3 = {
            {"国产", 0.0015},
            {"进口", 0.0025}
    };

    public static Object[][] mCurrentInsurance_6 = {
            {"1万", 108},
            {"2万", 216},
            {"3万", 324},
            {"4万", 432},
            {"5万", 540}
    };

    public static Object[][] mCurrentInsurance_7 = {
            {"1万", 42},
            {"2万", 84},
            {"3万", 126},
            {"4万", 168},
            {"5万", 210}
    };

    /**
     * Columns 1 to 3 are amounts for three price bands: below 300000, 300000 to 500000 inclusive,
     * and above 500000. getInsurance picks the column for type 8 by comparing the price against
     * these bands.
     */
    public static Object[][] mCurrentInsurance_8 = {
            {"2千", 400, 585, 850},
            {"5千", 570, 900, 1100},
            {"1万", 760, 1170, 1500},
            {"2万", 1140, 1780, 2250}
    };

    /**
     * resetData restores both the rate column and the year column, because the loan getters read
     * both.
     */
    public static Object[][] mCurrentYear = { // 年限
            {"1年", 0.06, 1},
            {"2年", 0.0615, 2},
            {"3年", 0.0615, 3},
            {"4年", 0.064, 4},
            {"5年", 0.064, 5}
    };

    /**
     * resetData restores this pair with System.arraycopy, which replaces both elements.
     */
    public static Object[] mCurrentPurchaseDown = {1.17, 0.0075};  //计算购置税  -- 排量1.6L(含)以下
    public static Object[] mCurrentPurchaseUp = {1.17, 0.01};  //计算购置税  -- 排量1.6L以上

    /**
     * 各险种是否选中(默认选中)
     */
    public static final boolean[]  INSURANCE_STATUS = {true,true,true,true,true,
            true, true, true, true, true};

    /**
     * These are the defaults for the per-price rates and the plate fee. The instance fields below
     * start from them and resetData restores them. The static price-based overloads use them
     * directly, ignoring the setters.
     */
    private static final float VEHICLE_RISKS_DEFAULT_VALUE_A = 0.009f;    //车辆险A
    private static final float VEHICLE_RISKS_DEFAULT_VALUE_B = 342f;      //车辆险B
    private static final float ROBBERY_RISK_DEFAULT_VALUE_A = 0.0045f;     //盗抢险A
    private static final float ROBBERY_RISK_DEFAULT_VALUE_B = 120f;       //盗抢险B
    private static final float NATURAL_RISKS_DEFAULT_VALUE = 0.0015f;     //自燃险
    private static final float SPECIAL_RISKS_DEFAULT_VALUE = 0.2f;     //特殊车辆加费
    private static final float WADING_RISKS_DEFAULT_VALUE = 0.05f;      //涉水险
    private static final float PLATE_TAX_DEFAULT_VALUE = 500f;       //上牌费

    /**
     * These are inclusive upper bounds that updateEnergyIndex checks in ascending order. A value
     * above the last bound falls into row 6.
     */
    private static final float VEHICLE_VESSEL_TAX_0 = 1f;      //1.0L（含）以下
    private static final float VEHICLE_VESSEL_TAX_1 = 1.6f;      //1.0-1.6L(含)
    private static final float VEHICLE_VESSEL_TAX_2 = 2f;      //1.6-2.0L(含)
    private static final float VEHICLE_VESSEL_TAX_3 = 2.5f;      //2.0-2.5L(含)
    private static final float VEHICLE_VESSEL_TAX_4 = 3f;      //2.5-3.0L(含)
    private static final float VEHICLE_VESSEL_TAX_5 = 4f;      //3.0-4.0L(含)

    /**
     * These are the current rates that the instance getInsurance uses. Their setters neither save
     * to preferences nor notify listeners, so a caller that changes them must trigger its own
     * recalculation. Changes last only until resetData runs.
     */
    private float mVehicleRisksAvalue = VEHICLE_RISKS_DEFAULT_VALUE_A;    //车辆险A
    private float mVehicleRisksBvalue = VEHICLE_RISKS_DEFAULT_VALUE_B;      //车辆险B
    private float mRobberyRiskAvalue = ROBBERY_RISK_DEFAULT_VALUE_A;     //盗抢险A
    private float mRobberyRiskBvalue = ROBBERY_RISK_DEFAULT_VALUE_B;       //盗抢险B
    private float mNaturalRisks = NATURAL_RISKS_DEFAULT_VALUE;     //自燃险
    private float mSpecialRisks = SPECIAL_RISKS_DEFAULT_VALUE;     //特殊车辆加费
    private float mWadingRisks = WADING_RISKS_DEFAULT_VALUE;      //涉水险
    private float mCurrentPlateTax = PLATE_TAX_DEFAULT_VALUE;       //上牌费

    /**
     * Duplicates are allowed: a listener added twice is called twice per change, and one remove
     * call drops a single occurrence.
     */
    private ArrayList<PriceCalculatedListener> mListeners = new ArrayList<>();

    /**
     * This text is only stored and returned; no calculation in this class reads it.
     */
    private String mDefaultFeeText; // 默认费用的文字

    /**
     * These are row indices into the tables. No setter checks the range, so an index past a
     * table's last row throws ArrayIndexOutOfBoundsException when a getter reads it. The starting
     * values match what reset restores.
     */
    private int mVehicleAndVesselUseTaxIndex = 1; // 车船使用税
    private int mCompulsoryVehicleLiabilityInsuranceIndex = 0; // 交强险
    private int mInsurance0Index = 1;
    private int mInsurance3Index = 0;
    private int mInsurance7Index = 0;
    private int mInsurance6Index = 0;
    private int mInsurance8Index = 0;
    private int mPercentIndex = 0; // 首付百分比
    private int mYearIndex = 2; // 年份

    /**
     * This field is static and reassigned on every getInstance call. The saving setters and
     * initializeLocalData dereference it, so getInstance must have run before they are used.
     */
    private static CalculatorPreferences preferences;

    private CalculatorUtil() {

    }

    /**
     * 根据车价，计算购置税
     */
    public Double getPurchaseTax() {
        // Use-tax indices 0 and 1 take the lower rate pair, and any higher index takes the upper
        // pair. The cells are stored as Object, so each one is turned into a string and parsed;
        // this works for boxed Integer and Double cells alike.
        double cpu = 0d;
        double p = 0d;
        if (mVehicleAndVesselUseTaxIndex > 1) {
            cpu = Double.parseDouble(String.valueOf(mCurrentPurchaseUp[0]));
            p = Double.parseDouble(String.valueOf(mCurrentPurchaseUp[1]));
        } else {
            cpu = Double.parseDouble(String.valueOf(mCurrentPurchaseDown[0]));
            p = Double.parseDouble(String.valueOf(mCurrentPurchaseDown[1]));
        }

        // Example: price 117000 with index 1 gives 117000 / 1.17 × 0.0075 = 750, and with index 3
        // it gives 117000 / 1.17 × 0.01 = 1000. The result then passes through
        // NumberUtils.getRoundDouble with 0 digits.
        double temp = 0;
        if (mPrice != 0) {
            temp =  mPrice / cpu * p;
        }
        double value = 0d;
        if (mPrice != 0) {
            value = NumberUtils.getRoundDouble(temp, 0);
        }
        return value;
    }

    /**
     * Uses fixed factors instead of the tables: price / 1.17 × 0.1 × 0.75. For example, 117000
     * gives 7500 before rounding, whatever the displacement index or the mutable tables hold.
     */
    public static Double getPurchaseTax(double price) {
        double temp = 0;
        if (price != 0) {
            temp = price / 1.17 * 0.1 * 0.75;
        }
        double value = 0d;
        if (price != 0) {
            value = NumberUtils.getRoundDouble(temp, 0);
        }
        return value;
    }

    /**
     * Returns the current plate fee (500 by default) only when a price is set; the fee does not
     * scale with the price.
     */
    public Double getPlateTax() {
        double platTax = 0d;
        if (mPrice != 0) {
            platTax = mCurrentPlateTax;
        }
        return platTax;
    }

    /**
     * Always returns the default 500 for a nonzero price, ignoring setCurrentPlateTax.
     */
    public static Double getPlateTax(double price) {
        double platTax = 0d;
        if (price != 0) {
            platTax = PLATE_TAX_DEFAULT_VALUE;
        }
        return platTax;
    }

    /**
     * The JVM initializes Holder, and so creates the single instance, the first time getInstance
     * touches it.
     */
    private static class Holder {
        public static final CalculatorUtil INSTANCE = new CalculatorUtil();
    }

    /**
     * Refreshes the static preferences reference from the application context on every call, then
     * returns the same instance.
     */
    public static CalculatorUtil getInstance() {
        preferences = CalculatorPreferences.getInstance(AppUtils.getContext());
        return Holder.INSTANCE;
    }

    /**
     * Returns this so that registrations can be chained.
     */
    public CalculatorUtil addListener(PriceCalculatedListener listener) {
        mListeners.add(listener);
        return this;
    }

    public CalculatorUtil removeListener(PriceCalculatedListener listener) {
        mListeners.remove(listener);
        return this;
    }

    /**
     * Runs after each change that affects prices. Listeners are called synchronously on the
     * calling thread. A listener that adds or removes a listener during its callback makes the
     * for-each loop throw ConcurrentModificationException.
     */
    private void invalidate() {
        for (PriceCalculatedListener listener : mListeners) {
            listener.onPriceCalculated();
        }
    }

    public interface PriceCalculatedListener {
        void onPriceCalculated();
    }

    public Double getPrice() {
        return mPrice;
    }

    /**
     * Saves the price as String.valueOf(double), for example "100000.0", which initializeLocalData
     * later parses back. Listeners are notified only after the save.
     */
    public void setPrice(double price) {
        this.mPrice = price;
        preferences.setCarPrice(String.valueOf(price));
        invalidate();
    }

    public String getSelectCarName() {
        return mSelectCarName;
    }

    /**
     * No calculation reads the name, and listeners are not notified; the value is only saved.
     */
    public void setSelectCarName(String carName) {
        this.mSelectCarName = carName;
        preferences.setCarName(carName);
    }

    public String getSelectCarSeriesName() {
        return mSelectCarSeriesName;
    }

    public void setSelectCarSeriesName(String seriesName) {
        this.mSelectCarSeriesName = seriesName;
        preferences.setCarSeriesName(seriesName);
    }

    public String getDefaultFeeText() {
        return mDefaultFeeText;
    }

    public void setDefaultFeeText(String defaultFeeText) {
        this.mDefaultFeeText = defaultFeeText;
    }

    public float getVehicleRisksAvalue() {
        return mVehicleRisksAvalue;
    }

    public void setVehicleRisksAvalue(float value) {
        this.mVehicleRisksAvalue = value;
    }

    public float getVehicleRisksBvalue() {
        return mVehicleRisksBvalue;
    }

    public void setVehicleRisksBvalue(float value) {
        this.mVehicleRisksBvalue = value;
    }

    public float getRobberyRiskAvalue() {
        return mRobberyRiskAvalue;
    }

    public void setRobberyRiskAvalue(float Avalue) {
        this.mRobberyRiskAvalue = Avalue;
    }

    public float getRobberyRiskBvalue() {
        return mRobberyRiskBvalue;
    }

    public void setRobberyRiskBvalue(float Bvalue) {
        this.mRobberyRiskBvalue = Bvalue;
    }

    public float getNaturalRisks() {
        return mNaturalRisks;
    }

    public void setNaturalRisks(float value) {
        this.mNaturalRisks = value;
    }

    public float getSpecialRisks() {
        return mSpecialRisks;
    }

    public void setSpecialRisks(float value) {
        this.mSpecialRisks = value;
    }

    public float getWadingRisks() {
        return mWadingRisks;
    }

    public void setWadingRisks(float value) {
        this.mWadingRisks = value;
    }

    public float getCurrentPlateTax() {
        return mCurrentPlateTax;
    }

    public void setCurrentPlateTax(float value) {
        this.mCurrentPlateTax = value;
    }

    public int getSelectCarId() {
        return mSelectCarId;
    }

    /**
     * The id is saved at once but no calculation uses it; initializeLocalData restores it.
     */
    public void setSelectCarId(int carId) {
        this.mSelectCarId = carId;
        preferences.setCarId(carId);
    }

    public int getSelectSeriesCarId() {
        return mSelectCarSeriesId;
    }

    public void setSelectSeriesCarId(int seriesId) {
        this.mSelectCarSeriesId = seriesId;
        preferences.setSeriesId(seriesId);
    }

    /**
     * Restores the row indices and the selection flags to their defaults in memory and notifies
     * listeners, but saves nothing. Call resetLocalData afterwards to persist the defaults. Rates
     * and tables are left to resetData.
     */
    public void reset() {
        mVehicleAndVesselUseTaxIndex = 1;
        mCompulsoryVehicleLiabilityInsuranceIndex = 0;
        mInsurance0Index = 1;
        mInsurance3Index = 0;
        mInsurance6Index = 0;
        mInsurance7Index = 0;
        mInsurance8Index = 0;
        mPercentIndex = 0;
        mYearIndex = 2;
        for (int i = 0; i < INSURANCE_STATUS.length; i++){
            INSURANCE_STATUS[i] = true;
        }
        invalidate();
    }

    /**
     * Writes the current in-memory indices and all ten selection flags to preferences, whatever
     * values they hold. That is why clearData calls it after reset.
     */
    public void resetLocalData() {
        preferences.setVehicleAndVesselUseTaxIndex(mVehicleAndVesselUseTaxIndex);
        preferences.setCompulsoryVehicleLiabilityInsuranceIndex(mCompulsoryVehicleLiabilityInsuranceIndex);
        preferences.setInsurance0Index(mInsurance0Index);
        preferences.setInsurance3Index(mInsurance3Index);
        preferences.setInsurance6Index(mInsurance6Index);
        preferences.setInsurance7Index(mInsurance7Index);
        preferences.setInsurance8Index(mInsurance8Index);
        preferences.setPercentIndex(mPercentIndex);
        preferences.setYearIndex(mYearIndex);
        for (int i = 0; i < INSURANCE_STATUS.length; i++){
            preferences.setInsuranceStatus(i,INSURANCE_STATUS[i]);
        }
    }

    /**
     * Copies the default amounts back into the mutable tables only when every mutable table has
     * the same row count as its constant. If any count differs, no table is restored, but the
     * scalar rates and the plate fee below are still reset.
     */
    private void resetData(){
        if (mCurrentCompulsoryVehicleLiabilityInsurance.length != CompulsoryVehicleLiabilityInsurance.length
                || mCurrentVehicleAndVesselUseTax.length != VehicleAndVesselUseTax.length
                || mCurrentInsurance_3.length != INSURANCE_3.length
                || mCurrentInsurance_6.length != INSURANCE_6.length
                || mCurrentInsurance_7.length != INSURANCE_7.length
                || mCurrentInsurance_8.length != INSURANCE_8.length
                || mCurrentInsurance.length != INSURANCE_0.length
                || mCurrentYear.length != YEAR.length
                || mCurrentPurchaseDown.length != PURCHASE_TAX_DOWN.length
                || mCurrentPurchaseUp.length != PURCHASE_TAX_UP.length) {
        } else {
            for (int i = 0; i < mCurrentCompulsoryVehicleLiabilityInsurance.length; i++) {
                mCurrentCompulsoryVehicleLiabilityInsurance[i][1] = CompulsoryVehicleLiabilityInsurance[i][1];
            }
            for (int i = 0; i < mCurrentVehicleAndVesselUseTax.length; i++) {
                mCurrentVehicleAndVesselUseTax[i][1] = VehicleAndVesselUseTax[i][1];
            }
            for (int i = 0; i < mCurrentInsurance_3.length; i++) {
                mCurrentInsurance_3[i][1] = INSURANCE_3[i][1];
            }
            for (int i = 0; i < mCurrentInsurance_6.length; i++) {
                mCurrentInsurance_6[i][1] = INSURANCE_6[i][1];
            }
            for (int i = 0; i < mCurrentInsurance_7.length; i++) {
                mCurrentInsurance_7[i][1] = INSURANCE_7[i][1];
            }
            // This table has one amount column per price band, so all three columns are copied.
            for (int i = 0; i < mCurrentInsurance_8.length; i++) {
                mCurrentInsurance_8[i][1] = INSURANCE_8[i][1];
                mCurrentInsurance_8[i][2] = INSURANCE_8[i][2];
                mCurrentInsurance_8[i][3] = INSURANCE_8[i][3];
            }
            for (int i = 0; i < mCurrentInsurance.length; i++) {
                mCurrentInsurance[i][1] = INSURANCE_0[i][1];
            }
            // Both the rate and the year count are restored, since the loan getters use each of
            // them.
            for (int i = 0; i < mCurrentYear.length; i++) {
                mCurrentYear[i][1] = YEAR[i][1];
                mCurrentYear[i][2] = YEAR[i][2];
            }
            System.arraycopy(PURCHASE_TAX_DOWN, 0, mCurrentPurchaseDown, 0, mCurrentPurchaseDown.length);
            System.arraycopy(PURCHASE_TAX_UP, 0, mCurrentPurchaseUp, 0, mCurrentPurchaseUp.length);
        }

        // These fields are restored even when the table copy above was skipped. Nothing here
        // notifies listeners.
        mVehicleRisksAvalue = VEHICLE_RISKS_DEFAULT_VALUE_A;    //车辆险A
        mVehicleRisksBvalue = VEHICLE_RISKS_DEFAULT_VALUE_B;      //车辆险B
        mRobberyRiskAvalue = ROBBERY_RISK_DEFAULT_VALUE_A;     //盗抢险A
        mRobberyRiskBvalue = ROBBERY_RISK_DEFAULT_VALUE_B;       //盗抢险B
        mNaturalRisks = NATURAL_RISKS_DEFAULT_VALUE;     //自燃险
        mSpecialRisks = SPECIAL_RISKS_DEFAULT_VALUE;     //特殊车辆加费

        mCurrentPlateTax = PLATE_TAX_DEFAULT_VALUE;       //上牌费

        mWadingRisks = WADING_RISKS_DEFAULT_VALUE;
    }

    /**
     * The order of calls matters. setPrice(0) and setSelectCarName("") save the cleared values,
     * reset restores the indices and flags, resetData restores the rates and tables, and
     * resetLocalData then saves the restored indices and flags. Calling resetLocalData before
     * reset would save the old selections. The car id, series id and series name are left
     * unchanged.
     */
    public void clearData(){
        setPrice(0);
        setSelectCarName("");
        reset();
        resetData();
        resetLocalData();
    }

    /**
     * Loads saved selections into memory without notifying listeners, so callers that need fresh
     * figures must request them afterwards. The loaded indices are not checked, so the stored
     * values must still fit the tables.
     */
    public void initializeLocalData(){
        mSelectCarName = preferences.getCarName();
        mSelectCarId = preferences.getCarId();
        mSelectCarSeriesId = preferences.getSeriesId();
        mSelectCarSeriesName = preferences.getCarSeriesName();
        mVehicleAndVesselUseTaxIndex = preferences.getVehicleAndVesselUseTaxIndex();
        mCompulsoryVehicleLiabilityInsuranceIndex = preferences.getCompulsoryVehicleLiabilityInsuranceIndex();
        mInsurance0Index = preferences.getInsurance0Index();
        mInsurance3Index = preferences.getInsurance3Index();
        mInsurance6Index = preferences.getInsurance6Index();
        mInsurance7Index = preferences.getInsurance7Index();
        mInsurance8Index = preferences.getInsurance8Index();
        mPercentIndex = preferences.getPercentIndex();
        mYearIndex = preferences.getYearIndex();

        // An empty saved string, or one that fails to parse, leaves the price at 0, which makes
        // every cost getter return 0.
        String price = preferences.getCarPrice();
        if (TextUtils.isEmpty(price)){
            mPrice = 0;
        } else {
            try {
                mPrice = Double.parseDouble(price);
            }catch (Exception e){
                mPrice = 0;
            }
        }
        // This overwrites the shared static flags, so it also changes what the static price-based
        // getters return.
        for (int i = 0; i < INSURANCE_STATUS.length; i++){
            INSURANCE_STATUS[i] = preferences.getInsuranceStatus(i);
        }
    }

    /**
     * 车船使用税
     */
    public Double getVehicleAndVesselUseTax() {
        // This reads mCurrentVehicleAndVesselUseTax, not the constant table.
        Object[] tax = mCurrentVehicleAndVesselUseTax[mVehicleAndVesselUseTaxIndex];
        // The row is read before the price check, so an out-of-range index throws even when the
        // price is 0. With the default index 1 and a nonzero price, the result is 420.
        double useTax = 0d;
        if (mPrice != 0) {
            useTax = Double.parseDouble(String.valueOf(tax[1]));
        }
        double value = 0d;
        if (mPrice != 0) {
            value = NumberUtils.getRoundDouble(useTax, 0);
        }
        return value;
    }

    /**
     * Always reads row 1 of the constant table (420), whatever the displacement.
     */
    public static Double getVehicleAndVesselUseTax(double price) {
        Object[] tax = VehicleAndVesselUseTax[1];
        double useTax = 0d;
        if (price != 0) {
            useTax = Double.parseDouble(String.valueOf(tax[1]));
        }
        double value = 0d;
        if (price != 0) {
            value = NumberUtils.getRoundDouble(useTax, 0);
        }
        return value;
    }

    public int getVehicleAndVesselUseTaxIndex() {
        return mVehicleAndVesselUseTaxIndex;
    }

    /**
     * Saves the index and notifies listeners. The same index also chooses the purchase-tax rate
     * pair, so getVehicleAndVesselUseTax and getPurchaseTax both change with it.
     */
    public void setVehicleAndVesselUseTaxIndex(int index) {
        this.mVehicleAndVesselUseTaxIndex = index;
        preferences.setVehicleAndVesselUseTaxIndex(index);
        invalidate();
    }


    /**
     * 交强险
     */
    public Double getCompulsoryVehicleLiabilityInsurance() {
        // Follows the use-tax getter's pattern: the row is read first, and its amount is returned
        // only when a price is set. The default index 0 gives 950.
        Object[] tax = mCurrentCompulsoryVehicleLiabilityInsurance[mCompulsoryVehicleLiabilityInsuranceIndex];
        double useTax = 0d;
        if (mPrice != 0) {
            useTax = Double.parseDouble(String.valueOf(tax[1]));
        }
        double value = 0d;
        if (mPrice != 0) {
            value = NumberUtils.getRoundDouble(useTax, 0);
        }
        return value;
    }

    /**
     * Always reads row 0 of the constant table, which is 950.
     */
    public static Double getCompulsoryVehicleLiabilityInsurance(double price) {
        Object[] tax = CompulsoryVehicleLiabilityInsurance[0];
        double useTax = 0d;
        if (price != 0) {
            useTax = Double.parseDouble(String.valueOf(tax[1]));
        }
        double value = 0d;
        if (price != 0) {
            value = NumberUtils.getRoundDouble(useTax, 0);
        }
        return value;
    }

    public int getCompulsoryVehicleLiabilityInsuranceIndex() {
        return mCompulsoryVehicleLiabilityInsuranceIndex;
    }

    public void setCompulsoryVehicleLiabilityInsuranceIndex(int index) {
        this.mCompulsoryVehicleLiabilityInsuranceIndex = index;
        preferences.setCompulsoryVehicleLiabilityInsuranceIndex(index);
        invalidate();
    }

    /**
     * 购车基本费用：购置税+上牌费+车船使用税+交强险
     */
    public Double getBaseFee() {
        // Example with price 117000 and the default indices: purchase tax 750, plate fee 500, use
        // tax 420 and compulsory insurance 950 sum to 2620.
        double fee = 0d;
        if (mPrice != 0) {
            Double carPrice = getPurchaseTax() + getPlateTax() + getVehicleAndVesselUseTax();
            fee = getCompulsoryVehicleLiabilityInsurance() + carPrice;
        }
        return fee;
    }

    public int getInsurance0Index() {
        return mInsurance0Index;
    }

    /**
     * This setter and the index setters that follow share one pattern: store the index, save it,
     * then notify listeners.
     */
    public void setInsurance0Index(int index) {
        this.mInsurance0Index = index;
        preferences.setInsurance0Index(index);
        invalidate();
    }

    public int getInsurance3Index() {
        return mInsurance3Index;
    }

    public void setInsurance3Index(int index) {
        this.mInsurance3Index = index;
        preferences.setInsurance3Index(index);
        invalidate();
    }

    public int getInsurance6Index() {
        return mInsurance6Index;
    }

    public void setInsurance6Index(int index) {
        this.mInsurance6Index = index;
        preferences.setInsurance6Index(index);
        invalidate();
    }

    public int getInsurance7Index() {
        return mInsurance7Index;
    }

    public void setInsurance7Index(int index) {
        this.mInsurance7Index = index;
        preferences.setInsurance7Index(index);
        invalidate();
    }

    public int getInsurance8Index() {
        return mInsurance8Index;
    }

    public void setInsurance8Index(int index) {
        this.mInsurance8Index = index;
        preferences.setInsurance8Index(index);
        invalidate();
    }

    /**
     * Example: with flags 0 and 1 both on, turning 1 off clears flag 5, and turning 1 back on sets
     * flag 5 again, whatever flag 5 had been set to directly. Setting key 5 itself does not look
     * at flags 0 and 1. The key must be 0 to 9, or the array access throws.
     */
    public void setInsuranceStatus(int key,boolean value){
        INSURANCE_STATUS[key] = value;
        preferences.setInsuranceStatus(key,value);
        // 第5项只有在第0项和第1项都选中时才选中
        if (key == 0) {
            INSURANCE_STATUS[5] = INSURANCE_STATUS[0] && INSURANCE_STATUS[1];
            preferences.setInsuranceStatus(5,INSURANCE_STATUS[0] && INSURANCE_STATUS[1]);
        }
        if (key == 1) {
            INSURANCE_STATUS[5] = INSURANCE_STATUS[0] && INSURANCE_STATUS[1];
            preferences.setInsuranceStatus(5,INSURANCE_STATUS[0] && INSURANCE_STATUS[1]);
        }
        invalidate();
    }

    /**
     * Reads the shared static flag array, which the static price-based overloads also consult.
     */
    public boolean getInsuranceStatus(int key){
        return INSURANCE_STATUS[key];
    }

    /**
     * 按险种序号计算单项保费，车价为0或该险种未选中时为0
     *
     * @param type 险种序号(0-9)
     */
    public Double getInsurance(int type) {
        // Types 0, 6 and 7 return fixed amounts from their tables. Types 1, 2, 3 and 4 scale with
        // the price, type 8 picks a price band, and types 5 and 9 build on the type 1 formula. Any
        // type outside 0 to 9 falls through every branch and yields 0.
        double insurance = 0d;

        if (mPrice != 0) {
            if (type == 0 && INSURANCE_STATUS[0]) {

                insurance = Double.parseDouble(String.valueOf(mCurrentInsurance[mInsurance0Index][1]));

            } else if (type == 3 && INSURANCE_STATUS[3]) {

                insurance = mPrice * Double.parseDouble(String.valueOf(mCurrentInsurance_3[mInsurance3Index][1]));

            } else if (type == 7 && INSURANCE_STATUS[7]) {

                insurance = Double.parseDouble(String.valueOf(mCurrentInsurance_7[mInsurance7Index][1]));

            } else if (type == 8 && INSURANCE_STATUS[8]) {
                // Example: price 400000 with index 0 falls in the middle band and gives 585.
                insurance =
                        Double.parseDouble(
                                mPrice < 300000 ? String.valueOf(mCurrentInsurance_8[mInsurance8Index][1]) :
                                        mPrice >= 300000 && mPrice <= 500000 ? String.valueOf(mCurrentInsurance_8[mInsurance8Index][2]) :
                                                String.valueOf(mCurrentInsurance_8[mInsurance8Index][3])
                        );
            } else if (type == 1 && INSURANCE_STATUS[1]) {

                //车辆险：车价*（xx1）+（xx2）
                insurance = mPrice * mVehicleRisksAvalue + mVehicleRisksBvalue;

            } else if (type == 2 && INSURANCE_STATUS[2]) {

                //盗抢险：车价*（xx3）+（xx4）
                insurance = mPrice * mRobberyRiskAvalue + mRobberyRiskBvalue;

            } else if (type == 4 && INSURANCE_STATUS[4]) {

                //自燃险：车价*（xx5）
                insurance = mPrice * mNaturalRisks;

            } else if (type == 5 && INSURANCE_STATUS[5]) {
                //（第0项保费+车辆险）*特殊车辆加费
                insurance = (Double.parseDouble(String.valueOf(mCurrentInsurance[mInsurance0Index][1])) + (mPrice * mVehicleRisksAvalue + mVehicleRisksBvalue)) *
                        mSpecialRisks;

            } else if (type == 6 && INSURANCE_STATUS[6]) {
                insurance = Double.parseDouble(String.valueOf(mCurrentInsurance_6[mInsurance6Index][1]));
            } else if (type == 9 && INSURANCE_STATUS[9]) {
                //涉水险：车辆险*涉水险费率
                insurance = (mPrice * mVehicleRisksAvalue + mVehicleRisksBvalue) * mWadingRisks;
            }
        }
        // Example with price 100000 and the default rates: type 1 gives about 100000 × 0.009 + 342
        // = 1242, type 5 gives (1026 + 1242) × 0.2 = 453.6, and type 9 gives 1242 × 0.05 = 62.1.
        // The rates are floats, so the last digits can differ. Here type 5 reads the type 0 and
        // type 1 amounts even if their own flags are off.
        return insurance;
    }

    /**
     * Uses fixed rows of the constant tables (INSURANCE_0 row 1, INSURANCE_3 row 1, INSURANCE_7
     * row 0, INSURANCE_8 row 1) and the default rates, but still honours the shared selection
     * flags. Type 9 and any higher type have no branch here and yield 0.
     */
    public static Double getInsurance(double price, int type) {
        double insurance = 0d;

        if (price != 0) {
            if (type == 0 && INSURANCE_STATUS[0]) {

                insurance = Double.parseDouble(String.valueOf(INSURANCE_0[1][1]));

            } else if (type == 3 && INSURANCE_STATUS[3]) {

                // Example: 200000 × 0.0025 = 500.
                insurance = price * Double.parseDouble(String.valueOf(INSURANCE_3[1][1]));

            } else if (type == 7 && INSURANCE_STATUS[7]) {

                insurance = Double.parseDouble(String.valueOf(INSURANCE_7[0][1]));

            } else if (type == 8 && INSURANCE_STATUS[8]){
                insurance =
                        Double.parseDouble(
                                price < 300000 ? String.valueOf(INSURANCE_8[1][1]) :
                                        price >= 300000 && price <= 500000 ? String.valueOf(INSURANCE_8[1][2]) :
                                                String.valueOf(INSURANCE_8[1][3])
                        );
            } else if (type == 1 && INSURANCE_STATUS[1]) {

                //车辆险：车价*（xx1）+（xx2）
                insurance = price * VEHICLE_RISKS_DEFAULT_VALUE_A + VEHICLE_RISKS_DEFAULT_VALUE_B;

            } else if (type == 2 && INSURANCE_STATUS[2]) {

                //盗抢险：车价*（xx3）+（xx4）
                insurance = price * ROBBERY_RISK_DEFAULT_VALUE_A + ROBBERY_RISK_DEFAULT_VALUE_B;

            } else if (type == 4 && INSURANCE_STATUS[4]) {

                //自燃险：车价*（xx5）
                insurance = price * NATURAL_RISKS_DEFAULT_VALUE;

            } else if (type == 5 && INSURANCE_STATUS[5]) {

                // Unlike the instance version, each part counts only when its own flag is on. With
                // price 100000 and both flags on, the result is (1242 + 1026) × 0.2 = 453.6.
                double vehicleRisks = INSURANCE_STATUS[1] ? (price * VEHICLE_RISKS_DEFAULT_VALUE_A + VEHICLE_RISKS_DEFAULT_VALUE_B) : 0d;
                double insuranceValue = INSURANCE_STATUS[0] ? Double.parseDouble(String.valueOf(INSURANCE_0[1][1])) : 0d;
                //（车辆险+第0项保费）*特殊车辆加费
                insurance = (vehicleRisks + insuranceValue) *
                        SPECIAL_RISKS_DEFAULT_VALUE;

            } else if (type == 6 && INSURANCE_STATUS[6]) {
                // Type 6 here is 0.2 of the row 1 INSURANCE_0 amount, so 1026 × 0.2 = 205.2 when
                // flag 0 is on, and 0 when it is off.
                double insuranceValue = INSURANCE_STATUS[0] ? Double.parseDouble(String.valueOf(INSURANCE_0[1][1])) : 0d;
                insurance = insuranceValue * 0.2;
            }
        }
        return insurance;
    }

    /**
     * 综合保费
     */
    public Double getInsurance() {
        // Unselected types already return 0 from getInsurance(int), so the sum below needs no flag
        // checks of its own.
        double insurance0 = 0d;
        double insurance1 = 0d;
        double insurance2 = 0d;
        double insurance3 = 0d;
        double insurance4 = 0d;
        double insurance5 = 0d;
        double insurance6 = 0d;
        double insurance7 = 0d;
        double insurance8 = 0d;
        double insurance9 = 0d;
        double insurance = 0d;

        if (mPrice != 0) {
            insurance0 = getInsurance(0);
            insurance0 = NumberUtils.getRoundDouble(insurance0, 0);
            insurance1 = getInsurance(1);
            insurance1 = NumberUtils.getRoundDouble(insurance1, 0);
            insurance2 = getInsurance(2);
            insurance2 = NumberUtils.getRoundDouble(insurance2, 0);
            insurance3 = getInsurance(3);
            insurance3 = NumberUtils.getRoundDouble(insurance3, 0);
            insurance4 = getInsurance(4);
            insurance4 = NumberUtils.getRoundDouble(insurance4, 0);
            insurance5 = getInsurance(5);
            insurance5 = NumberUtils.getRoundDouble(insurance5, 0);
            insurance6 = getInsurance(6);
            insurance6 = NumberUtils.getRoundDouble(insurance6, 0);
            insurance7 = getInsurance(7);
            insurance7 = NumberUtils.getRoundDouble(insurance7, 0);
            insurance8 = getInsurance(8);
            insurance8 = NumberUtils.getRoundDouble(insurance8, 0);
            insurance9 = getInsurance(9);
            insurance9= NumberUtils.getRoundDouble(insurance9,0);

            // 综合保险=各单项保费取整后之和
            insurance = insurance0 + insurance1 + insurance2 + insurance3 + insurance4
                    + insurance5 + insurance6 + insurance7 + insurance8 + insurance9;
        }

        return insurance;
    }

    /**
     * Sums the premiums of types 0 through 8 from the static overload, rounding each one before
     * adding, as the instance total does.
     */
    public static Double getInsurance(double price) {
        double insurance0 = 0d;
        double insurance1 = 0d;
        double insurance2 = 0d;
        double insurance3 = 0d;
        double insurance4 = 0d;
        double insurance5 = 0d;
        double insurance6 = 0d;
        double insurance7 = 0d;
        double insurance8 = 0d;
        double insurance = 0d;

        if (price != 0) {
            insurance0 = getInsurance(price,0);
            insurance0 = NumberUtils.getRoundDouble(insurance0, 0);
            insurance1 = getInsurance(price,1);
            insurance1 = NumberUtils.getRoundDouble(insurance1, 0);
            insurance2 = getInsurance(price,2);
            insurance2 = NumberUtils.getRoundDouble(insurance2, 0);
            insurance3 = getInsurance(price,3);
            insurance3 = NumberUtils.getRoundDouble(insurance3, 0);
            insurance4 = getInsurance(price,4);
            insurance4 = NumberUtils.getRoundDouble(insurance4, 0);
            insurance5 = getInsurance(price,5);
            insurance5 = NumberUtils.getRoundDouble(insurance5, 0);
            insurance6 = getInsurance(price,6);
            insurance6 = NumberUtils.getRoundDouble(insurance6, 0);
            insurance7 = getInsurance(price,7);
            insurance7 = NumberUtils.getRoundDouble(insurance7, 0);
            insurance8 = getInsurance(price,8);
            insurance8 = NumberUtils.getRoundDouble(insurance8, 0);
            insurance = insurance0 + insurance1 + insurance2 + insurance3 + insurance4 + insurance5 + insurance6 + insurance7 + insurance8;
        }

        return insurance;
    }

    public int getPercentIndex() {
        return mPercentIndex;
    }

    /**
     * This is an index into PERCENT, whose four rows run from 0 to 3.
     */
    public void setPercentIndex(int index) {
        this.mPercentIndex = index;
        preferences.setPercentIndex(index);
        invalidate();
    }


    public int getYearIndex() {
        return mYearIndex;
    }

    /**
     * This is an index into mCurrentYear; it sets both the term and the annual rate that the loan
     * getters use.
     */
    public void setYearIndex(int index) {
        this.mYearIndex = index;
        preferences.setYearIndex(index);
        invalidate();
    }

    /**
     * 全款购车总价：车价+基本费用+综合保费
     */
    public Double getSimplePrice() {
        // Example: price 117000 with the default indices gives 117000 + 2620 + getInsurance().
        double fee = 0d;
        if (mPrice != 0) {
            Double carPrice = getPrice() + getBaseFee();
            fee = getInsurance() + carPrice;
        }
        return fee;
    }

    /**
     * Builds the same kind of total as getSimplePrice from the static overloads. Price 117000
     * gives 117000 + 7500 + 500 + 420 + 950 = 126370, plus the static insurance sum.
     */
    public static Double getQuankuanPrice(double price) {
        double fee = 0d;
        if (price != 0) {
            Double carPrice = price + getPurchaseTax(price) + getPlateTax(price) + getVehicleAndVesselUseTax(price) + getCompulsoryVehicleLiabilityInsurance(price);
            fee = getInsurance(price) + carPrice;
        }
        return fee;
    }

    /**
     * 按揭购车的首付
     */
    public Double getDownPaymentPrice() {
        double fee = 0d;
        if (mPrice != 0) {
            // Reads PERCENT directly. For example, price 100000 at index 0 puts 30000 of the price
            // into the down payment; the full base fee and the insurance total are added on top.
            Double carPrice = mPrice * Double.parseDouble(String.valueOf(PERCENT[mPercentIndex][1])) + getBaseFee();
            fee = getInsurance() + carPrice;
        }
        return fee;
    }

    /**
     * 按揭购车总花费：首付+月供×还款月数
     */
    public Double getLoanPrice() {
        // Rounds the down payment and the monthly payment first, then multiplies the rounded
        // monthly figure by the number of repayment months. A monthly figure of 2134 over 3 years
        // gives 2134 × 36 = 76824 for that part. Both getters run even when the price is 0, and
        // then each returns 0.
        Double oneTime = NumberUtils.getRoundDouble(getDownPaymentPrice(), 0);
        Double peroidTime = NumberUtils.getRoundDouble(getLoanPricePerMonth(), 0);
        double fee = 0d;

        if (mPrice != 0) {
            fee = oneTime + peroidTime * Integer.parseInt(String.valueOf(mCurrentYear[mYearIndex][2])) * 12;
        }
        return fee;
    }

    /**
     * 按揭购车的月供（等额本息）
     */
    public Double getLoanPricePerMonth() {
        double fee = 0d;
        if (mPrice != 0) {
            // 还款月数
            int queryTime = Integer.parseInt(String.valueOf(mCurrentYear[mYearIndex][2])) * 12;
            // 贷款金额
            Double loanPrice = mPrice * (1 - Double.parseDouble(String.valueOf(PERCENT[mPercentIndex][1])));
            //月利率
            Float rate = Float.parseFloat(String.valueOf(mCurrentYear[mYearIndex][1])) / 12;

            // Applies the equal-installment formula P·r·(1+r)^n / ((1+r)^n − 1). Example: price
            // 100000, percent index 0 and year index 2 give P = 70000, r = 0.0615 / 12 = 0.005125
            // and n = 36, so the payment is about 2134. The rate is parsed as a float and keeps
            // float precision; a rate of 0 would make the formula 0/0.
            double feeNum = loanPrice * rate * Math.pow(rate + 1, queryTime) / (Math.pow(rate + 1, queryTime) - 1);

            fee = feeNum;
        }
        return fee;
    }

    /**
     * Fixed to YEAR row 2 and PERCENT row 0, so it matches the instance result only when those
     * rows are selected and the tables hold their defaults.
     */
    public static Double getLoanPricePerMonth(double price) {
        double fee = 0d;
        if (price != 0) {
            // 还款月数
            int queryTime = Integer.parseInt(String.valueOf(YEAR[2][2])) * 12;
            // 贷款金额
            Double loanPrice = price * (1 - Double.parseDouble(String.valueOf(PERCENT[0][1])));
            //月利率
            Float rate = Float.parseFloat(String.valueOf(YEAR[2][1])) / 12;

            double feeNum = loanPrice * rate * Math.pow(rate + 1, queryTime) / (Math.pow(rate + 1, queryTime) - 1);

            fee = feeNum;
        }
        return fee;
    }

    /**
     * Drops the last character as a unit suffix and parses the rest. "1.6L" gives 1.6, which is at
     * most 1.6 and selects row 1; "2.4T" gives 2.4 and selects row 3. A null or empty string keeps
     * row 1, and a parse failure is printed and also ends at row 1, since the finally block always
     * applies engin through the singleton's saving, notifying setter.
     */
    public void updateEnergyIndex(String value) {
        int engin = 1;
        try {
            if (!TextUtils.isEmpty(value)) {
                float energStr = Float.valueOf(value.substring(0, value.length() - 1));

                if (energStr <= CalculatorUtil.VEHICLE_VESSEL_TAX_0) {
                    engin = 0;
                } else if (energStr <= CalculatorUtil.VEHICLE_VESSEL_TAX_1) {
                    engin = 1;
                } else if (energStr <= CalculatorUtil.VEHICLE_VESSEL_TAX_2) {
                    engin = 2;
                } else if (energStr <= CalculatorUtil.VEHICLE_VESSEL_TAX_3) {
                    engin = 3;
                } else if (energStr <= CalculatorUtil.VEHICLE_VESSEL_TAX_4) {
                    engin = 4;
                } else if (energStr <= CalculatorUtil.VEHICLE_VESSEL_TAX_5) {
                    engin = 5;
                } else {
                    engin = 6;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CalculatorUtil.getInstance().setVehicleAndVesselUseTaxIndex(engin);
        }
    }

    /**
     * true selects row 1 of the rate table used by type 3, and false selects row 0.
     */
    public void updateStateIndex(boolean state) {
        if (state)
            setInsurance3Index(1);
        else
            setInsurance3Index(0);
    }

    /**
     * Fewer than 6 seats selects row 0, and 6 or more selects row 1; for example, 5 gives 0 and 7
     * gives 1.
     */
    public void updateChairIndex(int chair) {
        if (chair < 6) {
            CalculatorUtil.getInstance().setCompulsoryVehicleLiabilityInsuranceIndex(0);
        } else
            CalculatorUtil.getInstance().setCompulsoryVehicleLiabilityInsuranceIndex(1);
    }

    /**
     * 将文本价格转换成Double
     *
     * @param value   -- 文本格式的价格   --  64.96万 、  12.98
     */
    public static Double getPriceDouble(String value) {
        // Text that contains 万 after its first character is multiplied by 10000, so "64.96万" gives
        // 649600. Other text has 元 removed and is parsed as is, so "12.98" gives 12.98. Both paths
        // strip 起 and 预售. Null or unparsable text, including a 万 at position 0, is caught and
        // returns 0.
        double money = 0d;
        try {
            if (value.indexOf("万") > 0) {
                String price = value.replaceAll("万", "").replaceAll("起", "").replaceAll("预售", "").trim();
                money = Double.parseDouble(price) * 10000;
            } else {
                String price = value.replaceAll("元", "").replaceAll("起", "").replaceAll("预售", "").trim();
                money = Double.parseDouble(price);
            }
        } catch (Exception e){
        }
        return money;
    }

    /**
     * Returns the insurance total plus the use tax and the compulsory insurance, without the
     * purchase tax or plate fee; it is 0 when the price is 0.
     */
    public Double getNewCarInsuranceGuidePrice() {
        return getInsurance() + getVehicleAndVesselUseTax() + getCompulsoryVehicleLiabilityInsurance();
    }

    /**
     * The static counterpart uses fixed rows, so it follows the shared selection flags but not the
     * selected indices.
     */
    public static Double getNewCarInsuranceGuidePrice(double carPrice) {
        return getInsurance(carPrice) + getVehicleAndVesselUseTax(carPrice) + getCompulsoryVehicleLiabilityInsurance(carPrice);
    }
}
