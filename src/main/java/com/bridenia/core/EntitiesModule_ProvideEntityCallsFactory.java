/*
 * Dagger factory that builds EntityCalls by passing a BrideniaEntitiesApi from its provider to
 * EntitiesModule.provideEntityCalls. A null return is turned into a NullPointerException, so a bad
 * binding fails when injection happens instead of later.
 */
package com.bridenia.core;

import com.bridenia.core.entities.EntityCalls;
import com.bridenia.core.entities.BrideniaEntitiesApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EntitiesModule_ProvideEntityCallsFactory implements Factory<EntityCalls> {
  private final EntitiesModule module;

  private final Provider<BrideniaEntitiesApi> brideniaEntitiesApiProvider;

  public EntitiesModule_ProvideEntityCallsFactory(
      EntitiesModule module, Provider<BrideniaEntitiesApi> brideniaEntitiesApiProvider) {
    this.module = module;
    this.brideniaEntitiesApiProvider = brideniaEntitiesApiProvider;
  }

  @Override
  public EntityCalls get() {
    // The api is fetched from its provider on each call, so a scoped provider decides whether
    // every EntityCalls shares one api instance.
    EntityCalls calls = module.provideEntityCalls(brideniaEntitiesApiProvider.get());
    if (calls == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return calls;
  }

  public static Factory<EntityCalls> create(
      EntitiesModule module, Provider<BrideniaEntitiesApi> brideniaEntitiesApiProvider) {
    return new EntitiesModule_ProvideEntityCallsFactory(module, brideniaEntitiesApiProvider);
  }
}
