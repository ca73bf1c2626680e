/*
 * Holds one city row for the city picker; it can be parcelled on its own or inside a LetterInDb's
 * list. The area field is the join key that LetterInDb.getCities queries on, so a city shows up in
 * the group whose id equals its area. Parcel writing and reading cover all nine fields in one
 * fixed order.
 */
package com.dorrorel.gcp.data.local.geography;

import android.os.Parcel;
import android.os.Parcelable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One city of the city picker; {@code area} is the id of the {@link LetterInDb} group it belongs
 * to. Stored in table "CITY_IN_DB" of gcp.db.
 */
@Entity
public class CityInDb implements Parcelable {

    /**
     * The row key, null until the database assigns one on insert; it is distinct from the string
     * cityId.
     */
    @Id
    private Long id;
    private String cityId;
    private String cityName;
    private String provinceId;
    private String provinceName;
    private String cityNameFull;
    private String cityNameSimplified;
    /**
     * letter and area both describe the group, but nothing here keeps them in step; getCities goes
     * by area alone.
     */
    private String letter;
    /**
     * Must equal the owning LetterInDb's id: a city with area 3 is returned by the group whose id
     * is 3, and the default of 0 matches only a group with id 0. Changing it after a group has
     * loaded its list does not update that cached list.
     */
    private long area;

    public CityInDb() {
    }

    public CityInDb(Long id, String cityId, String cityName, String provinceId, String provinceName,
                    String cityNameFull, String cityNameSimplified, String letter, long area) {
        this.id = id;
        this.cityId = cityId;
        this.cityName = cityName;
        this.provinceId = provinceId;
        this.provinceName = provinceName;
        this.cityNameFull = cityNameFull;
        this.cityNameSimplified = cityNameSimplified;
        this.letter = letter;
        this.area = area;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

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

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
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

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public long getArea() {
        return area;
    }

    public void setArea(long area) {
        this.area = area;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue keeps a null id distinguishable from a real key; the constructor reads it
        // back with readValue.
        dest.writeValue(this.id);
        dest.writeString(this.cityId);
        dest.writeString(this.cityName);
        dest.writeString(this.provinceId);
        dest.writeString(this.provinceName);
        dest.writeString(this.cityNameFull);
        dest.writeString(this.cityNameSimplified);
        dest.writeString(this.letter);
        dest.writeLong(this.area);
    }

    /**
     * Reads in the same order writeToParcel writes; adding a field means adding it at the same
     * position in both.
     */
    protected CityInDb(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.cityId = in.readString();
        this.cityName = in.readString();
        this.provinceId = in.readString();
        this.provinceName = in.readString();
        this.cityNameFull = in.readString();
        this.cityNameSimplified = in.readString();
        this.letter = in.readString();
        this.area = in.readLong();
    }

    /**
     * LetterInDb's parcel constructor passes this CREATOR to createTypedArrayList to rebuild its
     * city list.
     */
    public static final Creator<CityInDb> CREATOR = new Creator<CityInDb>() {
        @Override
        public CityInDb createFromParcel(Parcel source) {
            return new CityInDb(source);
        }

        @Override
        public CityInDb[] newArray(int size) {
            return new CityInDb[size];
        }
    };
}
