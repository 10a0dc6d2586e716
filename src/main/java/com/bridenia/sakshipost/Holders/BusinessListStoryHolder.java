/*
 * List-row variant for business stories. It keeps ListStoryHolder's binding but shows the story
 * date in place of the section name.
 */
package com.bridenia.sakshipost.Holders;

import android.view.View;

import com.bridenia.core.story.Story;

public class BusinessListStoryHolder extends ListStoryHolder {

    public BusinessListStoryHolder(View view) {
        super(view);
    }

    @Override
    public void bind(Story story) {
        super.bind(story);
        tvSectionName.setVisibility(View.GONE);
        tvStoryDate.setVisibility(View.VISIBLE);
    }

    /**
     * Passing true after bind swaps back to the section name and hides the date; false leaves
     * bind's choice in place.
     */
    public void showDate(boolean flag){
        if (flag){
            tvStoryDate.setVisibility(View.GONE);
            tvSectionName.setVisibility(View.VISIBLE);
        }
    }
}
