package com.android.launcher3;

import android.content.Context;

// Gives an item the icon it already carries, as a drawable the launcher draws.
public final class ItemIconCache {
    private static ItemIconCache instance;

    public final Context context;

    private ItemIconCache(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ItemIconCache getInstance(Context context) {
        if (instance == null) {
            instance = new ItemIconCache(context);
        }
        return instance;
    }

    /** The item's icon bitmap, greyed out when the item is disabled; null when it carries none. */
    public FastBitmapDrawable getIconDrawable(ItemInfoWithIcon info) {
        if (info.iconBitmap == null) {
            return null;
        }
        FastBitmapDrawable drawable = new FastBitmapDrawable(info.iconBitmap, 0);
        drawable.setIsDisabled(info.isDisabled());
        return drawable;
    }
}
