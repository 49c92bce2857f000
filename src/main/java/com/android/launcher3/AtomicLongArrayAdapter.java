/*
 * Converts an AtomicLongArray to and from a JSON array through Gson, passing every element through
 * a delegate adapter for long values. write emits the elements in index order. read first collects
 * them into a list, because the array length is only known once the closing bracket is reached,
 * and then copies them into a new AtomicLongArray.
 */
package com.android.launcher3;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicLongArray;

public final class AtomicLongArrayAdapter extends TypeAdapter {
    public final TypeAdapter delegate;

    public AtomicLongArrayAdapter(TypeAdapter longTypeAdapter) {
        this.delegate = longTypeAdapter;
    }

    @Override
    public final void write(JsonWriter writer, Object value) throws IOException {
        AtomicLongArray array = (AtomicLongArray) value;
        writer.beginArray();
        int length = array.length();
        for (int i = 0; i < length; i++) {
            this.delegate.write(writer, array.get(i));
        }
        writer.endArray();
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        ArrayList arrayList = new ArrayList();
        reader.beginArray();
        while (reader.hasNext()) {
            // The delegate's result is taken as any Number and narrowed with longValue, so a
            // delegate that yields a Double 3.0 stores 3.
            arrayList.add(((Number) this.delegate.read(reader)).longValue());
        }
        reader.endArray();
        int size = arrayList.size();
        // An empty JSON array gives an AtomicLongArray of length 0.
        AtomicLongArray array = new AtomicLongArray(size);
        for (int i = 0; i < size; i++) {
            array.set(i, ((Long) arrayList.get(i)).longValue());
        }
        return array;
    }
}
