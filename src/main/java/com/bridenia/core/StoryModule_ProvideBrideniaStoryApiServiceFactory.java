/*
 * Supplies a BrideniaStoryApi by taking a config and a Retrofit builder from their providers and
 * passing them to StoryModule, which sets the base URL, builds Retrofit and creates the service.
 */
package com.bridenia.core;

import com.bridenia.core.story.BrideniaStoryApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class StoryModule_ProvideBrideniaStoryApiServiceFactory implements Factory<BrideniaStoryApi> {
  private final StoryModule module;
  private final Provider<BrideniaConfig> configProvider;
  private final Provider<Retrofit.Builder> builderProvider;

  public StoryModule_ProvideBrideniaStoryApiServiceFactory(
      StoryModule module, Provider<BrideniaConfig> configProvider, Provider<Retrofit.Builder> builderProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.builderProvider = builderProvider;
  }

  @Override
  public BrideniaStoryApi get() {
    // This get calls the module every time, so each call builds a new Retrofit service; the single
    // PerConfig instance is not held in this class.
    BrideniaStoryApi provided = module.provideBrideniaStoryApiService(configProvider.get(), builderProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<BrideniaStoryApi> create(
      StoryModule module, Provider<BrideniaConfig> configProvider, Provider<Retrofit.Builder> builderProvider) {
    return new StoryModule_ProvideBrideniaStoryApiServiceFactory(module, configProvider, builderProvider);
  }
}
