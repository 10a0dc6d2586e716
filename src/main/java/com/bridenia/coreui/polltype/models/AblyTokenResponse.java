/*
 * Holds the token string returned by getAblyToken, read from the JSON key "token" by Gson. It can
 * also travel in a Parcel, writing and reading that one string; with no public constructor,
 * instances come from Gson or CREATOR.
 */
package com.bridenia.coreui.polltype.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AblyTokenResponse implements Parcelable {
    @SerializedName("token")
    public String mToken;

    protected AblyTokenResponse(Parcel in) {
        mToken = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mToken);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AblyTokenResponse> CREATOR = new Creator<AblyTokenResponse>() {
        @Override
        public AblyTokenResponse createFromParcel(Parcel in) {
            return new AblyTokenResponse(in);
        }

        @Override
        public AblyTokenResponse[] newArray(int size) {
            return new AblyTokenResponse[size];
        }
    };
}
