/*
 * Shows the sports feed as a RecyclerView of mixed rows, where each StoryListScreenModel's UI type
 * picks a header, a story row or a horizontal gallery. Rows are appended through add, and the bulk
 * sports response given to setBulkResponse holds the full story list of each sports group. A tap
 * on a header or story row reads the stored row position and finds that row's group in the bulk
 * response. It then opens the story pager on that group at the tapped story and logs an event
 * under HOME_SCREEN. setBulkResponse must run before any tap.
 */
package com.bridenia.sakshipost.Adapters;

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
import com.bridenia.sakshipost.Holders.ListStoryHolder;
import com.bridenia.sakshipost.Holders.StoryListGalleryItemHolder;
import com.bridenia.sakshipost.Holders.StoryListHeader;
import com.bridenia.sakshipost.R;
import com.bridenia.sakshipost.Utils.Utilities;
import com.bridenia.sakshipost.api.models.BulkResponse;
import com.bridenia.sakshipost.api.models.SportsResponse;
import com.bridenia.sakshipost.api.models.StoryListScreenModel;

import java.util.List;

public class SportsStackAdapter extends CustomBaseAdapter implements View.OnClickListener {
    List<StoryListScreenModel> storyList;
    /**
     * Full per-group sports story lists; onClick reads them so the pager gets the whole group, not
     * only the feed rows.
     */
    BulkResponse<SportsResponse> bulkResponse;
    /**
     * One LayoutParams object is shared by every type-1 row, and its margins are set again each
     * time such a row is created.
     */
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    /**
     * Width handed to each gallery row: 90% of the screen width in pixels, so a 720 px wide screen
     * gives 648.
     */
    int displayWidth;

    public SportsStackAdapter(List<StoryListScreenModel> storyList, FragmentCallbacks fragmentCallbacks, Display display) {
        // The caller's list is kept, not copied, so rows appended by add also appear in the
        // caller's list.
        this.storyList = storyList;
        this.fragmentCallbacks = fragmentCallbacks;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        displayWidth = (int) (displayMetrics.widthPixels * 0.9);
    }

    public void setBulkResponse(BulkResponse<SportsResponse> bulkResponse) {
        this.bulkResponse = bulkResponse;
    }

    public void add(List<StoryListScreenModel> storyListScreenModels) {
        // The old size is the index of the first new row: 8 rows plus 2 added reports rows 8 and 9
        // as inserted.
        int initialSize = storyList.size();
        storyList.addAll(storyListScreenModels);
        notifyItemRangeInserted(initialSize, storyListScreenModels.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types come from getUiType: 0 is a header, 1 is a story row with 10 dp side and bottom
        // margins, 2 and 3 are gallery rows that keep their type, and any other value gives a
        // plain story row.
        if (viewType == 0) {
            View rowView = ViewUtils.inflate(R.layout.layout_story_list_header, parent);
            return new StoryListHeader(rowView);
        } else if (viewType == 1) {
            View rowView = ViewUtils.inflate(R.layout.story_list_remaining_row, parent);
            params.setMargins(Utilities.dpToPx(parent.getResources(), 10), 0, Utilities.dpToPx(parent.getResources(), 10), Utilities.dpToPx(parent.getResources(), 10));
            rowView.setLayoutParams(params);
            return new ListStoryHolder(rowView);
        } else if (viewType == 2) {
            View rowView = ViewUtils.inflate(R.layout.item_videos_gallery_horizontal_recycler, parent);
            return new StoryListGalleryItemHolder(rowView, viewType);
        } else if (viewType == 3) {
            View rowView = ViewUtils.inflate(R.layout.item_videos_gallery_horizontal_recycler, parent);
            return new StoryListGalleryItemHolder(rowView, viewType);
        } else {
            View rowView = ViewUtils.inflate(R.layout.story_list_remaining_row, parent);
            return new ListStoryHolder(rowView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StoryListScreenModel storyListScreenModel = storyList.get(position);
        if (holder instanceof StoryListHeader) {
            StoryListHeader storyListHeader = (StoryListHeader) holder;
            storyListHeader.bind(storyListScreenModel);
            storyListHeader.rlMainContainer.setOnClickListener(this);
            // The row position is stored under the clicked_position key so the one shared onClick
            // listener knows which row was tapped.
            storyListHeader.rlMainContainer.setTag(R.string.clicked_position, position);
        } else if (holder instanceof ListStoryHolder) {
            ListStoryHolder listStoryHolder = (ListStoryHolder) holder;
            listStoryHolder.bind(storyListScreenModel.getStory());
            listStoryHolder.llMainContainer.setOnClickListener(this);
            listStoryHolder.llMainContainer.setTag(R.string.clicked_position, position);
        } else if (holder instanceof StoryListGalleryItemHolder) {
            StoryListGalleryItemHolder storyListItemHolder = (StoryListGalleryItemHolder) holder;
            // Gallery rows get no click listener here; they receive the model's stories, the
            // gallery width and the callbacks for their own items.
            storyListItemHolder.bind(storyListScreenModel.getStoryList(), displayWidth, fragmentCallbacks);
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
        int listPosition = (int) view.getTag(R.string.clicked_position);
        // The pager's list and start position are passed through static calls on
        // StoryPagerFragment after the fragment swap is requested.
        fragmentCallbacks.replaceFragment(new StoryPagerFragment(), StoryDetailFragment.class.getSimpleName());
        List<Story> clickedList = getClickedList(storyList.get(listPosition).getGroupTitle());
        StoryPagerFragment.newInstance(clickedList);
        // A row's feed index differs from its index within its group, so the story is found again
        // by id.
        int clickedPosition = getClickedPosition(clickedList, storyList.get(listPosition).getStory().id());
        StoryPagerFragment.setPosition(clickedPosition);
        String storyName = storyList.get(listPosition).getStory().headline();
        fragmentCallbacks.clickAnalyticsEvent("HOME_SCREEN", "STORY_ITEM_CLICKED", storyName, 0);

    }

    /**
     * Linear search by id that returns the first match, or 0 when nothing matches or the list is
     * empty; for ids a, b, c and id b it returns 1.
     */
    private int getClickedPosition(List<Story> storyList, String id) {
        int position = 0;
        for (int i = 0; i < storyList.size(); i++) {
            if (storyList.get(i).id().equals(id)) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * Titles are matched exactly and case-sensitively; the "Sports" title and any unmatched title
     * both give the main group, and a null title makes the string switch throw
     * NullPointerException.
     */
    private List<Story> getClickedList(String groupTitleName) {
        switch (groupTitleName) {
            case "Sports":
                return bulkResponse.getResults().getMain().getStories();

            case "Popular":
                return bulkResponse.getResults().getPopular().getStories();

            case "Videos":
                return bulkResponse.getResults().getVideos().getStories();

            case "Photos":
                return bulkResponse.getResults().getPhotos().getStories();

            case "Rio Olympics":
                return bulkResponse.getResults().getOlympics().getStories();

            case "Other Sports":
                return bulkResponse.getResults().getOtherSports().getStories();

            default:
                return bulkResponse.getResults().getMain().getStories();

        }
    }
}
