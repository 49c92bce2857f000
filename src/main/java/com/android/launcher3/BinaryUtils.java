/*
 * Byte and file-descriptor helpers: thin wrappers over android.system.Os calls and
 * MediaMetadataRetriever, plus converters that render bytes as hex and widen int arrays into long
 * arrays.
 */
package com.android.launcher3;

import android.media.MediaDataSource;
import android.media.MediaMetadataRetriever;
import android.system.ErrnoException;
import android.system.Os;

import java.io.FileDescriptor;
import java.io.Serializable;

public final class BinaryUtils {

    public static final class FileDescriptorOsHelper {
        /**
         * Returns the resulting offset from the start of the file; a failing call surfaces as
         * ErrnoException.
         */
        public static long seek(FileDescriptor fileDescriptor, long offset, int whence) throws ErrnoException {
            return Os.lseek(fileDescriptor, offset, whence);
        }

        public static void close(FileDescriptor fileDescriptor) throws ErrnoException {
            Os.close(fileDescriptor);
        }

        public static FileDescriptor duplicate(FileDescriptor fileDescriptor) throws ErrnoException {
            return Os.dup(fileDescriptor);
        }
    }

    public static final class MediaDataSourceHelper {
        public static void setDataSource(MediaMetadataRetriever mediaMetadataRetriever, MediaDataSource mediaDataSource) {
            mediaMetadataRetriever.setDataSource(mediaDataSource);
        }
    }

    public static String toHexString(byte[] bytes) {
        // Each byte yields exactly two characters, so the capacity is exact; e.g. {0x0a, (byte)
        // 0xff} gives "0aff", because %02x prints a negative byte as its unsigned value.
        StringBuilder stringBuilder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            stringBuilder.append(String.format("%02x", new Object[]{Byte.valueOf(b)}));
        }
        return stringBuilder.toString();
    }

    public static long[] toLongArray(Serializable serializable) {
        long[] longs = null;
        // int[] input is widened into a fresh array, long[] input is returned as the same
        // instance, and any other type, including null, yields null.
        if (serializable instanceof int[]) {
            int[] ints = (int[]) serializable;
            longs = new long[ints.length];
            for (int i = 0; i < ints.length; i++) {
                longs[i] = (long) ints[i];
            }
        } else if (serializable instanceof long[]) {
            return (long[]) serializable;
        }
        return longs;
    }
}
