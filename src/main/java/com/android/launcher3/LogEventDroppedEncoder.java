/*
 * Encodes a log-source entry as two named fields, logSource then logEventDropped, through a value
 * writer; the field descriptors are built once in the static block and shared by the single
 * INSTANCE.
 */
package com.android.launcher3;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;

public final class LogEventDroppedEncoder implements ObjectEncoder {
    public static final LogEventDroppedEncoder INSTANCE = new LogEventDroppedEncoder();
    public static final FieldDescriptor logSourceKey;
    public static final FieldDescriptor logEventDroppedKey;

    static {
        // Each descriptor carries a property map keyed by FieldTag.class, built from 1 for
        // logSource and 2 for logEventDropped; the map is copied into an unmodifiable map, so
        // later changes to the local HashMap cannot alter the descriptor.
        LogValueEncoder logSourceTag = new LogValueEncoder(1);
        HashMap logSourceProperties = new HashMap<>();
        logSourceProperties.put(FieldTag.class, logSourceTag);
        logSourceKey = new FieldDescriptor("logSource", Collections.unmodifiableMap(new HashMap<>(logSourceProperties)));
        LogValueEncoder logEventDroppedTag = new LogValueEncoder(2);
        HashMap logEventDroppedProperties = new HashMap<>();
        logEventDroppedProperties.put(FieldTag.class, logEventDroppedTag);
        logEventDroppedKey = new FieldDescriptor("logEventDropped", Collections.unmodifiableMap(new HashMap<>(logEventDroppedProperties)));
    }

    public LogEventDroppedEncoder() {
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // obj must be a LogSourceEntry and obj2 a ValueWriter, or these casts throw
        // ClassCastException; the two fields are then written in a fixed order.
        LogSourceEntry entry = (LogSourceEntry) obj;
        ValueWriter valueWriter = (ValueWriter) obj2;
        String logSource = entry.logSource;
        valueWriter.writeObject(logSourceKey, logSource);
        valueWriter.writeObject(logEventDroppedKey, entry.logEventDropped);
    }
}
