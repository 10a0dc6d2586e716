/*
 * Holds one story stack from the config layout, filled by Gson from hyphenated JSON keys.
 * PublisherConfig.nonTopStoryGroups chooses stacks for a section from showOnAllSections and
 * showOnLocations.
 */
package com.bridenia.core.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StorySorter {

    @SerializedName("background-color")
    private String backgroundColor;

    @SerializedName("rank")
    private int rank;

    /**
     * Gson builds this class through its no-arg constructor, so an absent key leaves the empty
     * string.
     */
    @SerializedName("story-group")
    private String storyGroup = "";

    @SerializedName("max-stories")
    private int maxStories;

    @SerializedName("display-name")
    private String displayName;

    /**
     * The JSON key ends in a question mark; the value is false when the key is absent.
     */
    @SerializedName("show-on-all-sections?")
    private boolean showOnAllSections;

    @SerializedName("heading")
    private String heading;

    /**
     * Empty by default, so nonTopStoryGroups can loop over it when the key is absent; an explicit
     * null in the JSON replaces it.
     */
    @SerializedName("show-on-locations")
    private List<String> showOnLocations = new ArrayList<>();

    private static final StorySorter VIDEO_STORY = new StorySorter();

    public int maxStories() {
        return maxStories;
    }

    public String displayName() {
        return displayName;
    }

    public boolean showOnAllSections() {
        return showOnAllSections;
    }

    public String heading() {
        return heading;
    }

    /**
     * Read-only view: callers cannot change the list, but they see the same elements.
     */
    public List<String> showOnLocations() {
        return Collections.unmodifiableList(showOnLocations);
    }

    public String backgroundColor() {
        return backgroundColor;
    }

    public int rank() {
        return rank;
    }

    public String storyGroup() {
        return storyGroup;
    }

    @Override
    public String toString() {
        return "StorySorter{" +
                "backgroundColor='" + backgroundColor + '\'' +
                ", rank=" + rank +
                ", storyGroup='" + storyGroup + '\'' +
                ", maxStories=" + maxStories +
                ", displayName='" + displayName + '\'' +
                ", showOnAllSections=" + showOnAllSections +
                ", heading='" + heading + '\'' +
                ", showOnLocations=" + showOnLocations +
                '}';
    }
}
