/*
 * Dagger module that supplies the Application and one shared Gson instance, each scoped as a
 * singleton within its component.
 */
package com.bridenia.core;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
class SdkModule {
    private final Application application;

    /**
     * Keeps only the application context, so passing in any Context, such as an activity, does not
     * hold on to that Context.
     */
    SdkModule(Context context) {
        this.application = (Application) context.getApplicationContext();
    }

    @Provides
    @Singleton
    Application provideApplication() {
        return application;
    }

    @Provides
    @Singleton
    Gson provideGson() {
        return new Gson();
    }
}
