/*
 * Dagger subcomponent in the PerConfig scope that exposes the JsonFilePersistenceManager built by
 * FileModule.
 */
package com.bridenia.core;

import com.bridenia.core.file.JsonFilePersistenceManager;

import dagger.Subcomponent;

@PerConfig
@Subcomponent(modules = FileModule.class)
interface FileComponent {
	JsonFilePersistenceManager getJsonFilePersistenceManager();
}
