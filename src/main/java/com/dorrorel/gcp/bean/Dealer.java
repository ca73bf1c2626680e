/*
 * Holds a dealer's details, mostly as text, with the coordinates and the vendor price stored as
 * strings. Any map or price arithmetic has to parse them first. isValid is reachable both as a
 * public field and through isValid() and setValid(), and both routes read and write the same
 * value.
 */
package com.dorrorel.gcp.bean;

import java.io.Serializable;

/**
 * A dealer of a series in the old series pages: names, address, phone (and its extension type), position, type (4S or not), dealer price, permission, distance from the user and whether its offer is valid.
 */
public class Dealer implements Serializable {
    private static final long serialVersionUID = 1L;

    private String strId;
    private String strName;
    private String strFullName;
    private String strAddress;
    private String strTelephone;
    private String phoneType;
    private String strType;
    /**
     * Latitude and longitude are stored exactly as given. Nothing here checks that they are
     * numeric.
     */
    private String strLatitude;
    private String strLongitude;
    private String priceByDealer;
    /**
     * Has only a setter here, so this class itself exposes no way to read the value back.
     */
    private String fPriceByVendor;
    /**
     * An int that defaults to 0 until set.
     */
    private int bPermission;
    /**
     * A float that defaults to 0 until set, so a dealer whose distance was never filled in reads
     * as 0.
     */
    private float fDistance;
    /**
     * Public, so a direct write bypasses setValid. It defaults to false.
     */
    public boolean isValid;

    public String getStrId() {
        return strId;
    }

    public void setStrId(String strId) {
        this.strId = strId;
    }

    public String getStrName() {
        return strName;
    }

    public void setStrName(String strName) {
        this.strName = strName;
    }

    public String getStrFullName() {
        return strFullName;
    }

    public void setStrFullName(String strFullName) {
        this.strFullName = strFullName;
    }

    public String getStrAddress() {
        return strAddress;
    }

    public void setStrAddress(String strAddress) {
        this.strAddress = strAddress;
    }

    public String getStrTelephone() {
        return strTelephone;
    }

    public void setStrTelephone(String strTelephone) {
        this.strTelephone = strTelephone;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public String getStrType() {
        return strType;
    }

    public void setStrType(String strType) {
        this.strType = strType;
    }

    public String getStrLatitude() {
        return strLatitude;
    }

    public void setStrLatitude(String strLatitude) {
        this.strLatitude = strLatitude;
    }

    public String getStrLongitude() {
        return strLongitude;
    }

    public void setStrLongitude(String strLongitude) {
        this.strLongitude = strLongitude;
    }

    public String getPriceByDealer() {
        return priceByDealer;
    }

    public void setPriceByDealer(String priceByDealer) {
        this.priceByDealer = priceByDealer;
    }

    public void setfPriceByVendor(String fPriceByVendor) {
        this.fPriceByVendor = fPriceByVendor;
    }

    public int getbPermission() {
        return bPermission;
    }

    public void setbPermission(int bPermission) {
        this.bPermission = bPermission;
    }

    public float getfDistance() {
        return fDistance;
    }

    public void setfDistance(float fDistance) {
        this.fDistance = fDistance;
    }

    public boolean isValid() {
        return isValid;
    }

    public void setValid(boolean valid) {
        isValid = valid;
    }
}
