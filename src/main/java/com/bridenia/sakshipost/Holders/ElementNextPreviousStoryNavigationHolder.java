/*
 * Renders the previous and next story links below a story. create inflates the layout, copies both
 * headlines from StoryDetailsModel, keeps the fragment callbacks and sets the arrow labels. bind
 * shows each side only when its headline exists. A tap sends a navigation event and an analytics
 * event through the callbacks. The element passed to bind is never read, so the content is fixed
 * once create has run.
 */
package com.bridenia.sakshipost.Holders;

import android.support.v4.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridenia.core.story.StoryElement;
import com.bridenia.coreui.util.ViewUtils;
import com.bridenia.sakshipost.Fragments.FragmentCallbacks;
import com.bridenia.sakshipost.Model.StoryDetailsModel;
import com.bridenia.sakshipost.R;

public class ElementNextPreviousStoryNavigationHolder extends BaseElementHolder {

    TextView previousStoryTV;
    TextView nextStoryTV;
    LinearLayout previousStoryLayout;
    LinearLayout nextStoryLayout;
    /**
     * Both headlines are copied in create; null means there is no story in that direction.
     */
    String previousStoryHeadLineText,nextStoryHeadLineText;
    FragmentCallbacks fragmentCallbacks;
    TextView tvNextStory;
    TextView tvPreviousStory;

    public ElementNextPreviousStoryNavigationHolder(View view) {
        super(view);
    }


    public static ElementNextPreviousStoryNavigationHolder create(ViewGroup viewGroup, StoryDetailsModel storyDetailsModel, FragmentCallbacks fragmentCallbacks) {
        View view = ViewUtils.inflate(R.layout.item_story_element_next_previous_navigation, viewGroup);
        ElementNextPreviousStoryNavigationHolder elementNextPreviousStoryNavigationHolder = new ElementNextPreviousStoryNavigationHolder(view);
        elementNextPreviousStoryNavigationHolder.previousStoryLayout = (LinearLayout) view.findViewById(R.id.previous_story_layout);
        elementNextPreviousStoryNavigationHolder.nextStoryLayout = (LinearLayout) view.findViewById(R.id.next_story_layout);
        elementNextPreviousStoryNavigationHolder.previousStoryTV = (TextView) view.findViewById(R.id.previous_story_title);
        elementNextPreviousStoryNavigationHolder.nextStoryTV = (TextView) view.findViewById(R.id.next_story_title);
        elementNextPreviousStoryNavigationHolder.previousStoryHeadLineText = storyDetailsModel.getPreviousStoryHeadLine();
        elementNextPreviousStoryNavigationHolder.nextStoryHeadLineText = storyDetailsModel.getNextStoryHeadLine();
        elementNextPreviousStoryNavigationHolder.fragmentCallbacks = fragmentCallbacks;
        elementNextPreviousStoryNavigationHolder.tvNextStory = (TextView)view.findViewById(R.id.tv_next_story);
        elementNextPreviousStoryNavigationHolder.tvPreviousStory = (TextView)view.findViewById(R.id.tv_previous_story);
        // The labels come from string resources with a text arrow on the outer side: "<-- " before
        // the previous label and " -->" after the next label.
        elementNextPreviousStoryNavigationHolder.tvPreviousStory.setText("<-- "+viewGroup.getContext().getResources().getString(R.string.previous_story));
        elementNextPreviousStoryNavigationHolder.tvNextStory.setText(viewGroup.getContext().getResources().getString(R.string.next_story)+" -->");
        return elementNextPreviousStoryNavigationHolder;
    }

    @Override
    public View getView() {
        // Returns null rather than the item view.
        return null;
    }

    @Override
    public void bind(StoryElement element) {
        // With no next headline, the block is made INVISIBLE rather than GONE, so it still takes
        // up its space and the previous block keeps its position.
        if (nextStoryHeadLineText != null) {
            // The headline is trimmed so that leading or trailing whitespace from the model does
            // not shift the title.
            nextStoryTV.setText(nextStoryHeadLineText.trim());
            nextStoryLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This event key asks the listening fragment to move to the next story; the
                    // empty string is only a placeholder payload.
                    fragmentCallbacks.propagateEvent(new Pair<String, Object>("EVENT_STORY_PROPAGATE_NEXT",""));
                    // Analytics arguments are screen, action, an empty label and a zero value.
                    fragmentCallbacks.clickAnalyticsEvent("STORY_DETAIL_SCREEN","NEXT_STORY_CLICKED","",0L);
                }
            });
        } else
            nextStoryLayout.setVisibility(View.INVISIBLE);

        // The same rule applies to the previous side: tap wiring when a headline exists, otherwise
        // INVISIBLE.
        if (previousStoryHeadLineText!=null) {
            previousStoryTV.setText(previousStoryHeadLineText.trim());
            previousStoryLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fragmentCallbacks.propagateEvent(new Pair<String, Object>("EVENT_STORY_PROPAGATE_PREVIOUS",""));
                    fragmentCallbacks.clickAnalyticsEvent("STORY_DETAIL_SCREEN","PREVIOUS_STORY_CLICKED","",0L);
                }
            });
        } else
            previousStoryLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean recreate() {
        // Always returns false from the StoryElementBinder recreate hook.
        return false;
    }
}
