/*
 * Holds bulk sports story responses in a disk LRU cache extending ObjectDiskLruCache. Each
 * response is stored as a CachedSportsStoriesList holding the response and the millisecond time it
 * was wrapped, and that wrapper class is the reported serialization type. The builder re-declares
 * the inherited setters with this builder as return type so that configuration chains end at a
 * typed build().
 */
package com.bridenia.sakshipost.api;

import com.google.gson.Gson;
import com.bridenia.core.cache.Cacheable;
import com.bridenia.core.cache.ObjectDiskLruCache;
import com.bridenia.core.story.RelatedStories;
import com.bridenia.sakshipost.api.models.BulkResponse;
import com.bridenia.sakshipost.api.models.SportsResponse;

import java.lang.reflect.Type;

public class BulkSportsLruCache extends ObjectDiskLruCache<BulkResponse<SportsResponse>> {

    /**
     * A null response is wrapped as is, so getCachedObject on the wrapper later gives null.
     */
    @Override
    protected Cacheable<BulkResponse<SportsResponse>> getCacheable(BulkResponse<SportsResponse> value) {
        return CachedSportsStoriesList.fromStoryList(value);
    }

    /**
     * Returns the wrapper class to match getCacheable's output rather than BulkResponse itself.
     */
    @Override
    public Type getSerializationType() {
        return CachedSportsStoriesList.class;
    }


    public static class Builder extends ObjectDiskLruCache.Builder {

        @Override
        protected Class getClassType() {
            return RelatedStories.class;
        }

        @Override
        protected BulkSportsLruCache getNewInstance() {
            return new BulkSportsLruCache();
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
         * Narrows the base build() result to this cache class.
         */
        @Override
        public BulkSportsLruCache build() {
            return (BulkSportsLruCache) super.build();
        }
    }

}
