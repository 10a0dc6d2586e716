/*
 * Builds and runs a request for one collection by slug. Fluent setters store offset, limit, slug,
 * fields and a story-only flag. validate fills in default fields and checks the slug, then
 * getRetrofitCall or getObservable pass the stored values to BrideniaCollectionApi. Values left
 * unset stay null, and Retrofit omits them from the query.
 */
package com.bridenia.core.collections;

import android.text.TextUtils;

import com.bridenia.commons.ArrayUtils;
import com.bridenia.commons.StringUtils;
import com.bridenia.core.data.Request;
import com.bridenia.core.story.Story;

import retrofit2.Call;
import retrofit2.Callback;

import rx.Observable;

public class CollectionRequest extends Request<CollectionResponse> {

    BrideniaCollectionApi collectionApi;

    public CollectionRequest(BrideniaCollectionApi api) {
        this.collectionApi = api;
    }

    private String offset;
    private String limit;
    private String collectionSlug;
    private String fields;

    private boolean onlyStories = false;

    /**
     * Stored as text because the API takes each query value as a String; for example offset(20)
     * sends offset=20.
     */
    public CollectionRequest offset(int value) {
        this.offset = String.valueOf(value);
        return this;
    }

    public CollectionRequest limit(int value) {
        this.limit = String.valueOf(value);
        return this;
    }

    public CollectionRequest collectionSlug(String value) {
        this.collectionSlug = value;
        return this;
    }

    public CollectionRequest fields(String... fields) {
        this.fields = StoryCollectionRequest.getFields(fields);
        return this;
    }

    public CollectionRequest onlyStories(boolean value) {
        this.onlyStories = value;
        return this;
    }

    /**
     * Fills the default field list only when fields was never set, so it must run before the call
     * is built for the defaults to be sent. The request counts as valid only when the slug is
     * non-empty.
     */
    @Override
    protected boolean validate() {
        if (fields == null) {
            fields = getFields();
        }

        return (!TextUtils.isEmpty(collectionSlug) || !TextUtils.isEmpty(collectionSlug));
    }


    @Override
    public Observable<CollectionResponse> getObservable() {
        // When onlyStories is true, item-type=story is sent; otherwise the null value leaves the
        // parameter out.
        return collectionApi.getCollectionRx(collectionSlug, offset, limit, fields, onlyStories == true ? "story" : null);
    }

    @Override
    protected Call getRetrofitCall() {
        return collectionApi.getCollection(this.collectionSlug, this.offset, this.limit, this.fields, onlyStories == true ? "story" : null);
    }

    @Override
    protected Callback getRetrofitCallback(com.bridenia.core.data.Callback<CollectionResponse> callback) {
        return getGenericRetrofitCallback(callback);
    }

    /**
     * Returns a new empty object rather than null, so the empty case still hands callers a
     * non-null CollectionResponse.
     */
    @Override
    protected CollectionResponse getEmptyResponse(int responseCode) {
        return new CollectionResponse();
    }

    /**
     * Joins the given names with commas, so {"headline","slug"} becomes "headline,slug". Called
     * with no names, as validate does, it joins Story.DEFAULT_FIELDS instead.
     */
    static String getFields(String... fields) {
        return ArrayUtils.isNotEmpty(fields) ? StringUtils.join(fields, ",") : StringUtils.join(Story.DEFAULT_FIELDS, ",");
    }
}
