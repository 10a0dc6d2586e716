/*
 * Factory binding for StoryDiskLruCache. It pulls the config, a Gson instance and the
 * DiskCacheProvider from providers and lets CacheModule run the builder chain.
 */
package com.bridenia.core;

import com.google.gson.Gson;
import com.bridenia.core.cache.DiskCacheProvider;
import com.bridenia.core.cache.StoryDiskLruCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CacheModule_ProvideStoryDiskLruCacheFactory implements Factory<StoryDiskLruCache> {
  private final CacheModule module;

  private final Provider<BrideniaConfig> configProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * Holds a Provider of DiskCacheProvider rather than an instance, so the disk cache provider is
   * looked up afresh on every get().
   */
  private final Provider<DiskCacheProvider> diskCacheProvider;

  public CacheModule_ProvideStoryDiskLruCacheFactory(
      CacheModule module,
      Provider<BrideniaConfig> configProvider,
      Provider<Gson> gsonProvider,
      Provider<DiskCacheProvider> diskCacheProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.gsonProvider = gsonProvider;
    this.diskCacheProvider = diskCacheProvider;
  }

  @Override
  public StoryDiskLruCache get() {
    // Arguments resolve left to right: config, Gson, then disk cache provider. This class keeps
    // nothing, so each call yields a newly built StoryDiskLruCache.
    StoryDiskLruCache cache =
        module.provideStoryDiskLruCache(configProvider.get(), gsonProvider.get(), diskCacheProvider.get());
    // Because the provides method is not nullable, a null cache fails here with a
    // NullPointerException.
    if (cache == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return cache;
  }

  public static Factory<StoryDiskLruCache> create(
      CacheModule module,
      Provider<BrideniaConfig> configProvider,
      Provider<Gson> gsonProvider,
      Provider<DiskCacheProvider> diskCacheProvider) {
    return new CacheModule_ProvideStoryDiskLruCacheFactory(module, configProvider, gsonProvider, diskCacheProvider);
  }
}
