/*
 * Renders the business screen as a mixed list of screen models whose ui type picks a header, a
 * margined story row, a group slideshow, or a plain story row. The bulk business response is set
 * separately and is read only on click. There, the clicked row's group title selects that group's
 * full story list. The clicked story's id is then located in that list so StoryPagerFragment opens
 * on it, and an analytics event records the headline.
 */
package com.bridenia.sakshipost.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bridenia.core.story.Story;
import com.bridenia.coreui.util.ViewUtils;
import com.bridenia.sakshipost.Fragments.FragmentCallbacks;
import com.bridenia.sakshipost.Fragments.StoryDetailFragment;
import com.bridenia.sakshipost.Fragments.StoryPagerFragment;
import com.bridenia.sakshipost.Holders.ListStoryHolder;
import com.bridenia.sakshipost.Holders.StoryListHeader;
import com.bridenia.sakshipost.Holders.StorySlideShowViewHolder;
import com.bridenia.sakshipost.R;
import com.bridenia.sakshipost.Utils.Utilities;
import com.bridenia.sakshipost.api.models.BulkResponse;
import com.bridenia.sakshipost.api.models.BusinessResponse;
import com.bridenia.sakshipost.api.models.StoryListScreenModel;

import java.util.List;

public class BusinessStackAdapter extends CustomBaseAdapter implements View.OnClickListener {
    List<StoryListScreenModel> storyList;
    BulkResponse<BusinessResponse> bulkResponse;
    /**
     * One LayoutParams instance is reused for every type-1 row, so the margins set on it apply to
     * all of them at once.
     */
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

    public BusinessStackAdapter(List<StoryListScreenModel> storyList, FragmentCallbacks fragmentCallbacks) {
        this.storyList = storyList;
        this.fragmentCallbacks = fragmentCallbacks;
    }

    /**
     * Must be called before any row is clicked, since onClick reads the response through
     * getClickedList.
     */
    public void setBulkResponse(BulkResponse<BusinessResponse> bulkResponse) {
        this.bulkResponse = bulkResponse;
    }

    /**
     * Appends and announces only the new range. From 4 rows with 2 added, positions 4 and 5 are
     * inserted.
     */
    public void add(List<StoryListScreenModel> storyList) {
        int iniSize = this.storyList.size();
        this.storyList.addAll(storyList);
        notifyItemRangeInserted(iniSize, storyList.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == 0) {
            View v = ViewUtils.inflate(R.layout.layout_story_list_header, viewGroup);
            return new StoryListHeader(v);
        } else if (viewType == 1) {
            View v = ViewUtils.inflate(R.layout.story_list_remaining_row, viewGroup);
            // Ten dp, converted to pixels, on the left, right and bottom edges; the top margin
            // stays zero.
            params.setMargins(Utilities.dpToPx(viewGroup.getResources(), 10), 0, Utilities.dpToPx(viewGroup.getResources(), 10), Utilities.dpToPx(viewGroup.getResources(), 10));
            v.setLayoutParams(params);
            return new ListStoryHolder(v);
        } else if (viewType == 5) {
            return StorySlideShowViewHolder.create(viewGroup, fragmentCallbacks);
        } else {
            View v = ViewUtils.inflate(R.layout.story_list_remaining_row, viewGroup);
            return new ListStoryHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StoryListScreenModel storyListScreenModel = storyList.get(position);
        if (holder instanceof StoryListHeader) {
            StoryListHeader storyHeaderHolder = (StoryListHeader) holder;
            storyHeaderHolder.bind(storyListScreenModel);
            storyHeaderHolder.rlMainContainer.setOnClickListener(this);
            storyHeaderHolder.rlMainContainer.setTag(R.string.clicked_position, position);
        } else if (holder instanceof ListStoryHolder) {
            ListStoryHolder listStoryHolder = (ListStoryHolder) holder;
            listStoryHolder.bind(storyListScreenModel.getStory());
            listStoryHolder.llMainContainer.setOnClickListener(this);
            listStoryHolder.llMainContainer.setTag(R.string.clicked_position, position);
        } else if (holder instanceof StorySlideShowViewHolder) {
            StorySlideShowViewHolder slideShowViewHolder = (StorySlideShowViewHolder) holder;
            slideShowViewHolder.bind(storyListScreenModel.getStoryList(), storyListScreenModel.getGroupTitle());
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
    public void onClick(View v) {
        // The tag is set in onBindViewHolder, and only header and story rows register this
        // listener, so only those rows reach here.
        int position = (int) v.getTag(R.string.clicked_position);
        fragmentCallbacks.replaceFragment(new StoryPagerFragment(), StoryDetailFragment.class.getSimpleName());
        // The group title maps the row back to its section's full story list, so the pager pages
        // through that section rather than this mixed list.
        List<Story> clickedList = getClickedList(storyList.get(position).getGroupTitle());
        StoryPagerFragment.newInstance(clickedList);
        StoryPagerFragment.setPosition(getClickedPosition(clickedList, storyList.get(position).getStory().id()));
        String title = storyList.get(position).getStory().headline();
        fragmentCallbacks.clickAnalyticsEvent("HOME_SCREEN", "STORY_ITEM_CLICKED", title, 0l);
    }

    /**
     * Linear search by story id. It returns 0 when no story matches, so the pager then opens on
     * the first story.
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
        // Each listed section title selects its own list from the bulk response. Business and any
        // unlisted title both resolve to the main stories.
        switch (groupTitle) {
            case "Business": {
                return bulkResponse.getResults().getMain().getStories();
            }
            case "Market": {
                return bulkResponse.getResults().getMarketNews().getStories();
            }
            case "Products": {
                return bulkResponse.getResults().getProduct().getStories();
            }
            case "Reality": {
                return bulkResponse.getResults().getReality().getStories();
            }
            case "Enterprise": {
                return bulkResponse.getResults().getEnterprise().getStories();
            }
            case "Trends": {
                return bulkResponse.getResults().getTrend().getStories();
            }
            case "Tech/Gadgets Stories": {
                return bulkResponse.getResults().getTechGadgets().getStories();
            }
            default: {
                return bulkResponse.getResults().getMain().getStories();
            }
        }
    }
}
