/*
 * Lays out the entertainment section of a story list: the first story as a header, optionally two
 * half-width grid cells, then full-width rows, with one slot turned into a movie-review strip when
 * reviews exist. onCreateViewHolder uses the view type directly as an index into storyList, and
 * each clickable view is tagged with that index. When the list is long enough, the constructor
 * duplicates the story at index 5 so the review strip can take index 5 without dropping a story.
 * onClick undoes that shift and opens a pager over a de-duplicated copy of the list.
 */
package com.bridenia.sakshipost.Adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.bridenia.core.story.Story;
import com.bridenia.coreui.util.ViewUtils;
import com.bridenia.sakshipost.Fragments.FragmentCallbacks;
import com.bridenia.sakshipost.Fragments.StoryDetailFragment;
import com.bridenia.sakshipost.Fragments.StoryPagerFragment;
import com.bridenia.sakshipost.Holders.EntertainmentGridStoryHolder;
import com.bridenia.sakshipost.Holders.EntertainmentHeaderStoryHolder;
import com.bridenia.sakshipost.Holders.EntertainmentMovieReviewStoryHolder;
import com.bridenia.sakshipost.Holders.EntertainmentRemainingStoryHolder;
import com.bridenia.sakshipost.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Entertainment section adapter class that extends the {@link StoriesListAdapter}.
 */
public class EntertainmentSectionAdapter extends StoriesListAdapter {

    /**
     * When true, items 1 and 2 use the grid cell layout instead of the row layout.
     */
    boolean isSection = false;
    List<Story> storyList;
    Activity mActivity;
    FragmentCallbacks fragmentCallbacks;
    List<Story> movieReviewList;

    public EntertainmentSectionAdapter(Activity context, List<Story> featuredList, List<Story> movieReviewList, FragmentCallbacks fragmentCallbacks, boolean isSection) {
        super(context, featuredList, fragmentCallbacks, "HOME_SCREEN");
        mActivity = context;
        storyList = featuredList;
        this.fragmentCallbacks = fragmentCallbacks;
        this.movieReviewList = movieReviewList;
        this.isSection = isSection;
        // With more than six stories and at least one review, a copy of index 5 is inserted at
        // index 5, so that story also sits at index 6 and the review strip built for index 5
        // covers only the copy. Example: 8 stories become 9 entries, and the story first at index
        // 6 moves to 7. The list passed in is changed in place.
        if (storyList.size() > 6 && movieReviewList.size() > 0) {
            this.storyList.add(5, storyList.get(5));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is used as the list index throughout, so storyList.get(viewType) picks the
        // story this view shows.
        if (viewType == 0) {
            View savedView = ViewUtils.inflate(R.layout.entertainment_list_header_row, parent);
            savedView.setOnClickListener(this);
            savedView.setTag(R.string.clicked_position, viewType);
            return new EntertainmentHeaderStoryHolder(savedView, storyList.get(viewType));
        } else if (isSection && (viewType == 1 || viewType == 2)) {
            View savedView = ViewUtils.inflate(R.layout.story_grid_item_entertainment, parent);
            savedView.setOnClickListener(this);
            savedView.setTag(R.string.clicked_position, viewType);
            return new EntertainmentGridStoryHolder(savedView, storyList.get(viewType));
        } else if (storyList.size() > 6) {
            if (movieReviewList.size() > 0 && viewType == 5) {
                View savedView = ViewUtils.inflate(R.layout.story_movie_review_entertainment, parent);
                return new EntertainmentMovieReviewStoryHolder(savedView, mActivity, fragmentCallbacks, movieReviewList);
            }
            View savedView = ViewUtils.inflate(R.layout.story_row_item_entertainment, parent);
            savedView.setOnClickListener(this);
            savedView.setTag(R.string.clicked_position, viewType);
            return new EntertainmentRemainingStoryHolder(savedView, storyList.get(viewType));
        } else {
            if (movieReviewList != null && !movieReviewList.isEmpty() && viewType == storyList.size() - 1) {
                View savedView = ViewUtils.inflate(R.layout.story_movie_review_entertainment, parent);
                return new EntertainmentMovieReviewStoryHolder(savedView, mActivity, fragmentCallbacks, movieReviewList);
            }
            View savedView = ViewUtils.inflate(R.layout.story_row_item_entertainment, parent);
            savedView.setOnClickListener(this);
            savedView.setTag(R.string.clicked_position, viewType);
            return new EntertainmentRemainingStoryHolder(savedView, storyList.get(viewType));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof EntertainmentHeaderStoryHolder)
            ((EntertainmentHeaderStoryHolder) holder).bind();
        else if (holder instanceof EntertainmentGridStoryHolder)
            ((EntertainmentGridStoryHolder) holder).bind();

        // Positions 1 and 2 take half the span so they sit side by side in a staggered grid, and
        // every other position spans all columns. Params of other layout managers are left
        // untouched.
        Boolean isFull = true;
        if (position == 1 || position == 2) isFull = false;

        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams layoutManager = (StaggeredGridLayoutManager.LayoutParams) params;
            layoutManager.setFullSpan(isFull);

            // Setting the params back requests a new layout with the changed span.
            holder.itemView.setLayoutParams(layoutManager);
        }
    }

    @Override
    public void onClick(View view) {
        int position = (int) view.getTag(R.string.clicked_position);

        // Undoes the constructor's duplicate: indices after 5 are one ahead of the same story in
        // the de-duplicated pager list, so tag 7 becomes 6. Index 5 is the review strip, which
        // gets no click listener here.
        if (movieReviewList.size() > 0 && position > 5)
            position = position - 1;

        fragmentCallbacks.replaceFragment(new StoryPagerFragment(), StoryDetailFragment.class.getSimpleName());

        // The pager gets the de-duplicated list, so position must index into it, and the analytics
        // headline is read from the same list.
        List<Story> pagerList = getFilteredStoryList(storyList);
        StoryPagerFragment.newInstance(pagerList);
        StoryPagerFragment.setPosition(position);

        fragmentCallbacks.clickAnalyticsEvent("ENTERTAINMENT_SCREEN", "STORY_ITEM_CLICKED", pagerList.get(position).headline(), 0L);
    }

    /*
    * Method that filters the duplicate stories from the passed story list and
    * returns a new list with unique stories
    * */
    private List<Story> getFilteredStoryList(List<Story> storyList) {
        // Keeps the first occurrence of each story in its original order, comparing with
        // Story.equals through contains. The cost grows with the square of the list length.
        List<Story> uniqueList = new ArrayList<>();
        for (Story story : storyList) {
            if (!uniqueList.contains(story))
                uniqueList.add(story);
        }
        return uniqueList;
    }
}
