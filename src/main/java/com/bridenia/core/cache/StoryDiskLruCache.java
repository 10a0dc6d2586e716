/*
 * Specializes the object cache for Story. put stores each value wrapped by CachedStory.fromStory,
 * and disk reads parse JSON back into CachedStory, so getCacheable and getSerializationType must
 * stay on the same wrapper class. The Builder supplies Story.class, which names the per-type disk
 * folder and the logger tag, and narrows every setter's return type so chained configuration ends
 * in a StoryDiskLruCache.
 */
package com.bridenia.core.cache;

import com.google.gson.Gson;
import com.bridenia.core.story.Story;

import java.lang.reflect.Type;

public final class StoryDiskLruCache extends ObjectDiskLruCache<Story> {

    /**
     * Private, so only the nested Builder can create instances, through getNewInstance during
     * build.
     */
    private StoryDiskLruCache() {
    }

    @Override
    protected Cacheable<Story> getCacheable(Story object) {
        return CachedStory.fromStory(object);
    }

    @Override
    public Type getSerializationType() {
        return CachedStory.class;
    }

    public static class Builder extends ObjectDiskLruCache.Builder {

        @Override
        protected Class getClassType() {
            return Story.class;
        }

        @Override
        protected StoryDiskLruCache getNewInstance() {
            return new StoryDiskLruCache();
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
        public StoryDiskLruCache build() {
            return (StoryDiskLruCache) super.build();
        }
    }
}
