/*
 * Lists movie reviews in a horizontal or vertical layout, using the activity, story list and
 * callbacks inherited from StoriesListAdapter. Each bound row stores its position as a tag. A tap
 * opens the story pager on the whole list at that position and logs an analytics event.
 */
package com.bridenia.sakshipost.Adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridenia.core.story.Story;
import com.bridenia.sakshipost.Fragments.FragmentCallbacks;
import com.bridenia.sakshipost.Fragments.StoryPagerFragment;
import com.bridenia.sakshipost.Holders.MovieReviewHolder;
import com.bridenia.sakshipost.R;

import java.util.List;

public class MovieReviewAdapter extends StoriesListAdapter implements View.OnClickListener {
    boolean horizontal;
    /**
     * Screen name handed to every MovieReviewHolder this adapter creates.
     */
    String mFrom;

    public MovieReviewAdapter(Activity activity, List<Story> storyList, FragmentCallbacks fragmentCallbacks, String mFrom, boolean horizontal) {
        super(activity, storyList, fragmentCallbacks, "HOME_SCREEN");
        this.mFrom = mFrom;
        this.horizontal = horizontal;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // The horizontal flag, fixed at construction, picks one row layout for every row; no view
        // types are used.
        if (horizontal) {
            v = LayoutInflater.from(mActivity).inflate(R.layout.movie_review_row_horizontal, null);
        } else {
            v = LayoutInflater.from(mActivity).inflate(R.layout.movie_review_row_vertical, null);
        }
        return new MovieReviewHolder(v, mActivity, mFrom);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Story story = storyList.get(position);
        MovieReviewHolder movieReviewHolder = (MovieReviewHolder) holder;
        movieReviewHolder.initilaze(story);
        movieReviewHolder.llMainContainer.setOnClickListener(this);
        // The position tag lets the shared onClick listener find the tapped story.
        movieReviewHolder.llMainContainer.setTag(R.string.clicked_position, position);

    }

    @Override
    public int getItemCount() {
        return storyList.size();
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag(R.string.clicked_position);
        // Rows map one-to-one onto storyList, so the tapped position is used directly as the
        // pager's start position.
        fragmentCallbacks.replaceFragment(new StoryPagerFragment(), StoryPagerFragment.class.getSimpleName());
        StoryPagerFragment.newInstance(storyList);
        StoryPagerFragment.setPosition(position);
        // The event category is always MOVIE_REVIEW_SCREEN, whatever mFrom holds.
        fragmentCallbacks.clickAnalyticsEvent("MOVIE_REVIEW_SCREEN", "MOVIE_REVIEW_CLICKED", storyList.get(position).headline(), 0);

    }
}
