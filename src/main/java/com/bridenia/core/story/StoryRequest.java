/*
 * Hands out one fresh request per call; callers set parameters with chained setters that return
 * the request, then run it through Request's execute or getObservable. The API and both disk
 * caches are passed in once and shared by every request made here. StoriesRequest and
 * SearchRequest always ask for Story.DEFAULT_FIELDS. After a successful network fetch, SlugRequest
 * and RelatedRequest store the result, keyed by slug or story id, on both the callback and the
 * Observable paths; inside execute they look in their cache first.
 */
package com.bridenia.core.story;

import com.bridenia.commons.StringUtils;
import com.bridenia.core.cache.RelatedStoriesDiskLruCache;
import com.bridenia.core.cache.StoryDiskLruCache;
import com.bridenia.core.data.Callback;
import com.bridenia.core.data.Request;

import java.util.List;

import retrofit2.Call;

import rx.Observable;
import rx.functions.Action1;

/**
 * Creates the story requests. Each call returns a new, unconfigured request over the one story
 * API. A story by slug and a story's related stories are kept in the SDK's disk caches and served
 * from there while fresh.
 */
public class StoryRequest {

    private final BrideniaStoryApi storyApi;
    /**
     * Shared by every SlugRequest this factory creates.
     */
    private final StoryDiskLruCache storyCache;
    private final RelatedStoriesDiskLruCache relatedStoriesCache;

    public StoryRequest(BrideniaStoryApi storyApi, StoryDiskLruCache storyCache,
                        RelatedStoriesDiskLruCache relatedStoriesCache) {
        this.storyApi = storyApi;
        this.storyCache = storyCache;
        this.relatedStoriesCache = relatedStoriesCache;
    }

    /**
     * A new instance each time, so parameters set on one request never carry into the next.
     */
    public StoriesRequest getStories() {
        return new StoriesRequest(storyApi);
    }

    public SearchRequest getStoriesBySearch() {
        return new SearchRequest(storyApi);
    }

    /**
     * Returns the same kind of request as getStoriesBySearch; the caller sets authorId instead of,
     * or as well as, term.
     */
    public SearchRequest getAuthorStoriesBySearch() {
        return new SearchRequest(storyApi);
    }

    public SlugRequest getStoryBySlug() {
        return new SlugRequest(storyApi, storyCache);
    }

    public RelatedRequest getStoryRelated() {
        return new RelatedRequest(storyApi, relatedStoriesCache);
    }

    /**
     * Rebuilt on every call; the first three fields alone would give "id,headline,slug".
     */
    static String defaultFields() {
        return StringUtils.join(Story.DEFAULT_FIELDS, ",");
    }

    /**
     * A page of stories, filtered by section name, section id and story group (the sort type).
     */
    public static class StoriesRequest extends Request<List<Story>> {
        private final BrideniaStoryApi storyApi;
        /**
         * Unset values stay null, and Retrofit then drops that key from the query.
         */
        private String section, sectionId, sortType, offset, limit;

        StoriesRequest(BrideniaStoryApi storyApi) {
            this.storyApi = storyApi;
        }

        public StoriesRequest section(String section) {
            this.section = section;
            return this;
        }

        public StoriesRequest sectionId(String sectionId) {
            this.sectionId = sectionId;
            return this;
        }

        /**
         * Sent under the "story-group" key.
         */
        public StoriesRequest sortType(String sortType) {
            this.sortType = sortType;
            return this;
        }

        /**
         * Converted to a string at once, so 0 sends "0", while never calling the setter sends
         * nothing.
         */
        public StoriesRequest offset(int offset) {
            this.offset = String.valueOf(offset);
            return this;
        }

        public StoriesRequest limit(int limit) {
            this.limit = String.valueOf(limit);
            return this;
        }

        @Override
        protected boolean validate() {
            // Every filter is optional; with none set, the query carries only fields.
            return true;
        }

        @Override
        public Observable<List<Story>> getObservable() {
            return storyApi.getStoriesRx(section, sectionId, sortType, offset, limit, defaultFields());
        }

        @Override
        protected Call<List<Story>> getRetrofitCall() {
            return storyApi.getStories(section, sectionId, sortType, offset, limit, defaultFields());
        }

        @Override
        protected retrofit2.Callback<List<Story>> getRetrofitCallback(Callback<List<Story>> callback) {
            return getGenericRetrofitCallback(callback);
        }

        @Override
        protected List<Story> getEmptyResponse(int statusCode) {
            // The empty-response value is null for every status code, not an empty list.
            return null;
        }
    }

    /**
     * A page of the stories matching a search term, or the latest stories by one author.
     */
    public static class SearchRequest extends Request<StorySearchResult.Results> {
        private final BrideniaStoryApi storyApi;
        private String term, authorId, offset, limit;

        SearchRequest(BrideniaStoryApi storyApi) {
            this.storyApi = storyApi;
        }

        public SearchRequest term(String term) {
            this.term = term;
            return this;
        }

        public SearchRequest authorId(String authorId) {
            this.authorId = authorId;
            return this;
        }

        public SearchRequest offset(int offset) {
            this.offset = String.valueOf(offset);
            return this;
        }

        public SearchRequest limit(int limit) {
            this.limit = String.valueOf(limit);
            return this;
        }

        @Override
        protected boolean validate() {
            // Valid only when term or authorId passes StringUtils.isNotEmpty; offset and limit do
            // not count.
            return StringUtils.isNotEmpty(term) || StringUtils.isNotEmpty(authorId);
        }

        @Override
        public Observable<StorySearchResult.Results> getObservable() {
            return storyApi.searchRx(term, authorId, offset, limit, defaultFields());
        }

        @Override
        protected Call<StorySearchResult.Results> getRetrofitCall() {
            return storyApi.search(term, authorId, offset, limit, defaultFields());
        }

        @Override
        protected retrofit2.Callback<StorySearchResult.Results> getRetrofitCallback(Callback<StorySearchResult.Results> callback) {
            return getGenericRetrofitCallback(callback);
        }

        @Override
        protected StorySearchResult.Results getEmptyResponse(int statusCode) {
            // Null for every status code.
            return null;
        }
    }

    /**
     * One whole story by its slug, from the story cache while it is fresh.
     */
    public static class SlugRequest extends Request<SlugStory> {
        private final BrideniaStoryApi storyApi;
        private final StoryDiskLruCache storyCache;
        private String slug;

        SlugRequest(BrideniaStoryApi storyApi, StoryDiskLruCache storyCache) {
            this.storyApi = storyApi;
            this.storyCache = storyCache;
        }

        public SlugRequest slug(String slug) {
            this.slug = slug;
            return this;
        }

        @Override
        protected boolean validate() {
            // Requires a slug, which is both the query value and the cache key.
            return StringUtils.isNotEmpty(slug);
        }

        @Override
        public void execute(Callback<SlugStory> callback) {
            // validate runs first, so an empty slug never reaches the cache. A hit calls onSuccess
            // at once, on the caller's thread, with a new SlugStory wrapper; a miss, or an invalid
            // slug, is handed to Request.execute.
            Story cached = validate() ? storyCache.get(slug) : null;
            if (cached != null) {
                callback.onSuccess(new SlugStory(cached));
            } else {
                super.execute(callback);
            }
        }

        @Override
        public Observable<SlugStory> getObservable() {
            // Unlike execute, this path never reads the cache; doOnNext stores each story before
            // subscribers see it.
            return storyApi.getStoryBySlugRx(slug).doOnNext(new Action1<SlugStory>() {
                @Override
                public void call(SlugStory slugStory) {
                    cache(slugStory);
                }
            });
        }

        @Override
        protected Call<SlugStory> getRetrofitCall() {
            return storyApi.getStoryBySlug(slug);
        }

        @Override
        protected retrofit2.Callback<SlugStory> getRetrofitCallback(final Callback<SlugStory> callback) {
            // Wraps the caller's callback so the cache is written before the caller's onSuccess
            // runs; failures pass through unchanged.
            return getGenericRetrofitCallback(new Callback<SlugStory>() {
                @Override
                public void onSuccess(SlugStory response) {
                    cache(response);
                    callback.onSuccess(response);
                }

                @Override
                public void onFailure(Throwable error) {
                    callback.onFailure(error);
                }
            });
        }

        private void cache(SlugStory slugStory) {
            // A response without a story is not cached, so the cache never holds a null for this
            // slug.
            if (slugStory.story() != null) {
                // Keyed by the slug the request asked for, not by the story's own slug field.
                storyCache.put(slug, slugStory.story());
            }
        }

        @Override
        protected SlugStory getEmptyResponse(int statusCode) {
            return null;
        }
    }

    /**
     * The stories related to one story, from the related-stories cache while they are fresh.
     */
    public static class RelatedRequest extends Request<RelatedStories> {
        private final BrideniaStoryApi storyApi;
        private final RelatedStoriesDiskLruCache relatedStoriesCache;
        private String id, section;

        RelatedRequest(BrideniaStoryApi storyApi, RelatedStoriesDiskLruCache relatedStoriesCache) {
            this.storyApi = storyApi;
            this.relatedStoriesCache = relatedStoriesCache;
        }

        public RelatedRequest id(String id) {
            this.id = id;
            return this;
        }

        public RelatedRequest section(String section) {
            this.section = section;
            return this;
        }

        @Override
        protected boolean validate() {
            // Only the story id is required; section is optional.
            return StringUtils.isNotEmpty(id);
        }

        @Override
        public void execute(Callback<RelatedStories> callback) {
            // The cache is keyed by id alone, so a cached entry is returned whatever section this
            // request names.
            RelatedStories cached = validate() ? relatedStoriesCache.get(id) : null;
            if (cached != null) {
                callback.onSuccess(cached);
            } else {
                super.execute(callback);
            }
        }

        @Override
        public Observable<RelatedStories> getObservable() {
            return storyApi.getRelatedStoriesRx(id, section).doOnNext(new Action1<RelatedStories>() {
                @Override
                public void call(RelatedStories relatedStories) {
                    // Each emitted response is stored under the story id, even one whose list is
                    // empty.
                    relatedStoriesCache.put(id, relatedStories);
                }
            });
        }

        @Override
        protected Call<RelatedStories> getRetrofitCall() {
            return storyApi.getRelatedStories(id, section);
        }

        @Override
        protected retrofit2.Callback<RelatedStories> getRetrofitCallback(final Callback<RelatedStories> callback) {
            return getGenericRetrofitCallback(new Callback<RelatedStories>() {
                @Override
                public void onSuccess(RelatedStories response) {
                    // Stored before the caller's onSuccess runs, in the same order as the slug
                    // request.
                    relatedStoriesCache.put(id, response);
                    callback.onSuccess(response);
                }

                @Override
                public void onFailure(Throwable error) {
                    callback.onFailure(error);
                }
            });
        }

        @Override
        protected RelatedStories getEmptyResponse(int statusCode) {
            return null;
        }
    }
}
