/*
 * Dagger factory for Gson. Each get calls provideGson on the module and throws
 * NullPointerException on a null result, because the binding is not @Nullable.
 */
package com.bridenia.core;

import com.google.gson.Gson;

import dagger.internal.Factory;

public final class SdkModule_ProvideGsonFactory
    implements Factory<Gson> {
  private final SdkModule module;

  public SdkModule_ProvideGsonFactory(SdkModule module) {  
    this.module = module;
  }

  @Override
  public Gson get() {  
    Gson provided = module.provideGson();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Gson> create(SdkModule module) {  
    return new SdkModule_ProvideGsonFactory(module);
  }
}
