package com.android.launcher3;

import android.graphics.Bitmap;

/** An item that draws its own icon bitmap. */
public abstract class ItemInfoWithIcon extends ItemInfo {
    public Bitmap iconBitmap;
}
