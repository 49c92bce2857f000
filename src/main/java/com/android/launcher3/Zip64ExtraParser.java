/*
 * Callback for walking a zip entry's extra fields, given each field's header id and data size;
 * only the zip64 field (id 1) is acted on. It fills in the uncompressed size, compressed size and
 * local header offset from the input where they were saturated, updating the shared LongValue
 * holders in that fixed order. The shared BooleanRef makes a second zip64 field in the same entry
 * an error.
 */
package com.android.launcher3;

import java.io.IOException;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import okio.BufferedSource;

public final class Zip64ExtraParser extends Lambda implements Function2 {
    public final Ref.BooleanRef entry;
    public final long minimumSize;
    public final LongValue uncompressedSize;
    public final BufferedSource input;
    public final LongValue compressedSize;
    public final LongValue localHeaderOffset;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        try {
            // Both arguments must be Numbers; a cast failure or I/O error is rethrown unchanged by
            // the catch below.
            int intValue = ((Number) obj).intValue();
            long longValue = ((Number) obj2).longValue();
            // Any other header id returns Unit without reading from the input.
            if (intValue == 1) {
                Ref.BooleanRef entry = this.entry;
                if (entry.element) {
                    throw new IOException("bad zip: zip64 extra repeated");
                }
                entry.element = true;
                // A field smaller than minimumSize is rejected before any value is read.
                if (longValue < this.minimumSize) {
                    throw new IOException("bad zip: zip64 extra too short");
                }
                // 0xFFFFFFFF marks a value that is stored in the zip64 extra field.
                LongValue longValue2 = this.uncompressedSize;
                // Example: if only the compressed size is saturated, exactly one 8-byte
                // little-endian value is read, and it becomes the compressed size; the reads
                // follow the field's order of uncompressed size, compressed size, offset.
                long j = longValue2.value;
                longValue2.value = j == 4294967295L ? this.input.readLongLe() : j;
                LongValue longValue3 = this.compressedSize;
                longValue3.value = longValue3.value == 4294967295L ? this.input.readLongLe() : longValue3.value;
                LongValue longValue4 = this.localHeaderOffset;
                longValue4.value = longValue4.value == 4294967295L ? this.input.readLongLe() : longValue4.value;
            }
            return Unit.INSTANCE;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public Zip64ExtraParser(Ref.BooleanRef entry, long j, LongValue longValue, BufferedSource bufferedInput, LongValue longValue2, LongValue longValue3) {
        super(2);
        this.entry = entry;
        this.minimumSize = j;
        this.uncompressedSize = longValue;
        this.input = bufferedInput;
        this.compressedSize = longValue2;
        this.localHeaderOffset = longValue3;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
