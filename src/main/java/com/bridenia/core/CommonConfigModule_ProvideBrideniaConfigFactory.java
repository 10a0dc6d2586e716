/*
 * Adapts CommonConfigModule.provideBrideniaConfig() to the Factory interface, so a component can
 * ask a provider for the config. A null result never reaches the caller.
 */
package com.bridenia.core;

import dagger.internal.Factory;

/**
 * Unscoped factory: each get() calls provideBrideniaConfig() anew.
 */
public final class CommonConfigModule_ProvideBrideniaConfigFactory
    implements Factory<BrideniaConfig> {
  private final CommonConfigModule module;

  public CommonConfigModule_ProvideBrideniaConfigFactory(CommonConfigModule module) {
    this.module = module;
  }

  @Override
  public BrideniaConfig get() {
    BrideniaConfig provided = module.provideBrideniaConfig();
    // A null from the module fails here, at lookup, with a NullPointerException, rather than later
    // where the config is first used.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<BrideniaConfig> create(CommonConfigModule module) {
    return new CommonConfigModule_ProvideBrideniaConfigFactory(module);
  }
}
