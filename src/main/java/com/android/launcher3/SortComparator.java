/*
 * Compares objects in one of three ways chosen by kind: 0 orders byte arrays, 1 orders
 * DrawerFolderInfo by position, and any other kind orders AppInfo and DrawerFolderInfo items by
 * title with the default-locale Collator.
 */
package com.android.launcher3;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

import projekt.launcher.providers.DrawerFolderInfo;

public final class SortComparator implements Comparator {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        final int i = kind;
        switch (i) {
            case 0: {
                byte[] o12 = (byte[]) o1;
                byte[] array = (byte[]) o2;
                // Length decides first, so {9} sorts before {1, 2} whatever the contents.
                if (o12.length != array.length)
                    return o12.length - array.length;
                for (int i12 = 0; i12 < o12.length; i12++) {
                    byte ob = o12[i12];
                    byte oa = array[i12];
                    if (ob != oa) {
                        // Bytes compare as signed values, so 0x80 (-128) sorts before 0x01. The
                        // difference of two bytes always fits in an int.
                        return ((int) ob) - ((int) oa);
                    }
                }
                return 0;
            }
            case 1: {
                DrawerFolderInfo info1 = (DrawerFolderInfo) o1;
                DrawerFolderInfo info2 = (DrawerFolderInfo) o2;
                return info1.position - info2.position;
            }
            default: {
                boolean isComponentItem = o1 instanceof AppInfo;
                // Objects that are neither AppInfo nor DrawerFolderInfo compare as an
                // empty title.
                CharSequence val1 = "";
                if (isComponentItem)
                    val1 = ((AppInfo) o1).title;
                else if (o1 instanceof DrawerFolderInfo)
                    val1 = ((DrawerFolderInfo) o1).title;
                CharSequence val2 = "";
                if (o2 instanceof AppInfo)
                    val2 = ((AppInfo) o2).title;
                else if (o2 instanceof DrawerFolderInfo)
                    val2 = ((DrawerFolderInfo) o2).title;
                // A Collator is obtained on every comparison and orders titles by the default
                // locale's rules rather than by char codes.
                return Collator.getInstance(Locale.getDefault()).compare(val1.toString(), val2.toString());
            }
        }
    }
}
