/*
 * Height and width of a poll's hero image, kept as the strings Gson reads from "height" and
 * "width". The Parcel form writes and reads them as two strings in that order; the only
 * constructor is the Parcel one.
 */
package com.bridenia.coreui.polltype.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PolltypeHeroMetadata implements Parcelable {
    @SerializedName("height")
    public String height;

    @SerializedName("width")
    public String width;

    public static final Parcelable.Creator<PolltypeHeroMetadata> CREATOR = new Parcelable.Creator<PolltypeHeroMetadata>() {
        @Override
        public PolltypeHeroMetadata createFromParcel(Parcel source) {
            return new PolltypeHeroMetadata(source);
        }

        @Override
        public PolltypeHeroMetadata[] newArray(int size) {
            return new PolltypeHeroMetadata[size];
        }
    };

    /**
     * Read order height then width must stay in step with writeToParcel.
     */
    protected PolltypeHeroMetadata(Parcel in) {
        height = in.readString();
        width = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(height);
        dest.writeString(width);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
