/*
 * Keeps bulk business story responses in a disk-backed LRU cache built on ObjectDiskLruCache. Each
 * response is wrapped by CachedBusinessStoriesList together with the time of wrapping, and that
 * wrapper class is reported as the serialization type. The nested builder narrows the base
 * setters' return types so that a chained configuration ends in build() yielding this class.
 */
package com.bridenia.sakshipost.api;

import com.google.gson.Gson;
import com.bridenia.core.cache.Cacheable;
import com.bridenia.core.cache.ObjectDiskLruCache;
import com.bridenia.core.story.RelatedStories;
import com.bridenia.sakshipost.api.models.BulkResponse;
import com.bridenia.sakshipost.api.models.BusinessResponse;

import java.lang.reflect.Type;

public class BulkBusinessLruCache extends ObjectDiskLruCache<BulkResponse<BusinessResponse>> {

    /**
     * Wraps each response handed to it together with the current time in milliseconds.
     */
    @Override
    protected Cacheable<BulkResponse<BusinessResponse>> getCacheable(BulkResponse<BusinessResponse> value) {
        return CachedBusinessStoriesList.fromStoryList(value);
    }

    /**
     * Must match what getCacheable produces, so it names the wrapper class rather than
     * BulkResponse.
     */
    @Override
    public Type getSerializationType() {
        return CachedBusinessStoriesList.class;
    }


    public static class Builder extends ObjectDiskLruCache.Builder {

        @Override
        protected Class getClassType() {
            return RelatedStories.class;
        }

        @Override
        protected BulkBusinessLruCache getNewInstance() {
            return new BulkBusinessLruCache();
        }

        /**
         * Each setter override casts the base result back to this builder, relying on the base
         * setter returning the same builder instance.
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
        public BulkBusinessLruCache build() {
            return (BulkBusinessLruCache) super.build();
        }
    }
}
