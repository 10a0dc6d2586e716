package com.bridenia.core.entities;

import com.bridenia.core.data.Request;

import java.util.Collections;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;

import rx.Observable;

public class EntityListRequest extends Request<ResponseBody> {

    private BrideniaEntitiesApi brideniaEntitiesApi;
    /**
     * The caller's map is stored, not copied, so edits made before the call is built still reach
     * the query string. With no queryParams call the query is empty.
     */
    Map<String,String> queryParams = Collections.emptyMap();

    public EntityListRequest(BrideniaEntitiesApi brideniaEntitiesApi) {
        this.brideniaEntitiesApi = brideniaEntitiesApi;
    }

    /**
     * Parameter keys are the QUERY_PARAM_KEY_* constants, e.g. limit=10 and offset=20 give
     * api/v1/entity?limit=10&offset=20.
     */
    public EntityListRequest queryParams(Map<String, String> queryParams) {
        this.queryParams = queryParams;
        return this;
    }

    @Override
    public Observable<ResponseBody> getObservable() {
        return brideniaEntitiesApi.getEntityListRx(queryParams);
    }

    @Override
    protected Call getRetrofitCall() {
        return brideniaEntitiesApi.getEntityList(queryParams);
    }

    @Override
    protected Callback getRetrofitCallback(com.bridenia.core.data.Callback<ResponseBody> callback) {
        return getGenericRetrofitCallback(callback);
    }

    @Override
    protected ResponseBody getEmptyResponse(int statusCode) {
        return null;
    }

    @Override
    protected boolean validate() {
        // Any parameter set passes validation, including none.
        return true;
    }
}
