/*
 * Header variant for business stories. It reuses HeaderStoryHolder's binding, then shows the
 * last-published date and hides both the section name and the play button.
 */
package com.bridenia.sakshipost.Holders;

import android.view.View;

import com.bridenia.core.story.Story;

public class BusinessHeaderHolder extends HeaderStoryHolder {

    public BusinessHeaderHolder(View view) {
        super(view);
    }

    @Override
    public void bind(Story story) {
        super.bind(story);
        tvDate.setText(formatDate(story.lastPublishedAt()));
        tvSectionName.setVisibility(View.GONE);
        playButton.setVisibility(View.GONE);
    }
    /**
     * Passing true reverses bind's defaults by hiding the date and showing the section name; false
     * changes nothing. It only takes effect when called after bind.
     */
    public void showDate(boolean flag){
        if (flag){
            tvDate.setVisibility(View.GONE);
            tvSectionName.setVisibility(View.VISIBLE);
        }
    }
}
