/*
 * Header row for a grouped story list that binds the group's lead story through HeaderStoryHolder.
 * It then hides the date and play button and shows the group's display name above it.
 */
package com.bridenia.sakshipost.Holders;

import android.view.View;
import android.widget.TextView;

import com.bridenia.sakshipost.R;
import com.bridenia.sakshipost.Utils.Utilities;
import com.bridenia.sakshipost.api.models.StoryListScreenModel;

public class StoryListHeader extends HeaderStoryHolder {
    TextView groupTitle;

    public StoryListHeader(View itemView) {
        super(itemView);
        groupTitle = (TextView) itemView.findViewById(R.id.group_header);
    }

    public void bind(StoryListScreenModel storyListScreenModel) {
        // The parent bind runs first, so the visibility changes below come after whatever it sets.
        bind(storyListScreenModel.getStory());
        tvDate.setVisibility(View.GONE);
        // tvSectionName is used here only as a source of a Context for the display name lookup.
        groupTitle.setText(Utilities.getGroupDisplayName(storyListScreenModel.getGroupTitle(), tvSectionName.getContext()));
        playButton.setVisibility(View.GONE);


    }
}
