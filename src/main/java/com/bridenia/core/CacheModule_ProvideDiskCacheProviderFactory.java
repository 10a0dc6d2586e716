/*
 * Factory binding for DiskCacheProvider that fetches the config from its provider and passes it to
 * CacheModule.provideDiskCacheProvider.
 */
package com.bridenia.core;

import com.bridenia.core.cache.DiskCacheProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CacheModule_ProvideDiskCacheProviderFactory implements Factory<DiskCacheProvider> {
  private final CacheModule module;

  private final Provider<BrideniaConfig> configProvider;

  public CacheModule_ProvideDiskCacheProviderFactory(
      CacheModule module, Provider<BrideniaConfig> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  @Override
  public DiskCacheProvider get() {
    // This class stores nothing, so each get() creates a new DiskCacheProvider from the config
    // returned at that moment.
    DiskCacheProvider provider = module.provideDiskCacheProvider(configProvider.get());
    // The provides method is not nullable, so a null result is rejected here with a
    // NullPointerException.
    if (provider == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provider;
  }

  public static Factory<DiskCacheProvider> create(
      CacheModule module, Provider<BrideniaConfig> configProvider) {
    return new CacheModule_ProvideDiskCacheProviderFactory(module, configProvider);
  }
}
