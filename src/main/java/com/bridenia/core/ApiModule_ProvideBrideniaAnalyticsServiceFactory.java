/*
 * Dagger factory for BrideniaAnalyticsService. It holds the module plus one Provider for each
 * argument of ApiModule.provideBrideniaAnalyticsService. On get() it resolves the providers in
 * that method's parameter order and passes the results in. The static create method is shorthand
 * for the constructor and takes the same seven arguments.
 */
package com.bridenia.core;

import android.app.Application;

import com.google.gson.Gson;
import com.bridenia.core.analytics.IBrideniaAnalyticsNotifier;
import com.bridenia.core.analytics.BrideniaAnalyticsService;
import com.bridenia.core.data.InstallationDetails;
import com.bridenia.core.data.PublisherConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Factory that calls ApiModule.provideBrideniaAnalyticsService on every get() and keeps no
 * instance itself. All six dependencies are fetched from their providers on each call.
 */
public final class ApiModule_ProvideBrideniaAnalyticsServiceFactory implements Factory<BrideniaAnalyticsService> {
  private final ApiModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<Retrofit.Builder> builderProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<IBrideniaAnalyticsNotifier> brideniaAnalyticsNotifierProvider;

  private final Provider<InstallationDetails> installationDetailsProvider;

  private final Provider<PublisherConfig> publisherConfigProvider;

  /**
   * The providers are only stored here; none of them is resolved until get().
   */
  public ApiModule_ProvideBrideniaAnalyticsServiceFactory(
      ApiModule module, 
      Provider<Application> applicationProvider, 
      Provider<Retrofit.Builder> builderProvider, 
      Provider<Gson> gsonProvider, 
      Provider<IBrideniaAnalyticsNotifier> brideniaAnalyticsNotifierProvider, 
      Provider<InstallationDetails> installationDetailsProvider, 
      Provider<PublisherConfig> publisherConfigProvider) {  
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.builderProvider = builderProvider;
    this.gsonProvider = gsonProvider;
    this.brideniaAnalyticsNotifierProvider = brideniaAnalyticsNotifierProvider;
    this.installationDetailsProvider = installationDetailsProvider;
    this.publisherConfigProvider = publisherConfigProvider;
  }

  @Override
  public BrideniaAnalyticsService get() {  
    // Each of the six providers is asked once per call, in the order of the module method's
    // parameters. If any of them throws, no service is built.
    BrideniaAnalyticsService result = module.provideBrideniaAnalyticsService(applicationProvider.get(), builderProvider.get(), gsonProvider.get(), brideniaAnalyticsNotifierProvider.get(), installationDetailsProvider.get(), publisherConfigProvider.get());
    // A null from the module method is rejected because that method is not marked @Nullable.
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  /**
   * Static entry point equivalent to the constructor, taking the same arguments in the same order.
   */
  public static Factory<BrideniaAnalyticsService> create(
      ApiModule module, 
      Provider<Application> applicationProvider, 
      Provider<Retrofit.Builder> builderProvider, 
      Provider<Gson> gsonProvider, 
      Provider<IBrideniaAnalyticsNotifier> brideniaAnalyticsNotifierProvider, 
      Provider<InstallationDetails> installationDetailsProvider, 
      Provider<PublisherConfig> publisherConfigProvider) {  
    return new ApiModule_ProvideBrideniaAnalyticsServiceFactory(module, applicationProvider, builderProvider, gsonProvider, brideniaAnalyticsNotifierProvider, installationDetailsProvider, publisherConfigProvider);
  }
}
