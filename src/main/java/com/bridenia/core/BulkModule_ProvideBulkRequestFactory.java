package com.bridenia.core;

import com.bridenia.core.collections.BulkRequest;
import com.bridenia.core.collections.BrideniaBulkApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory binding for BulkRequest that gets the bulk API service from its provider and passes it
 * to BulkModule.provideBulkRequest.
 */
public final class BulkModule_ProvideBulkRequestFactory implements Factory<BulkRequest> {
  private final BulkModule module;

  private final Provider<BrideniaBulkApi> brideniaBulkApiProvider;

  public BulkModule_ProvideBulkRequestFactory(
      BulkModule module, Provider<BrideniaBulkApi> brideniaBulkApiProvider) {
    this.module = module;
    this.brideniaBulkApiProvider = brideniaBulkApiProvider;
  }

  @Override
  public BulkRequest get() {
    // Nothing is cached in this class, so every get() queries the provider and creates a new
    // BulkRequest.
    BulkRequest request = module.provideBulkRequest(brideniaBulkApiProvider.get());
    // The provides method is not marked nullable, so a null request fails fast with a
    // NullPointerException.
    if (request == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return request;
  }

  public static Factory<BulkRequest> create(
      BulkModule module, Provider<BrideniaBulkApi> brideniaBulkApiProvider) {
    return new BulkModule_ProvideBulkRequestFactory(module, brideniaBulkApiProvider);
  }
}
