package com.bridenia.coreui.polltype.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Body for the intentions endpoint. Gson serializes it as an object with a single "intention" key.
 */
public class IntentionRequest implements Parcelable {

    public IntentionRequest(Vote intention) {
        this.intention = intention;
    }

    @SerializedName("intention")
    Vote intention;

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeParcelable(this.intention, flags);
    }


    /**
     * Mirror of writeToParcel. Vote's class loader is passed so the nested Parcelable can be
     * rebuilt.
     */
    protected IntentionRequest(Parcel in) {

        this.intention = in.readParcelable(Vote.class.getClassLoader());
    }

    public static final Parcelable.Creator<VoteRequest> CREATOR = new Parcelable.Creator<VoteRequest>() {
        @Override
        public VoteRequest createFromParcel(Parcel source) {
            return new VoteRequest(source);
        }

        @Override
        public VoteRequest[] newArray(int size) {
            return new VoteRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
