/*
 * Holds a poll type's settings, which Gson reads from hyphenated JSON keys, and flattens them into
 * a Parcel for passing between components. writeToParcel and the Parcel constructor must share one
 * field order: a string, a string list, a nullable Boolean, then one byte for each of the three
 * primitive flags.
 */
package com.bridenia.coreui.polltype.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PolltypeSetting implements Parcelable {
    @SerializedName("show-results")
    public String showResults;

    @SerializedName("authentication")
    public List<String> polltypeAuthentication;

    /**
     * Boxed so that a missing key stays null, which is distinct from false; the three primitive
     * flags below instead read as false when absent.
     */
    @SerializedName("change-vote?")
    public Boolean changeVote;

    @SerializedName("show-default-hero-image-in-embed")
    public boolean isShowDefaultHeroImage;

    @SerializedName("anonymous-voting?")
    public boolean anonymousVoting;

    @SerializedName("embeddable?")
    public boolean embeddable;

    /**
     * Reads the fields in the order writeToParcel writes them. changeVote may be null.
     */
    protected PolltypeSetting(Parcel in) {
        showResults = in.readString();
        // Returns null when writeStringList was given a null list, so a missing authentication
        // list stays missing after the round trip.
        polltypeAuthentication = in.createStringArrayList();
        changeVote = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // Each primitive flag takes one byte, where any nonzero value reads as true; writeToParcel
        // writes 1 for true and 0 for false.
        isShowDefaultHeroImage = in.readByte() != 0;
        anonymousVoting = in.readByte() != 0;
        embeddable = in.readByte() != 0;
    }

    public static final Creator<PolltypeSetting> CREATOR = new Creator<PolltypeSetting>() {
        @Override
        public PolltypeSetting createFromParcel(Parcel in) {
            return new PolltypeSetting(in);
        }

        @Override
        public PolltypeSetting[] newArray(int size) {
            return new PolltypeSetting[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(showResults);
        parcel.writeStringList(polltypeAuthentication);
        parcel.writeValue(changeVote);
        parcel.writeByte((byte) (isShowDefaultHeroImage ? 1 : 0));
        parcel.writeByte((byte) (anonymousVoting ? 1 : 0));
        parcel.writeByte((byte) (embeddable ? 1 : 0));
    }
}
