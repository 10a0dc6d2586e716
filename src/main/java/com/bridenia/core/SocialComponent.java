/*
 * Subcomponent, scoped @PerConfig and built from SocialModule, that exposes the social request.
 */
package com.bridenia.core;

import com.bridenia.core.social.SocialRequest;

import dagger.Subcomponent;

@PerConfig
@Subcomponent(modules = SocialModule.class)
public interface SocialComponent {
    SocialRequest socialRequest();
}
