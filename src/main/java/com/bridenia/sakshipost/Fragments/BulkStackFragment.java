/*
 * Shows one news section as a scrolling list of story rows, choosing Homepage, Entertainment,
 * Sports or Business by the stack name passed to newInstance. onCreate needs a connected Bridenia
 * SDK with a loaded config to build the request models and the four per-section caches; without
 * them it restarts HomeActivity in a cleared task. onCreateView wires retry, pull-to-refresh and a
 * touch blocker, then calls loadStoryIfInternetAvailable. That hands off to loadBulkStories, which
 * takes the section's bulk response from its cache or fetches it and caches the body. A
 * per-section builder turns the response into StoryListScreenModel rows on an AsyncTask and, back
 * on the main thread, installs a new adapter and stops the spinners, while the mIsRefreshing flag
 * is shared by the refresh listener, the touch listener and every request callback.
 */
package com.bridenia.sakshipost.Fragments;

import android.content.Intent;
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
import com.bridenia.core.cache.DiskCacheProvider;
import com.bridenia.sakshipost.Activities.HomeActivity;
import com.bridenia.sakshipost.Adapters.BusinessStackAdapter;
import com.bridenia.sakshipost.Adapters.EntertainmentStackAdapter;
import com.bridenia.sakshipost.Adapters.HomeScreenListAdapter;
import com.bridenia.sakshipost.Adapters.SportsStackAdapter;
import com.bridenia.sakshipost.R;
import com.bridenia.sakshipost.SakshiPostApp;
import com.bridenia.sakshipost.Utils.BulkModels;
import com.bridenia.sakshipost.Utils.Constants;
import com.bridenia.sakshipost.Utils.RecyclerItemDecorator;
import com.bridenia.sakshipost.api.BulkBusinessLruCache;
import com.bridenia.sakshipost.api.BulkEntertainmentLruCache;
import com.bridenia.sakshipost.api.BulkHomeStoriesLruCache;
import com.bridenia.sakshipost.api.BulkSportsLruCache;
import com.bridenia.sakshipost.api.models.BulkResponse;
import com.bridenia.sakshipost.api.models.BusinessResponse;
import com.bridenia.sakshipost.api.models.EntertainmentResponse;
import com.bridenia.sakshipost.api.models.HomeResponse;
import com.bridenia.sakshipost.api.models.SakshipostApiCall;
import com.bridenia.sakshipost.api.models.SportsResponse;
import com.bridenia.sakshipost.api.models.StoryListScreenModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * The response fields are written on the main thread, by a cache read or a request callback, just
 * before the matching builder starts its background task. That task then reads the field, and its
 * onPostExecute hands the same response to the adapter.
 */
public class BulkStackFragment extends BaseFragment {

    /**
     * These are bundle keys: STACK_NAME carries the section label that loadBulkStories switches
     * on, and STACK carries the story group. newInstance and onCreate must keep the same pairing,
     * since swapping them would feed the story group into the switch.
     */
    static final String STACK_NAME = "name";
    static final String STACK = "stack";

    List<StoryListScreenModel> stackStoryList;

    /**
     * Each field holds the latest bulk response for its section, taken from the cache or a
     * successful call. The builder reads it in the background, and the adapter receives it through
     * setBulkResponse.
     */
    BulkResponse<HomeResponse> bulkHomeResponse;
    BulkResponse<SportsResponse> bulkSportsResponse;
    BulkResponse<EntertainmentResponse> bulkEntertainmentResponse;
    BulkResponse<BusinessResponse> bulkBusinessResponse;

    /**
     * Request models built from the publisher config and passed to each bulk request. The field
     * stays null when onCreate took the restart path, and loadBulkStories treats that null as its
     * signal to do nothing.
     */
    BulkModels bulkModels;

    /**
     * Per-section caches created by init from one DiskCacheProvider. Each stores its section's
     * response under a single fixed key, so a new successful fetch overwrites the previous entry.
     */
    BulkEntertainmentLruCache bulkEntertainmentLruCache;
    BulkBusinessLruCache bulkBusinessLruCache;
    BulkSportsLruCache bulkSportsLruCache;
    BulkHomeStoriesLruCache bulkHomeStoriesLruCache;

    /**
     * A fresh adapter is created after every load and set on the RecyclerView, so each field holds
     * the adapter for the most recent load of that section.
     */
    EntertainmentStackAdapter entertainmentStackAdapter;
    HomeScreenListAdapter homeScreenListAdapter;
    SportsStackAdapter sportsStackAdapter;
    BusinessStackAdapter businessStackAdapter;

    RecyclerItemDecorator itemDecorator = null;

    private String storyGroup;
    private String stackName;

    Resources resources;

    RecyclerView recyclerView;
    TextView emptyText;
    ProgressBar progressBar;
    SwipeRefreshLayout swipeContainer;
    LinearLayout llRetry;
    AppCompatButton retryButton;
    FrameLayout flMain;

    View rootView;

    /**
     * True from a pull-to-refresh until its request responds or fails, or until the offline branch
     * runs, and the list's touch listener consumes every event while it is true. Loads started by
     * the first view creation or by the retry button never set it.
     */
    private boolean mIsRefreshing = false;

    /**
     * The activity window's default display, set in onActivityCreated and handed to the home,
     * entertainment and sports adapters; the business adapter is built without it.
     */
    Display display;

    public BulkStackFragment() {
        // Required empty public constructor
        stackStoryList = new ArrayList<>();
    }

    /**
     * Both values go into the arguments bundle so that onCreate can read them back when the system
     * recreates the fragment through the empty constructor. stackName must be one of the four
     * labels matched in loadBulkStories: any other non-null value loads nothing, and a null value
     * makes the string switch throw NullPointerException.
     */
    public static BulkStackFragment newInstance(String storyGroup, String stackName) {
        BulkStackFragment fragment = new BulkStackFragment();
        Bundle args = new Bundle();
        args.putString(STACK_NAME, stackName);
        args.putString(STACK, storyGroup);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both strings stay null. If the SDK check then passes, the switch on
        // stackName throws as soon as a load starts.
        if (getArguments() != null) {
            storyGroup = getArguments().getString(STACK);
            stackName = getArguments().getString(STACK_NAME);
        }

        resources = getActivity().getResources();

        // The caches and bulkModels are set up only on this branch. They stay null when the SDK
        // status is not CONNECTED or no config is loaded.
        if (Bridenia.status() == Bridenia.CONNECTED && Bridenia.config()!=null) {

            // Built just before init, so bulkModels is non-null only when the caches are being set
            // up as well, which is the pairing the null check in loadBulkStories relies on.
            bulkModels = new BulkModels(Bridenia.publisherConfig());

            init();
        }
        else {

            // FLAG_ACTIVITY_NEW_TASK together with FLAG_ACTIVITY_CLEAR_TASK discards the current
            // task before HomeActivity starts, and finish ends the host activity. This fragment's
            // view may still be created in the meantime, which is why loadBulkStories returns
            // early on a null bulkModels.
            Intent i = new Intent(getActivity(), HomeActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
            getActivity().finish();
        }


    }

    /**
     * All four caches share one DiskCacheProvider built from the current Bridenia config. That is
     * why this runs only after the config check in onCreate.
     */
    private void init() {

        DiskCacheProvider cacheProvider = new DiskCacheProvider(Bridenia.config());

        bulkEntertainmentLruCache = SakshiPostApp.entertainmentLruCache(cacheProvider);

        bulkBusinessLruCache = SakshiPostApp.businessLruCache(cacheProvider);

        bulkSportsLruCache = SakshiPostApp.sportsLruCache(cacheProvider);

        bulkHomeStoriesLruCache = SakshiPostApp.homeStoriesLruCache(cacheProvider);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // The display is read here, and the adapters only receive it when a builder's
        // onPostExecute runs after its background work.
        display = getActivity().getWindowManager().getDefaultDisplay();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_section, container, false);

        // All views come from the fragment_section layout. The load paths toggle flMain and
        // llRetry in opposite directions, hiding one when they show the other.
        emptyText = (TextView) rootView.findViewById(R.id.tv_no_stories);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.section_stories_list);
        progressBar = (ProgressBar) rootView.findViewById(R.id.pb_section_fragment);
        swipeContainer = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeContainer);
        llRetry = (LinearLayout) rootView.findViewById(R.id.ll_no_internet);
        flMain = (FrameLayout) rootView.findViewById(R.id.fl_section_connected);
        retryButton = (AppCompatButton) rootView.findViewById(R.id.retry_button);

        // Restores the content frame and spinner that the offline path hid, then loads with
        // FROM_NEW, so a cached response is used if one exists.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the frame and the spinner are shown again: the offline branch hides the
                // frame, and the request callbacks hide the spinner.
                flMain.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                llRetry.setVisibility(View.GONE);
                loadStoryIfInternetAvailable(Constants.FROM_NEW);
            }
        });

        // Returning true swallows scroll and tap events on the list. mIsRefreshing is set by
        // pull-to-refresh and cleared in each request's onResponse and onFailure, or offline.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                /**
                 * Consumes user touch events while a refresh is in progress
                 */
                if (mIsRefreshing == true) {
                    return true;
                } else {
                    return false;
                }
            }
        });

        // The first load passes FROM_NEW, so a cached bulk response, if present, is shown without a
        // network call.
        loadStoryIfInternetAvailable(Constants.FROM_NEW);

        // screenName is a field inherited from BaseFragment.
        screenName = "STACK_SCREEN";

        // Pull-to-refresh passes FROM_REFRESH so the cache is skipped and the response is fetched
        // again.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The flag is raised before the load starts, so touches stay blocked for the whole
                // refresh; every callback and the offline branch lower it again.
                mIsRefreshing = true;
                loadStoryIfInternetAvailable(Constants.FROM_REFRESH);
                Timber.d("Test %s", "pull to refresh is working");
            }
        });

        return rootView;
    }

    /**
     * Checks connectivity through the application context. When offline it clears the refresh flag
     * so the list accepts touches again, stops the refresh indicator, and swaps the frame for the
     * retry layout, a swap that the retry button reverses.
     */
    private void loadStoryIfInternetAvailable(int key) {
        if (NetworkUtils.isConnected(getActivity().getApplicationContext())) {
            loadBulkStories(key);
        } else {
            mIsRefreshing = false;
            swipeContainer.setRefreshing(false);
            flMain.setVisibility(View.GONE);
            llRetry.setVisibility(View.VISIBLE);
        }
    }

    // FROM_REFRESH forces a network reload instead of using the cached response
    private void loadBulkStories(final int key) {

        // No caches without a ready SDK: onCreate has started HomeActivity anew and this one
        // finishes.
        if (bulkModels == null) {
            return;
        }

        // Each case reads its cache under a fixed key, shows that cached response unless the key
        // is FROM_REFRESH, and otherwise requests the section and caches the body. A stack name
        // outside the four labels matches no case, so nothing is requested and no adapter is set.
        switch (stackName) {
            case "Homepage":
                // The cache is read before the key is checked, so a refresh that fails leaves this
                // field holding the cached response.
                bulkHomeResponse = bulkHomeStoriesLruCache.get("bulkHomeCache");
                // Any key other than FROM_REFRESH behaves like FROM_NEW and prefers the cache.
                if(bulkHomeResponse != null && key!=Constants.FROM_REFRESH) {
                    createHomeStoryList();
                } else {
                    // Retrofit delivers these callbacks on the Android main thread, which is why
                    // they can change views directly.
                    SakshipostApiCall.makeHomeBulkRequest(getActivity().getApplicationContext(), new Callback<BulkResponse<HomeResponse>>() {
                        @Override
                        public void onResponse(Call<BulkResponse<HomeResponse>> call, Response<BulkResponse<HomeResponse>> response) {
                            // The flag is cleared before the result is checked, so touches are
                            // unblocked on both the success and the error branch.
                            mIsRefreshing = false;
                            if (response.isSuccessful()) {
                                bulkHomeResponse = response.body();
                                // The response body is cached before the list is built, so the
                                // next load with FROM_NEW reuses it.
                                bulkHomeStoriesLruCache.put("bulkHomeCache", bulkHomeResponse);
                                /**
                                 * Creates a story list from all the incoming story groups
                                 */
                                emptyText.setVisibility(View.INVISIBLE);
                                createHomeStoryList();

                            } else {
                                // A non-success Homepage response only stops the spinners. Any
                                // list already shown stays in place, and neither the empty text
                                // nor the retry layout appears.
                                progressBar.setVisibility(View.GONE);
                                swipeContainer.setRefreshing(false);
                            }
                        }

                        @Override
                        public void onFailure(Call<BulkResponse<HomeResponse>> call, Throwable t) {
                            // A Homepage request failure is handled the same way as a non-success
                            // response and leaves the frame visible. The other three sections show
                            // the retry layout instead.
                            mIsRefreshing = false;
                            progressBar.setVisibility(View.GONE);
                            swipeContainer.setRefreshing(false);
                        }
                    }, bulkModels);
                }

                break;
            case "Entertainment":

                // Same cache-first rule as Homepage, under the key bulkEntertainmentCache.
                bulkEntertainmentResponse = bulkEntertainmentLruCache.get("bulkEntertainmentCache");
                if(bulkEntertainmentResponse != null && key!=Constants.FROM_REFRESH) {
                    createEntertainmentScreenModel();
                } else {
                    SakshipostApiCall.makeEntertainmentBulkRequest(getActivity().getApplicationContext(), new Callback<BulkResponse<EntertainmentResponse>>() {
                        @Override
                        public void onResponse(Call<BulkResponse<EntertainmentResponse>> call, Response<BulkResponse<EntertainmentResponse>> response) {

                            mIsRefreshing = false;

                            if (response.isSuccessful()) {

                                bulkEntertainmentResponse = response.body();

                                // The body is cached before the rows are built, so a later
                                // FROM_NEW load reuses it without a request.
                                bulkEntertainmentLruCache.put("bulkEntertainmentCache", bulkEntertainmentResponse);

                                createEntertainmentScreenModel();
                            }
                            else {
                                // An unsuccessful HTTP status shows the empty text. Network errors
                                // and errors while processing the response reach onFailure
                                // instead.
                                swipeContainer.setRefreshing(false);
                                progressBar.setVisibility(View.GONE);
                                emptyText.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onFailure(Call<BulkResponse<EntertainmentResponse>> call, Throwable t) {
                            // On failure the frame is replaced by the retry layout, as in the
                            // offline branch, so the retry button is the way back to the list.
                            mIsRefreshing = false;
                            swipeContainer.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                            swipeContainer.setRefreshing(false);
                            flMain.setVisibility(View.GONE);
                            llRetry.setVisibility(View.VISIBLE);
                        }
                    }, bulkModels);
                }

                break;
            case "Sports":

                // Sports follows the Entertainment pattern: cache-first unless the key is
                // FROM_REFRESH, empty text on an error status, and the retry layout on failure.
                bulkSportsResponse = bulkSportsLruCache.get("bulkSportsCache");

                if(bulkSportsResponse !=null && key!=Constants.FROM_REFRESH) {
                    createSportsScreenModel();
                } else {
                    SakshipostApiCall.makeSportsBulkRequest(getActivity().getApplicationContext(), new Callback<BulkResponse<SportsResponse>>() {
                        @Override
                        public void onResponse(Call<BulkResponse<SportsResponse>> call, Response<BulkResponse<SportsResponse>> response) {

                            mIsRefreshing = false;

                            if (response.isSuccessful()) {
                                bulkSportsResponse = response.body();
                                bulkSportsLruCache.put("bulkSportsCache", bulkSportsResponse);

                                createSportsScreenModel();
                            }
                            else {
                                swipeContainer.setRefreshing(false);
                                progressBar.setVisibility(View.GONE);
                                emptyText.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onFailure(Call<BulkResponse<SportsResponse>> call, Throwable t) {
                            mIsRefreshing = false;
                            swipeContainer.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                            swipeContainer.setRefreshing(false);
                            flMain.setVisibility(View.GONE);
                            llRetry.setVisibility(View.VISIBLE);
                        }
                    }, bulkModels);
                }

                break;

            case "Business":
                // Business follows the same pattern under the key bulkBusinessCache.
                bulkBusinessResponse = bulkBusinessLruCache.get("bulkBusinessCache");
                if(bulkBusinessResponse != null && key!=Constants.FROM_REFRESH) {
                    createBusinessScreenModel();
                } else {
                    SakshipostApiCall.makeBusinessBulkRequest(getActivity().getApplicationContext(), new Callback<BulkResponse<BusinessResponse>>() {
                        @Override
                        public void onResponse(Call<BulkResponse<BusinessResponse>> call, Response<BulkResponse<BusinessResponse>> response) {

                            mIsRefreshing = false;

                            if (response.isSuccessful()) {
                                bulkBusinessResponse = response.body();
                                // Cached before building, as in the other sections, so the next
                                // non-refresh load skips the network.
                                bulkBusinessLruCache.put("bulkBusinessCache", bulkBusinessResponse);

                                createBusinessScreenModel();
                            }
                            else {
                                swipeContainer.setRefreshing(false);
                                progressBar.setVisibility(View.GONE);
                                emptyText.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onFailure(Call<BulkResponse<BusinessResponse>> call, Throwable t) {
                            mIsRefreshing = false;
                            swipeContainer.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                            swipeContainer.setRefreshing(false);
                            flMain.setVisibility(View.GONE);
                            llRetry.setVisibility(View.VISIBLE);
                        }
                    }, bulkModels);
                }



        }


    }

    /**
     * Builds the Homepage rows off the main thread. For each index i from 0 to 9 it takes the i-th
     * story of every group in a fixed group order, so rows are added round-robin and each group
     * contributes at most ten stories. After the loop it adds one row for all videos and one for
     * all gallery items, then sorts everything by getOrder.
     */
    private void createHomeStoryList() {

        new AsyncTask<Void, Void, List<StoryListScreenModel>>() {

            @Override
            protected List<StoryListScreenModel> doInBackground(Void... params) {

                List<StoryListScreenModel> homeStackStoryList = new ArrayList<>();

                for (int i = 0; i < 10; i++) {

                    if (bulkHomeResponse.getResults().getMain() != null && bulkHomeResponse.getResults().getMain().getStories() != null && i < bulkHomeResponse.getResults().getMain().getStories().size()) {
                        // The fourth argument is 0 for a group's first story and 1 for later ones,
                        // while collection rows use 2 and up. For example, with 3 Main stories and
                        // 12 Top News stories, Main adds rows at i = 0, 1 and 2 and Top News at i
                        // = 0 through 9, so its last two stories are not shown.
                        StoryListScreenModel model = new StoryListScreenModel(bulkHomeResponse.getResults().getMain().getStories().get(i), null, "Big story", i == 0 ? 0 : 1, 0);
                        homeStackStoryList.add(model);
                    }

                    if (bulkHomeResponse.getResults().getTopNews().getStories() != null && i < bulkHomeResponse.getResults().getTopNews().getStories().size()) {

                        StoryListScreenModel model = new StoryListScreenModel(bulkHomeResponse.getResults().getTopNews().getStories().get(i), null, "Top News", i == 0 ? 0 : 1, 1);
                        homeStackStoryList.add(model);

                    }

                    if (bulkHomeResponse.getResults().getCrime().getStories() != null && i < bulkHomeResponse.getResults().getCrime().getStories().size()) {
                        StoryListScreenModel model = new StoryListScreenModel(bulkHomeResponse.getResults().getCrime().getStories().get(i), null, "crime", i == 0 ? 0 : 1, 2);
                        homeStackStoryList.add(model);
                    }

                    if (bulkHomeResponse.getResults().getPolitics().getStories() != null && i < bulkHomeResponse.getResults().getPolitics().getStories().size()) {

                        StoryListScreenModel model = new StoryListScreenModel(bulkHomeResponse.getResults().getPolitics().getStories().get(i), null, "Politics", i == 0 ? 0 : 1, 3);
                        homeStackStoryList.add(model);

                    }

                    if (bulkHomeResponse.getResults().getEntertainment().getStories() != null && i < bulkHomeResponse.getResults().getEntertainment().getStories().size()) {

                        StoryListScreenModel model = new StoryListScreenModel(bulkHomeResponse.getResults().getEntertainment().getStories().get(i), null, "Entertainment", i == 0 ? 0 : 1, 4);
                        homeStackStoryList.add(model);

                    }

                    if (bulkHomeResponse.getResults().getSports().getStories() != null && i < bulkHomeResponse.getResults().getSports().getStories().size()) {

                        StoryListScreenModel model = new StoryListScreenModel(bulkHomeResponse.getResults().getSports().getStories().get(i), null, "Sports", i == 0 ? 0 : 1, 6);
                        homeStackStoryList.add(model);

                    }

                    if (bulkHomeResponse.getResults().getTechnology().getStories() != null && i < bulkHomeResponse.getResults().getTechnology().getStories().size()) {

                        StoryListScreenModel model = new StoryListScreenModel(bulkHomeResponse.getResults().getTechnology().getStories().get(i), null, "Technology", i == 0 ? 0 : 1, 7);
                        homeStackStoryList.add(model);

                    }

                    if (bulkHomeResponse.getResults().getWorld().getStories() != null && i < bulkHomeResponse.getResults().getWorld().getStories().size()) {

                        StoryListScreenModel model = new StoryListScreenModel(bulkHomeResponse.getResults().getWorld().getStories().get(i), null, "World", i == 0 ? 0 : 1, 8);
                        homeStackStoryList.add(model);

                    }

                    if (bulkHomeResponse.getResults().getEditorsPicks().getStories() != null && i < bulkHomeResponse.getResults().getEditorsPicks().getStories().size()) {

                        StoryListScreenModel model = new StoryListScreenModel(bulkHomeResponse.getResults().getEditorsPicks().getStories().get(i), null, "Editors Pics", i == 0 ? 0 : 1, 9);
                        homeStackStoryList.add(model);

                    }
                    if (bulkHomeResponse.getResults().getGuestColumn().getStories() != null && i < bulkHomeResponse.getResults().getGuestColumn().getStories().size()) {

                        StoryListScreenModel model = new StoryListScreenModel(bulkHomeResponse.getResults().getGuestColumn().getStories().get(i), null, "Guest Column", i == 0 ? 0 : 1, 10);
                        homeStackStoryList.add(model);

                    }
                }

                // Videos and Gallery each become a single row that holds the whole story list.
                // They are added after the loop so they are not repeated for each index, and only
                // when the list is non-empty.
                if (bulkHomeResponse.getResults().getVideos().getStories() != null && !bulkHomeResponse.getResults().getVideos().getStories().isEmpty()) {

                    StoryListScreenModel model = new StoryListScreenModel(null, bulkHomeResponse.getResults().getVideos().getStories(), "Videos", 2, 5);
                    homeStackStoryList.add(model);

                }

                if (bulkHomeResponse.getResults().getGallery().getStories() != null && !bulkHomeResponse.getResults().getGallery().getStories().isEmpty()) {

                    StoryListScreenModel model = new StoryListScreenModel(null, bulkHomeResponse.getResults().getGallery().getStories(), "Gallery", 3, 10);
                    homeStackStoryList.add(model);

                }

                // Collections.sort is stable, so rows that share an order value keep the
                // round-robin sequence in which the loop added them.
                Collections.sort(homeStackStoryList, new Comparator<StoryListScreenModel>() {
                    @Override
                    public int compare(StoryListScreenModel lhs, StoryListScreenModel rhs) {
                        return Integer.valueOf(lhs.getOrder()).compareTo(rhs.getOrder());
                    }
                });

                return homeStackStoryList;
            }

            @Override
            protected void onPostExecute(List<StoryListScreenModel> storyListScreenModels) {
                // Runs on the main thread after the background build. A new adapter replaces the
                // old one, so a refresh redraws the whole list, and the adapter also gets the raw
                // response through setBulkResponse.
                homeScreenListAdapter = new HomeScreenListAdapter(storyListScreenModels, fragmentCallbacks, display);
                homeScreenListAdapter.setBulkResponse(bulkHomeResponse);
                recyclerView.setAdapter(homeScreenListAdapter);
                swipeContainer.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                super.onPostExecute(storyListScreenModels);
            }
        }.execute();

    }

    /**
     * Builds the Entertainment rows without sorting. Every Main story becomes a row, and then
     * Photos, Videos and Movie Reviews are each placed at a fixed position if the list is long
     * enough, or appended if not. For example, with 12 Main stories, Photos goes in at index 5
     * (size 13), Videos at index 10 (size 14), and Movie Reviews is appended at index 14 because
     * 14 is below 15; with 3 Main stories all three are appended.
     */
    private void createEntertainmentScreenModel() {

        new AsyncTask<Void, Void, List<StoryListScreenModel>>() {

            @Override
            protected List<StoryListScreenModel> doInBackground(Void... params) {

                List<StoryListScreenModel> entertainmentStackStoryList = new ArrayList<>();
                // Every main story is added; a response without main stories adds none.
                for (int i = 0; bulkEntertainmentResponse.getResults().getMain() != null && bulkEntertainmentResponse.getResults().getMain().getStories() != null && i < bulkEntertainmentResponse.getResults().getMain().getStories().size(); i++) {
                    if (bulkEntertainmentResponse.getResults().getMain().getStories() != null && i < bulkEntertainmentResponse.getResults().getMain().getStories().size()) {
                        StoryListScreenModel model = new StoryListScreenModel(bulkEntertainmentResponse.getResults().getMain().getStories().get(i), null, "Entertainment", i == 0 ? 0 : 1, 0);
                        entertainmentStackStoryList.add(model);
                    }
                }

                if (bulkEntertainmentResponse.getResults().getPhotos().getStories() != null && !bulkEntertainmentResponse.getResults().getPhotos().getStories().isEmpty()) {

                    // The size check keeps add(5, ...) within bounds, since ArrayList.add at an
                    // index larger than the size throws IndexOutOfBoundsException.
                    if (entertainmentStackStoryList.size() < 5)
                        entertainmentStackStoryList.add(new StoryListScreenModel(null, bulkEntertainmentResponse.getResults().getPhotos().getStories(), "Photos", 3, 1));
                    else
                        entertainmentStackStoryList.add(5, new StoryListScreenModel(null, bulkEntertainmentResponse.getResults().getPhotos().getStories(), "Photos", 3, 1));

                }

                if (bulkEntertainmentResponse.getResults().getVideos().getStories() != null && !bulkEntertainmentResponse.getResults().getVideos().getStories().isEmpty()) {
                    // The threshold of 10 counts the Photos row if one was inserted, so Videos
                    // lands at list index 10 rather than after the tenth story.
                    if (entertainmentStackStoryList.size() < 10)
                        entertainmentStackStoryList.add(new StoryListScreenModel(null, bulkEntertainmentResponse.getResults().getVideos().getStories(), "Videos", 2, 2));
                    else
                        entertainmentStackStoryList.add(10, new StoryListScreenModel(null, bulkEntertainmentResponse.getResults().getVideos().getStories(), "Videos", 2, 2));

                }
                if (bulkEntertainmentResponse.getResults().getMovieReviews().getStories() != null && !bulkEntertainmentResponse.getResults().getMovieReviews().getStories().isEmpty()) {
                    if (entertainmentStackStoryList.size() < 15)
                        entertainmentStackStoryList.add(new StoryListScreenModel(null, bulkEntertainmentResponse.getResults().getMovieReviews().getStories(), "Movie Reviews", 4, 3));
                    else
                        entertainmentStackStoryList.add(15, new StoryListScreenModel(null, bulkEntertainmentResponse.getResults().getMovieReviews().getStories(), "Movie Reviews", 4, 3));

                }

                return entertainmentStackStoryList;

            }

            @Override
            protected void onPostExecute(List<StoryListScreenModel> storyListScreenModels) {

                // The task can finish after the fragment is detached, so the views are only
                // touched while it is still attached and the list view exists.
                if(!isDetached() && recyclerView!=null) {

                    entertainmentStackAdapter = new EntertainmentStackAdapter(getActivity(), storyListScreenModels, fragmentCallbacks, display);
                    entertainmentStackAdapter.setBulkResponse(bulkEntertainmentResponse);
                    swipeContainer.setRefreshing(false);
                    recyclerView.setAdapter(entertainmentStackAdapter);
                    progressBar.setVisibility(View.GONE);
                }
                super.onPostExecute(storyListScreenModels);
            }
        }.execute();

    }

    /**
     * Builds the Business rows. For i from 0 to 19 it takes the i-th story of each of six groups
     * round-robin, at most twenty per group, then adds one Enterprise row holding all of its
     * stories and sorts by getOrder.
     */
    private void createBusinessScreenModel() {
        new AsyncTask<Void, Void, List<StoryListScreenModel>>() {

            @Override
            protected List<StoryListScreenModel> doInBackground(Void... params) {

                List<StoryListScreenModel> businessStackStoryList = new ArrayList<>();

                for (int i = 0; i < 20; i++) {

                    if (bulkBusinessResponse.getResults().getMain().getStories() != null && i < bulkBusinessResponse.getResults().getMain().getStories().size()) {
                        StoryListScreenModel model = new StoryListScreenModel(bulkBusinessResponse.getResults().getMain().getStories().get(i), null, "Business", i == 0 ? 0 : 1, 0);
                        businessStackStoryList.add(model);
                    }

                    if (bulkBusinessResponse.getResults().getProduct().getStories() != null && i < bulkBusinessResponse.getResults().getProduct().getStories().size()) {
                        StoryListScreenModel model = new StoryListScreenModel(bulkBusinessResponse.getResults().getProduct().getStories().get(i), null, "Products", i == 0 ? 0 : 1, 1);
                        businessStackStoryList.add(model);
                    }

                    if (bulkBusinessResponse.getResults().getReality().getStories() != null && i < bulkBusinessResponse.getResults().getReality().getStories().size()) {
                        StoryListScreenModel model = new StoryListScreenModel(bulkBusinessResponse.getResults().getReality().getStories().get(i), null, "Reality", i == 0 ? 0 : 1, 2);
                        businessStackStoryList.add(model);
                    }


                    if (bulkBusinessResponse.getResults().getMarketNews().getStories() != null && i < bulkBusinessResponse.getResults().getMarketNews().getStories().size()) {
                        StoryListScreenModel model = new StoryListScreenModel(bulkBusinessResponse.getResults().getMarketNews().getStories().get(i), null, "Market", i == 0 ? 0 : 1, 4);
                        businessStackStoryList.add(model);
                    }

                    if (bulkBusinessResponse.getResults().getTrend().getStories() != null && i < bulkBusinessResponse.getResults().getTrend().getStories().size()) {
                        StoryListScreenModel model = new StoryListScreenModel(bulkBusinessResponse.getResults().getTrend().getStories().get(i), null, "Trends", i == 0 ? 0 : 1, 5);
                        businessStackStoryList.add(model);
                    }

                    if (bulkBusinessResponse.getResults().getTechGadgets().getStories() != null && i < bulkBusinessResponse.getResults().getTechGadgets().getStories().size()) {
                        StoryListScreenModel model = new StoryListScreenModel(bulkBusinessResponse.getResults().getTechGadgets().getStories().get(i), null, "Tech/Gadgets Stories", i == 0 ? 0 : 1, 6);
                        businessStackStoryList.add(model);
                    }
                }

                // Enterprise is added as a single row after the loop, and only when its list is
                // non-empty.
                if (bulkBusinessResponse.getResults().getEnterprise().getStories() != null && !bulkBusinessResponse.getResults().getEnterprise().getStories().isEmpty()) {
                    businessStackStoryList.add(new StoryListScreenModel(null, bulkBusinessResponse.getResults().getEnterprise().getStories(), "Enterprise", 5, 3));
                }

                // The stable sort keeps rows that share an order value in their round-robin
                // sequence.
                Collections.sort(businessStackStoryList, new Comparator<StoryListScreenModel>() {
                    @Override
                    public int compare(StoryListScreenModel lhs, StoryListScreenModel rhs) {
                        return Integer.valueOf(lhs.getOrder()).compareTo(rhs.getOrder());
                    }
                });

                return businessStackStoryList;

            }

            @Override
            protected void onPostExecute(List<StoryListScreenModel> storyListScreenModels) {
                // The business adapter is built from the rows and callbacks only, with no display
                // argument.
                businessStackAdapter = new BusinessStackAdapter(storyListScreenModels, fragmentCallbacks);
                businessStackAdapter.setBulkResponse(bulkBusinessResponse);
                swipeContainer.setRefreshing(false);
                recyclerView.setAdapter(businessStackAdapter);
                progressBar.setVisibility(View.GONE);
                super.onPostExecute(storyListScreenModels);
            }
        }.execute();

    }

    /**
     * Builds the Sports rows the same way as Business: up to twenty stories per group from four
     * groups, added round-robin. Then one Photos row titled Gallery and one Videos row are added,
     * followed by a stable sort by getOrder.
     */
    private void createSportsScreenModel() {
        new AsyncTask<Void, Void, List<StoryListScreenModel>>() {

            @Override
            protected List<StoryListScreenModel> doInBackground(Void... params) {

                List<StoryListScreenModel> sportsStackStoryList = new ArrayList<>();

                for (int i = 0; i < 20; i++) {

                    if (bulkSportsResponse.getResults().getMain().getStories() != null && i < bulkSportsResponse.getResults().getMain().getStories().size()) {
                        StoryListScreenModel model = new StoryListScreenModel(bulkSportsResponse.getResults().getMain().getStories().get(i), null, "Sports", i == 0 ? 0 : 1, 0);
                        sportsStackStoryList.add(model);
                    }

                    if (bulkSportsResponse.getResults().getPopular().getStories() != null && i < bulkSportsResponse.getResults().getPopular().getStories().size()) {
                        StoryListScreenModel model = new StoryListScreenModel(bulkSportsResponse.getResults().getPopular().getStories().get(i), null, "Popular", i == 0 ? 0 : 1, 1);
                        sportsStackStoryList.add(model);
                    }

                    if (bulkSportsResponse.getResults().getOlympics().getStories() != null && i < bulkSportsResponse.getResults().getOlympics().getStories().size()) {
                        StoryListScreenModel model = new StoryListScreenModel(bulkSportsResponse.getResults().getOlympics().getStories().get(i), null, "Rio Olympics", i == 0 ? 0 : 1, 4);
                        sportsStackStoryList.add(model);
                    }

                    if (bulkSportsResponse.getResults().getOtherSports().getStories() != null && i < bulkSportsResponse.getResults().getOtherSports().getStories().size()) {
                        StoryListScreenModel model = new StoryListScreenModel(bulkSportsResponse.getResults().getOtherSports().getStories().get(i), null, "Other Sports", i == 0 ? 0 : 1, 5);
                        sportsStackStoryList.add(model);
                    }
                }


                if (bulkSportsResponse.getResults().getPhotos().getStories() != null && !bulkSportsResponse.getResults().getPhotos().getStories().isEmpty()) {

                    sportsStackStoryList.add(new StoryListScreenModel(null, bulkSportsResponse.getResults().getPhotos().getStories(), "Gallery", 3, 2));

                }


                if (bulkSportsResponse.getResults().getVideos().getStories() != null && !bulkSportsResponse.getResults().getVideos().getStories().isEmpty()) {

                    // Photos and Videos each become a single row holding the whole list, and only
                    // when that list is non-empty.
                    sportsStackStoryList.add(new StoryListScreenModel(null, bulkSportsResponse.getResults().getVideos().getStories(), "Videos", 2, 3));

                }

                Collections.sort(sportsStackStoryList, new Comparator<StoryListScreenModel>() {
                    @Override
                    public int compare(StoryListScreenModel lhs, StoryListScreenModel rhs) {
                        return Integer.valueOf(lhs.getOrder()).compareTo(rhs.getOrder());
                    }
                });

                return sportsStackStoryList;
            }

            @Override
            protected void onPostExecute(List<StoryListScreenModel> storyListScreenModels) {

                // Same handoff as the other builders: a new adapter receives the rows and the
                // response, replaces the list's adapter, and the spinners stop.
                sportsStackAdapter = new SportsStackAdapter(storyListScreenModels, fragmentCallbacks, display);
                sportsStackAdapter.setBulkResponse(bulkSportsResponse);
                swipeContainer.setRefreshing(false);
                recyclerView.setAdapter(sportsStackAdapter);
                progressBar.setVisibility(View.GONE);
                super.onPostExecute(storyListScreenModels);
            }
        }.execute();

    }

}
