/*
 * Index-based iterator over an IndexedCollection that walks positions 0 through size minus 1 and
 * refuses remove.
 */
package com.android.launcher3;

import java.util.Iterator;

public final class ReadOnlyIterator implements Iterator<Object>, MappedMarker {
    public final IndexedCollection $list;
    public int position;

    public ReadOnlyIterator(IndexedCollection<Object> list) {
        this.$list = list;
    }

    @Override
    public final boolean hasNext() {
        // size is read on each call, so a collection whose size changes mid-walk moves the
        // stopping point.
        return this.position < this.$list.size();
    }

    @Override
    public final Object next() {
        IndexedCollection list = this.$list;
        // next does no bounds check of its own, so callers must check hasNext first.
        int i = this.position;
        this.position = i + 1;
        return list.get(i);
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
