/*
 * Closes a resource and swallows any IOException, doing nothing for null, so callers can close in
 * cleanup code without extra checks.
 */
package com.bridenia.commons;

import java.io.Closeable;
import java.io.IOException;

public class IOUtils {

    public static void closeQuietly(final Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (final IOException ignored) {
        }
    }
}
