/*
 * Holds a menu item's color and link, filled from JSON by Gson and passed between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle the two strings
 * in the same order, color first.
 */
package com.bridenia.core.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class NavMenuData implements Parcelable {

    @SerializedName("color")
    private String colorHex;

    @SerializedName("link")
    private String url;

    public String colorHex() {
        return colorHex;
    }

    public String url() {
        return url;
    }

    @Override
    public String toString() {
        return "NavMenuData{" +
                "colorHex='" + colorHex + '\'' +
                ", url='" + url + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in the Parcel constructor, so a new field has to be
        // added at the same position in both.
        dest.writeString(this.colorHex);
        dest.writeString(this.url);
    }


    public NavMenuData() {
    }

    /**
     * Null strings survive the round trip because Parcel writes and reads null as null.
     */
    protected NavMenuData(Parcel in) {
        this.colorHex = in.readString();
        this.url = in.readString();
    }

    /**
     * The Parcelable contract requires CREATOR; newArray supports unparceling arrays of this type.
     */
    public static final Creator<NavMenuData> CREATOR = new Creator<NavMenuData>() {
        @Override
        public NavMenuData createFromParcel(Parcel source) {
            return new NavMenuData(source);
        }

        @Override
        public NavMenuData[] newArray(int size) {
            return new NavMenuData[size];
        }
    };
}
