/*
 * Supplies one JsonFilePersistenceManager per PerConfig scope, built from the Application, to
 * FileComponent.
 */
package com.bridenia.core;

import android.app.Application;

import com.bridenia.core.file.JsonFilePersistenceManager;

import dagger.Provides;

@dagger.Module
@PerConfig
public class FileModule {

	@PerConfig
	@Provides
	JsonFilePersistenceManager getJsonFilePersistenceManager(Application app) {
		return new JsonFilePersistenceManager(app);
	}
}
