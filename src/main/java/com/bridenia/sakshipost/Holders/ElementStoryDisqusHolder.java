/*
 * Turns a story element into a clickable comments entry that hands the story's comment page
 * address to the hosting fragment. create stores the story, activity and callbacks and finds the
 * root layout; bind only installs the click listener. On a tap, the address is built from the
 * app's base URL and the story slug. It is then sent as a DISQUS_CLICKED event and logged as an
 * analytics click carrying the headline.
 */
package com.bridenia.sakshipost.Holders;

import android.app.Activity;
import android.support.v4.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridenia.core.story.Story;
import com.bridenia.core.story.StoryElement;
import com.bridenia.coreui.util.ViewUtils;
import com.bridenia.sakshipost.Fragments.FragmentCallbacks;
import com.bridenia.sakshipost.R;
import com.bridenia.sakshipost.Utils.Utilities;

public class ElementStoryDisqusHolder extends BaseElementHolder {

    TextView disqusCommentsLinkTV;
    static String url;
    Story story;
    RelativeLayout rootView;
    Activity activity;
    FragmentCallbacks fragmentCallbacks;

    public static ElementStoryDisqusHolder create(ViewGroup parent, Story story,
                                                  Activity activity,FragmentCallbacks fragmentCallbacks) {
        View view = ViewUtils.inflate(R.layout.item_story_disqus, parent);
        ElementStoryDisqusHolder widget = new ElementStoryDisqusHolder(view);
        widget.story = story;
        widget.activity = activity;
        // The whole root layout is the tap target, not only the link text view.
        widget.rootView = (RelativeLayout) view.findViewById(R.id.disqus_root_view);
        widget.disqusCommentsLinkTV = (TextView) view.findViewById(R.id.disqus_comments_link_tv);
        widget.fragmentCallbacks=fragmentCallbacks;


        return widget;
    }

    public ElementStoryDisqusHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(final StoryElement element) {
        // Everything is read when the tap happens, so the story, activity and callbacks given to
        // create must still be usable then.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String headline= story.headline();
                String baseUrl = Utilities.getBaseURL(activity.getApplicationContext());
                String slug = story.slug();
                // Ensures the address ends with a slash; for example, slug news/some-story becomes
                // news/some-story/ before it is appended to the base URL.
                if (!slug.endsWith("/")) {
                    slug = slug + "/";
                }
                final String navigateUrl = baseUrl + slug;
                // The fragment callbacks decide what the event does; this holder only supplies the
                // key and the URL.
                fragmentCallbacks.propagateEvent(new Pair("DISQUS_CLICKED",navigateUrl));
                // Screen name, action and headline label the click; the value is fixed at zero.
                fragmentCallbacks.clickAnalyticsEvent("STORY_DETAIL_SCREEN","COMMENTS_CLICKED",headline,0L);

            }
        });
    }

    @Override
    public boolean recreate() {
        return false;
    }

    @Override
    public View getView() {
        return null;
    }
}
