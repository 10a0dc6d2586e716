package com.bridenia.core.cache;

/**
 * The shown implementations stamp System.currentTimeMillis, so timestamps are epoch milliseconds.
 */
public interface Cacheable<T> {
    /**
     * The timestamp when the cached object was created
     * @return long epoch timestamp
     */
    long getCreatedTimestamp();

    /**
     * The object to be cached
     * @return Generic object for the cached object
     */
    T getCachedObject();
}
