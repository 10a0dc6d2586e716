/*
 * Wraps one optional flag from the JSON options object so it can be sent through a Parcel.
 */
package com.bridenia.coreui.polltype.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Holds the "always-show-results" flag, which is null when the JSON has no such key.
 */
public class PolltypeMetadataOptions implements Parcelable {
    @SerializedName("always-show-results")
    public Boolean alwaysShowResult;

    protected PolltypeMetadataOptions(Parcel in) {
        // readValue and writeValue tag each value with its type, which lets a null Boolean survive
        // the round trip; the single byte used for primitive flags could not hold null.
        alwaysShowResult = (Boolean) in.readValue(Boolean.class.getClassLoader());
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
    public void writeToParcel(Parcel parcel, int flags) {
        // This must stay the only value written, because the Parcel constructor reads exactly one
        // value back.
        parcel.writeValue(alwaysShowResult);
    }
}
