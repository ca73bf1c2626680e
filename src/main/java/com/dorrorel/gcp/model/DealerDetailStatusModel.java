/*
 * Holds one integer status that tags a row. There are seven named codes from 1 to 7, and the
 * default is the sell code. The status crosses Android Parcels as a single int. The sell-series
 * and promotion item models extend this class and write their own fields after that int, so this
 * int is always the first value in their Parcel format.
 */
package com.dorrorel.gcp.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DealerDetailStatusModel implements Parcelable {

    public static final int ID_CHILD_HEAD = 1;
    public static final int ID_PINNER_TAG = 2;
    public static final int ID_CHILD_SELL = 3;
    public static final int ID_CHILD_PROMOTION = 4;
    public static final int ID_CHILD_NO_DATA = 5;
    public static final int ID_CHILD_FAIL = 6;
    public static final int ID_CHILD_LODING = 7;

    /**
     * Starts at ID_CHILD_SELL (3), so an instance that is never passed to setStatusId reports the
     * sell code; setStatusId stores any int without checking it against the seven codes.
     */
    private int mStatusId = ID_CHILD_SELL;

    public DealerDetailStatusModel() {
    }

    protected DealerDetailStatusModel(Parcel in) {
        mStatusId = in.readInt();
    }

    public int getStatusId() {
        return mStatusId;
    }

    public void setStatusId(int mStatusId) {
        this.mStatusId = mStatusId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mStatusId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DealerDetailStatusModel> CREATOR = new Creator<DealerDetailStatusModel>() {
        @Override
        public DealerDetailStatusModel createFromParcel(Parcel in) {
            return new DealerDetailStatusModel(in);
        }

        @Override
        public DealerDetailStatusModel[] newArray(int size) {
            return new DealerDetailStatusModel[size];
        }
    };
}
