/*
 * Gson model of one collection fetched by id. The stories list starts out empty, so it stays
 * non-null when the JSON has no stories key.
 */
package com.bridenia.core.collections;

import com.google.gson.annotations.SerializedName;
import com.bridenia.core.story.Story;

import java.util.ArrayList;
import java.util.List;

/**
 * One story collection: its id, heading, cover image and stories.
 */
public class StoryCollectionById {

    @SerializedName("id")
    private String id;

    @SerializedName("heading")
    private String heading;

    @SerializedName("cover-image")
    private CoverImage coverImage;

    /**
     * A JSON null for stories still replaces this empty list with null.
     */
    @SerializedName("stories")
    private List<Story> stories = new ArrayList<>();

    public String id() {
        return id;
    }

    public String heading() {
        return heading;
    }

    public CoverImage coverImage() {
        return coverImage;
    }

    public List<Story> stories() {
        return stories;
    }
}
