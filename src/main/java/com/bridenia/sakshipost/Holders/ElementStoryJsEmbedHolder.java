package com.bridenia.sakshipost.Holders;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bridenia.core.story.StoryElement;
import com.bridenia.coreui.util.ViewUtils;
import com.bridenia.coreui.util.html.HtmlUtils;
import com.bridenia.sakshipost.R;

/**
 * Shows a jsembed element's own HTML and script ("embed-js") in a WebView with JavaScript on.
 * Links tapped in the embed open in the browser rather than in the row. An element without
 * embed-js hides the row.
 */
public class ElementStoryJsEmbedHolder extends BaseElementHolder {

    WebView embedView;
    /**
     * The element whose embed is loaded, so that rebinding it (the adapter notifies often) does
     * not load the embed again.
     */
    String loadedElementId;

    public ElementStoryJsEmbedHolder(View itemView, int webViewId) {
        super(itemView);
        embedView = (WebView) itemView.findViewById(webViewId);
        embedView.getSettings().setJavaScriptEnabled(true);
        embedView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                HtmlUtils.openInBrowser(Uri.parse(url), view.getContext());
                return true;
            }
        });
    }

    public static ElementStoryJsEmbedHolder create(ViewGroup parent) {
        return new ElementStoryJsEmbedHolder(ViewUtils.inflate(R.layout.story_jsembed_element_holder, parent),
                R.id.jsembed_holder_web_view);
    }

    /**
     * The address the embed's HTML is loaded as if from; none for a plain embed.
     */
    String baseUrl() {
        return null;
    }

    @Override
    public void bind(StoryElement element) {
        String html = element.embedJs();
        if (TextUtils.isEmpty(html)) {
            itemView.setVisibility(View.GONE);
            loadedElementId = null;
            return;
        }
        itemView.setVisibility(View.VISIBLE);
        if (element.id() != null && element.id().equals(loadedElementId)) {
            return;
        }
        embedView.loadDataWithBaseURL(baseUrl(), html, "text/html", "UTF-8", null);
        loadedElementId = element.id();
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
