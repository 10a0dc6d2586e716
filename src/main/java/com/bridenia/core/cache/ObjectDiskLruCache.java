/*
 * Keeps objects of one type in a two-level cache: an in-memory LruCache keyed by the caller's key,
 * backed by a DiskLruCache that stores Gson JSON under the MD5 hex of that key. put wraps the
 * object through the subclass's getCacheable and stores it in memory, then writes it to disk only
 * if no disk entry exists yet. get checks memory first, then disk, treating anything at least
 * mDefaultExpiryTime old as a miss and deleting it. All disk access runs under mDiskCacheLock.
 * Instances come from a Builder subclass, which fills the protected fields, creates a per-type
 * folder and opens the disk cache; if that setup fails, put and get skip the disk.
 */
package com.bridenia.core.cache;

import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.stream.JsonWriter;
import com.jakewharton.disklrucache.DiskLruCache;
import com.bridenia.core.logger.CacheLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import rx.Observable;
import rx.Subscriber;

/**
 * Subclasses supply both the wrapper that put stores and the Gson type that get parses, and the
 * two must describe the same class.
 */
public abstract class ObjectDiskLruCache<T> {

    public static final String UTF_8 = "UTF-8";
    /**
     * Each disk entry holds a single value, because the cache is opened with valueCount 1, so
     * stream index 0 is the only one.
     */
    private static final int DISK_CACHE_INDEX = 0;

    protected Class<T> mClassType;

    /**
     * Maximum age in milliseconds. An entry whose age equals or exceeds it is expired: with the
     * 600000 default, an entry created at time t is a miss from t + 600000 on.
     */
    protected long mDefaultExpiryTime;
    protected long mMaxCacheSizeOnDisk;
    protected long mMaxMemCacheEntries;
    protected Gson mGson;

    protected File mDiskPath;
    protected int mCacheVersion;

    protected DiskLruCache mDiskLruCache;
    protected LruCache<String, Cacheable> mMemoryCache;

    /**
     * Guards every read, write and removal on mDiskLruCache, so a put and a get for the same key
     * don't interleave their disk work.
     */
    protected final Object mDiskCacheLock = new Object();
    /**
     * Cleared by build when the per-type folder can't be made or the disk cache can't be opened;
     * put and get then skip the disk.
     */
    protected boolean mDidDiskCreationSucceed = true;

    protected CacheLogger mCacheLogger = null;

    protected ObjectDiskLruCache() {

    }

    /**
     * The memory copy is replaced on every call. The disk copy is written only when no entry
     * exists for the hashed key, so an existing disk entry keeps its old content and timestamp
     * until it expires or is removed. Write failures are logged, not thrown.
     */
    public void put(String cacheKey, T objectToCache) {
        Cacheable<T> cacheable = getCacheable(objectToCache);
        mMemoryCache.put(cacheKey, cacheable);

        if (!mDidDiskCreationSucceed) {
            mCacheLogger.log("Disk path not created, returning");
            return;
        }

        synchronized (mDiskCacheLock) {
            if (mDiskLruCache != null) {

                DiskLruCache.Editor edit = null;
                JsonWriter writer = null;
                OutputStream out = null;

                String diskKey = hashKey(cacheKey);

                try {
                    DiskLruCache.Snapshot snapshot = mDiskLruCache.get(diskKey);
                    if (snapshot != null) {
                        logD("Already in cache", cacheKey);
                        // The stream is opened only to be closed, which releases the file the
                        // snapshot opened.
                        InputStream stream = snapshot.getInputStream(DISK_CACHE_INDEX);
                        stream.close();
                    } else {
                        // edit returns null while another edit of the same key is in progress, and
                        // in that case nothing is written.
                        edit = mDiskLruCache.edit(diskKey);
                        if (edit != null) {
                            out = edit.newOutputStream(DISK_CACHE_INDEX);
                            writer = new JsonWriter(new OutputStreamWriter(out, UTF_8));

                            // Serializes with getSerializationType rather than the runtime class,
                            // so get reads the same shape back.
                            mGson.toJson(cacheable, getSerializationType(), writer);
                            // Closing flushes the writer, so the entry is whole when it is committed.
                            writer.close();
                            edit.commit();

                            logD("Added to disk cache", cacheKey);
                        }
                    }
                } catch (IOException ex) {
                    logE(ex, "Failed adding to cache", cacheKey);
                } catch (Exception ex) {
                    logE(ex, "Failed adding to cache", cacheKey);
                } finally {
                    // Closes again in case serialization threw before the close in the try; any
                    // IOException here is ignored.
                    if (writer != null) {
                        try {
                            writer.close();
                        } catch (IOException ignored) {

                        }
                    }
                    // A failed write releases the key, so later puts can write it.
                    if (edit != null) {
                        edit.abortUnlessCommitted();
                    }
                }
            }
        }
    }

    /**
     * Runs get() on the subscribing thread and emits its result once per subscription, then
     * completes. The result may be null on a miss or expiry.
     */
    public Observable<T> rxGet(String objKey) {
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                subscriber.onNext(get(objKey));
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Drops the key from memory, then from disk under the lock. Disk errors are logged, and a key
     * missing from either level is not an error.
     */
    public void remove(String key) {
        logD("Removing cache entry for key", key);
        mMemoryCache.remove(key);
        synchronized (mDiskCacheLock) {
            try {
                logD("Removing entry from disk", key);
                String diskKey = hashKey(key);
                mDiskLruCache.remove(diskKey);
            } catch (Exception e) {
                logE(e, "Failed removing entry from disk cache", key);
            }
        }
    }

    private void logD(String message, String key) {
        mCacheLogger.log("%s - %s - %s", this.getClass().getSimpleName(), key, message);
    }

    private void logE(Throwable e, String message, String key) {
        mCacheLogger.logError(e, "%s - %s - %s", this.getClass().getSimpleName(), key, message);
    }

    /**
     * Checks only the memory level and never touches disk. An expired entry is evicted and
     * reported as a miss, so null means the key is either absent or expired.
     */
    public T getFromMemory(String key) {
        Cacheable cacheable = mMemoryCache.get(key);
        T value = null;

        if (cacheable != null) {
            if ((System.currentTimeMillis() - cacheable.getCreatedTimestamp()) >= mDefaultExpiryTime) {
                logD("Entry expired", key);
                mMemoryCache.remove(key);
                logMemoryCache(key, false);
            } else {
                value = (T) cacheable.getCachedObject();
                logMemoryCache(key, true);
            }
        }

        return value;
    }

    /**
     * Returns the cached object or null. A memory hit is checked for expiry in the same way as
     * getFromMemory. On a memory miss the disk entry is read and parsed, and a fresh disk hit is
     * returned without being copied into memory, so later gets for that key keep reading disk.
     */
    public T get(String key) {
        Cacheable cacheable = mMemoryCache.get(key);
        T value = null;

        if (cacheable == null) {
            // This check is reached only on a memory miss, so memory hits still work when the disk
            // cache is unusable.
            if (!mDidDiskCreationSucceed) {
                mCacheLogger.log("Disk path not created, returning");
                return null;
            }

            logMemoryCache(key, false);
            boolean removeEntryFromDisk = false;
            logD("Attempt disk cache", key);
            String diskKey = hashKey(key);
            synchronized (mDiskCacheLock) {
                if (mDiskLruCache != null) {
                    InputStream in = null;

                    try {
                        DiskLruCache.Snapshot snapshot = mDiskLruCache.get(diskKey);
                        if (snapshot != null) {
                            in = snapshot.getInputStream(DISK_CACHE_INDEX);
                            if (in != null) {
                                BufferedReader buffIn = new BufferedReader(new InputStreamReader(in, UTF_8));
                                // The parsed createdTimestamp is the one written by the first put
                                // of this key, so disk age counts from that moment.
                                Cacheable<T> diskCacheable = mGson.fromJson(buffIn, this.getSerializationType());
                                long now = System.currentTimeMillis();
                                long then = diskCacheable.getCreatedTimestamp();
                                mCacheLogger.log("Now is %d, then is %d and default expiry is %d", now, then, mDefaultExpiryTime);
                                if ((now - then) >= mDefaultExpiryTime) {
                                    logD("Entry expired", key);
                                    removeEntryFromDisk = true;
                                    logDiskCache(key, false);
                                } else {
                                    logDiskCache(key, true);
                                    value = diskCacheable.getCachedObject();
                                    // Returning here still runs the finally block, which closes
                                    // the stream.
                                    return value;
                                }
                            }
                        } else {
                            logDiskCache(key, false);
                        }

                    } catch (IOException ex) {
                        logE(ex, "Reading from cache failed", key);
                        logDiskCache(key, false);
                    } catch (Exception ex) {
                        // An empty or corrupt entry is a miss and is dropped.
                        logE(ex, "Reading from cache failed", key);
                        logDiskCache(key, false);
                        removeEntryFromDisk = true;
                    } finally {
                        if (in != null) {
                            try {
                                in.close();
                            } catch (IOException ignored) {

                            }
                        }
                    }

                    // Runs after finally has closed the stream and still under the lock; it covers
                    // both expired and unparsable entries.
                    if (removeEntryFromDisk) {
                        try {
                            logD("Removing entry from disk because it expired", key);
                            mDiskLruCache.remove(diskKey);
                        } catch (IOException e) {
                            logE(e, "Failed removing entry from disk cache", key);
                        }
                    }
                }
            }

        } else {
            if ((System.currentTimeMillis() - cacheable.getCreatedTimestamp()) >= mDefaultExpiryTime) {
                logD("Entry expired", key);
                mMemoryCache.remove(key);
                logMemoryCache(key, false);
            } else {
                value = (T) cacheable.getCachedObject();
                logMemoryCache(key, true);
            }
        }

        return value;
    }

    private void logMemoryCache(String key, boolean isHit) {
        if (isHit) {
            mCacheLogger.logMemoryHit(key);
        } else {
            mCacheLogger.logMemoryMiss(key);
        }
    }

    private void logDiskCache(String key, boolean isHit) {
        if (isHit) {
            mCacheLogger.logDiskHit(key);
        } else {
            mCacheLogger.logDiskMiss(key);
        }
    }

    /**
     * Empties only the memory level; disk entries stay and are served by later get calls.
     */
    public void clearMemory() {
        mMemoryCache.evictAll();
    }

    @Override
    public String toString() {
        return "ObjectDiskLruCache{" +
                "mClassType=" + mClassType +
                ", mDefaultExpiryTime=" + mDefaultExpiryTime +
                ", mMaxCacheSizeOnDisk=" + mMaxCacheSizeOnDisk +
                ", mMaxMemCacheEntries=" + mMaxMemCacheEntries +
                ", mGson=" + mGson +
                ", mDiskPath=" + mDiskPath +
                ", mCacheVersion=" + mCacheVersion +
                ", mDiskLruCache=" + mDiskLruCache +
                ", mMemoryCache=" + mMemoryCache +
                ", mDiskCacheLock=" + mDiskCacheLock +
                ", mDidDiskCreationSucceed=" + mDidDiskCreationSucceed +
                '}';
    }

    protected abstract Cacheable<T> getCacheable(T object);
    public abstract Type getSerializationType();

    /**
     * Turns any key into a fixed-length name used both as the DiskLruCache key and as a folder
     * name: the 16-byte MD5 digest becomes 32 lowercase hex characters. If MD5 is unavailable it
     * falls back to the decimal String.hashCode, which different keys can share.
     */
    public static String hashKey(String key) {
        String hashedKey;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(key.getBytes());
            hashedKey = bytesToHexString(messageDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            hashedKey = String.valueOf(key.hashCode());
        }
        return hashedKey;
    }

    /**
     * Pads each byte to two hex digits. Byte 0x0A gives "a", which is padded to "0a"; byte -1 is
     * masked to 255 and gives "ff".
     */
    private static String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(0xFF & bytes[i]);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }

        return sb.toString();
    }

    /**
     * Collects settings over defaults, and build validates them and wires a new instance.
     * Subclasses supply the cached class and the concrete instance.
     */
    public abstract static class Builder {
        /**
         * Defaults are 20 memory entries, 4194304 bytes (4 MiB) on disk and a maximum age of
         * 600000 ms (10 minutes).
         */
        private final static long DEFAULT_MEM_CACHE_ENTRY_SIZE = 20;
        private final static long DEFAULT_DISK_CACHE_SIZE = 1024 * 1024 * 4;
        private final static long DEFAULT_EXPIRY = 1000 * 60 * 10;
        private final static Gson DEFAULT_GSON = new Gson();

        private long mMemCacheEntrySize = DEFAULT_MEM_CACHE_ENTRY_SIZE;
        private long mDiskCapacityInBytes = DEFAULT_DISK_CACHE_SIZE;
        private long mMaxAgeInMillis = DEFAULT_EXPIRY;
        private Gson mGson = DEFAULT_GSON;
        private String mDiskPath = null;
        /**
         * Starts at -1 so callers must set a version, because build rejects anything not above 0.
         */
        private int mVersion = -1;

        public Builder withDiskCapacity(long capacityInBytes) {
            mDiskCapacityInBytes = capacityInBytes;
            return this;
        }

        public Builder withMemoryCapacityEntry(long numEntries) {
            mMemCacheEntrySize = numEntries;
            return this;
        }

        public Builder withMaxAge(long maxAgeInMillis) {
            mMaxAgeInMillis = maxAgeInMillis;
            return this;
        }

        public Builder withGson(Gson gson) {
            mGson = gson;
            return this;
        }

        public Builder inPath(String pathName) {
            mDiskPath = pathName;
            return this;
        }

        public Builder withVersion(int version) {
            mVersion = version;
            return this;
        }

        protected abstract ObjectDiskLruCache getNewInstance();

        protected abstract Class getClassType();

        /**
         * Throws IllegalArgumentException for an empty path or a version of 0 or below. Disk setup
         * failures don't throw; they clear mDidDiskCreationSucceed instead.
         */
        public ObjectDiskLruCache build() {
            if (TextUtils.isEmpty(mDiskPath)) {
                throw new IllegalArgumentException("Disk path cannot be empty");
            }

            if (mVersion <= 0) {
                throw new IllegalArgumentException("Version should be greater than 0");
            }

            File diskPath = new File(mDiskPath);

            // Each cached type gets its own folder, named by the hash of its class name, so caches
            // for different types can share one base path.
            File classSpecificFolder = new File(diskPath, hashKey(getClassType().getName()));
            boolean didDiskCreationSucceed = true;
            if (!classSpecificFolder.exists()) {
                didDiskCreationSucceed = classSpecificFolder.mkdirs();
            }

            ObjectDiskLruCache instance = getNewInstance();
            instance.mClassType = getClassType();
            instance.mDefaultExpiryTime = mMaxAgeInMillis;
            instance.mMaxMemCacheEntries = mMemCacheEntrySize;
            instance.mMaxCacheSizeOnDisk = mDiskCapacityInBytes;
            instance.mDiskPath = classSpecificFolder;
            instance.mCacheVersion = mVersion;
            instance.mGson = mGson;
            instance.mDidDiskCreationSucceed = didDiskCreationSucceed;
            instance.mCacheLogger = new CacheLogger(instance.mClassType.getSimpleName());
            try {
                // DiskLruCache discards entries written under a different version, so raising the
                // version empties the disk cache. The valueCount of 1 matches DISK_CACHE_INDEX.
                instance.mDiskLruCache = DiskLruCache.open(instance.mDiskPath, instance.mCacheVersion, 1, instance.mMaxCacheSizeOnDisk);
            } catch (IOException e) {
                instance.mCacheLogger.logError(e, "Failed creating disk cache at path %s", classSpecificFolder.getAbsolutePath());
                instance.mDidDiskCreationSucceed=false;
            }
            // LruCache's default sizeOf counts each entry as 1, so this bound is a number of
            // entries, not bytes.
            instance.mMemoryCache = new LruCache<String, Cacheable>((int) mMemCacheEntrySize);

            return instance;
        }
    }
}
