package com.bridenia.core.cache;

import android.content.pm.PackageManager;
import android.os.Environment;

import com.bridenia.commons.FileUtils;
import com.bridenia.core.BrideniaConfig;
import com.bridenia.core.logger.CacheLogger;

import java.io.File;
import java.io.IOException;

import okhttp3.Cache;

/**
 * This is the class that implements disk (external/internal storage) caches.
 * Disk cache is persistent, so the same files stored here will be available after the device
 * restarts or the app is killed. Disk stored items are slower to read than memory stored items.
 * The following directory structure is used for the caching
 *
 * - RootPath
 *  |
 *  - disk-cache
 *   |
 *   - http-cache
 *   |
 *   - object-cache
 *   |
 *   - image-cache
 *
 * Consumers of this class can access the object, http-cache etc.
 */

public final class DiskCacheProvider {
    private static final String ROOT_DIRECTORY_NAME = "disk-cache";
    private static final String HTTP_DIRECTORY_NAME = "http-cache";
    private static final String IMAGE_DIRECTORY_NAME = "image-cache";
    private static final String OBJECT_DIRECTORY_NAME = "object-cache";

    private File mRootDirectory;
    private File mHttpDirectory;
    private File mObjectDirectory;

    private final String mCachePath;
    private BrideniaConfig brideniaConfig;

    private int mAppVersion;
    private CacheLogger mLogger = new CacheLogger("DiskCacheProvider");

    /**
     * The constructor
     * @param config the BrideniaConfig
     */
    public DiskCacheProvider(BrideniaConfig config) {
        this.brideniaConfig = config;
        // The root path is read once here, so the directories are fixed for this instance's
        // lifetime.
        mCachePath = config.cacheConfig().cacheRootDirectory().getAbsolutePath();
        try {
            // If the lookup fails, only a log entry is written and mAppVersion keeps its default
            // of 0.
            mAppVersion = config.context().getPackageManager().getPackageInfo(config.context().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException nameNotFound) {
            mLogger.logError(nameNotFound, "Package could not be found. How is that possible?");
        }

        // This must run after mCachePath is set, because init() builds every directory from it.
        init();
    }

    /**
     * image-cache is never created here; clean() only avoids deleting it.
     */
    private void init() {
        File rootPath = new File(mCachePath);
        mRootDirectory = new File(rootPath, ROOT_DIRECTORY_NAME);
        createIfNeeded(mRootDirectory);

        mHttpDirectory = new File(mRootDirectory, HTTP_DIRECTORY_NAME);
        createIfNeeded(mHttpDirectory);

        mObjectDirectory = new File(mRootDirectory, OBJECT_DIRECTORY_NAME);
        createIfNeeded(mObjectDirectory);
    }

    /**
     * A failed mkdirs is only logged, never thrown, so the returned directories may not exist on
     * disk.
     */
    private void createIfNeeded(File dir) {
        if (! dir.exists()) {
            boolean createStatus = dir.mkdirs();
            mLogger.log("creating %s - %s", dir.getAbsolutePath(), createStatus ? "created" : "failed");
        } else {
            mLogger.log("%s exists", dir.getAbsolutePath());
        }
    }

    /**
     * Root dir for the disk-cache. Consumers can store in this dir directly.
     * @return File for the root directory
     */
    public File rootDirectory() {
        return mRootDirectory;
    }

    /**
     * The cache for OKHttp
     * @return File to be used for OKHttp requests caching
     */
    public File getHttpDirectory() {
        return mHttpDirectory;
    }

    /**
     * The cache for user serialized objects
     * @return File to be used for object cache
     */
    public File getObjectDirectory() {
        return mObjectDirectory;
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
     * Used by OkHttp
     * @return OkHttp cache
     */
    public Cache getOkHttpCache() {
        // A new Cache object is built on every call, sized from CacheConfig (52,428,800 bytes by
        // default).
        return new Cache(getHttpDirectory(), brideniaConfig.cacheConfig().httpCacheSize());
    }

    /**
     * Gets the approximate size used for the cache, in MB
     * @return int cacheSize in MB
     */
    public int getUsedSizeInMB() {
        long sizeInBytes = sizeOfDirectory(mRootDirectory);
        // The result is rounded to the nearest MB, e.g. 1,572,864 bytes is 1.5 and rounds to 2.
        float sizeInMB = sizeInBytes / (1024.0f * 1024.0f);

        return Math.round(sizeInMB);
    }

    /**
     * Gets the approximate size used for the cache, in KB
     * @return int cacheSize in KB
     */
    public int getUsedSizeInKB() {
        long sizeInBytes = sizeOfDirectory(mRootDirectory);
        // The result is rounded to the nearest KB, e.g. 1,536 bytes is 1.5 and rounds to 2.
        float sizeInKb = sizeInBytes / (1024.0f);

        return Math.round(sizeInKb);
    }

    /**
     * This walks the tree recursively and sums file lengths. listFiles returns null for a
     * non-directory or an I/O error, which counts as 0.
     */
    private long sizeOfDirectory(File dir) {
        if (dir.exists() || !dir.isFile()) {
            long result = 0;
            File[] fileList = dir.listFiles();

            if (fileList == null) {
                return 0;
            }

            for (File fileToCheck : fileList) {
                try {
                    // Symlinks are skipped so linked trees are neither counted twice nor looped
                    // into. If isSymlink throws IOException, that entry is ignored.
                    if (!FileUtils.isSymlink(fileToCheck) && fileToCheck.exists()) {
                        if (fileToCheck.isDirectory()) {

                            // Recursive call if it's a directory
                            result += sizeOfDirectory(fileToCheck);
                        } else {

                            // Sum the file size
                            result += fileToCheck.length();
                        }

                        // Summing stops once the running total wraps past Long.MAX_VALUE.
                        if (result < 0) {
                            break;
                        }
                    }
                } catch (IOException ignore) {
                }
            }

            return result;
        }

        return 0;
    }

    /**
     * Deletes everything in the root dir except the http, image and object cache dirs,
     * then empties the http and object cache dirs.
     */
    public void clean() {
        // The three named directories are kept so the paths handed out by the getters stay valid.
        // image-cache contents are left untouched.
        File[] list = mRootDirectory.listFiles();
        if (list != null) {
            for (File f : list) {
                if (!f.getName().equals(HTTP_DIRECTORY_NAME) &&
                        !f.getName().equals(IMAGE_DIRECTORY_NAME) &&
                        !f.getName().equals(OBJECT_DIRECTORY_NAME)) {
                    boolean deleted = FileUtils.deleteQuietly(f);
                    mLogger.log("Deleted %s - %s", f.getAbsolutePath(), deleted);
                }
            }
        }

        mLogger.log("Cleaning http cache dir contents");
        cleanDirContents(mHttpDirectory);

        mLogger.log("Cleaning object cache dir contents");
        cleanDirContents(mObjectDirectory);

    }

    /**
     * Only direct children are deleted; the directory itself stays in place for later use.
     */
    private void cleanDirContents(File dir) {
        File[] list = dir.listFiles();
        if (list == null) {
            return;
        }
        for (File f : list) {
            boolean deleted = FileUtils.deleteQuietly(f);
            mLogger.log("Deleted %s - %s", f.getAbsolutePath(), deleted);
        }
    }

    /**
     * The app's version code
     *
     * @return Version code of the app package
     */
    public int getAppVersion() {
        // This is 0 when the package lookup in the constructor failed.
        return mAppVersion;
    }

    @Override
    public String toString() {
        return "DiskCacheProvider{" +
                "mCachePath='" + mCachePath + '\'' +
                ", brideniaConfig=" + brideniaConfig +
                ", mRootDirectory=" + mRootDirectory +
                ", mHttpDirectory=" + mHttpDirectory +
                ", mObjectDirectory=" + mObjectDirectory +
                ", mAppVersion=" + mAppVersion +
                ", mLogger=" + mLogger +
                '}';
    }
}
