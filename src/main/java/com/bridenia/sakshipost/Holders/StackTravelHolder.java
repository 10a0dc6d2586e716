/*
 * Header card variant that always hides the section label and play button after the base binding.
 * The from flag is fixed at construction, and when true it also hides the date. A null flag throws
 * when unboxed.
 */
package com.bridenia.sakshipost.Holders;

import android.view.View;

import com.bridenia.core.story.Story;

public class StackTravelHolder extends HeaderStoryHolder {

    Boolean from;

    public StackTravelHolder(View itemView,Boolean from) {
        super(itemView);
        this.from = from;
    }

    public void bind(Story storyItem) {
        super.bind(storyItem);
        tvSectionName.setVisibility(View.GONE);
        playButton.setVisibility(View.GONE);
        if(from) {
            tvDate.setVisibility(View.GONE);
        }
    }
}
