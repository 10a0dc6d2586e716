/*
 * Shows one stack of stories in a refreshable list, choosing the list adapter and item spacing
 * from the stack name given to newInstance. Each load, whether from view creation, pull-to-refresh
 * or the retry button, passes through loadStoryIfInternetAvailable. When offline it shows the
 * retry panel. Otherwise it fetches the first page of Home stories sorted by the stack argument
 * and builds a fresh adapter. The Entertainment stack first fetches movie reviews so that its
 * adapter receives them. Scrolling then pages in more stories through the shared callBack, which
 * appends to whatever adapter is current.
 */
package com.bridenia.sakshipost.Fragments;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bridenia.commons.NetworkUtils;
import com.bridenia.core.Bridenia;
import com.bridenia.core.data.Callback;
import com.bridenia.core.story.Story;
import com.bridenia.sakshipost.Adapters.BusinessSectionAdapter;
import com.bridenia.sakshipost.Adapters.EntertainmentSectionAdapter;
import com.bridenia.sakshipost.Adapters.StoriesListAdapter;
import com.bridenia.sakshipost.Adapters.TravelSectionAdapter;
import com.bridenia.sakshipost.Adapters.VideoSectionAdapter;
import com.bridenia.sakshipost.R;
import com.bridenia.sakshipost.Utils.Constants;
import com.bridenia.sakshipost.Utils.RecyclerItemDecorator;
import com.bridenia.sakshipost.Utils.Utilities;
import com.bridenia.sakshipost.Widgets.EndlessRecyclerOnScrollListener;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class StackFragment extends BaseFragment {

    TextView emptyText;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    SwipeRefreshLayout swipeContainer;
    LinearLayout llRetry;
    FrameLayout flMain;
    AppCompatButton retryButton;

    /**
     * Holds the movie reviews passed to the Entertainment adapter; it stays empty unless the
     * review request succeeds.
     */
    private List<Story> movieReviewList = new ArrayList<>();
    StoriesListAdapter adapter;

    /**
     * Shared by every later-page request; it appends each returned page to the current adapter
     * instead of rebuilding it.
     */
    private Callback<List<Story>> callBack;
    private String storyGroup;
    private String stackName;
    Resources resources;
    /**
     * Passed only to the Video and Travel adapters; other stacks pass false.
     */
    Boolean from;
    View rootView;
    /**
     * Bundle key for the display name, which drives the adapter choice in loadStory.
     */
    public static final String STACK_NAME = "name";
    /**
     * Bundle key for the value used as the sort type in every story request.
     */
    public static final String STACK = "stack";


    public static StackFragment newInstance(String stack, String name, boolean from) {

        StackFragment fragment = new StackFragment();
        Bundle args = new Bundle();
        args.putString(STACK_NAME, name);
        args.putString(STACK, stack);
        fragment.setArguments(args);
        // Set on the instance rather than in the arguments Bundle, so only the instance created
        // here carries it.
        fragment.from = from;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            storyGroup = getArguments().getString(STACK);
            stackName = getArguments().getString(STACK_NAME);
        }
        resources = getActivity().getResources();
        // Created before any view exists, but onLoadMore only calls it once a view and scroll
        // listener exist.
        callBack = new Callback<List<Story>>() {
            @Override
            public void onSuccess(List<Story> list) {
                // Drops results that arrive after the fragment is detached or before its views are
                // bound.
                if (isDetached() || recyclerView == null){
                    return;
                }
                adapter.add(list);
            }

            @Override
            public void onFailure(Throwable error) {

            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_section, container, false);
        emptyText = (TextView) rootView.findViewById(R.id.tv_no_stories);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.section_stories_list);
        progressBar = (ProgressBar) rootView.findViewById(R.id.pb_section_fragment);
        swipeContainer = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeContainer);
        llRetry = (LinearLayout) rootView.findViewById(R.id.ll_no_internet);
        flMain = (FrameLayout) rootView.findViewById(R.id.fl_section_connected);
        retryButton = (AppCompatButton) rootView.findViewById(R.id.retry_button);
        // Restores the list frame and spinner and hides the retry panel before reloading, since
        // the offline and failure paths hide the frame.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flMain.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                llRetry.setVisibility(View.GONE);
                loadStoryIfInternetAvailable();
            }
        });
        // Starts the first load as soon as the views are bound, so every view field is set before
        // any callback touches it.
        loadStoryIfInternetAvailable();

        screenName = "STACK_SCREEN";

        // A refresh reloads from the first page and replaces the adapter, dropping any pages
        // already appended.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadStoryIfInternetAvailable();
                Timber.d("Test %s","pull to refresh is working");
            }
        });
        return rootView;
    }

    private void loadStoryIfInternetAvailable() {
        if (NetworkUtils.isConnected(getActivity().getApplicationContext())) {
            // This requires the name argument to be set, because stackName is compared directly.
            // The Entertainment adapter is built with the movie reviews, so its stories are
            // loaded once the review request has answered.
            if (stackName.equals("Entertainment")) {
                getMovieReviewList();
                return;
            }
            // loadStory runs after a one-second delay on the thread that created this Handler.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadStory();
                }
            }, 1000);
        } else {
            // When offline, no request is made; the list frame is hidden and only the retry panel
            // shows.
            flMain.setVisibility(View.GONE);
            llRetry.setVisibility(View.VISIBLE);
        }
    }

    private void loadStory() {

        Bridenia.story().getStories().section("Home").sortType(storyGroup).limit(Constants.DEFAULT_STORY_LIMIT).execute(new Callback<List<Story>>() {
            @Override
            public void onSuccess(final List<Story> list) {
                if (isDetached() || recyclerView == null){
                    return;
                }
                // An empty first page shows the empty-text message and keeps the current adapter.
                if (!list.isEmpty()) {
                    emptyText.setVisibility(View.INVISIBLE);
                    swipeContainer.setRefreshing(false);
                    // Each load adds a new decorator, so the previous one is removed first;
                    // otherwise the spacing offsets would add up on every refresh.
                    if (itemDecorator!=null)
                        recyclerView.removeItemDecoration(itemDecorator);
                    // Without arguments no adapter is built, and the spinner stays visible.
                    if (getArguments() != null) {
                        switch(stackName){
                            case "Videos":
                                // Videos and Travel use zero for two of the four offsets and 10 dp
                                // for the other two.
                                itemDecorator = new RecyclerItemDecorator(true, Utilities.dpToPx(resources, 0), Utilities.dpToPx(resources, 10),
                                        Utilities.dpToPx(resources, 0), Utilities.dpToPx(resources, 10));
                                recyclerView.addItemDecoration(itemDecorator);
                                adapter = new VideoSectionAdapter(getActivity(), list, fragmentCallbacks,from);
                                break;
                            case "Travel":
                                itemDecorator = new RecyclerItemDecorator(true, Utilities.dpToPx(resources, 0), Utilities.dpToPx(resources, 10),
                                        Utilities.dpToPx(resources, 0), Utilities.dpToPx(resources, 10));
                                recyclerView.addItemDecoration(itemDecorator);
                                adapter = new TravelSectionAdapter(getActivity(), list, fragmentCallbacks,from);
                                break;
                            case "Entertainment":
                                // With more than six stories the list is used as returned; with
                                // six or fewer the last story is inserted again at the
                                // second-to-last slot, so four stories a, b, c, d become a, b, c,
                                // d, d.
                                if (list.size() > 6) {
                                    adapter = new EntertainmentSectionAdapter(getActivity(), list, movieReviewList, fragmentCallbacks,false);
                                } else {
                                    list.add(list.size() - 1, list.get(list.size() - 1));
                                    adapter = new EntertainmentSectionAdapter(getActivity(), list, movieReviewList, fragmentCallbacks,false);
                                }
                                // The Entertainment stack gets no decorator, only the default item
                                // animator.
                                recyclerView.setItemAnimator(new DefaultItemAnimator());
                                break;
                            default:
                                // Every other stack gets 10 dp on all four sides; Business gets
                                // its own adapter and any other name gets the generic list
                                // adapter.
                                itemDecorator = new RecyclerItemDecorator(true, Utilities.dpToPx(resources, 10), Utilities.dpToPx(resources, 10),
                                        Utilities.dpToPx(resources, 10), Utilities.dpToPx(resources, 10));
                                recyclerView.addItemDecoration(itemDecorator);
                                if (stackName.equals("Business"))
                                    adapter = new BusinessSectionAdapter(getActivity(), list, fragmentCallbacks,false);
                                else
                                    adapter = new StoriesListAdapter(getActivity(), list, fragmentCallbacks, "SECTION_LIST_SCREEN");
                                break;

                        }

                        swipeContainer.setRefreshing(false);
                        // Setting a new adapter discards the old one and any pages it had
                        // appended.
                        recyclerView.setAdapter(adapter);
                        progressBar.setVisibility(View.GONE);
                    }
                } else {
                    swipeContainer.setRefreshing(false);
                    progressBar.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // A failed first page hides the list frame and shows the retry panel, which
                // restarts the whole load.
                if (isDetached() || recyclerView == null){
                    return;
                }
                swipeContainer.setRefreshing(false);
                progressBar.setVisibility(View.GONE);
                swipeContainer.setRefreshing(false);
                flMain.setVisibility(View.GONE);
                llRetry.setVisibility(View.VISIBLE);
            }
        });
        // A reload starts the paging anew.
        recyclerView.clearOnScrollListeners();
        // onLoadMore sends later-page results to callBack, which adds them to the adapter built by
        // the first page.
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore(final int pageNumber) {

                // Later pages use the same page size and sort type as the first load. For
                // example, page 2 asks for stories 40 to 59.
                Bridenia.story().getStories().section("Home").sortType(storyGroup).offset(pageNumber * Constants.DEFAULT_STORY_LIMIT).limit(Constants.DEFAULT_STORY_LIMIT).execute(callBack);

            }
        });
    }

    /**
     * Kept between loads so the next load can remove the decorator added by the previous one.
     */
    RecyclerItemDecorator itemDecorator;

    private void getMovieReviewList() {

        // The review request sets no sort type, offset or limit, unlike the story requests.
        Bridenia.story().getStories().section("Movie Reviews").execute(new Callback<List<Story>>() {
            @Override
            public void onSuccess(List<Story> stories) {
                if (isDetached() || recyclerView == null){
                    return;
                }
                // The review list is replaced by the returned list before loadStory builds the
                // Entertainment adapter from it.
                movieReviewList = stories;
                loadStory();
            }

            @Override
            public void onFailure(Throwable error) {
                // A failed review request still loads the stories, with the review list left as it
                // was.
                loadStory();
            }
        });

    }
}
