/*
 * Writes cache diagnostics through Timber only when the CACHE logging behavior is switched on,
 * checking the flag on every call so toggling it takes effect at once.
 */
package com.bridenia.core.logger;

import com.bridenia.core.Bridenia;

import timber.log.Timber;

public class CacheLogger {
    private final String mCacheName;

    public CacheLogger(String cacheName){
        mCacheName = cacheName;
    }

    public void log(String message, Object... args){
        if(Bridenia.containsLoggingBehavior(LoggingBehavior.CACHE)){
            Timber.d(message,args);
        }
    }

    public void logDiskHit(String cacheKey){
        if(Bridenia.containsLoggingBehavior(LoggingBehavior.CACHE)) {
            // Timber.tag sets the tag for the next log call only, so hit, miss and expired lines
            // carry the cache name while log and logError use Timber's default tag.
            Timber.tag(mCacheName).d("Disk Hit %s", cacheKey);
        }
    }

    public void logDiskMiss(String cacheKey){
        if(Bridenia.containsLoggingBehavior(LoggingBehavior.CACHE)) {
            Timber.tag(mCacheName).d("Disk miss %s", cacheKey);
        }
    }

    public void logMemoryHit(String cacheKey){
        if(Bridenia.containsLoggingBehavior(LoggingBehavior.CACHE)) {
            Timber.tag(mCacheName).d("Memory Hit %s", cacheKey);
        }
    }

    public void logMemoryMiss(String cacheKey){
        if(Bridenia.containsLoggingBehavior(LoggingBehavior.CACHE)) {
            Timber.tag(mCacheName).d("Memory miss %s", cacheKey);
        }
    }

    public void logExpired(String cacheKey){
        if(Bridenia.containsLoggingBehavior(LoggingBehavior.CACHE)) {
            Timber.tag(mCacheName).d("Expired %s", cacheKey);
        }
    }

    public void logError(Throwable t, String message, Object... args){
        if(Bridenia.containsLoggingBehavior(LoggingBehavior.CACHE)){
            Timber.d(t,message,args);
        }
    }

}
