/*
 * Pairs an opinion id with a url, which Gson writes under "opinion-id" and "url", and lets the
 * pair travel through a Parcel.
 */
package com.bridenia.coreui.polltype.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Vote implements Parcelable {
    @SerializedName("opinion-id")
    public String opinionId;
    @SerializedName("url")
    public String url;

    /**
     * Stores both values as given; a null value is allowed and stays null after a parcel round
     * trip.
     */
    public Vote(String opinionId, String url) {
        this.opinionId = opinionId;
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.opinionId);
        dest.writeString(this.url);
    }

    /**
     * Reads opinionId and then url, matching writeToParcel; both are strings, so swapping the
     * order would compile but would silently exchange the two.
     */
    protected Vote(Parcel in) {
        this.opinionId = in.readString();
        this.url = in.readString();
    }

    public static final Parcelable.Creator<Vote> CREATOR = new Parcelable.Creator<Vote>() {
        @Override
        public Vote createFromParcel(Parcel source) {
            return new Vote(source);
        }

        @Override
        public Vote[] newArray(int size) {
            return new Vote[size];
        }
    };
}
