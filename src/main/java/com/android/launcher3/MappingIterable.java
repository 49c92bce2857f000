package com.android.launcher3;

import java.util.Iterator;

/**
 * Lazy: mapper runs once per next() call, and each iterator() call restarts from a fresh source
 * iterator.
 */
public final class MappingIterable<T, R> implements SourceIterable<R> {
    public final SourceIterable<T> source;
    public final MapFunction<T, R> mapper;

    public MappingIterable(SourceIterable<? extends T> source, MapFunction<? super T, ? extends R> mapper) {
        this.source = (SourceIterable<T>) source;
        this.mapper = (MapFunction<T, R>) mapper;
    }

    @Override
    public final Iterator<R> iterator() {
        return new MappingIterator();
    }

    private final class MappingIterator implements Iterator<R>, MappedMarker {
        public final Iterator<T> delegate;

        public MappingIterator() {
            this.delegate = MappingIterable.this.source.iterator();
        }

        @Override
        public final R next() {
            return MappingIterable.this.mapper.invoke(this.delegate.next());
        }

        @Override
        public final boolean hasNext() {
            return this.delegate.hasNext();
        }

        @Override
        public final void remove() {
            // Always throws, even when the source iterator supports removal.
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}
