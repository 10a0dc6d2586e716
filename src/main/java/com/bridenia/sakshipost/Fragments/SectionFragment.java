/*
 * Shows one news section as a list of story cards, fetched through the Bridenia story API and
 * paged in as the user scrolls. newInstance packs the section into the arguments, onCreate
 * restores it, and onCreateView binds the views, sets item spacing and starts the first load.
 * loadStory requests the first page, picks an adapter by section name, and switches between the
 * list, an empty message and a retry layout; later pages go through the shared callBack and are
 * appended. For Entertainment the movie reviews are fetched first so its adapter can be built with
 * them.
 */
package com.bridenia.sakshipost.Fragments;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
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
import com.bridenia.core.section.Section;
import com.bridenia.core.story.Story;
import com.bridenia.sakshipost.Adapters.BusinessSectionAdapter;
import com.bridenia.sakshipost.Adapters.EntertainmentSectionAdapter;
import com.bridenia.sakshipost.Adapters.MovieReviewAdapter;
import com.bridenia.sakshipost.Adapters.StoriesListAdapter;
import com.bridenia.sakshipost.Adapters.VideoSectionAdapter;
import com.bridenia.sakshipost.R;
import com.bridenia.sakshipost.Utils.Constants;
import com.bridenia.sakshipost.Utils.RecyclerItemDecorator;
import com.bridenia.sakshipost.Utils.Utilities;
import com.bridenia.sakshipost.Widgets.EndlessRecyclerOnScrollListener;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class SectionFragment extends BaseFragment {
    protected static final String ARG_REVIEW_POSITION = "review_position";

    public static final String TAG = SectionFragment.class.getSimpleName();

    /**
     * Stays the same list instance throughout; getMovieReviewList refills it in place, and
     * loadStory hands it to the Entertainment adapter.
     */
    private List<Story> movieReviewList = new ArrayList<>();
    /**
     * Receives every page after the first and appends it to the current adapter; it is built in
     * onCreate, so it exists before any scroll listener can call it.
     */
    protected Callback<List<Story>> callBack;
    /**
     * Replaced on each non-empty first-page load in loadStory, with its type chosen by section
     * name.
     */
    StoriesListAdapter adapter;

    RecyclerView recyclerView;
    View rootView;
    protected static final String SECTION = "section";
    protected Section mSection;
    String sectionId;
    protected static final String ARG_SECTION_ID = "section_id";
    protected static final String ARG_SECTION_NAME = "name";
    String sectionName;
    SwipeRefreshLayout swipeContainer;
    LinearLayout llRetry;
    AppCompatButton retryButton;
    FrameLayout flMain;
    TextView emptyText;
    ProgressBar progressBar;
    /**
     * Passed unchanged to the video and business adapters; it is not kept in the arguments, so
     * only newInstance sets it.
     */
    boolean from;

    public SectionFragment() {
    }

    /**
     * The section, its id and the display name go into the arguments so onCreate can restore them
     * after the fragment is re-created; the direct field writes only serve the instance before
     * onCreate runs.
     */
    public static SectionFragment newInstance(Section section, String sectionName, boolean from) {
        SectionFragment fragment = new SectionFragment();
        Bundle args = new Bundle();
        args.putParcelable(SECTION, section);
        args.putString(ARG_SECTION_ID, section.id());
        args.putString(ARG_SECTION_NAME, sectionName);
        fragment.sectionName = sectionName;
        fragment.sectionId = section.id();
        fragment.from = from;
        fragment.setArguments(args);
        return fragment;
    }

    public String getSectionName() {
        return sectionName;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // mSection is set only here, so onCreateView and loadStory depend on these arguments
            // being present.
            mSection = getArguments().getParcelable(SECTION);
            sectionName = getArguments().getString(ARG_SECTION_NAME);
            sectionId = getArguments().getString(ARG_SECTION_ID);
        }
        callBack = new Callback<List<Story>>() {
            @Override
            public void onSuccess(List<Story> stories) {
                // Appends only while attached and after the view exists; failures are ignored, so
                // a failed page simply adds nothing.
                if (!isDetached()) {
                    if (recyclerView != null)
                        adapter.add(stories);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        };

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_section, container, false);
        emptyText = (TextView) rootView.findViewById(R.id.tv_no_stories);
        progressBar = (ProgressBar) rootView.findViewById(R.id.pb_section_fragment);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.section_stories_list);
        // setItemDecorator reads mSection, so it relies on onCreate having run first.
        setItemDecorator(recyclerView);
        screenName = "SECTION_LIST_SCREEN";
        swipeContainer = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeContainer);
        // Pull-to-refresh reruns the whole load, and loadStory's result handlers reset the
        // spinner.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadStoryIfInternetAvailable();
                Timber.d("Test %s", "pull to refresh is working");
            }
        });
        llRetry = (LinearLayout) rootView.findViewById(R.id.ll_no_internet);
        flMain = (FrameLayout) rootView.findViewById(R.id.fl_section_connected);
        retryButton = (AppCompatButton) rootView.findViewById(R.id.retry_button);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Brings back the content frame and progress bar that the offline or failure path
                // hid; if still offline, loadStoryIfInternetAvailable hides the frame again.
                flMain.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                llRetry.setVisibility(View.GONE);
                loadStoryIfInternetAvailable();
            }
        });
        // Started last so every view the result callbacks touch is already bound.
        loadStoryIfInternetAvailable();
        return rootView;

    }

    /**
     * Spacing by section name: "Videos" (exact case) gets 0 dp for the first and third values and
     * 10 dp for the second and fourth; Entertainment and Movie Reviews, matched ignoring case, get
     * none; any other name gets 10 dp for all four; an empty name adds nothing.
     */
    private void setItemDecorator(RecyclerView recycler) {
        Resources resources = getResources();
        if (!TextUtils.isEmpty(mSection.name())) {
            if (mSection.name().equals("Videos")) {
                recycler.addItemDecoration(new RecyclerItemDecorator(true, Utilities.dpToPx(resources, 0), Utilities.dpToPx(resources, 10), Utilities.dpToPx(resources, 0), Utilities.dpToPx(resources, 10)));
            } else if (mSection.name().equalsIgnoreCase("Entertainment") || mSection.name().equalsIgnoreCase("Movie Reviews")) {
                // No item decoration for these sections
            } else {
                recycler.addItemDecoration(new RecyclerItemDecorator(true, Utilities.dpToPx(resources, 10), Utilities.dpToPx(resources, 10), Utilities.dpToPx(resources, 10), Utilities.dpToPx(resources, 10)));
            }
        }
    }


    /**
     * Offline, the content frame is swapped for the retry layout and nothing is requested. The
     * Entertainment check here uses the display name with exact case, while loadStory chooses the
     * adapter from the section's own name.
     */
    protected void loadStoryIfInternetAvailable() {
        if (NetworkUtils.isConnected(getActivity().getApplicationContext())) {
            // The Entertainment adapter is built with the movie reviews, so its first page is
            // requested once the review request has answered.
            if (sectionName.equals("Entertainment")) {
                getMovieReviewList();
                return;
            }
            // The first page is requested 1000 ms later on a Handler for the calling thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadStory();
                }
            }, 1000);
        } else {
            flMain.setVisibility(View.GONE);
            llRetry.setVisibility(View.VISIBLE);
        }
    }

    protected void loadStory() {
        // The request id is looked up from the section's name in the publisher's configured
        // sections rather than taken from sectionId.
        String sectionID = Utilities.getSectionId(mSection.name(), Bridenia.publisherConfig().sections());
        Bridenia.story().getStories().sectionId(sectionID)
                .limit(Constants.DEFAULT_STORY_LIMIT).execute(new Callback<List<Story>>() {
            @Override
            public void onSuccess(List<Story> stories) {
                // Both guards skip the update once the fragment is detached or while no view
                // exists.
                if (!isDetached()) {
                    if (recyclerView != null) {
                        if (!stories.isEmpty()) {
                            emptyText.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(mSection.name())) {
                                if (mSection.name().equals("Videos")) {
                                    adapter = new VideoSectionAdapter(getActivity(), stories, fragmentCallbacks, from);
                                } else if (mSection.name().equalsIgnoreCase("Entertainment")) {
                                    // With six stories or fewer, the last story is inserted again
                                    // just before itself: [a,b,c,d] becomes [a,b,c,d,d] and a
                                    // single [a] becomes [a,a]; more than six pass through
                                    // unchanged.
                                    if (stories.size() > 6) {
                                        adapter = new EntertainmentSectionAdapter(getActivity(), stories, movieReviewList, fragmentCallbacks, true);
                                    } else {
                                        stories.add(stories.size() - 1, stories.get(stories.size() - 1));
                                        adapter = new EntertainmentSectionAdapter(getActivity(), stories, movieReviewList, fragmentCallbacks, true);
                                    }
                                    // Only Entertainment gets a two-column staggered grid and the
                                    // default animator here; the other sections set no layout
                                    // manager in this method.
                                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                                    recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                                } else if (mSection.name().equalsIgnoreCase("Movie Reviews")) {
                                    adapter = new MovieReviewAdapter(getActivity(), stories, fragmentCallbacks, "fragment", false);
                                } else {
                                    adapter = new BusinessSectionAdapter(getActivity(), stories, fragmentCallbacks, from);
                                }
                                swipeContainer.setRefreshing(false);
                                progressBar.setVisibility(View.GONE);
                                recyclerView.setAdapter(adapter);
                                // The section visit is reported only once an adapter is attached,
                                // so an empty list or a failure reports nothing.
                                Bridenia.brideniaAnalyticsService().notifySectionVisitPageView(mSection);
                            }
                        } else {
                            // Empty first page: stop both spinners and show the empty-state text;
                            // any adapter from an earlier load stays attached.
                            swipeContainer.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                            emptyText.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // Failure hides the whole content frame and shows the retry layout, whose button
                // restores the frame.
                if (!isDetached()) {
                    if (recyclerView != null) {
                        swipeContainer.setRefreshing(false);
                        progressBar.setVisibility(View.GONE);
                        flMain.setVisibility(View.GONE);
                        llRetry.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // The page number maps to an offset of 20 per page, so page 2 asks for stories 40 to 59.
        // Results go through callBack and are appended. A reload starts the paging anew.
        recyclerView.clearOnScrollListeners();
        // Later pages reuse the resolved sectionID captured above and deliver their results to
        // callBack.
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {

            @Override
            public void onLoadMore(int page) {
                Bridenia.story().getStories().sectionId(sectionID).offset(page * Constants.DEFAULT_STORY_LIMIT).limit(Constants.DEFAULT_STORY_LIMIT).execute(callBack);
            }


        });
    }

    /**
     * Adds a listener that pages the "Movie Reviews" section by name and appends the results;
     * unlike loadStory it does not clear earlier listeners and only checks that the view exists.
     */
    private void loadMore() {
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {

            @Override
            public void onLoadMore(int page) {

                Bridenia.story().getStories().section("Movie Reviews").offset(page * Constants.DEFAULT_STORY_LIMIT).limit(Constants.DEFAULT_STORY_LIMIT).execute(new Callback<List<Story>>() {
                    @Override
                    public void onSuccess(List<Story> stories) {
                        if (recyclerView != null) {
                            adapter.add(stories);
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                    }
                });
            }

        });
    }

    @Override
    public String getQualifiedName() {
        // Joins the class name and the section id restored in onCreate, e.g. id "42" gives
        // "SectionFragment_42".
        return TAG + "_" + sectionId;
    }

    /**
     * Fetches the Movie Reviews section with no limit or offset. On success the shared list is
     * cleared and refilled, keeping the same instance, and then the first page is loaded; if
     * detached or without a view, loadStory is not called.
     */
    private void getMovieReviewList() {
        Bridenia.story().getStories().section("Movie Reviews").execute(new Callback<List<Story>>() {
            @Override
            public void onSuccess(List<Story> stories) {
                if (!isDetached()) {
                    if (recyclerView != null) {
                        movieReviewList.clear();
                        movieReviewList.addAll(stories);
                        loadStory();
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // Failure still loads the section, with movieReviewList holding whatever an
                // earlier success left, which is empty on the first load.
                loadStory();
            }
        });
    }
}
