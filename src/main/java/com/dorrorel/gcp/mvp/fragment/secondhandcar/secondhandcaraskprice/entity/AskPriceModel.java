package com.dorrorel.gcp.mvp.fragment.secondhandcar.secondhandcaraskprice.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What an inquiry about one used car is sent with: the listing (xid), its series and brand (pbid),
 * the city it was opened in, and the seller type of the listing (1 a dealer).
 */
public class AskPriceModel implements Parcelable {
    /**
     * Written and read back in this field order; writeToParcel and the parcel constructor must
     * list the same five ints in the same sequence.
     */
    public int cityId;
    public int xid;
    public int pbid;
    public int seriesId;
    public int type;

    public AskPriceModel() {
    }

    /**
     * Must mirror writeToParcel exactly. If a field is added to one but not the other, every field
     * after it reads another field's value.
     */
    protected AskPriceModel(Parcel in) {
        cityId = in.readInt();
        xid = in.readInt();
        pbid = in.readInt();
        seriesId = in.readInt();
        type = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cityId);
        dest.writeInt(xid);
        dest.writeInt(pbid);
        dest.writeInt(seriesId);
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AskPriceModel> CREATOR = new Creator<AskPriceModel>() {
        @Override
        public AskPriceModel createFromParcel(Parcel in) {
            return new AskPriceModel(in);
        }

        @Override
        public AskPriceModel[] newArray(int size) {
            return new AskPriceModel[size];
        }
    };
}
