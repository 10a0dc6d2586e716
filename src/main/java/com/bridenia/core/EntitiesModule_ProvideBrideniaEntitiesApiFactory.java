/*
 * Dagger factory that produces a BrideniaEntitiesApi by passing the current config and a
 * Retrofit.Builder from their providers to EntitiesModule.provideBrideniaEntitiesApi. A null
 * result is rejected with a NullPointerException because the provides method is not marked
 * @Nullable. create() is a static shortcut to the constructor.
 */
package com.bridenia.core;

import com.bridenia.core.entities.BrideniaEntitiesApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class EntitiesModule_ProvideBrideniaEntitiesApiFactory implements Factory<BrideniaEntitiesApi> {
  private final EntitiesModule module;

  private final Provider<BrideniaConfig> configProvider;

  private final Provider<Retrofit.Builder> builderProvider;

  public EntitiesModule_ProvideBrideniaEntitiesApiFactory(
      EntitiesModule module, Provider<BrideniaConfig> configProvider,
      Provider<Retrofit.Builder> builderProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.builderProvider = builderProvider;
  }

  @Override
  public BrideniaEntitiesApi get() {
    // Both providers are queried on every get(); whether instances are shared is decided by the
    // providers and their scope, not by this class.
    BrideniaEntitiesApi api = module.provideBrideniaEntitiesApi(configProvider.get(), builderProvider.get());
    if (api == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return api;
  }

  public static Factory<BrideniaEntitiesApi> create(
      EntitiesModule module, Provider<BrideniaConfig> configProvider,
      Provider<Retrofit.Builder> builderProvider) {
    return new EntitiesModule_ProvideBrideniaEntitiesApiFactory(
        module, configProvider, builderProvider);
  }
}
