/*
 * Root Dagger component, singleton-scoped over SdkModule, that exposes the Application and creates
 * the common-config and file subcomponents.
 */
package com.bridenia.core;

import android.app.Application;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {SdkModule.class})
interface SdkComponent {
    Application getApplication();

    CommonConfigComponent plus(CommonConfigModule commonConfigModule);
    FileComponent plus(FileModule fileModule);
}
