/*
 * Dagger factory for SectionRequest. get pulls a BrideniaSectionApi from its provider and passes
 * it to provideSectionRequest, so each call yields a new SectionRequest around whatever service
 * that provider returns.
 */
package com.bridenia.core;

import com.bridenia.core.section.BrideniaSectionApi;
import com.bridenia.core.section.SectionRequest;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SectionModule_ProvideSectionRequestFactory implements Factory<SectionRequest> {
  private final SectionModule module;
  private final Provider<BrideniaSectionApi> sectionApiProvider;

  public SectionModule_ProvideSectionRequestFactory(
      SectionModule module, Provider<BrideniaSectionApi> sectionApiProvider) {
    this.module = module;
    this.sectionApiProvider = sectionApiProvider;
  }

  @Override
  public SectionRequest get() {
    // A null from the module throws NullPointerException, because the binding is not @Nullable.
    SectionRequest provided = module.provideSectionRequest(sectionApiProvider.get());
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<SectionRequest> create(
      SectionModule module, Provider<BrideniaSectionApi> sectionApiProvider) {
    return new SectionModule_ProvideSectionRequestFactory(module, sectionApiProvider);
  }
}
