package com.bridenia.core.cache;

/**
 * Settings for each cache
 */
public class CacheSettings {
    private long age;
    private long cacheSizeOnDisk;
    private long memoryEntries;

    /**
     * The user has to provide all the properties required for settings
     * @param age age in milliseconds for it to be valid
     * @param cacheSizeOnDisk size on disk, in bytes
     * @param memoryEntries number of entries in memory that the cache can support
     */
    public CacheSettings(long age, long cacheSizeOnDisk, long memoryEntries) {
        // Values are stored as given with no range check, so zero or negative ages and sizes pass
        // through unchanged.
        this.age = age;
        this.cacheSizeOnDisk = cacheSizeOnDisk;
        this.memoryEntries = memoryEntries;
    }

    public long age() {
        return age;
    }

    public long cacheSizeOnDisk() {
        return cacheSizeOnDisk;
    }

    public long memoryEntries() {
        return memoryEntries;
    }

    @Override
    public String toString() {
        return "CacheSettings{" +
                "age=" + age +
                ", cacheSizeOnDisk=" + cacheSizeOnDisk +
                ", memoryEntries=" + memoryEntries +
                '}';
    }
}
