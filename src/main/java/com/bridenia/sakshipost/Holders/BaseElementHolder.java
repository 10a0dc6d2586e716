/*
 * Common base for story-element view holders: it joins a RecyclerView holder with the
 * StoryElementBinder contract and gives subclasses one shared text loader.
 */
package com.bridenia.sakshipost.Holders;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bridenia.coreui.TextLoader;
import com.bridenia.coreui.story.StoryElementBinder;

public abstract class BaseElementHolder extends RecyclerView.ViewHolder implements StoryElementBinder {

    /**
     * Static, so a single loader (white bullets of radius 6, blue underlined links) serves every
     * subclass instance unless a subclass declares its own field.
     */
    static TextLoader textLoader = TextLoader
            .create()
            .bulletColor(Color.WHITE)
            .bulletRadius(6)
            .linkColor(Color.BLUE)
            .linkUnderline(true);

    public BaseElementHolder(View view) {
        super(view);
    }
}
