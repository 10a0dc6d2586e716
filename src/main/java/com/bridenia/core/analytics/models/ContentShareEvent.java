/*
 * Share event that fixes its type to CONTENT_SHARE on construction and adds the story id, social
 * medium and url to the shared event fields.
 */
package com.bridenia.core.analytics.models;

import com.google.gson.annotations.SerializedName;

/**
 * A story shared through one social medium.
 */
public class ContentShareEvent extends AnalyticsEvent {
    @SerializedName("story-content-id")
    public String mStoryContentId;
    @SerializedName("social-media-type")
    public String mSocialMediaType;
    @SerializedName("url")
    public String mUrl;

    public ContentShareEvent() {
        mEventType = EventType.CONTENT_SHARE;
    }
}
