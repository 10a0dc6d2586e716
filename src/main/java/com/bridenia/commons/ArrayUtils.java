/*
 * Null-safe check that an array exists and holds at least one element.
 */
package com.bridenia.commons;

public class ArrayUtils {

    public static <T> boolean isNotEmpty(final T[] array) {
        return array != null && array.length != 0;
    }
}
