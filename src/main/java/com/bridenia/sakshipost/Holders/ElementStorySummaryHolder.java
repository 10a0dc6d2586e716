package com.bridenia.sakshipost.Holders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridenia.core.story.StoryElement;
import com.bridenia.coreui.util.ViewUtils;
import com.bridenia.sakshipost.R;

/**
 * Shows a summary text element, set apart from the body text.
 */
public class ElementStorySummaryHolder extends BaseElementHolder {

    TextView summaryText;

    public ElementStorySummaryHolder(View itemView) {
        super(itemView);
    }

    public static ElementStorySummaryHolder create(ViewGroup parent) {
        View view = ViewUtils.inflate(R.layout.story_summary_element_holder, parent);
        ElementStorySummaryHolder holder = new ElementStorySummaryHolder(view);
        holder.summaryText = (TextView) view.findViewById(R.id.summary_holder_text);
        return holder;
    }

    @Override
    public void bind(StoryElement element) {
        textLoader.text(element.text()).into(summaryText);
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
