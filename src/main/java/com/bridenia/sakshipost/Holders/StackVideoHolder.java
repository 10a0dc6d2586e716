/*
 * Header card variant where the from flag picks the layout. True hides the date and shows the
 * section. False writes the date from lastPublishedAt and hides the section. Each branch sets both
 * views because holders are reused, and a null flag throws when unboxed.
 */
package com.bridenia.sakshipost.Holders;

import android.view.View;

import com.bridenia.core.story.Story;

public class StackVideoHolder extends HeaderStoryHolder {

    Boolean from;

    public StackVideoHolder(View itemView,Boolean from) {
        super(itemView);
        this.from = from;
    }

    public void bind(Story storyItem) {
        super.bind(storyItem);
        if(from) {
            tvDate.setVisibility(View.GONE);
            tvSectionName.setVisibility(View.VISIBLE);
        } else {
            tvDate.setText(formatDate(storyItem.lastPublishedAt()));
            tvSectionName.setVisibility(View.GONE);
        }
    }
}
