package com.bridenia.core.analytics.models;

import com.google.gson.annotations.SerializedName;

/**
 * A screen the reader opened: a story, a section or search results.
 */
public class PageViewEvent extends AnalyticsEvent {
    @SerializedName("page-type")
    public String mPageType;
    @SerializedName("url")
    public String mUrl;

    public PageViewEvent() {
        mEventType = EventType.PAGE_VIEW;
    }
}
