package com.bridenia.sakshipost.Holders;

import android.view.View;
import android.view.ViewGroup;

import com.bridenia.coreui.util.ViewUtils;
import com.bridenia.sakshipost.R;

/**
 * Shows a summary text element, set apart from the body text: a title holder on the summary's
 * layout.
 */
public class ElementStorySummaryHolder extends ElementStoryTitleHolder {

    public ElementStorySummaryHolder(View itemView) {
        super(itemView, R.id.summary_holder_text);
    }

    public static ElementStorySummaryHolder create(ViewGroup parent) {
        return new ElementStorySummaryHolder(ViewUtils.inflate(R.layout.story_summary_element_holder, parent));
    }
}
