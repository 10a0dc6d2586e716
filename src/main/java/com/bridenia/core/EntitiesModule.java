/*
 * Binds the entities endpoint: a Retrofit client pointed at the config's base URL yields
 * BrideniaEntitiesApi, held per config scope.
 */
package com.bridenia.core;

import com.bridenia.core.entities.EntityCalls;
import com.bridenia.core.entities.BrideniaEntitiesApi;

import dagger.Provides;

import retrofit2.Retrofit;

@dagger.Module
public class EntitiesModule {
  @PerConfig
  @Provides
  BrideniaEntitiesApi provideBrideniaEntitiesApi(
    BrideniaConfig brideniaConfig, Retrofit.Builder retrofitBuilder) {
    Retrofit retrofit = retrofitBuilder
      .baseUrl(brideniaConfig.baseUrl())
      .build();

    return retrofit.create(BrideniaEntitiesApi.class);
  }

  /**
   * Unscoped, so every lookup wraps the same scoped API in a new EntityCalls.
   */
  @Provides
  EntityCalls provideEntityCalls(BrideniaEntitiesApi brideniaEntitiesApi) {
    return new EntityCalls(brideniaEntitiesApi);
  }
}
