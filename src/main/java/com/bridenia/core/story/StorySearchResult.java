package com.bridenia.core.story;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of search hits. The response wraps it in Results, under "results".
 */
public class StorySearchResult {

    @SerializedName("stories")
    private List<Story> stories = new ArrayList<>();

    public List<Story> stories() {
        return stories;
    }

    public static class Results {
        @SerializedName("results")
        private StorySearchResult result = new StorySearchResult();

        public StorySearchResult result() {
            return result;
        }
    }
}
