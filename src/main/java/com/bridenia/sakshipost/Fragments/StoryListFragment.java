/*
 * Base for story list screens. onCreate starts storyList empty, and onCreateView inflates the list
 * layout, sets a vertical layout manager, makes this fragment the refresh listener, and lets the
 * subclass set up the RecyclerView. It then starts loading if the device is online. Subclasses
 * supply the adapter, setupRecyclerView, startLoading and the onRefresh callback. They report back
 * through showProgressBar and showNoResultScreen, which stop a running refresh spinner when they
 * hide their view.
 */
package com.bridenia.sakshipost.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridenia.commons.NetworkUtils;
import com.bridenia.core.story.Story;
import com.bridenia.sakshipost.Adapters.StoriesListAdapter;
import com.bridenia.sakshipost.R;
import com.bridenia.sakshipost.Utils.Constants;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public abstract class StoryListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener  {
    public static final String TAG = "StoryListFragment";
    /**
     * Evaluates to StoryListFragment.storyClicked.
     */
    public static final String EVENT_NAME_STORY_CLICKED = TAG + ".storyClicked";

    RecyclerView recyclerView;
    /**
     * Set only by showProgressBar, so it is true exactly while the progress view is shown through
     * it.
     */
    public boolean loading = false;
    RelativeLayout rlProgress;
    public List<Story> storyList = null;
    TextView noResFound;
    protected SwipeRefreshLayout smRefreshContainer;

    /**
     * Passes each clicked story to notifyStoryClickEvent.
     */
    private Action1<Story> mStoryListItemClickActionHandler = new Action1<Story>() {
        @Override
        public void call(Story story) {
            notifyStoryClickEvent(story);
        }
    };

    private void notifyStoryClickEvent(Story story) {
        // The event pairs the name EVENT_NAME_STORY_CLICKED with the clicked story.
        Pair event = new Pair<>(EVENT_NAME_STORY_CLICKED, story);
    }

    public StoryListFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each creation starts with a new empty list.
        this.storyList = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.story_list_fragment, null, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.story_list_recycler);
        rlProgress = (RelativeLayout) view.findViewById(R.id.rl_progress);
        noResFound = (TextView) view.findViewById(R.id.no_res_found);
        smRefreshContainer= (SwipeRefreshLayout) view.findViewById(R.id.refresh_container);

        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false);

        smRefreshContainer.setOnRefreshListener(this);
        recyclerView.setLayoutManager(layoutManager);
        // setupRecyclerView runs after the layout manager is set, and loading starts before the
        // view is returned, so startLoading runs before onViewCreated.
        setupRecyclerView(recyclerView);
        startLoadingIfInternetAvailable();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * The page size for subclass requests: it starts at Constants.DEFAULT_STORY_LIMIT and is
     * replaced by setStoriesPerPage.
     */
    int limit = Constants.DEFAULT_STORY_LIMIT;

    public void setStoriesPerPage(int size) {
        this.limit = size;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    protected void startLoadingIfInternetAvailable() {
        if (NetworkUtils.isConnected(getActivity().getApplicationContext())) {
            startLoading();
        } else {
            // When offline nothing is shown; only a running pull to refresh spinner is stopped.
            if (smRefreshContainer.isRefreshing()) {
                smRefreshContainer.setRefreshing(false);
            }
        }
    }

    public abstract void setupRecyclerView(RecyclerView recyclerView);

    public abstract StoriesListAdapter getAdapter();

    public abstract void startLoading();

    public void showProgressBar(boolean show) {
        this.loading = show;
        rlProgress.setVisibility(show ? View.VISIBLE : View.GONE);
        // Hiding the progress view also ends a pull to refresh, while showing it leaves the
        // spinner as it is.
        if (!show && smRefreshContainer.isRefreshing()) {
            smRefreshContainer.setRefreshing(false);
        }
    }

    public void showNoResultScreen(boolean show) {
        noResFound.setVisibility(show ? View.VISIBLE : View.GONE);
        // As with the progress view, hiding the no results text also stops a running refresh
        // spinner.
        if (!show && smRefreshContainer.isRefreshing()) {
            smRefreshContainer.setRefreshing(false);
        }
    }

}
