/*
 * Binds a story element's text to a single text view. The view id is a constructor argument, so a
 * subclass such as the summary holder can reuse this binding with its own layout and view id.
 */
package com.bridenia.sakshipost.Holders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridenia.core.story.StoryElement;
import com.bridenia.coreui.util.ViewUtils;
import com.bridenia.sakshipost.R;

/**
 * Shows a title element (a heading inside the story) from its text.
 */
public class ElementStoryTitleHolder extends BaseElementHolder {

    TextView titleText;

    /**
     * textId names the text view inside itemView; create passes the title layout's view.
     */
    public ElementStoryTitleHolder(View itemView, int textId) {
        super(itemView);
        titleText = (TextView) itemView.findViewById(textId);
    }

    public static ElementStoryTitleHolder create(ViewGroup parent) {
        return new ElementStoryTitleHolder(ViewUtils.inflate(R.layout.story_title_element_holder, parent),
                R.id.title_holder_text);
    }

    @Override
    public void bind(StoryElement element) {
        // Shows the element's text, loaded through the textLoader inherited from
        // BaseElementHolder.
        textLoader.text(element.text()).into(titleText);
    }

    @Override
    public boolean recreate() {
        return false;
    }

    @Override
    public View getView() {
        return itemView;
    }
}
