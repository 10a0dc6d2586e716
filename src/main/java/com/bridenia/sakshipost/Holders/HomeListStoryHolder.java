/*
 * Reuses the standard list row binding, then hides the date and overwrites the section label with
 * the first section's raw name. Any display name the parent wrote is therefore replaced.
 */
package com.bridenia.sakshipost.Holders;

import android.view.View;

import com.bridenia.core.story.Story;

public class HomeListStoryHolder extends ListStoryHolder {

    public HomeListStoryHolder(View itemView) {
        super(itemView);
    }

    public void bind(Story story){
        super.bind(story);
        tvStoryDate.setVisibility(View.GONE);

        textLoader.text(story.sections().get(0).name()).into(tvSectionName);
        tvSectionName.setBackgroundColor(colorCodes.getSectionColor(story.sections().get(0).name()));

    }
}
