/*
 * Fills up to five fixed slots in the related-stories layout from a StoriesList. create stores the
 * list and the callbacks and finds the slot container. bind binds each slot i to story i through
 * StoryStackItemHolder, makes a tap open StoryPagerFragment at that index, and hides any slot that
 * has no story.
 */
package com.bridenia.sakshipost.Holders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bridenia.core.Bridenia;
import com.bridenia.core.story.StoryElement;
import com.bridenia.coreui.ImageLoader;
import com.bridenia.coreui.TextLoader;
import com.bridenia.coreui.util.ViewUtils;
import com.bridenia.sakshipost.Fragments.FragmentCallbacks;
import com.bridenia.sakshipost.Fragments.StoryPagerFragment;
import com.bridenia.sakshipost.Model.StoriesList;
import com.bridenia.sakshipost.R;
import com.bridenia.sakshipost.Utils.ColorCodes;

/**
 * Element holder for a Related Stack embed
 */
public class ElementRelatedStackHolder extends BaseElementHolder {

    LinearLayout stackContainer;
    FragmentCallbacks fragmentCallbacks;
    StoriesList storiesList;
    /**
     * Replaces the inherited static text loader for this class with a default-configured one.
     */
    protected TextLoader textLoader = TextLoader.create();
    protected ImageLoader imageLoader = ImageLoader
            .create()
            .useFocalPoints(true)
            .enableIndicator(false)
            .autoQuality();
    /**
     * Slot view IDs in display order; the array length caps how many related stories appear, so a
     * list of 8 shows only the first 5.
     */
    int[] stackIdArray = {R.id.sm_stack_1, R.id.sm_stack_2, R.id.sm_stack_3, R.id.sm_stack_4, R.id.sm_stack_5};
    private final ColorCodes colorCodes;

    public ElementRelatedStackHolder(View view) {
        super(view);
        colorCodes=new ColorCodes(view.getContext(),Bridenia.publisherConfig());
    }


    public static ElementRelatedStackHolder create(ViewGroup viewGroup, StoriesList storiesList, FragmentCallbacks fragmentCallbacks) {

        View view = ViewUtils.inflate(R.layout.sp_story_layout_related_articles, viewGroup);
        ElementRelatedStackHolder elementRelatedStackHolder = new ElementRelatedStackHolder(view);
        elementRelatedStackHolder.storiesList = storiesList;
        elementRelatedStackHolder.stackContainer = (LinearLayout) view.findViewById(R.id.sm_stack_container);
        elementRelatedStackHolder.fragmentCallbacks = fragmentCallbacks;
        return elementRelatedStackHolder;
    }


    @Override
    public View getView() {
        return null;
    }

    @Override
    public void bind(StoryElement element) {
        // For example, with 3 stories, slots 0 to 2 are bound and clickable and slots 3 and 4 are
        // set to GONE.
        for (int i = 0; i < stackIdArray.length; i++) {
            if (i < storiesList.mItems.size()) {
                StoryStackItemHolder.create(stackContainer,stackIdArray[i]).bind(storiesList.mItems.get(i));

                // A final copy of i lets the click listener capture this slot's own index.
                final int position=i;
                stackContainer.findViewById(stackIdArray[i]).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Swaps in a new StoryPagerFragment, then passes the story list and start
                        // position through static calls on StoryPagerFragment rather than on the
                        // instance just created.
                        fragmentCallbacks.replaceFragment(new StoryPagerFragment(), StoryPagerFragment.class.getSimpleName());
                        StoryPagerFragment.newInstance(storiesList.mItems);
                        StoryPagerFragment.setPosition(position);
                        // The tapped story's headline becomes the analytics label.
                        fragmentCallbacks.clickAnalyticsEvent("STORY_DETAIL_SCREEN","RELATED_STORY_CLICKED", storiesList.mItems.get(position).headline(),0L);

                    }
                });

            } else
                stackContainer.findViewById(stackIdArray[i]).setVisibility(View.GONE);

        }
    }

    @Override
    public boolean recreate() {
        // Always returns false from the StoryElementBinder recreate hook.
        return false;
    }

}
