/*
 * Dagger factory that builds a PublisherConfig on each get() by resolving Gson and the
 * BrideniaConfigApi and passing them to ApiModule.providePublisherConfig. It stores only the
 * module and the two providers and resolves nothing until get().
 */
package com.bridenia.core;

import com.google.gson.Gson;
import com.bridenia.core.data.PublisherConfig;
import com.bridenia.core.data.BrideniaConfigApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiModule_ProvidePublisherConfigFactory implements Factory<PublisherConfig> {
  private final ApiModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<BrideniaConfigApi> brideniaConfigApiProvider;

  public ApiModule_ProvidePublisherConfigFactory(
      ApiModule module, Provider<Gson> gsonProvider, Provider<BrideniaConfigApi> brideniaConfigApiProvider) {  
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.brideniaConfigApiProvider = brideniaConfigApiProvider;
  }

  @Override
  public PublisherConfig get() {  
    // Gson is resolved first, then the config API; if either provider fails, the call stops before
    // PublisherConfig is constructed.
    PublisherConfig result = module.providePublisherConfig(gsonProvider.get(), brideniaConfigApiProvider.get());
    // Rejects null because the module method is not marked @Nullable.
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<PublisherConfig> create(
      ApiModule module, Provider<Gson> gsonProvider, Provider<BrideniaConfigApi> brideniaConfigApiProvider) {  
    return new ApiModule_ProvidePublisherConfigFactory(module, gsonProvider, brideniaConfigApiProvider);
  }
}
