/*
 * Wraps a single Vote under the JSON key "vote", giving the nesting that Gson produces when it
 * serializes this object, and parcels it by handing the work to Vote.
 */
package com.bridenia.coreui.polltype.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VoteRequest implements Parcelable {
    @SerializedName("vote")
    public Vote vote;

    public VoteRequest(Vote vote) {
        this.vote = vote;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // writeParcelable records the Vote class name before the Vote's own fields, and the
        // constructor resolves that name with Vote's class loader; a null vote is written as null
        // and read back as null.
        parcel.writeParcelable(vote, flags);
    }

    protected VoteRequest(Parcel in) {
        vote = in.readParcelable(Vote.class.getClassLoader());
    }

    public static final Creator<VoteRequest> CREATOR = new Creator<VoteRequest>() {
        @Override
        public VoteRequest createFromParcel(Parcel in) {
            return new VoteRequest(in);
        }

        @Override
        public VoteRequest[] newArray(int size) {
            return new VoteRequest[size];
        }
    };
}
