package com.bridenia.sakshipost.api.models;

import com.bridenia.core.story.Story;

import java.util.List;

/**
 * One row of a home stack: a single story, or a list of them for the strips. The ui type picks
 * the row's holder (0 header, 1 row, 2 video strip, 3 gallery strip, 4 movie-review strip, 5
 * slideshow); the order sorts the rows; the group title names the slot it came from.
 */
public class StoryListScreenModel {

    private Story story;
    private List<Story> storyList;
    private String groupTitle;
    private int uiType;
    private int order;

    public StoryListScreenModel(Story story, List<Story> storyList, String groupTitle, int uiType, int order) {
        this.story = story;
        this.storyList = storyList;
        this.groupTitle = groupTitle;
        this.uiType = uiType;
        this.order = order;
    }

    public Story getStory() {
        return story;
    }

    public List<Story> getStoryList() {
        return storyList;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public int getUiType() {
        return uiType;
    }

    public int getOrder() {
        return order;
    }
}
