/*
 * Serialized payload for one story element, carrying the story, card and element ids, the element
 * type, and an optional action name and timestamp.
 */
package com.bridenia.core.analytics.models;

import com.google.gson.annotations.SerializedName;

/**
 * Something that happened to one story element: seen (STORY_ELEMENT_VIEW, no action) or acted on
 * (STORY_ELEMENT_ACTION with its action).
 */
public class StoryElementActionEvent extends AnalyticsEvent {
    @SerializedName("story-content-id")
    public String mStoryContentId;
    @SerializedName("card-content-id")
    public String mCardContentId;
    @SerializedName("story-element-id")
    public String mStoryElementId;
    @SerializedName("story-element-type")
    public String mStoryElementType;
    @SerializedName("story-element-action")
    public String mAction;
    /**
     * This is a primitive long, so a view event that never sets a timestamp still serializes it as
     * 0.
     */
    @SerializedName("timestamp")
    public long mTimestamp;

    /**
     * Each action maps to the hyphenated name that is sent as story-element-action.
     */
    public enum ACTION {
        OPINION_SELECT("opinion-select"),
        AUTHORIZED_VOTE("authorized-vote"),
        VOTE_INTENT("vote-intent");

        private final String mName;

        ACTION(String name) {
            mName = name;
        }

        public String getName() {
            return mName;
        }
    }
}
