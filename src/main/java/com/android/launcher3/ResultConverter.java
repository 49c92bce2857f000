/*
 * Abstract two-way JSON mapping for T: convert reads a value from a JsonReader, and bind writes
 * one to a JsonWriter.
 */
package com.android.launcher3;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

public abstract class ResultConverter<T>
{
    public abstract T convert(final JsonReader p0);

    public abstract void bind(final JsonWriter p0, final T p1);
}
