/*
 * Factory binding for the bulk API service. It takes the config and a Retrofit builder from
 * providers and delegates construction to BulkModule.
 */
package com.bridenia.core;

import com.bridenia.core.collections.BrideniaBulkApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class BulkModule_ProvideBrideniaBulkApiServiceFactory implements Factory<BrideniaBulkApi> {
  private final BulkModule module;

  private final Provider<BrideniaConfig> configProvider;

  private final Provider<Retrofit.Builder> builderProvider;

  public BulkModule_ProvideBrideniaBulkApiServiceFactory(
      BulkModule module,
      Provider<BrideniaConfig> configProvider,
      Provider<Retrofit.Builder> builderProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.builderProvider = builderProvider;
  }

  @Override
  public BrideniaBulkApi get() {
    // The config is fetched before the builder because arguments are evaluated left to right. No
    // result is stored, so each get() builds a new Retrofit instance and service.
    BrideniaBulkApi api = module.provideBrideniaBulkApiService(configProvider.get(), builderProvider.get());
    // A null from the non-nullable provides method is turned into a NullPointerException here.
    if (api == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return api;
  }

  public static Factory<BrideniaBulkApi> create(
      BulkModule module,
      Provider<BrideniaConfig> configProvider,
      Provider<Retrofit.Builder> builderProvider) {
    return new BulkModule_ProvideBrideniaBulkApiServiceFactory(module, configProvider, builderProvider);
  }
}
