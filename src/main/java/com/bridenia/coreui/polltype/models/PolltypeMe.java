/*
 * The has-account and has-qlitics flags from the "me" object, set by Gson from the JSON; each is
 * parcelled as one byte.
 */
package com.bridenia.coreui.polltype.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PolltypeMe implements Parcelable {
    @SerializedName("has-account")
    public boolean hasAccount;

    @SerializedName("has-qlitics")
    public boolean hasQlitics;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // True is written as 1 and false as 0; the Parcel constructor reads hasAccount first and
        // treats any non-zero byte as true.
        dest.writeByte(this.hasAccount ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasQlitics ? (byte) 1 : (byte) 0);
    }

    public PolltypeMe() {
    }

    protected PolltypeMe(Parcel in) {
        this.hasAccount = in.readByte() != 0;
        this.hasQlitics = in.readByte() != 0;
    }

    public static final Parcelable.Creator<PolltypeMe> CREATOR = new Parcelable.Creator<PolltypeMe>() {
        @Override
        public PolltypeMe createFromParcel(Parcel source) {
            return new PolltypeMe(source);
        }

        @Override
        public PolltypeMe[] newArray(int size) {
            return new PolltypeMe[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
