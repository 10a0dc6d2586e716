/*
 * Sets up disk caching for one config. A DiskCacheProvider is built from the config, and the story
 * and related-stories LRU caches each read their own CacheSettings entry. Both caches are stored
 * under that provider's object directory. All three bindings are PerConfig, so inside one
 * component both caches are built from the same DiskCacheProvider instance.
 */
package com.bridenia.core;

import com.google.gson.Gson;
import com.bridenia.core.cache.CacheConfig;
import com.bridenia.core.cache.CacheSettings;
import com.bridenia.core.cache.DiskCacheProvider;
import com.bridenia.core.cache.RelatedStoriesDiskLruCache;
import com.bridenia.core.cache.StoryDiskLruCache;

import dagger.Provides;

/**
 * BrideniaConfig and Gson are not bound here; an enclosing component must supply both.
 */
@dagger.Module
class CacheModule {

    @PerConfig
    @Provides
    DiskCacheProvider provideDiskCacheProvider(BrideniaConfig brideniaConfig) {
        return new DiskCacheProvider(brideniaConfig);
    }

    @PerConfig
    @Provides
    StoryDiskLruCache provideStoryDiskLruCache(BrideniaConfig brideniaConfig, Gson gson,
                                               DiskCacheProvider diskCacheProvider) {
        // The STORY settings entry supplies this cache's max age, disk capacity and in-memory
        // entry count. Reading a different type here would give the cache another set of limits.
        CacheSettings cacheSettings = brideniaConfig.cacheConfig().cacheSetting(CacheConfig.Type.STORY);
        return new StoryDiskLruCache.Builder()
                .withGson(gson)
                .withMaxAge(cacheSettings.age())
                .withDiskCapacity(cacheSettings.cacheSizeOnDisk())
                .withMemoryCapacityEntry(cacheSettings.memoryEntries())
                .inPath(diskCacheProvider.getObjectDirectory().getAbsolutePath())
                .withVersion(diskCacheProvider.getAppVersion())
                .build();
    }

    @PerConfig
    @Provides
    RelatedStoriesDiskLruCache provideRelatedStoriesDiskLruCache(BrideniaConfig brideniaConfig, Gson gson,
                                                                 DiskCacheProvider diskCacheProvider) {
        // Same builder chain as the story cache, but fed the RELATED_STORIES settings, so the two
        // caches can differ in age and size while sharing directory and version.
        CacheSettings cacheSettings = brideniaConfig.cacheConfig().cacheSetting(CacheConfig.Type.RELATED_STORIES);
        return new RelatedStoriesDiskLruCache.Builder()
                .withGson(gson)
                .withMaxAge(cacheSettings.age())
                .withDiskCapacity(cacheSettings.cacheSizeOnDisk())
                .withMemoryCapacityEntry(cacheSettings.memoryEntries())
                .inPath(diskCacheProvider.getObjectDirectory().getAbsolutePath())
                .withVersion(diskCacheProvider.getAppVersion())
                .build();
    }
}
