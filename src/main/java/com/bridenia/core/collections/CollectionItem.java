/*
 * Models one collection entry as read by Gson and passed between Android components as a
 * Parcelable. The type string marks what the entry is, and isStory and isCollection compare it
 * against fixed literals. A story entry carries a Story, and nested entries sit in items.
 * Parcelling writes every field except items, in a fixed order that the Parcel constructor reads
 * back.
 */
package com.bridenia.core.collections;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.bridenia.core.story.Story;

import java.util.List;

public class CollectionItem implements Parcelable {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("story")
    @Expose
    private Story story;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("slug")
    @Expose
    private String slug;

    @SerializedName("template")
    @Expose
    private String template;

    /**
     * Child entries of a nested collection. They are not written to the parcel, so a copy rebuilt
     * from a Parcel has items null.
     */
    private List<CollectionItem> items;

    private Metadata metadata;

    public Metadata metadata() {
        return metadata;
    }

    public void metadata(Metadata value) {
        metadata = value;
    }

    /**
     * No args constructor for use in serialization
     */
    public CollectionItem() {
    }

    public String id() {
        return id;
    }

    public void id(String id) {
        this.id = id;
    }

    public String type() {
        return type;
    }

    public void type(String type) {
        this.type = type;
    }

    public Story story() {
        return story;
    }

    public void story(Story value) {
        this.story = value;
    }

    public String slug() {
        return slug;
    }

    public void slug(String slug) {
        this.slug = slug;
    }

    public String template() {
        return template;
    }

    public List<CollectionItem> items() {
        return items;
    }

    public void items(List<CollectionItem> value) {
        this.items = value;
    }

    public String name() {
        return name;
    }

    public void name(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "CollectionItem{" +
                "id='" + id + '\'' +
                ", type='" + type + '\'' +
                ", story=" + story +
                ", name='" + name + '\'' +
                ", slug='" + slug + '\'' +
                ", template='" + template + '\'' +
                '}';
    }

    /**
     * type is the receiver of equals, so it must be non-null or this throws NullPointerException;
     * the same precondition holds for isCollection.
     */
    public boolean isStory() {
        return type.equals("story");
    }

    public boolean isCollection() {
        return type.equals("collection");
    }

    @Override public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor's read order exactly, because Parcel
     * values are positional. story and metadata are written as nested Parcelables and may be null.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.type);
        dest.writeParcelable(this.story, flags);
        dest.writeString(this.name);
        dest.writeString(this.slug);
        dest.writeString(this.template);
        dest.writeParcelable(this.metadata, flags);
    }

    /**
     * Reads fields in the order writeToParcel wrote them, using each nested class's loader to
     * rebuild story and metadata.
     */
    protected CollectionItem(Parcel in) {
        this.id = in.readString();
        this.type = in.readString();
        this.story = in.readParcelable(Story.class.getClassLoader());
        this.name = in.readString();
        this.slug = in.readString();
        this.template = in.readString();
        this.metadata = in.readParcelable(Metadata.class.getClassLoader());
    }

    public static final Parcelable.Creator<CollectionItem> CREATOR = new Parcelable.Creator<CollectionItem>() {
        @Override public CollectionItem createFromParcel(Parcel source) {
            return new CollectionItem(source);
        }

        @Override public CollectionItem[] newArray(int size) {
            return new CollectionItem[size];
        }
    };
}
