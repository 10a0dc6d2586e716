/*
 * Dagger subcomponent scoped to @PerConfig and built from ApiModule. It hands out the config API,
 * the analytics service and the publisher config. Its plus methods open child components for
 * stories, entities, bulk, authors, sections, collections, social and login, and these children
 * can draw on the bindings held here.
 */
package com.bridenia.core;

import com.bridenia.core.analytics.BrideniaAnalyticsService;
import com.bridenia.core.data.PublisherConfig;
import com.bridenia.core.data.BrideniaConfigApi;

import dagger.Subcomponent;

@PerConfig
@Subcomponent(modules = ApiModule.class)
interface ApiComponent {
    BrideniaConfigApi getBrideniaConfigApi();
    BrideniaAnalyticsService getBrideniaAnalyticsService();
    PublisherConfig getPublisherConfig();
    StoryComponent plus(final StoryModule storyModule);

    EntitiesComponent plus(final EntitiesModule entitiesModule);

    BulkComponent plus(final BulkModule bulk);

    AuthorComponent plus(final AuthorModule authorModule);

    SectionComponent plus(final SectionModule sectionModule);

    CollectionComponent plus(final CollectionModule collectionModule);

    SocialComponent plus(SocialModule socialModule);

    LoginApiComponent plus(final LoginApiModule loginApiModule);
}
