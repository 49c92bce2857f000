package com.android.launcher3;

import android.graphics.Bitmap;

/** Holds the bitmap of a drag outline; null once the outline is gone. */
public final class BitmapHolder {
    public Bitmap bitmap;
}
