/*
 * One answer option of a poll, with its id, text and vote percentages, all stored as strings. Gson
 * fills it from the response; it is also carried in Parcels, alone as Poll's votedOn and inside
 * Poll's opinions list.
 */
package com.bridenia.coreui.polltype.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Opinion implements Parcelable {

    @SerializedName("id")
    public String mId;

    @SerializedName("percentage-votes")
    public String percentageVotes;

    @SerializedName("remaining-percentage")
    public String remainingPercentage;

    @SerializedName("text")
    public String text;

    public static final Creator<Opinion> CREATOR = new Creator<Opinion>() {
        @Override
        public Opinion createFromParcel(Parcel source) {
            return new Opinion(source);
        }

        @Override
        public Opinion[] newArray(int size) {
            return new Opinion[size];
        }
    };

    public Opinion(){
    }



    /**
     * Reads in the order id, text, percentage votes, remaining percentage, which is not the
     * declaration order but must mirror writeToParcel.
     */
    protected Opinion(Parcel in) {
        mId = in.readString();
        text = in.readString();
        percentageVotes = in.readString();
        remainingPercentage = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(text);
        dest.writeString(percentageVotes);
        dest.writeString(remainingPercentage);
    }

}
