/*
 * Exposes a raw Iterable as an ObjectIterable of Object by handing each iterator request to the
 * wrapped source.
 */
package com.android.launcher3;

import java.util.Iterator;

public final class IterableWrapper implements ObjectIterable<Object> {

    public final Iterable source;

    public IterableWrapper(Iterable src) {
        super();
        this.source = src;
    }

    @Override
    public final Iterator<Object> iterator() {
        return source.iterator();
    }
}
