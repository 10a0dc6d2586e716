/*
 * Shows every story in the travel card layout, with no separate header row. It inherits list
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
import com.bridenia.sakshipost.Holders.StackTravelHolder;
import com.bridenia.sakshipost.R;

import java.util.List;

public class TravelSectionAdapter extends StoriesListAdapter {

    /**
     * Passed unchanged to each StackTravelHolder.
     */
    Boolean from;

    public TravelSectionAdapter(Activity activity, List<Story> objects, FragmentCallbacks fragmentCallbacks , Boolean from) {
        super(activity, objects, fragmentCallbacks, "HOME_SCREEN");
        this.from = from;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every position uses the travel holder, even though each position
        // still has its own view type.
        View view = LayoutInflater.from(mActivity).inflate(
                R.layout.story_list_header_row, parent, false);
        return new StackTravelHolder(view ,from);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position tag set here is what the inherited onClick reads to open the tapped story.
        final Story story = storyList.get(position);


            ((StackTravelHolder) holder).bind(story);
            ((StackTravelHolder) holder).rlMainContainer
                    .setOnClickListener(this);
            ((StackTravelHolder) holder).rlMainContainer.setTag(
                    R.string.clicked_position, position);
    }

}
