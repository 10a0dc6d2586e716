/*
 * Adapts a list of stories to a RecyclerView, with one header layout at the top and row layouts
 * below. A tap on any item opens the story pager on that story and logs an analytics event for the
 * screen the adapter was built for. The list passed to the constructor is the backing list: add()
 * appends to it in place, and onBindViewHolder and onClick both read it by position.
 */
package com.bridenia.sakshipost.Adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridenia.core.story.Story;
import com.bridenia.sakshipost.Fragments.FragmentCallbacks;
import com.bridenia.sakshipost.Fragments.StoryDetailFragment;
import com.bridenia.sakshipost.Fragments.StoryPagerFragment;
import com.bridenia.sakshipost.Holders.ListStoryHolder;
import com.bridenia.sakshipost.Holders.StackHomeHeaderHolder;
import com.bridenia.sakshipost.R;

import java.util.List;

public class StoriesListAdapter extends CustomBaseAdapter implements
		View.OnClickListener {
	Activity mActivity;
	List<Story> storyList;
	String mFrom;

	/**
	 * The `from` value names the screen that onClick reports to analytics; it is compared ignoring
	 * case.
	 */
	public StoriesListAdapter(Activity activity, List<Story> objects,
			FragmentCallbacks fragmentCallbacks, String from) {

		this.mActivity = activity;
		this.storyList = objects;
		this.fragmentCallbacks = fragmentCallbacks;
		this.mFrom = from;
	}

	/**
	 * Appends in place and announces only the new range; for example, with 10 stories held and 5
	 * added, positions 10 to 14 are reported as inserted.
	 */
	public void add(List<Story> stories) {

		final int positionStart = storyList.size();
		storyList.addAll(stories);
		notifyItemRangeInserted(positionStart, stories.size());

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		// getItemViewType returns the position, so only position 0 gets the header layout and
		// every other position gets the row layout.
		if (viewType == 0) {
			View view = LayoutInflater.from(mActivity).inflate(
					R.layout.story_list_header_row, parent, false);
			return new StackHomeHeaderHolder(view);
		} else {
			View view = LayoutInflater.from(mActivity).inflate(
					R.layout.story_list_remaining_row, parent, false);
			return new ListStoryHolder(view);
		}

	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		final Story story = storyList.get(position);
		// The bound position is stored as a tag on the clickable container so that the single
		// shared onClick can tell which item was tapped.
		if (holder instanceof StackHomeHeaderHolder) {
			((StackHomeHeaderHolder) holder).bind(story);
			((StackHomeHeaderHolder) holder).rlMainContainer
					.setOnClickListener(this);
			((StackHomeHeaderHolder) holder).rlMainContainer.setTag(
					R.string.clicked_position, position);
		} else if (holder instanceof ListStoryHolder) {
			((ListStoryHolder) holder).bind(story);
			((ListStoryHolder) holder).llMainContainer.setOnClickListener(this);
			((ListStoryHolder) holder).llMainContainer.setTag(
					R.string.clicked_position, position);

		}

	}

	@Override
	public int getItemCount() {
		return storyList.size();
	}

	@Override
	public void onClick(View v) {
        // Reads back the position tag written in onBindViewHolder.
        final int position = (int) v.getTag(R.string.clicked_position);
		fragmentCallbacks.replaceFragment(new StoryPagerFragment(),
				StoryDetailFragment.class.getSimpleName());
		// The list and position are handed to StoryPagerFragment through its static methods, not
		// through the instance created above.
		StoryPagerFragment.newInstance(storyList);
		StoryPagerFragment.setPosition(position);
        String storyHeader = storyList.get(position).headline();
        // Only these three screen names send an event; any other value sends nothing, though the
        // pager still opens.
        if (mFrom.equalsIgnoreCase("HOME_SCREEN")) {
            fragmentCallbacks.clickAnalyticsEvent("HOME_SCREEN" ,"STORY_ITEM_CLICKED" ,storyHeader , 0l);
        } else if (mFrom.equalsIgnoreCase("SECTION_LIST_SCREEN")) {
            fragmentCallbacks.clickAnalyticsEvent("SECTION_LIST_SCREEN", "STORY_ITEM_CLICKED", storyHeader, 0l);
        } else if (mFrom.equalsIgnoreCase("STACK_SCREEN")) {
            fragmentCallbacks.clickAnalyticsEvent("STACK_SCREEN", "STORY_ITEM_CLICKED", storyHeader ,0l);
        }
	}


    /**
     * Each position becomes its own view type.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
