/*
 * Hero image of a poll: a storage key, the image size metadata and a flag from the "default?" key.
 * Gson fills it from the poll JSON; the Parcel form writes the key, the metadata and then the
 * flag.
 */
package com.bridenia.coreui.polltype.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PollHeroImage implements Parcelable {
    @SerializedName("s3-key")
    public String s3Key;

    @SerializedName("metadata")
    public PolltypeHeroMetadata heroMetadata;

    @SerializedName("default?")
    public boolean polltypeHeroDefault =false;

    public static final Parcelable.Creator<PollHeroImage> CREATOR = new Parcelable.Creator<PollHeroImage>() {
        @Override
        public PollHeroImage createFromParcel(Parcel source) {
            return new PollHeroImage(source);
        }

        @Override
        public PollHeroImage[] newArray(int size) {
            return new PollHeroImage[size];
        }
    };

    protected PollHeroImage(Parcel in) {
        s3Key = in.readString();
        heroMetadata = in.readParcelable(PolltypeHeroMetadata.class.getClassLoader());
        polltypeHeroDefault = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(s3Key);
        dest.writeParcelable(heroMetadata, flags);
        // The boolean travels as one byte, 1 for true and 0 for false; any non-zero byte reads
        // back as true.
        dest.writeByte((byte) (polltypeHeroDefault ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
