/*
 * Reads the "related-stories" array of a response into a list of stories, which stays empty when
 * the key is absent.
 */
package com.bridenia.core.story;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RelatedStories {

    @SerializedName("related-stories")
    private List<Story> stories = new ArrayList<>();

    public List<Story> stories() {
        return stories;
    }
}
