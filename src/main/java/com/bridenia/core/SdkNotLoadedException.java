/*
 * Unchecked exception that checkLoaded throws when a guarded SDK accessor is used before status is
 * connected.
 */
package com.bridenia.core;

public class SdkNotLoadedException extends RuntimeException {

    public SdkNotLoadedException() {
    }

    public SdkNotLoadedException(String message) {
        super(message);
    }

    public SdkNotLoadedException(String message, Throwable cause) {
        super(message, cause);
    }

    public SdkNotLoadedException(Throwable cause) {
        super(cause);
    }
}
