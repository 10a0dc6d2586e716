/*
 * A poll as returned by the API: identity, topic and description, settings, texts, metadata, hero
 * image, organization, its answer options, the option voted on, two timestamps and the total vote
 * count. Gson fills the public fields by the hyphenated JSON keys, and nested objects come in as
 * their own Parcelable types. The Parcel constructor and writeToParcel are its other path in and
 * out, and they must agree field for field.
 */
package com.bridenia.coreui.polltype.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Poll implements Parcelable {
    @SerializedName("id")
    public String mId;

    @SerializedName("settings")
    public PolltypeSetting polltypeSetting;

    @SerializedName("url")
    public String polltypePoweredByUrl;

    @SerializedName("texts")
    public PolltypeText polltypeText;

    @SerializedName("description")
    public String description;

    @SerializedName("topic")
    public String topic;

    @SerializedName("total-votes")
    public String totalPollVotes;

    @SerializedName("metadata")
    public PolltypeMetadata polltypeMetadata;

    @SerializedName("locale")
    public String locale;

    @SerializedName("hero-image")
    public PollHeroImage heroImage;

    @SerializedName("organization")
    public PolltypeOrganization polltypeOrganization;

    @SerializedName("opinions")
    public List<Opinion> opinions;

    /**
     * Both timestamps are longs, so a missing key leaves 0 rather than null.
     */
    @SerializedName("last-voted-at")
    public long lastVotedAt;

    @SerializedName("published-at")
    public long publishedAt;

    @SerializedName("voted-on")
    public Opinion votedOn;

    public static final Creator<Poll> CREATOR = new Creator<Poll>() {
        @Override
        public Poll createFromParcel(Parcel source) {
            return new Poll(source);
        }

        @Override
        public Poll[] newArray(int size) {
            return new Poll[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them; nested objects use
     * readParcelable with their own class loader and may come back null.
     */
    protected Poll(Parcel in) {
        mId = in.readString();
        polltypeOrganization = in.readParcelable(PolltypeOrganization.class.getClassLoader());
        topic = in.readString();
        description = in.readString();
        votedOn = in.readParcelable(Opinion.class.getClassLoader());
        // Rebuilt through Opinion.CREATOR, matching writeTypedList; a null list written there
        // reads back as null.
        opinions = in.createTypedArrayList(Opinion.CREATOR);
        lastVotedAt = in.readLong();
        locale = in.readString();
        heroImage = in.readParcelable(PollHeroImage.class.getClassLoader());
        polltypeSetting = in.readParcelable(PolltypeSetting.class.getClassLoader());
        polltypeMetadata = in.readParcelable(PolltypeMetadata.class.getClassLoader());
        totalPollVotes = in.readString();
        publishedAt = in.readLong();
        polltypeText = in.readParcelable(PolltypeText.class.getClassLoader());
        polltypePoweredByUrl =  in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any field added to Poll must go in here and into the Parcel constructor at the same
     * position, or every later read shifts.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeParcelable(polltypeOrganization, flags);
        dest.writeString(topic);
        dest.writeString(description);
        dest.writeParcelable(votedOn, flags);
        dest.writeTypedList(opinions);
        dest.writeLong(lastVotedAt);
        dest.writeString(locale);
        dest.writeParcelable(heroImage, flags);
        dest.writeParcelable(polltypeSetting, flags);
        dest.writeParcelable(polltypeMetadata, flags);
        dest.writeString(totalPollVotes);
        dest.writeLong(publishedAt);
        dest.writeParcelable(polltypeText, flags);
        dest.writeString(polltypePoweredByUrl);
    }
}
