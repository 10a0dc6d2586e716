/*
 * Lists the stories of one photo or video group in a RecyclerView, choosing the holder from the
 * section type passed in rather than per item. Each holder is bound with its story, the display
 * width, this adapter as click listener and its position. A click opens a story pager over the
 * whole list at that position.
 */
package com.bridenia.sakshipost.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridenia.core.story.Story;
import com.bridenia.sakshipost.Fragments.FragmentCallbacks;
import com.bridenia.sakshipost.Fragments.StoryDetailFragment;
import com.bridenia.sakshipost.Fragments.StoryPagerFragment;
import com.bridenia.sakshipost.Holders.GalleryItemHolder;
import com.bridenia.sakshipost.Holders.VideoItemHolder;
import com.bridenia.sakshipost.R;

import java.util.List;

public class GalleryRecyclerAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    List<Story> storyList;
    int displayWidth;
    FragmentCallbacks fragmentCallbacks;
    /**
     * A value of 3 selects the photo holder, and any other value selects the video holder.
     */
    int sectionType;

    public GalleryRecyclerAdapter(List<Story> storyList, int displayWidth, FragmentCallbacks fragmentCallbacks, int sectionType) {
        this.storyList = storyList;
        this.displayWidth = displayWidth;
        this.fragmentCallbacks = fragmentCallbacks;
        this.sectionType = sectionType;
    }

    /**
     * viewType is ignored, so all items in one adapter use the same holder type.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // section type 3 is the photo gallery
        if (sectionType == 3) {
            return new GalleryItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_recycler_item_holder, parent, false));
        } else {
            return new VideoItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.header_row_frame_layout, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Passing this and the position lets the holder route clicks back to onClick.
        if (holder instanceof GalleryItemHolder)
            ((GalleryItemHolder) holder).bind(storyList.get(position), displayWidth, this, position);
        else if (holder instanceof VideoItemHolder)
            ((VideoItemHolder) holder).bind(storyList.get(position), displayWidth, this, position);

    }

    @Override
    public int getItemCount() {
        return storyList.size();
    }

    @Override
    public void onClick(View view) {
        // The holder must tag the clicked view with its position under clicked_position. A missing
        // tag throws NullPointerException when it is unboxed to int.
        int position = (int) view.getTag(R.string.clicked_position);

        // The pager receives the full list unchanged and starts at the clicked position, so
        // adapter and pager indices match one to one.
        fragmentCallbacks.replaceFragment(new StoryPagerFragment(), StoryDetailFragment.class.getSimpleName());
        StoryPagerFragment.newInstance(storyList);
        StoryPagerFragment.setPosition(position);
    }
}
