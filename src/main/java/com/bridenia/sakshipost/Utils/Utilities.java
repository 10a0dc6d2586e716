/*
 * Static helpers for a news app: converting dp to pixels, reading the screen width, mapping
 * English section and group labels to localized string resources, finding section ids and story
 * groups by name in metadata lists, normalizing the base URL from resources, and caching one
 * SharedPreferences instance. The lookups depend only on their arguments. The one piece of shared
 * state is the cached preferences object, which the first call creates and every later call
 * returns.
 */
package com.bridenia.sakshipost.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

import com.bridenia.core.data.SectionMeta;
import com.bridenia.core.data.StorySorter;
import com.bridenia.sakshipost.R;

import java.util.ArrayList;
import java.util.List;

public class Utilities {

    public static final String SHARED_PREFS = "sakshipost-app";
    /**
     * Set on the first getSharedPreferences call and reused afterwards, so contexts passed on
     * later calls are not used to open it again.
     */
    private static SharedPreferences sharedPreferences;

    /**
     * Rounds the float from applyDimension to the nearest pixel; for example, 16 dp at density 2.0
     * gives 32.0, returned as 32.
     */
    public static int dpToPx(Resources res, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.getDisplayMetrics()));
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        // getMetrics fills the passed object in place, so the freshly created metrics hold the
        // default display's size only after this call.
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * Any label without a case is returned unchanged, so unknown stack names pass straight
     * through; matching is exact and case-sensitive, and a null value throws NullPointerException
     * from the string switch.
     */
    public static String getStackTitle(String value, Context context) {
        String result = value;
        switch (value) {
            case "Homepage":
                result = context.getString(R.string.sp_homepage);
                break;
            case "Entertainment":
                result = context.getString(R.string.sp_entertainment);
                break;
            case "Sports":
                result = context.getString(R.string.sp_sports);
                break;
            case "Business":
                result = context.getString(R.string.sp_business);
                break;
            case "Gallery":
                result = context.getString(R.string.sp_gallery);
                break;
            case "Videos":
                result = context.getString(R.string.sp_videos);
                break;
            case "Trending":
                result = context.getString(R.string.sp_trending);
                break;
        }

        return result;
    }

    public static String getGroupDisplayName(String value, Context context) {
        // Unlike getStackTitle, an unmatched label falls back to the top-stories string rather
        // than the input. Keys are compared exactly, so "crime" matches only in lower case.
        String result = context.getString(R.string.sp_top_stories);
        switch (value) {
            case "Top News":
                result = context.getString(R.string.sp_top_news);
                break;
            case "Big story":
                result = context.getString(R.string.sp_big_story);
                break;
            case "crime":
                result = context.getString(R.string.sp_crime);
                break;
            case "Politics":
                result = context.getString(R.string.sp_politics);
                break;
            case "Entertainment":
                result = context.getString(R.string.sp_entertainment);
                break;
            case "Videos":
                result = context.getString(R.string.sp_videos);
                break;
            case "Sports":
                result = context.getString(R.string.sp_sports);
                break;
            case "Technology":
                result = context.getString(R.string.sp_technology);
                break;
            case "World":
                result = context.getString(R.string.sp_world);
                break;
            case "Editors Pics":
                result = context.getString(R.string.sp_editors_pics);
                break;
            case "Guest Column":
                result = context.getString(R.string.sp_guest_column);
                break;
            case "Gallery":
                result = context.getString(R.string.sp_gallery);
                break;
            case "Photos":
                result = context.getString(R.string.sp_photos);
                break;
            case "Movie Reviews":
                result = context.getString(R.string.sp_movie_reviews);
                break;
            case "Business":
                result = context.getString(R.string.sp_business);
                break;
            case "Products":
                result = context.getString(R.string.sp_products);
                break;
            case "Reality":
                result = context.getString(R.string.sp_realty);
                break;
            case "Enterprise":
                result = context.getString(R.string.sp_enterprises);
                break;
            case "Market":
                result = context.getString(R.string.sp_market);
                break;
            case "Trends":
                result = context.getString(R.string.sp_trends);
                break;
            case "Tech/Gadgets Stories":
                result = context.getString(R.string.sp_gadgets);
                break;
            case "Popular":
                result = context.getString(R.string.sp_popular);
                break;
            case "Rio Olympics":
                result = context.getString(R.string.sp_olympics);
                break;
            case "Other Sports":
                result = context.getString(R.string.sp_other_sports);
                break;
        }

        return result;
    }

    /**
     * First gathers every entry whose name equals sectionName exactly, then chooses one id. For
     * example, with two matches where the first has parent "5" and the second an empty parent, the
     * second one's id is returned. With no match, the result is null.
     */
    public static String getSectionId(String sectionName, List<SectionMeta> sectionMetas) {
        List<SectionMeta> matchingList = new ArrayList<>();
        for (SectionMeta sectionMeta : sectionMetas) {
            if (sectionName.equals(sectionMeta.name())) {
                matchingList.add(sectionMeta);
            }
        }

        // Prefer a top-level section; otherwise fall back to the first match.
        String sectionId = null;
        for (SectionMeta sectionMeta : matchingList) {
            // TextUtils.isEmpty treats both null and "" as having no parent, so either marks a
            // top-level section.
            if (TextUtils.isEmpty(sectionMeta.parentId())) {
                sectionId = sectionMeta.id();
                break;
            }
        }

        // The first match is used only when none of the matches is top-level; an empty matching
        // list leaves sectionId null.
        return sectionId == null && !matchingList.isEmpty() ? matchingList.get(0).id() : sectionId;
    }

    /**
     * The loop has no break, so when several sorters share the heading, the last one's storyGroup
     * wins; null is returned when none match.
     */
    public static String getStoryGroup(String sectionName, List<StorySorter> sorters) {
        String result = null;
        for (StorySorter sorter : sorters) {
            if (sectionName.equals(sorter.heading())) {
                result = sorter.storyGroup();
            }
        }
        return result;
    }

    public static String getBaseURL(Context context) {
        String value = context.getResources().getString(R.string.base_url);
        // Reading the last character throws StringIndexOutOfBoundsException if the resource string
        // is empty.
        char lastChar = value.charAt(value.length() - 1);
        char slash = "/".charAt(0);
        // A slash is appended only when missing, so "api" becomes "api/" while "api/" is kept as
        // is, letting callers append relative paths directly.
        if (lastChar != slash) {
            value = value + "/";
        }

        return value;
    }

    public static SharedPreferences getSharedPreferences(Context context) {
        // Lazy creation with MODE_PRIVATE, which limits the preferences file to this app; the
        // context given on the first call is the one used to open it.
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE);
        }

        return sharedPreferences;
    }
}
