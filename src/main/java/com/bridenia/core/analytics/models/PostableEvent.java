/*
 * Pairs an analytics event with its type name so Gson writes both under the hyphenated keys
 * "event-type" and "event" when the event is posted.
 */
package com.bridenia.core.analytics.models;

import com.google.gson.annotations.SerializedName;

public class PostableEvent {
    @SerializedName("event-type")
    public String mEventType;
    @SerializedName("event")
    public Event mEvent;

    public PostableEvent() {
    }

    /**
     * Copies the type name out of the event itself; a null event throws NullPointerException at
     * the dereference.
     */
    public static final PostableEvent fromEvent(Event event){
        PostableEvent postableEvent = new PostableEvent();
        postableEvent.mEventType = event.mEventType.getName();
        postableEvent.mEvent = event;
        return postableEvent;
    }

    @Override
    public String toString() {
        return "PostableEvent{" +
                "mEventType='" + mEventType + '\'' +
                ", mEvent=" + mEvent +
                '}';
    }
}
