/*
 * Pairs a bulk business response with the epoch-millisecond time it was wrapped and exposes both
 * through Cacheable; fromStoryList fills both fields.
 */
package com.bridenia.sakshipost.api;

import com.bridenia.core.cache.Cacheable;
import com.bridenia.sakshipost.api.models.BulkResponse;
import com.bridenia.sakshipost.api.models.BusinessResponse;

public class CachedBusinessStoriesList implements Cacheable<BulkResponse<BusinessResponse>> {


    private BulkResponse<BusinessResponse> mStoryList;
    private long mTimestamp;

    @Override
    public long getCreatedTimestamp() {
        return mTimestamp;
    }

    @Override
    public BulkResponse<BusinessResponse> getCachedObject() {
        return mStoryList;
    }

    public static Cacheable<BulkResponse<BusinessResponse>> fromStoryList(BulkResponse<BusinessResponse> businessList) {
        CachedBusinessStoriesList cachedStoriesList = new CachedBusinessStoriesList();
        cachedStoriesList.mStoryList = businessList;
        // The timestamp is taken at wrap time, so a list wrapped at 5,000 ms and checked at 65,000
        // ms is 60,000 ms old.
        cachedStoriesList.mTimestamp = System.currentTimeMillis();

        return cachedStoriesList;
    }
}
