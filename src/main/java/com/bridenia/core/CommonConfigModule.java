/*
 * Holds the BrideniaConfig given at construction and offers it as a PerConfig binding. It also
 * provides InstallationDetails built from a Gson that an enclosing component must supply.
 */
package com.bridenia.core;

import com.google.gson.Gson;
import com.bridenia.core.data.InstallationDetails;

import dagger.Provides;

@dagger.Module
class CommonConfigModule {
    /**
     * The same config object is returned on every call, so every binding in this component graph
     * sees the instance passed to the constructor.
     */
    private final BrideniaConfig brideniaConfig;

    public CommonConfigModule(BrideniaConfig brideniaConfig) {
        this.brideniaConfig = brideniaConfig;
    }

    @PerConfig
    @Provides
    BrideniaConfig provideBrideniaConfig() {
        return brideniaConfig;
    }

    @PerConfig
    @Provides
    InstallationDetails provideInstallationDetails(Gson gson) {
        return new InstallationDetails(gson);
    }
}
