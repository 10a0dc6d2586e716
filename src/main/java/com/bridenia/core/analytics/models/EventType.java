/*
 * Enumerates the analytics event kinds, each holding a hyphenated wire name; toString returns that
 * name rather than the constant, so string conversion yields "page-view", not PAGE_VIEW.
 */
package com.bridenia.core.analytics.models;

public enum EventType {
    SESSION("session"),
    PAGE_VIEW("page-view"),
    STORY_ELEMENT_VIEW("story-element-view"),
    CONTENT_SHARE("content-share"),
    STORY_VIEW("story-view"),
    STORY_ELEMENT_ACTION("story-element-action");

    private String mName;

    EventType(String name){
        mName = name;
    }

    public String getName(){
        return mName;
    }

    @Override
    public String toString(){
        return mName;
    }
}
