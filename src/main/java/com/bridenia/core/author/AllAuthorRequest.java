/*
 * Builds a paged request for the author list: callers chain limit and offset, then the base
 * Request drives either the Rx observable or the Retrofit call, both passing offset before limit.
 */
package com.bridenia.core.author;

import com.bridenia.core.data.Request;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

import rx.Observable;

public final class AllAuthorRequest extends Request<List<Author>>{

    private BrideniaAuthorApi brideniaAuthorApi;

    private String limit;
    private String offset;


    public AllAuthorRequest(BrideniaAuthorApi brideniaAuthorApi) {
        this.brideniaAuthorApi = brideniaAuthorApi;
    }

    /**
     * An unset limit or offset stays null and is passed to the API as it is.
     */
    public AllAuthorRequest limit(String limit){
        this.limit = limit;
        return this;
    }

    public AllAuthorRequest offset(String offset){
        this.offset = offset;
        return this;
    }

    @Override
    protected boolean validate() {
        return true;
    }

    @Override
    public Observable<List<Author>> getObservable() {
        return brideniaAuthorApi.getAllAuthorsRx(offset,limit);
    }

    @Override
    protected Call<List<Author>> getRetrofitCall() {
        return brideniaAuthorApi.getAllAuthors(offset,limit);
    }

    @Override
    protected Callback<List<Author>> getRetrofitCallback(com.bridenia.core.data.Callback<List<Author>> callback) {
        return getGenericRetrofitCallback(callback);
    }

    @Override
    protected List<Author> getEmptyResponse(int statusCode) {
        return Collections.emptyList();
    }

}
