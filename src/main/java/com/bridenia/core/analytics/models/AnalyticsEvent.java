package com.bridenia.core.analytics.models;

import com.google.gson.annotations.SerializedName;

/**
 * An event of this publisher's session: each has an id of its own and the id of the session it
 * happened in.
 */
public class AnalyticsEvent extends Event {
    @SerializedName("event-id")
    public String mEventId;
    @SerializedName("publisher-id")
    public String mPublisherId;
    @SerializedName("session-event-id")
    public String mSessionEventId;

    @Override
    public String toString() {
        return "AnalyticsEvent{" + "mEventId='" + mEventId + '\'' + ", mPublisherId='" + mPublisherId + '\'' +
                ", mSessionEventId='" + mSessionEventId + '\'' + "} " + super.toString();
    }
}
