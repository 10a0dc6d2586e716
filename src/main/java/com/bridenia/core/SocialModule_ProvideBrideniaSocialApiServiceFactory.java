/*
 * Supplies a BrideniaSocialApi by taking a config and a Retrofit builder from their providers on
 * each get call and passing both to SocialModule, throwing instead of returning null.
 */
package com.bridenia.core;

import com.bridenia.core.social.BrideniaSocialApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SocialModule_ProvideBrideniaSocialApiServiceFactory implements Factory<BrideniaSocialApi> {
  private final SocialModule module;
  private final Provider<BrideniaConfig> configProvider;
  private final Provider<Retrofit.Builder> builderProvider;

  public SocialModule_ProvideBrideniaSocialApiServiceFactory(
      SocialModule module, Provider<BrideniaConfig> configProvider, Provider<Retrofit.Builder> builderProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.builderProvider = builderProvider;
  }

  @Override
  public BrideniaSocialApi get() {
    // Both providers are asked again on every call and nothing here keeps the result, so any
    // sharing of one API instance has to come from scoping outside this class.
    BrideniaSocialApi provided = module.provideBrideniaSocialApiService(configProvider.get(), builderProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<BrideniaSocialApi> create(
      SocialModule module, Provider<BrideniaConfig> configProvider, Provider<Retrofit.Builder> builderProvider) {
    return new SocialModule_ProvideBrideniaSocialApiServiceFactory(module, configProvider, builderProvider);
  }
}
