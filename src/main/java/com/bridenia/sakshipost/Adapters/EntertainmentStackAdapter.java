/*
 * Shows the entertainment home as a stack of mixed rows, each described by a StoryListScreenModel
 * whose UI type picks the holder: a header, single story rows, horizontal photo or video
 * galleries, and a movie-review strip. Rows come from the constructor list and from add, which
 * appends and notifies only the inserted range. Clicks on header and story rows open a pager over
 * the full story list of that row's group. That list is taken from the BulkResponse given through
 * setBulkResponse, and the pager starts at the clicked story, found by id.
 */
package com.bridenia.sakshipost.Adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bridenia.core.story.Story;
import com.bridenia.coreui.util.ViewUtils;
import com.bridenia.sakshipost.Fragments.FragmentCallbacks;
import com.bridenia.sakshipost.Fragments.StoryDetailFragment;
import com.bridenia.sakshipost.Fragments.StoryPagerFragment;
import com.bridenia.sakshipost.Holders.EntertainmentMovieReviewStoryHolder;
import com.bridenia.sakshipost.Holders.ListStoryHolder;
import com.bridenia.sakshipost.Holders.StoryListGalleryItemHolder;
import com.bridenia.sakshipost.Holders.StoryListHeader;
import com.bridenia.sakshipost.R;
import com.bridenia.sakshipost.Utils.Utilities;
import com.bridenia.sakshipost.api.models.BulkResponse;
import com.bridenia.sakshipost.api.models.EntertainmentResponse;
import com.bridenia.sakshipost.api.models.StoryListScreenModel;

import java.util.ArrayList;
import java.util.List;

public class EntertainmentStackAdapter extends CustomBaseAdapter implements View.OnClickListener {
    /**
     * Holds the per-group story lists used by clicks. It must be set before any header or story
     * row is clicked, since getClickedList reads it directly.
     */
    BulkResponse<EntertainmentResponse> bulkResponse;
    List<StoryListScreenModel> storyList;
    Activity mActivity;
    /**
     * One instance is reused and set on views of types 1 and 4. setMargins changes that shared
     * object in place.
     */
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    int displayWidth;

    public EntertainmentStackAdapter(Activity activity, List<StoryListScreenModel> storyList, FragmentCallbacks fragmentCallbacks, Display display) {
        this.storyList = storyList;
        this.fragmentCallbacks = fragmentCallbacks;
        this.mActivity = activity;

        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        // Galleries get 90% of the screen width; for example, 1080 px gives 972.
        displayWidth = (int) (outMetrics.widthPixels * 0.9);
    }

    public void setBulkResponse(BulkResponse<EntertainmentResponse> response) {
        bulkResponse = response;
    }

    public void add(List<StoryListScreenModel> storyList) {
        // Notifies from the old size with the count of new rows, so 10 existing rows plus 5 new
        // ones notifies positions 10 to 14. An empty list notifies a range of zero.
        int previousDataSize = this.storyList.size();

        this.storyList.addAll(storyList);
        notifyItemRangeInserted(previousDataSize, storyList.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types come from getItemViewType, which returns the model's UI type.
        if (viewType == 0) {
            View savedView = ViewUtils.inflate(R.layout.layout_story_list_header, parent);
            return new StoryListHeader(savedView);
        } else if (viewType == 1) {
            View savedView = ViewUtils.inflate(R.layout.story_list_remaining_row, parent);
            // Story rows get 10 dp margins on the left, right and bottom.
            params.setMargins(Utilities.dpToPx(parent.getResources(), 10), 0, Utilities.dpToPx(parent.getResources(), 10), Utilities.dpToPx(parent.getResources(), 10));
            savedView.setLayoutParams(params);
            return new ListStoryHolder(savedView);
        } else if (viewType == 3) {
            View savedView = ViewUtils.inflate(R.layout.item_videos_gallery_horizontal_recycler, parent);
            return new StoryListGalleryItemHolder(savedView, viewType);
        } else if (viewType == 2) {
            View savedView = ViewUtils.inflate(R.layout.item_videos_gallery_horizontal_recycler, parent);
            return new StoryListGalleryItemHolder(savedView, viewType);
        } else if (viewType == 4) {
            View savedView = ViewUtils.inflate(R.layout.story_movie_review_entertainment, parent);
            params.setMargins(0, 0, 0, Utilities.dpToPx(parent.getResources(), 10));
            savedView.setLayoutParams(params);

            // The strip starts with an empty list, and onBindViewHolder supplies the reviews from
            // the row's model.
            List<Story> movieReviewList = new ArrayList<>();
            return new EntertainmentMovieReviewStoryHolder(savedView, mActivity, fragmentCallbacks, movieReviewList);
        } else {
            View savedView = ViewUtils.inflate(R.layout.story_list_remaining_row, parent);
            return new ListStoryHolder(savedView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StoryListScreenModel storyListScreenModel = storyList.get(position);
        if (holder instanceof StoryListHeader) {
            StoryListHeader storyListHeader = (StoryListHeader) holder;
            storyListHeader.bind(storyListScreenModel);
            // Only header and story rows are tagged and clickable. The tag holds the adapter
            // position that onClick reads back.
            storyListHeader.rlMainContainer.setOnClickListener(this);
            storyListHeader.rlMainContainer.setTag(R.string.clicked_position, position);
        } else if (holder instanceof ListStoryHolder) {
            ListStoryHolder listStoryHolder = (ListStoryHolder) holder;
            listStoryHolder.bind(storyListScreenModel.getStory());
            listStoryHolder.llMainContainer.setOnClickListener(this);
            listStoryHolder.llMainContainer.setTag(R.string.clicked_position, position);
        } else if (holder instanceof EntertainmentMovieReviewStoryHolder) {
            EntertainmentMovieReviewStoryHolder entertainmentMovieReviewStoryHolder = (EntertainmentMovieReviewStoryHolder) holder;
            entertainmentMovieReviewStoryHolder.setMovieReviewList(storyListScreenModel.getStoryList());
            entertainmentMovieReviewStoryHolder.getMovieReviewList();
        } else if (holder instanceof StoryListGalleryItemHolder) {

            ((StoryListGalleryItemHolder) holder).bind(storyListScreenModel.getStoryList(), displayWidth, fragmentCallbacks);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return storyList.get(position).getUiType();
    }

    @Override
    public int getItemCount() {
        return storyList.size();
    }

    @Override
    public void onClick(View view) {
        // onClick reads the clicked model's group title and its story's id and headline, so header
        // and story row models must carry both.
        int position = (int) view.getTag(R.string.clicked_position);

        fragmentCallbacks.replaceFragment(new StoryPagerFragment(), StoryDetailFragment.class.getSimpleName());
        List<Story> clickedList = getClickedList(storyList.get(position).getGroupTitle());
        StoryPagerFragment.newInstance(clickedList);
        StoryPagerFragment.setPosition(getClickedPosition(clickedList, storyList.get(position).getStory().id()));

        String headline = storyList.get(position).getStory().headline();
        fragmentCallbacks.clickAnalyticsEvent("HOME_SCREEN", "STORY_ITEM_CLICKED", headline, 0L);
    }

    /**
     * Runs a linear search by id and returns 0 when the id is absent, so the pager then opens on
     * the first story. For ids [a, b, c] and id c it returns 2.
     */
    private int getClickedPosition(List<Story> clickedList, String id) {
        int position = 0;
        for (int i = 0; i < clickedList.size(); i++) {
            if (clickedList.get(i).id().equals(id)) {
                position = i;
                break;
            }
        }
        return position;
    }

    private List<Story> getClickedList(String groupTitle) {
        // Maps the row's group title to the matching list in the bulk response. Any unknown title
        // falls back to the main list, as "Entertainment" does. A null title makes the string
        // switch throw NullPointerException.
        switch (groupTitle) {
            case "Entertainment":
                return bulkResponse.getResults().getMain().getStories();
            case "Movie Reviews":
                return bulkResponse.getResults().getMovieReviews().getStories();
            case "Photos":
                return bulkResponse.getResults().getPhotos().getStories();
            case "Videos":
                return bulkResponse.getResults().getVideos().getStories();
            default:
                return bulkResponse.getResults().getMain().getStories();
        }
    }
}
