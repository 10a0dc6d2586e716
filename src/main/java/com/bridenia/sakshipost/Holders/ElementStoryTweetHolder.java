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
 * Shows a tweet (a jsembed element of subtype tweet) from its embed code ("embed-js": the tweet's
 * blockquote and Twitter's widget script) in a WebView with JavaScript on, as if on twitter.com so
 * the widget script renders it. Links tapped in the tweet open in the browser. An element without
 * embed-js hides the row.
 */
public class ElementStoryTweetHolder extends BaseElementHolder {

    static final String TWITTER_BASE_URL = "https://twitter.com/";

    WebView tweetView;
    /**
     * The element whose tweet is loaded, so that rebinding it does not load it again.
     */
    String loadedElementId;

    public ElementStoryTweetHolder(View itemView) {
        super(itemView);
    }

    public static ElementStoryTweetHolder create(ViewGroup parent) {
        View view = ViewUtils.inflate(R.layout.story_tweet_element_holder, parent);
        ElementStoryTweetHolder holder = new ElementStoryTweetHolder(view);
        holder.tweetView = (WebView) view.findViewById(R.id.tweet_holder_web_view);
        holder.tweetView.getSettings().setJavaScriptEnabled(true);
        holder.tweetView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                HtmlUtils.openInBrowser(Uri.parse(url), view.getContext());
                return true;
            }
        });
        return holder;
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
        tweetView.loadDataWithBaseURL(TWITTER_BASE_URL, html, "text/html", "UTF-8", null);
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
