/*
 * Poll statistics from the "statistics" object: the created-at, updated-at, views and votes
 * values, all kept as strings exactly as received. Gson fills the public fields by their
 * hyphenated keys; the no-argument constructor leaves them null.
 */
package com.bridenia.coreui.polltype.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GlobalStats implements Parcelable {

    /**
     * Writes the four strings in a fixed order that the Parcel constructor reads back the same
     * way; adding a field means changing both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
        dest.writeString(views);
        dest.writeString(votes);
    }

    @SerializedName("created-at")
    public String createdAt;

    @SerializedName("updated-at")
    public String updatedAt;

    @SerializedName("views")
    public String views;

    @SerializedName("votes")
    public String votes;

    public static final Parcelable.Creator<GlobalStats> CREATOR = new Parcelable.Creator<GlobalStats>() {
        @Override
        public GlobalStats createFromParcel(Parcel source) {
            return new GlobalStats(source);
        }

        @Override
        public GlobalStats[] newArray(int size) {
            return new GlobalStats[size];
        }
    };
    public GlobalStats(){
    }

    protected GlobalStats(Parcel in) {
        this.createdAt = in.readString();
        this.updatedAt = in.readString();
        this.views = in.readString();
        this.votes = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
