/*
 * Story card in a stack layout showing a headline and a hero image. It is built either by
 * inflating a new layout or by wrapping a view already inside a parent. bind sets the trimmed
 * headline and starts the image load, which waits until the image view is measured so that the
 * request uses its real width.
 */
package com.bridenia.sakshipost.Holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridenia.core.Bridenia;
import com.bridenia.core.story.Story;
import com.bridenia.sakshipost.R;
import com.bridenia.sakshipost.Utils.ColorCodes;

/**
 * Stack Item Holder.
 */

public class StoryStackItemHolder extends StoryItemHolder{

    ColorCodes colorCodes;
    /**
     * Each holder builds its ColorCodes from the view's context and the publisher configuration.
     */
    public StoryStackItemHolder(final View itemView) {
        super(itemView);
        colorCodes = new ColorCodes(itemView.getContext(), Bridenia.publisherConfig());
    }

    public static StoryStackItemHolder create(ViewGroup parent){
        // Inflated without attaching to the parent, with rootView set from the layout.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sm_stack_story_layout, parent, false);
        StoryStackItemHolder holder = new StoryStackItemHolder(itemView);
        holder.headline = (TextView) itemView.findViewById(R.id.sm_story_headline);
        holder.storyHeroImage = (ImageView) itemView.findViewById(R.id.sm_story_image);
        holder.rootView = itemView.findViewById(R.id.sm_root_view);
        return holder;
    }
    /**
     * Reuses a view already inside parent, found by the id stackId, instead of inflating;
     * rootView is not set here and stays null.
     */
    public static StoryStackItemHolder create(ViewGroup parent, int stackId){
        View itemView = parent.findViewById(stackId);
        StoryStackItemHolder holder = new StoryStackItemHolder(itemView);
        holder.headline = (TextView) itemView.findViewById(R.id.sm_story_headline);
        holder.storyHeroImage = (ImageView) itemView.findViewById(R.id.sm_story_image);

        return holder;
    }

    @Override
    public void bind(Story dataModel) {

        // Trimmed so leading or trailing whitespace in the headline does not show.
        headline.setText(dataModel.headline().trim());
        loadImage(dataModel);
    }

    public void loadImage(final Story story){
        // A null story makes no request, leaving whatever the image view already shows.
        if(story != null) {
            storyHeroImage.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removes itself so the image loads once per bind.
                    storyHeroImage.getViewTreeObserver().removeOnPreDrawListener(this);
                    // Requests the image at the measured width, centre-cropped, with a placeholder
                    // shown while it loads.
                    imageLoader.width(storyHeroImage.getMeasuredWidth())
                            .using(story)
                            .glide(storyHeroImage)
                            .placeholder(R.drawable.placeholder)
                            .centerCrop()
                            .into(storyHeroImage);
                    return true;
                }
            });
        }
    }
}
