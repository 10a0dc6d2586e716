/*
 * Gson fills the annotated fields straight from JSON, and the accessors hand them out unchanged.
 * getHeroElement packs the hero image fields into a StoryElement so the hero can be handled like a
 * card image. Parcelling and unparcelling both go through one static Gson, so any field Gson
 * serializes, nested lists included, survives the trip with no parcel code of its own.
 */
package com.bridenia.core.story;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.bridenia.core.section.Section;

import java.util.ArrayList;
import java.util.List;

/**
 * A story as the content API gives it. List calls ask only for DEFAULT_FIELDS, so cards and tags
 * are filled only by the story-by-slug call. Two stories are equal when their ids are. Parcelled
 * as its JSON.
 */
public class Story implements Parcelable {

    /**
     * StoryRequest joins these with commas for the "fields" query, giving
     * "id,headline,slug,url,..." in this order. Because tags, cards and hero-image-caption are not
     * listed, list and search results keep those at their defaults.
     */
    public static final String[] DEFAULT_FIELDS = {"id", "headline", "slug", "url", "hero-image-s3-key",
            "hero-image-metadata", "first-published-at", "last-published-at", "alternative",
            "published-at", "author-name", "author-id", "sections", "story-template", "summary",
            "metadata"};

    /**
     * Compared case-sensitively with story-template; any other value, or none, is not a video.
     */
    private static final String TEMPLATE_VIDEO = "video";
    /**
     * Gson instances are thread-safe, so this one serves every parcel write and read.
     */
    private static final Gson GSON = new Gson();

    @SerializedName("id")
    private String id;

    @SerializedName("slug")
    private String slug;

    @SerializedName("headline")
    private String headline;

    @SerializedName("summary")
    private String summary;

    @SerializedName("author-name")
    private String authorName;

    @SerializedName("author-id")
    private String authorId;

    @SerializedName("hero-image-s3-key")
    private String heroImageS3Key;

    @SerializedName("hero-image-caption")
    private String heroImageCaption;

    @SerializedName("hero-image-metadata")
    private ImageMeta heroImageMeta;

    /**
     * Absent timestamps read as 0.
     */
    @SerializedName("first-published-at")
    private long firstPublishedAt;

    @SerializedName("last-published-at")
    private long lastPublishedAt;

    @SerializedName("story-template")
    private String storyTemplate;

    /**
     * Starts non-null, so a response without "metadata" still yields an object whose reviewRating
     * is null.
     */
    @SerializedName("metadata")
    private StoryMetaData storyMetaData = new StoryMetaData();

    @SerializedName("sections")
    private List<Section> sections = new ArrayList<>();

    @SerializedName("tags")
    private List<Tag> tags = new ArrayList<>();

    @SerializedName("cards")
    private List<Card> cards = new ArrayList<>();

    /**
     * Gson uses this no-arg constructor, so the list and metadata initializers run before the
     * fields are filled.
     */
    public Story() {
    }

    /**
     * A story known only by these fields, as a notification carries it, to be loaded by slug.
     */
    public Story(String id, String slug, String heroImageS3Key, String headline) {
        // All other fields keep their defaults: lists empty, metadata non-null, times 0, caption
        // and hero meta null.
        this.id = id;
        this.slug = slug;
        this.heroImageS3Key = heroImageS3Key;
        this.headline = headline;
    }

    public String id() {
        return id;
    }

    public String slug() {
        return slug;
    }

    public String headline() {
        return headline;
    }

    public String summary() {
        return summary;
    }

    public String authorName() {
        return authorName;
    }

    public String authorId() {
        return authorId;
    }

    public String heroImageS3Key() {
        return heroImageS3Key;
    }

    public String heroImageCaption() {
        return heroImageCaption;
    }

    public ImageMeta heroImageMeta() {
        return heroImageMeta;
    }

    public long firstPublishedAt() {
        return firstPublishedAt;
    }

    public long lastPublishedAt() {
        return lastPublishedAt;
    }

    public StoryMetaData storyMetaData() {
        return storyMetaData;
    }

    public List<Section> sections() {
        return sections;
    }

    public List<Tag> tags() {
        return tags;
    }

    public List<Card> cards() {
        return cards;
    }

    public boolean isVideoTemplate() {
        return TEMPLATE_VIDEO.equals(storyTemplate);
    }

    public boolean hasTags() {
        // Checks for null too, since an explicit "tags": null in the JSON replaces the empty
        // default.
        return tags != null && !tags.isEmpty();
    }

    /**
     * The hero image as an image element, captioned with the hero caption.
     */
    public StoryElement getHeroElement() {
        // heroImageMeta may be null, and the hero caption becomes the element's title.
        return StoryElement.image(heroImageS3Key, heroImageMeta, heroImageCaption);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Story story = (Story) o;
        // Only ids are compared, so a story loaded from a list equals the full one loaded by slug,
        // and two stories with null ids are equal.
        return id != null ? id.equals(story.id) : story.id == null;
    }

    @Override
    public int hashCode() {
        // Hashes the id alone, matching equals; a null id hashes to 0.
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "Story{" + "id='" + id + '\'' + ", slug='" + slug + '\'' + ", headline='" + headline + '\'' + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole story, cards included, goes into the parcel as one JSON string, so its size
        // grows with the body.
        dest.writeString(GSON.toJson(this));
    }

    public static final Creator<Story> CREATOR = new Creator<Story>() {
        @Override
        public Story createFromParcel(Parcel source) {
            // Rebuilt by Gson from that string through the no-arg constructor.
            return GSON.fromJson(source.readString(), Story.class);
        }

        @Override
        public Story[] newArray(int size) {
            return new Story[size];
        }
    };
}
