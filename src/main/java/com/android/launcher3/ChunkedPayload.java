/*
 * AutoValue value type pairing a sequence of chunks with a raw byte payload.
 */
package com.android.launcher3;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class ChunkedPayload {
    public abstract Iterable<Chunk> chunks();

    public abstract byte[] payload();
}
