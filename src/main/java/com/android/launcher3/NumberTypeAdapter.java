/*
 * Gson adapter for Number values: writing passes the number straight to JsonWriter, while reading
 * hands string and number tokens to a ToNumberStrategy. FACTORY registers an instance that uses
 * lazily parsed numbers for the Number type.
 */
package com.android.launcher3;

import com.google.gson.JsonSyntaxException;
import com.google.gson.ToNumberPolicy;
import com.google.gson.ToNumberStrategy;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;

public final class NumberTypeAdapter extends TypeAdapter {
    public static final TypeAdapterFactory FACTORY;
    public final ToNumberStrategy delegate;

    static {
        final NumberTypeAdapter numberTypeAdapter = new NumberTypeAdapter(ToNumberPolicy.LAZILY_PARSED_NUMBER);
        FACTORY = TypeAdapters.newFactory(Number.class, numberTypeAdapter);
    }

    public NumberTypeAdapter(ToNumberStrategy numberReadStrategy) {
        this.delegate = numberReadStrategy;
    }

    @Override
    public final void write(JsonWriter jsonOutput, Object obj) throws IOException {
        Number number = (Number) obj;
        jsonOutput.value(number);
    }

    @Override
    public final Object read(JsonReader jsonReader2) throws IOException {
        Object obj;
        JsonToken peek = jsonReader2.peek();
        int kindOf = peek.ordinal();
        // Ordinals 5 and 6 are JsonToken.STRING and NUMBER, so quoted numbers are accepted as
        // well; 8 is NULL.
        if (kindOf == 5 || kindOf == 6) {
            obj = this.delegate.readNumber(jsonReader2);
        } else {
            // Any other token, such as BOOLEAN or BEGIN_OBJECT, fails with a message that names
            // the token and the reader's JSON path.
            if (kindOf != 8) {
                StringBuilder sb = new StringBuilder("Expecting number, got: ");
                sb.append(peek);
                sb.append("; at path ");
                sb.append(jsonReader2.getPath());
                throw new JsonSyntaxException(sb.toString());
            }
            // A JSON null is consumed and read back as Java null.
            jsonReader2.skipValue();
            obj = null;
        }
        return obj;
    }
}
