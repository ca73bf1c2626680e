/*
 * One named insurance line (name, note and price) that can be parceled and also records its index
 * in a sectioned list through the SectionPosition methods. Insurance keeps two lists of these and
 * parcels them with this class's CREATOR.
 */
package com.dorrorel.gcp.mvp.fragment.keepcar.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.dorrorel.gcp.ui.base.adapter.SectionPosition;

public class CommercialItem implements SectionPosition, Parcelable {

    @SerializedName("name")
    private String name;
    @SerializedName("note")
    private String note;
    @SerializedName("price")
    private String price;

    /**
     * Has no annotation and holds whatever setSectionPosition last stored. It is written to the
     * parcel, so a restored item keeps its index.
     */
    private int position;

    /**
     * The only constructor is protected, so instances come from the CREATOR or from
     * reflection-based creation such as Gson's. It reads three strings and then the int, in write
     * order.
     */
    protected CommercialItem(Parcel in) {
        name = in.readString();
        note = in.readString();
        price = in.readString();
        position = in.readInt();
    }

    public String getName() {
        return name;
    }

    public String getNote() {
        return note;
    }

    public String getPrice() {
        return price;
    }

    @Override
    public void setSectionPosition(int i) {
        position = i;
    }

    @Override
    public int getSectionPosition() {
        return position;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(note);
        dest.writeString(price);
        dest.writeInt(position);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CommercialItem> CREATOR = new Creator<CommercialItem>() {
        @Override
        public CommercialItem createFromParcel(Parcel in) {
            return new CommercialItem(in);
        }

        @Override
        public CommercialItem[] newArray(int size) {
            return new CommercialItem[size];
        }
    };
}
