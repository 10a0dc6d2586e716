package com.bridenia.core.cache;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.bridenia.commons.StringUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * This class stores configuration for the cache.
 *
 * @see com.bridenia.core.BrideniaConfig
 */

public final class CacheConfig {
    /**
     * Defines the type of caches available in the system.
     */
    public enum Type {
        STORY,
        RELATED_STORIES
    }
    /**
     * 1024*1024*50 = 52,428,800 bytes, returned by httpCacheSize().
     */
    private long httpCacheSize = 1024*1024*50; // 50 mb limit
    private Map<Type, CacheSettings> cacheSettings = new HashMap<>();
    private final Context mApp;
    private File cacheRootDirectory;

    /**
     * The constructor
     *
     * @param context User provided context to access files.
     * @param sdCardBasedRootPath Root path for caching. If empty, "bridenia-sdk" in the external cache
     *                            directory is used when external storage is available, otherwise in the
     *                            internal cache directory of the context.
     */
    public CacheConfig(Context context, String sdCardBasedRootPath) {
        this.mApp = context;
        // An empty path picks a default root named "bridenia-sdk". Readable && writable together
        // mean only MEDIA_MOUNTED. API 19+ uses the app's external cache dir, while older versions
        // use the top of external storage. A supplied path is used as given.
        cacheRootDirectory = StringUtils.isEmpty(sdCardBasedRootPath) ?
                isExternalStorageReadable() && isExternalStorageWritable() ?
                        Build.VERSION.SDK_INT >= 19 ? new File(mApp.getExternalCacheDir(), "bridenia-sdk") : new File(Environment.getExternalStorageDirectory(), "bridenia-sdk")
                        : new File(mApp.getCacheDir(), "bridenia-sdk")
                : new File(sdCardBasedRootPath);

        // Defaults go in before any addSettings call, so the caller's entries override them.
        addDefaultCaches();
    }

    /**
     * Gets the cache settings for a given category of objects
     *
     * @param type One of the defined Type
     * @return null if the type is not a valid cache type. Cache settings otherwise
     */
    public CacheSettings cacheSetting(Type type) {
        // Both enum values have defaults, so null comes back for a null type or an explicitly
        // stored null.
        return cacheSettings.get(type);
    }

    /**
     * The root location for caching
     *
     * @return File for the root of the cache directory
     */
    public File cacheRootDirectory() {
        return cacheRootDirectory;
    }

    private void addDefaultCaches() {
        // 1000*60*60 = 3,600,000 ms, which is one hour. 1024*1024*10 = 10,485,760 bytes on disk.
        // Up to 20 entries in memory.
        CacheSettings defaultStorySettings = new CacheSettings(
                1000 * 60 * 60,
                1024 * 1024 * 10,
                20
        );
        cacheSettings.put(Type.STORY, defaultStorySettings);

        // Same one-hour age and 20 entries, but 1024*1024*2 = 2,097,152 bytes on disk.
        CacheSettings defaultRelatedStorySettings = new CacheSettings(
                1000 * 60 * 60,
                1024 * 1024 * 2,
                20
        );
        cacheSettings.put(Type.RELATED_STORIES, defaultRelatedStorySettings);
    }

    /**
     * Sets the settings for the cache
     * @param settings Map of Type->CacheSettings
     */
    public void addSettings(Map<Type, CacheSettings> settings) {
        // Replaces entries for types present in the map and keeps the rest. A null map throws
        // NullPointerException.
        cacheSettings.putAll(settings);
    }

    private boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    private boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state) ||
                Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * The size of the http cache.
     *
     * @return Cache size, in bytes
     */
    public long httpCacheSize() {
        return httpCacheSize;
    }

}
