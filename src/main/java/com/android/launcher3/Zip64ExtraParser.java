package com.android.launcher3;

import java.io.IOException;

/**
 * Handles one extra-field record of a zip entry and fills in the zip64 values for fields holding
 * the 32-bit sentinel.
 */
public final class Zip64ExtraParser extends Yj5F1P3aBStX8Bxdo6Ug implements po4zla7lQ4aFkroamWLtUQ5 {
    public final BooleanHolder entry;
    public final long minimumSize;
    public final LongValue uncompressedSize;
    public final ByteInput input;
    public final LongValue compressedSize;
    public final LongValue localHeaderOffset;

    @Override
    public final Object zfJpXCMJrxBJiDjpD314dUA1(Object obj, Object obj2) {
        try {
            int intValue = ((Number) obj).intValue();
            long longValue = ((Number) obj2).longValue();
            // Only record ID 1, the zip64 extended information field, is read; other IDs pass
            // through untouched.
            if (intValue == 1) {
                BooleanHolder entry = this.entry;
                // A second zip64 record for the same entry is rejected as malformed.
                if (entry.zip64Read) {
                    throw new IOException("bad zip: zip64 extra repeated");
                }
                entry.zip64Read = true;
                // The length is checked against minimumSize before any bytes are read.
                if (longValue < this.minimumSize) {
                    throw new IOException("bad zip: zip64 extra too short");
                }
                // 0xFFFFFFFF marks a value that is stored in the zip64 extra field.
                LongValue longValue2 = this.uncompressedSize;
                // Order matters: uncompressed size, compressed size, then header offset, each
                // taking 8 bytes only when its field holds the sentinel.
                long j = longValue2.value;
                longValue2.value = j == 4294967295L ? this.input.readLong() : j;
                LongValue longValue3 = this.compressedSize;
                longValue3.value = longValue3.value == 4294967295L ? this.input.readLong() : longValue3.value;
                LongValue longValue4 = this.localHeaderOffset;
                longValue4.value = longValue4.value == 4294967295L ? this.input.readLong() : longValue4.value;
            }
            return Q2gnkSfEOYrTnaM2dr1.Hs5NKLQPR5OufHYdpnapvd5m18j;
        } catch (Throwable th) {
            // IOExceptions leave unwrapped even though this callback declares no checked
            // exceptions.
            throw rethrow(th);
        }
    }

    public Zip64ExtraParser(BooleanHolder entry, long j, LongValue longValue, BufferedByteInput bufferedInput, LongValue longValue2, LongValue longValue3) {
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
