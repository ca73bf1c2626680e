package com.dorrorel.gcp.utils.remote;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a call to a dealer is about: the number dialled, whether it has an extension, and the dealer
 * (did), car (mid) and series it was made for. Built by the screens before dialling and handed to
 * the dial helper, through the user-agreement dialog's arguments when needed.
 */
public class PhoneRecordModel implements Parcelable {

    public String telephone;
    public boolean isExtExists;
    /**
     * Dealer id.
     */
    public int did;
    /**
     * Car (model) id.
     */
    public int mid;
    public int seriesId;

    public PhoneRecordModel() {
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them. A new field goes at the
     * same position in both.
     */
    protected PhoneRecordModel(Parcel in) {
        telephone = in.readString();
        // The boolean travels as one byte: 1 or 0 out, any non-zero value reads back as true.
        isExtExists = in.readByte() != 0;
        did = in.readInt();
        mid = in.readInt();
        seriesId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(telephone);
        dest.writeByte((byte) (isExtExists ? 1 : 0));
        dest.writeInt(did);
        dest.writeInt(mid);
        dest.writeInt(seriesId);
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor.
        return 0;
    }

    public static final Creator<PhoneRecordModel> CREATOR = new Creator<PhoneRecordModel>() {
        @Override
        public PhoneRecordModel createFromParcel(Parcel in) {
            return new PhoneRecordModel(in);
        }

        @Override
        public PhoneRecordModel[] newArray(int size) {
            return new PhoneRecordModel[size];
        }
    };
}
