/*
 * Renders a story's tags as tappable chips inside a flow layout, with one inflated item per tag.
 * The static factory inflates the layout and injects the story and callbacks. bind ignores the
 * element it is given and reads tags from the stored story instead. Tapping a chip replaces the
 * current fragment with a tag listing and records an analytics click.
 */
package com.bridenia.sakshipost.Holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bridenia.core.story.Story;
import com.bridenia.core.story.StoryElement;
import com.bridenia.core.story.Tag;
import com.bridenia.coreui.util.ViewUtils;
import com.bridenia.sakshipost.Fragments.FragmentCallbacks;
import com.bridenia.sakshipost.Fragments.TagListFragment;
import com.bridenia.sakshipost.R;
import com.bridenia.sakshipost.Widgets.FlowLayout;

public class ElementStoryTagHolder extends BaseElementHolder {

    /**
     * Set only by create, and bind reads tags from it, so a holder built with the bare constructor
     * would throw on a null story in bind.
     */
    Story story;
    FlowLayout tagsLayout;
    FragmentCallbacks fragmentCallbacks;

    public ElementStoryTagHolder(View itemView) {
        super(itemView);

    }

    public static ElementStoryTagHolder create(ViewGroup parent, Story story, FragmentCallbacks fragmentCallbacks) {
        View view = ViewUtils.inflate(R.layout.story_tag_layout, parent);
        ElementStoryTagHolder holder = new ElementStoryTagHolder(view);
        holder.story = story;
        holder.tagsLayout = (FlowLayout)view.findViewById(R.id.tags_layout);
        holder.fragmentCallbacks = fragmentCallbacks;
        return holder;
    }

    @Override
    public void bind(StoryElement elem) {
        // Both views are hidden first so a story without tags leaves no empty row; they are shown
        // again only when tags exist.
        itemView.setVisibility(View.GONE);
        tagsLayout.setVisibility(View.GONE);

        if(story.hasTags()) {
            itemView.setVisibility(View.VISIBLE);
            tagsLayout.setVisibility(View.VISIBLE);
            // Removes chips left by an earlier bind so rebinding does not duplicate them.
            tagsLayout.removeAllViews();

            for (final Tag tag : story.tags()) {
                FrameLayout tagItemLayout = (FrameLayout) LayoutInflater.from(tagsLayout.getContext()).inflate(R.layout.tag_item_layout, tagsLayout, false);

                TextView tagName = (TextView) tagItemLayout.findViewById(R.id.tag_name);
                tagName.setText(tag.name());
                tagItemLayout.setTag(tag);

                tagItemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TagListFragment tagFragment = TagListFragment.newInstance(tag);
                        // The back stack name joins the fully qualified class name and the tag
                        // name, e.g. "com.bridenia.sakshipost.Fragments.TagListFragment :
                        // Cricket".
                        fragmentCallbacks.replaceFragment(tagFragment, TagListFragment.class.getName() + " : " + tag.name());

                        fragmentCallbacks.clickAnalyticsEvent("STORY_DETAIL_SCREEN",    "TAG_CLICKED", tag.name(),0);
                    }
                });

                tagsLayout.addView(tagItemLayout);
            }
        }
    }

    @Override
    public View getView() {
        return null;
    }

    @Override
    public boolean recreate() {
        return false;
    }

}
