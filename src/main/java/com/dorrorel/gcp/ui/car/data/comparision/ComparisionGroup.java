/*
 * A named section of configuration rows, read by Gson and used as a section header whose children
 * are its ComparisionConfig items. Cloning copies each child through ComparisionConfig.create, so
 * a cloned group's configs and their value lists can be edited apart from the source group. It
 * also travels through Parcel together with its section position.
 */
package com.dorrorel.gcp.ui.car.data.comparision;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.dorrorel.gcp.ui.base.adapter.SectionHeader;

import java.util.ArrayList;
import java.util.List;

public class ComparisionGroup implements SectionHeader<ComparisionConfig>, Cloneable, Parcelable {

    @SerializedName("groupName")
    private String name;

    @SerializedName("configs")
    private List<ComparisionConfig> configs;



    /**
     * Section position, not taken from JSON. It is set through setSectionPosition.
     */
    private int position;

    public ComparisionGroup() {
    }

    public ComparisionGroup(String name, List<ComparisionConfig> configs) {
        this.name = name;
        this.configs = configs;
    }

    /**
     * Shares the same configs list instance with the given group. Use create for an independent
     * copy.
     */
    public ComparisionGroup(ComparisionGroup group) {
        this.name = group.getName();
        this.configs = group.getChildren();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setConfigs(List<ComparisionConfig> configs) {
        this.configs = configs;
    }

    @Override
    public void setSectionPosition(int position) {
        this.position = position;
    }

    @Override
    public int getSectionPosition() {
        return position;
    }

    @Override
    public String text() {
        return name;
    }

    @Override
    public List<ComparisionConfig> getChildren() {
        return configs;
    }

    /**
     * Returns the deep copy from clone, falling back to this same object if the checked exception
     * reaches here.
     */
    public ComparisionGroup create() {
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return this;
    }

    @Override
    protected ComparisionGroup clone() throws CloneNotSupportedException {
        try {
            ComparisionGroup clone = (ComparisionGroup) super.clone();
            List<ComparisionConfig> configs = clone.getChildren();
            // Sized to the source list, and each child is copied with create. A group of three
            // configs gives a clone with three new config objects, each with its own value list.
            List<ComparisionConfig> list = new ArrayList<>(configs.size());
            for (ComparisionConfig config : configs) {
                list.add(config.create());
            }
            clone.configs = list;
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public boolean isHeader() {
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        // Each config is written with its own writeToParcel. The constructor reads them back with
        // ComparisionConfig.CREATOR in the same order, then the position.
        dest.writeTypedList(this.configs);
        dest.writeInt(this.position);
    }

    protected ComparisionGroup(Parcel in) {
        this.name = in.readString();
        this.configs = in.createTypedArrayList(ComparisionConfig.CREATOR);
        this.position = in.readInt();
    }

    public static final Creator<ComparisionGroup> CREATOR = new Creator<ComparisionGroup>() {
        @Override
        public ComparisionGroup createFromParcel(Parcel source) {
            return new ComparisionGroup(source);
        }

        @Override
        public ComparisionGroup[] newArray(int size) {
            return new ComparisionGroup[size];
        }
    };
}
