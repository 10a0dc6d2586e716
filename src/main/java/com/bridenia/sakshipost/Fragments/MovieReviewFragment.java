/*
 * Lists movie reviews, starting from a first page handed in by initalize and loading more from the
 * "Movie Reviews" section as the user scrolls. initalize copies the list into the argument bundle.
 * onActivityCreated reads it back and wires the adapter, a vertical layout manager, item spacing
 * and an endless scroll listener. That listener's requests append to the same adapter.
 */
package com.bridenia.sakshipost.Fragments;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bridenia.core.Bridenia;
import com.bridenia.core.data.Callback;
import com.bridenia.core.story.Story;
import com.bridenia.sakshipost.Adapters.MovieReviewAdapter;
import com.bridenia.sakshipost.R;
import com.bridenia.sakshipost.Utils.Constants;
import com.bridenia.sakshipost.Utils.RecyclerItemDecorator;
import com.bridenia.sakshipost.Utils.Utilities;
import com.bridenia.sakshipost.Widgets.EndlessRecyclerOnScrollListener;

import java.util.ArrayList;
import java.util.List;

public class MovieReviewFragment extends BaseFragment {

    private RecyclerView rvMovieReviewList;
    private LinearLayout llMainContainer;
    private TextView tvMovieName;
    private ImageView ivMovieIcon;
    private RatingBar rbMovieRating;
    private CardView cvMainContainer;
    Activity mActivity;
    List<Story> movieReviewList;
    /**
     * Argument key under which initalize stores the first page and onActivityCreated reads it.
     */
    static final String MOVIE_REVIEWS = "movieReviews";

    public MovieReviewFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.movie_review_fragment, container, false);
        rvMovieReviewList=rootView.findViewById(R.id.movie_review_fragment_rv_recyclerview);
        screenName = "MOVIE_REVIEW_SCREEN";

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        // The reviews come from the arguments, and the activity and callbacks from the attached
        // activity, so a fragment the system recreates through the empty constructor has them too.
        mActivity = getActivity();
        movieReviewList = getArguments().getParcelableArrayList(MOVIE_REVIEWS);
        final MovieReviewAdapter movieReviewAdapter=new MovieReviewAdapter(mActivity,movieReviewList,fragmentCallbacks,"fragment",false);
        rvMovieReviewList.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        Resources r=getActivity().getResources();
        // Adds 10 dp through two of the decorator's four size arguments, with 0 in the other two.
        rvMovieReviewList.addItemDecoration(new RecyclerItemDecorator(false, 0, Utilities.dpToPx(r,10), 0, Utilities.dpToPx(r,10)));
        rvMovieReviewList.setAdapter(movieReviewAdapter);
        rvMovieReviewList.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore(int currentPageNo) {

                // Pages hold 20 stories and start after the reviews already listed, however many
                // the first page that came in through initalize held.
                Bridenia.story().getStories().section("Movie Reviews").offset(movieReviewAdapter.getItemCount()).limit(Constants.DEFAULT_STORY_LIMIT).execute(new Callback<List<Story>>() {
                    @Override
                    public void onSuccess(List<Story> data) {
                        // The answer can arrive after the fragment has been detached, so rows are
                        // appended only while it is attached and the list exists. A failed page
                        // adds nothing.
                        if(!isDetached() && rvMovieReviewList!=null) {
                            movieReviewAdapter.add(data);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                });
            }
        });
    }

    /**
     * Also sets the list, activity and callbacks directly on the new instance. onActivityCreated
     * then reads the list and activity again from the arguments and getActivity.
     */
    public static MovieReviewFragment initalize(List<Story> movieReviewList,Activity mActivity, FragmentCallbacks fragmentCallbacks ) {
        MovieReviewFragment movieReviewFragment=new MovieReviewFragment();
        movieReviewFragment.movieReviewList=movieReviewList;
        Bundle args = new Bundle();
        // Copied into an ArrayList because putParcelableArrayList takes that type.
        args.putParcelableArrayList(MOVIE_REVIEWS, new ArrayList<>(movieReviewList));
        movieReviewFragment.setArguments(args);
        movieReviewFragment.mActivity=mActivity;
        movieReviewFragment.fragmentCallbacks=fragmentCallbacks;

        return movieReviewFragment;
    }

}
