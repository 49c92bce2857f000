/*
 * Turns a value into an HTTP request body by letting the ResultConverter write it as JSON through
 * a Gson JsonWriter into an in-memory okio buffer, then wrapping the bytes with a UTF-8 JSON media
 * type.
 */
package com.android.launcher3;

import retrofit2.Converter;
import com.google.gson.Gson;
import com.google.gson.stream.JsonWriter;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.ByteString;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

public final class JsonRequestBodyConverter<T> implements Converter {

    public static final MediaType MEDIA_TYPE = MediaType.Companion.get("application/json; charset=UTF-8");

    public static final Charset UTF_8 = Charset.forName("UTF-8");
    public final ResultConverter<T> adapter;
    public final Gson gson;

    /**
     * Writes the value as JSON into a request body.
     *
     * @param value value
     * @return request body
     */
    @Override
    public final Object convert(Object value) throws IOException {
        Buffer buffer = new Buffer();
        // The writer's charset matches the one declared in MEDIA_TYPE.
        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(buffer.outputStream(), UTF_8);
        JsonWriter jsonWriter = this.gson.newJsonWriter(outputStreamWriter);
        this.adapter.bind(jsonWriter, (T) value);
        // Closing flushes the JsonWriter and the OutputStreamWriter into the buffer; reading
        // before this could miss bytes still held by the writers.
        jsonWriter.close();
        ByteString content = buffer.readByteString();
        return RequestBody.create(MEDIA_TYPE, content);
    }

    /**
     * @param gson    gson
     * @param adapter adapter
     */
    public JsonRequestBodyConverter(Gson gson, ResultConverter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }
}
