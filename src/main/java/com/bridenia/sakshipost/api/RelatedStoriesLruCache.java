/*
 * Disk LRU cache for related-story lists, using ObjectDiskLruCache with StoriesList values instead
 * of a BulkResponse. getCacheable wraps each list in CachedRelatedStoriesList with its wrap time,
 * and getSerializationType names that wrapper. The nested builder re-types the inherited
 * configuration setters so that a chain such as withMaxAge(...).inPath(...).build() yields
 * RelatedStoriesLruCache directly.
 */
package com.bridenia.sakshipost.api;

import com.google.gson.Gson;
import com.bridenia.core.cache.Cacheable;
import com.bridenia.core.cache.ObjectDiskLruCache;
import com.bridenia.core.story.RelatedStories;
import com.bridenia.sakshipost.Model.StoriesList;

import java.lang.reflect.Type;

public class RelatedStoriesLruCache extends ObjectDiskLruCache<StoriesList> {

    /**
     * Wrapping goes through fromRelatedStoryList, which stamps the list with
     * System.currentTimeMillis().
     */
    @Override
    protected Cacheable<StoriesList> getCacheable(StoriesList value) {
        return CachedRelatedStoriesList.fromRelatedStoryList(value);
    }

    @Override
    public Type getSerializationType() {
        return CachedRelatedStoriesList.class;
    }

    public static class Builder extends ObjectDiskLruCache.Builder {

        @Override
        protected Class getClassType() {
            return RelatedStories.class;
        }

        @Override
        protected RelatedStoriesLruCache getNewInstance() {
            return new RelatedStoriesLruCache();
        }

        /**
         * These overrides add no behaviour; each casts the inherited result, relying on the base
         * setter returning this builder.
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

        /**
         * Correct only while getNewInstance() is what the base build() instantiates.
         */
        @Override
        public RelatedStoriesLruCache build() {
            return (RelatedStoriesLruCache) super.build();
        }
    }
}
