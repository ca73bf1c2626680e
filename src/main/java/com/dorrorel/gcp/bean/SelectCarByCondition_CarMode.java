/*
 * Serializable holder for one car row with five strings: id, name, price, strFaDongJi and
 * strPaiLiang. Each is set and read through plain accessors with no parsing, so the price stays
 * text exactly as it was set.
 */
package com.dorrorel.gcp.bean;

import java.io.Serializable;

/**
 * A car of a series in the old find-by-condition result.
 */
public class SelectCarByCondition_CarMode implements Serializable {
    /**
     * A fixed serialization version, so saved instances stay readable while the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private String carId;
    private String carName;
    private String carPrice;
    private String strFaDongJi;
    private String strPaiLiang;

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getCarPrice() {
        return carPrice;
    }

    public void setCarPrice(String carPrice) {
        this.carPrice = carPrice;
    }

    public String getStrFaDongJi() {
        return strFaDongJi;
    }

    public void setStrFaDongJi(String strFaDongJi) {
        this.strFaDongJi = strFaDongJi;
    }

    public String getStrPaiLiang() {
        return strPaiLiang;
    }

    public void setStrPaiLiang(String strPaiLiang) {
        this.strPaiLiang = strPaiLiang;
    }
}
