/*
 * Stores bulk entertainment story responses in a disk-backed LRU cache derived from
 * ObjectDiskLruCache. Values pass through CachedEntertainmentStoriesList, which pairs each
 * response with its creation time, and that wrapper is the declared serialization type. The
 * Builder subclass only re-types the inherited setters and supplies a fresh instance through
 * getNewInstance.
 */
package com.bridenia.sakshipost.api;

import com.google.gson.Gson;
import com.bridenia.core.cache.Cacheable;
import com.bridenia.core.cache.ObjectDiskLruCache;
import com.bridenia.core.story.RelatedStories;
import com.bridenia.sakshipost.api.models.BulkResponse;
import com.bridenia.sakshipost.api.models.EntertainmentResponse;

import java.lang.reflect.Type;

public class BulkEntertainmentLruCache extends ObjectDiskLruCache<BulkResponse<EntertainmentResponse>> {
    /**
     * Turns a response into its cacheable wrapper stamped with the current time.
     */
    @Override
    protected Cacheable<BulkResponse<EntertainmentResponse>> getCacheable(BulkResponse<EntertainmentResponse> value) {
        return CachedEntertainmentStoriesList.fromStoryList(value);
    }

    /**
     * Kept in step with getCacheable: the wrapper, not the bare response, is the type described
     * here.
     */
    @Override
    public Type getSerializationType() {
        return CachedEntertainmentStoriesList.class;
    }

    public static class Builder extends ObjectDiskLruCache.Builder {

        @Override
        protected Class getClassType() {
            return RelatedStories.class;
        }

        @Override
        protected BulkEntertainmentLruCache getNewInstance() {
            return new BulkEntertainmentLruCache();
        }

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

        /**
         * The cast holds only if the base build() creates the cache via getNewInstance(), which
         * here returns this class.
         */
        @Override
        public BulkEntertainmentLruCache build() {
            return (BulkEntertainmentLruCache) super.build();
        }
    }
}
