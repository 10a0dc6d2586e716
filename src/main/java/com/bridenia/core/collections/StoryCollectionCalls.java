/*
 * Hands out a new request builder for story collections on each call. Every builder shares the API
 * object given to the constructor, so each getter starts an unconfigured request.
 */
package com.bridenia.core.collections;

public class StoryCollectionCalls {

    BrideniaStoryCollectionApi brideniaStoryCollectionApi;

    public StoryCollectionCalls(BrideniaStoryCollectionApi brideniaStoryCollectionApi) {
        this.brideniaStoryCollectionApi = brideniaStoryCollectionApi;
    }

    public StoryCollectionRequest getStoryCollections() {
        return new StoryCollectionRequest(brideniaStoryCollectionApi);
    }

    public StoryCollectionByIdRequest getStoryCollectionById() {
        return new StoryCollectionByIdRequest(brideniaStoryCollectionApi);
    }
}
