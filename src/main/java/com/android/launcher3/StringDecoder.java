package com.android.launcher3;

/** Stands in for the first commit's hidden strings: gives an opaque key made only from the id, never the text. */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(long id) {
        return "s" + id;
    }
}
