package com.android.launcher3;

/** Reads the licence version number out of the key the key app hands over; -1 when there is none. */
public final class KeyParser {
    private KeyParser() {
    }

    public static int parse(String key) {
        if (key == null) {
            return -1;
        }
        try {
            return Integer.parseInt(key.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
