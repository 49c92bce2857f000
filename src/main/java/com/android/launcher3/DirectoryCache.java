/*
 * Holds a source stream tied to a directory and hands it out until the holder is closed. The
 * constructor rejects a path that is not a directory. getDelegate and close share the object's
 * lock, so a lookup cannot interleave with closing.
 */
package com.android.launcher3;

import java.io.File;

public final class DirectoryCache extends SourceHolder {
    public final Listener listener;
    public boolean closed;
    public SourceStream cachedDelegate;

    public DirectoryCache(SourceStream delegate, File file, Listener listener) {
        this.listener = listener;
        this.cachedDelegate = delegate;
        if (file.isDirectory()) {
            return;
        }
        throw new IllegalArgumentException("cacheDirectory must be a directory.".toString());
    }

    @Override
    public final Listener getListener() {
        return this.listener;
    }

    @Override
    public final synchronized SourceStream getDelegate() {
        // After close, every lookup throws IllegalStateException, even though the stream reference
        // is still held.
        if (!(!this.closed)) {
            throw new IllegalStateException("closed".toString());
        }
        SourceStream delegate = this.cachedDelegate;
        if (delegate != null) {
            return delegate;
        }
        // Without a cached stream there is nothing to hand out.
        FileStore fileStore = FileStores.DEFAULT;
        KotlinChecks.assertNotNull(null);
        throw null;
    }

    @Override
    public final synchronized void close() {
        this.closed = true;
        SourceStream delegate = this.cachedDelegate;
        if (delegate != null) {
            // The reference is never cleared, so each repeated close passes the same stream to
            // closeQuietly again.
            StreamUtils.closeQuietly(delegate);
        }
    }
}
