/*
 * Wraps CommonConfigModule.provideInstallationDetails() as a Factory. On each get() it pulls a
 * Gson from the injected provider, passes it to the module, and rejects a null result with
 * NullPointerException.
 */
package com.bridenia.core;

import com.google.gson.Gson;
import com.bridenia.core.data.InstallationDetails;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommonConfigModule_ProvideInstallationDetailsFactory implements Factory<InstallationDetails> {
  private final CommonConfigModule module;

  /**
   * Queried on every get(). Whether the same Gson comes back each time depends on how the caller
   * scoped this provider; DaggerSdkComponent passes its single scoped Gson.
   */
  private final Provider<Gson> gsonProvider;

  public CommonConfigModule_ProvideInstallationDetailsFactory(
      CommonConfigModule module, Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public InstallationDetails get() {
    InstallationDetails provided = module.provideInstallationDetails(gsonProvider.get());
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<InstallationDetails> create(
      CommonConfigModule module, Provider<Gson> gsonProvider) {
    return new CommonConfigModule_ProvideInstallationDetailsFactory(module, gsonProvider);
  }
}
