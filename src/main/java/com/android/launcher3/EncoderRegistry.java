/*
 * Serializes a Payload into a byte stream using encoders registered per class. encode builds a
 * fresh EncodingContext over the target stream with both encoder maps and the fallback. It then
 * looks up the encoder registered for Payload itself and hands it the payload, leaving nested
 * values to that context. Builder only exposes a shared MissingEncoder default.
 */
package com.android.launcher3;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class EncoderRegistry {
    public final Map<Class<?>, TypeEncoder<?>> objectEncoders;
    public final Map<Class<?>, ValueCallback<?>> valueEncoders;
    public final TypeEncoder<Object> fallbackEncoder;

    public EncoderRegistry(HashMap objectEncoders, HashMap valueEncoders, MissingEncoder fallbackEncoder) {
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }

    public final void encode(Payload payload, ByteArrayOutputStream stream) throws IOException {
        Map<Class<?>, TypeEncoder<?>> map = this.objectEncoders;
        // A new context on each call keeps every encode writing to its own stream.
        EncodingContext encodingContext = new EncodingContext(stream, map, this.valueEncoders, this.fallbackEncoder);
        TypeEncoder objectEncoder = map.get(Payload.class);
        if (objectEncoder != null) {
            objectEncoder.encode(payload, encodingContext);
            return;
        }
        // With no Payload entry, nothing is written and EncoderNotFoundException is thrown naming
        // the class.
        Class<?> cls = Payload.class;
        throw new EncoderNotFoundException("No encoder for " + cls);
    }

    public static final class Builder implements EncoderSetup<Builder> {
        /**
         * Shared default fallback instance, of the same MissingEncoder type the constructor takes
         * as fallbackEncoder.
         */
        public static final MissingEncoder DEFAULT = new MissingEncoder();
    }
}
