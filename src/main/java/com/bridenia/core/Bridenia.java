/*
 * Keeps one process-wide BrideniaSdk and forwards static calls to it, so callers reach the story,
 * collection, entity, author, login, section, cache, persistence, config and analytics objects
 * through a single class. init and temporaryInit each destroy any existing instance before
 * building a new one from the given config. The two differ only in the flag they pass to load. A
 * separate static set records which logging behaviors are enabled, and event subscriptions go to
 * the shared EventBus. A status listener is told straight away when the SDK is already connected.
 */
package com.bridenia.core;

import android.support.annotation.IntDef;

import com.bridenia.core.analytics.BrideniaAnalyticsService;
import com.bridenia.core.author.AllAuthorRequest;
import com.bridenia.core.author.AuthorRequest;
import com.bridenia.core.cache.DiskCacheProvider;
import com.bridenia.core.cache.RelatedStoriesDiskLruCache;
import com.bridenia.core.cache.StoryDiskLruCache;
import com.bridenia.core.collections.BulkRequest;
import com.bridenia.core.collections.CollectionRequest;
import com.bridenia.core.collections.StoryCollectionCalls;
import com.bridenia.core.data.InstallationDetails;
import com.bridenia.core.data.PublisherConfig;
import com.bridenia.core.entities.EntityByIdRequest;
import com.bridenia.core.entities.EntityListRequest;
import com.bridenia.core.file.JsonFilePersistenceManager;
import com.bridenia.core.logger.LoggingBehavior;
import com.bridenia.core.login.LoginCalls;
import com.bridenia.core.section.SectionRequest;
import com.bridenia.core.story.StoryRequest;
import com.bridenia.social.SocialUser;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Static entry point. Most accessors dereference sBrideniaSdk without a check, so init or
 * temporaryInit must run first, or they throw NullPointerException.
 */
public final class Bridenia {

	/**
	 * Connection states returned by status(); DISCONNECTED is also what status() reports when no
	 * SDK exists at all.
	 */
	public static final int CONNECTING = 0;
	public static final int CONNECTED = 1;
	public static final int DISCONNECTED = -1;

	/**
	 * Replaced by every init or temporaryInit call and set to null by invalidateSDK; all accessors
	 * below read it.
	 */
	private static BrideniaSdk sBrideniaSdk;
	/**
	 * Lives apart from the SDK instance, so enabled behaviors survive init, temporaryInit and
	 * invalidateSDK; LinkedHashSet keeps them in insertion order.
	 */
	private static final Set<LoggingBehavior> loggingBehaviors = new LinkedHashSet<>();

	private Bridenia() {}

	public static void init(BrideniaConfig config) {
		// The old instance is destroyed before the field is overwritten, so a re-init with a new
		// config always starts from a fresh BrideniaSdk.
		if(sBrideniaSdk != null){
			sBrideniaSdk.destroy();
		}
		sBrideniaSdk = new BrideniaSdk(config);
		// Passing false here, against true in temporaryInit, is the only difference between the
		// two entry points.
		sBrideniaSdk.load(false);
	}

	public static void temporaryInit(BrideniaConfig config) {
		if(sBrideniaSdk != null){
			sBrideniaSdk.destroy();
		}
		sBrideniaSdk = new BrideniaSdk(config);
		sBrideniaSdk.load(true);
	}

	public static BrideniaConfig config() {
		return sBrideniaSdk.config();
	}

	public static StoryRequest story() {
		return sBrideniaSdk.story();
	}

	public static StoryCollectionCalls storyCollectionCalls() {return sBrideniaSdk.storyCollectionCalls();}

	public static CollectionRequest collectionRequest() {return sBrideniaSdk.collectionRequest();}

	public static BulkRequest bulkRequest() {return sBrideniaSdk.bulkRequest();}
	public static EntityListRequest entitiesRequest() {
		return sBrideniaSdk.entityListRequest();
	}

	public static EntityByIdRequest entityByIdRequest() {
		return sBrideniaSdk.entityByIdRequest();
	}

	public static AuthorRequest author() {
		return sBrideniaSdk.author();
	}

	public static LoginCalls loginCalls() {
		return sBrideniaSdk.loginCalls();
	}

	public static AllAuthorRequest allAuthors() {
		return sBrideniaSdk.allAuthorRequest();
	}

	public static SectionRequest section() {
		return sBrideniaSdk.section();
	}

	public static DiskCacheProvider diskCache() {
		return sBrideniaSdk.diskCache();
	}

	public static StoryDiskLruCache storyCache() {
		return sBrideniaSdk.storyCache();
	}

	public static RelatedStoriesDiskLruCache relatedStoriesCache() {
		return sBrideniaSdk.relatedStoriesCache();
	}

	public static JsonFilePersistenceManager jsonFilePersistenceManager(){
		return sBrideniaSdk.jsonFilePersistenceManager();
	}

    public static PublisherConfig publisherConfig() {
        return sBrideniaSdk.publisherConfig();
    }

	public static InstallationDetails installationDetails(){
		return sBrideniaSdk.installationDetails();
	}

	public static void registerSocialUser(SocialUser socialUser) {
		sBrideniaSdk.social().registerUser(socialUser);
	}

	/**
	 * Adds log behavior.This adds the logging behaviour to the set which specifies the
	 * type of events that needs to be logged.
	 *
	 * @param loggingBehavior The LoggingBehavior to enable.
	 */
	public static void addLoggingBehavior(final LoggingBehavior loggingBehavior) {
		if (!containsLoggingBehavior(loggingBehavior)) {
			loggingBehaviors.add(loggingBehavior);
		}
	}

	/**
	 * Checks if a particular LoggingBehavior is enabled.
	 *
	 * @param behavior The LoggingBehavior to check.
	 * @return whether the behavior is enabled.
	 */
	public static boolean containsLoggingBehavior(final LoggingBehavior behavior) {
		return loggingBehaviors.contains(behavior);
	}


	@Status
	public static int status() {
		// Unlike the other accessors, this one checks for a missing SDK and reports DISCONNECTED
		// instead of throwing.
		if(sBrideniaSdk == null) return DISCONNECTED;
		return sBrideniaSdk.status();
	}

	public static void subscribeEvent(Event event){
		if(event == null) return;
		// A status listener that subscribes after the connection is already up would miss the
		// earlier change, so it gets an immediate CONNECTED callback before it is added to the
		// bus.
		if(StatusEvent.class.isInstance(event)
				&& status() == CONNECTED){
			((StatusEvent) event).onStatusChanged(CONNECTED);
		}
		// EventBus.subscribe inserts at the front, so the newest subscriber is listed first.
		EventBus.getInstance().subscribe(event);
	}

	public static void unsubscribeEvent(Event event){
		if(event == null) return;
		EventBus.getInstance().unsubscribe(event);
	}

	public static void invalidateSDK(){
		// Only clears the reference without calling destroy; after this, every accessor except
		// status() and clearLocalPublisherConfig throws until init runs again.
		if(sBrideniaSdk != null){
			sBrideniaSdk = null;
		}
	}

	public static BrideniaAnalyticsService brideniaAnalyticsService(){
		return sBrideniaSdk.brideniaAnalyticsService();
	}

	public static void clearLocalPublisherConfig() {
		// The SDK is checked first because publisherConfig() itself dereferences sBrideniaSdk and
		// would throw when it is null.
		if(sBrideniaSdk != null && publisherConfig() !=null){
			publisherConfig().removeLocalPublisherConfig();
		}
	}

	/**
	 * Status listener; onStatusChanged receives one of the three Status constants.
	 */
	public interface StatusEvent extends com.bridenia.core.Event {
		void onStatusChanged(@Status int status);
		void onFailed(Throwable throwable);
	}

	public interface SocialUserEvent extends com.bridenia.core.Event {
		void onUserRegistered(SocialUser socialUser, String message);

		void onFailed(Throwable throwable);
	}

	@IntDef({DISCONNECTED, CONNECTED, CONNECTING})
	@Retention(RetentionPolicy.SOURCE)
	public @interface Status {}

}
