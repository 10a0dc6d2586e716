/*
 * Shows the home feed as a RecyclerView of mixed rows, where each StoryListScreenModel's UI type
 * picks a header, a story row or a horizontal gallery. Rows are appended through add, and the bulk
 * home response given to setBulkResponse holds the full story list of each group. A tap on a
 * header or story row reads the row position stored on the view and finds that row's group in the
 * bulk response. It then opens the story pager on that group's list at the tapped story and logs
 * an analytics event. setBulkResponse must run before any tap reaches onClick.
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
import com.bridenia.sakshipost.api.models.HomeResponse;
import com.bridenia.sakshipost.api.models.StoryListScreenModel;

import java.util.List;

public class HomeScreenListAdapter extends CustomBaseAdapter implements View.OnClickListener {
    List<StoryListScreenModel> storyList;
    /**
     * Full per-group story lists from the home API call, so the pager can page through the whole
     * group and not only the rows shown in the feed.
     */
    BulkResponse<HomeResponse> bulkResponse;
    /**
     * One LayoutParams object is shared by every type-1 row, and its margins are set again each
     * time such a row is created.
     */
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    /**
     * Width handed to each gallery row: 90% of the screen width in pixels, so a 1080 px wide
     * screen gives 972.
     */
    int displayWidth;

    public HomeScreenListAdapter(List<StoryListScreenModel> storyList, FragmentCallbacks fragmentCallbacks,Display display) {
        // The caller's list is kept, not copied, and add appends to it, so the caller's list grows
        // too.
        this.storyList = storyList;
        this.fragmentCallbacks = fragmentCallbacks;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        displayWidth = (int) (displayMetrics.widthPixels * 0.9);
    }
    public void setBulkResponse(BulkResponse<HomeResponse> bulkResponse) {
        this.bulkResponse = bulkResponse;
    }

    public void add(List<StoryListScreenModel> storyListScreenModels) {
        // The old size is the index of the first new row: with 5 rows and 3 added, rows 5 to 7 are
        // reported as inserted.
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
            params.setMargins(Utilities.dpToPx(parent.getResources(),10),0,Utilities.dpToPx(parent.getResources(),10),Utilities.dpToPx(parent.getResources(),10));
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
            // The row position is stored under the clicked_position key so the single onClick
            // listener can tell which row was tapped.
            storyListHeader.rlMainContainer.setOnClickListener(this);
            storyListHeader.rlMainContainer.setTag(R.string.clicked_position, position);
        } else if (holder instanceof ListStoryHolder) {
            ListStoryHolder listStoryHolder = (ListStoryHolder) holder;
            listStoryHolder.bind(storyListScreenModel.getStory());
            listStoryHolder.llMainContainer.setOnClickListener(this);
            listStoryHolder.llMainContainer.setTag(R.string.clicked_position, position);
        } else if (holder instanceof StoryListGalleryItemHolder) {
            StoryListGalleryItemHolder storyListItemHolder = (StoryListGalleryItemHolder) holder;
            // Gallery rows get no click listener here; they receive the model's story list, the
            // gallery width and the callbacks to handle their own items.
            storyListItemHolder.bind(storyListScreenModel.getStoryList(),displayWidth,fragmentCallbacks);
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
        // Only header and story rows carry this tag and listener, so only they reach this handler.
        int listPosition = (int) view.getTag(R.string.clicked_position);
        // The pager's list and start position are passed through static calls on
        // StoryPagerFragment after the fragment swap is requested.
        fragmentCallbacks.replaceFragment(new StoryPagerFragment(), StoryDetailFragment.class.getSimpleName());
        List<Story> clickedList = getClickedList(storyList.get(listPosition).getGroupTitle());
        StoryPagerFragment.newInstance(clickedList);
        // A row's index in the feed differs from its index within its group, so the story is found
        // again by id.
        int clickedPosition = getClickedPosition(clickedList, storyList.get(listPosition).getStory().id());
        StoryPagerFragment.setPosition(clickedPosition);
        String storyName = storyList.get(listPosition).getStory().headline();
        fragmentCallbacks.clickAnalyticsEvent("HOME_SCREEN", "STORY_ITEM_CLICKED", storyName, 0);

    }

    /**
     * Linear search by id that returns the first match, or 0 when nothing matches or the list is
     * empty; for ids a, b, c and id c it returns 2.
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
     * Titles are matched exactly and case-sensitively, and any unmatched title falls back to the
     * Top News group; a null title makes the string switch throw NullPointerException.
     */
    private List<Story> getClickedList(String groupTitleName) {
        switch (groupTitleName) {
            case "Top News":
                return bulkResponse.getResults().getTopNews().getStories();

            case "Big story":
                return bulkResponse.getResults().getMain().getStories();

            case "crime":
                return bulkResponse.getResults().getCrime().getStories();

            case "Politics":
                return bulkResponse.getResults().getPolitics().getStories();

            case "Entertainment":
                return bulkResponse.getResults().getEntertainment().getStories();

            case "Sports":
                return bulkResponse.getResults().getSports().getStories();

            case "Technology":
                return bulkResponse.getResults().getTechnology().getStories();

            case "World":
                return bulkResponse.getResults().getWorld().getStories();

            case "Editors Pics":
                return bulkResponse.getResults().getEditorsPicks().getStories();

            case "Guest Column":
                return bulkResponse.getResults().getGuestColumn().getStories();

            case "Gallery":
                return bulkResponse.getResults().getGallery().getStories();

            default:
                return bulkResponse.getResults().getTopNews().getStories();

        }
    }
}
