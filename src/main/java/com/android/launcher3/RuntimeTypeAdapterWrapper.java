package com.android.launcher3;

import java.lang.reflect.TypeVariable;

public final class RuntimeTypeAdapterWrapper<T> extends ResultConverter<T> {
    public final Gson context;
    public final ResultConverter<T> delegate;
    public final java.lang.reflect.Type type;

    public RuntimeTypeAdapterWrapper(Gson context, ResultConverter<T> delegate, java.lang.reflect.Type type) {
        this.context = context;
        this.delegate = delegate;
        this.type = type;
    }

    @Override
    public final T convert(JsonReader2 resultView) {
        return this.delegate.convert(resultView);
    }

    @Override
    public final void bind(JsonWriter queryBuilder, T value) {
        ResultConverter chosen = this.delegate;
        java.lang.reflect.Type runtimeType = this.type;
        java.lang.reflect.Type typeToWrite = runtimeType;
        // Only a raw Class or a type variable is widened to the value's runtime class.
        // Parameterized types and null values always use the declared adapter.
        if (value != null && ((runtimeType instanceof Class) || (runtimeType instanceof TypeVariable))) {
            typeToWrite = value.getClass();
        }
        if (typeToWrite != runtimeType) {
            ResultConverter runtimeTypeAdapter = this.context.getAdapter(new TypeToken<>(typeToWrite));
            // An adapter for the runtime class that is not reflective always wins over the
            // declared one.
            if (!(runtimeTypeAdapter instanceof Adapters.ReflectiveAdapter)) {
                chosen = runtimeTypeAdapter;
            } else {
                ResultConverter adapter = this.delegate;
                // Skip past all TypeAdapterDelegate in order to find
                // the actual delegate
                while (adapter instanceof TypeAdapterDelegate) {
                    ResultConverter next = ((TypeAdapterDelegate) adapter).getDelegate();
                    // A delegate that returns itself ends the unwrapping, so the loop cannot run
                    // forever.
                    if (next == adapter) {
                        break;
                    }
                    adapter = next;
                }
                // A reflective runtime adapter is used only when the declared chain also ends in a
                // reflective adapter, so a custom declared adapter is kept.
                if (adapter instanceof Adapters.ReflectiveAdapter) {
                    chosen = runtimeTypeAdapter;
                }
            }
        }
        chosen.bind(queryBuilder, value);
    }
}
