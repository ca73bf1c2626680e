/*
 * Stores a city as an ActiveAndroid row in the "cities" table and builds it from a JSON object
 * through analyse. analyse copies the four KEY_ fields and derives two pinyin spellings of the
 * city name, so both can be saved with the row. Latitude, longitude, address and the selection
 * flag have no @Column, so they live only in memory and never reach the table. getAll loads the
 * cities linked to one area, and equals matches cities by both ID and name.
 */
package com.dorrorel.gcp.model;

import android.text.TextUtils;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.dorrorel.gcp.utils.PinYinUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "cities")
public class CityDbModel extends BaseDbModel<CityDbModel> {

    /**
     * Default city ID
     */
    public static final int CITY_DEFAULT_ID = 0;

    public static final String KEY_CITY_ID = "CityId";
    public static final String KEY_CITY_NAME = "CityName";
    public static final String KEY_PROVINCE = "Province";
    public static final String KEY_PROVINCE_ID = "ProvinceId";

    @Column(name = "city_id")
    private String cityId;

    @Column(name = "city_name")
    private String cityName;

    @Column(name = "city_name_full")
    private String cityNameFull;

    @Column(name = "city_name_simplified")
    private String cityNameSimplified;

    @Column(name = "province_id")
    private String provinceId;

    /**
     * ActiveAndroid saves this as a reference to the area row; getAll matches this column against
     * the area's getId().
     */
    @Column(name = "area")
    private AreaDbModel areaDbModel;

    @Column(name = "letter")
    private String letter;

    @Column(name = "province")
    private String province;

    private boolean isSelect;

    private String latitude;

    private String longitude;

    private String address;


    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCityNameFull() {
        return cityNameFull;
    }

    public void setCityNameFull(String cityNameFull) {
        this.cityNameFull = cityNameFull;
    }

    public String getCityNameSimplified() {
        return cityNameSimplified;
    }

    public void setCityNameSimplified(String cityNameSimplified) {
        this.cityNameSimplified = cityNameSimplified;
    }

    /**
     * latitude
     */
    public String getLatitude() {
        return latitude;
    }

    public AreaDbModel getAreaDbModel() {
        return areaDbModel;
    }

    public void setAreaDbModel(AreaDbModel areaDbModel) {
        this.areaDbModel = areaDbModel;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    /**
     * Returns 0.0 when latitude is null or not a number, because Double.parseDouble throws in both
     * cases and the catch swallows it; for example "31.23" gives 31.23 and "" gives 0.0.
     */
    public double getLatitudeDouble() {
        double d = 0.0;
        try {
            d = Double.parseDouble(latitude);
        } catch (Exception ignored) {
        }
        return d;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    /**
     * address
     */
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Same fallback as getLatitudeDouble: a null or unparseable longitude yields 0.0, which cannot
     * be told apart from a real zero.
     */
    public double getLongitudeDouble() {
        double d = 0.0;
        try {
            d = Double.parseDouble(longitude);
        } catch (Exception ignored) {
        }
        return d;
    }

    /**
     * longitude
     */
    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public static List<CityDbModel> getAll(AreaDbModel areaDbModel) {
        // areaDbModel must not be null, since getId() is called on it before the query runs.
        return new Select().from(CityDbModel.class).where("area=?", areaDbModel.getId()).execute();
    }

    @Override
    public CityDbModel analyse(Object object) throws JSONException {
        // A null input returns null and leaves this instance unchanged.
        if (object == null) {
            return null;
        }

        // Throws ClassCastException for any object that is not a JSONObject.
        JSONObject jsonObject = (JSONObject) object;
        // optString gives an empty string instead of throwing when a key is missing, so absent
        // fields become "" rather than null.
        cityId = jsonObject.optString(KEY_CITY_ID);
        cityName = jsonObject.optString(KEY_CITY_NAME);
        provinceId = jsonObject.optString(KEY_PROVINCE_ID);
        province = jsonObject.optString(KEY_PROVINCE);


        // Computed from the name just read, so the two pinyin columns match the current cityName.
        cityNameFull = PinYinUtils.getFullSpell(cityName);
        cityNameSimplified = PinYinUtils.getFirstSpell(cityName);

        return this;
    }

    @Override
    public CityDbModel clone() {
        try {
            return (CityDbModel) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError();
        }
    }

    /**
     * Two cities are the same only if both the city ID and the city name match
     */
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof CityDbModel)) {
            return false;
        }
        String id = ((CityDbModel) object).getCityId();
        String name = ((CityDbModel) object).getCityName();
        // Example: "010"/"Beijing" equals "010"/"BEIJING". If either side has an empty or null ID
        // or name the result is false, even when an object is compared with itself.
        return !TextUtils.isEmpty(cityId) && !TextUtils.isEmpty(id) && cityId.equalsIgnoreCase(id)
                && !TextUtils.isEmpty(cityName) && !TextUtils.isEmpty(name)
                && cityName.equalsIgnoreCase(name);
    }
}
