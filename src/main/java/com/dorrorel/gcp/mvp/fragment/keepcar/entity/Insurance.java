/*
 * Holds two lists of CommercialItem, filled from the JSON keys commercial and vehicles, and
 * parcels them one after the other.
 */
package com.dorrorel.gcp.mvp.fragment.keepcar.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Insurance implements Parcelable {


    @SerializedName("commercial")
    public List<CommercialItem> commercial;
    @SerializedName("vehicles")
    public List<CommercialItem> vehicles;

    /**
     * Reads commercial before vehicles because commercial is written first. Both lists use
     * CommercialItem.CREATOR, so each element's section position comes back too. A list written as
     * null reads back as null.
     */
    protected Insurance(Parcel in) {
        commercial = in.createTypedArrayList(CommercialItem.CREATOR);
        vehicles = in.createTypedArrayList(CommercialItem.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(commercial);
        dest.writeTypedList(vehicles);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Insurance> CREATOR = new Creator<Insurance>() {
        @Override
        public Insurance createFromParcel(Parcel in) {
            return new Insurance(in);
        }

        @Override
        public Insurance[] newArray(int size) {
            return new Insurance[size];
        }
    };
}
