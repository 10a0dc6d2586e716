package com.bridenia.core.logger;

/**
 * Checked through Bridenia.containsLoggingBehavior; REQUESTS or INCLUDE_RAW_RESPONSES enables
 * RequestLogger.
 */
public enum LoggingBehavior {
    REQUESTS,
    INCLUDE_RAW_RESPONSES,
    CACHE,
    FILE

}
