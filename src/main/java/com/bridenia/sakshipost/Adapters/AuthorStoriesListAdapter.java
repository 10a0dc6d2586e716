/*
 * Lists an author's stories beneath a profile header. Index 0 of the story list is the header slot
 * and the remaining entries are stories. Rows are created by view type, which equals the position,
 * so only position 0 becomes the header. A story click opens StoryPagerFragment through the
 * fragment callbacks, hands it the list without the header entry and the clicked index within that
 * list, then logs an analytics event.
 */
package com.bridenia.sakshipost.Adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridenia.core.author.Author;
import com.bridenia.core.story.Story;
import com.bridenia.sakshipost.Fragments.FragmentCallbacks;
import com.bridenia.sakshipost.Fragments.StoryPagerFragment;
import com.bridenia.sakshipost.Holders.AuthorProfileHeaderItemHolder;
import com.bridenia.sakshipost.Holders.ListStoryHolder;
import com.bridenia.sakshipost.R;

import java.util.ArrayList;
import java.util.List;

public class AuthorStoriesListAdapter extends CustomBaseAdapter  implements View.OnClickListener {
    Activity mActivity;
    Author author;
    List<Story> storyList;

    /**
     * The list is stored as passed. Its element at index 0 occupies the header row and is never
     * bound as a story.
     */
    public AuthorStoriesListAdapter(Activity mActivity, List<Story> storyList, FragmentCallbacks fragmentCallbacks,Author author) {
        this.author=author;
        this.mActivity = mActivity;
        this.storyList = storyList;
        this.fragmentCallbacks = fragmentCallbacks;
    }

    /**
     * Appends after the existing entries and rebinds every row, header included.
     */
    public void addAll(List<Story> storyList) {
        this.storyList.addAll(storyList);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            case 0:
                return AuthorProfileHeaderItemHolder.create(viewGroup);
            default:
                View v = LayoutInflater.from(mActivity).inflate(R.layout.story_list_remaining_row, viewGroup, false);
                return new ListStoryHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Fetched for every row, including position 0, where the header ignores it and binds the
        // author instead.
        Story uiStory = storyList.get(position);
        if (holder instanceof ListStoryHolder) {
            ListStoryHolder listStoryHolder = (ListStoryHolder) holder;
            listStoryHolder.bind(uiStory);
            listStoryHolder.llMainContainer.setOnClickListener(this);
            // Position within the list without the header entry
            listStoryHolder.llMainContainer.setTag(R.string.clicked_position, position-1);
        }
        else if (holder instanceof AuthorProfileHeaderItemHolder){
            ((AuthorProfileHeaderItemHolder)holder).bind(author);
        }
    }

    @Override
    public int getItemCount() {
        return storyList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onClick(View v) {
        // For adapter position 3 the tag is 2, which matches the pager list. The analytics lookup
        // adds 1 back to read storyList index 3.
        int position = (Integer) v.getTag(R.string.clicked_position);
        fragmentCallbacks.replaceFragment(new StoryPagerFragment(), StoryPagerFragment.class.getSimpleName());
        StoryPagerFragment.newInstance(getStoryList(storyList));
        StoryPagerFragment.setPosition(position);
        fragmentCallbacks.clickAnalyticsEvent("AUTHOR_SCREEN", "STORY_ITEM_CLICKED", storyList.get(position + 1).headline(), 0l);
    }

    private List<Story> getStoryList(List<Story> storyList) {
        List<Story> stories = new ArrayList<>();
        // With only the header slot present there are no stories, and null is returned instead of
        // an empty list.
        if (storyList.size() == 1) {
            return null;
        }
        // Skip the author header entry at index 0
        for (int i = 1; i < storyList.size(); i++) {
            stories.add(storyList.get(i));
        }
        return stories;
    }
}
