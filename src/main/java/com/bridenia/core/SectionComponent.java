/*
 * Subcomponent under the API component, scoped @PerConfig, that exposes the section request.
 */
package com.bridenia.core;

import com.bridenia.core.section.SectionRequest;

import dagger.Subcomponent;

@PerConfig
@Subcomponent(modules = {SectionModule.class})
interface SectionComponent {
    SectionRequest sectionRequest();
}
