/*
 * A tag read by Gson, with its id, name and slug, that Android can pass through a Parcel.
 * writeToParcel and the Parcel constructor move the three strings in the same order, and CREATOR
 * is what Android uses to rebuild a Tag from a Parcel.
 */
package com.bridenia.core.story;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Tag implements Parcelable {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("slug")
    private String slug;

    public String id() {
        return id;
    }

    public String name() {
        return name;
    }

    public String slug() {
        return slug;
    }

    @Override
    public String toString() {
        return "Tag{" + "id='" + id + '\'' + ", name='" + name + '\'' + ", slug='" + slug + '\'' + '}';
    }

    @Override
    public int describeContents() {
        // 0 says the contents hold no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order id, name, slug must match the reads in Tag(Parcel); changing only one side
        // would put each value into the wrong field.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.slug);
    }

    public Tag() {
    }

    protected Tag(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.slug = in.readString();
    }

    public static final Creator<Tag> CREATOR = new Creator<Tag>() {
        @Override
        public Tag createFromParcel(Parcel source) {
            return new Tag(source);
        }

        @Override
        public Tag[] newArray(int size) {
            return new Tag[size];
        }
    };
}
