/*
 * Factory binding for the collection API service. It fetches the config and a Retrofit builder
 * from providers and delegates construction to CollectionModule.
 */
package com.bridenia.core;

import com.bridenia.core.collections.BrideniaCollectionApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class CollectionModule_ProvideBrideniaCollectionApiServiceFactory implements Factory<BrideniaCollectionApi> {
  private final CollectionModule module;

  private final Provider<BrideniaConfig> configProvider;

  private final Provider<Retrofit.Builder> builderProvider;

  public CollectionModule_ProvideBrideniaCollectionApiServiceFactory(
      CollectionModule module,
      Provider<BrideniaConfig> configProvider,
      Provider<Retrofit.Builder> builderProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.builderProvider = builderProvider;
  }

  @Override
  public BrideniaCollectionApi get() {
    // Java evaluates the config provider before the builder provider. No result is stored in this
    // class, so each get() builds a new Retrofit instance and service.
    BrideniaCollectionApi api =
        module.provideBrideniaCollectionApiService(configProvider.get(), builderProvider.get());
    // The provides method is not marked nullable, so a null service is turned into a
    // NullPointerException here.
    if (api == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return api;
  }

  public static Factory<BrideniaCollectionApi> create(
      CollectionModule module,
      Provider<BrideniaConfig> configProvider,
      Provider<Retrofit.Builder> builderProvider) {
    // Static creation path equivalent to the constructor; the given module handles every later
    // get().
    return new CollectionModule_ProvideBrideniaCollectionApiServiceFactory(module, configProvider, builderProvider);
  }
}
