/*
 * Holds one bulk home response and the System.currentTimeMillis() value taken when fromStoryList
 * wrapped it, both exposed through Cacheable.
 */
package com.bridenia.sakshipost.api;

import com.bridenia.core.cache.Cacheable;
import com.bridenia.sakshipost.api.models.BulkResponse;
import com.bridenia.sakshipost.api.models.HomeResponse;

public class CachedHomeStoriesList implements Cacheable<BulkResponse<HomeResponse>> {


    private BulkResponse<HomeResponse> mStoryList;
    private long mTimestamp;

    @Override
    public long getCreatedTimestamp() {
        return mTimestamp;
    }

    @Override
    public BulkResponse<HomeResponse> getCachedObject() {
        return mStoryList;
    }

    public static Cacheable<BulkResponse<HomeResponse>> fromStoryList(BulkResponse<HomeResponse> homeStories) {
        CachedHomeStoriesList cachedStoriesList = new CachedHomeStoriesList();
        cachedStoriesList.mStoryList = homeStories;
        // The entry's age is measured from here: wrapped at 2,000 ms and read at 7,000 ms means
        // 5,000 ms old.
        cachedStoriesList.mTimestamp = System.currentTimeMillis();

        return cachedStoriesList;
    }
}
