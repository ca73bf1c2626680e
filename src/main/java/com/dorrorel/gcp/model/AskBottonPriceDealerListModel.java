/*
 * Gson response model holding two lists of dealers, the main list and an "other dealers" list,
 * with each entry described by the nested Dealer class. Dealer turns raw integer flags from the
 * JSON into booleans where the code needs them. It also carries an isCheck selection flag that the
 * code only changes through its setter.
 */
package com.dorrorel.gcp.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Both lists are null when the response omits their keys.
 */
public class AskBottonPriceDealerListModel extends BaseModel
{
    @SerializedName("dealerList")
    private ArrayList<Dealer> dealerModels;

    @SerializedName("otherdealerList")
    private ArrayList<Dealer> otherDealerModels;

    public ArrayList<Dealer> getDealerModels()
    {
        return dealerModels;
    }

    public ArrayList<Dealer> getOtherDealerModels()
    {
        return otherDealerModels;
    }

    /**
     * One dealer entry; the numeric flags hidden, vipFlag and salesFlag are returned as raw
     * integers, while ext and isCurrentCity are also exposed as booleans.
     */
    public static class Dealer
    {
        public static final int TYPE_4S = 1;
        public static final int TYPE_COMPREHENSIVE = 2;
        @SerializedName("dealerId")
        private int dealerId;

        @SerializedName("dealerName")
        private String shortName;

        @SerializedName("telephone")
        private String telephone;

        @SerializedName("dealerFullName")
        private String fullName;

        @SerializedName("dealerPrice")
        private String price;

        @SerializedName("dealerType")
        private int dealerType;

        @SerializedName("dealerAddress")
        private String address;

        @SerializedName("isRecommend")
        private boolean isRecommend;

        @SerializedName("isHidden")
        private int hidden;

        @SerializedName("isVip")
        private int vipFlag;

        @SerializedName("isSales")
        private int salesFlag;

        @SerializedName("ext")
        private int ext;

        /**
         * Value of ext that means no extension; any other value makes isExtExists return true.
         */
        public static final int EXT_TYPE_NORMAL = 0;

        public int getHidden()
        {
            return hidden;
        }

        public void setHidden(int hidden)
        {
            this.hidden = hidden;
        }

        /**
         * Selection state set through setIsCheck; it starts false for every entry.
         */
        private boolean isCheck = false;

        public String getTelephone()
        {
            return telephone;
        }

        public int getDealerId()
        {
            return dealerId;
        }

        public void setDealerId(int dealerId)
        {
            this.dealerId = dealerId;
        }

        public String getShortName()
        {
            return shortName;
        }

        public String getFullName()
        {
            return fullName;
        }

        public String getPrice()
        {
            return price;
        }

        public int getDealerType()
        {
            return dealerType;
        }

        public String getAddress()
        {
            return address;
        }

        public boolean isRecommend()
        {
            return isRecommend;
        }

        public boolean isExtExists()
        {
            return this.ext != EXT_TYPE_NORMAL;
        }

        public int getExt()
        {
            return ext;
        }

        public boolean isCheck()
        {
            return isCheck;
        }

        public void setIsCheck(boolean isCheck)
        {
            this.isCheck = isCheck;
        }

        @SerializedName("isCurrentCity")
        private int isCurrentCity;

        /**
         * Only the value 1 counts as the current city; 0, 2 or any other value returns false.
         */
        public boolean isCurrentCity()
        {
            return isCurrentCity == 1;
        }

        public int getVipFlag()
        {
            return vipFlag;
        }

        public void setVipFlag(int vipFlag)
        {
            this.vipFlag = vipFlag;
        }

        public int getSalesFlag()
        {
            return salesFlag;
        }

        public void setSalesFlag(int salesFlag)
        {
            this.salesFlag = salesFlag;
        }
    }
}
