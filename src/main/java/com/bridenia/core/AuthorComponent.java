/*
 * Dagger subcomponent in the PerConfig scope that exposes the two author request objects built by
 * AuthorModule.
 */
package com.bridenia.core;

import com.bridenia.core.author.AllAuthorRequest;
import com.bridenia.core.author.AuthorRequest;

import dagger.Subcomponent;

@PerConfig
@Subcomponent(modules = AuthorModule.class)
public interface AuthorComponent {
    AuthorRequest authorRequest();
    AllAuthorRequest allAuthorRequest();

}
