/*
 * Loading runs as a chain: onActivityCreated checks the network, the slug fetch builds a fresh
 * presenter and adapter, then the author fetch runs, and only when it ends do related stories
 * load, from their cache, the network or cached home top news. Poll data comes through two
 * receivers that live from onCreate to onDestroy. One hands global vote stats to the adapter. The
 * other records a polltype id with its adapter position in pollPositions and opens an Ably
 * channel. Each Ably message is then routed through that same map, so a poll can only be placed
 * once its id has been recorded.
 */
package com.bridenia.sakshipost.Fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.bridenia.commons.NetworkUtils;
import com.bridenia.core.Bridenia;
import com.bridenia.core.author.Author;
import com.bridenia.core.cache.DiskCacheProvider;
import com.bridenia.core.data.Callback;
import com.bridenia.core.story.RelatedStories;
import com.bridenia.core.story.SlugStory;
import com.bridenia.core.story.Story;
import com.bridenia.coreui.polltype.models.Poll;
import com.bridenia.coreui.polltype.models.VoteResult;
import com.bridenia.coreui.story.StoryPresenter;
import com.bridenia.sakshipost.Activities.HomeActivity;
import com.bridenia.sakshipost.Adapters.StoryDetailAdapter;
import com.bridenia.sakshipost.Model.StoriesList;
import com.bridenia.sakshipost.Model.StoryDetailsModel;
import com.bridenia.sakshipost.R;
import com.bridenia.sakshipost.SakshiPostApp;
import com.bridenia.sakshipost.Utils.Constants;
import com.bridenia.sakshipost.Utils.RecyclerItemDecorator;
import com.bridenia.sakshipost.Utils.StoryElementVisibilityAnalyticsNotifier;
import com.bridenia.sakshipost.api.BulkHomeStoriesLruCache;
import com.bridenia.sakshipost.api.RelatedStoriesLruCache;
import com.bridenia.sakshipost.api.models.BulkResponse;
import com.bridenia.sakshipost.api.models.HomeResponse;
import com.bridenia.sakshipost.polltype.AblyConnection;
import com.bridenia.sakshipost.polltype.listners.ConnectionCallback;

import io.ably.lib.realtime.Channel;
import io.ably.lib.types.AblyException;
import io.ably.lib.types.Message;
import io.ably.lib.util.Serialisation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import timber.log.Timber;

/**
 * Shows one story in a RecyclerView. It loads the story by slug through the Bridenia SDK, then
 * adds related stories and live poll results, which arrive as local broadcasts and Ably messages.
 */
public class StoryDetailFragment extends BaseFragment {

    private static final String ARG_STORY = "ARG_STORY_ITEM"; //Variable ARG_STORY used as key for adding story to bundle.
    /**
     * Holds the whole model, which the adapter receives so it can show the neighbouring headlines;
     * the current story is also stored on its own under ARG_STORY.
     */
    private static final String ARG_STORY_DETAILS_MODEL = "ARG_STORY_DETAILS_MODEL";
    public static final String TAG = "StoryDetailFragment";  //TAG is class name without package name
    /**
     * Cleared and refilled with the single fetched author on each success before being passed to
     * the adapter.
     */
    List<Author> authors = new ArrayList<>();
    /**
     * The list this fragment owns and reuses: it is cleared and refilled in place, shown, and put
     * in the related stories cache.
     */
    StoriesList relatedStoriesList = new StoriesList();
    /**
     * Only holds what the related stories cache returned, so it is null after a cache miss.
     */
    StoriesList relatedStoryList = new StoriesList();
    /**
     * Maps a polltype id to the adapter position of its poll; the map receiver fills it and
     * messageListener reads it for each Ably result.
     */
    HashMap<String, Integer> pollPositions = new HashMap<>();

    RecyclerView rvRecyclerView;

    /**
     * Both caches are set in onCreate only when the SDK is connected.
     */
    BulkHomeStoriesLruCache bulkHomeStoriesLruCache;
    /**
     * Keeps the last bulk home response read by getRelatedStoriesFromCache; it is read again on
     * every call.
     */
    BulkResponse<HomeResponse> bulkHomeResponse;
    RelatedStoriesLruCache relatedStoriesLruCache;

    /**
     * Rebuilt from the fetched story on every successful load and handed to the new adapter.
     */
    StoryPresenter mStoryPresenter;
    ProgressBar progressBar;
    SwipeRefreshLayout swipeContainer;

    LinearLayoutManager layoutManager;
    /**
     * Null until the first slug load succeeds, and replaced by a new instance on every later load,
     * including pull to refresh.
     */
    StoryDetailAdapter storyDetailAdapter;
    /**
     * Comes from the arguments; its slug drives the fetch, and its id filters the poll map
     * broadcasts.
     */
    Story story;
    StoryDetailsModel storyDetailsModel;
    /**
     * Bound to the current view and adapter in displaySlugStory and destroyed in onDestroyView.
     */
    StoryElementVisibilityAnalyticsNotifier mStoryElementVisibilityAnalyticsNotifier;

    LinearLayout llRetry;
    /**
     * flMainContainer and flMain are looked up by the same id, so both refer to the same
     * container.
     */
    FrameLayout flMainContainer;
    FrameLayout flMain;
    AppCompatButton retryButton;

    public StoryDetailFragment() {

    }

    /**
     * This BroadCast receives the global poll stats message
     */
    private BroadcastReceiver mPolltypeGlobalStatsReciever = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The stats JSON arrives in the extra ablyMessage.
            String ablyMessage = intent.getStringExtra("ablyMessage");

            Timber.d("broadcast message success %s", ablyMessage);

            // Ably's Serialisation gson is used to deserialise the stats
            VoteResult result = Serialisation.gson.fromJson(ablyMessage, VoteResult.class);
            // If the extra is missing Gson returns null, and stats that arrive before the adapter
            // exists are dropped rather than kept for later.
            if (result != null && storyDetailAdapter != null) {
                storyDetailAdapter.setAblyGlobalStats(result);
            }
        }
    };


    /**
     * This BroadCast receiver retrieves the polltype id and its adapter position.
     */
    private BroadcastReceiver mPolltypeAblyMapReciever = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Every story page in the pager hears it; only the page of the poll's story connects.
            if (story == null || !story.id().equals(intent.getStringExtra("ABLY_STORY_ID"))) {
                return;
            }
            // A missing position extra reads as 0. Sending the same id again overwrites its
            // position, so the map holds one entry per poll id.
            String ablyId = intent.getExtras().getString(Constants.ABLY_POLLTYPE_ID);
            Integer position = intent.getExtras().getInt("ABLY_POSITION");
            pollPositions.put(ablyId, position);

            // polltypeId gets every key of pollPositions in the map's iteration order; only index
            // 0 names the channel, but messageListener can place any id that is in the map.
            ArrayList<String> polltypeId = new ArrayList<>();
            // Getting a set of all the entries in pollPositions
            Set<Map.Entry<String, Integer>> set = pollPositions.entrySet();
            // Get an iterator
            Iterator<Map.Entry<String, Integer>> iterator = set.iterator();
            // Collect the keys
            while (iterator.hasNext()) {
                Map.Entry<String, Integer> me = iterator.next();
                polltypeId.add(me.getKey());
            }
            // The first stored polltype id is used to open the ably results channel.
            try {
                // With the id p1 the channel is polltype-clients:results-p1. The list cannot be
                // empty here, because an entry was just put.
                String channelName = "polltype-clients:results-" + polltypeId.get(0);
                // Called on every matching broadcast; connectionCallback hears the outcome.
                AblyConnection.getInstance().establishConnection(mActivity, channelName, connectionCallback);
            } catch (AblyException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * When the connection succeeds, the message listener is attached to receive poll results from ably
     */
    ConnectionCallback connectionCallback = new ConnectionCallback() {
        @Override
        public void onConnectionCallback(Exception exception) {
            // On a failed connection no listener is attached, so no poll results reach the adapter
            // until another map broadcast tries again.
            if (exception != null) {
                return;
            }
            try {
                // The listener is attached only after a connection succeeds.
                AblyConnection.getInstance().initMessage(messageListener);
            } catch (AblyException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * This messageListener parses the poll from the ably message and passes it to the adapter at the position stored in pollPositions
     */
    Channel.MessageListener messageListener = new Channel.MessageListener() {
        @Override
        public void onMessage(Message message) {
            Timber.d("Ably message %s", message);
            // The message data is turned back into a string and parsed as a Poll; its mId is the
            // key under which the map receiver stored the position.
            Poll poll = Serialisation.gson.fromJson(message.data.toString(), Poll.class);
            Integer position = pollPositions.get(poll.mId);
            // The position comes only from pollPositions, so a poll gets one only if its map
            // broadcast arrived earlier.
            storyDetailAdapter.setAblyPollResult(poll, position, getActivity());
        }
    };

    /**
     *
     * @param storyDetailsModel This model is used to get the current Story and previous and next story headline.
     * @return a new StoryDetailFragment with the model in its arguments
     */
    public static StoryDetailFragment newInstance(StoryDetailsModel storyDetailsModel) {
        // The current story is stored twice: on its own, so onCreate can read it directly, and
        // inside the model that goes to the adapter.
        StoryDetailFragment fragment = new StoryDetailFragment(); //creates a new instance of the StoryDetailFragment class
        Bundle args = new Bundle();
        args.putParcelable(ARG_STORY, storyDetailsModel.getCurrentStory());
        args.putParcelable(ARG_STORY_DETAILS_MODEL, storyDetailsModel);
        fragment.setArguments(args);
        return fragment; // a new instance of fragment will be returned
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            story = getArguments().getParcelable(ARG_STORY);
            storyDetailsModel = getArguments().getParcelable(ARG_STORY_DETAILS_MODEL);

            // Without a ready Bridenia SDK the app is restarted from the home screen
            if (Bridenia.status() == Bridenia.CONNECTED && Bridenia.config() != null) {
                DiskCacheProvider diskCacheProvider = new DiskCacheProvider(Bridenia.config());
                bulkHomeStoriesLruCache = SakshiPostApp.homeStoriesLruCache(diskCacheProvider);
                relatedStoriesLruCache = SakshiPostApp.relatedStoriesLruCache(diskCacheProvider);

                Timber.d("story slug " + story.slug());
            } else {
                // When the SDK is not ready, the home activity starts as a new task that clears
                // the current one, and this activity is finished.
                Intent intent = new Intent(getActivity(), HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                getActivity().finish();
            }
        }

        // These stay registered until onDestroy, so they outlive the view. Stats that arrive
        // before the adapter exists are dropped, while poll positions are still recorded.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mPolltypeGlobalStatsReciever, new IntentFilter("global_stats"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mPolltypeAblyMapReciever, new IntentFilter("POLLTYPE+ABLY_MAP"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_story_detail, container, false);
        progressBar = (ProgressBar) view.findViewById(R.id.pb_detail_fragment);
        flMainContainer = (FrameLayout) view.findViewById(R.id.fragment_story_detail_fl_main_container);
        rvRecyclerView = (RecyclerView) view.findViewById(R.id.fragment_story_detail_rv_recycler_view);
        screenName = "STORY_DETAIL_SCREEN";

        layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvRecyclerView.addItemDecoration(new RecyclerItemDecorator(true, 10, 10, 10, 10));
        rvRecyclerView.setLayoutManager(layoutManager);

        swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);
        // Pull to refresh runs the whole load again; on success that builds a new adapter and
        // fetches the author and related stories again.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadStoryDetailIfInternetPresent();
                Timber.d("Test %s", "pull to refresh is working");

            }
        });
        llRetry = (LinearLayout) view.findViewById(R.id.ll_no_internet);
        flMain = (FrameLayout) view.findViewById(R.id.fragment_story_detail_fl_main_container);
        retryButton =(AppCompatButton) view.findViewById(R.id.retry_button);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the retry layout back for the main container and progress bar; if the
                // device is still offline, the load hides them again.
                flMain.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                llRetry.setVisibility(View.GONE);
                loadStoryDetailIfInternetPresent();
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load starts here, after onCreateView has set up the views that the callbacks
        // use.
        loadStoryDetailIfInternetPresent();
    }



    /**
     * Offline, it stops the refresh spinner and shows the retry layout. Online, it loads only when
     * the SDK reports connected, and otherwise does nothing.
     */
    private void loadStoryDetailIfInternetPresent(){
        if (!NetworkUtils.isConnected(mActivity.getApplicationContext())) {
            swipeContainer.setRefreshing(false);
            flMain.setVisibility(View.GONE);
            llRetry.setVisibility(View.VISIBLE);
        } else if (Bridenia.status() == Bridenia.CONNECTED) {
            loadStoryDetail(); //load story detail is if the Internet is present
        }
    }

    /**
     * The callback parameter named story shadows the story field inside both callbacks.
     */
    private void loadStoryDetail() {
        Bridenia
                .story()
                .getStoryBySlug()
                .slug(story.slug())
                .execute(new Callback<SlugStory>() {
                    @Override
                    public void onSuccess(SlugStory story) {
                        // Results that arrive after the fragment is detached, or when no view was
                        // created, are ignored.
                        if (!isDetached() && rvRecyclerView != null) {
                            displaySlugStory(story);
                            swipeContainer.setRefreshing(false);
                            // Page view and visit analytics are both sent once for every
                            // successful load, refreshes included.
                            Bridenia.brideniaAnalyticsService().notifyStoryVisitPageView(story.story());
                            Bridenia.brideniaAnalyticsService().notifyStoryVisit(story.story());
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        // A failed fetch hides the main container behind the retry layout, where
                        // the retry button starts the load again.
                        if (!isDetached() && rvRecyclerView != null) {
                            progressBar.setVisibility(View.GONE);
                            swipeContainer.setRefreshing(false);
                            flMain.setVisibility(View.GONE);
                            llRetry.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * here related stories are displayed from cache if they are present
     * else they are fetched from server
     * @param story
     */
    private void getRelatedStories(Story story) {
        // The cache key is the story id plus _RELATED_STORY_LIST, so the id 123 gives
        // 123_RELATED_STORY_LIST.
        relatedStoryList = relatedStoriesLruCache.get(story.id() + "_RELATED_STORY_LIST");
        // A cache miss, a null item list and an empty item list are all treated as absent and lead
        // to a fetch.
        if (relatedStoryList == null || relatedStoryList.mItems == null || relatedStoryList.mItems.isEmpty()) {
            // A story without an id skips the request and goes straight to the home top news
            // fallback.
            if (!TextUtils.isEmpty(story.id())) {
                Bridenia
                        .story()
                        .getStoryRelated()
                        .id(story.id())
                        .section(story.sections().get(0).name())
                        .execute(new Callback<RelatedStories>() {
                            @Override
                            public void onSuccess(RelatedStories relatedStories) {
                                // Results after detach or without an adapter are dropped; an empty
                                // result uses the home top news fallback instead.
                                if (!isDetached() && rvRecyclerView != null && storyDetailAdapter != null) {
                                    if (!relatedStories.stories().isEmpty()) {
                                        relatedStoriesList.mItems.clear();
                                        relatedStoriesList.mItems.addAll(relatedStories.stories());
                                        storyDetailAdapter.showRelatedStories(getActivity(), relatedStoriesList);
                                        //here related stories are put in cache for future use
                                        relatedStoriesLruCache.put(story.id() + "_RELATED_STORY_LIST", relatedStoriesList);
                                    } else {
                                        getRelatedStoriesFromCache();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Throwable error) {
                                // Any failure uses the home top news fallback.
                                getRelatedStoriesFromCache();
                            }
                        });
            } else {
                getRelatedStoriesFromCache();
            }

        } else {
            // On a cache hit, relatedStoriesList is refilled from the cached items and shown
            // without a network call.
            relatedStoriesList.mItems.clear();
            //if cache isn't null we display the stories from cache
            relatedStoriesList.mItems.addAll(relatedStoryList.mItems);
            storyDetailAdapter.showRelatedStories(getActivity(), relatedStoryList);
        }
    }

    /**
     * Related stories are requested only after this call ends, on success or failure, so the two
     * requests always run one after the other.
     */
    private void getAuthorDetails(SlugStory slugStory) {
        Bridenia
                .author()
                .authorId(slugStory.story().authorId())
                .execute(new Callback<Author>() {
                    @Override
                    public void onSuccess(Author author) {
                        if (!isDetached() && rvRecyclerView != null && storyDetailAdapter != null) {
                            authors.clear();
                            authors.add(author);
                            storyDetailAdapter.showAuthorDetails(authors);
                        }
                        getRelatedStories(slugStory.story());
                    }

                    @Override
                    public void onFailure(Throwable error) {
                        getRelatedStories(slugStory.story());
                    }
                });
    }

    /**
     * Every call makes a new presenter and adapter, which start without an author or related
     * stories, so getAuthorDetails runs again to fill them.
     */
    private void displaySlugStory(final SlugStory story) {
        if (story != null) {
            mStoryPresenter = StoryPresenter.create(story.story());
            storyDetailAdapter = new StoryDetailAdapter(mActivity, mStoryPresenter, fragmentCallbacks, storyDetailsModel);
            rvRecyclerView.setAdapter(storyDetailAdapter);
            progressBar.setVisibility(View.GONE);
            getAuthorDetails(story);
            // The notifier is created after the adapter is attached, and it is told once that the
            // data changed.
            mStoryElementVisibilityAnalyticsNotifier = new StoryElementVisibilityAnalyticsNotifier(rvRecyclerView, storyDetailAdapter);
            mStoryElementVisibilityAnalyticsNotifier.onDataChanged();
        } else {
            // A null result starts another slug fetch.
            loadStoryDetail();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The notifier exists only after a successful load, hence the null check.
        if (mStoryElementVisibilityAnalyticsNotifier != null) {
            mStoryElementVisibilityAnalyticsNotifier.onDestroy();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receivers registered in onCreate go with the fragment.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mPolltypeGlobalStatsReciever);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mPolltypeAblyMapReciever);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * This is the fallback for related stories. It puts up to 10 home top news stories in
     * relatedStoriesList in place of what it held. With 25 cached stories it takes the first 10,
     * and with 4 it takes all 4. Nothing is shown when the bulk cache is empty.
     */
    public void getRelatedStoriesFromCache() {
        // Reads the bulk home response cached under the key bulkHomeCache.
        bulkHomeResponse = bulkHomeStoriesLruCache.get("bulkHomeCache");
        if (bulkHomeResponse != null && !bulkHomeResponse.getResults().getTopNews().getStories().isEmpty()) {
            relatedStoriesList.mItems.clear();
            relatedStoriesList.mItems.addAll(bulkHomeResponse.getResults().getTopNews().getStories().subList(0, Math.min(10, bulkHomeResponse.getResults().getTopNews().getStories().size())));
            storyDetailAdapter.showRelatedStories(getActivity(), relatedStoriesList);
        }
    }



}
