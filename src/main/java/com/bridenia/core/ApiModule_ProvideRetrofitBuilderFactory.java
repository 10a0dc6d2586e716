/*
 * Dagger factory that asks ApiModule.provideRetrofitBuilder for a Retrofit.Builder on every get(),
 * after resolving the OkHttpClient and the converter factory from their providers. The object
 * holds only these three references and caches nothing.
 */
package com.bridenia.core;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class ApiModule_ProvideRetrofitBuilderFactory implements Factory<Retrofit.Builder> {
  private final ApiModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Converter.Factory> converterFactoryProvider;

  public ApiModule_ProvideRetrofitBuilderFactory(
      ApiModule module, 
      Provider<OkHttpClient> clientProvider, 
      Provider<Converter.Factory> converterFactoryProvider) {  
    this.module = module;
    this.clientProvider = clientProvider;
    this.converterFactoryProvider = converterFactoryProvider;
  }

  @Override
  public Retrofit.Builder get() {  
    // The client is resolved before the converter factory, and the returned builder has no base
    // URL yet.
    Retrofit.Builder result = module.provideRetrofitBuilder(clientProvider.get(), converterFactoryProvider.get());
    // Null is refused because the provider method is not @Nullable.
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<Retrofit.Builder> create(
      ApiModule module, 
      Provider<OkHttpClient> clientProvider, 
      Provider<Converter.Factory> converterFactoryProvider) {  
    return new ApiModule_ProvideRetrofitBuilderFactory(module, clientProvider, converterFactoryProvider);
  }
}
