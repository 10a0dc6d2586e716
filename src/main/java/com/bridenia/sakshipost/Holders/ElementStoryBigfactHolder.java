/*
 * Binds a big-fact element to two text views, the figure and the caption, both taken from the
 * element's subtype metadata through the inherited textLoader.
 */
package com.bridenia.sakshipost.Holders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridenia.core.story.StoryElement;
import com.bridenia.core.story.SubTypeMeta;
import com.bridenia.coreui.util.ViewUtils;
import com.bridenia.sakshipost.R;

/**
 * Shows a big fact: its figure large (the metadata's content) over its caption (the metadata's
 * attribution). An element without metadata shows empty.
 */
public class ElementStoryBigfactHolder extends BaseElementHolder {

    TextView factText;
    TextView captionText;

    public ElementStoryBigfactHolder(View itemView) {
        super(itemView);
    }

    /**
     * Only this factory assigns factText and captionText; a holder made with the constructor alone
     * has neither view set.
     */
    public static ElementStoryBigfactHolder create(ViewGroup parent) {
        View view = ViewUtils.inflate(R.layout.story_bigfact_element_holder, parent);
        ElementStoryBigfactHolder holder = new ElementStoryBigfactHolder(view);
        holder.factText = (TextView) view.findViewById(R.id.bigfact_holder_fact);
        holder.captionText = (TextView) view.findViewById(R.id.bigfact_holder_caption);
        return holder;
    }

    @Override
    public void bind(StoryElement element) {
        // When the metadata is missing, null is passed for both texts, so a recycled row does not
        // keep the previous fact.
        SubTypeMeta meta = element.subTypeMeta();
        textLoader.text(meta == null ? null : meta.content()).into(factText);
        textLoader.text(meta == null ? null : meta.attribution()).into(captionText);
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
