/*
 * Caches bulk home-page story responses on disk with LRU eviction through ObjectDiskLruCache.
 * getCacheable wraps every response in CachedHomeStoriesList along with a creation timestamp, and
 * getSerializationType names that same wrapper so the described type matches what is wrapped. The
 * Builder overrides keep the concrete builder type through chained setters so that build() returns
 * BulkHomeStoriesLruCache.
 */
package com.bridenia.sakshipost.api;

import com.google.gson.Gson;
import com.bridenia.core.cache.Cacheable;
import com.bridenia.core.cache.ObjectDiskLruCache;
import com.bridenia.core.story.RelatedStories;
import com.bridenia.sakshipost.api.models.BulkResponse;
import com.bridenia.sakshipost.api.models.HomeResponse;

import java.lang.reflect.Type;

public class BulkHomeStoriesLruCache extends ObjectDiskLruCache<BulkResponse<HomeResponse>> {
    @Override
    protected Cacheable<BulkResponse<HomeResponse>> getCacheable(BulkResponse<HomeResponse> value) {
        return CachedHomeStoriesList.fromStoryList(value);
    }

    @Override
    public Type getSerializationType() {
        return CachedHomeStoriesList.class;
    }

    public static class Builder extends ObjectDiskLruCache.Builder {

        @Override
        protected Class getClassType() {
            return RelatedStories.class;
        }

        /**
         * Supplies the concrete instance the base builder configures; returning any other class
         * would make the cast in build() fail.
         */
        @Override
        protected BulkHomeStoriesLruCache getNewInstance() {

            return new BulkHomeStoriesLruCache();
        }

        /**
         * Casting back to Builder relies on the base setter returning this same builder object.
         */
        @Override
        public Builder withMemoryCapacityEntry(long memoryCapacityEntry) {
            return (Builder) super.withMemoryCapacityEntry(memoryCapacityEntry);
        }

        @Override
        public Builder withVersion(int version) {
            return (Builder) super.withVersion(version);
        }

        @Override
        public Builder withDiskCapacity(long diskCapacity) {
            return (Builder) super.withDiskCapacity(diskCapacity);
        }

        @Override
        public Builder withMaxAge(long maxAge) {
            return (Builder) super.withMaxAge(maxAge);
        }

        @Override
        public Builder withGson(Gson gson) {
            return (Builder) super.withGson(gson);
        }

        @Override
        public Builder inPath(String path) {
            return (Builder) super.inPath(path);
        }

        @Override
        public BulkHomeStoriesLruCache build() {
            return (BulkHomeStoriesLruCache) super.build();
        }
    }
}
