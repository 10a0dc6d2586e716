/*
 * Carries a poll type's locale and nested options, which Gson fills from JSON through the
 * serialized names, and passes them between Android components as a Parcelable. The Parcel
 * constructor reads the fields in the same order writeToParcel writes them: the locale first, then
 * the options object.
 */
package com.bridenia.coreui.polltype.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PolltypeMetadata implements Parcelable {
    @SerializedName("locale")
     public String locale;

    @SerializedName("options")
    public PolltypeMetadataOptions metadataOptions;

    protected PolltypeMetadata(Parcel in) {
        locale = in.readString();
        // The options are written along with their class name and read back with that class's
        // loader, so a null options object also survives the round trip.
        metadataOptions = in.readParcelable(PolltypeMetadataOptions.class.getClassLoader());
    }

    public static final Creator<PolltypeMetadata> CREATOR = new Creator<PolltypeMetadata>() {
        @Override
        public PolltypeMetadata createFromParcel(Parcel in) {
            return new PolltypeMetadata(in);
        }

        @Override
        public PolltypeMetadata[] newArray(int size) {
            return new PolltypeMetadata[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(locale);
        parcel.writeParcelable(metadataOptions,flags);
    }
}
