/*
 * Discards everything written to it. Writes consume the bytes from the source buffer without
 * storing them, close and flush do nothing, and there is no timeout.
 */
package com.android.launcher3;

import java.io.IOException;
import okio.Buffer;
import okio.Sink;
import okio.Timeout;
import kotlin.jvm.internal.Intrinsics;
public final class BlackHoleSink implements Sink {
    @Override
    public final void close() {
    }

    @Override
    public final void flush() {
    }

    @Override
    public final Timeout timeout() {
        return Timeout.NONE;
    }

    @Override
    public final void write(Buffer source, long byteCount) throws IOException {
        Intrinsics.checkNotNullParameter(source, "source");
        // Skipping removes the bytes from the source, so the caller sees them as written.
        source.skip(byteCount);
    }
}
