/*
 * Subcomponent exposing EntityCalls, with EntitiesModule supplying its bindings under the
 * PerConfig scope.
 */
package com.bridenia.core;

import com.bridenia.core.entities.EntityCalls;

import dagger.Subcomponent;

@PerConfig
@Subcomponent(modules = EntitiesModule.class)
interface EntitiesComponent {
  EntityCalls entityCalls();
}
