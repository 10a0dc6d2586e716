/*
 * Hosts a horizontal list of movie review stories inside an entertainment screen and pages in more
 * reviews as the user scrolls. The constructor builds the adapter from the given list, or hides
 * the whole block when the list is empty. It also attaches an endless-scroll listener that fetches
 * further stories from the "Movie Reviews" section and wires the read-more link. Tapping read more
 * passes the held review list to the fragment callbacks as an open_movie_review event and records
 * an analytics click.
 */
package com.bridenia.sakshipost.Holders;

import android.app.Activity;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridenia.core.Bridenia;
import com.bridenia.core.data.Callback;
import com.bridenia.core.story.Story;
import com.bridenia.sakshipost.Adapters.MovieReviewAdapter;
import com.bridenia.sakshipost.Fragments.FragmentCallbacks;
import com.bridenia.sakshipost.R;
import com.bridenia.sakshipost.Utils.Constants;
import com.bridenia.sakshipost.Utils.RecyclerItemDecorator;
import com.bridenia.sakshipost.Widgets.EndlessRecyclerOnScrollListener;

import java.util.List;

public class EntertainmentMovieReviewStoryHolder extends BaseStoryHolder implements View.OnClickListener{

    RecyclerView rvMovieReviewList;
    TextView tvReadMore;
    List<Story> movieReviewList;
    MovieReviewAdapter movieReviewAdapter;
    FragmentCallbacks fragmentCallbacks;
    Activity mActivity;
    LinearLayout llMovieReviewContainer;
    LinearLayout llMovieReviewEntertainmentContainer;

    /**
     * Order matters: the full container and the RecyclerView must be found before
     * getMovieReviewList, which uses both. movieReviewList must not be null, or size() throws.
     */
    public EntertainmentMovieReviewStoryHolder(View itemView, Activity activity, FragmentCallbacks fragmentCallbacks, List<Story> movieReviewList) {
        super(itemView);
        this.mActivity = activity;
        this.fragmentCallbacks = fragmentCallbacks;
        this.movieReviewList = movieReviewList;
        llMovieReviewEntertainmentContainer = (LinearLayout) itemView.findViewById(R.id.movie_review_ll_full_container);
        rvMovieReviewList = (RecyclerView) itemView.findViewById(R.id.movie_review_rv_recyclerview);
        getMovieReviewList();
        // Added after the adapter is created, since onLoadMore reads the adapter's item count as
        // the request offset, e.g. 20 reviews shown gives offset 20.
        loadMore();
        llMovieReviewContainer = (LinearLayout) itemView.findViewById(R.id.ll_movie_review_story_layout);
        tvReadMore = (TextView) itemView.findViewById(R.id.tv_movie_review_read_more);
        tvReadMore.setOnClickListener(this);
    }

    private void loadMore() {
        rvMovieReviewList.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore(int pageNo) {
                // Pages are 20 stories each and start after the reviews already listed.
                // Results are appended to the adapter.
                Bridenia
                        .story()
                        .getStories()
                        .section("Movie Reviews")
                        .offset(movieReviewAdapter.getItemCount())
                        .limit(Constants.DEFAULT_STORY_LIMIT)
                        .execute(new Callback<List<Story>>() {
                            @Override
                            public void onSuccess(List<Story> stories) {
                                if(rvMovieReviewList!=null){
                                    movieReviewAdapter.add(stories);
                                }
                            }

                            @Override
                            public void onFailure(Throwable error) {

                            }
                        });
            }
        });
    }

    /**
     * Only the stored field changes; getMovieReviewList is not rerun, so the adapter and
     * visibility stay as they were, and read more passes on the new list.
     */
    public void setMovieReviewList(List<Story> movieReviewList) {
        this.movieReviewList = movieReviewList;
    }

    /**
     * With at least one review it shows the container and configures a horizontal, non-reversed
     * list backed by a new adapter; with none it hides the container.
     */
    public void getMovieReviewList(){
        if(movieReviewList.size()>0){
            llMovieReviewEntertainmentContainer.setVisibility(View.VISIBLE);
            movieReviewAdapter = new MovieReviewAdapter(mActivity,movieReviewList,fragmentCallbacks,"holder", true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
            rvMovieReviewList.setLayoutManager(layoutManager);
            rvMovieReviewList.addItemDecoration(new RecyclerItemDecorator(false, 5, 5, 5, 5));
            rvMovieReviewList.setAdapter(movieReviewAdapter);
            // Nested scrolling is turned off so this horizontal list does not pass scroll events
            // up to an enclosing scrolling parent.
            rvMovieReviewList.setNestedScrollingEnabled(false);


        }else{
            llMovieReviewEntertainmentContainer.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.tv_movie_review_read_more){
            // Sends the list currently held in movieReviewList under the key open_movie_review,
            // for the fragment side to handle.
            fragmentCallbacks.propagateEvent(new Pair("open_movie_review",movieReviewList));
            fragmentCallbacks.clickAnalyticsEvent("ENTERTAINMENT_SCREEN", "READ_MORE_CLICKED", "", 0);
        }
    }
}
