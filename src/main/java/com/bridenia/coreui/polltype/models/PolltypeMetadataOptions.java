package com.bridenia.coreui.polltype.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Holds the "always-show-results" flag, parcelled as a single byte.
 */
public class PolltypeMetadataOptions implements Parcelable {
    @SerializedName("always-show-results")
    public Boolean alwaysShowResult;

    protected PolltypeMetadataOptions(Parcel in) {
        // The encoding is inverted: byte 0 means true and 1 means false. writeToParcel uses the
        // same mapping, so change both together.
        alwaysShowResult = in.readByte() == 0;
    }

    public static final Creator<PolltypeMetadataOptions> CREATOR = new Creator<PolltypeMetadataOptions>() {
        @Override
        public PolltypeMetadataOptions createFromParcel(Parcel in) {
            return new PolltypeMetadataOptions(in);
        }

        @Override
        public PolltypeMetadataOptions[] newArray(int size) {
            return new PolltypeMetadataOptions[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeByte((byte) (!alwaysShowResult ? 1 : 0));
    }
}
