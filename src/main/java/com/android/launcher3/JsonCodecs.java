package com.android.launcher3;

import android.util.JsonReader;

import com.google.firebase.encoders.DataEncoder;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Reads JSON from an {@link JsonReader} into plain Java values: maps, lists, strings, numbers, booleans and null. */
public final class JsonCodecs {

    /** Writes report objects as JSON; null values are left out. */
    public static final DataEncoder ENCODER = new JsonDataEncoderBuilder().ignoreNullValues(true).build();

    private JsonCodecs() {
    }

    /** Reads one value from a JSON stream. */
    public interface Callback {
        Object readFrom(JsonReader jsonReader) throws IOException;
    }

    /** Reads a JSON array, each element as by {@link #readValue}. */
    public static List<Object> readCollection(JsonReader reader) throws IOException {
        List<Object> list = new ArrayList<>();
        reader.beginArray();
        while (reader.hasNext()) {
            list.add(readValue(reader));
        }
        reader.endArray();
        return list;
    }

    /** Reads the next value; objects keep their key order, and numbers are read as Long when whole, else Double. */
    public static Object readValue(JsonReader reader) throws IOException {
        switch (reader.peek()) {
            case BEGIN_ARRAY:
                return readCollection(reader);
            case BEGIN_OBJECT:
                Map<String, Object> map = new LinkedHashMap<>();
                reader.beginObject();
                while (reader.hasNext()) {
                    map.put(reader.nextName(), readValue(reader));
                }
                reader.endObject();
                return map;
            case STRING:
                return reader.nextString();
            case NUMBER:
                String number = reader.nextString();
                try {
                    return Long.parseLong(number);
                } catch (NumberFormatException e) {
                    return Double.parseDouble(number);
                }
            case BOOLEAN:
                return reader.nextBoolean();
            case NULL:
                reader.nextNull();
                return null;
            default:
                throw new IOException("Unexpected JSON token: " + reader.peek());
        }
    }
}
