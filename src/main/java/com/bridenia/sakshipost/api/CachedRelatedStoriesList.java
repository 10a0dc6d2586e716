/*
 * Wraps a StoriesList of related stories with its wrap time in epoch milliseconds;
 * RelatedStoriesLruCache creates it through fromRelatedStoryList and declares it as its
 * serialization type.
 */
package com.bridenia.sakshipost.api;

import com.bridenia.core.cache.Cacheable;
import com.bridenia.sakshipost.Model.StoriesList;

public class CachedRelatedStoriesList implements Cacheable<StoriesList> {
    private StoriesList mStoryList;
    private long mTimestamp;

    @Override
    public long getCreatedTimestamp() {
        return mTimestamp;
    }

    @Override
    public StoriesList getCachedObject() {
        return mStoryList;
    }

    public static Cacheable<StoriesList> fromRelatedStoryList(StoriesList relatedStories) {
        CachedRelatedStoriesList cachedStoriesList = new CachedRelatedStoriesList();
        cachedStoriesList.mStoryList = relatedStories;
        // Set when wrapped, so re-wrapping the same list gives a newer timestamp.
        cachedStoriesList.mTimestamp = System.currentTimeMillis();

        return cachedStoriesList;
    }
}
