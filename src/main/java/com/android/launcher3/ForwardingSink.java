package com.android.launcher3;

import kotlin.jvm.internal.Intrinsics;
/**
 * Forwards every Sink call to the delegate unchanged. Subclasses override write, flush or close to
 * intercept. Timeout and toString stay final.
 */
public abstract class ForwardingSink implements Sink {
    public final Sink delegate;

    public ForwardingSink(Sink sink) {
        Intrinsics.checkNotNullParameter(sink, "delegate");
        this.delegate = sink;
    }

    @Override
    public void close() {
        this.delegate.close();
    }

    @Override
    public void flush() {
        this.delegate.flush();
    }

    @Override
    public final ByteSource timeout() {
        return this.delegate.timeout();
    }

    @Override
    public final String toString() {
        // For example, a subclass named GzipSink prints as "GzipSink(" plus the delegate's own
        // text plus ")".
        return getClass().getSimpleName() + '(' + this.delegate + ')';
    }

    @Override
    public void write(Buffer buffer, long byteCount) {
        Intrinsics.checkNotNullParameter(buffer, "source");
        this.delegate.write(buffer, byteCount);
    }
}
