/*
 * Request body for the intentions POST, wrapping one Vote under the JSON key "intention" when Gson
 * serialises it.
 */
package com.bridenia.coreui.polltype.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class IntentionRequest implements Parcelable {

    public IntentionRequest(Vote intention) {
        this.intention = intention;
    }

    @SerializedName("intention")
    Vote intention;

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // writeParcelable records the Vote's class name before its data, so the reader must pass a
        // class loader that can find Vote; a null intention round-trips as null.
        dest.writeParcelable(this.intention, flags);
    }


    protected IntentionRequest(Parcel in) {

        this.intention = in.readParcelable(Vote.class.getClassLoader());
    }

    public static final Parcelable.Creator<IntentionRequest> CREATOR = new Parcelable.Creator<IntentionRequest>() {
        @Override
        public IntentionRequest createFromParcel(Parcel source) {
            return new IntentionRequest(source);
        }

        @Override
        public IntentionRequest[] newArray(int size) {
            return new IntentionRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
