/*
 * Holds shared string keys, event and screen names, section and tab labels and numeric limits,
 * plus two small kinds of helper. One kind reads and writes string values in the app's default
 * SharedPreferences. The other builds LayoutParams that match the type of a view's current parent.
 * Both getters read the same default preference file as the setter, so a value stored under a key
 * comes back from either getter for that key. The layout helper tests the parent against
 * FrameLayout, then LinearLayout, then RelativeLayout. If none match, it falls back to the plain
 * ViewGroup params class.
 */
package com.bridenia.sakshipost.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class Constants {

    public static final String ARG_TAG = "arg_tag";
    /**
     * 3 * 1024 * 1024 = 3,145,728, i.e. three binary megabytes if read as a byte count.
     */
    public static final int DISK_SIZE = 3 * 1024 * 1024;
    /**
     * PUBLISHER_URL and CDN_HOST are not final, so any code can reassign them; their starting
     * value is their own name.
     */
    public static String PUBLISHER_URL = "PUBLISHER_URL";
    public static String CDN_HOST = "CDN_HOST";
    public static final int DEFAULT_STORY_LIMIT = 20;
    /**
     * The CATEGORY_ values are screen labels; each is a fixed uppercase string, so anything
     * compared against them must match it exactly, case included.
     */
    public static final String CATEGORY_HOME_SCREEN = "HOME_SCREEN";
    public static final String CATEGORY_STACK_LIST_SCREEN = "STACK_SCREEN";
    public static final String CATEGORY_SECTION_LIST_SCREEN = "SECTION_LIST_SCREEN";
    public static final String CATEGORY_TAG_LIST_SCREEN = "TAG_LIST_SCREEN";
    public static final String CATEGORY_SEARCH_LIST_SCREEN = "SEARCH_LIST_SCREEN";
    public static final String CATEGORY_MOVIE_REVIEW_SCREEN = "MOVIE_REVIEW_SCREEN";
    public static final String CATEGORY_ENTERTAINMENT_SCREEN = "ENTERTAINMENT_SCREEN";
    public static final String CATEGORY_VIDEO_SCREEN = "VIDEO_SCREEN";
    public static final String CATEGORY_STORY_DETAIL_SCREEN = "STORY_DETAIL_SCREEN";
    public static final String CATEGORY_AUTHOR_SCREEN = "AUTHOR_SCREEN";
    public static final String CATEGORY_NAV_DRAWER = "NAV_DRAWER";
    public static final String PHOTOS_LIST = "PHOTOS_LIST";
    /**
     * GROUP_ values are compared as exact text, so case and spacing matter: GROUP_CRIME is all
     * lowercase and GROUP_GADGETS contains a slash and spaces.
     */
    public static final String GROUP_VIDEOS = "Videos";
    public static final String GROUP_GALLERY = "Gallery";
    public static final String GROUP_PHOTOS = "Photos";
    public static final String GROUP_POPULAR = "Popular";
    public static final String GROUP_TECHNOLOGY = "Technology";
    public static final String GROUP_ENTERPRISE = "Enterprise";
    public static final String GROUP_WORLD = "World";
    public static final String GROUP_POLITICS = "Politics";
    public static final String GROUP_ENTERTAINMENT = "Entertainment";
    public static final String GROUP_BUSINESS = "Business";
    public static final String GROUP_PRODUCTS = "Products";
    public static final String GROUP_TRENDS = "Trends";
    public static final String GROUP_GADGETS = "Tech/Gadgets Stories";
    public static final String GROUP_CRIME = "crime";
    public static final String GROUP_OLYMPICS = "Rio Olympics";
    public static final String GROUP_MARKET = "Market";
    public static final String GROUP_EDITORS_PICS = "Editors Pics";
    public static final String GROUP_GUEST_COLUMN = "Guest Column";
    public static final String GROUP_OTHER_SPORTS = "Other Sports";
    public static final String GROUP_TOP_NEWS = "Top News";
    public static final String GROUP_SPORTS = "Sports";
    public static final String GROUP_BIG_STORY = "Big story";
    public static final String GROUP_MOVIE_REVIEWS = "Movie Reviews";
    public static final String GROUP_REALITY = "Reality";
    /**
     * MOVIE_REVIEW holds the same text as GROUP_MOVIE_REVIEWS, so comparing against either gives
     * the same result.
     */
    public static final String MOVIE_REVIEW = "Movie Reviews";
    /**
     * The parent position is an int, while the disclaimer and notifications positions are Strings;
     * those two only match string input, never an int compared directly.
     */
    public static final int NAVMENU_GROUP_PARENT_POSITION = -1;
    public static final String NAVMENU_GROUP_DISCLAIMER_POSITION = "-3";
    public static final String NAVMENU_GROUP_NOTIFICATIONS_POSITION = "-2";
    public static final String SAKSHIPOST = "SAKSHIPOST";
    /**
     * All four paddings are 10; no unit is fixed here, so the caller's API decides whether this
     * means pixels or something else.
     */
    public static final int PADDING_LEFT = 10;
    public static final int PADDING_TOP = 10;
    public static final int PADDING_BOTTOM = 10;
    public static final int PADDING_RIGHT = 10;
    public static final String EVENT_HERO_CLICK = "HERO_ITEM_CLICKED";
    public static final String EVENT_STORY_CLICK = "STORY_ITEM_CLICKED";
    public static final String EVENT_NEXT_STORY_CLICK = "NEXT_STORY_CLICKED";
    public static final String EVENT_PREVIOUS_STORY_CLICK = "PREVIOUS_STORY_CLICKED";
    public static final String EVENT_RELATED_STORY_CLICK = "RELATED_STORY_CLICKED";
    public static final String EVENT_MENU_CLICK = "MENU_ITEM_CLICKED";
    public static final String EVENT_AUTHOR_CLICK = "AUTHOR_CLICKED";
    public static final String EVENT_READ_MORE_CLICK = "READ_MORE_CLICKED";
    public static final String EVENT_SEARCH_CLICK = "SEARCH_ITEM_CLICKED";
    public static final String EVENT_TAG_CLICK = "TAG_CLICKED";
    public static final String EVENT_TAG_LIST_CLICK = "TAG_LIST_CLICKED";
    public static final String EVENT_SEARCH_LIST_CLICK = "SEARCH_LIST_CLICKED";
    public static final String EVENT_SECTION_LIST_CLICK = "SECTION_LIST_CLICKED";
    public static final String EVENT_SECTION_OPEN_MOVIE_REVIEW = "open_movie_review";
    public static final String EVENT_MOVIE_REVIEW_CLICK = "MOVIE_REVIEW_CLICKED";
    public static final String EVENT_VIDEO_STORY_CLICK = "VIDEO_STORY_CLICKED";
    public static final String EVENT_COMMENTS_CLICK = "COMMENTS_CLICKED";
    public static final String EVENT_DISQUS_CLICK = "DISQUS_CLICKED";
    public static final String EVENT_SHARE_FACEBOOK_CLICK = "SHARE_FACEBOOK_CLICKED";
    public static final String EVENT_SHARE_G_PLUS_CLICK = "SHARE_GPLUS_CLICKED";
    public static final String EVENT_SHARE_LINKEDIN_CLICK = "SHARE_LINKEDIN_CLICKED";
    public static final String EVENT_SHARE_MORE_CLICK = "SHARE_MORE_CLICKED";
    public static final String EVENT_SHARE_TWITTER_CLICK = "SHARE_TWITTER_CLICKED";
    public static final String EVENT_SHOW_ACTION_BAR = "EVENT_SHOW_ACTION_BAR";
    public static final String EVENT_NAME_RECENT_STORY_CLICKED = "EVENT_NAME_RECENT_STORY_CLICKED";
    public static final String EVENT_STORY_SHARE = "EVENT_STORY_SHARE";
    public static final String EVENT_STORY_PROPAGATE_NEXT = "EVENT_STORY_PROPAGATE_NEXT";
    public static final String EVENT_STORY_PROPAGATE_PREVIOUS = "EVENT_STORY_PROPAGATE_PREVIOUS";
    public static final String PUBLISHER_LANGUAGE = "PUBLISHER_LANGUAGE";
    /**
     * LANGUAGE_SELECTED is the text "0", not the number, so it only equals string values.
     */
    public static final String LANGUAGE_SELECTED = "0";
    public static final String CHANGE_ACTIONBAR_COLOR = "CHANGE_ACTIONBAR_COLOR";
    public static final String FRAGMENT = "fragment";
    public static final String HOLDER = "holder";
    public static final String SAKSHI_POST = "SAKSHI POST";
    public static final String SAKSHIPOST_AUTHOR = "sakshipost";
    /**
     * Read as milliseconds, 2000 is two seconds.
     */
    public static final int SPLASH_TIME_DELAY = 2000;
    public static final String NOTIFICATION_STORY_LIST = "NOTIFICATION_STORY_LIST";
    public static final String RELATED_STORY_LIST = "RELATED_STORY_LIST";
    /**
     * 1000 * 60 * 30 = 1,800,000, which is 30 minutes when read as milliseconds.
     */
    public static final int CACHE_AGE = 1000 * 60 * 30;
    public static final String ABLY_TOKEN = "ablyToken";
    public static final String ABLY_MESSAGE = "ablyMessage";
    public static final String ABLY_MAP = "ABLY_MAP";
    public static final String POLLTYPE_ABLY_MAP = "POLLTYPE+ABLY_MAP";
    public static final String POLLTYPE_AUTH_SUCCESS = "POLLTYPE_SUCCESS_LOGIN";
    public static final String PREF_KEY_POLL_USER_LOGGED_IN = "poll_login";
    /**
     * ABLY_POLLTYPE_ID is not final, unlike its neighbours, so its value can change at run time.
     */
    public static String ABLY_POLLTYPE_ID = "ABLY_POLLTYPE_ID";
    public static final String POLLTYPE_GLOBAL_STATS = "global_stats";
    public static final String ABLY_POSITION = "ABLY_POSITION";
    public static final String ABLY_CONNECTION_CHANNEL = "polltype-clients:global-stats";
    public static final String NOTIFICATIONS = "NOTIFICATIONS";
    public static final String LINKED_IN = "linkedIn";
    /**
     * FROM_NEW (0) and FROM_REFRESH (1) are distinct ints, so a single int argument can carry
     * which of the two applies.
     */
    public static final int FROM_NEW = 0;
    public static final int FROM_REFRESH = 1;
    /**
     * The four BULK_ cache names are distinct strings, so entries stored under them do not
     * overwrite each other.
     */
    public static final String BULK_HOME_CACHE = "bulkHomeCache";
    public static final String BULK_ENTERTAINMENT_CACHE = "bulkEntertainmentCache";
    public static final String BULK_BUSINESS_CACHE = "bulkBusinessCache";
    public static final String BULK_SPORTS_CACHE = "bulkSportsCache";
    public static final int BULK_STORIES_LIMIT = 10;
    public static final int MEMORY_ENTRIES = 10;
    public static final String GCM_RECEIVED_ACTION = "gcm_receiver_action";
    public static final String NOTIFICATION_TYPE_HOME = "HOME_NOTIFICATION_TYPE";
    public static final int HEADER_VIEW_TYPE = 0;
    /**
     * Several SECTION_, TAB_ and GROUP_ constants share the same text (for example "Videos" and
     * "Business"), so an equality check cannot tell those groups apart.
     */
    public static final String SECTION_HOME = "Home";
    public static final String SECTION_TRAVEL = "Travel";
    public static final String SECTION_VIDEOS = "Videos";
    public static final String SECTION_HOME_PAGE = "Homepage";
    public static final String SECTION_BUSINESS = "Business";
    public static final String SECTION_TRENDING = "Trending";
    public static final String SECTION_SPORTS = "Sports";
    public static final String SECTION_ENTERTAINMENT = "Entertainment";
    public static final String UPDATE_NOTIFICATION_COUNT = "update_notification_count";
    public static final String TAB_GALLERY = "Gallery";
    public static final String TAB_BUSINESS = "Business";
    public static final String TAB_VIDEOS = "Videos";
    public static final String TAB_SPORTS = "Sports";
    public static final String TAB_ENTERTAINMENT = "Entertainment";
    public static final String TAB_HOMEPAGE = "Homepage";
    public static final String TAB_TRENDING = "Trending";
    public static final String OTHER = "other";
    public static final String TAG_ELEMENT = "TAG_ELEMENT";

    /**
     * The array order is the tab order it exposes: index 0 is Homepage, then Entertainment,
     * Sports, Business, Gallery, and index 5 is Videos.
     */
    public static final String[] HOME_SCREEN_TABS = new String[]{
            TAB_HOMEPAGE,
            TAB_ENTERTAINMENT,
            TAB_SPORTS,
            TAB_BUSINESS,
            TAB_GALLERY,
            TAB_VIDEOS
    };

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so a
     * getter called right after sees the new value. Passing a null value removes the key.
     */
    public static void setSharedPrefrence(Context context, String key, String Value) {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor mEditor = mSharedPreferences.edit();
        mEditor.putString(key, Value);
        mEditor.apply();

    }

    /**
     * A missing key returns the empty default rather than null, so callers never need a null check
     * on the result.
     */
    public static String getSharedPrefrence(Context context, String key) {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return mSharedPreferences.getString(key, "");
    }

    /**
     * This method performs the same lookup with the same default as getSharedPrefrence, so the two
     * are interchangeable.
     */
    public static String getSharedPrefrenceString(Context context, String key) {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return mSharedPreferences.getString(key, "");
    }

    /**
     * getParent() returns a ViewParent, and the cast to ViewGroup throws ClassCastException if the
     * parent is not a ViewGroup. A view with no parent yields null, which fails every instanceof
     * test and reaches the generic fallback.
     */
    public static ViewGroup.LayoutParams createLayoutParams(View view, int width, int height) {
        ViewGroup parent = (ViewGroup) view.getParent();

        // The checks run in order and instanceof also matches subclasses. A ScrollView, which
        // extends FrameLayout, therefore gets FrameLayout params.
        if (parent instanceof FrameLayout) {
            return createFrameParams(width, height);
        } else if (parent instanceof LinearLayout) {
            return createLinearParams(width, height);
        } else if (parent instanceof RelativeLayout) {
            return createRelativeParams(width, height);
        } else {
            // Any other parent type gets the base params class, which carries only the width and
            // height.
            return new ViewGroup.LayoutParams(width, height);
        }
    }

    private static RelativeLayout.LayoutParams createRelativeParams(int width, int height) {
        return new RelativeLayout.LayoutParams(width, height);
    }

    private static FrameLayout.LayoutParams createFrameParams(int width, int height) {
        return new FrameLayout.LayoutParams(width, height);
    }

    private static LinearLayout.LayoutParams createLinearParams(int width, int height) {
        return new LinearLayout.LayoutParams(width, height);
    }


}
