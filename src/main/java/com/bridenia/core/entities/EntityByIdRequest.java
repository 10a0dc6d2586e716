/*
 * Builds a fetch of one entity by id: the caller sets the id through the chained id method, then
 * getObservable or getRetrofitCall turns it into the Observable or Call form of the same endpoint.
 */
package com.bridenia.core.entities;

import android.text.TextUtils;

import com.bridenia.core.data.Request;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;

import rx.Observable;

public class EntityByIdRequest extends Request<ResponseBody> {

    private BrideniaEntitiesApi brideniaEntitiesApi;

    String id;

    public EntityByIdRequest(BrideniaEntitiesApi brideniaEntitiesApi) {
        this.brideniaEntitiesApi = brideniaEntitiesApi;
    }

    public EntityByIdRequest id(String id) {
        this.id = id;
        return this;
    }

    @Override
    protected boolean validate() {
        // A null or empty id fails, since the id fills the URL path segment.
        return !TextUtils.isEmpty(id);
    }

    @Override
    public Observable<ResponseBody> getObservable() {
        return brideniaEntitiesApi.getEntityWithIdRx(id);
    }

    @Override
    protected Call getRetrofitCall() {
        return brideniaEntitiesApi.getEntityWithId(id);
    }

    @Override
    protected Callback getRetrofitCallback(com.bridenia.core.data.Callback<ResponseBody> callback) {
        return getGenericRetrofitCallback(callback);
    }

    @Override
    protected ResponseBody getEmptyResponse(int statusCode) {
        // Null is given back for every status code.
        return null;
    }
}
