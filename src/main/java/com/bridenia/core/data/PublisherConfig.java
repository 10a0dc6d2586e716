/*
 * Holds the publisher settings that Gson reads from the api/config JSON and that are also kept in
 * a local JSON file. When the network is connected, refresh fetches a fresh config through
 * BrideniaConfigApi, copies it into this same instance with copyFrom, persists it and tells every
 * RefreshEvent subscriber on the EventBus; offline it loads the saved file instead and still
 * reports a refresh. loadFromJson also ends in copyFrom, so one long-lived instance is updated in
 * place rather than replaced. The other methods answer lookups from the current fields: section
 * display names, story stacks for a section, the video section and whether a slug names a section.
 */
package com.bridenia.core.data;

import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.bridenia.commons.NetworkUtils;
import com.bridenia.commons.StringUtils;
import com.bridenia.core.Event;
import com.bridenia.core.EventBus;
import com.bridenia.core.Bridenia;
import com.bridenia.core.file.JsonFilePersistable;
import com.bridenia.core.section.Section;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.schedulers.Schedulers;

public class PublisherConfig implements JsonFilePersistable {

    /**
     * Transient, so Gson neither writes these into getJson output nor reads them from JSON; only
     * the data fields travel.
     */
    private final transient Gson gson;
    private final transient BrideniaConfigApi brideniaConfigApi;

    /**
     * Cache from slug to section name, built by the first isSection call and reused afterwards;
     * copyFrom leaves it untouched. Because it is public and not transient, Gson also writes it
     * into getJson output.
     */
    public Map<String, String> sectionMap;

    @SerializedName("sketches-host")
    private String sketchesHost;

    @SerializedName("quest-host")
    private String questHost;

    /**
     * Public and without an accessor, unlike the other hosts; copyFrom still copies it.
     */
    @SerializedName("polltype-host")
    public String mPolltypeHost;

    @SerializedName("shrubbery-host")
    private String shrubberyHost;

    @SerializedName("nudge-host")
    private String nudgeHost;

    @SerializedName("facebook")
    private FacebookConfig facebookConfig;

    @SerializedName("cdn-name")
    private String cdnName;

    @SerializedName("num-headlines")
    private int numHeadlines;

    @SerializedName("env")
    private String environmentName;

    @SerializedName("initial-stories-per-page")
    private int initialStoriesPerPage;

    @SerializedName("cdn-image")
    private String cdnHost;

    @SerializedName("airbrake")
    private AirbrakeConfig airbrakeConfig;

    @SerializedName("num-more-stories")
    private int numMoreStories;

    @SerializedName("mins-between-refreshes")
    private int minsBetweenRefreshes;

    /**
     * Starts non-null, and copyFrom swaps in a fresh Layout when the server omits one, so
     * nonTopStoryGroups calls layout.stacks() without a null check.
     */
    @SerializedName("layout")
    private Layout layout = new Layout();

    @SerializedName("publisher-id")
    private String publisherId;

    @SerializedName("publisher-name")
    private String publisherName;

    /**
     * Milliseconds: 90 * 60 * 1000 = 5,400,000, that is 90 minutes; the l suffix makes the product
     * a long.
     */
    @SerializedName("max-session-inactive-duration")
    private long maxSessionInactiveDuration = 90*60*1000l;

    @SerializedName("android")
    private AndroidMeta androidMeta = new AndroidMeta();

    @SerializedName("sections")
    private List<SectionMeta> sections = new ArrayList<>();

    public PublisherConfig(Gson gson, BrideniaConfigApi brideniaConfigApi) {
        this.gson = gson;
        this.brideniaConfigApi = brideniaConfigApi;
    }

    public String sketchesHost() {
        return sketchesHost;
    }

    public String questHost() {
        return questHost;
    }

    public String shrubberyHost() {
        return shrubberyHost;
    }

    public String nudgeHost() {
        return nudgeHost;
    }

    public FacebookConfig facebookConfig() {
        return facebookConfig;
    }

    public String cdnName() {
        return cdnName;
    }

    public int numHeadlines() {
        return numHeadlines;
    }

    public String environmentName() {
        return environmentName;
    }

    public int initialStoriesPerPage() {
        return initialStoriesPerPage;
    }

    public String cdnHost() {
        return cdnHost;
    }

    public AirbrakeConfig airbrakeConfig() {
        return airbrakeConfig;
    }

    public int numMoreStories() {
        return numMoreStories;
    }

    public int minsBetweenRefreshes() {
        return minsBetweenRefreshes;
    }

    public Layout layout() {
        return layout;
    }

    public String publisherId() {
        return publisherId;
    }

    public long maxSessionInactiveDuration() {
        return maxSessionInactiveDuration;
    }

    public AndroidMeta androidMeta() {
        return androidMeta;
    }

    public List<SectionMeta> sections() {
        return sections;
    }

    public String publisherName() {
        return publisherName;
    }


    /**
     * Synchronized so two copies into this instance do not interleave. Most fields are copied as
     * they are, nulls and zeros included; only layout, maxSessionInactiveDuration, sections and
     * androidMeta get fallbacks, and sectionMap is not copied.
     */
    public synchronized void copyFrom(PublisherConfig other) {
        this.airbrakeConfig = other.airbrakeConfig;
        this.cdnHost = other.cdnHost;
        this.cdnName = other.cdnName;
        this.environmentName = other.environmentName;
        this.facebookConfig = other.facebookConfig;
        this.initialStoriesPerPage = other.initialStoriesPerPage;
        this.minsBetweenRefreshes = other.minsBetweenRefreshes;
        this.nudgeHost = other.nudgeHost;
        this.numHeadlines = other.numHeadlines;
        this.numMoreStories = other.numMoreStories;
        this.questHost = other.questHost;
        this.shrubberyHost = other.shrubberyHost;
        this.sketchesHost = other.sketchesHost;
        // Keeps layout non-null even when the server omits it.
        this.layout = other.layout != null ? other.layout : new Layout();
        this.publisherId = other.publisherId;
        // A config without the value (Gson leaves it 0) keeps the one held, at first 90 minutes.
        if (other.maxSessionInactiveDuration > 0) {
            this.maxSessionInactiveDuration = other.maxSessionInactiveDuration;
        }
        // Refills the existing list rather than replacing it, so a list already returned by
        // sections() shows the new entries. A config without sections empties it.
        this.sections.clear();
        if (other.sections != null) {
            this.sections.addAll(other.sections);
        }
        // Same fallback as layout: a config without the android object gets a default AndroidMeta
        // instead of null.
        if (other.androidMeta != null) {
            this.androidMeta = other.androidMeta;
        } else {
            this.androidMeta = new AndroidMeta();
        }
        this.mPolltypeHost = other.mPolltypeHost;
        this.publisherName = other.publisherName;
    }

    /**
     * Walks a copy of sections, so a copyFrom that clears and refills the list during the loop
     * does not change what is walked. The first entry whose id equals the section's id and whose
     * display name is non-empty wins. A matching entry with an empty display name is skipped and
     * the search goes on. With no such entry the section's own name is returned.
     */
    public String getSectionDisplayName(Section section) {
        List<SectionMeta> sections = new ArrayList<>(this.sections);
        for (SectionMeta sectionMeta : sections) {
            if (StringUtils.equals(sectionMeta.id(), section.id())) {
                if (!TextUtils.isEmpty(sectionMeta.displayName())) {
                    return sectionMeta.displayName();
                }
            }
        }

        return section.name();
    }

    @Override
    public String toString() {
        return "PublisherConfig{" +
                "sketchesHost='" + sketchesHost + '\'' +
                ", questHost='" + questHost + '\'' +
                ", shrubberyHost='" + shrubberyHost + '\'' +
                ", nudgeHost='" + nudgeHost + '\'' +
                ", facebookConfig=" + facebookConfig +
                ", cdnName='" + cdnName + '\'' +
                ", numHeadlines=" + numHeadlines +
                ", environmentName='" + environmentName + '\'' +
                ", initialStoriesPerPage=" + initialStoriesPerPage +
                ", cdnHost='" + cdnHost + '\'' +
                ", airbrakeConfig=" + airbrakeConfig +
                ", numMoreStories=" + numMoreStories +
                ", minsBetweenRefreshes=" + minsBetweenRefreshes +
                ", layout=" + layout +
                ", publisherId='" + publisherId + '\'' +
                ", maxSessionInactiveDuration=" + maxSessionInactiveDuration +
                ", androidMeta=" + androidMeta +
                ", sections=" + sections +
                ", mPolltypeHost=" + mPolltypeHost +
                ", publisherName=" + publisherName +
                '}';
    }

    /**
     * Keeps the stacks in layout order. A stack flagged for all sections is added once. Any other
     * stack is added once for each location entry that equals the section name ignoring case, so a
     * section named "news" matches the location "News", and a location listed twice adds the stack
     * twice.
     */
    public List<StorySorter> nonTopStoryGroups(Section section) {
        List<StorySorter> storySorters = new ArrayList<>();
        List<StorySorter> stacks = layout.stacks();
        for (StorySorter stack : stacks) {
            if (stack.showOnAllSections()) {
                storySorters.add(stack);
            } else {
                List<String> showOnLocations = stack.showOnLocations();
                for (String showOnLocation : showOnLocations) {
                    if (StringUtils.equalsIgnoreCase(section.name(), showOnLocation))
                        storySorters.add(stack);
                }
            }
        }
        return storySorters;
    }

    /**
     * Returns the section of the first navigation menu entry whose display name is "Videos" in any
     * letter case. It returns null when the layout or the menu is null or empty, or when no entry
     * matches.
     */
    public Section videoSection(){

        if (layout != null
                && layout.navigationMenu() != null
                && !layout.navigationMenu().isEmpty()){

            List<NavMenu> navMenus = layout.navigationMenu();

            for (NavMenu navMenu : navMenus) {
                if (navMenu.displayName().equalsIgnoreCase("Videos")){
                    return navMenu.section();
                }
            }

        }

        return null;
    }

    public String getJson() {
        return gson.toJson(this);
    }

    /**
     * Null input returns false without parsing. Otherwise Gson builds a separate instance whose
     * values are copied in through copyFrom, so references held to this object stay valid. Gson
     * returns null for empty input, which also yields false.
     */
    public boolean loadFromJson(String json) {
        if (json == null) {
            return false;
        }

        PublisherConfig publisherConfig = gson.fromJson(json, PublisherConfig.class);
        if (publisherConfig != null) {
            copyFrom(publisherConfig);
            return true;
        }

        return false;
    }

    /**
     * Online, the request is subscribed and observed on the io scheduler, so onNext, onError and
     * with them every RefreshEvent callback run on a background thread. onNext copies the result
     * in before persisting, so the file holds the new values. Offline, the saved file is loaded on
     * the caller's thread and onRefreshed is called whatever the load found.
     */
    public void refresh() {
        if (NetworkUtils.isConnected(Bridenia.config().context())) {
            brideniaConfigApi.getPublisherConfigRx().observeOn(Schedulers.io()).subscribeOn(Schedulers.io()).subscribe(new Observer<PublisherConfig>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    PublisherConfig.this.onError(e);
                }

                @Override
                public void onNext(PublisherConfig publisherConfig) {
                    if (publisherConfig != null) {
                        PublisherConfig.this.copyFrom(publisherConfig);
                        Bridenia.jsonFilePersistenceManager().persist(PublisherConfig.this);
                        PublisherConfig.this.onRefreshed();
                    } else {
                        // A null item is reported as a failure rather than copied in.
                        PublisherConfig.this.onError(new IllegalArgumentException("Publisher Config from server is null"));
                    }
                }
            });
        } else {
            Bridenia.jsonFilePersistenceManager().load(this);
            onRefreshed();
        }
    }

    /**
     * Passes this instance to each RefreshEvent subscription the EventBus holds; onError below
     * does the same with onFailed.
     */
    void onRefreshed() {
        for (RefreshEvent refreshEvent : EventBus.getInstance().subscriptions(RefreshEvent.class)) {
            refreshEvent.onRefreshed(this);
        }
    }

    void onError(Throwable throwable) {
        for (RefreshEvent refreshEvent : EventBus.getInstance().subscriptions(RefreshEvent.class)) {
            refreshEvent.onFailed(throwable);
        }
    }

    public void removeLocalPublisherConfig(){
        Bridenia.jsonFilePersistenceManager().remove(this);
    }

    /**
     * Synchronized so the lazy build runs once. The first call creates the map and fills it from
     * sections, keyed by the slug or, when the slug is empty, by the slugified name; later calls
     * only look up. If sections is empty on that first call, the map stays empty and every later
     * call returns false. For example, a section named "Top Stories" with no slug makes
     * isSection("top-stories") true. ArrayMap is used from KITKAT on and HashMap below it.
     */
    public synchronized boolean isSection(String section){

        if (sectionMap == null){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                sectionMap = new ArrayMap<>();
            } else {
                sectionMap = new HashMap<>();
            }
        } else {
            return sectionMap.containsKey(section);
        }

        if (sections == null || sections.isEmpty()){
            return false;
        }

        for (SectionMeta sectionMeta : sections) {
            if (!TextUtils.isEmpty(sectionMeta.slug())){
                sectionMap.put(sectionMeta.slug(),sectionMeta.name());
            } else {
                sectionMap.put(slugify(sectionMeta.name()),sectionMeta.name());
            }
        }

        return sectionMap.containsKey(section);
    }

    /**
     * Lowercases with the default locale and replaces each space with a hyphen, so "Local News"
     * gives "local-news"; other whitespace and punctuation stay as they are.
     */
    private String slugify(String text){

        String slug = text.toLowerCase();
        slug = slug.replaceAll(" ","-");
        return slug;

    }

    /**
     * Fixed name returned to the JSON persistence contract, the same for every instance.
     */
    @Override
    public String getFileName() {
        return "publisherConfig";
    }

    /**
     * Subscribers registered on the EventBus under this type get onRefreshed with the updated
     * instance after an online or offline refresh, or onFailed with the error.
     */
    public interface RefreshEvent extends Event {
        void onRefreshed(PublisherConfig publisherConfig);

        void onFailed(Throwable throwable);
    }
}
