/*
 * Factory binding for RelatedStoriesDiskLruCache. It gathers the config, a Gson instance and the
 * DiskCacheProvider from three providers and delegates the builder chain to CacheModule.
 */
package com.bridenia.core;

import com.google.gson.Gson;
import com.bridenia.core.cache.DiskCacheProvider;
import com.bridenia.core.cache.RelatedStoriesDiskLruCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CacheModule_ProvideRelatedStoriesDiskLruCacheFactory implements Factory<RelatedStoriesDiskLruCache> {
  private final CacheModule module;

  private final Provider<BrideniaConfig> configProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * Despite its name, this field holds a Provider of DiskCacheProvider, not the DiskCacheProvider
   * itself. It is resolved on each get().
   */
  private final Provider<DiskCacheProvider> diskCacheProvider;

  public CacheModule_ProvideRelatedStoriesDiskLruCacheFactory(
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
  public RelatedStoriesDiskLruCache get() {
    // The three providers are queried left to right: config, then Gson, then disk cache provider.
    // No cache is kept here, so each call builds a new RelatedStoriesDiskLruCache.
    RelatedStoriesDiskLruCache cache =
        module.provideRelatedStoriesDiskLruCache(configProvider.get(), gsonProvider.get(), diskCacheProvider.get());
    // A null from the non-nullable provides method becomes a NullPointerException here instead of
    // an unusable cache.
    if (cache == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return cache;
  }

  public static Factory<RelatedStoriesDiskLruCache> create(
      CacheModule module,
      Provider<BrideniaConfig> configProvider,
      Provider<Gson> gsonProvider,
      Provider<DiskCacheProvider> diskCacheProvider) {
    // The same module instance given here serves every later get().
    return new CacheModule_ProvideRelatedStoriesDiskLruCacheFactory(module, configProvider, gsonProvider, diskCacheProvider);
  }
}
