/*
 * Declares JSON conversion: serializing objects to strings or output streams, optionally with an
 * explicit Type for generics, and parsing from strings, streams or readers into a Class or Type.
 */
package com.bridenia.core.commons;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.lang.reflect.Type;

public interface JsonSerializer {

    <E> String toJson(E src);

    void toJson(Object src, OutputStream os);

    void toJson(Object src, OutputStream os, Type type);

    String toJson(InputStream src);

    <T> T fromJson(InputStream is, Class<T> clazz);

    <T> T fromJson(String json, Class<T> clazz);

    <T> T fromJson(InputStream is, Type type);

    <T> T fromJson(Reader reader, Class<T> clazz);
}
