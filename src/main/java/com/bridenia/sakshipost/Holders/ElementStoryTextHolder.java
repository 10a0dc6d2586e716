/*
 * Displays a story element's text in a single TextView, styled by a TextLoader set up with white
 * bullets of radius 6 and blue underlined links; create inflates the layout and finds the TextView
 * that bind then fills.
 */
package com.bridenia.sakshipost.Holders;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridenia.core.story.StoryElement;
import com.bridenia.coreui.TextLoader;
import com.bridenia.coreui.story.StoryElementBinder;
import com.bridenia.coreui.util.ViewUtils;
import com.bridenia.sakshipost.R;

public class ElementStoryTextHolder extends BaseElementHolder {

    TextView tvTextElement;
    /**
     * Configured once per holder; each bind reuses the same loader with the new element's text.
     */
    TextLoader textLoader = TextLoader
            .create()
            .bulletColor(Color.WHITE)
            .bulletRadius(6)
            .linkColor(Color.BLUE)
            .linkUnderline(true);

    public ElementStoryTextHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(StoryElement elem) {
        textLoader.text(elem.text())
                .into(tvTextElement);
    }

    @Override
    public View getView() {
        return itemView;
    }

    /**
     * Use this instead of the constructor, since it is the only place tvTextElement is assigned.
     */
    public static StoryElementBinder create(ViewGroup parent) {
        View view = ViewUtils.inflate(R.layout.story_text_element_holder, parent);
        ElementStoryTextHolder holder = new ElementStoryTextHolder(view);
        holder.tvTextElement = (TextView) view.findViewById(R.id.story_text_holder_tv_text_element);
        return holder;
    }

    @Override
    public boolean recreate() {
        return false;
    }
}
