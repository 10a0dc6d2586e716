/*
 * Dagger scope: bindings marked with it are created once per component instance.
 */
package com.bridenia.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
@interface PerConfig {
}
