/*
 * Holds the cars of one or more price-cut chart pages and keeps two sorted views of them.
 * setBonusCars and addAll with a non-null set both rebuild the views through sort, so
 * getByDiscount and getByPrice match the current list and take positions from 0 to getCount()
 * minus 1. Before the first setBonusCars, or an addAll with a non-null set, both views are null.
 * Call one of those before any read by position.
 */
package com.dorrorel.gcp.bean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A page of the price-cut chart: cars with their dealer offers, read in order of the largest cut or of the lowest
 * dealer price.
 */
public class BonusCarSet extends BaseBean {
    private static final long serialVersionUID = 1L;

    /**
     * The cars in the order they arrived. The two views are separate copies of this list,
     * re-sorted after every change.
     */
    private final List<BonusCar> mBonusCars = new ArrayList<BonusCar>();
    /**
     * Largest cheapRange first. It is null until sort first runs. mByPrice follows the same rule,
     * but with the lowest parsed dealer price first.
     */
    private List<BonusCar> mByDiscount;
    private List<BonusCar> mByPrice;

    /**
     * Replaces the whole content. A null list leaves the set empty but still sorts, so the views
     * become empty lists rather than staying null.
     */
    public void setBonusCars(List<BonusCar> bonusCars) {
        mBonusCars.clear();
        if (bonusCars != null) {
            mBonusCars.addAll(bonusCars);
        }
        sort();
    }

    /**
     * Appends the cars of a further page.
     */
    public void addAll(BonusCarSet carSet) {
        // A null set changes nothing and does not sort.
        if (carSet != null) {
            // Nothing is de-duplicated, so a car that is already present is appended again.
            mBonusCars.addAll(carSet.mBonusCars);
            sort();
        }
    }

    public int getCount() {
        return mBonusCars.size();
    }

    /**
     * The car at the position when the largest cut (cheapRange, a percentage) comes first.
     */
    public BonusCar getByDiscount(int position) {
        // Throws IndexOutOfBoundsException outside 0 to getCount() minus 1.
        return mByDiscount.get(position);
    }

    /**
     * The car at the position when the lowest dealer price comes first.
     */
    public BonusCar getByPrice(int position) {
        return mByPrice.get(position);
    }

    private void sort() {
        // A fresh copy for each view, so sorting one view never reorders the other or the base
        // list.
        mByDiscount = new ArrayList<BonusCar>(mBonusCars);
        Collections.sort(mByDiscount, new Comparator<BonusCar>() {
            @Override
            public int compare(BonusCar a, BonusCar b) {
                // Passing b before a gives descending order; for example, 8.5 comes before 3.2.
                // Collections.sort is stable, so equal cuts keep their arrival order.
                return Double.compare(b.getCheapRange(), a.getCheapRange());
            }
        });
        mByPrice = new ArrayList<BonusCar>(mBonusCars);
        Collections.sort(mByPrice, new Comparator<BonusCar>() {
            @Override
            public int compare(BonusCar a, BonusCar b) {
                // Ascending by the number priceOf reads. Prices it can't read get Double.MAX_VALUE
                // and so end up after every readable price.
                return Double.compare(priceOf(a.getPriceByDealer()), priceOf(b.getPriceByDealer()));
            }
        });
    }

    /**
     * The number a price text starts with ("12.58万" gives 12.58); no price sorts last.
     */
    private static double priceOf(String price) {
        if (price == null) {
            return Double.MAX_VALUE;
        }
        // Counts the leading digits and dots. For "12.58万" the scan stops at index 5 and the
        // parsed part is "12.58".
        int end = 0;
        while (end < price.length() && (Character.isDigit(price.charAt(end)) || price.charAt(end) == '.')) {
            end++;
        }
        try {
            // A text that does not start with a digit or a dot gives end 0, and so sorts last.
            return end == 0 ? Double.MAX_VALUE : Double.parseDouble(price.substring(0, end));
        } catch (NumberFormatException e) {
            return Double.MAX_VALUE;
        }
    }

    /**
     * A car of the chart with the dealer that offers the cut.
     */
    public class BonusCar implements java.io.Serializable {
        /**
         * BonusCar is an inner class, not a static nested one. Each instance holds its enclosing
         * BonusCarSet, which is serialized along with it.
         */
        private static final long serialVersionUID = 1L;

        private int carId;
        private String carName;
        private String cheapPrice;
        private double cheapRange;
        private String priceByDealer;
        private String priceByVender;
        private String dealerType;
        private String dealerId;
        private String shortName;
        private String fullName;
        private double longitude;
        private double latitude;
        private String address;
        private String telephone;
        private String phoneType;

        public int getCarId() {
            return carId;
        }

        public void setCarId(int carId) {
            this.carId = carId;
        }

        public String getCarName() {
            return carName;
        }

        public void setCarName(String carName) {
            this.carName = carName;
        }

        public String getCheapPrice() {
            return cheapPrice;
        }

        public void setCheapPrice(String cheapPrice) {
            this.cheapPrice = cheapPrice;
        }

        public double getCheapRange() {
            return cheapRange;
        }

        public void setCheapRange(double cheapRange) {
            this.cheapRange = cheapRange;
        }

        public String getPriceByDealer() {
            return priceByDealer;
        }

        public void setPriceByDealer(String priceByDealer) {
            this.priceByDealer = priceByDealer;
        }

        public String getPriceByVender() {
            return priceByVender;
        }

        public void setPriceByVender(String priceByVender) {
            this.priceByVender = priceByVender;
        }

        public String getDealerType() {
            return dealerType;
        }

        public void setDealerType(String dealerType) {
            this.dealerType = dealerType;
        }

        public String getDealerId() {
            return dealerId;
        }

        public void setDealerId(String dealerId) {
            this.dealerId = dealerId;
        }

        public String getShortName() {
            return shortName;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }

        public String getFullName() {
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public String getPhoneType() {
            return phoneType;
        }

        public void setPhoneType(String phoneType) {
            this.phoneType = phoneType;
        }
    }
}
