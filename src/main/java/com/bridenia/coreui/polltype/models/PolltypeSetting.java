package com.bridenia.coreui.polltype.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Poll settings. JSON keys ending in "?" are the names Gson maps, so they must stay exactly as
 * written.
 */
public class PolltypeSetting implements Parcelable {
    @SerializedName("show-results")
    public String showResults;

    @SerializedName("authentication")
    public List<String> polltypeAuthentication;

    @SerializedName("change-vote?")
    public Boolean changeVote;

    @SerializedName("show-default-hero-image-in-embed")
    public boolean isShowDefaultHeroImage;

    @SerializedName("anonymous-voting?")
    public boolean anonymousVoting;

    @SerializedName("embeddable?")
    public boolean embeddable;

    /**
     * Only showResults and the authentication list pass through the parcel, in this order. The
     * boolean fields come back false and changeVote comes back null.
     */
    protected PolltypeSetting(Parcel in) {
        showResults = in.readString();
        polltypeAuthentication = in.createStringArrayList();
    }

    public static final Creator<PolltypeSetting> CREATOR = new Creator<PolltypeSetting>() {
        @Override
        public PolltypeSetting createFromParcel(Parcel in) {
            return new PolltypeSetting(in);
        }

        @Override
        public PolltypeSetting[] newArray(int size) {
            return new PolltypeSetting[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(showResults);
        parcel.writeStringList(polltypeAuthentication);
    }
}
