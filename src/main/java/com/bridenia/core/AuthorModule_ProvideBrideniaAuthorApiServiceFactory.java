/*
 * Factory binding for the author API service. It pulls the config and a Retrofit builder from
 * their providers and lets AuthorModule build the service.
 */
package com.bridenia.core;

import com.bridenia.core.author.BrideniaAuthorApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AuthorModule_ProvideBrideniaAuthorApiServiceFactory implements Factory<BrideniaAuthorApi> {
  private final AuthorModule module;

  private final Provider<BrideniaConfig> configProvider;

  private final Provider<Retrofit.Builder> builderProvider;

  public AuthorModule_ProvideBrideniaAuthorApiServiceFactory(
      AuthorModule module,
      Provider<BrideniaConfig> configProvider,
      Provider<Retrofit.Builder> builderProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.builderProvider = builderProvider;
  }

  @Override
  public BrideniaAuthorApi get() {
    // Java evaluates arguments left to right, so the config provider is queried before the builder
    // provider. This class keeps no result, so each get() builds a new Retrofit and service.
    BrideniaAuthorApi api = module.provideBrideniaAuthorApiService(configProvider.get(), builderProvider.get());
    // The provides method is not nullable, so a null service is rejected here with a
    // NullPointerException.
    if (api == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return api;
  }

  public static Factory<BrideniaAuthorApi> create(
      AuthorModule module,
      Provider<BrideniaConfig> configProvider,
      Provider<Retrofit.Builder> builderProvider) {
    // The module passed here is the instance whose provides method every later get() calls.
    return new AuthorModule_ProvideBrideniaAuthorApiServiceFactory(module, configProvider, builderProvider);
  }
}
