/*
 * Wraps a RelatedStories value with the epoch milliseconds at which it was wrapped, so cache code
 * can read both through Cacheable and judge the entry's age.
 */
package com.bridenia.core.cache;

import com.bridenia.core.story.RelatedStories;

public class CachedRelatedStories implements Cacheable<RelatedStories> {
    private RelatedStories mStories;
    private long mTimestamp;

    @Override
    public long getCreatedTimestamp() {
        return mTimestamp;
    }

    @Override
    public RelatedStories getCachedObject() {
        return mStories;
    }

    public static CachedRelatedStories fromRelatedStories(RelatedStories stories) {
        CachedRelatedStories cachedStories = new CachedRelatedStories();
        cachedStories.mStories = stories;
        // Age counts from this call; an instance made with the implicit constructor keeps null and
        // 0.
        cachedStories.mTimestamp = System.currentTimeMillis();
        return cachedStories;
    }
}
