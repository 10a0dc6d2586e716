package com.bridenia.core.story;

import com.google.gson.annotations.SerializedName;

/**
 * The story-by-slug response: the whole story, cards included, under "story".
 */
public class SlugStory {

    @SerializedName("story")
    private Story story;

    SlugStory(Story story) {
        this.story = story;
    }

    public Story story() {
        return story;
    }
}
