package com.bridenia.core.data;

/**
 * An interface to detect the source of data
 */
public interface DataOrigin {

    /**
     * Possible origins of returned data, as reported by getSource().
     */
    public enum Source {
        MEMORY,
        DISK,
        NETWORK;
    }

    /**
     * Returns data origin
     *
     * @return {@link Source} which best qualifies for data origin
     */
    Source getSource();
}
