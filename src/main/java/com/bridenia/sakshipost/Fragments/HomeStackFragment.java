/*
 * Shows a home feed built from one bulk API request. The fragment reads its arguments, checks
 * connectivity, requests the bulk response, then flattens its sections into a sorted row list on a
 * background thread and hands that list to a new adapter. Pull-to-refresh and the retry button
 * both go back through loadStoryIfInternetAvailable, and when offline the retry panel replaces the
 * content. mIsRefreshing is shared by the refresh listener, the request callbacks and the list's
 * touch listener. bulkResponse is written by the response callback and read by the background
 * task, so the task may start only after the callback has set it.
 */
package com.bridenia.sakshipost.Fragments;

import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bridenia.commons.NetworkUtils;
import com.bridenia.core.Bridenia;
import com.bridenia.sakshipost.Adapters.HomeScreenListAdapter;
import com.bridenia.sakshipost.R;
import com.bridenia.sakshipost.Utils.BulkModels;
import com.bridenia.sakshipost.Utils.RecyclerItemDecorator;
import com.bridenia.sakshipost.api.models.BulkResponse;
import com.bridenia.sakshipost.api.models.HomeResponse;
import com.bridenia.sakshipost.api.models.SakshipostApiCall;
import com.bridenia.sakshipost.api.models.StoryListScreenModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class HomeStackFragment extends BaseFragment {

    TextView emptyText;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    View rootView;
    HomeScreenListAdapter adapter;
    Display display;
    RecyclerItemDecorator itemDecorator = null;
    SwipeRefreshLayout swipeContainer;
    LinearLayout llRetry;
    AppCompatButton retryButton;
    FrameLayout flMain;

    private String storyGroup;
    private String stackName;

    /**
     * Never appended to: onPostExecute replaces it with the freshly built list.
     */
    List<StoryListScreenModel> homeScreenStoryList = new ArrayList<>();
    /**
     * Last successful response body. It is null after a pull-to-refresh until the next answer
     * arrives, and the background task reads it.
     */
    BulkResponse<HomeResponse> bulkResponse;

    /**
     * Set by pull-to-refresh and cleared once its request has answered or failed, or offline.
     * While true, the list consumes every touch.
     */
    private boolean mIsRefreshing = false;


    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    static final String STACK = "stack";
    static final String STACK_NAME = "name";

    Resources resources;

    public HomeStackFragment() {
    }

    /**
     * Puts both values in the argument bundle rather than in fields, so onCreate can read them
     * back.
     */
    public static HomeStackFragment newInstance(String storyGroup, String stackName) {
        HomeStackFragment homeStackFragment = new HomeStackFragment();
        Bundle bundle = new Bundle();
        bundle.putString(STACK_NAME, stackName);
        bundle.putString(STACK, storyGroup);
        homeStackFragment.setArguments(bundle);
        return homeStackFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Kept for the adapter that onPostExecute creates after each load.
        display = getActivity().getWindowManager().getDefaultDisplay();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            storyGroup = getArguments().getString(STACK);
            stackName = getArguments().getString(STACK_NAME);

        }
        resources = getActivity().getResources();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_section, container, false);
        emptyText = rootView.findViewById(R.id.tv_no_stories);
        recyclerView = rootView.findViewById(R.id.section_stories_list);
        progressBar = rootView.findViewById(R.id.pb_section_fragment);
        swipeContainer = rootView.findViewById(R.id.swipeContainer);
        llRetry = rootView.findViewById(R.id.ll_no_internet);
        flMain = rootView.findViewById(R.id.fl_section_connected);
        retryButton = rootView.findViewById(R.id.retry_button);

        // Restores the content frame and spinner and hides the retry panel before trying again. If
        // the device is still offline, loadStoryIfInternetAvailable shows the panel again.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flMain.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                llRetry.setVisibility(View.GONE);
                loadStoryIfInternetAvailable();
            }
        });

        // Returning true consumes the event, so rows cannot be scrolled or tapped while a refresh
        // is pending.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Disable touch if we are refreshing data
                return mIsRefreshing;
            }
        });


        // The first load starts as soon as the views exist. Its answer arrives asynchronously and
        // fills the list later.
        loadStoryIfInternetAvailable();
        screenName = "STACK_SCREEN";

      swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
          @Override
          public void onRefresh() {
              // Drops the old list and response so the next load starts from nothing. The adapter
              // keeps the rows it shows until the new ones come.
              mIsRefreshing = true;
              homeScreenStoryList = new ArrayList<>();
              bulkResponse = null;
              loadStoryIfInternetAvailable();
              Timber.d("Test %s", "pull to refresh is working");

          }
      });
        return rootView;
    }

    /**
     * When connected, this only starts the request, and the callbacks clear the refresh state.
     * Offline, it clears that state at once and swaps the content frame for the retry panel.
     */
    private void loadStoryIfInternetAvailable() {
        if (NetworkUtils.isConnected(getActivity().getApplicationContext())) {
            loadBulkApi();
        }
        else {
            mIsRefreshing = false;
            swipeContainer.setRefreshing(false);
            flMain.setVisibility(View.GONE);
            llRetry.setVisibility(View.VISIBLE);
        }
    }

    private void loadBulkApi() {

        // Built from the publisher configuration and passed as the request's last argument.
        BulkModels bulkModels=new BulkModels(Bridenia.publisherConfig());
        SakshipostApiCall.makeHomeBulkRequest(getActivity().getApplicationContext(),new Callback<BulkResponse<HomeResponse>>() {
            @Override
            public void onResponse(Call<BulkResponse<HomeResponse>> call, Response<BulkResponse<HomeResponse>> response) {
                // On success the spinner and refresh indicator are not cleared here but in
                // onPostExecute, once the list is built. A non-success answer clears them and
                // leaves the current rows in place.
                if (response.isSuccessful()){
                    bulkResponse=response.body();
                    emptyText.setVisibility(View.INVISIBLE);
                    createHomeStoryList();
                    mIsRefreshing = false;

                }else {
                    mIsRefreshing = false;
                    progressBar.setVisibility(View.GONE);
                    swipeContainer.setRefreshing(false);
                }

            }

            @Override
            public void onFailure(Call<BulkResponse<HomeResponse>> call, Throwable t) {
                // A transport failure is handled like a non-success answer: the flags are cleared
                // and the current rows are kept.
                mIsRefreshing = false;
                progressBar.setVisibility(View.GONE);
                swipeContainer.setRefreshing(false);

            }
        },bulkModels);
    }

    /**
     * Builds the rows in doInBackground and attaches them in onPostExecute on the main thread.
     */
    private void createHomeStoryList() {

        new AsyncTask<Void, Void, List<StoryListScreenModel>>() {
            @Override
            protected List<StoryListScreenModel> doInBackground(Void... voids) {
                List<StoryListScreenModel> homeStoryList = new ArrayList<>();
                // Takes up to 10 stories from each of the eight sections, visiting the sections
                // once per index. Each row gets a view type of 0 for a section's first story and 1
                // otherwise, plus a fixed order value per section. Example: if Top News has 3
                // stories and crime has 12, Top News gives rows for i = 0 to 2 and crime for i = 0
                // to 9, so crime's 11th and 12th stories are never listed.
                for (int i = 0; i < 10; i++) {
                    if (i < bulkResponse.getResults().getTopNews().getStories().size()) {
                        homeStoryList.add(new StoryListScreenModel(bulkResponse.getResults().getTopNews().getStories().get(i), null, "Top News", (i == 0) ? 0 : 1, 0));
                    }

                    if (i < bulkResponse.getResults().getCrime().getStories().size()) {
                        homeStoryList.add(new StoryListScreenModel(bulkResponse.getResults().getCrime().getStories().get(i), null, "crime", (i == 0) ? 0 : 1, 1));
                    }
                    if (i < bulkResponse.getResults().getPolitics().getStories().size()) {
                        homeStoryList.add(new StoryListScreenModel(bulkResponse.getResults().getPolitics().getStories().get(i), null, "Politics", (i == 0) ? 0 : 1, 2));
                    }
                    if (i < bulkResponse.getResults().getSports().getStories().size()) {
                        homeStoryList.add(new StoryListScreenModel(bulkResponse.getResults().getSports().getStories().get(i), null, "Sports", (i == 0) ? 0 : 1, 4));
                    }
                    if (i < bulkResponse.getResults().getTechnology().getStories().size()) {
                        homeStoryList.add(new StoryListScreenModel(bulkResponse.getResults().getTechnology().getStories().get(i), null, "Technology", (i == 0) ? 0 : 1, 5));
                    }
                    if (i < bulkResponse.getResults().getWorld().getStories().size()) {
                        homeStoryList.add(new StoryListScreenModel(bulkResponse.getResults().getWorld().getStories().get(i), null, "World", (i == 0) ? 0 : 1, 6));
                    }
                    if (i < bulkResponse.getResults().getEditorsPicks().getStories().size()) {
                        homeStoryList.add(new StoryListScreenModel(bulkResponse.getResults().getEditorsPicks().getStories().get(i), null, "Editors Pics", (i == 0) ? 0 : 1, 7));
                    }
                    if (i < bulkResponse.getResults().getGuestColumn().getStories().size()) {
                        homeStoryList.add(new StoryListScreenModel(bulkResponse.getResults().getGuestColumn().getStories().get(i), null, "Guest Column", (i == 0) ? 0 : 1, 8));
                    }

                }
                // Videos and Gallery each become one row holding the whole story list, with types
                // 2 and 3. They are added only when non-empty.
                if (!bulkResponse.getResults().getVideos().getStories().isEmpty()) {
                    homeStoryList.add(new StoryListScreenModel(null, bulkResponse.getResults().getVideos().getStories(), "Videos", 2, 3));
                }
                if (!bulkResponse.getResults().getGallery().getStories().isEmpty()) {
                    homeStoryList.add(new StoryListScreenModel(null, bulkResponse.getResults().getGallery().getStories(), "Gallery", 3, 9));
                }
                // Collections.sort is stable, so rows with equal order keep their index order, and
                // each section's type-0 row stays first. The order values (Top News 0, crime 1,
                // Politics 2, Videos 3, Sports 4, Technology 5, World 6, Editors 7, Guest Column
                // 8, Gallery 9) group rows into section blocks, which places Videos between
                // Politics and Sports.
                Collections.sort(homeStoryList, new Comparator<StoryListScreenModel>() {
                    @Override
                    public int compare(StoryListScreenModel storyListScreenModel, StoryListScreenModel storyListScreenModel2) {
                        return (Integer.valueOf(storyListScreenModel.getOrder())).compareTo(storyListScreenModel2.getOrder());
                    }
                });
                return homeStoryList;
            }

            @Override
            protected void onPostExecute(List<StoryListScreenModel> storyListScreenModels) {

                // A new adapter replaces the old one, so refreshed rows appear all at once. The
                // adapter also gets the whole response through setBulkResponse.
                homeScreenStoryList = storyListScreenModels;
                adapter = new HomeScreenListAdapter(homeScreenStoryList, fragmentCallbacks, display);
                adapter.setBulkResponse(bulkResponse);
                recyclerView.setAdapter(adapter);

                swipeContainer.setRefreshing(false);
                adapter.notifyDataSetChanged();
                progressBar.setVisibility(View.GONE);

                super.onPostExecute(storyListScreenModels);
            }
        }.execute();
    }

}
