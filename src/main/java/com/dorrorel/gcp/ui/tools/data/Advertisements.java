package com.dorrorel.gcp.ui.tools.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The banner of the car-tools page: its pages in order, each an advertisement or an event.
 */
public class Advertisements {

    @SerializedName("list")
    private List<Advertisement> list;

    /**
     * Never null: an answer without pages gives an empty list.
     */
    public List<Advertisement> getList() {
        // The empty list made here is not stored, so each call returns a new one and anything
        // added to it is lost.
        return list == null ? new ArrayList<Advertisement>() : list;
    }

    /**
     * One banner page: its picture, and what a tap opens (type 2 a forum post, any other type an
     * event page) with the link to share, the statistics and exposure addresses to report.
     */
    public static class Advertisement implements Parcelable {

        @SerializedName("type")
        private int type;
        @SerializedName("title")
        private String title;
        @SerializedName("url")
        private String url;
        @SerializedName("imageUrl")
        private String imageUrl;
        @SerializedName("webLink")
        private String webLink;
        @SerializedName("statisticsUrl")
        private String statisticsUrl;
        /**
         * 1 for a paid advertisement, which the page marks with the advert hint.
         */
        @SerializedName("isAd")
        private int isAd;
        @SerializedName("exposureUrl")
        private List<String> exposureUrl;
        @SerializedName("clickExposureUrl")
        private List<String> clickExposureUrl;

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getWebLink() {
            return webLink;
        }

        public String getStatisticsUrl() {
            return statisticsUrl;
        }

        /**
         * Any value other than 1 counts as not an advertisement, including a missing field, which
         * Gson leaves at 0.
         */
        public boolean isAd() {
            return isAd == 1;
        }

        /**
         * Null when the answer has no such field, and still null after a parcel round trip.
         */
        public List<String> getExposureUrl() {
            return exposureUrl;
        }

        public List<String> getClickExposureUrl() {
            return clickExposureUrl;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Fields are written in exactly the order the Parcel constructor reads them. A new
            // field must go in at the same place in both, or every later field is read into the
            // wrong member.
            dest.writeInt(this.type);
            dest.writeString(this.title);
            dest.writeString(this.url);
            dest.writeString(this.imageUrl);
            dest.writeString(this.webLink);
            dest.writeString(this.statisticsUrl);
            dest.writeInt(this.isAd);
            dest.writeStringList(this.exposureUrl);
            dest.writeStringList(this.clickExposureUrl);
        }

        protected Advertisement(Parcel in) {
            this.type = in.readInt();
            this.title = in.readString();
            this.url = in.readString();
            this.imageUrl = in.readString();
            this.webLink = in.readString();
            this.statisticsUrl = in.readString();
            this.isAd = in.readInt();
            // createStringArrayList gives null for a list written as null, so null survives the
            // round trip instead of becoming empty.
            this.exposureUrl = in.createStringArrayList();
            this.clickExposureUrl = in.createStringArrayList();
        }

        /**
         * Required by Parcelable to rebuild pages passed through an Intent or Bundle.
         */
        public static final Parcelable.Creator<Advertisement> CREATOR = new Parcelable.Creator<Advertisement>() {
            @Override
            public Advertisement createFromParcel(Parcel source) {
                return new Advertisement(source);
            }

            @Override
            public Advertisement[] newArray(int size) {
                return new Advertisement[size];
            }
        };
    }
}
