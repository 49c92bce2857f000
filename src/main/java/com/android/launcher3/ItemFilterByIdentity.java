/*
 * Workspace item filter that matches only the ItemInfo that is the very object stored as target;
 * the view is ignored.
 */
package com.android.launcher3;

import android.view.View;

public final class ItemFilterByIdentity implements Workspace.ItemFilter {
    public final Object target;

    public ItemFilterByIdentity(Object target) {
        this.target = target;
    }

    @Override
    public final boolean matches(View view, ItemInfo info) {
        // This is reference equality, so an equal but distinct ItemInfo does not match.
        return info == target;
    }
}
