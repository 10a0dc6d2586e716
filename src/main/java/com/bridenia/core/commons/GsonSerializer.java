/*
 * Implements JsonSerializer on top of one Gson instance with default settings, which every method
 * shares. The stream writers wrap the caller's OutputStream in a UTF-8 JsonWriter, flush it and
 * turn IOException into Gson's unchecked JsonIOException. The stream readers wrap InputStreams in
 * UTF-8 readers. No method here closes a stream it is given.
 */
package com.bridenia.core.commons;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

public class GsonSerializer implements JsonSerializer {

    /**
     * Gson instances are thread-safe, so one shared instance can serve concurrent calls.
     */
    final Gson mGson;

    public GsonSerializer() {
        mGson = new GsonBuilder().create();
    }

    @Override
    public <E> String toJson(E src) {
        return mGson.toJson(src);
    }

    @Override
    public void toJson(Object src, OutputStream os) {
        // Output is always UTF-8. The writer is flushed but not closed here, so the caller keeps
        // ownership of the stream.
        JsonWriter writer = new JsonWriter(new OutputStreamWriter(os, Charset.forName("UTF-8")));
        // Serializes by the runtime class of src, so generic type arguments are not known to Gson,
        // and a null src throws NullPointerException at getClass().
        mGson.toJson(src, src.getClass(), writer);
        try {
            writer.flush();
        } catch (IOException e) {
            throw new JsonIOException(e);
        }
    }

    @Override
    public void toJson(Object src, OutputStream os, Type type) {
        // The explicit Type lets Gson handle generic values such as a List of a particular element
        // type.
        JsonWriter writer = new JsonWriter(new OutputStreamWriter(os, Charset.forName("UTF-8")));
        mGson.toJson(src, type, writer);
        try {
            writer.flush();
        } catch (IOException e) {
            throw new JsonIOException(e);
        }
    }

    @Override
    public String toJson(InputStream is) {
        return mGson.toJson(is);
    }

    @Override
    public <T> T fromJson(InputStream is, Class<T> clazz) {
        // The reader is not closed, so the caller still owns the stream and must close it.
        InputStreamReader reader = new InputStreamReader(is, Charset.forName("UTF-8"));
        return mGson.fromJson(reader, clazz);
    }

    @Override
    public <T> T fromJson(String json, Class<T> clazz) {
        return mGson.fromJson(json, clazz);
    }

    @Override
    public <T> T fromJson(InputStream is, Type type) {
        InputStreamReader reader = new InputStreamReader(is, Charset.forName("UTF-8"));
        return mGson.fromJson(reader, type);
    }

    @Override
    public <T> T fromJson(Reader reader, Class<T> clazz) {
        return mGson.fromJson(reader, clazz);
    }
}
