/*
 * Holds an organization's id and name, which Gson maps from the JSON keys "id" and "name", and
 * carries them across components as a Parcelable.
 */
package com.bridenia.coreui.polltype.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PolltypeOrganization implements Parcelable {
    @SerializedName("id")
    public String organizationId;

    @SerializedName("name")
    public String organizationName;

    /**
     * Reads the id and then the name, the order writeToParcel writes them; since both are strings,
     * swapping either side would still compile but would put the name into the id field.
     */
    protected PolltypeOrganization(Parcel in) {
        organizationId = in.readString();
        organizationName = in.readString();
    }

    public static final Creator<PolltypeOrganization> CREATOR = new Creator<PolltypeOrganization>() {
        @Override
        public PolltypeOrganization createFromParcel(Parcel in) {
            return new PolltypeOrganization(in);
        }

        @Override
        public PolltypeOrganization[] newArray(int size) {
            return new PolltypeOrganization[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(organizationId);
        parcel.writeString(organizationName);
    }
}
