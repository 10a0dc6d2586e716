/*
 * Pairs a bulk sports response with the epoch-millisecond time of wrapping; BulkSportsLruCache
 * builds it through fromStoryList and names this class as its serialization type.
 */
package com.bridenia.sakshipost.api;

import com.bridenia.core.cache.Cacheable;
import com.bridenia.sakshipost.api.models.BulkResponse;
import com.bridenia.sakshipost.api.models.SportsResponse;

public class CachedSportsStoriesList implements Cacheable<BulkResponse<SportsResponse>> {


    private BulkResponse<SportsResponse> mStoryList;
    private long mTimestamp;

    @Override
    public long getCreatedTimestamp() {
        return mTimestamp;
    }

    @Override
    public BulkResponse<SportsResponse> getCachedObject() {
        return mStoryList;
    }

    /**
     * Builds a fresh wrapper on every call, so storing the same response twice yields two separate
     * timestamps.
     */
    public static Cacheable<BulkResponse<SportsResponse>> fromStoryList(BulkResponse<SportsResponse> sportsList) {
        CachedSportsStoriesList cachedStoriesList = new CachedSportsStoriesList();
        cachedStoriesList.mStoryList = sportsList;
        cachedStoriesList.mTimestamp = System.currentTimeMillis();

        return cachedStoriesList;
    }
}
