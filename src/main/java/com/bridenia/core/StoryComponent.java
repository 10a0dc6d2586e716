/*
 * PerConfig-scoped subcomponent that exposes a StoryRequest assembled from StoryModule's bindings.
 */
package com.bridenia.core;

import com.bridenia.core.story.StoryRequest;

import dagger.Subcomponent;

@PerConfig
@Subcomponent(modules = StoryModule.class)
interface StoryComponent {
  StoryRequest storyRequest();
}
