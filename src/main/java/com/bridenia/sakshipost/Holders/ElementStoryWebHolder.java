package com.bridenia.sakshipost.Holders;

import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridenia.core.story.StoryElement;
import com.bridenia.coreui.util.ViewUtils;
import com.bridenia.coreui.util.html.HtmlUtils;
import com.bridenia.sakshipost.R;

/**
 * Shows an element that is only a url (an external file, an attached file, a video played by its
 * hosted page) as a link, labelled with the element's title or else the url, that opens the url
 * in the browser. An element without a url hides the row.
 */
public class ElementStoryWebHolder extends BaseElementHolder {

    TextView linkText;

    public ElementStoryWebHolder(View itemView) {
        super(itemView);
    }

    public static ElementStoryWebHolder create(ViewGroup parent) {
        View view = ViewUtils.inflate(R.layout.story_web_element_holder, parent);
        ElementStoryWebHolder holder = new ElementStoryWebHolder(view);
        holder.linkText = (TextView) view.findViewById(R.id.web_holder_link);
        holder.linkText.setPaintFlags(holder.linkText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        return holder;
    }

    @Override
    public void bind(StoryElement element) {
        final String url = element.url();
        if (TextUtils.isEmpty(url)) {
            itemView.setVisibility(View.GONE);
            itemView.setOnClickListener(null);
            return;
        }
        itemView.setVisibility(View.VISIBLE);
        linkText.setText(TextUtils.isEmpty(element.title()) ? url : element.title());
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HtmlUtils.openInBrowser(Uri.parse(url), v.getContext());
            }
        });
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
