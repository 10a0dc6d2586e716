/*
 * PerConfig subcomponent that exposes the disk cache provider and the two story caches from
 * CacheModule. Through plus, it opens a child ApiComponent from an ApiModule.
 */
package com.bridenia.core;

import com.bridenia.core.cache.DiskCacheProvider;
import com.bridenia.core.cache.RelatedStoriesDiskLruCache;
import com.bridenia.core.cache.StoryDiskLruCache;

import dagger.Subcomponent;

@SuppressWarnings("WeakerAccess")
@PerConfig
@Subcomponent(modules = {CacheModule.class})
interface CacheComponent {
    DiskCacheProvider getDiskCacheProvider();

    StoryDiskLruCache getStoryDiskLruCache();

    RelatedStoriesDiskLruCache getRelatedStoriesDiskLruCache();

    ApiComponent plus(ApiModule module);
}
