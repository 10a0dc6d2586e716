/*
 * Declares the poll HTTP endpoints as a Retrofit interface: fetching a poll, recording views,
 * intentions and votes, and fetching a realtime token. Every request sends the same Accept header
 * for UTF-8 JSON, and each poll path fills its placeholder from the pollId argument. The paths
 * start with a slash, so Retrofit resolves them from the host of the base URL rather than
 * appending them to its path.
 */
package com.bridenia.coreui.polltype.listners;

import com.bridenia.coreui.polltype.models.AblyTokenResponse;
import com.bridenia.coreui.polltype.models.IntentionRequest;
import com.bridenia.coreui.polltype.models.PollResponse;
import com.bridenia.coreui.polltype.models.PolltypeViews;
import com.bridenia.coreui.polltype.models.VoteRequest;
import com.bridenia.coreui.polltype.models.VoteResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface BrideniaPolltypeService {

    String ACCEPT_APPLICATION_JSON_CHARSET_UTF_8 = "Accept: application/json; charset=utf-8";
    String PATH_PARAM_POLL_ID = "poll-id";

    @GET("/api/polls/{"+ PATH_PARAM_POLL_ID+"}/views")
    @Headers(ACCEPT_APPLICATION_JSON_CHARSET_UTF_8)
    Call<PolltypeViews> polltypeViews(@Path("poll-id") String pollId);
    //    POST
    @Headers(ACCEPT_APPLICATION_JSON_CHARSET_UTF_8)
    @POST("/api/polls/{"+ PATH_PARAM_POLL_ID +"}/intentions")
    Call<VoteResult> intentions(@Path("poll-id") String pollId, @Body IntentionRequest req);
    //    POST
    @Headers(ACCEPT_APPLICATION_JSON_CHARSET_UTF_8)
    @POST("/api/polls/{"+ PATH_PARAM_POLL_ID +"}/votes")
    Call<VoteResult> vote(@Path("poll-id") String pollId, @Body VoteRequest req);

    @GET("/api/polls/{"+ PATH_PARAM_POLL_ID +"}")
    @Headers(ACCEPT_APPLICATION_JSON_CHARSET_UTF_8)
    Call<PollResponse> getPollData(@Path("poll-id") String pollId);

    /**
     * Same request as getPollData but returned as an rx Observable, which needs the RxJava call
     * adapter registered on the Retrofit instance.
     */
    @GET("/api/polls/{"+ PATH_PARAM_POLL_ID +"}")
    @Headers(ACCEPT_APPLICATION_JSON_CHARSET_UTF_8)
    Observable<PollResponse> getPollDataRx(@Path("poll-id") String pollId);

    @Headers(ACCEPT_APPLICATION_JSON_CHARSET_UTF_8)
    @GET("/api/ably-token")
    Call<AblyTokenResponse> getAblyToken();
}
