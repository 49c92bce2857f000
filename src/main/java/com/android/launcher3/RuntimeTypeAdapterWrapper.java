/*
 * Wraps a Gson adapter so reads always use the declared-type delegate, while writes may switch to
 * an adapter for the value's runtime class. The runtime adapter wins if it is custom. If it is
 * only reflective, it wins only when the delegate, once unwrapped through serialization-delegating
 * adapters, is reflective too. Otherwise the delegate writes.
 */
package com.android.launcher3;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import com.google.gson.internal.bind.SerializationDelegatingTypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import java.lang.reflect.TypeVariable;

public final class RuntimeTypeAdapterWrapper<T> extends TypeAdapter<T> {
    public final Gson context;
    public final TypeAdapter<T> delegate;
    public final java.lang.reflect.Type type;

    public RuntimeTypeAdapterWrapper(Gson context, TypeAdapter<T> delegate, java.lang.reflect.Type type) {
        this.context = context;
        this.delegate = delegate;
        this.type = type;
    }

    @Override
    public final T read(JsonReader resultView) throws IOException {
        return this.delegate.read(resultView);
    }

    @Override
    public final void write(JsonWriter queryBuilder, T value) throws IOException {
        TypeAdapter chosen = this.delegate;
        java.lang.reflect.Type runtimeType = this.type;
        java.lang.reflect.Type typeToWrite = runtimeType;
        // Only a plain Class or TypeVariable declared type is narrowed to the value's class. Null
        // values and parameterized or other types keep the declared type.
        if (value != null && ((runtimeType instanceof Class) || (runtimeType instanceof TypeVariable))) {
            typeToWrite = value.getClass();
        }
        // Identity check: if the runtime class is the very declared Class object, no lookup
        // happens and the delegate writes.
        if (typeToWrite != runtimeType) {
            TypeAdapter runtimeTypeAdapter = this.context.getAdapter(TypeToken.get(typeToWrite));
            // A custom adapter found for the runtime class is used directly.
            if (!(runtimeTypeAdapter instanceof ReflectiveTypeAdapterFactory.Adapter)) {
                chosen = runtimeTypeAdapter;
            } else {
                TypeAdapter adapter = this.delegate;
                // Skip past all TypeAdapterDelegate in order to find
                // the actual delegate
                while (adapter instanceof SerializationDelegatingTypeAdapter) {
                    TypeAdapter next = ((SerializationDelegatingTypeAdapter) adapter).getSerializationDelegate();
                    // A delegate that returns itself would make the walk loop forever, so it stops
                    // here.
                    if (next == adapter) {
                        break;
                    }
                    adapter = next;
                }
                // When both are reflective, the runtime one is used. For example, a Dog declared
                // as Animal with no custom adapters writes Dog's fields. A custom delegate for the
                // declared type is kept instead.
                if (adapter instanceof ReflectiveTypeAdapterFactory.Adapter) {
                    chosen = runtimeTypeAdapter;
                }
            }
        }
        chosen.write(queryBuilder, value);
    }
}
