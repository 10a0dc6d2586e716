/*
 * Builds the form-login Retrofit service against the config's base URL, once per PerConfig scope,
 * and wraps it in LoginCalls.
 */
package com.bridenia.core;

import com.bridenia.core.login.LoginCalls;
import com.bridenia.core.login.BrideniaFormLoginApi;

import dagger.Provides;

import retrofit2.Retrofit;

@dagger.Module
public class LoginApiModule {

	@PerConfig
	@Provides
	BrideniaFormLoginApi provideBrideniaFormLoginApi(BrideniaConfig config, Retrofit.Builder builder) {
		Retrofit retrofit = builder
				.baseUrl(config.baseUrl())
				.build();

		return retrofit.create(BrideniaFormLoginApi.class);
	}

	/**
	 * Unscoped, so each request yields a new LoginCalls around the scoped api.
	 */
	@Provides
	LoginCalls provideLoginCalls(BrideniaFormLoginApi api) {
		return new LoginCalls(api);
	}
}
