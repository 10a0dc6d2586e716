/*
 * Shows search or tag results as plain story rows appended through add. A tap opens the story
 * pager on the full result list at the tapped position. It also logs an analytics event whose
 * category depends on the screen name given to the constructor.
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
import com.bridenia.sakshipost.Holders.ListStoryHolder;
import com.bridenia.sakshipost.R;

import java.util.ArrayList;
import java.util.List;

public class SearchListAdapter extends CustomBaseAdapter implements View.OnClickListener {
    List<Story> storyList = new ArrayList<Story>();
    Activity mActivity;
    /**
     * Must not be null, because onClick calls equalsIgnoreCase on it.
     */
    String mFrom;

    public SearchListAdapter(Activity mActivity, FragmentCallbacks fragmentCallbacks, String from) {
        this.mActivity = mActivity;
        this.fragmentCallbacks = fragmentCallbacks;
        this.mFrom = from;
    }

    public void add(List<Story> storylistModels) {
        int initialSize = storyList.size();
        storyList.addAll(storylistModels);
        // The old size is the index of the first new row: 10 rows plus 5 added reports rows 10 to
        // 14 as inserted.
        notifyItemRangeInserted(initialSize, storylistModels.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        v = LayoutInflater.from(mActivity).inflate(R.layout.story_list_remaining_row, parent, false);
        return new ListStoryHolder(v);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position reports its own view type, while onCreateViewHolder ignores the type and
        // always inflates the same story row.
        return position;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Story storylistModel = storyList.get(position);
        if (holder instanceof ListStoryHolder) {
            ListStoryHolder listStoryHolder = (ListStoryHolder) holder;
            listStoryHolder.bind(storylistModel);
            listStoryHolder.llMainContainer.setOnClickListener(this);
            listStoryHolder.llMainContainer.setTag(R.string.clicked_position, position);
            // The date line is made visible on every result row.
            listStoryHolder.tvStoryDate.setVisibility(View.VISIBLE);

        }

    }

    @Override
    public int getItemCount() {
        return storyList.size();
    }

    @Override
    public void onClick(View view) {
        int listPosition = (int) view.getTag(R.string.clicked_position);
        fragmentCallbacks.replaceFragment(new StoryPagerFragment(), SearchListAdapter.class.getSimpleName());
        StoryPagerFragment.newInstance(storyList);
        // Rows map one-to-one onto storyList, so the tapped position serves directly as the
        // pager's start position.
        StoryPagerFragment.setPosition(listPosition);
        String storyName = storyList.get(listPosition).headline();
        // Any screen name other than SEARCH_LIST_SCREEN, in any letter case, is logged under
        // TAG_LIST_SCREEN.
        if (mFrom.equalsIgnoreCase("SEARCH_LIST_SCREEN")) {
            fragmentCallbacks.clickAnalyticsEvent("SEARCH_LIST_SCREEN", "STORY_ITEM_CLICKED", storyName, 0);
        } else {
            fragmentCallbacks.clickAnalyticsEvent("TAG_LIST_SCREEN", "STORY_ITEM_CLICKED", storyName, 0);
        }

    }
}
