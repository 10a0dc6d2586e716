package io.ably.lib.types;

/**
 * Stand-in for the realtime client's Message (io.ably.lib): one message on
 * a channel. data is a String when a String was published, else the published JSON (a Gson
 * JsonElement, whose toString() is its JSON text).
 */
public class Message {

    public String name;
    public Object data;

    public Message(String name, Object data) {
        this.name = name;
        this.data = data;
    }

    @Override
    public String toString() {
        return "Message{name=" + name + ", data=" + data + "}";
    }
}
