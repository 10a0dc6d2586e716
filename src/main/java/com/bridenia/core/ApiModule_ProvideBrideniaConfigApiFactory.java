/*
 * Dagger factory that produces the Retrofit-backed BrideniaConfigApi. It resolves a BrideniaConfig
 * and a Retrofit.Builder and hands both to ApiModule.provideBrideniaConfigApi.
 */
package com.bridenia.core;

import com.bridenia.core.data.BrideniaConfigApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Factory that calls ApiModule.provideBrideniaConfigApi on every get() and keeps no instance
 * itself. Config and builder are fetched fresh from their providers per call.
 */
public final class ApiModule_ProvideBrideniaConfigApiFactory implements Factory<BrideniaConfigApi> {
  private final ApiModule module;

  private final Provider<BrideniaConfig> configProvider;

  private final Provider<Retrofit.Builder> builderProvider;

  public ApiModule_ProvideBrideniaConfigApiFactory(
      ApiModule module, Provider<BrideniaConfig> configProvider, Provider<Retrofit.Builder> builderProvider) {  
    this.module = module;
    this.configProvider = configProvider;
    this.builderProvider = builderProvider;
  }

  @Override
  public BrideniaConfigApi get() {  
    // The config is resolved before the builder, matching the module method's parameters. The
    // module then sets the base URL on that builder and builds it.
    BrideniaConfigApi result = module.provideBrideniaConfigApi(configProvider.get(), builderProvider.get());
    // The module method is not @Nullable, so a null result throws here.
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  /**
   * Same as calling the constructor directly.
   */
  public static Factory<BrideniaConfigApi> create(
      ApiModule module, Provider<BrideniaConfig> configProvider, Provider<Retrofit.Builder> builderProvider) {  
    return new ApiModule_ProvideBrideniaConfigApiFactory(module, configProvider, builderProvider);
  }
}
