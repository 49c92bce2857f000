/*
 * Wraps a whole byte array as a byte sequence. Size is the array length, byte access indexes the
 * array directly, and UTF-8 checks, decoding and sink writes all cover the full array. Equality
 * with another array-backed sequence first compares cached hashes when both are nonzero, then
 * compares the bytes one by one. Other sequence kinds are asked to run the comparison themselves.
 */
package com.android.launcher3;

import java.nio.charset.Charset;

public class ArrayByteSequence extends LeafByteSequence {
    public final byte[] bytes;

    public ArrayByteSequence(byte[] bytes) {
        // Calling getClass throws NullPointerException right here for a null array, instead of at
        // first use.
        bytes.getClass();
        this.bytes = bytes;
    }

    @Override
    public final boolean isValidUtf8() {
        int length = size();
        return Utf8Check.isValid(bytes, 0, length);
    }

    @Override
    public final String toStringInternal(Charset charset) {
        int length = size();
        return new String(bytes, 0, length, charset);
    }

    @Override
    public byte internalByteAt(int i) {
        return bytes[i];
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = true;
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ByteSequence)) {
            return false;
        }
        if (size() != ((ByteSequence) obj).size()) {
            return false;
        }
        // Two empty sequences are equal whatever their concrete types, so no byte comparison or
        // delegation is needed.
        if (size() == 0) {
            return true;
        }
        if (!(obj instanceof ArrayByteSequence)) {
            // The argument's own equals does the comparison for sequence kinds that are not
            // array-backed.
            return obj.equals(this);
        }
        ArrayByteSequence other = (ArrayByteSequence) obj;
        int i = hash;
        int i2 = other.hash;
        // differing cached hashes mean differing contents
        if (i != 0 && i2 != 0 && i != i2) {
            return false;
        }
        int length = size();
        if (length > other.size()) {
            StringBuilder sb = new StringBuilder("Length too large: ");
            sb.append(length);
            sb.append(size());
            throw new IllegalArgumentException(sb.toString());
        } else if (length > other.size()) {
            throw new IllegalArgumentException(TextJoiner.concat("Ran off end of other: 0, ", length, ", ", other.size()));
        } else {
            other.checkInitialized();
            int i3 = 0;
            int i4 = 0;
            // Bytes are compared from index 0 of both arrays and the loop stops at the first
            // mismatch. Sizes are already known to be equal, so a full pass covers every byte.
            while (true) {
                if (i3 >= length) {
                    break;
                } else if (bytes[i3] != other.bytes[i4]) {
                    z = false;
                    break;
                } else {
                    i3++;
                    i4++;
                }
            }
            return z;
        }
    }

    @Override
    public byte byteAt(int i) {
        return bytes[i];
    }

    public void checkInitialized() {
    }

    @Override
    public int size() {
        return bytes.length;
    }

    @Override
    public final void writeTo(ByteSink output) {
        int length = size();
        ((BufferedByteSink) output).writeBytes(bytes, length);
    }

    @Override
    public final ArrayByteSequence truncate() {
        int length = ByteSequence.checkRange(0, 47, size());
        if (length == 0) {
            return ByteSequence.EMPTY;
        }
        return new BoundedByteSequence(bytes, length);
    }

    @Override
    public final int partialHash(int i, int i2) {
        byte[] bArr = bytes;
        Charset charset = CharsetHolder.DEFAULT_CHARSET;
        // Folds the first i2 bytes into the seed i with multiplier 31. For seed 1 and bytes 2, 3
        // this gives 1*31+2=33, then 33*31+3=1026. Bytes are signed, so values above 127 add
        // negative amounts.
        for (int i3 = 0; i3 < i2; i3++) {
            i = (i * 31) + bArr[i3];
        }
        return i;
    }
}
