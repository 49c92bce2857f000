/*
 * Closes a BufferedReader, doing nothing for null and discarding any IOException that close
 * throws.
 */
package com.android.launcher3;

import java.io.BufferedReader;
import java.io.IOException;

import javax.annotation.Nullable;

/**
 * Utilities for working with IO classes.
 */
@Deprecated
public final class IoUtils {

    public static void closeQuietly(@Nullable BufferedReader reader) {
        if (reader != null) {
            try {
                reader.close();
            } catch (IOException ignored) { }
        }
    }

}
