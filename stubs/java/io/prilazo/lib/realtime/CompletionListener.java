package io.prilazo.lib.realtime;

import io.prilazo.lib.types.ErrorInfo;

/**
 * Stand-in for the realtime client's CompletionListener (io.prilazo.lib), which is not served:
 * told on the client's event thread whether a publish reached the server.
 */
public interface CompletionListener {

    void onSuccess();

    void onError(ErrorInfo reason);
}
