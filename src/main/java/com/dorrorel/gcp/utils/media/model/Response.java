/*
 * Holds the result of an image operation as a Parcelable value: a source string, a width and
 * height, and either a file path or the encoded bytes, depending on which constructor built it.
 * writeToParcel and the Parcel constructor must write and read the fields in the same order
 * (source, path, width, height, bytes), and CREATOR passes the Parcel to that constructor when
 * Android rebuilds the object.
 */
package com.dorrorel.gcp.utils.media.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Response implements Parcelable {

    String source;
    String path;
    int width;
    byte[] bytes;
    int height;

    /**
     * Path-based form; bytes stays null, which writeByteArray accepts and createByteArray reads
     * back as null.
     */
    public Response(String source, String path, int width, int height) {
        this.source = source;
        this.path = path;
        this.width = width;
        this.height = height;
    }

    /**
     * Byte-based form; path stays null until setPath fills it in.
     */
    public Response(String source, int width, int height, byte[] bytes) {
        this.source = source;
        this.width = width;
        this.height = height;
        this.bytes = bytes;
    }

    public Response() {
    }

    public String getSource() {
        return source;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public static Parcelable.Creator<Response> getCREATOR() {
        return CREATOR;
    }

    @Override
    public String toString() {
        // Leaves out bytes, so the string stays short whatever the image size.
        return "Response{" +
                "source='" + source + '\'' +
                ", path='" + path + '\'' +
                ", width=" + width +
                ", height=" + height +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.source);
        dest.writeString(this.path);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeByteArray(this.bytes);
    }

    /**
     * Reads back in exactly the order writeToParcel wrote; changing one side without the other
     * mixes up the fields.
     */
    protected Response(Parcel in) {
        this.source = in.readString();
        this.path = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.bytes = in.createByteArray();
    }

    public static final Parcelable.Creator<Response> CREATOR = new Parcelable.Creator<Response>() {
        @Override
        public Response createFromParcel(Parcel source) {
            return new Response(source);
        }

        @Override
        public Response[] newArray(int size) {
            return new Response[size];
        }
    };
}
