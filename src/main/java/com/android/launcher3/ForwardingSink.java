/*
 * Base okio Sink that forwards each call to a wrapped sink, so a subclass overrides only the calls
 * it needs to intercept. write, flush and close stay overridable, while timeout and toString are
 * final.
 */
package com.android.launcher3;

import java.io.IOException;
import okio.Buffer;
import okio.Sink;
import okio.Timeout;
import kotlin.jvm.internal.Intrinsics;
public abstract class ForwardingSink implements Sink {
    public final Sink delegate;

    public ForwardingSink(Sink sink) {
        Intrinsics.checkNotNullParameter(sink, "delegate");
        this.delegate = sink;
    }

    @Override
    public void close() throws IOException {
        this.delegate.close();
    }

    @Override
    public void flush() throws IOException {
        this.delegate.flush();
    }

    @Override
    public final Timeout timeout() {
        return this.delegate.timeout();
    }

    @Override
    public final String toString() {
        // For a subclass CountingSink wrapping sink s, this yields CountingSink( followed by s's
        // own string and a closing parenthesis.
        return getClass().getSimpleName() + '(' + this.delegate + ')';
    }

    @Override
    public void write(Buffer buffer, long byteCount) throws IOException {
        Intrinsics.checkNotNullParameter(buffer, "source");
        this.delegate.write(buffer, byteCount);
    }
}
