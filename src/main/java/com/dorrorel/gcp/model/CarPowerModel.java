/*
 * One car row inside a power ranking section: the car's name, an acceleration figure, a background
 * color and a section position, passed as a Parcelable. Unlike the section header, it writes its
 * position into the parcel, so the section position survives unparcelling.
 */
package com.dorrorel.gcp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrorel.gcp.ui.base.adapter.SectionPosition;

public class CarPowerModel implements Parcelable, SectionPosition {
    /**
     * The fields have no SerializedName, so when Gson fills a section's carList it matches them to
     * JSON keys spelled like the field names.
     */
    private String  carName;    //车款名字
    private String  speedUp;    //加速
    /**
     * Storage behind the SectionPosition getter and setter at the end of the class.
     */
    private int position;
    private int backgroundColor;

    public CarPowerModel(){
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getSpeedUp() {
        return speedUp;
    }

    public void setSpeedUp(String speedUp) {
        this.speedUp = speedUp;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is string, string, int, int, and the constructor below must read in the
        // same order.
        dest.writeString(this.carName);
        dest.writeString(this.speedUp);
        dest.writeInt(this.position);
        dest.writeInt(this.backgroundColor);
    }

    protected CarPowerModel(Parcel in) {
        this.carName = in.readString();
        this.speedUp = in.readString();
        this.position = in.readInt();
        this.backgroundColor = in.readInt();
    }

    public static final Parcelable.Creator<CarPowerModel> CREATOR = new Parcelable.Creator<CarPowerModel>() {
        @Override
        public CarPowerModel createFromParcel(Parcel source) {
            return new CarPowerModel(source);
        }

        @Override
        public CarPowerModel[] newArray(int size) {
            return new CarPowerModel[size];
        }
    };

    @Override
    public void setSectionPosition(int position) {
        this.position = position;
    }

    @Override
    public int getSectionPosition() {
        return position;
    }
}
