/*
 * Immutable pair of an iterable of chunks and an extras byte array that implements ChunkedPayload.
 * The chunks() and payload() methods return the two fields. equals accepts any ChunkedPayload,
 * comparing its chunks with equals and its payload bytes by content. hashCode mixes both fields.
 */
package com.android.launcher3;

import java.util.Arrays;

public final class BackendRequest extends ChunkedPayload {
    public final byte[] extras;
    public final Iterable<Chunk> events;

    public BackendRequest(Iterable iterable, byte[] bArr) {
        this.events = iterable;
        this.extras = bArr;
    }

    public BackendRequest() {
        throw null;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z;
        if (obj == this) {
            return true;
        }
        if (obj instanceof ChunkedPayload) {
            ChunkedPayload chunkedPayload = (ChunkedPayload) obj;
            if (this.events.equals(chunkedPayload.chunks())) {
                // Bytes are compared by content, so two requests with equal events and distinct
                // arrays holding {1, 2} are equal. The extras field is read directly only when the
                // other object is a BackendRequest.
                if (Arrays.equals(this.extras, chunkedPayload instanceof BackendRequest ? ((BackendRequest) chunkedPayload).extras : chunkedPayload.payload())) {
                    z = true;
                    return z;
                }
            }
            z = false;
            return z;
        }
        return false;
    }

    @Override // com.android.launcher3.ChunkedPayload
    public final Iterable<Chunk> chunks() {
        return this.events;
    }

    @Override // com.android.launcher3.ChunkedPayload
    public final byte[] payload() {
        return this.extras;
    }

    @Override
    public final int hashCode() {
        // Arrays.hashCode makes equal-content arrays hash alike, matching the content comparison
        // in equals.
        return Arrays.hashCode(this.extras) ^ ((this.events.hashCode() ^ 1000003) * 1000003);
    }

    @Override
    public final String toString() {
        return "BackendRequest{events=" + this.events + ", extras=" + Arrays.toString(this.extras) + "}";
    }
}
