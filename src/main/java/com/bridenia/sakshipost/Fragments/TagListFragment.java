/*
 * Loads and shows the stories of the Tag passed in through newInstance, page by page, with pull to
 * refresh. onCreate reads the tag from the arguments, onCreateView looks up the views and hooks up
 * refresh, and onActivityCreated adds item spacing and starts the first load. Every load goes
 * through loadStoriesIfInternetAvailable, which checks for a connection and a tag name before
 * loadStories runs. On success, loadStories builds a fresh adapter and scroll listener, and the
 * listener calls loadPage for later pages. The adapter field records the adapter currently on
 * screen, so a page that arrives after a refresh can be told apart and dropped.
 */
package com.bridenia.sakshipost.Fragments;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bridenia.commons.NetworkUtils;
import com.bridenia.core.Bridenia;
import com.bridenia.core.data.Callback;
import com.bridenia.core.story.StorySearchResult;
import com.bridenia.core.story.Tag;
import com.bridenia.sakshipost.Adapters.SearchListAdapter;
import com.bridenia.sakshipost.R;
import com.bridenia.sakshipost.Utils.RecyclerItemDecorator;
import com.bridenia.sakshipost.Utils.Utilities;
import com.bridenia.sakshipost.Widgets.EndlessRecyclerOnScrollListener;

import timber.log.Timber;

/**
 * The stories of one tag, found by searching for the tag's name: the first 20 on start, 20 more
 * at a time while scrolling, all again on a pull to refresh. A story opens in the story pager
 * (SearchListAdapter, reporting TAG_LIST_SCREEN).
 */
public class TagListFragment extends BaseFragment {

    /**
     * Argument key written by newInstance and read back in onCreate.
     */
    public static final String ARG_TAG = "tag";
    public static final String TAG = "TagListFragment";
    /**
     * Used as the tracked screen name and also passed to each SearchListAdapter.
     */
    static final String SCREEN_NAME = "TAG_LIST_SCREEN";
    /**
     * Serves as both the page length and the offset step: page 2 starts at offset 40.
     */
    static final int PAGE_SIZE = 20;

    /**
     * Stays null if the fragment was built without arguments; term() is then null and loading
     * stops with the "no stories" toast.
     */
    private Tag tag;

    FrameLayout llMainContainer;
    RecyclerView rvRecyclerView;
    ProgressBar progressBar;
    SwipeRefreshLayout swipeContainer;
    /**
     * The adapter on screen; loadPage compares its own adapter to this before appending.
     */
    SearchListAdapter adapter;

    /**
     * The tag reaches onCreate only through the arguments set here; a fragment created with the
     * plain constructor has no tag.
     */
    public static TagListFragment newInstance(Tag tag) {
        TagListFragment fragment = new TagListFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_TAG, tag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tag = getArguments().getParcelable(ARG_TAG);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tag_list, container, false);
        llMainContainer = (FrameLayout) view.findViewById(R.id.fragment_list_ll_main_container);
        rvRecyclerView = (RecyclerView) view.findViewById(R.id.fragment_tag_list_rv_recyclerview);
        progressBar = (ProgressBar) view.findViewById(R.id.pb_tag_fragment);
        // The load callbacks use these views, so they must be assigned before any load starts;
        // onActivityCreated comes after this method.
        swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);
        // Set before BaseFragment.onActivityCreated hands it to the tracker.
        screenName = SCREEN_NAME;
        rvRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A pull starts again at offset 0 and goes through the same connection and tag checks.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadStoriesIfInternetAvailable();
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Resources r = getActivity().getResources();
        // Puts 10 dp on every side of each item, except that the first item gets no left or top
        // offset because includeFirst is false.
        rvRecyclerView.addItemDecoration(new RecyclerItemDecorator(false, Utilities.dpToPx(r, 10),
                Utilities.dpToPx(r, 10), Utilities.dpToPx(r, 10), Utilities.dpToPx(r, 10)));
        // Runs again whenever the activity is recreated, so each recreation reloads from the first
        // page.
        loadStoriesIfInternetAvailable();
    }

    /**
     * The tag's name, the search term.
     */
    private String term() {
        // isEmpty treats null and "" alike, so either one stops the load.
        return tag == null ? null : tag.name();
    }

    /**
     * Without a tag name there is nothing to search for. Offline, the refresh spinner stops and a
     * snackbar offers a retry.
     */
    private void loadStoriesIfInternetAvailable() {
        if (NetworkUtils.isConnected(getActivity().getApplicationContext())) {
            if (!TextUtils.isEmpty(term())) {
                loadStories();
            } else {
                // Both branches stop the refresh spinner and hide the progress bar, so a pull
                // never leaves a spinner turning.
                swipeContainer.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getActivity().getApplicationContext(), R.string.no_stories, Toast.LENGTH_SHORT).show();
            }
        } else {
            swipeContainer.setRefreshing(false);
            progressBar.setVisibility(View.GONE);
            // Declared final so the retry listener can dismiss it; it stays on screen until retry
            // is tapped.
            final Snackbar snackbar = Snackbar.make(llMainContainer, getResources().getString(R.string.no_internet),
                    Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    snackbar.dismiss();
                    // The retry repeats the full check, so if the device is still offline a new
                    // snackbar appears.
                    loadStoriesIfInternetAvailable();
                }
            });
            snackbar.show();
        }
    }

    /**
     * Fetches the first page into a new adapter, so a refresh replaces the list, and starts a new
     * scroll listener for the pages after it.
     */
    private void loadStories() {
        // Saved once so the scroll listener and the log messages search for the same term as this
        // first page.
        final String term = term();
        Bridenia.story().getStoriesBySearch().term(term).offset(0).limit(PAGE_SIZE).execute(
                new Callback<StorySearchResult.Results>() {
                    @Override
                    public void onSuccess(StorySearchResult.Results data) {
                        // The response can arrive after the fragment is detached or the view is
                        // gone; in that case no views are touched.
                        if (isDetached() || rvRecyclerView == null || getActivity() == null) {
                            return;
                        }
                        swipeContainer.setRefreshing(false);
                        progressBar.setVisibility(View.GONE);
                        // Building a new adapter rather than clearing the old one means a refresh
                        // replaces the whole list.
                        final SearchListAdapter pageAdapter = new SearchListAdapter(getActivity(), fragmentCallbacks, SCREEN_NAME);
                        pageAdapter.add(data.result().stories());
                        // Assigned before the scroll listener exists, so loadPage's identity check
                        // matches this adapter from the first page onward.
                        adapter = pageAdapter;
                        rvRecyclerView.setAdapter(pageAdapter);
                        // Removes the listener tied to the previous adapter, so only one listener
                        // asks for more pages.
                        rvRecyclerView.clearOnScrollListeners();
                        rvRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
                            @Override
                            public void onLoadMore(int page) {
                                // The listener supplies the page number; loadPage turns it into an
                                // offset.
                                loadPage(term, page, pageAdapter);
                            }
                        });
                        // An empty first page leaves an empty list and shows a toast.
                        if (data.result().stories().isEmpty()) {
                            Toast.makeText(getActivity().getApplicationContext(), R.string.no_stories, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Logged before the detach check, so the failure is recorded even when the
                        // view is gone.
                        Timber.e(e, "Stories of tag %s", term);
                        if (isDetached() || rvRecyclerView == null || getActivity() == null) {
                            return;
                        }
                        swipeContainer.setRefreshing(false);
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(getActivity().getApplicationContext(), R.string.fetch_failed, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Appends page n (offset n * 20) to the adapter that asked for it, unless a refresh has
     * replaced that adapter meanwhile.
     */
    private void loadPage(String term, int page, final SearchListAdapter pageAdapter) {
        // Page 1 requests items 20 to 39 and page 2 requests items 40 to 59.
        Bridenia.story().getStoriesBySearch().term(term).offset(page * PAGE_SIZE).limit(PAGE_SIZE).execute(
                new Callback<StorySearchResult.Results>() {
                    @Override
                    public void onSuccess(StorySearchResult.Results data) {
                        // If a refresh has replaced the adapter since this request, the results
                        // are discarded instead of being appended to a list no longer shown.
                        if (!isDetached() && rvRecyclerView != null && adapter == pageAdapter) {
                            pageAdapter.add(data.result().stories());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A failed page is only logged; the reader sees no message.
                        Timber.e(e, "Page %d of tag %s", page, term);
                    }
                });
    }
}
