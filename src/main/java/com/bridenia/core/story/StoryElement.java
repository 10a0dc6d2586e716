package com.bridenia.core.story;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One element of a card. "type" says what it holds (text, image, a video, an embed, a poll, or a
 * composite of other elements) and "subtype" narrows it (a quote, a gallery, a tweet...).
 * Parcelled as its JSON, so nested elements travel with it.
 */
public class StoryElement implements Parcelable {

    public static final String TYPE_IMAGE = "image";
    public static final String TYPE_COMPOSITE = "composite";
    public static final String TYPE_POLLTYPE = "polltype";
    public static final String SUBTYPE_QUOTE = "quote";
    public static final String SUBTYPE_BLOCKQUOTE = "blockquote";
    public static final String SUBTYPE_VIRTUAL_QUOTE = "virtual-quote";
    public static final String SUBTYPE_IMAGE_SLIDESHOW = "image-slideshow";

    private static final Gson GSON = new Gson();

    @SerializedName("id")
    private String id;

    @SerializedName("type")
    private String type;

    @SerializedName("subtype")
    private String subtype;

    @SerializedName("text")
    private String text;

    @SerializedName("title")
    private String title;

    @SerializedName("url")
    private String url;

    @SerializedName("image-s3-key")
    private String imageS3Key;

    @SerializedName("image-metadata")
    private ImageMeta imageMeta;

    @SerializedName("metadata")
    private SubTypeMeta subTypeMeta;

    /**
     * The embed's own HTML (and script) for jsembed elements, tweets among them.
     */
    @SerializedName("embed-js")
    private String embedJs;

    /**
     * The player page to embed for audio elements, soundcloud-audio among them.
     */
    @SerializedName("embed-url")
    private String embedUrl;

    @SerializedName("story-elements")
    private List<StoryElement> storyElements = new ArrayList<>();

    /**
     * The poll's id on the poll server, for elements of type polltype.
     */
    @SerializedName("polltype-id")
    public String polltypeId;

    public StoryElement() {
    }

    /**
     * An image element made from a story's hero image.
     */
    static StoryElement image(String imageS3Key, ImageMeta imageMeta, String title) {
        StoryElement element = new StoryElement();
        element.type = TYPE_IMAGE;
        element.imageS3Key = imageS3Key;
        element.imageMeta = imageMeta;
        element.title = title;
        return element;
    }

    public String id() {
        return id;
    }

    public String type() {
        return type;
    }

    public String subtype() {
        return subtype;
    }

    public String text() {
        return text;
    }

    public String title() {
        return title;
    }

    public String url() {
        return url;
    }

    public String imageS3Key() {
        return imageS3Key;
    }

    public ImageMeta imageMeta() {
        return imageMeta;
    }

    public SubTypeMeta subTypeMeta() {
        return subTypeMeta;
    }

    public String embedJs() {
        return embedJs;
    }

    public String embedUrl() {
        return embedUrl;
    }

    public List<StoryElement> storyElements() {
        return storyElements;
    }

    public boolean isTypeImage() {
        return TYPE_IMAGE.equals(type);
    }

    public boolean isTypePollType() {
        return TYPE_POLLTYPE.equals(type);
    }

    public boolean isTypeQuote() {
        return SUBTYPE_QUOTE.equals(subtype);
    }

    public boolean isTypeBlockQuote() {
        return SUBTYPE_BLOCKQUOTE.equals(subtype);
    }

    public boolean isTypeVirtualQuote() {
        return SUBTYPE_VIRTUAL_QUOTE.equals(subtype);
    }

    public boolean isImageSlideshow() {
        return TYPE_COMPOSITE.equals(type) && SUBTYPE_IMAGE_SLIDESHOW.equals(subtype);
    }

    @Override
    public String toString() {
        return "StoryElement{" + "id='" + id + '\'' + ", type='" + type + '\'' + ", subtype='" + subtype + '\'' + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(GSON.toJson(this));
    }

    public static final Creator<StoryElement> CREATOR = new Creator<StoryElement>() {
        @Override
        public StoryElement createFromParcel(Parcel source) {
            return GSON.fromJson(source.readString(), StoryElement.class);
        }

        @Override
        public StoryElement[] newArray(int size) {
            return new StoryElement[size];
        }
    };
}
