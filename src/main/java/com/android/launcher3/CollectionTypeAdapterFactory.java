/*
 * Lets Gson read and write any Collection type as a JSON array. create accepts only types whose
 * raw class is a Collection, resolves the element type, fetches Gson's adapter for it and a
 * builder for the requested collection class, and hands both to CollectionAdapter. The adapter's
 * read and write then walk the array one element at a time through a RuntimeTypeAdapterWrapper,
 * and map JSON null to a null collection in both directions.
 */
package com.android.launcher3;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;

/**
 * Factory to convert from and into collections
 */
public final class CollectionTypeAdapterFactory implements TypeAdapterFactory {

    /**
     * Supplies the ObjectConstructor that instantiates the declared collection type on each read.
     */
    public final ConstructorConstructor constructorConstructor;


    public CollectionTypeAdapterFactory(ConstructorConstructor constructorConstructor) {
        this.constructorConstructor = constructorConstructor;
    }

    @Override
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        Type type = typeToken.getType();

        Class<? super T> rawType = typeToken.getRawType();
        // Returning null tells Gson this factory does not handle the type, so Gson moves on to its
        // next factory.
        if (!Collection.class.isAssignableFrom(rawType)) {
            return null;
        }

        // The element type is wrapped as Collection<element> and its first type argument taken
        // back out, so List<String> yields String, while a raw List resolves its element type to
        // Object.
        Type elementType = TypeToken.getParameterized(Collection.class, $Gson$Types.getCollectionElementType(type, rawType)).getType();
        Type actualElementType = elementType instanceof ParameterizedType ? ((ParameterizedType) elementType).getActualTypeArguments()[0] : Object.class;
        TypeAdapter<?> elementTypeAdapter = gson.getAdapter(TypeToken.get(actualElementType));
        ObjectConstructor<T> constructor = constructorConstructor.get(typeToken);

        return new CollectionAdapter(gson, actualElementType, elementTypeAdapter, constructor);
    }


    public static final class CollectionAdapter<E> extends TypeAdapter<Collection<E>> {
        public final RuntimeTypeAdapterWrapper<E> elementAdapter;
        public final ObjectConstructor<? extends Collection<E>> constructor;

        public CollectionAdapter(Gson gson, Type elementType, TypeAdapter<E> elementTypeAdapter, ObjectConstructor<? extends Collection<E>> constructor) {
            this.elementAdapter = new RuntimeTypeAdapterWrapper<E>(gson, elementTypeAdapter, elementType);
            this.constructor = constructor;
        }

        @Override
        public final Collection<E> read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            } else {
                // A fresh empty collection is built on every read, so separate reads never share
                // an instance; [1,2] read as List<Integer> gives a new two-element list.
                Collection<E> collection = constructor.construct();
                in.beginArray();

                while (in.hasNext()) {
                    E instance = elementAdapter.read(in);
                    // Elements are added in array order; a Set target drops duplicates through its
                    // own add.
                    collection.add(instance);
                }

                in.endArray();
                return collection;
            }
        }

        @Override
        public final void write(JsonWriter out, Collection<E> collection) throws IOException {
            // A null collection is written as JSON null, which read reads back as null.
            if (collection == null) {
                out.nullValue();
            } else {
                out.beginArray();
                for (E element : collection) {
                    elementAdapter.write(out, element);
                }
                out.endArray();
            }
        }
    }
}
