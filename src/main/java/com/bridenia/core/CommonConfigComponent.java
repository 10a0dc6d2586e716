/*
 * PerConfig subcomponent that exposes the config and installation details, and opens a child
 * CacheComponent from a CacheModule through plus.
 */
package com.bridenia.core;

import com.bridenia.core.data.InstallationDetails;

import dagger.Subcomponent;

@PerConfig
@Subcomponent(modules = CommonConfigModule.class)
interface CommonConfigComponent {

    InstallationDetails getInstallationDetails();

    BrideniaConfig getBrideniaConfig();

    CacheComponent plus(CacheModule module);
}
