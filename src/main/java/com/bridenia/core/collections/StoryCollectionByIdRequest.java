/*
 * Fetches one story collection by id. collectionId and optional field names are set fluently, and
 * validate supplies the default field list and requires an id. The Call and Observable methods
 * then pass both values to BrideniaStoryCollectionApi.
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

public class StoryCollectionByIdRequest extends Request<StoryCollectionById> {
    private String fields;
    BrideniaStoryCollectionApi brideniaStoryCollectionApi;
    private String collectionId;

    public StoryCollectionByIdRequest(BrideniaStoryCollectionApi brideniaStoryCollectionApi) {
        this.brideniaStoryCollectionApi = brideniaStoryCollectionApi;
    }

    public StoryCollectionByIdRequest collectionId(String collectionId) {
        this.collectionId = collectionId;
        return this;
    }

    /**
     * Joins the names with commas immediately; passing none yields the Story.DEFAULT_FIELDS list,
     * the same default that validate applies.
     */
    public StoryCollectionByIdRequest fields(String... fields) {
        this.fields = getFields(fields);
        return this;
    }

    @Override
    protected boolean validate() {
        // The default applies only when fields was never set and only once validate runs; a call
        // built without validate leaves the fields parameter out.
        if (fields == null) {
            fields = getFields();
        }

        return !TextUtils.isEmpty(collectionId);
    }

    @Override
    public Observable<StoryCollectionById> getObservable() {
        return brideniaStoryCollectionApi.getStoryCollectionByIdRx(collectionId, fields);
    }

    @Override
    protected Call getRetrofitCall() {
        return brideniaStoryCollectionApi.getStoryCollectionById(collectionId, fields);
    }

    @Override
    protected Callback getRetrofitCallback(com.bridenia.core.data.Callback<StoryCollectionById> callback) {
        return getGenericRetrofitCallback(callback);
    }

    static String getFields(String... fields) {
        return ArrayUtils.isNotEmpty(fields) ? StringUtils.join(fields, ",") : StringUtils.join(Story.DEFAULT_FIELDS, ",");
    }

    /**
     * Returns null for the empty case, so callers must handle a missing StoryCollectionById.
     */
    @Override
    protected StoryCollectionById getEmptyResponse(int responseCode) {
        return null;
    }
}
