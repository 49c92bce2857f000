package com.android.launcher3;

import kotlin.jvm.internal.Intrinsics;
/**
 * Sink that discards everything written; close and flush do nothing.
 */
public final class BlackHoleSink implements Sink {
    @Override
    public final void close() {
    }

    @Override
    public final void flush() {
    }

    @Override
    public final ByteSource timeout() {
        return ByteSource.NONE;
    }

    @Override
    public final void write(Buffer source, long byteCount) {
        Intrinsics.checkNotNullParameter(source, "source");
        // Skips the bytes so the source is drained as a real write would drain it.
        source.skip(byteCount);
    }
}
