/*
 * Wraps one greenDAO CityInDb row, held in source, and adds in-memory fields for selection,
 * coordinates and address; the row-backed getters and setters read and write that row directly.
 * The static helpers reach the CityInDb table through dao(), which looks up the session again on
 * each call. Rows written with letter "热门" form a separate group: insertOrUpdate(List, long)
 * creates them, getHotCities and deleteHotCities select them by prefix, and getAllLike and getById
 * skip cities whose joined LetterInDb area has that letter. analyse fills the row from JSON and
 * derives the pinyin spellings. Equality and hashing depend on the row alone, and sorting uses the
 * simplified spelling.
 */
package com.dorrorel.gcp.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.dorrorel.data.local.dao.CityInDbDao;
import com.dorrorel.data.local.dao.LetterInDbDao;
import com.dorrorel.gcp.AppUtils;
import com.dorrorel.gcp.data.local.DaoUtils;
import com.dorrorel.gcp.data.local.geography.CityInDb;
import com.dorrorel.gcp.data.local.geography.LetterInDb;
import com.dorrorel.gcp.db.net.CityResp;
import com.dorrorel.gcp.utils.PinYinUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONException;
import org.json.JSONObject;

public class CityModel implements Parcelable, Comparable<CityModel>, Cloneable {

    private static final String KEY_CITY_ID = "CityId";
    private static final String KEY_CITY_NAME = "CityName";
    private static final String KEY_PROVINCE_ID = "ProvinceId";
    private static final String KEY_PROVINCE = "Province";
    /**
     * Holds the persisted fields. Saving, equals and hashCode use only this row, so the four
     * fields below are never stored; they travel only through the Parcel and clone.
     */
    private CityInDb source;
    private boolean isSelect;
    private String latitude;
    private String longitude;
    private String address;

    /**
     * Starts with an empty row so the setters can be called before the first save.
     */
    public CityModel() {
        source = new CityInDb();
    }

    public CityModel(CityInDb source) {
        this.source = source;
    }

    public Long getId() {
        return source.getId();
    }

    public String getCityId() {
        return source.getCityId();
    }

    public void setCityId(String cityId) {
        source.setCityId(cityId);
    }

    public String getCityName() {
        return source.getCityName();
    }

    public void setCityName(String cityName) {
        source.setCityName(cityName);
    }

    public String getProvinceId() {
        return source.getProvinceId();
    }

    public void setProvinceId(String provinceId) {
        source.setProvinceId(provinceId);
    }

    public String getProvince() {
        return source.getProvinceName();
    }

    public void setProvince(String province) {
        source.setProvinceName(province);
    }

    public String getCityNameFull() {
        return source.getCityNameFull();
    }

    public void setCityNameFull(String cityNameFull) {
        source.setCityNameFull(cityNameFull);
    }

    public String getCityNameSimplified() {
        return source.getCityNameSimplified();
    }

    public void setCityNameSimplified(String cityNameSimplified) {
        source.setCityNameSimplified(cityNameSimplified);
    }

    public String getLatitude() {
        return latitude;
    }

    /**
     * Stores the area's id as the row's area key. A null id is written as 0, so a new, unsaved
     * area does not cause an unboxing NullPointerException.
     */
    public void setArea(AreaModel area) {
        source.setArea(area.getId() == null ? 0 : area.getId());
    }

    public String getLetter() {
        return source.getLetter();
    }

    public void setLetter(String letter) {
        source.setLetter(letter);
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    /**
     * Parsing failures give 0, including a null, empty or non-numeric string, because every
     * exception is swallowed. For example, "31.2" gives 31.2 and null gives 0.0.
     */
    public double getLatitudeDouble() {
        double tempLatitude = 0d;
        try {
            tempLatitude = Double.parseDouble(latitude);
        } catch (Exception ex) {
        }
        return tempLatitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Falls back to 0 the same way getLatitudeDouble does when the stored string cannot be parsed.
     */
    public double getLongitudeDouble() {
        double tempLongitude = 0d;
        try {
            tempLongitude = Double.parseDouble(longitude);
        } catch (Exception ex) {
        }
        return tempLongitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * greenDAO save inserts the row when it has no key and updates it when it does.
     */
    public void insertOrUpdate() {
        insertOrUpdate(this);
    }

    @NonNull
    public static List<CityModel> getAll(AreaModel area) {
        // Builds a detached LetterInDb carrying the area's id and letter, then attaches the
        // session so the generated getCities relation can run its query. The returned list is
        // never null and is empty when the area has no cities.
        LetterInDb letterInDb = new LetterInDb(area.getId(), area.getLetter());
        letterInDb.__setDaoSession(DaoUtils.getDaoSession(AppUtils.getContext()));
        List<CityInDb> cities = letterInDb.getCities();
        List<CityModel> cityModels = new ArrayList<>();
        if (cities != null && cities.size() > 0) {
            for (CityInDb city : cities) {
                cityModels.add(new CityModel(city));
            }
        }
        return cityModels;
    }

    public static List<CityModel> getHotCities() {
        // The prefix match selects every row whose letter begins with "热门". The result is never
        // null.
        List<CityInDb> cities = dao().queryBuilder().where(CityInDbDao.Properties.Letter.like("热门%")).list();
        List<CityModel> cityModels = new ArrayList<>();
        if (cities != null && cities.size() > 0) {
            for (CityInDb city : cities) {
                cityModels.add(new CityModel(city));
            }
        }
        return cityModels;
    }

    @NonNull
    public static List<CityModel> getAllLike(String like) {
        // The join goes from the city's area key to LetterInDb's id. It excludes cities whose area
        // letter is "热门", so the hot-city rows are left out.
        QueryBuilder<CityInDb> builder = dao().queryBuilder();
        builder.join(CityInDbDao.Properties.Area, LetterInDb.class, LetterInDbDao.Properties.Id)
                .where(LetterInDbDao.Properties.Letter.notEq("热门"));
        // A row matches when either pinyin spelling starts with the input or the city name
        // contains it anywhere. Because "" becomes "%", an empty input matches every non-hot row.
        builder.whereOr(
                CityInDbDao.Properties.CityNameSimplified.like(like + "%"),
                CityInDbDao.Properties.CityNameFull.like(like + "%"),
                CityInDbDao.Properties.CityName.like("%" + like + "%"));
        List<CityInDb> cities = builder.list();
        List<CityModel> cityModels = new ArrayList<>();
        if (cities != null && cities.size() > 0) {
            for (CityInDb city : cities) {
                cityModels.add(new CityModel(city));
            }
        }
        return cityModels;
    }

    /**
     * Saves the wrapped row itself, so once an insert finishes the model's getId returns the new
     * key.
     */
    public static void insertOrUpdate(CityModel cityModel) {
        CityInDb source = cityModel.source;
        dao().save(source);
    }

    /**
     * Builds new rows, with no id, from the responses. Every row gets letter "热门", an empty
     * province name and the given area id, and the whole batch is saved in one transaction. A null
     * or empty list saves nothing.
     */
    public static void insertOrUpdate(List<CityResp> cityModels, long areaId) {
        List<CityInDb> cities = new ArrayList<>();
        if (cityModels != null && cityModels.size() > 0) {
            for (CityResp cityModel : cityModels) {
                CityInDb cityInDb = new CityInDb();
                cityInDb.setCityId(cityModel.getId());
                cityInDb.setCityName(cityModel.getName());
                // String concatenation turns the response's province id into the text form the row
                // stores.
                cityInDb.setProvinceId(cityModel.getProvinceId() + "");
                cityInDb.setProvinceName("");
                cityInDb.setCityNameFull(cityModel.getFullName());
                cityInDb.setCityNameSimplified(cityModel.getSimplifiedName());
                cityInDb.setLetter("热门");
                cityInDb.setArea(areaId);
                cities.add(cityInDb);
            }
        }
        dao().saveInTx(cities);
    }

    /**
     * Inserts the models' own rows rather than copies, all in one transaction.
     */
    public static void insertInTx(List<CityModel> cityModels) {
        List<CityInDb> cities = new ArrayList<>();
        if (cityModels != null && cityModels.size() > 0) {
            for (CityModel model : cityModels) {
                cities.add(model.source);
            }
        }
        dao().insertInTx(cities);
    }

    public static CityModel getById(String cityId) {
        QueryBuilder<CityInDb> builder = dao().queryBuilder();
        builder.join(CityInDbDao.Properties.Area, LetterInDb.class, LetterInDbDao.Properties.Id)
                .where(LetterInDbDao.Properties.Letter.notEq("热门"));
        // This condition is ANDed with the join filter. When several rows match, the first in
        // query order is wrapped, and null is returned when nothing matches.
        List<CityInDb> cities = builder.where(CityInDbDao.Properties.CityId.eq(cityId)).list();
        if (cities != null && cities.size() > 0) {
            return new CityModel(cities.get(0));
        }
        return null;
    }

    /**
     * Removes every city row, including the "热门" ones.
     */
    public static void deleteAll() {
        dao().deleteAll();
    }

    public static void deleteHotCities() {
        // Uses the same prefix match as getHotCities. The delete runs only when at least one row
        // was found.
        List<CityInDb> cities = dao().queryBuilder().where(CityInDbDao.Properties.Letter.like("热门%")).list();
        if (cities != null && cities.size() > 0) {
            dao().deleteInTx(cities);
        }
    }

    /**
     * Returns null for a null argument and leaves this unchanged. Any argument that is not a
     * JSONObject throws ClassCastException. optString turns missing keys into "". The two
     * spellings are derived from the name just set, so they must come after setCityName. Returns
     * this for chaining.
     */
    public CityModel analyse(Object object) throws JSONException {
        if (object == null) return null;
        JSONObject jsonObject = (JSONObject) object;
        if (source == null) source = new CityInDb();
        source.setCityId(jsonObject.optString(KEY_CITY_ID));
        source.setCityName(jsonObject.optString(KEY_CITY_NAME));
        source.setProvinceId(jsonObject.optString(KEY_PROVINCE_ID));
        source.setProvinceName(jsonObject.optString(KEY_PROVINCE));
        source.setCityNameFull(PinYinUtils.getFullSpell(source.getCityName()));
        source.setCityNameSimplified(PinYinUtils.getFirstSpell(source.getCityName()));
        return this;
    }

    /**
     * The copy is shallow: it shares the same source row, so changing a row-backed field on the
     * clone also changes the original. isSelect and the strings are copied by reference. The
     * AssertionError cannot be reached because this class implements Cloneable.
     */
    public CityModel clone() {
        CityModel cityModel = null;
        try {
            cityModel = (CityModel) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError();
        }
        return cityModel;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CityModel)) return false;

        CityModel cityModel = (CityModel) o;

        // Models wrapping equal rows are equal even when their selection, coordinates or address
        // differ.
        return source != null ? source.equals(cityModel.source) : cityModel.source == null;
    }

    @Override
    public int hashCode() {
        return source != null ? source.hashCode() : 0;
    }

    /**
     * Every static helper goes through this method, which reads the session from DaoUtils using
     * the application context.
     */
    public static CityInDbDao dao() {
        return DaoUtils.getDaoSession(AppUtils.getContext()).getCityInDbDao();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (address, latitude, longitude, selection byte, row) must match the read
        // order in the Parcel constructor, or the fields would be read into the wrong places.
        dest.writeString(this.address);
        dest.writeString(this.latitude);
        dest.writeString(this.longitude);
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.source, flags);
    }

    protected CityModel(Parcel in) {
        this.address = in.readString();
        this.latitude = in.readString();
        this.longitude = in.readString();
        // Any nonzero byte restores true. writeToParcel writes 1 or 0.
        this.isSelect = in.readByte() != 0;
        this.source = in.readParcelable(CityInDb.class.getClassLoader());
    }

    /**
     * Android calls this to rebuild models from a Parcel, using the protected constructor.
     */
    public static final Creator<CityModel> CREATOR = new Creator<CityModel>() {
        @Override
        public CityModel createFromParcel(Parcel source) {
            return new CityModel(source);
        }

        @Override
        public CityModel[] newArray(int size) {
            return new CityModel[size];
        }
    };

    @Override
    public int compareTo(@NonNull CityModel another) {
        // Orders by simple string comparison of the simplified spellings, so "bj" sorts before
        // "sh". Both models need a non-null simplified spelling.
        return this.getCityNameSimplified().compareTo(another.getCityNameSimplified());
    }
}
