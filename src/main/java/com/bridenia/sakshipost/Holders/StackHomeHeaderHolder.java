/*
 * Home-stack header card. It binds as a header, then hides the date and the play button, leaving
 * the image, headline and section label.
 */
package com.bridenia.sakshipost.Holders;

import android.view.View;

import com.bridenia.core.story.Story;

public class StackHomeHeaderHolder extends HeaderStoryHolder {

    public StackHomeHeaderHolder(View itemView) {
        super(itemView);
    }

    public void bind(Story storyItem) {
        super.bind(storyItem);
        tvDate.setVisibility(View.GONE);
        playButton.setVisibility(View.GONE);
    }
}
