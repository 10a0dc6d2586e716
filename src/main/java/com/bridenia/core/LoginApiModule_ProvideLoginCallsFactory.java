/*
 * Dagger factory that builds LoginCalls by passing a BrideniaFormLoginApi from its provider to
 * LoginApiModule.provideLoginCalls. A null return is turned into a NullPointerException, so a bad
 * binding fails when injection happens instead of later.
 */
package com.bridenia.core;

import com.bridenia.core.login.LoginCalls;
import com.bridenia.core.login.BrideniaFormLoginApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginApiModule_ProvideLoginCallsFactory implements Factory<LoginCalls> {
  private final LoginApiModule module;

  private final Provider<BrideniaFormLoginApi> brideniaFormLoginApiProvider;

  public LoginApiModule_ProvideLoginCallsFactory(
      LoginApiModule module, Provider<BrideniaFormLoginApi> brideniaFormLoginApiProvider) {
    this.module = module;
    this.brideniaFormLoginApiProvider = brideniaFormLoginApiProvider;
  }

  @Override
  public LoginCalls get() {
    // A new LoginCalls is made on every call, since the provides method is unscoped; only the api
    // underneath may be shared.
    LoginCalls calls = module.provideLoginCalls(brideniaFormLoginApiProvider.get());
    if (calls == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return calls;
  }

  public static Factory<LoginCalls> create(
      LoginApiModule module, Provider<BrideniaFormLoginApi> brideniaFormLoginApiProvider) {
    return new LoginApiModule_ProvideLoginCallsFactory(module, brideniaFormLoginApiProvider);
  }
}
