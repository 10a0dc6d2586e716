/*
 * Constant file names for installation details and publisher config data.
 */
package com.bridenia.core.file;

public final class FileNames {

    public static final String INSTALLATION_DETAILS = "installationDetails";
    public static final String PUBLISHER_CONFIG = "publisherConfig";
}
