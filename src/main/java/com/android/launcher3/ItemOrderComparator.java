/*
 * Sorts "action:index" entries by their number, so "open:3" comes before "close:10".
 */
package com.android.launcher3;

import java.util.Comparator;

/** Orders stored "action:index" entries by the index after the first ':'. */
public final class ItemOrderComparator implements Comparator<String> {
    public final int kind;

    public ItemOrderComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(String first, String second) {
        return Integer.compare(position(first), position(second));
    }

    /**
     * Without a colon the whole string is parsed; a non-numeric tail throws NumberFormatException.
     */
    private static int position(String item) {
        return Integer.parseInt(item.substring(item.indexOf(':') + 1));
    }
}
