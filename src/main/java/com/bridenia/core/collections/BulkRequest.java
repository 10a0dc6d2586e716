/*
 * Wraps one bulk-stories call in the shared Request flow. The caller supplies a RequestBody,
 * getRetrofitCall sends it through BrideniaBulkApi, and the raw JSON result goes to the generic
 * callback.
 */
package com.bridenia.core.collections;

import com.google.gson.JsonElement;
import com.bridenia.core.data.Request;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;

import rx.Observable;

public class BulkRequest extends Request<JsonElement> {

    BrideniaBulkApi brideniaBulkApi;

    public BulkRequest(BrideniaBulkApi brideniaBulkApi) {

        this.brideniaBulkApi = brideniaBulkApi;
    }

    RequestBody requestBody;

    /**
     * Set this before the Call is built: getRetrofitCall passes the field as it stands, and it
     * starts null.
     */
    public BulkRequest requestBody(RequestBody body) {

        this.requestBody = body;
        return this;
    }


    @Override
    protected boolean validate() {
        return true;
    }

    @Override protected Call getRetrofitCall() {

        return brideniaBulkApi.getBulkStories(requestBody);
    }

    @Override
    protected Callback getRetrofitCallback(com.bridenia.core.data.Callback<JsonElement> callback) {
        return getGenericRetrofitCallback(callback);
    }

    /**
     * No Observable is offered, so results come only through the Call path.
     */
    @Override
    public Observable<JsonElement> getObservable() {
        return null;
    }

    @Override
    protected JsonElement getEmptyResponse(int responseCode) {
        return null;
    }
}
