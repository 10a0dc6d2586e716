package com.bridenia.sakshipost.Holders;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bridenia.core.story.StoryElement;
import com.bridenia.coreui.util.ViewUtils;
import com.bridenia.sakshipost.R;

/**
 * Plays a SoundCloud element in SoundCloud's embedded player, loaded in a WebView from the
 * element's "embed-url", or else from the player address of its track url. An element with
 * neither hides the row.
 */
public class ElementStorySoundCloudHolder extends BaseElementHolder {

    static final String SOUNDCLOUD_PLAYER_URL = "https://w.soundcloud.com/player/?url=";

    WebView playerView;
    /**
     * The player page loaded, so that rebinding the same element neither reloads nor stops it.
     */
    String loadedUrl;

    public ElementStorySoundCloudHolder(View itemView) {
        super(itemView);
    }

    public static ElementStorySoundCloudHolder create(ViewGroup parent) {
        View view = ViewUtils.inflate(R.layout.story_soundcloud_element_holder, parent);
        ElementStorySoundCloudHolder holder = new ElementStorySoundCloudHolder(view);
        holder.playerView = (WebView) view.findViewById(R.id.soundcloud_holder_web_view);
        holder.playerView.getSettings().setJavaScriptEnabled(true);
        holder.playerView.getSettings().setDomStorageEnabled(true);
        // Keeps the player's own navigation in the view instead of handing it to the browser.
        holder.playerView.setWebViewClient(new WebViewClient());
        return holder;
    }

    @Override
    public void bind(StoryElement element) {
        String playerUrl = element.embedUrl();
        if (TextUtils.isEmpty(playerUrl) && !TextUtils.isEmpty(element.url())) {
            playerUrl = SOUNDCLOUD_PLAYER_URL + Uri.encode(element.url());
        }
        if (TextUtils.isEmpty(playerUrl)) {
            itemView.setVisibility(View.GONE);
            loadedUrl = null;
            return;
        }
        itemView.setVisibility(View.VISIBLE);
        if (playerUrl.equals(loadedUrl)) {
            return;
        }
        playerView.loadUrl(playerUrl);
        loadedUrl = playerUrl;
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
