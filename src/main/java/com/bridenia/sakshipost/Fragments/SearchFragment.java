/*
 * Runs a story search for a term taken from the arguments or from updateSearchTerm. The first page
 * goes into a fresh adapter, and later pages are appended by an endless scroll listener. Every
 * query passes through searchQueryIfInternetAvailable. Offline, it shows a snackbar whose retry
 * action calls the same method again; with an empty term, it shows the no-stories text.
 * ButterKnife binds the annotated views in onCreateView, while the swipe container is looked up by
 * id.
 */
package com.bridenia.sakshipost.Fragments;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridenia.commons.NetworkUtils;
import com.bridenia.core.Bridenia;
import com.bridenia.core.data.Callback;
import com.bridenia.core.story.StorySearchResult;
import com.bridenia.sakshipost.Adapters.SearchListAdapter;
import com.bridenia.sakshipost.R;
import com.bridenia.sakshipost.Utils.Constants;
import com.bridenia.sakshipost.Utils.RecyclerItemDecorator;
import com.bridenia.sakshipost.Utils.Utilities;
import com.bridenia.sakshipost.Widgets.EndlessRecyclerOnScrollListener;

import timber.log.Timber;

public class SearchFragment extends BaseFragment {

    /**
     * Argument key written by newInstance and read in onCreate.
     */
    public static final String ARG_SEARCH_TERM = "search_term";

    public static final String TAG = "SearchFragment";

    private String searchTerm;

    // views
    @BindView(R.id.tv_no_stories)
    TextView tvNoStories;
    @BindView(R.id.search_stories_list)
    RecyclerView searchStoriesList;
    SearchListAdapter adapter;
    @BindView(R.id.sp_root_view)
    FrameLayout rootView;
    @BindView(R.id.pb_search_fragment)
    ProgressBar progressBar;
    SwipeRefreshLayout swipeContainer;

    /**
     * Shared callback for every later page. It reads the adapter field when each answer arrives,
     * so pages land in whichever adapter the latest first page created. The isAdded and null
     * checks skip answers that arrive after the view is gone, and a failed page adds nothing.
     */
    Callback callBack = new Callback<StorySearchResult.Results>() {
        @Override
        public void onSuccess(StorySearchResult.Results data) {
            if(isAdded() && searchStoriesList!=null) {
                adapter.add(data.result().stories());
            }

        }

        @Override
        public void onFailure(Throwable e) {

        }
    };

    public static SearchFragment newInstance(String searchTerm) {


        SearchFragment fragment = new SearchFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SEARCH_TERM, searchTerm);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments searchTerm stays null, and the query path then treats it as empty.
        if (getArguments() != null) {
            searchTerm = getArguments().getString(ARG_SEARCH_TERM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_search, container, false);
        // Fills the @BindView fields. This must run before searchQueryIfInternetAvailable, which
        // uses progressBar, tvNoStories and rootView.
        ButterKnife.bind(this, view);
        screenName = "SEARCH_LIST_SCREEN";
        swipeContainer = view.findViewById(R.id.swipeContainer);


        // Reruns the search for the current term. It does not clear the list first.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                searchQueryIfInternetAvailable();
                Timber.d("Test %s", "pull to refresh is working");

            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        searchQueryIfInternetAvailable();
        Resources r = getActivity().getResources();
        // Applies 10 dp through all four of the decorator's size arguments.
        searchStoriesList.addItemDecoration(new RecyclerItemDecorator(false, Utilities.dpToPx(r, 10), Utilities.dpToPx(r, 10), Utilities.dpToPx(r, 10), Utilities.dpToPx(r, 10)));
    }

    private void searchQueryIfInternetAvailable() {

        if (NetworkUtils.isConnected(getActivity().getApplicationContext())) {
            // An empty or null term makes no request: the refresh indicator and spinner stop and
            // the no-stories text shows.
            if (!TextUtils.isEmpty(searchTerm)) {
                searchQuery();
            } else {
                swipeContainer.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                tvNoStories.setVisibility(View.VISIBLE);
            }
        } else {
            swipeContainer.setRefreshing(false);
            // The retry action dismisses the snackbar and runs the same check again, so repeated
            // taps while offline keep showing new snackbars.
            Snackbar snackbar = Snackbar.make(rootView, getResources().getString(R.string.no_internet), Snackbar.LENGTH_LONG);
            snackbar.setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    snackbar.dismiss();
                    searchQueryIfInternetAvailable();
                }
            });
            snackbar.show();
        }
    }

    private void searchQuery() {

        // The first page always starts at offset 0.
        Bridenia.story().getStoriesBySearch().term(searchTerm).offset(0).limit(Constants.DEFAULT_STORY_LIMIT).execute(new Callback<StorySearchResult.Results>() {
            @Override
            public void onSuccess(StorySearchResult.Results data) {
                // Stops the refresh indicator before the isAdded check, so it is reset even if the
                // view is going away.
                swipeContainer.setRefreshing(false);

               if(isAdded() && searchStoriesList!=null) {
                   progressBar.setVisibility(View.GONE);
                   if (!data.result().stories().isEmpty()) {
                       tvNoStories.setVisibility(View.INVISIBLE);
                       // A new adapter per successful first page drops the previous term's rows.
                       adapter = new SearchListAdapter(getActivity(), fragmentCallbacks, "SEARCH_LIST_SCREEN");
                       adapter.add(data.result().stories());
                       searchStoriesList.setAdapter(adapter);
                       // Each new first page pages on from its own start.
                       searchStoriesList.clearOnScrollListeners();
                       searchStoriesList.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
                           @Override
                           public void onLoadMore(int currentPageNo) {
                               // Page n starts at n*20. For example, page 3 requests offset 60.
                               Bridenia.story().getStoriesBySearch().term(searchTerm).offset(currentPageNo * Constants.DEFAULT_STORY_LIMIT).limit(Constants.DEFAULT_STORY_LIMIT).execute(callBack);
                           }
                       });
                       // Reports the term as the event label with value 0, then notifies the
                       // analytics service of a results page view.
                       fragmentCallbacks.clickAnalyticsEvent("SEARCH_LIST_SCREEN", "SEARCH_ITEM_CLICKED", searchTerm, 0L);
                       Bridenia.brideniaAnalyticsService().notifySearchResultsVisitPageView();
                   } else {
                       // A term with no match drops the earlier term's rows.
                       searchStoriesList.setAdapter(null);
                       tvNoStories.setVisibility(View.VISIBLE);
                   }
                }
            }

            @Override
            public void onFailure(Throwable errorMessage) {
                // A failure shows a toast and leaves the rows already listed in place.
                if(isAdded() && searchStoriesList!=null) {
                    swipeContainer.setRefreshing(false);

                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getActivity().getApplicationContext(), R.string.fetch_failed, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Replaces the term and reruns the query path at once, including its connectivity and
     * empty-term checks.
     */
    public void updateSearchTerm(String searchTerm) {
        this.searchTerm = searchTerm;
        searchQueryIfInternetAvailable();
    }

}
