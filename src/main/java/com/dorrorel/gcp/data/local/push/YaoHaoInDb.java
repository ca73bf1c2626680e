/*
 * A greenDAO entity, one row per watched number, keyed by the boxed index. It has no behaviour
 * beyond its constructors and accessors.
 */
package com.dorrorel.gcp.data.local.push;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One plate-lottery application number watched for a city, with its name and last result. Stored
 * in table "YAO_HAO_IN_DB" of gcp.db.
 */
@Entity
public class YaoHaoInDb {

    /**
     * Null until the row is inserted; the database assigns it then.
     */
    @Id
    private Long index;
    /**
     * Kept as text, so the number's characters, leading zeros included, are stored exactly as
     * given.
     */
    private String number;
    private long time;
    /**
     * Text code of the city the number is watched in.
     */
    private String cityCode;
    private String name;
    private int result;

    public YaoHaoInDb() {
    }

    /**
     * Fills every column in field order; pass null as index for a new row.
     */
    public YaoHaoInDb(Long index, String number, long time, String cityCode, String name, int result) {
        this.index = index;
        this.number = number;
        this.time = time;
        this.cityCode = cityCode;
        this.name = name;
        this.result = result;
    }

    public Long getIndex() {
        return index;
    }

    public void setIndex(Long index) {
        this.index = index;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
