/*
 * PerConfig subcomponent that exposes the collection request and story collection calls built by
 * CollectionModule.
 */
package com.bridenia.core;

import com.bridenia.core.collections.CollectionRequest;
import com.bridenia.core.collections.StoryCollectionCalls;

import dagger.Subcomponent;

@PerConfig
@Subcomponent(modules = CollectionModule.class)
interface CollectionComponent {
    CollectionRequest collectionRequest();
    StoryCollectionCalls storyCollectionCalls();
}
