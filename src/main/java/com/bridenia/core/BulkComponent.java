package com.bridenia.core;

import com.bridenia.core.collections.BulkRequest;

import dagger.Subcomponent;

/**
 * Package-private, unlike AuthorComponent, so usable only inside com.bridenia.core.
 */
@PerConfig
@Subcomponent(modules = BulkModule.class)
interface BulkComponent {
    BulkRequest bulkRequest();
}
