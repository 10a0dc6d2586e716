/*
 * Pairs a Story with the epoch milliseconds at which fromStory wrapped it, both read back through
 * Cacheable; toString prints the two fields using the Story's own toString.
 */
package com.bridenia.core.cache;

import com.bridenia.core.story.Story;

public class CachedStory implements Cacheable<Story> {
    private Story mStory;
    private long mTimestamp;

    @Override
    public long getCreatedTimestamp() {
        return mTimestamp;
    }

    @Override
    public Story getCachedObject() {
        return mStory;
    }

    public static CachedStory fromStory(Story story) {
        CachedStory cachedStory = new CachedStory();
        cachedStory.mStory = story;
        // Taken from the system clock at wrapping time, so a null story still gets a current
        // timestamp.
        cachedStory.mTimestamp = System.currentTimeMillis();
        return cachedStory;
    }

    @Override
    public String toString() {
        return "CachedStory{" +
                "mStory=" + mStory +
                ", mTimestamp=" + mTimestamp +
                '}';
    }


}
