/*
 * Subcomponent in the PerConfig scope that hands out LoginCalls built by LoginApiModule.
 */
package com.bridenia.core;

import com.bridenia.core.login.LoginCalls;

import dagger.Subcomponent;

@PerConfig
@Subcomponent(modules = LoginApiModule.class)
public interface LoginApiComponent {
	LoginCalls loginCalls();
}
