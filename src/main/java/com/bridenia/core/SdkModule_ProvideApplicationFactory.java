/*
 * Dagger factory that supplies the Application by calling provideApplication on the module on
 * every get. It throws NullPointerException if that call returns null, because the binding is not
 * marked @Nullable.
 */
package com.bridenia.core;

import android.app.Application;

import dagger.internal.Factory;

public final class SdkModule_ProvideApplicationFactory
    implements Factory<Application> {
  private final SdkModule module;

  public SdkModule_ProvideApplicationFactory(SdkModule module) {  
    this.module = module;
  }

  @Override
  public Application get() {  
    Application provided = module.provideApplication();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Application> create(SdkModule module) {  
    return new SdkModule_ProvideApplicationFactory(module);
  }
}
