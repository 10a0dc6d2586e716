/*
 * Cache wrapper for a bulk entertainment response plus its creation time in epoch milliseconds,
 * built by fromStoryList and read back through the Cacheable getters.
 */
package com.bridenia.sakshipost.api;

import com.bridenia.core.cache.Cacheable;
import com.bridenia.sakshipost.api.models.BulkResponse;
import com.bridenia.sakshipost.api.models.EntertainmentResponse;

public class CachedEntertainmentStoriesList implements Cacheable<BulkResponse<EntertainmentResponse>>{

    private BulkResponse<EntertainmentResponse> mStoryList;
    private long mTimestamp;

    @Override
    public long getCreatedTimestamp() {
        return mTimestamp;
    }

    @Override
    public BulkResponse<EntertainmentResponse> getCachedObject() {
        return mStoryList;
    }

    /**
     * A null list is stored unchanged, so getCachedObject returns null while the timestamp is
     * still set to the current time.
     */
    public static Cacheable<BulkResponse<EntertainmentResponse>> fromStoryList(BulkResponse<EntertainmentResponse> entertainmentList) {
        CachedEntertainmentStoriesList cachedStoriesList = new CachedEntertainmentStoriesList();
        cachedStoriesList.mStoryList = entertainmentList;
        cachedStoriesList.mTimestamp = System.currentTimeMillis();

        return cachedStoriesList;
    }
}
