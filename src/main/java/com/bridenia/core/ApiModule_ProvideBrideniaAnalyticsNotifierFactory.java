/*
 * Dagger factory that turns the installation-details provider into an IBrideniaAnalyticsNotifier
 * by delegating to ApiModule. create and the constructor are interchangeable, and get() is the
 * only place the module method runs.
 */
package com.bridenia.core;

import com.bridenia.core.analytics.IBrideniaAnalyticsNotifier;
import com.bridenia.core.data.InstallationDetails;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory that calls ApiModule.provideBrideniaAnalyticsNotifier on every get() and keeps no
 * instance itself. Installation details are fetched from their provider each call.
 */
public final class ApiModule_ProvideBrideniaAnalyticsNotifierFactory implements Factory<IBrideniaAnalyticsNotifier> {
  private final ApiModule module;

  /**
   * Resolved lazily: its get() is not called until a notifier is requested.
   */
  private final Provider<InstallationDetails> installationDetailsProvider;

  public ApiModule_ProvideBrideniaAnalyticsNotifierFactory(
      ApiModule module, Provider<InstallationDetails> installationDetailsProvider) {  
    this.module = module;
    this.installationDetailsProvider = installationDetailsProvider;
  }

  @Override
  public IBrideniaAnalyticsNotifier get() {  
    IBrideniaAnalyticsNotifier result = module.provideBrideniaAnalyticsNotifier(installationDetailsProvider.get());
    // The module method is not @Nullable, so a null result fails here with a NullPointerException
    // instead of flowing into the graph.
    if (result == null) throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<IBrideniaAnalyticsNotifier> create(
      ApiModule module, Provider<InstallationDetails> installationDetailsProvider) {  
    return new ApiModule_ProvideBrideniaAnalyticsNotifierFactory(module, installationDetailsProvider);
  }
}
