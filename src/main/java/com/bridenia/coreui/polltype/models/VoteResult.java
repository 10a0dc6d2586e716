/*
 * Collects the "me", "results" and "statistics" objects of a JSON response into typed fields, each
 * of which is itself Parcelable. The whole result is parceled by writing and reading those three
 * nested objects in one shared order: me, then poll, then statistics.
 */
package com.bridenia.coreui.polltype.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VoteResult implements Parcelable {

    @SerializedName("me")
    public PolltypeMe me;
    @SerializedName("results")
    public Poll poll;
    @SerializedName("statistics")
    public GlobalStats globalStats;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.me, flags);
        dest.writeParcelable(this.poll, flags);
        dest.writeParcelable(this.globalStats, flags);
    }

    /**
     * Leaves all three fields null until Gson or the caller fills them.
     */
    public VoteResult() {
    }

    /**
     * Each readParcelable uses the class loader of the type its field holds, so that nested class
     * can be found when the parcel is unmarshalled; the order must match writeToParcel.
     */
    protected VoteResult(Parcel in) {
        this.me = in.readParcelable(PolltypeMe.class.getClassLoader());
        this.poll = in.readParcelable(Poll.class.getClassLoader());
        this.globalStats = in.readParcelable(GlobalStats.class.getClassLoader());
    }

    public static final Parcelable.Creator<VoteResult> CREATOR = new Parcelable.Creator<VoteResult>() {
        @Override
        public VoteResult createFromParcel(Parcel source) {
            return new VoteResult(source);
        }

        @Override
        public VoteResult[] newArray(int size) {
            return new VoteResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
