/*
 * Lazy Kotlin Sequence that applies mapper to each element of the source sequence as it is pulled,
 * so nothing is computed until next is called. Each call to iterator opens a fresh iterator over
 * the source, so the sequence can be walked again if the source allows it. The iterators are
 * read-only and reject remove.
 */
package com.android.launcher3;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.sequences.Sequence;
import java.util.Iterator;

public final class MappingIterable<T, R> implements Sequence<R> {
    public final Sequence<T> source;
    public final Function1<T, R> mapper;

    public MappingIterable(Sequence<? extends T> source, Function1<? super T, ? extends R> mapper) {
        this.source = (Sequence<T>) source;
        this.mapper = (Function1<T, R>) mapper;
    }

    @Override
    public final Iterator<R> iterator() {
        return new MappingIterator();
    }

    private final class MappingIterator implements Iterator<R>, KMappedMarker {
        public final Iterator<T> delegate;

        public MappingIterator() {
            this.delegate = MappingIterable.this.source.iterator();
        }

        @Override
        public final R next() {
            // The mapper runs again on every call, with no caching between passes.
            return MappingIterable.this.mapper.invoke(this.delegate.next());
        }

        @Override
        public final boolean hasNext() {
            return this.delegate.hasNext();
        }

        @Override
        public final void remove() {
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}
