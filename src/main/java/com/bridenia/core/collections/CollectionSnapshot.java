/*
 * Holds the body text of a collection snapshot, which Gson fills from the JSON key body. It
 * travels between Android components as a Parcelable whose only content is that string.
 */
package com.bridenia.core.collections;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CollectionSnapshot implements Parcelable{

    @Expose
    @SerializedName(value = "body")
    private String snapshotBody;

    /**
     * Parcelable creation is the only caller; it reads back the single string that writeToParcel
     * wrote.
     */
    protected CollectionSnapshot(Parcel in) {
        this.setSnapshotBody(in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(snapshotBody());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CollectionSnapshot> CREATOR = new Creator<CollectionSnapshot>() {

        @Override
        public CollectionSnapshot createFromParcel(Parcel in) {
            return new CollectionSnapshot(in);
        }

        @Override
        public CollectionSnapshot[] newArray(int size) {
            return new CollectionSnapshot[size];
        }
    };



    public String snapshotBody() {
        return snapshotBody;
    }

    public void setSnapshotBody(String snapshotBody) {
        this.snapshotBody = snapshotBody;
    }
}
