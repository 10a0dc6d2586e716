/*
 * Shows a pull-to-refresh list of one author's stories, fetched from the Bridenia story search by
 * author id. The author comes in through create, is stored as JSON in the arguments and is read
 * back in onCreate. onCreateView binds the views and wires the refresh gesture, and
 * onActivityCreated starts the first load and sets up the list layout. Each load checks
 * connectivity first. When offline it shows a snackbar that stays until the user taps retry; when
 * online the search callback builds a new adapter with a blank Story in front of the results, then
 * stops both loading indicators.
 */
package com.bridenia.sakshipost.Fragments;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bridenia.commons.NetworkUtils;
import com.bridenia.core.Bridenia;
import com.bridenia.core.author.Author;
import com.bridenia.core.data.Callback;
import com.bridenia.core.story.Story;
import com.bridenia.core.story.StorySearchResult;
import com.bridenia.sakshipost.Adapters.AuthorStoriesListAdapter;
import com.bridenia.sakshipost.R;
import com.bridenia.sakshipost.Utils.Constants;
import com.bridenia.sakshipost.Utils.RecyclerItemDecorator;
import com.bridenia.sakshipost.Utils.Utilities;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class AuthorDetailFragment extends BaseFragment {
  FrameLayout llMainContainer;
  private Author authorDetail;
  /**
   * Arguments key under which create writes the author JSON and onCreate reads it back.
   */
  static final String AUTHOR = "author";
  ProgressBar progressBar;
  RecyclerView rvRecyclerView;
  LinearLayoutManager linearLayoutManager;
  AuthorStoriesListAdapter storiesListAdapter;
  SwipeRefreshLayout swipeContainer;

  /**
   * Use this factory to build the fragment. The author is kept in a field and, as JSON, in the
   * arguments Bundle, from which a fragment the system recreates reads it back; loadAuthorStories
   * reads its id.
   */
  public static AuthorDetailFragment create(Author authorDetail) {
    AuthorDetailFragment authorDetailFragment = new AuthorDetailFragment();
    authorDetailFragment.authorDetail = authorDetail;
    Bundle args = new Bundle();
    args.putString(AUTHOR, new Gson().toJson(authorDetail));
    authorDetailFragment.setArguments(args);
    return authorDetailFragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The author always comes from the arguments, so a fragment rebuilt through the no-arg
    // constructor still has it; this replaces the object create stored with a deserialized copy. A
    // fragment not built by create has no arguments, so getArguments returns null here.
    authorDetail = new Gson().fromJson(getArguments().getString(AUTHOR), Author.class);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_tag_list, container, false);
    rvRecyclerView = (RecyclerView) view.findViewById(R.id.fragment_tag_list_rv_recyclerview);
    llMainContainer = (FrameLayout) view.findViewById(R.id.fragment_list_ll_main_container);
    progressBar = (ProgressBar) view.findViewById(R.id.pb_tag_fragment);
    // BaseFragment.onActivityCreated reads screenName to name the analytics screen, and
    // onCreateView runs before it, so setting the name here is early enough.
    screenName = "AUTHOR_SCREEN";
    swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);
    swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // A pull-to-refresh runs the same connectivity check and full reload as the first load.
        loadStoryIfInternetAvailable();
        Timber.d("Test %s", "pull to refresh is working");
      }
    });
    return view;
  }

  private void loadStoryIfInternetAvailable() {
    if (NetworkUtils.isConnected(getActivity().getApplicationContext())) {
      loadAuthorStories();
    } else {
      // No request will finish the spinner in this branch, so it is stopped here.
      swipeContainer.setRefreshing(false);
      final Snackbar snackbar = Snackbar.make(
          llMainContainer,
          getResources().getString(R.string.no_internet),
          Snackbar.LENGTH_INDEFINITE);

      snackbar.setAction(getResources().getString(R.string.retry), new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The retry dismisses this snackbar before checking again; if still offline, a new
          // snackbar takes its place.
          snackbar.dismiss();
          loadStoryIfInternetAvailable();
        }
      });
      snackbar.show();
    }
  }

  private void loadAuthorStories() {
    // The search is limited to Constants.DEFAULT_STORY_LIMIT results, and each load replaces the
    // whole list rather than appending to it.
    Bridenia.story().getAuthorStoriesBySearch().authorId(authorDetail.id()).limit(Constants.DEFAULT_STORY_LIMIT).execute(
        new Callback<StorySearchResult.Results>() {
          @Override
          public void onSuccess(StorySearchResult.Results result) {
            // The callback can arrive after the fragment has been removed or before its view
            // exists, so UI work is skipped then.
            if (isAdded() && rvRecyclerView != null) {
              // The results are copied into a new list so the header slot can be inserted without
              // changing the result's own list. For example, 20 stories become 21 items: the blank
              // Story at index 0 and the stories at 1 to 20.
              List<Story> storyList = new ArrayList<Story>(result.result().stories());
              // Placeholder item at the top for the author header
              storyList.add(0, new Story());
              storiesListAdapter =
                  new AuthorStoriesListAdapter(getActivity(), storyList, fragmentCallbacks, authorDetail);
              // A new adapter is set on every successful load, so a refresh discards the previous
              // list completely.
              rvRecyclerView.setAdapter(storiesListAdapter);
              swipeContainer.setRefreshing(false);
              progressBar.setVisibility(View.GONE);
            }
          }

          @Override
          public void onFailure(Throwable ex) {
            // On failure any list already shown stays in place; only the indicators stop and a
            // toast reports the error.
            if (isAdded() && rvRecyclerView != null) {
              swipeContainer.setRefreshing(false);
              progressBar.setVisibility(View.GONE);
              Toast.makeText(getActivity().getApplicationContext(), R.string.fetch_failed, Toast.LENGTH_SHORT).show();
            }
          }
        });
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // This is the first load. The progress bar stays visible until this load's callback hides it.
    loadStoryIfInternetAvailable();
    linearLayoutManager = new LinearLayoutManager(getActivity());
    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

    Resources resources = getActivity().getResources();
    // The same 10 dp value, converted to pixels by Utilities.dpToPx, is passed for each of the
    // four spacing arguments.
    rvRecyclerView.addItemDecoration(new RecyclerItemDecorator(true, Utilities.dpToPx(resources, 10),
        Utilities.dpToPx(resources, 10), Utilities.dpToPx(resources, 10), Utilities.dpToPx(resources, 10)));
    rvRecyclerView.setLayoutManager(linearLayoutManager);
  }
}
