/*
 * Each equality check first settles the easy cases: the same reference, a null, or a length
 * mismatch. Only then does it compare characters through regionMatches, with case sensitivity
 * chosen by a flag.
 */
package com.bridenia.commons;

/**
 * Null-safe String checks and joins. CharSequences of any kind are compared through
 * CharSequenceUtils.
 */
public class StringUtils {

    public static boolean isEmpty(final CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    public static boolean isNotEmpty(final CharSequence cs) {
        return !isEmpty(cs);
    }

    public static boolean equals(final CharSequence cs1, final CharSequence cs2) {
        // The same reference, including both arguments being null, counts as equal.
        if (cs1 == cs2) {
            return true;
        }
        // The length check lets regionMatches compare all of cs1 against cs2 from index 0 without
        // running past either sequence.
        if (cs1 == null || cs2 == null || cs1.length() != cs2.length()) {
            return false;
        }
        return CharSequenceUtils.regionMatches(cs1, false, 0, cs2, 0, cs1.length());
    }

    public static boolean equalsIgnoreCase(final CharSequence cs1, final CharSequence cs2) {
        if (cs1 == cs2) {
            return true;
        }
        if (cs1 == null || cs2 == null || cs1.length() != cs2.length()) {
            return false;
        }
        // The true flag makes regionMatches ignore case; the lengths are already known to be
        // equal.
        return CharSequenceUtils.regionMatches(cs1, true, 0, cs2, 0, cs1.length());
    }

    /**
     * Joins the items with the separator; null items count as empty. A null array gives null.
     */
    public static String join(final Object[] array, final String separator) {
        if (array == null) {
            return null;
        }
        final StringBuilder builder = new StringBuilder();
        for (int i = 0; i < array.length; i++) {
            // The separator goes only between items, so ["a", null, "b"] with "," gives "a,,b". A
            // null separator joins the items with nothing, and an empty array gives "".
            if (i > 0 && separator != null) {
                builder.append(separator);
            }
            if (array[i] != null) {
                builder.append(array[i]);
            }
        }
        return builder.toString();
    }
}
