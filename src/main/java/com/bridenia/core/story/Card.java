package com.bridenia.core.story;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One card of a story body: its elements in reading order.
 */
public class Card {

    @SerializedName("id")
    private String id;

    @SerializedName("story-elements")
    private List<StoryElement> storyElements = new ArrayList<>();

    public String id() {
        return id;
    }

    public List<StoryElement> storyElements() {
        return storyElements;
    }
}
