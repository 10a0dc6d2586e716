/*
 * Every endpoint appears as a Call method and an Observable method with the same path and query
 * keys, so StoryRequest can drive either style from one set of arguments. The query keys are
 * interface constants shared by all the methods. Offset, limit and fields are passed as strings
 * that the caller builds.
 */
package com.bridenia.core.story;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit interface for stories: lists by section and story group, search by term or author,
 * one story by slug, and a story's related stories. Null query arguments are left out of the URL.
 */
public interface BrideniaStoryApi {

    String QUERY_PARAM_KEY_SECTION = "section";
    String QUERY_PARAM_KEY_SECTION_ID = "section-id";
    /**
     * StoryRequest.StoriesRequest passes its sortType under this key.
     */
    String QUERY_PARAM_KEY_STORY_GROUP = "story-group";
    /**
     * Offset and limit are strings; StoryRequest converts its int arguments, so 20 is sent as
     * "20".
     */
    String QUERY_PARAM_KEY_OFFSET = "offset";
    String QUERY_PARAM_KEY_LIMIT = "limit";
    /**
     * Filled with Story.DEFAULT_FIELDS joined by commas, which limits which story keys the list
     * and search responses carry.
     */
    String QUERY_PARAM_KEY_FIELDS = "fields";
    String QUERY_PARAM_KEY_TERM = "q";
    String QUERY_PARAM_KEY_AUTHOR_ID = "author-id";
    String QUERY_PARAM_KEY_SLUG = "slug";

    /**
     * The story list lives under "api/stories", without the v1 prefix that the other endpoints
     * use.
     */
    @GET("api/stories")
    Call<List<Story>> getStories(@Query(QUERY_PARAM_KEY_SECTION) String section,
                                 @Query(QUERY_PARAM_KEY_SECTION_ID) String sectionId,
                                 @Query(QUERY_PARAM_KEY_STORY_GROUP) String storyGroup,
                                 @Query(QUERY_PARAM_KEY_OFFSET) String offset,
                                 @Query(QUERY_PARAM_KEY_LIMIT) String limit,
                                 @Query(QUERY_PARAM_KEY_FIELDS) String fields);

    @GET("api/stories")
    Observable<List<Story>> getStoriesRx(@Query(QUERY_PARAM_KEY_SECTION) String section,
                                         @Query(QUERY_PARAM_KEY_SECTION_ID) String sectionId,
                                         @Query(QUERY_PARAM_KEY_STORY_GROUP) String storyGroup,
                                         @Query(QUERY_PARAM_KEY_OFFSET) String offset,
                                         @Query(QUERY_PARAM_KEY_LIMIT) String limit,
                                         @Query(QUERY_PARAM_KEY_FIELDS) String fields);

    /**
     * Term and author id share one endpoint; either can be null and is then left out.
     */
    @GET("api/v1/search")
    Call<StorySearchResult.Results> search(@Query(QUERY_PARAM_KEY_TERM) String term,
                                           @Query(QUERY_PARAM_KEY_AUTHOR_ID) String authorId,
                                           @Query(QUERY_PARAM_KEY_OFFSET) String offset,
                                           @Query(QUERY_PARAM_KEY_LIMIT) String limit,
                                           @Query(QUERY_PARAM_KEY_FIELDS) String fields);

    @GET("api/v1/search")
    Observable<StorySearchResult.Results> searchRx(@Query(QUERY_PARAM_KEY_TERM) String term,
                                                   @Query(QUERY_PARAM_KEY_AUTHOR_ID) String authorId,
                                                   @Query(QUERY_PARAM_KEY_OFFSET) String offset,
                                                   @Query(QUERY_PARAM_KEY_LIMIT) String limit,
                                                   @Query(QUERY_PARAM_KEY_FIELDS) String fields);

    /**
     * The response wraps the story under "story", which is read into SlugStory.
     */
    @GET("api/v1/stories-by-slug")
    Call<SlugStory> getStoryBySlug(@Query(QUERY_PARAM_KEY_SLUG) String slug);

    @GET("api/v1/stories-by-slug")
    Observable<SlugStory> getStoryBySlugRx(@Query(QUERY_PARAM_KEY_SLUG) String slug);

    /**
     * The story id fills the path segment; section is an optional query.
     */
    @GET("api/v1/stories/{story-id}/related-stories")
    Call<RelatedStories> getRelatedStories(@Path("story-id") String storyId,
                                           @Query(QUERY_PARAM_KEY_SECTION) String section);

    @GET("api/v1/stories/{story-id}/related-stories")
    Observable<RelatedStories> getRelatedStoriesRx(@Path("story-id") String storyId,
                                                   @Query(QUERY_PARAM_KEY_SECTION) String section);
}
