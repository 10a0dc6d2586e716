package com.bridenia.sakshipost.Holders;

import android.view.View;
import android.view.ViewGroup;

import com.bridenia.coreui.util.ViewUtils;
import com.bridenia.sakshipost.R;

/**
 * Shows a tweet (a jsembed element of subtype tweet) from its embed code ("embed-js": the tweet's
 * blockquote and Twitter's widget script) in a WebView with JavaScript on, as if on twitter.com so
 * the widget script renders it. Links tapped in the tweet open in the browser. An element without
 * embed-js hides the row.
 */
public class ElementStoryTweetHolder extends ElementStoryJsEmbedHolder {

    static final String TWITTER_BASE_URL = "https://twitter.com/";

    public ElementStoryTweetHolder(View itemView) {
        super(itemView, R.id.tweet_holder_web_view);
    }

    public static ElementStoryTweetHolder create(ViewGroup parent) {
        return new ElementStoryTweetHolder(ViewUtils.inflate(R.layout.story_tweet_element_holder, parent));
    }

    @Override
    String baseUrl() {
        return TWITTER_BASE_URL;
    }
}
