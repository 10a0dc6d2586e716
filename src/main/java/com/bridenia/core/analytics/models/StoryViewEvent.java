/*
 * Records a story view, tied to the page-view event and the story content it belongs to.
 */
package com.bridenia.core.analytics.models;

import com.google.gson.annotations.SerializedName;

public class StoryViewEvent extends AnalyticsEvent {
    @SerializedName("page-view-event-id")
    public String mPageViewEventId;
    @SerializedName("story-content-id")
    public String mStoryContentId;

    /**
     * Fixing the type here means every instance reports "story-view" without the caller setting
     * it.
     */
    public StoryViewEvent() {
        mEventType = EventType.STORY_VIEW;
    }

    @Override
    public String toString() {
        return "StoryViewEvent{" +
                "mPageViewEventId='" + mPageViewEventId + '\'' +
                ", mStoryContentId='" + mStoryContentId + '\'' +
                "} " + super.toString();
    }
}
