package com.android.launcher3;

import android.graphics.Bitmap;

/** An item that draws its own icon bitmap. */
public abstract class ItemInfoWithIcon extends ItemInfo {
    // Drawn at run time; kept out of the drawer folders' and tabs' JSON.
    public transient Bitmap iconBitmap;
}
