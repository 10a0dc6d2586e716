/*
 * Gson wrapper for the story-collections array. The list starts out empty, so a response without
 * that key still yields a non-null list.
 */
package com.bridenia.core.collections;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The story collections tagged with one tag.
 */
public class StoryCollectionsResponse {

    @SerializedName("story-collections")
    private List<StoryCollectionById> storyCollections = new ArrayList<>();

    public List<StoryCollectionById> storyCollections() {
        return storyCollections;
    }
}
