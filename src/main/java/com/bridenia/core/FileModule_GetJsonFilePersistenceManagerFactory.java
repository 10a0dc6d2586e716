/*
 * Dagger factory that produces a JsonFilePersistenceManager by taking an Application from its
 * provider and calling FileModule.getJsonFilePersistenceManager. A null result is rejected with a
 * NullPointerException because the provides method is not marked @Nullable. create() is a static
 * shortcut to the constructor.
 */
package com.bridenia.core;

import android.app.Application;

import com.bridenia.core.file.JsonFilePersistenceManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FileModule_GetJsonFilePersistenceManagerFactory
    implements Factory<JsonFilePersistenceManager> {
  private final FileModule module;

  private final Provider<Application> appProvider;

  public FileModule_GetJsonFilePersistenceManagerFactory(
      FileModule module, Provider<Application> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public JsonFilePersistenceManager get() {
    JsonFilePersistenceManager jsonFilePersistenceManager =
        module.getJsonFilePersistenceManager(appProvider.get());
    if (jsonFilePersistenceManager == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return jsonFilePersistenceManager;
  }

  public static Factory<JsonFilePersistenceManager> create(
      FileModule module, Provider<Application> appProvider) {
    return new FileModule_GetJsonFilePersistenceManagerFactory(module, appProvider);
  }
}
