/*
 * Supplies a SocialRequest by fetching a BrideniaSocialApi from its provider on each get call and
 * handing it to SocialModule, throwing instead of returning null.
 */
package com.bridenia.core;

import com.bridenia.core.social.BrideniaSocialApi;
import com.bridenia.core.social.SocialRequest;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SocialModule_ProvideSocialRequestFactory implements Factory<SocialRequest> {
  private final SocialModule module;
  private final Provider<BrideniaSocialApi> socialApiProvider;

  public SocialModule_ProvideSocialRequestFactory(
      SocialModule module, Provider<BrideniaSocialApi> socialApiProvider) {
    this.module = module;
    this.socialApiProvider = socialApiProvider;
  }

  @Override
  public SocialRequest get() {
    // The API is requested before the module is called, so an exception thrown while building the
    // API surfaces here and no SocialRequest is made.
    SocialRequest provided = module.provideSocialRequest(socialApiProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<SocialRequest> create(
      SocialModule module, Provider<BrideniaSocialApi> socialApiProvider) {
    return new SocialModule_ProvideSocialRequestFactory(module, socialApiProvider);
  }
}
