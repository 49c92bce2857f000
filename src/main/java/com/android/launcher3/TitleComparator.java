/*
 * Orders views case-insensitively by the title of the ItemInfo stored as each view's tag, so
 * "apps" sorts before "Books". A view whose tag is null compares equal to any other view.
 */
package com.android.launcher3;

import android.graphics.Rect;
import android.view.View;

import com.android.launcher3.folder.Folder;

import java.util.Comparator;

public final class TitleComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        View view = (View) obj;
        ItemInfo item = (ItemInfo) view.getTag();
        ItemInfo item2 = (ItemInfo) ((View) obj2).getTag();

        return (item == null || item2 == null) ? 0 : item.title.toString().compareToIgnoreCase(item2.title.toString());
    }
}
