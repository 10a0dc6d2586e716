/*
 * Contract for objects saved as JSON: a file name, a serializer, and a loader reporting success.
 */
package com.bridenia.core.file;

public interface JsonFilePersistable {
    String getFileName();

    String getJson();

    boolean loadFromJson(String json);
}
