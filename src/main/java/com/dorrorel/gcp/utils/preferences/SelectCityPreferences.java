/*
 * Persists one selected city (ids, names and coordinates, all as strings) in the private
 * "select_city_data" file, read back either as a CityModel or field by field. getInstance must run
 * first because it binds the shared singleton to that file, and every other method uses that bound
 * handle. savePreferences writes all six keys in one edit, while isHavaCity and isInitialized test
 * for a stored selection with different strictness.
 */
package com.dorrorel.gcp.utils.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorrorel.gcp.AppUtils;
import com.dorrorel.gcp.model.CityModel;
import com.dorrorel.gcp.utils.TextUtil;

public class SelectCityPreferences {

    private SharedPreferences mPreferences;

    private final String KEY_CITY_ID = "CityId";
    private final String KEY_CITY_NAME = "CityName";
    private final String KEY_PROVINCE_ID = "ProvinceId";
    private final String KEY_PROVINCE = "Province";
    private final String KEY_LATITUDE = "latitude";
    private final String KEY_LONGITUDE = "longitude";


    private final String VALUE_CITY_ID_DEFAULT = "0";
    private final String VALUE_PROVINCE_ID_DEFAULT = "0";

    /**
     * The holder class defers building the instance until the first getInstance call, and class
     * initialization keeps it single.
     */
    private static class Holder {
        public static final SelectCityPreferences INSTANCE = new SelectCityPreferences();
    }

    public static SelectCityPreferences getInstance(Context context) {
        return Holder.INSTANCE.init(context);
    }

    /**
     * A null context falls back to AppUtils.getContext(); the file is opened only on the first
     * call, so contexts passed later are ignored.
     */
    private SelectCityPreferences init(Context context) {
        if (context == null) {
            context = AppUtils.getContext();
        }
        if (mPreferences == null) {
            mPreferences = context.getSharedPreferences("select_city_data", Context.MODE_PRIVATE);
        }
        return this;
    }

    private SelectCityPreferences() {

    }

    /**
     * Builds a fresh CityModel on each call; keys never saved come back as empty strings rather
     * than null.
     */
    public CityModel loadPreferences() {
        CityModel cityModel = new CityModel();

        cityModel.setCityId(mPreferences.getString(KEY_CITY_ID, ""));
        cityModel.setCityName(mPreferences.getString(KEY_CITY_NAME, ""));
        cityModel.setProvinceId(mPreferences.getString(KEY_PROVINCE_ID, ""));
        cityModel.setProvince(mPreferences.getString(KEY_PROVINCE, ""));
        cityModel.setLatitude(mPreferences.getString(KEY_LATITUDE, ""));
        cityModel.setLongitude(mPreferences.getString(KEY_LONGITUDE, ""));

        return cityModel;
    }

    /**
     * All six keys go into one editor and one apply, so readers in this process see the whole city
     * replaced together rather than field by field.
     */
    public void savePreferences(CityModel cityModel) {
        mPreferences.edit()
                .putString(KEY_CITY_ID, cityModel.getCityId())
                .putString(KEY_CITY_NAME, cityModel.getCityName())
                .putString(KEY_PROVINCE_ID, cityModel.getProvinceId())
                .putString(KEY_PROVINCE, cityModel.getProvince())
                .putString(KEY_LATITUDE, cityModel.getLatitude())
                .putString(KEY_LONGITUDE, cityModel.getLongitude())
                .apply();
    }

    public void clear() {
        mPreferences.edit().clear().apply();
    }

    /**
     * True only when city id, city name, province id and province are all non-empty by
     * TextUtil.isEmpty; latitude and longitude are not checked.
     */
    public boolean isHavaCity() {
        String cityId = mPreferences.getString(KEY_CITY_ID, "");
        String cityName = mPreferences.getString(KEY_CITY_NAME, "");

        String provinceId = mPreferences.getString(KEY_PROVINCE_ID, "");
        String province = mPreferences.getString(KEY_PROVINCE, "");

        return !TextUtil.isEmpty(cityId) && !TextUtil.isEmpty(cityName)
                && !TextUtil.isEmpty(provinceId) && !TextUtil.isEmpty(province);
    }

    /**
     * Looser than isHavaCity: only the city id must be non-empty, so a stored id with no name
     * still counts as initialized.
     */
    public boolean isInitialized() {
        String s = getCityId();
        return !s.equalsIgnoreCase("");
    }

    public String getCityId() {
        return mPreferences.getString(KEY_CITY_ID, "");
    }

    public String getCityName() {
        return mPreferences.getString(KEY_CITY_NAME, "");
    }

    public String getProvinceId() {
        return mPreferences.getString(KEY_PROVINCE_ID, "");
    }

    public String getProvince() {
        return mPreferences.getString(KEY_PROVINCE, "");
    }

    public String getLatitude() {
        return mPreferences.getString(KEY_LATITUDE, "");
    }

    public String getLongitude() {
        return mPreferences.getString(KEY_LONGITUDE, "");
    }

    /**
     * Parse failures fall back to 0, so an unset longitude ("") and a non-numeric one both give
     * 0.0, which cannot be told apart from a real zero.
     */
    public double getLongitudeDouble() {
        double locationLongitude = 0;
        try {
            locationLongitude = Double.parseDouble(getLongitude());
        } catch (Exception e) {
            locationLongitude = 0;
        }
        return locationLongitude;
    }

    public double getLatitudeDouble() {
        double locationLatitude = 0;
        try {
            locationLatitude = Double.parseDouble(getLatitude());
        } catch (Exception e) {
            locationLatitude = 0;
        }
        return locationLatitude;
    }

}
