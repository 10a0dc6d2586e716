/*
 * Holds one shared realtime client and one channel for the app, reached through getInstance.
 * establishConnection builds the client from a key kept in private shared preferences and
 * registers a state listener. The channel is fetched and attached only once the connection reports
 * connected, and the caller learns of success (null) or of a suspended, disconnected or failed
 * state or an attach error through ConnectionCallback. initMessage, publishMessage and
 * unSubscribeMessageListner all use that channel, so a connected event must come first.
 * reconnectAbly and disconnectAbly drive the existing connection.
 */
package com.bridenia.sakshipost.polltype;

import android.content.Context;
import android.content.SharedPreferences;

import com.bridenia.sakshipost.polltype.listners.ConnectionCallback;

import io.ably.lib.realtime.AblyRealtime;
import io.ably.lib.realtime.Channel;
import io.ably.lib.realtime.CompletionListener;
import io.ably.lib.realtime.ConnectionState;
import io.ably.lib.realtime.ConnectionStateListener;
import io.ably.lib.realtime.Presence;
import io.ably.lib.types.AblyException;
import io.ably.lib.types.ClientOptions;
import io.ably.lib.types.ErrorInfo;

import timber.log.Timber;

public class AblyConnection {

    AblyRealtime ablyRealTime;
    Channel channelSession;
    private Channel.MessageListener messageListener;
    private Presence.PresenceListener presenceListener;
    /**
     * Created eagerly when the class loads, so getInstance never returns null, but the client and
     * channel stay null until establishConnection runs.
     */
    static AblyConnection instance = new AblyConnection();

    public static AblyConnection getInstance() {
        return instance;
    }

    /**
     * Each call replaces the client with a new one and adds a new listener. With a null context
     * nothing happens and the callback is never invoked.
     */
    public void establishConnection(final Context context, final String channelName,
                                    final ConnectionCallback connectionCallback) throws AblyException {

        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE);
            String ablyToken = prefs.getString("ablyToken", "");
            ClientOptions options = new ClientOptions();
            options.logLevel = 2;
            options.key = ablyToken;

            ablyRealTime = new AblyRealtime(options);

            ablyRealTime.connection.on(new ConnectionStateListener() {
                @Override
                public void onConnectionStateChanged(ConnectionStateChange connectionStateChange) {

                    switch (connectionStateChange.current) {
                        case connected:
                            // The channel is looked up by name on every connected event, so a
                            // later reconnect fetches and attaches it again.
                            channelSession = ablyRealTime.channels.get(channelName);
                            try {
                                channelSession.attach();
                                // Null tells the caller the attach was requested without error;
                                // the attach itself is not awaited here.
                                connectionCallback.onConnectionCallback(null);

                            } catch (AblyException e) {
                                e.printStackTrace();
                                connectionCallback.onConnectionCallback(e);
                                Timber.d("exception in attaching %s", e);
                                return;
                            }

                            break;
                        case suspended:
                            // Suspended, disconnected and failed each reach the caller as a
                            // non-null exception, just as an attach error does.
                            connectionCallback.onConnectionCallback(new Exception("Ably connection was suspended. We will retry connecting again."));
                            break;
                        case disconnected:
                            connectionCallback.onConnectionCallback(new Exception("Ably connection was disconnected. We will retry connecting again."));
                            break;
                        // Closing, including from disconnectAbly, removes the stored listeners
                        // from the channel, if a connected event has set one.
                        case closing:
                            if (channelSession != null) {
                                channelSession.unsubscribe(messageListener);
                                channelSession.presence.unsubscribe(presenceListener);
                            }
                            break;
                        case failed:
                            connectionCallback.onConnectionCallback(new Exception("We're sorry, Ably connection failed. Please restart the app."));
                            break;
                    }
                }
            });
        }
    }

    public void initMessage(Channel.MessageListener messageListener) throws AblyException {
        // Only subscribes while connected and with a listener. Otherwise the call does nothing,
        // and establishConnection must already have run or the client field is null.
        if (ablyRealTime.connection.state == ConnectionState.connected && messageListener != null) {
            channelSession.subscribe(messageListener);
            // Kept so that the closing state can unsubscribe this listener from the channel.
            this.messageListener = messageListener;
        }
    }

    public void publishMessage() {
        try {

            // Publishes a fixed message on the channel; success and failure are only logged and
            // never reported to the caller.
            channelSession.publish("{\"global-stats\":{\"views\":3276,\"votes\":53948}}", "data", new CompletionListener() {
                @Override
                public void onSuccess() {
                    Timber.d("channel message success %s", "success");
                }

                @Override
                public void onError(ErrorInfo reason) {
                    Timber.d("channel message error %s", reason);
                }
            });
        } catch (AblyException e) {
            // A publish exception is printed but not passed on.
            e.printStackTrace();
        }
    }

    public void reconnectAbly() {
        if (ablyRealTime != null) {
            // Acts only on a client that establishConnection has created; with none, the call does
            // nothing.
            ablyRealTime.connection.connect();
        }
    }

    public void disconnectAbly() {
        if (ablyRealTime != null) {
            ablyRealTime.connection.close();
        }
    }

    public void unSubscribeMessageListner(Channel.MessageListener listner) {
        // Removes the listener from the channel but leaves the stored field set, so closing later
        // unsubscribes it again.
        channelSession.unsubscribe(listner);
    }
}
