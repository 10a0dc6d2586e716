/*
 * Models a section as Gson reads it from "id", "name" and "display-name". It moves between Android
 * components as a Parcelable that writes its three strings in a fixed order.
 */
package com.bridenia.core.section;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Section implements Parcelable {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("display-name")
    private String displayName;

    public Section() {
    }

    /**
     * Sets only the name; id and displayName stay null.
     */
    public Section(String name) {
        this.name = name;
    }

    /**
     * displayName stays null here; only Gson or a parcel fills it.
     */
    public Section(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String id() {
        return id;
    }

    public String name() {
        return name;
    }

    public String displayName() {
        return displayName;
    }

    @Override
    public String toString() {
        return "Section{" + "id='" + id + '\'' + ", name='" + name + '\'' + ", displayName='" + displayName + '\'' + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order id, name, displayName must match the read order in the Parcel
        // constructor, or values land in the wrong fields.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.displayName);
    }

    protected Section(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.displayName = in.readString();
    }

    /**
     * Android uses this CREATOR to rebuild sections from a parcel through the protected
     * constructor.
     */
    public static final Creator<Section> CREATOR = new Creator<Section>() {
        @Override
        public Section createFromParcel(Parcel source) {
            return new Section(source);
        }

        @Override
        public Section[] newArray(int size) {
            return new Section[size];
        }
    };
}
