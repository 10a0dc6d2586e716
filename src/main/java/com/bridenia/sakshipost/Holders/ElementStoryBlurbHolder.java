/*
 * Renders a story element's blurb text. create inflates the layout and finds the text view, and
 * bind pushes the element's sub-type content into it through the inherited text loader. create
 * must run before bind, since the text view is only looked up there.
 */
package com.bridenia.sakshipost.Holders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridenia.core.story.StoryElement;
import com.bridenia.coreui.util.ViewUtils;
import com.bridenia.sakshipost.R;

public class ElementStoryBlurbHolder extends BaseElementHolder {



    TextView textContent;

    public static ElementStoryBlurbHolder create(ViewGroup parent) {

        View view = ViewUtils.inflate(R.layout.story_blurb_element_holder, parent);
        ElementStoryBlurbHolder widget = new ElementStoryBlurbHolder(view);
        widget.textContent = (TextView) view.findViewById(R.id.blurb_holder_text_content);
        return widget;

    }

    public ElementStoryBlurbHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(final StoryElement element) {
        // Content is read from subTypeMeta, so the element needs that meta data; the text goes
        // through textLoader instead of being set directly.
        textLoader.text(element.subTypeMeta().content()).into(textContent);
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
