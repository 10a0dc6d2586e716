/*
 * Dagger factory that produces a BrideniaFormLoginApi by passing the config and a Retrofit.Builder
 * from their providers to LoginApiModule.provideBrideniaFormLoginApi. A null result is rejected
 * with a NullPointerException because the provides method is not marked @Nullable. create() is a
 * static shortcut to the constructor.
 */
package com.bridenia.core;

import com.bridenia.core.login.BrideniaFormLoginApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class LoginApiModule_ProvideBrideniaFormLoginApiFactory implements Factory<BrideniaFormLoginApi> {
  private final LoginApiModule module;

  private final Provider<BrideniaConfig> configProvider;

  private final Provider<Retrofit.Builder> builderProvider;

  public LoginApiModule_ProvideBrideniaFormLoginApiFactory(
      LoginApiModule module, Provider<BrideniaConfig> configProvider,
      Provider<Retrofit.Builder> builderProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.builderProvider = builderProvider;
  }

  @Override
  public BrideniaFormLoginApi get() {
    // Both providers are queried on every get(); reuse of the api depends on the PerConfig scope
    // applied around this factory.
    BrideniaFormLoginApi api = module.provideBrideniaFormLoginApi(configProvider.get(), builderProvider.get());
    if (api == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return api;
  }

  public static Factory<BrideniaFormLoginApi> create(
      LoginApiModule module, Provider<BrideniaConfig> configProvider,
      Provider<Retrofit.Builder> builderProvider) {
    return new LoginApiModule_ProvideBrideniaFormLoginApiFactory(
        module, configProvider, builderProvider);
  }
}
