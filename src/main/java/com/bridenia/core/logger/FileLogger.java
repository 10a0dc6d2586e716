/*
 * GenericLogger under a tag; adds no behavior of its own.
 */
package com.bridenia.core.logger;

public class FileLogger extends GenericLogger {

    public FileLogger(String tagName) {
        super(tagName);
    }
}
