/*
 * Dagger factory with no dependencies. Each get() calls ApiModule.provideRetrofitConverterFactory,
 * which returns a fresh GsonConverterFactory, and a null result is rejected.
 */
package com.bridenia.core;

import dagger.internal.Factory;

import retrofit2.Converter;

public final class ApiModule_ProvideRetrofitConverterFactoryFactory implements Factory<Converter.Factory> {
  private final ApiModule module;

  public ApiModule_ProvideRetrofitConverterFactoryFactory(ApiModule module) {  
    this.module = module;
  }

  @Override
  public Converter.Factory get() {  
    Converter.Factory result = module.provideRetrofitConverterFactory();
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  /**
   * Equivalent to calling the constructor.
   */
  public static Factory<Converter.Factory> create(ApiModule module) {  
    return new ApiModule_ProvideRetrofitConverterFactoryFactory(module);
  }
}
