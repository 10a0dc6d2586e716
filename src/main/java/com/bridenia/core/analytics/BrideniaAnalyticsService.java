/*
 * Builds typed event objects for page views, story views, shares, and story element views and
 * actions. Each event goes through post, which stamps it with a fresh random id, the session id,
 * the publisher id and the device id, then passes it to the notifier. Two mutable fields link
 * events together: sessionEventId, set once build has posted the session event, and
 * lastPageViewEventId, replaced by each page view and copied into later story view events.
 */
package com.bridenia.core.analytics;

import android.app.Application;

import com.google.gson.Gson;
import com.bridenia.core.analytics.models.AnalyticsEvent;
import com.bridenia.core.analytics.models.ContentShareEvent;
import com.bridenia.core.analytics.models.EventType;
import com.bridenia.core.analytics.models.PageViewEvent;
import com.bridenia.core.analytics.models.StoryElementActionEvent;
import com.bridenia.core.analytics.models.StoryViewEvent;
import com.bridenia.core.data.InstallationDetails;
import com.bridenia.core.data.PublisherConfig;
import com.bridenia.core.section.Section;
import com.bridenia.core.story.Card;
import com.bridenia.core.story.Story;
import com.bridenia.core.story.StoryElement;

import java.util.UUID;

import retrofit2.Retrofit;

/**
 * Turns what the reader does into analytics events and hands them to the notifier, which posts
 * them. build() must run first: the SDK calls it once it is connected, which also starts a
 * session.
 */
public class BrideniaAnalyticsService {

    /**
     * These constants are the values sent as a share event's social media type.
     */
    private static final String FACEBOOK = "facebook";
    private static final String TWITTER = "twitter";

    private final Application application;
    private final Retrofit.Builder retrofitBuilder;
    private final Gson gson;
    private final IBrideniaAnalyticsNotifier notifier;
    private final InstallationDetails installationDetails;
    private final PublisherConfig publisherConfig;

    /**
     * Null until build runs. Events posted earlier carry a null session id, and so does the
     * session event itself, because this field is set only after that event is posted.
     */
    private String sessionEventId;
    /**
     * Id of the most recent page view; it is null until the first page view is posted.
     */
    private String lastPageViewEventId;

    public BrideniaAnalyticsService(Application application, Retrofit.Builder retrofitBuilder, Gson gson,
                                    IBrideniaAnalyticsNotifier notifier,
                                    InstallationDetails installationDetails,
                                    PublisherConfig publisherConfig) {
        this.application = application;
        this.retrofitBuilder = retrofitBuilder;
        this.gson = gson;
        this.notifier = notifier;
        this.installationDetails = installationDetails;
        this.publisherConfig = publisherConfig;
    }

    /**
     * The shared Retrofit builder already points at the SDK's base url.
     */
    public void build() {
        // The notifier receives the API service before the session event is posted, so the
        // notifier already has the service when that first post reaches it.
        notifier.buildService(retrofitBuilder.build().create(BrideniaAnalyticsApiService.class));
        AnalyticsEvent session = new AnalyticsEvent();
        session.mEventType = EventType.SESSION;
        post(session);
        // Read after post, because post is where the event id is assigned.
        sessionEventId = session.mEventId;
    }

    public void notifyStoryVisitPageView(Story story) {
        notifyPageView("story-page", story.slug());
    }

    public void notifySectionVisitPageView(Section section) {
        notifyPageView("section-page", section.name());
    }

    public void notifySearchResultsVisitPageView() {
        // Search result pages have no url, so this page view carries null.
        notifyPageView("search-page", null);
    }

    public void notifyStoryVisit(Story story) {
        StoryViewEvent event = new StoryViewEvent();
        // Links the story view to the page view posted just before it. If no page view has been
        // posted yet, the link is null.
        event.mPageViewEventId = lastPageViewEventId;
        event.mStoryContentId = story.id();
        post(event);
    }

    public void notifyContentShare(Story story, String socialMediaType) {
        ContentShareEvent event = new ContentShareEvent();
        event.mStoryContentId = story.id();
        event.mSocialMediaType = socialMediaType;
        // The story's slug is what gets sent as the share url.
        event.mUrl = story.slug();
        post(event);
    }

    public void notifyFacebookShare(Story story) {
        notifyContentShare(story, FACEBOOK);
    }

    public void notifyTwitterShare(Story story) {
        notifyContentShare(story, TWITTER);
    }

    public void notifyStoryElementVisible(Story story, Card card, StoryElement element) {
        StoryElementActionEvent event = storyElementEvent(story, card, element);
        event.mEventType = EventType.STORY_ELEMENT_VIEW;
        post(event);
    }

    public void notifyStoryElementAction(Story story, Card card, StoryElement element, long timestamp,
                                         StoryElementActionEvent.ACTION action) {
        StoryElementActionEvent event = storyElementEvent(story, card, element);
        event.mEventType = EventType.STORY_ELEMENT_ACTION;
        // Sends the action's wire name; for example, OPINION_SELECT goes out as "opinion-select".
        event.mAction = action.getName();
        event.mTimestamp = timestamp;
        post(event);
    }

    private void notifyPageView(String pageType, String url) {
        PageViewEvent event = new PageViewEvent();
        event.mPageType = pageType;
        event.mUrl = url;
        post(event);
        // Read after post assigns the id; from then on, story views point at this page view.
        lastPageViewEventId = event.mEventId;
    }

    private StoryElementActionEvent storyElementEvent(Story story, Card card, StoryElement element) {
        StoryElementActionEvent event = new StoryElementActionEvent();
        event.mStoryContentId = story.id();
        event.mCardContentId = card.id();
        event.mStoryElementId = element.id();
        event.mStoryElementType = element.type();
        return event;
    }

    private void post(AnalyticsEvent event) {
        // Every event gets a new random UUID, so repeated identical actions still have distinct
        // ids.
        event.mEventId = UUID.randomUUID().toString();
        event.mSessionEventId = sessionEventId;
        event.mPublisherId = publisherConfig.publisherId();
        event.mDeviceTrackerId = installationDetails.deviceId();
        notifier.postEvent(event);
    }
}
