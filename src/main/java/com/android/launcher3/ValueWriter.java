/*
 * Writes keyed field values of several types. Each call returns a ValueWriter so writes can be
 * chained, and any call may throw IOException.
 */
package com.android.launcher3;

import java.io.IOException;

public interface ValueWriter {
    ValueWriter writeObject(FieldKey field, Object value) throws IOException;

    ValueWriter writeLong(FieldKey field, long value) throws IOException;

    ValueWriter writeBoolean(FieldKey field, boolean value) throws IOException;

    ValueWriter writeInt(FieldKey field, int value) throws IOException;
}
