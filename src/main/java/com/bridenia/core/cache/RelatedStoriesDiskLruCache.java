/*
 * Specializes the object cache for RelatedStories. put wraps each value as a CachedRelatedStories,
 * and get parses disk JSON back into that same class, so the two overrides must name one wrapper
 * type. Its Builder fixes the cached class, which names the disk subfolder and the logger tag. It
 * also redeclares each setter to return this Builder type, so a chained call ends in build()
 * returning RelatedStoriesDiskLruCache without a cast.
 */
package com.bridenia.core.cache;

import com.google.gson.Gson;
import com.bridenia.core.story.RelatedStories;

import java.lang.reflect.Type;

public final class RelatedStoriesDiskLruCache extends ObjectDiskLruCache<RelatedStories> {

    /**
     * Private, so instances come only from the nested Builder, which fills the inherited fields.
     */
    private RelatedStoriesDiskLruCache() {

    }

    @Override
    protected Cacheable<RelatedStories> getCacheable(RelatedStories object) {
        return CachedRelatedStories.fromRelatedStories(object);
    }

    @Override
    public Type getSerializationType() {
        return CachedRelatedStories.class;
    }

    public static class Builder extends ObjectDiskLruCache.Builder {

        @Override
        protected Class getClassType() {
            return RelatedStories.class;
        }

        @Override
        protected RelatedStoriesDiskLruCache getNewInstance() {
            return new RelatedStoriesDiskLruCache();
        }

        @Override
        public Builder withMemoryCapacityEntry(long numEntries) {
            return (Builder) super.withMemoryCapacityEntry(numEntries);
        }

        @Override
        public Builder withVersion(int version) {
            return (Builder) super.withVersion(version);
        }

        @Override
        public Builder withDiskCapacity(long capacityInBytes) {
            return (Builder) super.withDiskCapacity(capacityInBytes);
        }

        @Override
        public Builder withMaxAge(long maxAgeInMillis) {
            return (Builder) super.withMaxAge(maxAgeInMillis);
        }

        @Override
        public Builder withGson(Gson gson) {
            return (Builder) super.withGson(gson);
        }

        @Override
        public Builder inPath(String pathName) {
            return (Builder) super.inPath(pathName);
        }

        @Override
        public RelatedStoriesDiskLruCache build() {
            return (RelatedStoriesDiskLruCache) super.build();
        }
    }
}
