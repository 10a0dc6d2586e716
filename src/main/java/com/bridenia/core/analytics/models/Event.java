package com.bridenia.core.analytics.models;

import com.google.gson.annotations.SerializedName;

/**
 * Base of every analytics event. The type travels beside the event, as PostableEvent's
 * "event-type", so it is left out of the event's own JSON.
 */
public class Event {
    public transient EventType mEventType;

    @SerializedName("device-tracker-id")
    public String mDeviceTrackerId;

    /**
     * Only events of a known type are posted.
     */
    public boolean isKnownType() {
        return mEventType != null;
    }

    @Override
    public String toString() {
        return "Event{" + "mEventType=" + mEventType + ", mDeviceTrackerId='" + mDeviceTrackerId + '\'' + '}';
    }
}
