/*
 * Carries a car's id, series id, car name and series name between Android components as a
 * Parcelable. The Parcel constructor and writeToParcel must handle the four fields in the same
 * order so they line up on the way back.
 */
package com.dorrorel.gcp.mvp.fragment.keepcar.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AskPriceParams implements Parcelable {

    public int carId;
    public int seriesId;
    public String carName;
    public String carSeriesName;

    /**
     * Reads two ints and then two strings, in the order writeToParcel wrote them; swapping two
     * reads would put seriesId into carId.
     */
    public AskPriceParams(Parcel in) {
        carId = in.readInt();
        seriesId = in.readInt();
        carName = in.readString();
        carSeriesName = in.readString();
    }

    /**
     * Lets a caller fill the public fields directly; until then the ints are 0 and the strings
     * null.
     */
    public AskPriceParams() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(carId);
        dest.writeInt(seriesId);
        dest.writeString(carName);
        dest.writeString(carSeriesName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AskPriceParams> CREATOR = new Creator<AskPriceParams>() {
        @Override
        public AskPriceParams createFromParcel(Parcel in) {
            return new AskPriceParams(in);
        }

        @Override
        public AskPriceParams[] newArray(int size) {
            return new AskPriceParams[size];
        }
    };
}
