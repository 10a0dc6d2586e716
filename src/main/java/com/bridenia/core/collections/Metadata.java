/*
 * Holds a collection entry's metadata: tags, a cover image, a snapshot, and two section lists
 * under the JSON keys sections and section. Gson fills it, and it travels as a Parcelable. The
 * accessors return the stored objects and lists themselves, so changes made through them alter
 * this instance.
 */
package com.bridenia.core.collections;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.bridenia.core.section.Section;
import com.bridenia.core.story.Tag;

import java.util.ArrayList;
import java.util.List;

public class Metadata implements Parcelable {

    /**
     * Starts as an empty list, so tags() on a freshly constructed instance returns an empty list
     * rather than null.
     */
    @Expose
    @SerializedName("tags")
    private List<Tag> tags = new ArrayList<>();

    @Expose
    @SerializedName("cover-image")
    private CoverImage coverImage;

    @Expose
    @SerializedName("snapshot")
    private CollectionSnapshot snapshot;

    @Expose
    @SerializedName("sections")
    private List<Section> sections;

    @Expose
    @SerializedName("section")
    private List<Section> section;

    public Metadata(){}

    /**
     * Reads in the same order writeToParcel writes: cover image, tags, snapshot, sections,
     * section. Changing either side alone would shift every later value.
     */
    protected Metadata(Parcel in) {
        this.coverImage = in.readParcelable(CoverImage.class.getClassLoader());
        this.tags = in.createTypedArrayList(Tag.CREATOR);
        this.snapshot = in.readParcelable(CollectionSnapshot.class.getClassLoader());
        this.sections = in.createTypedArrayList(Section.CREATOR);
        this.section = in.createTypedArrayList(Section.CREATOR);
    }

    public static final Creator<Metadata> CREATOR = new Creator<Metadata>() {

        @Override
        public Metadata createFromParcel(Parcel in) {
            return new Metadata(in);
        }

        @Override
        public Metadata[] newArray(int size) {
            return new Metadata[size];
        }

    };

    public CollectionSnapshot snapshot() {
        return snapshot;
    }

    public CoverImage coverImage() {
        return coverImage;
    }

    public List<Tag> tags() {
        return tags;
    }

    public List<Section> getSection() {
        return section;
    }

    public List<Section> getSections() {
        return sections;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.coverImage, flags);
        // writeTypedList accepts a null list, and the matching createTypedArrayList then returns
        // null, so null lists survive the round trip.
        dest.writeTypedList(this.tags);
        dest.writeParcelable(this.snapshot, flags);
        dest.writeTypedList(this.sections);
        dest.writeTypedList(this.section);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
