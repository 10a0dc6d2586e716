/*
 * Static helpers that give any CharSequence the searching, copying and region-comparison
 * operations that String already has. The char searches, toCharArray and regionMatches hand off to
 * the matching String method when given a String. Otherwise they walk the sequence with charAt,
 * copying String's handling of out-of-range start values. The CharSequence searches convert both
 * arguments with toString, and every search reports a miss as NOT_FOUND.
 */
package com.bridenia.commons;

public class CharSequenceUtils {
    /**
     * Matches the -1 that String.indexOf and String.lastIndexOf return, so callers see the same
     * sentinel from either path.
     */
    private static final int NOT_FOUND = -1;

    /**
     * Returns null for null input, otherwise the tail from start: "abc" with start 1 gives "bc",
     * and start 3 gives an empty sequence. Per the CharSequence contract, a start outside
     * 0..length throws IndexOutOfBoundsException.
     */
    public static CharSequence subSequence(final CharSequence cs, final int start) {
        return cs == null ? null : cs.subSequence(start, cs.length());
    }

    /**
     * cs must not be null: a null fails the instanceof test and then throws on length().
     */
    static int indexOf(final CharSequence cs, final int searchChar, final int start) {
        if (cs instanceof String) {
            return ((String)cs).indexOf(searchChar, start);
        }

        final int sz = cs.length();
        // String.indexOf() treats (start < 0) as (start = 0)
        final int _start = (start < 0 ? 0 : start);

        // A start at or past the end makes the loop run zero times, so the method returns
        // NOT_FOUND. Each charAt yields one UTF-16 unit, so in this loop a searchChar above 0xFFFF
        // cannot match.
        for (int i = _start; i < sz; i++) {
            if (cs.charAt(i) == searchChar) {
                return i;
            }
        }

        return NOT_FOUND;
    }

    /**
     * Both arguments are turned into Strings, so non-String input is copied on every call. start
     * follows String.indexOf: a negative value acts as 0, and a value past the end gives -1.
     */
    static int indexOf(final CharSequence cs, final CharSequence searchChars, final int start) {
        return cs.toString().indexOf(searchChars.toString(), start);
    }

    static int lastIndexOf(final CharSequence cs, final int searchChar, final int start) {
        if (cs instanceof String) {
            return ((String) cs).lastIndexOf(searchChar, start);
        }

        final int sz = cs.length();
        // Checked before clamping so that a negative start returns at once, as String.lastIndexOf
        // does.
        if (start < 0) {
            return NOT_FOUND;
        }

        // A start past the end is pulled back to the last index, so length 5 with start 9 scans
        // from 4 down to 0. An empty sequence gives -1 here, and the loop never runs.
        final int _start = (start >= sz? sz - 1: start);

        for (int i = _start; i>=0; i--) {
            if (cs.charAt(i) == searchChar) {
                return i;
            }
        }

        return NOT_FOUND;
    }

    /**
     * As with the CharSequence indexOf, both arguments are converted to Strings, and start is the
     * highest index at which a match may begin.
     */
    static int lastIndexOf(final CharSequence cs, final CharSequence searchChars, final int start) {
        return cs.toString().lastIndexOf(searchChars.toString(), start);
    }

    /**
     * Returns a new array in both branches; an empty sequence gives a zero-length array.
     */
    static char[] toCharArray(final CharSequence cs) {
        if (cs instanceof String) {
            return ((String) cs).toCharArray();
        }
        final int sz = cs.length();
        final char[] array = new char[cs.length()];
        for (int i = 0; i < sz; i++) {
            array[i] = cs.charAt(i);
        }
        return array;
    }

    static boolean regionMatches(final CharSequence cs, final boolean ignoreCase, final int thisStart,
                                        final CharSequence substring, final int start, final int length)    {
        // The String path returns exactly what String.regionMatches does; the loop below applies
        // the same bounds and case rules to other sequences.
        if (cs instanceof String && substring instanceof String) {
            return ((String) cs).regionMatches(ignoreCase, thisStart, (String) substring, start, length);
        }
        int index1 = thisStart;
        int index2 = start;
        int tmpLen = length;

        // These lengths are computed before the parameter check but only compared after it, so a
        // negative start never reaches charAt.
        final int srcLen = cs.length() - thisStart;
        final int otherLen = substring.length() - start;

        // Check for invalid parameters
        if (thisStart < 0 || start < 0 || length < 0) {
            return false;
        }

        // Check that the regions are long enough
        if (srcLen < length || otherLen < length) {
            return false;
        }

        // The post-decrement runs the body exactly length times, so length 0 returns true.
        // Example: "Hello" from index 1 against "ELL" from 0, length 3, ignoring case: 'e' and 'E'
        // differ but share an upper-case form, both 'l'/'L' pairs do the same, and the result is
        // true.
        while (tmpLen-- > 0) {
            final char c1 = cs.charAt(index1++);
            final char c2 = substring.charAt(index2++);

            if (c1 == c2) {
                continue;
            }

            if (!ignoreCase) {
                return false;
            }

            // Characters match ignoring case if either their upper or lower case forms are equal
            if (Character.toUpperCase(c1) != Character.toUpperCase(c2) &&
                    Character.toLowerCase(c1) != Character.toLowerCase(c2)) {
                return false;
            }
        }

        return true;
    }
}
