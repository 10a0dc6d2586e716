/*
 * Shows every story in the video card layout, with no separate header row. It inherits list
 * handling and tap behaviour from StoriesListAdapter and always reports taps under the home-screen
 * analytics name.
 */
package com.bridenia.sakshipost.Adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridenia.core.story.Story;
import com.bridenia.sakshipost.Fragments.FragmentCallbacks;
import com.bridenia.sakshipost.Holders.StackVideoHolder;
import com.bridenia.sakshipost.R;

import java.util.List;

public class VideoSectionAdapter extends StoriesListAdapter {

    /**
     * The Boolean argument is unboxed into this field and passed on to each StackVideoHolder.
     */
    boolean from;

    public VideoSectionAdapter(Activity activity, List<Story> objects, FragmentCallbacks fragmentCallbacks , Boolean from) {
        super(activity, objects, fragmentCallbacks, "HOME_SCREEN");
        this.from  = from;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every position uses the video holder.
        View view = LayoutInflater.from(mActivity).inflate(
                R.layout.story_list_header_row, parent, false);
        return new StackVideoHolder(view , from);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The tag holds the position that the inherited onClick reads back.
        final Story story = storyList.get(position);
            ((StackVideoHolder) holder).bind(story);
            ((StackVideoHolder) holder).rlMainContainer
                    .setOnClickListener(this);
            ((StackVideoHolder) holder).rlMainContainer.setTag(
                    R.string.clicked_position, position);
    }
}
