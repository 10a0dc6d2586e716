/*
 * Abstract base for story rows, where each holder gets its own text loader and an image loader set
 * to use focal points, with no loading indicator and automatic quality. Subclasses fill the
 * protected view fields and implement bind(Story).
 */
package com.bridenia.sakshipost.Holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridenia.core.story.Story;
import com.bridenia.coreui.ImageLoader;
import com.bridenia.coreui.TextLoader;

public abstract class StoryItemHolder extends RecyclerView.ViewHolder {
    protected TextLoader textLoader;
    protected ImageLoader imageLoader;
    protected TextView headline;
    protected ImageView storyHeroImage;
    protected View rootView;

    protected TextView authorName;

    public StoryItemHolder(View itemView) {
        super(itemView);
        textLoader = TextLoader.create();
        imageLoader = ImageLoader.create()
                .useFocalPoints(true)
                .enableIndicator(false)
                .autoQuality();
    }

    public abstract void bind(Story story);
}
