package com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcarlist.entity;

import android.os.Parcel;
import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * One chosen filter of the used-car list: its type (the request key it goes to, see
 * SecondHandCarListHelper.buildBody), the name shown in the chosen-conditions row and the value
 * sent. A brand or series condition also carries its picked item as data.
 * Two conditions are equal when their type and value are, so the same option built in two places
 * (a drawer's own list, the list screen's start conditions, a copy read back from a Bundle)
 * matches. It holds what the find-car screen's condition holds; only the meaning of its types differs.
 */
public class Condition extends com.dorrorel.gcp.ui.condition.data.Condition {

    /**
     * The request key of each type: 1 pbid (brand), 2 seriesId, 3 price, 4 coty (car age),
     * 5 mileage, 6 level, 7 frame, 8 displacement, 9 transition, 10 color, 11 other, 12 type
     * (seller).
     */
    @IntDef({1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    public Condition() {
    }

    /**
     * Type should be one of 1 to 12. The IntDef has SOURCE retention, so only lint checks it;
     * other values are accepted at run time.
     */
    public Condition(@Type int type, String name, String value) {
        super(type, name, value);
    }

    /**
     * Private, so a parcel is read only through CREATOR. The superclass reads the fields, so their
     * order is set there.
     */
    private Condition(Parcel in) {
        super(in);
    }

    public static final Creator<Condition> CREATOR = new Creator<Condition>() {
        @Override
        public Condition createFromParcel(Parcel in) {
            return new Condition(in);
        }

        @Override
        public Condition[] newArray(int size) {
            return new Condition[size];
        }
    };
}
