package com.bridenia.sakshipost.api.models;

import com.google.gson.annotations.SerializedName;
import com.bridenia.core.story.Story;

import java.util.ArrayList;
import java.util.List;

/**
 * One slot of a bulk response: the stories the server found for it.
 */
public class BulkStoryList {

    @SerializedName("stories")
    private List<Story> stories = new ArrayList<>();

    public List<Story> getStories() {
        return stories;
    }
}
