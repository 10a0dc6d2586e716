/*
 * Cover image of a story collection. Gson reads it from JSON, and it can be passed between Android
 * components as a Parcelable.
 */
package com.bridenia.core.collections;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CoverImage implements Parcelable {

    @Expose
    @SerializedName("cover-image-s3-key")
    private String coverImageS3Key;

    @Expose
    @SerializedName("caption")
    private String caption;

    public String coverImageS3Key() {
        return coverImageS3Key;
    }

    public String caption() {
        return caption;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the key first and the caption second. The Parcel constructor must read them in
        // this same order, or the two fields get swapped.
        dest.writeString(this.coverImageS3Key);
        dest.writeString(this.caption);
    }

    public CoverImage() {
    }

    protected CoverImage(Parcel in) {
        this.coverImageS3Key = in.readString();
        this.caption = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel, and
     * to allocate arrays of them.
     */
    public static final Creator<CoverImage> CREATOR = new Creator<CoverImage>() {
        @Override
        public CoverImage createFromParcel(Parcel source) {
            return new CoverImage(source);
        }

        @Override
        public CoverImage[] newArray(int size) {
            return new CoverImage[size];
        }
    };
}
