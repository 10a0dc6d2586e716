/*
 * Fetches one author by ID, which is set through a chained setter; the base Request then uses
 * validate, the observable or Retrofit call, and the empty-response fallback.
 */
package com.bridenia.core.author;

import com.bridenia.core.data.Request;

import retrofit2.Call;
import retrofit2.Callback;

import rx.Observable;

public final class AuthorRequest extends Request<Author> {

    private BrideniaAuthorApi brideniaAuthorApi;

    private String authorId;


    public AuthorRequest(BrideniaAuthorApi brideniaAuthorApi) {
        this.brideniaAuthorApi = brideniaAuthorApi;
    }

    public AuthorRequest authorId(String authorId){
        this.authorId = authorId;
        return this;
    }

    @Override
    protected boolean validate() {
        if(authorId==null){
            throw new IllegalArgumentException("author id is empty");
        }
        return true;
    }

    @Override
    public Observable<Author> getObservable() {
        return brideniaAuthorApi.getAuthorRx(authorId);
    }

    @Override
    protected Call<Author> getRetrofitCall() {
        return brideniaAuthorApi.getAuthor(authorId);
    }

    @Override
    protected Callback<Author> getRetrofitCallback(com.bridenia.core.data.Callback<Author> callback) {
        return getGenericRetrofitCallback(callback);
    }

    @Override
    protected Author getEmptyResponse(int statusCode) {
        return new Author();
    }

}
