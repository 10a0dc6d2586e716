/*
 * Supplies BrideniaSectionApi from the module method provideBrideniaStoryApiService. The config
 * and Retrofit builder come from providers passed in at construction. The class keeps no cached
 * instance, so @PerConfig sharing is not enforced inside it.
 */
package com.bridenia.core;

import com.bridenia.core.section.BrideniaSectionApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Dagger factory for BrideniaSectionApi. Each get resolves the config and builder providers and
 * calls the module again, building a new service instance.
 */
public final class SectionModule_ProvideBrideniaStoryApiServiceFactory
    implements Factory<BrideniaSectionApi> {
  private final SectionModule module;
  private final Provider<BrideniaConfig> configProvider;
  private final Provider<Retrofit.Builder> builderProvider;

  public SectionModule_ProvideBrideniaStoryApiServiceFactory(SectionModule module,
      Provider<BrideniaConfig> configProvider,
      Provider<Retrofit.Builder> builderProvider) {  
    this.module = module;
    this.configProvider = configProvider;
    this.builderProvider = builderProvider;
  }

  @Override
  public BrideniaSectionApi get() {  
    // Both providers are resolved on every get, the config before the builder.
    BrideniaSectionApi provided = module.provideBrideniaStoryApiService(configProvider.get(), builderProvider.get());
    // Null is rejected because the binding is not declared @Nullable.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static equivalent of the constructor.
   */
  public static Factory<BrideniaSectionApi> create(SectionModule module,
      Provider<BrideniaConfig> configProvider,
      Provider<Retrofit.Builder> builderProvider) {  
    return new SectionModule_ProvideBrideniaStoryApiServiceFactory(module, configProvider, builderProvider);
  }
}
