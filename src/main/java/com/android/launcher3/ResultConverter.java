package com.android.launcher3;

/**
 * Maps T to and from JSON: convert reads one value and bind writes one.
 */
public abstract class ResultConverter<T>
{
    public abstract T convert(final JsonReader2 p0);

    public abstract void bind(final JsonWriter p0, final T p1);
}
