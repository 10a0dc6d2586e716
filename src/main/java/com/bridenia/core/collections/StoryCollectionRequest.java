/*
 * Builds a story-collection query by chaining setters that store each parameter as a string. The
 * Request base class then runs it either as an RxJava Observable or as a Retrofit call. Defaults
 * for fields and sortOrder are filled in only by validate(), so getObservable and getRetrofitCall
 * pass null for them if validate has not run first.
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

public class StoryCollectionRequest extends Request<StoryCollectionsResponse> {

    BrideniaStoryCollectionApi brideniaStoryCollectionApi;

    private String sortOrder;
    private String offset, limit;
    private String tag, fields;

    public StoryCollectionRequest(BrideniaStoryCollectionApi brideniaStoryCollectionApi){
        this.brideniaStoryCollectionApi=brideniaStoryCollectionApi;
    }

    /**
     * Numbers are kept as strings because the API methods take every query value as a string.
     */
    public StoryCollectionRequest offset(int offset) {
        this.offset = String.valueOf(offset);
        return this;
    }

    public StoryCollectionRequest limit(int limit) {
        this.limit = String.valueOf(limit);
        return this;
    }

    /**
     * Stores the value as given, so an empty string leaves limit unset for validation.
     */
    public StoryCollectionRequest limit(String limit) {
        this.limit = limit;
        return this;
    }

    public StoryCollectionRequest tag(String slugName) {
        this.tag= slugName;
        return this;
    }

    /**
     * With no arguments this falls back to the default fields, just as validate() does.
     */
    public StoryCollectionRequest fields(String... fields) {
        this.fields = getFields(fields);
        return this;
    }


    @Override
    protected boolean validate() {
        // Null means fields(...) was never called, and getFields() with no arguments gives
        // Story.DEFAULT_FIELDS joined by commas.
        if(this.fields ==null){
            this.fields = getFields();
        }
        // sortOrder has no setter, so after validate it is always "collection-date".
        if(TextUtils.isEmpty(sortOrder)){
            sortOrder = "collection-date";
        }

       // Valid when either a limit or a tag is set, and an offset alone is not enough: offset(10)
       // with no limit or tag fails validation.
       return !TextUtils.isEmpty(limit)|| !TextUtils.isEmpty(tag);

    }

    @Override
    public Observable<StoryCollectionsResponse> getObservable() {
        return brideniaStoryCollectionApi.getStoryCollectionsRx(tag, offset, limit, fields,sortOrder);

    }

    @Override
    protected Call getRetrofitCall() {
        return brideniaStoryCollectionApi.getStoryCollections(tag, offset, limit, fields, sortOrder);
    }

    @Override
    protected Callback getRetrofitCallback(com.bridenia.core.data.Callback<StoryCollectionsResponse> responseCallback) {
        return getGenericRetrofitCallback(responseCallback);
    }

    @Override
    protected StoryCollectionsResponse getEmptyResponse(int status) {
        // Status is ignored, and every empty result is a freshly constructed response.
        return new StoryCollectionsResponse();    }


    /**
     * Joins field names with commas, so fields("id", "headline") gives "id,headline". An empty
     * array uses Story.DEFAULT_FIELDS instead.
     */
    static String getFields(String... fields) {
        return ArrayUtils.isNotEmpty(fields) ? StringUtils.join(fields, ",") : StringUtils.join(Story.DEFAULT_FIELDS, ",");
    }

}
