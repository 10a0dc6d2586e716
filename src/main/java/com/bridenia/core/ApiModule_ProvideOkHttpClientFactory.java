package com.bridenia.core;

import dagger.internal.Factory;

import okhttp3.OkHttpClient;

/**
 * Factory that calls ApiModule.provideOkHttpClient on every get(). It needs no providers and
 * keeps no instance.
 */
public final class ApiModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final ApiModule module;

  public ApiModule_ProvideOkHttpClientFactory(ApiModule module) {  
    this.module = module;
  }

  @Override
  public OkHttpClient get() {  
    OkHttpClient result = module.provideOkHttpClient();
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<OkHttpClient> create(ApiModule module) {  
    return new ApiModule_ProvideOkHttpClientFactory(module);
  }
}
