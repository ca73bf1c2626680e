/*
 * Discount activity record that is both a Gson model of the server's activity detail and an
 * ActiveAndroid row in car_discount for a user's sign-up. Server fields carry a column name and a
 * JSON name; the series and dealer lists and isGoing are not columns. saleId, user phone and name,
 * selected cars and city have no JSON name and are set by the caller before saving. getAll and
 * isExist read saved rows back, and equals compares saleId alone.
 */
package com.dorrorel.gcp.model;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

@Table(name = "car_discount")
public class CarDiscountInfoModel extends BaseDbModel<CarDiscountInfoModel> {
    public static final int VALUE_DEALER_TYPE_4S = 1;// 4s店铺
    public static final int VALUE_DEALER_TYPE_COMPLEX = 2;// 综合店铺

    @Column(name = "sale_title")
    @SerializedName(value = "saleTitle")
    private String saleTitle;// 活动标题
    /**
     * Kept as the plain int the server sends; no unit or conversion is applied anywhere in this
     * class.
     */
    @Column(name = "end_date")
    @SerializedName(value = "enddate")
    private int enddate;// 截至时间
    @Column(name = "now_date")
    @SerializedName(value = "nowdate")
    private int nowdate;// 当前时间
    @Column(name = "intro")
    @SerializedName(value = "intro")
    private String intro;// 活动简介
    @Column(name = "number")
    @SerializedName(value = "number")
    private int number;// 报名人数
    @Column(name = "sale_pic")
    @SerializedName(value = "salePic")
    private String salePic;// 活动概述图片
    @Column(name = "event_time")
    @SerializedName(value = "eventTime")
    private int eventTime;// 活动现场时间
    @Column(name = "event_time_week")
    @SerializedName(value = "eventTimeWeek")
    private String eventTimeWeek;// 活动现场星期
    @Column(name = "event_address")
    @SerializedName(value = "eventAddress")
    private String eventAddress;// 活动现场地址
    @Column(name = "event_longitude")
    @SerializedName(value = "eventLongitude")
    private String eventLongitude;// 经度
    @Column(name = "event_latitude")
    @SerializedName(value = "eventLatitude")
    private String eventLatitude;// 纬度
    @Column(name = "telephone")
    @SerializedName(value = "telephone")
    private String telephone;// 活动现场电话
    /**
     * Read as an int but exposed by isExt as a flag, where any nonzero value means true.
     */
    @Column(name = "ext")
    @SerializedName(value = "ext")
    private int ext;// 扩展字段
    @Column(name = "dealer_hidden_num")
    @SerializedName(value = "dealerHiddenNum")
    private int dealerHiddenNum;// 隐藏的经销商个数
    @Column(name = "web_link")
    @SerializedName(value = "webLink")
    private String webLink;// 活动h5地址
    @Column(name = "agreement")
    @SerializedName(value = "agreement")
    private String agreement;// 活动协议地址
    @Column(name = "statement")
    @SerializedName(value = "statement")
    private String statement;// 活动免责说明地址

    /**
     * Both lists come from JSON only; with no Column annotation they are not stored in the table,
     * so rows read back from the database do not carry them.
     */
    @SerializedName(value = "subSeries")
    private ArrayList<SeriesModel> alSeries;
    @SerializedName(value = "dealerList")
    private ArrayList<DealerListModel> alDealerList;

    /**
     * Not a column, so it is not saved; having no SerializedName, Gson reads it from a JSON key
     * named isGoing if one is present.
     */
    private boolean isGoing;// 是否正在报名

    /**
     * Set by the caller, not by Gson; equals and isExist both key on it.
     */
    @Column(name = "sale_id")
    private int saleId;// 活动ID

    /**
     * Together with saleId, this is what isExist searches on.
     */
    @Column(name = "user_phone")
    private String userPhone;// 报名用户手机号

    @Column(name = "user_name")
    private String userName;// 报名用户姓名

    /**
     * Stored as a single string; any encoding of several cars or ids inside it is left to the
     * caller.
     */
    @Column(name = "select_car")
    private String selectCars;// 已选车型信息

    @Column(name = "city_id")
    private String cityId;// 城市ID

    @Column(name = "select_series_id")
    private String selectSeriesId;// 已选车型ID信息

    /**
     * java.sql.Date with no setter in this class; getAll sorts on this column newest first.
     */
    @Column(index = true, name = "timestamp")
    private Date timestamp; // 数据库插入时间

    public String getSaleTitle() {
        return saleTitle;
    }

    public int getEnddate() {
        return enddate;
    }

    public int getNowdate() {
        return nowdate;
    }

    public String getIntro() {
        return intro;
    }

    public int getNumber() {
        return number;
    }

    public String getSalePic() {
        return salePic;
    }

    public int getEventTime() {
        return eventTime;
    }

    public String getEventTimeWeek() {
        return eventTimeWeek;
    }

    public String getEventAddress() {
        return eventAddress;
    }

    public String getEventLongitude() {
        return eventLongitude;
    }

    public String getEventLatitude() {
        return eventLatitude;
    }

    /**
     * Falls back to 0 when the text is null or not a number, since parseDouble throws for both and
     * the exception is caught. For example 116.40 gives 116.4, and an empty string gives 0.
     */
    public double getLongitudeDouble() {
        double d = 0;
        try {
            d = Double.parseDouble(eventLongitude);
        } catch (Exception e) {
        }
        return d;
    }

    /**
     * Same fallback as getLongitudeDouble: 0 whenever the latitude text cannot be parsed.
     */
    public double getLatitudeDouble() {
        double d = 0;
        try {
            d = Double.parseDouble(eventLatitude);
        } catch (Exception e) {
        }
        return d;
    }

    public String getTelephone() {
        return telephone;
    }

    /**
     * Any nonzero value counts, so 2 gives true and 0 gives false.
     */
    public boolean isExt() {
        return ext != 0;
    }

    public int getDealerHiddenNum() {
        return dealerHiddenNum;
    }

    public String getWebLink() {
        return webLink;
    }

    public String getAgreement() {
        return agreement;
    }

    public String getStatement() {
        return statement;
    }

    public ArrayList<SeriesModel> getAlSeries() {
        return alSeries;
    }

    public ArrayList<DealerListModel> getAlDealerList() {
        return alDealerList;
    }

    public boolean isGoing() {
        return isGoing;
    }

    public void setGoing(boolean going) {
        isGoing = going;
    }

    public int getSaleId() {
        return saleId;
    }

    public void setSaleId(int saleId) {
        this.saleId = saleId;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSelectCars() {
        return selectCars;
    }

    public void setSelectCars(String selectCars) {
        this.selectCars = selectCars;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getSelectSeriesId() {
        return selectSeriesId;
    }

    public void setSelectSeriesId(String selectSeriesId) {
        this.selectSeriesId = selectSeriesId;
    }

    /**
     * The series list is printed under the label alPsubSeries.
     */
    @Override
    public String toString() {
        return "CarDiscountInfoModel{" +
                "saleTitle='" + saleTitle + '\'' +
                ", enddate='" + enddate + '\'' +
                ", nowdate='" + nowdate + '\'' +
                ", intro='" + intro + '\'' +
                ", number='" + number + '\'' +
                ", salePic='" + salePic + '\'' +
                ", eventTime='" + eventTime + '\'' +
                ", eventTimeWeek='" + eventTimeWeek + '\'' +
                ", eventAddress='" + eventAddress + '\'' +
                ", eventLongitude='" + eventLongitude + '\'' +
                ", eventLatitude='" + eventLatitude + '\'' +
                ", telephone='" + telephone + '\'' +
                ", ext='" + ext + '\'' +
                ", dealerHiddenNum='" + dealerHiddenNum + '\'' +
                ", webLink='" + webLink + '\'' +
                ", agreement='" + agreement + '\'' +
                ", statement='" + statement + '\'' +
                ", alPsubSeries='" + alSeries + '\'' +
                ", alDealerList='" + alDealerList + '\'' +
                '}';
    }

    /**
     * Every saved sign-up, newest timestamp first; SQLite sorts rows with a null timestamp last in
     * descending order.
     */
    public static List<CarDiscountInfoModel> getAll() {
        return new Select()
                .from(CarDiscountInfoModel.class)
                .orderBy("timestamp DESC")
                .execute();
    }

    /**
     * 判断该用户是否已报名该活动
     */
    public static boolean isExist(int saleId, String phone) {
        // Matches on both sale id and phone; ORDER BY RANDOM() only decides which of several
        // matching rows comes back, which does not change the yes or no answer.
        CarDiscountInfoModel entity = new Select()
                .from(CarDiscountInfoModel.class)
                .where("sale_id = ? and user_phone = ?", saleId, phone)
                .orderBy("RANDOM()")
                .executeSingle();
        // executeSingle gives null when no row matches, so null means the user has not signed up.
        return entity != null;
    }

    /**
     * Only saleId is compared, so records of the same sale from different users are equal, and
     * list lookups such as contains or indexOf match on the sale alone.
     */
    @Override
    public boolean equals(Object o) {
        boolean isEqual = false;
        if (o instanceof CarDiscountInfoModel) {
            int saleId = ((CarDiscountInfoModel) o).getSaleId();
            isEqual = this.saleId == saleId;
        }
        return isEqual;
    }

    /**
     * One series offered by the activity, read from the subSeries array; isChecked is a local
     * selection flag that callers change through setChecked.
     */
    public class SeriesModel implements Serializable {
        @SerializedName(value = "pserId")
        private int pserId;// 父级车系ID
        @SerializedName(value = "serId")
        private int serId;// 车系ID
        @SerializedName(value = "serName")
        private String serName;// 车系名称

        public boolean isChecked;// 是否设置选中

        public int getPserId() {
            return pserId;
        }

        public int getSerId() {
            return serId;
        }

        public String getSerName() {
            return serName;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        @Override
        public String toString() {
            return "SeriesModel{" +
                    "pserId='" + pserId + '\'' +
                    ", serId='" + serId + '\'' +
                    ", serName='" + serName + '\'' +
                    ", isChecked='" + isChecked + '\'' +
                    '}';
        }
    }

    /**
     * One dealer of the activity, read from dealerList; dealerType matches VALUE_DEALER_TYPE_4S or
     * VALUE_DEALER_TYPE_COMPLEX, and isValid and ext are passed through as raw ints.
     */
    public class DealerListModel {
        @SerializedName(value = "dealerId")
        private int dealerId;// 经销商ID
        @SerializedName(value = "dealerName")
        private String dealerName;// 经销商名称 - 缩写
        @SerializedName(value = "dealerType")
        private int dealerType;// 经销商类型 : 1->4s店铺; 2->综合店铺
        @SerializedName(value = "dealerAddress")
        private String dealerAddress;// 经销商地址信息
        @SerializedName(value = "dealerLatitude")
        private String dealerLatitude;
        @SerializedName(value = "dealerLongitude")
        private String dealerLongitude;
        @SerializedName(value = "dealerFullName")
        private String dealerFullName;// 经销商名称 - 全称
        @SerializedName(value = "dealerTel")
        private String dealerTel;// 经销商电话
        @SerializedName(value = "isValid")
        private int isValid;// 是否展示
        @SerializedName(value = "ext")
        private int ext;// 预留字段

        public int getDealerId() {
            return dealerId;
        }

        public String getDealerName() {
            return dealerName;
        }

        public int getDealerType() {
            return dealerType;
        }

        public String getDealerAddress() {
            return dealerAddress;
        }

        public String getDealerLongitude() {
            return dealerLongitude;
        }

        public String getDealerLatitude() {
            return dealerLatitude;
        }

        /**
         * Same rule as in the outer class: missing or unparsable text gives 0.
         */
        public double getLongitudeDouble() {
            double d = 0;
            try {
                d = Double.parseDouble(dealerLongitude);
            } catch (Exception e) {
            }
            return d;
        }

        /**
         * Latitude uses the same fallback, returning 0 for null or bad text.
         */
        public double getLatitudeDouble() {
            double d = 0;
            try {
                d = Double.parseDouble(dealerLatitude);
            } catch (Exception e) {
            }
            return d;
        }

        public String getDealerFullName() {
            return dealerFullName;
        }

        public String getDealerTel() {
            return dealerTel;
        }

        public int getIsValid() {
            return isValid;
        }

        public int getExt() {
            return ext;
        }
    }
}
