/*
 * Factory binding for the story collection API service. It takes the config and a Retrofit builder
 * from providers and hands them to CollectionModule.
 */
package com.bridenia.core;

import com.bridenia.core.collections.BrideniaStoryCollectionApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class CollectionModule_ProvideBrideniaStoryCollectionApiServiceFactory implements Factory<BrideniaStoryCollectionApi> {
  private final CollectionModule module;

  private final Provider<BrideniaConfig> configProvider;

  private final Provider<Retrofit.Builder> builderProvider;

  public CollectionModule_ProvideBrideniaStoryCollectionApiServiceFactory(
      CollectionModule module,
      Provider<BrideniaConfig> configProvider,
      Provider<Retrofit.Builder> builderProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.builderProvider = builderProvider;
  }

  @Override
  public BrideniaStoryCollectionApi get() {
    // The config is obtained before the builder, as arguments are evaluated left to right. Nothing
    // is cached here, so each call creates a new Retrofit and story collection service.
    BrideniaStoryCollectionApi api =
        module.provideBrideniaStoryCollectionApiService(configProvider.get(), builderProvider.get());
    // A null from the non-nullable provides method fails fast with a NullPointerException instead
    // of passing a null service on.
    if (api == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return api;
  }

  public static Factory<BrideniaStoryCollectionApi> create(
      CollectionModule module,
      Provider<BrideniaConfig> configProvider,
      Provider<Retrofit.Builder> builderProvider) {
    // Static creation path equivalent to the constructor; the module passed in is the one used on
    // every get().
    return new CollectionModule_ProvideBrideniaStoryCollectionApiServiceFactory(module, configProvider, builderProvider);
  }
}
