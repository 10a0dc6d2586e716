package io.ably.lib.realtime;

import io.ably.lib.types.ErrorInfo;

/**
 * Stand-in for the realtime client's CompletionListener (io.ably.lib):
 * told on the client's event thread whether a publish reached the server.
 */
public interface CompletionListener {

    void onSuccess();

    void onError(ErrorInfo reason);
}
