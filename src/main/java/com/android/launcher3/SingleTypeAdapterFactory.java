/*
 * Gson factory that hands out one fixed adapter for two specific classes and declines every other
 * type.
 */
package com.android.launcher3;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public final class SingleTypeAdapterFactory implements TypeAdapterFactory {
    public final Class exactType;
    public final Class hierarchyType;
    public final TypeAdapter typeAdapter;

    public SingleTypeAdapterFactory(Class exactType, Class hierarchyType, TypeAdapter typeAdapter) {
        this.exactType = exactType;
        this.hierarchyType = hierarchyType;
        this.typeAdapter = typeAdapter;
    }

    @Override
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        Class<? super T> cls = typeToken.getRawType();
        // Raw classes are compared by identity, so subclasses of either class are not matched.
        if (cls == this.exactType || cls == this.hierarchyType) {
            return this.typeAdapter;
        }
        // Returning null lets Gson fall through to its other registered factories.
        return null;
    }

    @Override
    public final String toString() {
        // Lists both class names and the adapter's string form.
        return "Factory[type=" + this.hierarchyType.getName() + "+" + this.exactType.getName() + ",adapter=" + this.typeAdapter + "]";
    }
}
