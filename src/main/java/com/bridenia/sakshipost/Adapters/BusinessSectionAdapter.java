/*
 * Business-section variant of the inherited stories list that swaps in business-styled holders and
 * can show each story's date. View type 0 builds a BusinessHeaderHolder and every other type a
 * BusinessListStoryHolder. Both get the inherited click listener with their raw adapter position
 * as tag, so clicks are handled by the base class's onClick.
 */
package com.bridenia.sakshipost.Adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridenia.core.story.Story;
import com.bridenia.sakshipost.Fragments.FragmentCallbacks;
import com.bridenia.sakshipost.Holders.BusinessHeaderHolder;
import com.bridenia.sakshipost.Holders.BusinessListStoryHolder;
import com.bridenia.sakshipost.Holders.ListStoryHolder;
import com.bridenia.sakshipost.R;

import java.util.List;

public class BusinessSectionAdapter extends StoriesListAdapter {
    boolean showDate;
        /**
         * The analytics screen name passed up is fixed as HOME_SCREEN. showDate is applied to
         * every bound row.
         */
        public BusinessSectionAdapter(Activity mActivity, List<Story> storyList, FragmentCallbacks fragmentCallbacks, boolean showDate) {
        super(mActivity, storyList, fragmentCallbacks, "HOME_SCREEN");
            this.showDate=showDate;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            case 0:
                View header = LayoutInflater.from(mActivity).inflate(R.layout.story_list_header_row, viewGroup, false);
                return new BusinessHeaderHolder(header);
            default:
                View v = LayoutInflater.from(mActivity).inflate(R.layout.story_list_remaining_row, viewGroup, false);
                return new BusinessListStoryHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Story uiStory = storyList.get(position);
        if (holder instanceof BusinessHeaderHolder) {
            BusinessHeaderHolder headerHolder = (BusinessHeaderHolder) holder;
            headerHolder.bind(uiStory);
            headerHolder.rlMainContainer.setOnClickListener(this);
            // Unlike the author stories list, there is no header offset here: the tag is the
            // adapter position itself.
            headerHolder.rlMainContainer.setTag(R.string.clicked_position, position);
            headerHolder.showDate(showDate);

        } else if (holder instanceof ListStoryHolder) {
            // Reached for any ListStoryHolder. The cast relies on the holder being the business
            // row created in onCreateViewHolder.
            BusinessListStoryHolder listStoryHolder = (BusinessListStoryHolder) holder;
            listStoryHolder.bind(uiStory);
            listStoryHolder.llMainContainer.setOnClickListener(this);
            listStoryHolder.llMainContainer.setTag(R.string.clicked_position, position);
            listStoryHolder.showDate(showDate);

        }
    }
}
